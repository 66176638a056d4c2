package com.parse;

/** Lets each Robolectric test initialise Parse again: Parse keeps its plugins in static fields. */
public final class ParseReset {
	private ParseReset() {
	}

	public static void reset() {
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
