/*
 * Tests the sign-up form that MainActivity opens. openSignUp finds the form under the empty tag,
 * fill types valid details and picks Israel, and signUp presses the button and idles until the
 * connecting dialog closes. With a local sign-up server on the sign-up URL's port, a valid form
 * posts once and closes, while an empty first name is flagged and nothing is sent. With no server,
 * the failed-to-connect alert shows and the form stays.
 */
package dorsarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.SignUpServer;

public class SignUpTest extends GameTestBase {

	static SignUpScreenFragment openSignUp() {
		MainActivity activity = MainScreenTest.openMain().get();
		activity.openSignUpScreen();
		shadowOf(Looper.getMainLooper()).idle();
		return (SignUpScreenFragment) activity.getSupportFragmentManager().findFragmentByTag("");
	}

	/** Fills the form with valid details, Israel as the country, and the given first name. */
	static void fill(SignUpScreenFragment fragment, String firstName) {
		View form = fragment.getView();
		((EditText) form.findViewById(R.id.editText_first_name)).setText(firstName);
		((EditText) form.findViewById(R.id.editText_last_name)).setText("Levi");
		((EditText) form.findViewById(R.id.editText_email)).setText("dana.levi@gold-trade.example");
		((EditText) form.findViewById(R.id.editText_password)).setText("secret12");
		((EditText) form.findViewById(R.id.editText_confirm_password)).setText("secret12");
		((EditText) form.findViewById(R.id.editText_phone_number)).setText("501234567");
		Spinner countries = form.findViewById(R.id.spinner_country);
		// Each item is compared with the string Israel, so this finds the entry only if the
		// spinner's items are the country names themselves.
		for (int i = 0; i < countries.getCount(); i++) {
			if (countries.getItemAtPosition(i).equals("Israel")) {
				countries.setSelection(i);
			}
		}
		// Idling lets the selection callback that setSelection triggers run and fill in the
		// prefix.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void signUp(SignUpScreenFragment fragment) throws InterruptedException {
		fragment.getView().findViewById(R.id.button_sign_up).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog connecting = ShadowDialog.getLatestDialog();
		// The POST runs on ConnectToServer's background thread, so the wait polls until the
		// connecting dialog hides, whether or not the sign-up succeeded.
		idleUntil(() -> !connecting.isShowing());
	}

	static String alertTitle() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null ? null : shadowOf(alert).getTitle().toString();
	}

	@Test
	public void validFormReachesTheServerAndCloses() throws Exception {
		SignUpServer server = SignUpServer.start(port(R.string.sign_up_server_url));
		try {
			SignUpScreenFragment fragment = openSignUp();
			fill(fragment, "Dana");
			// Israel's calling code, +972, appears in the prefix field once the country is
			// selected.
			assertEquals("+972", ((EditText) fragment.getView().findViewById(R.id.EditText_prefix)).getText().toString());
			MainActivity activity = (MainActivity) fragment.getActivity();
			signUp(fragment);
			assertEquals(1, server.received().size());
			Map<String, String> sent = server.received().get(0);
			assertEquals("Dana", sent.get("first_name"));
			assertEquals("dana.levi@gold-trade.example", sent.get("email"));
			// The phone goes out as the calling code without its plus sign, a dash, then the
			// number: 972-501234567.
			assertEquals("972-501234567", sent.get("phone"));
			// The country is sent as its ISO code, IL, not as its label.
			assertEquals("IL", sent.get("country"));
			// A successful sign-up also stores a signup flag in shared preferences.
			assertTrue(activity.getSharedPreferences("signup", 0).getBoolean("signup", false));
			assertFalse(fragment.isAdded());
		} finally {
			server.stop();
		}
	}

	@Test
	public void shortFirstNameIsMarkedAndNothingIsSent() throws Exception {
		SignUpServer server = SignUpServer.start(port(R.string.sign_up_server_url));
		try {
			SignUpScreenFragment fragment = openSignUp();
			fill(fragment, "");
			fragment.getView().findViewById(R.id.button_sign_up).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(fragment.getString(R.string.enter_first_name), alertTitle());
			EditText firstName = fragment.getView().findViewById(R.id.editText_first_name);
			assertEquals(Color.RED, firstName.getCurrentTextColor());
			// Validation stops the send before any request starts; the 200 ms sleep gives a stray
			// request time to arrive before the empty check.
			Thread.sleep(200);
			assertTrue(server.received().isEmpty());
		} finally {
			server.stop();
		}
	}

	@Test
	public void noServerShowsFailedToConnect() throws Exception {
		SignUpScreenFragment fragment = openSignUp();
		fill(fragment, "Dana");
		signUp(fragment);
		// No server listens on that port, so the connection fails, and onPostExecute shows the
		// alert while the form stays added.
		assertEquals(fragment.getString(R.string.failed_to_connect), alertTitle());
		assertTrue(fragment.isAdded());
	}
}
