/*
 * Base for the Robolectric tests. Before each test it gives every MediaPlayer source a 500 ms
 * duration and starts a local Parse server on the port of the app's Parse URL. After each test it
 * stops the server and clears Parse's static state. Under the paused looper, queued work runs only
 * when a helper idles it.
 */
package dorsarel.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.parse.ParseReset;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.ParseServer;

/** Starts the Parse stand-in at the app's setting and gives the sounds media info. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class GameTestBase {
	ParseServer parseServer;

	@Before
	public void startParseServer() throws Exception {
		// Robolectric's MediaPlayer shadow needs media info for each data source before the app's
		// sounds can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
		parseServer = ParseServer.start(port(R.string.parse_server_url));
	}

	@After
	public void stopParseServer() {
		parseServer.stop();
		// Resetting after the stop lets the next test's Parse.initialize start from empty.
		ParseReset.reset();
	}

	static int port(int setting) {
		return Uri.parse(RuntimeEnvironment.getApplication().getString(setting)).getPort();
	}

	/** Runs the main looper until the condition holds, for callbacks that other threads post. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about ten seconds; then it returns without failing, so
		// callers assert afterwards.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
