/*
 * Plays the ball game with touch events under the paused looper. swipe builds a six-event upward
 * drag on the game view, shoot waits out one throw, and winRound scores three goals and then lets
 * the 20 s clock run out. The tests cover a scored throw and a missed one, a drag before play, a
 * won round that unlocks betting, a round lost with no goals, and the tutorial's timed hints.
 */
package dorsarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A phone-sized screen: the throw rises 375 px, so the game view must be taller than that. */
@Config(qualifiers = "xxhdpi")
public class RoundTest extends GameTestBase {

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Swipes up on the game view, ending at the ring's centre (scored) or far to its left (missed).
	 * The throw aims 15 steps past the last move, 25 px up each; a last move of 5 px to the right
	 * keeps x.
	 */
	static void swipe(MainActivity activity, boolean atRing) {
		BallGame game = activity.findViewById(R.id.ballGame1);
		int x = atRing ? game.getWidth() / 2 - MainActivity.ballW / 2 : 20;
		// The drag ends 375 px below the target: 15 steps of 25 px up from y reach a quarter of
		// the view's height less half a ball width.
		int y = game.getHeight() / 4 - MainActivity.ballW / 2 + 375;
		long now = SystemClock.uptimeMillis();
		// The down event and three moves sit at x - 5, each 5 px higher. The fourth move steps 5
		// px right and 5 px up onto (x, y), and the finger is lifted there.
		int[][] path = { { x - 5, y + 20, MotionEvent.ACTION_DOWN }, { x - 5, y + 15, MotionEvent.ACTION_MOVE },
				{ x - 5, y + 10, MotionEvent.ACTION_MOVE }, { x - 5, y + 5, MotionEvent.ACTION_MOVE },
				{ x, y, MotionEvent.ACTION_MOVE }, { x, y, MotionEvent.ACTION_UP } };
		for (int[] point : path) {
			game.dispatchTouchEvent(MotionEvent.obtain(now, now, point[2], point[0], point[1], 0));
		}
	}

	/** Throws one ball and plays out its whole sequence, waiting for the win bar's thread. */
	static void shoot(MainActivity activity, boolean atRing) throws InterruptedException {
		TextView winBar = activity.findViewById(R.id.pScore);
		String before = winBar.getText().toString();
		swipe(activity, atRing);
		idleFor(1100);
		// A miss needs only the fixed idles. A goal also waits for the win bar's text to change,
		// because that update is posted from another thread.
		if (atRing) {
			idleUntil(() -> !winBar.getText().toString().equals(before));
		}
		idleFor(500);
	}

	static MainActivity winRound() throws InterruptedException {
		MainActivity activity = MainScreenTest.openMain().get();
		click(activity, R.id.playBtn);
		for (int goal = 0; goal < 3; goal++) {
			shoot(activity, true);
		}
		// 21 s outlasts the 20 s round clock, so the round ends and its result is settled.
		idleFor(21000);
		return activity;
	}

	@Test
	public void swipeAtTheRingScoresAndAMissDoesNot() throws Exception {
		MainActivity activity = MainScreenTest.openMain().get();
		click(activity, R.id.playBtn);
		assertTrue(MainActivity.canPlayBall);
		shoot(activity, false);
		// 97 is the starting score; one goal makes it 98, and three make the 100 that
		// threeGoalsWinTheRound checks.
		assertEquals("97", MainScreenTest.text(activity, R.id.pScore));
		shoot(activity, true);
		assertEquals("98", MainScreenTest.text(activity, R.id.pScore));
	}

	@Test
	public void dragBeforePlayLeavesNoPointsForATap() {
		MainActivity activity = MainScreenTest.openMain().get();
		// A drag before play must leave nothing pending, so after play a tap with no movement must
		// not use up the throw, and canPlayBall stays true.
		swipe(activity, true);
		click(activity, R.id.playBtn);
		BallGame game = activity.findViewById(R.id.ballGame1);
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
		assertTrue(MainActivity.canPlayBall);
	}

	@Test
	public void threeGoalsWinTheRound() throws Exception {
		MainActivity activity = winRound();
		assertEquals("Bet Now!", MainScreenTest.text(activity, R.id.timeTv));
		assertEquals("100", MainScreenTest.text(activity, R.id.pScore));
		assertTrue(activity.findViewById(R.id.button_call).isEnabled());
		assertTrue(activity.findViewById(R.id.button_put).isEnabled());
		Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("");
		assertTrue(dialog instanceof YouWonDialogFragment);
		// OK dismisses the dialog; the idle lets the dismiss transaction run before isAdded is
		// checked.
		dialog.getView().findViewById(R.id.ok_won).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isAdded());
	}

	@Test
	public void roundWithoutGoalsEndsLost() {
		MainActivity activity = MainScreenTest.openMain().get();
		click(activity, R.id.playBtn);
		assertFalse(activity.findViewById(R.id.playBtn).isEnabled());
		idleFor(21000);
		assertEquals("00:00", MainScreenTest.text(activity, R.id.timeTv));
		assertEquals("97", MainScreenTest.text(activity, R.id.pScore));
		assertTrue(activity.findViewById(R.id.playBtn).isEnabled());
		assertFalse(activity.findViewById(R.id.button_call).isEnabled());
		assertFalse(MainActivity.canPlayBall);
	}

	@Test
	public void tutorialShowsItsHintsAndGivesBackPlay() {
		MainActivity activity = MainScreenTest.openMain().get();
		click(activity, R.id.walk);
		assertFalse(activity.findViewById(R.id.playBtn).isEnabled());
		assertFalse(activity.findViewById(R.id.walk).isEnabled());
		ViewGroup swipeHint = activity.findViewById(R.id.textLayout);
		assertEquals(activity.getString(R.string.swipe_up), ((TextView) swipeHint.getChildAt(0)).getText());
		// At 7 s the bet hint shows with its arrow fully opaque. After 9.3 s more, 16.3 s in all,
		// the tutorial has ended and both buttons work again.
		idleFor(7000);
		ViewGroup betHint = activity.findViewById(R.id.p2);
		TextView ifYou = (TextView) betHint.getChildAt(betHint.getChildCount() - 1);
		assertEquals(activity.getString(R.string.if_you), ifYou.getText());
		assertEquals(1.0f, activity.findViewById(R.id.arrowL).getAlpha(), 0);
		idleFor(9300);
		assertTrue(activity.findViewById(R.id.playBtn).isEnabled());
		assertTrue(activity.findViewById(R.id.walk).isEnabled());
	}
}
