/*
 * Logs in through LogInTest.logIn and starts MainActivity from the intent that log-in queued. It
 * then presses log off and expects a progress dialog showing the logout message. Last, it expects
 * the activity to finish, return to LogInActivity, and leave no current Parse user.
 */
package dorsarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LogOutTest extends GameTestBase {

	@Test
	public void logOffLogsOutAndReturnsToLogIn() throws Exception {
		LogInActivity logIn = LogInTest.logIn("player@example.com", "secret1");
		Intent main = shadowOf(logIn).getNextStartedActivity();
		assertNotNull(ParseUser.getCurrentUser());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		click(activity, R.id.button_log_off);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.logout), shadowOf(progress).getMessage());
		// Log-out completes on another thread, so the looper is idled until the activity finishes.
		idleUntil(activity::isFinishing);
		assertTrue(activity.isFinishing());
		assertEquals(LogInActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(ParseUser.getCurrentUser());
	}
}
