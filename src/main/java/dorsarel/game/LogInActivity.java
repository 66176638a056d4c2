/*
 * Hosts the sign-in screen as a fragment and hides the soft keyboard when a touch reaches the
 * activity itself.
 */
package dorsarel.game;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class LogInActivity extends FragmentActivity {
	private FragmentManager fragmentManager = getSupportFragmentManager();
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.animator.slide_in_right, R.animator.slide_in_left);
		setContentView(R.layout.log_in_activity);
		
		// Only on a fresh start: after recreation the fragment manager restores the fragment, and
		// adding it again would stack a second copy.
		if (savedInstanceState == null) {
			LogInScreenFragment signIn = new LogInScreenFragment();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.fragments_container_main, signIn);
			fragmentTransaction.commit();
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Runs only for touches that no child view handled; it hides the keyboard of the focused
		// view, if there is one.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		View focused = getCurrentFocus();
		if (focused != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

}
