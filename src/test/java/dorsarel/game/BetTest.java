/*
 * Tests the bet that follows a won round. RoundTest.winRound plays three goals, and the helper
 * sets the gold price through GraphFragmentGold's static lastY field. It then presses call or put
 * and lets the paused looper run the countdown. Finally it reads the result dialog, which it finds
 * under the empty tag.
 */
package dorsarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * xxhdpi gives the phone-sized screen that RoundTest's throws need, because winRound is reused
 * here.
 */
@Config(qualifiers = "xxhdpi")
public class BetTest extends GameTestBase {

	/**
	 * Wins a round, sets the gold price to the top of its range, 1317, and bets: the price moves
	 * at most 0.31 down a point, so through the 9 s countdown it stays above the 1314.3 line.
	 */
	static JackputDialogFragment betAboveTheLine(int button, List<String> countdown) throws Exception {
		MainActivity activity = RoundTest.winRound();
		Field lastY = GraphFragmentGold.class.getDeclaredField("lastY");
		lastY.setAccessible(true);
		// lastY is static, so it is set with a null instance.
		lastY.setDouble(null, 1317.0);
		click(activity, button);
		TextView timeLeft = activity.findViewById(R.id.timeLeft);
		// Samples the countdown text before each of eight one-second steps; the ninth second,
		// below, lets the result dialog appear.
		for (int second = 0; second < 8; second++) {
			countdown.add(timeLeft.getText().toString());
			RoundTest.idleFor(1000);
		}
		RoundTest.idleFor(1000);
		return (JackputDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
	}

	static String outcome(JackputDialogFragment dialog) {
		return ((TextView) dialog.getView().findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void callAboveTheLineWinsAfterTheCountdown() throws Exception {
		List<String> countdown = new ArrayList<String>();
		JackputDialogFragment dialog = betAboveTheLine(R.id.button_call, countdown);
		// The first sample, read right after the click, already shows 7, so 8 and 9 never appear.
		assertEquals(Arrays.asList("7", "6", "5", "4", "3", "2", "1", "0"), countdown);
		assertEquals(dialog.getString(R.string.you_won), outcome(dialog));
		MainActivity activity = (MainActivity) dialog.getActivity();
		// After the bet the board is back to its starting state: 00:20, score 97, play enabled and
		// bets locked.
		assertEquals("00:20", MainScreenTest.text(activity, R.id.timeTv));
		assertEquals("97", MainScreenTest.text(activity, R.id.pScore));
		assertTrue(activity.findViewById(R.id.playBtn).isEnabled());
		assertFalse(activity.findViewById(R.id.button_call).isEnabled());
	}

	@Test
	public void putAboveTheLineLoses() throws Exception {
		JackputDialogFragment dialog = betAboveTheLine(R.id.button_put, new ArrayList<String>());
		assertEquals(dialog.getString(R.string.you_lost), outcome(dialog));
	}

	@Test
	public void yesOpensSignUpAndNoClosesTheDialog() throws Exception {
		JackputDialogFragment dialog = betAboveTheLine(R.id.button_call, new ArrayList<String>());
		MainActivity activity = (MainActivity) dialog.getActivity();
		dialog.getView().findViewById(R.id.button_no).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isAdded());

		// Each branch plays a fresh round on a new activity, because the first dialog has already
		// closed.
		dialog = betAboveTheLine(R.id.button_call, new ArrayList<String>());
		activity = (MainActivity) dialog.getActivity();
		dialog.getView().findViewById(R.id.button_yes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isAdded());
		Fragment signUp = activity.getSupportFragmentManager().findFragmentByTag("");
		assertTrue(signUp instanceof SignUpScreenFragment);
	}
}
