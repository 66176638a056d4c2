/*
 * Shows a frameless result dialog that reads lost when the caseAmount argument is 2 and won
 * otherwise, then counts the win figure up from zero on a background thread. The yes button asks
 * the activity to open its sign-up screen, and the no button stops the count; both dismiss the
 * dialog and call MainActivity.clickPlay.
 */
package dorsarel.game;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class JackputDialogFragment extends DialogFragment implements OnClickListener{
	private Button ok, later;
	private View view; 
	TextView winN, betN, caseN;
	int winAmount;
	MainActivity mainActivity;
	Handler handler;
	boolean isCancel;
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setStyle(STYLE_NO_FRAME, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		view = inflater.inflate(R.layout.jackput_dialog, container, false);
		
		mainActivity= new MainActivity();
		
		ok = (Button)view.findViewById(R.id.button_yes);
		later = (Button)view.findViewById(R.id.button_no);
		
		ok.setSoundEffectsEnabled(false);
		later.setSoundEffectsEnabled(false);
		winN= (TextView)view.findViewById(R.id.winN);
		caseN= (TextView)view.findViewById(R.id.textView1);
		// Created here, before onActivityCreated starts the counting thread that posts its text
		// updates through it.
		handler= new Handler();
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation; 
		
		// Both values come from the arguments; a missing key reads as 0, and then the count never
		// runs.
		winAmount=getArguments().getInt("winAmount");
		caseN.setText(getArguments().getInt("caseAmount") == 2 ? R.string.you_lost : R.string.you_won);
		
		moneyUp moneyMoon= new moneyUp();
		moneyMoon.start();
		
		ok.setOnClickListener(this);
		later.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.button_yes:
			((MainActivity)getActivity()).openSignUpScreen();
			getDialog().dismiss();
			MainActivity.clickPlay();
			break;
		case R.id.button_no:
			// isCancel makes the counting thread push i past winAmount, so it stops at its next
			// check.
			isCancel=true;
			MainActivity.clickPlay();
			getDialog().dismiss();
			break;
			
		default:
			break;
		}
	}
	
	// counts the shown win amount up from zero until it is reached or cancelled
	class moneyUp extends Thread{
		int i;
		@Override
		public void run()
		{
			// One step per millisecond of sleep; each posted runnable reads i when it runs, so it
			// shows the counter's value at that moment.
			for (i = 0; i < winAmount; i++) {
		            try{
		            	Thread.sleep(1);
		            }
		            catch(InterruptedException e)
		            {
		                e.printStackTrace();
		            }

		            handler.post(new Runnable(){
		            	
		                public void run()
		                {
		                	winN.setText(""+i);
		                }
		            });
		            if (isCancel) {
		            	i = winAmount+1;
					}
		     }
		}
	}
}
