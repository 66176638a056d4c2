/*
 * Posts one task to the given handler that raises the integer shown in winBar by one and sets
 * MainActivity.didWon once the value exceeds 99. run uses only the handler and winBar.
 */
package dorsarel.game;

import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

public class WinBarThread extends Thread {

	CountDownTimer timer;
	static int prog = 0;
	int points;
	TextView winBar, tv;
	FragmentManager fm;
	Handler handler;
	MainActivity mainActivity;

	public WinBarThread(Handler handler, TextView textView, int points,
			CountDownTimer ctd, TextView titleTextView, FragmentManager fm) {

		this.handler = handler;
		this.winBar = textView;
		this.points = points;
		this.timer = ctd;
		this.tv = titleTextView;
		this.fm = fm;
		mainActivity = new MainActivity();
	}

	@Override
	public void run() {
		// The update runs on the handler's thread, and the text must parse as an integer. For
		// example, "99" becomes "100" and sets the flag.
		handler.post(new Runnable() {
			@Override
			public void run() {
				winBar.setText(""
						+ (Integer.parseInt(winBar.getText().toString()) + 1));
				if (Integer.parseInt(winBar.getText().toString()) > 99) {
					MainActivity.didWon = true;
				}
			}
		});
	}
}
