/*
 * Tests the log-in screen against the local Parse server. logIn builds LogInActivity, types the
 * two fields, clicks log in, and idles until the activity finishes or an alert appears. The tests
 * check that a good log-in opens MainActivity, that a wrong password or empty fields end in the
 * login_failed alert, and that a touch hides the soft keyboard.
 */
package dorsarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class LogInTest extends GameTestBase {

	static LogInActivity logIn(String email, String password) throws InterruptedException {
		ActivityController<LogInActivity> controller = Robolectric.buildActivity(LogInActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		LogInActivity activity = controller.get();
		((EditText) activity.findViewById(R.id.editText_email_address)).setText(email);
		((EditText) activity.findViewById(R.id.editText_password)).setText(password);
		click(activity, R.id.button_log_in);
		// The Parse reply arrives from another thread, so a single idle is not enough; either
		// outcome ends the wait.
		idleUntil(() -> activity.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
		return activity;
	}

	@Test
	public void logInOpensMainActivity() throws Exception {
		LogInActivity activity = logIn("player@example.com", "secret1");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordShowsLoginFailed() throws Exception {
		// Robolectric records started intents for the whole application, so the first log-in's
		// intent is drained here; otherwise the null check below would find it.
		shadowOf(logIn("player@example.com", "secret1")).getNextStartedActivity();
		LogInActivity activity = logIn("player@example.com", "wrong");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(alert);
		assertEquals(activity.getString(R.string.login_failed), shadowOf(alert).getTitle());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void emptyFieldsShowLoginFailed() throws Exception {
		// The fragment passes the empty strings to Parse unchanged, so the refusal must come back
		// through the callback's alert branch.
		LogInActivity activity = logIn("", "");
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void launcherOpensLogInWhereATouchHidesTheKeyboard() {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher intent must name LogInActivity, so the app opens on the log-in screen.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LogInActivity.class.getName(), launch.getComponent().getClassName());
		LogInActivity activity = Robolectric.buildActivity(LogInActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		EditText email = activity.findViewById(R.id.editText_email_address);
		email.requestFocus();
		shadowOf(activity).setCurrentFocus(email); // Robolectric tracks the activity's focus apart
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(email, 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		long now = SystemClock.uptimeMillis();
		// A touch at (10, 10) is sent straight to the activity's onTouchEvent, which the test
		// expects to hide the keyboard.
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
