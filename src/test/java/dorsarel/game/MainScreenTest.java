/*
 * Tests MainActivity's idle screen under the paused main looper: the starting scoreboard with
 * locked bet buttons, and a gold graph that gains one x step every two seconds. It also covers the
 * banner's link, pausing and resuming the round, and the release of sounds on recreation.
 * openMain, text and graphLastX are shared with the round and bet tests.
 */
package dorsarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MainScreenTest extends GameTestBase {

	static ActivityController<MainActivity> openMain() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// setup only drives the lifecycle; idling then runs what onCreate and onResume posted.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static double graphLastX() throws Exception {
		// graphLastXValue is static, so it is read with a null instance.
		Field field = GraphFragmentGold.class.getDeclaredField("graphLastXValue");
		field.setAccessible(true);
		return field.getDouble(null);
	}

	@Test
	public void opensWithScoreboardAndLockedBets() {
		MainActivity activity = openMain().get();
		assertEquals("00:20", text(activity, R.id.timeTv));
		assertEquals("97", text(activity, R.id.pScore));
		assertTrue(activity.findViewById(R.id.playBtn).isEnabled());
		assertTrue(activity.findViewById(R.id.walk).isEnabled());
		assertFalse(activity.findViewById(R.id.button_call).isEnabled());
		assertFalse(activity.findViewById(R.id.button_put).isEnabled());
		assertTrue(activity.findViewById(R.id.graph1).isShown());
	}

	@Test
	public void graphAddsAPointEveryTwoSecondsColouredAgainstTheLine() throws Exception {
		MainActivity activity = openMain().get();
		TextView current = activity.findViewById(R.id.textView_current_value);
		double lastX = graphLastX();
		String before = current.getText().toString();
		// Two seconds of looper time must add exactly one point: x grows by 1, and the shown value
		// changes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(lastX + 1, graphLastX(), 0);
		assertNotEquals(before, current.getText().toString());
		double value = GameDataSharedInstance.ParameterData().getCurrentValue();
		// Green 008e18 means above the 1314.3 line, red means at or below it; a value of exactly
		// 1314.3 shows red.
		assertEquals(value > 1314.3 ? Color.parseColor("#008e18") : Color.RED, current.getCurrentTextColor());
	}

	@Test
	public void bannerClickOpensItsPage() {
		MainActivity activity = openMain().get();
		click(activity, R.id.my_main_banner);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.game-banner.example/go/game.php", intent.getDataString());
	}

	@Test
	public void pauseStopsTheGraphAndResumeResetsTheRound() throws Exception {
		ActivityController<MainActivity> controller = openMain();
		MainActivity activity = controller.get();
		click(activity, R.id.playBtn);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNotEquals("00:20", text(activity, R.id.timeTv));
		// After the pause, four more seconds leave x unchanged, which shows the graph's timer has
		// stopped.
		controller.pause();
		double lastX = graphLastX();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertEquals(lastX, graphLastX(), 0);
		controller.resume();
		assertEquals("00:20", text(activity, R.id.timeTv));
		// Resume resets the clock to 00:20 and keeps throws off until play is pressed again.
		assertFalse(MainActivity.canPlayBall);
		assertTrue(activity.findViewById(R.id.playBtn).isEnabled());
		// A new round after coming back runs on its own clock: the old one would end it at 00:00.
		click(activity, R.id.playBtn);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
		assertEquals("00:06", text(activity, R.id.timeTv));
		assertFalse(activity.findViewById(R.id.playBtn).isEnabled());
	}

	@Test
	public void recreatingReleasesThePreviousSounds() {
		ActivityController<MainActivity> controller = openMain();
		// ding is static, so the old player is kept here before recreate replaces it.
		MediaPlayer ding = MainActivity.ding;
		controller.recreate();
		// END is the shadow's state once a player has been released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ding).getState());
		assertNotEquals(ding, MainActivity.ding);
	}
}
