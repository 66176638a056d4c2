/*
 * Shows a live line graph of a value that random-walks between about 1313 and 1317, with a flat
 * red line for the value to play on. onActivityCreated seeds the green series with fixed points up
 * to x 31 and builds the GraphView. onResume then starts a runnable that adds one point at the
 * next x every 2000 ms, updates the value text and its colour, and stores the values in
 * GameDataSharedInstance. onPause removes that runnable, which otherwise reposts itself. lastY is
 * static, so a new instance continues the walk from the last value.
 */
package dorsarel.game;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

public class GraphFragmentGold extends Fragment {
	private Runnable mTimerGraph;
	private final Handler mGraphHandler = new Handler();
	private static GraphViewSeries currentValueGraph, gambleGraph;
	private RelativeLayout layout;
	private RelativeLayout graph;
	private GraphView graphView;
	private static double currentValue, lastY = 1314.0, valueToPlayOn = 1314.3;
	private static boolean GameStarted = true;
	private View view;
	private TextView currentValueTv, hintValueTv, notesTv;
	private static double graphLastXValue = 31;

	/**
	 * Cycles the graph background through graph_a, graph_b and graph_c every 330 ms for 9 s, about
	 * 27 ticks, then settles on graph_bg.
	 */
	public void changingBackground() {
		new CountDownTimer(9000, 330) {
			int tok = 1;

			public void onTick(long millisUntilFinished) {

				switch (tok) {
				case 1:
					graph.setBackgroundResource(R.drawable.graph_a);
					tok++;
					break;
				case 2:
					graph.setBackgroundResource(R.drawable.graph_b);
					tok++;
					break;
				case 3:
					graph.setBackgroundResource(R.drawable.graph_c);
					tok = 1;
					break;
				default:
					break;
				}
			}

			public void onFinish() {
				graph.setBackgroundResource(R.drawable.graph_bg);
			}

		}.start();
	}

	private double getRandom(double lastY) { // returns lastY moved by -0.31 to +0.32, kept within low and high
		double random = Math.random();
		double high = 1317.0; // set the upper limit of boundary here
		double lowChange = -0.31; // set the lower change limit here
		double highChange = 0.32; // set the upper change limit here
		double low = 1313.3;

		// Maps random from [0,1) to [-0.31,0.32) before adding lastY; e.g. 0.5 gives +0.005, so
		// 1314.0 becomes 1314.005.
		random = (highChange - lowChange) * random + lowChange;
		random = random + lastY;
		if (random > high) {
			random = high;
		} else if (random < low) {
			random = low;
		}

		return random;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.graph_layout, container, false);
		currentValueTv = (TextView) view.findViewById(R.id.textView_current_value);
		hintValueTv = (TextView) view.findViewById(R.id.textView_hint_value);
		// layout and graph both refer to the graph1 container; the GraphView is added to it, and
		// the text views are then brought in front of it.
		layout = (RelativeLayout) view.findViewById(R.id.graph1);
		notesTv = (TextView) view.findViewById(R.id.textView_note);
		graph = (RelativeLayout) view.findViewById(R.id.graph1);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		currentValueGraph = new GraphViewSeries(new GraphViewData[] {
				new GraphViewData(1, 1317),
				new GraphViewData(2, 1316.5), 
				new GraphViewData(3, 1316), 
				new GraphViewData(4, 1316.5),
				new GraphViewData(6, 1315.3),
				new GraphViewData(7, 1315.7), 
				new GraphViewData(8, 1315.1), 
				new GraphViewData(9, 1315),
				new GraphViewData(10, 1314.2), 
				new GraphViewData(11, 1314.6), 
				new GraphViewData(12, 1313.3),
				new GraphViewData(13, 1313.7), 
				new GraphViewData(14, 1313.9), 
				new GraphViewData(15, 1313.7),
				new GraphViewData(18, 1314f), 
				new GraphViewData(20, 1314.2), 
				new GraphViewData(23, 1314),
				new GraphViewData(24, 1313.9), 
				new GraphViewData(25, 1314.4), 
				new GraphViewData(26, 1314.7),
				new GraphViewData(27, 1314.756), 
				new GraphViewData(28, 1314.853), 
				new GraphViewData(29, 1314.6), 
				new GraphViewData(30, 1315.2),
				new GraphViewData(31, 1315) });
		// The seed ends at x 31, so new points go on from there.
		graphLastXValue = 31;

		// The text shows lastY rather than the seed's last point, cut to 8 characters; 1314.0
		// passes unchanged.
		String s = Double.toString(lastY);
		if (s.length() > 8) {
			s = s.substring(0, 8);
		}

		currentValueTv.setText(s);

		// The red series starts as one point at x 1 and grows only while GameStarted is true.
		gambleGraph = new GraphViewSeries(new GraphViewData[] { new GraphViewData(1, lastY) });

		gambleGraph.getStyle().color = Color.parseColor("#dd0000");
		gambleGraph.getStyle().thickness = 3;

		currentValueGraph.getStyle().thickness = 3;
		currentValueGraph.getStyle().color = Color.parseColor("#008e18");

		graphView = new LineGraphView(getActivity(), "");

		((LineGraphView) graphView).setDrawBackground(false);
		graphView.addSeries(currentValueGraph);
		graphView.addSeries(gambleGraph);
		// Shows x 1 to 30, with y fixed to 1313..1317, which covers the range getRandom clamps to.
		graphView.setViewPort(1, 30);

		graphView.setManualYAxisBounds(1317, 1313);
		graphView.setScalable(true);
		graphView.getGraphViewStyle().setGridColor(Color.parseColor("#efefef"));

		graphView.getGraphViewStyle().setHorizontalLabelsColor(0); // transparent
		graphView.getGraphViewStyle().setTextSize(0);

		graphView.getGraphViewStyle().setVerticalLabelsColor(Color.WHITE);
		graphView.getGraphViewStyle().setVerticalLabelsWidth(1);

		graphView.getGraphViewStyle().setNumVerticalLabels(6);
		graphView.getGraphViewStyle().setNumHorizontalLabels(8);
		graphView.setHorizontalScrollBarEnabled(false); // hidding horizontal scroll bars from the graph

		layout.addView(graphView);
		currentValueTv.bringToFront();
		hintValueTv.bringToFront();
		notesTv.bringToFront();

	}

	@Override
	public void onPause() {
		// Stops the self-reposting chain; without this the runnable would keep updating the views
		// after the fragment pauses.
		mGraphHandler.removeCallbacks(mTimerGraph);

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		final GameDataSharedInstance sharedInstance = GameDataSharedInstance.ParameterData();

		mTimerGraph = new Runnable() {
			@Override
			public void run() {
				graphLastXValue = graphLastXValue + 1; // adding new data

				currentValue = getRandom(lastY);
				// lastY passes through a float, so the next step starts from the float-rounded
				// value.
				lastY = (float) currentValue;
				// true scrolls to the newest point, and 70 caps how many points the series keeps.
				currentValueGraph.appendData(new GraphViewData(graphLastXValue, currentValue), true, 70);

				// Cut to 7 characters, e.g. 1314.0051234 shows as 1314.00.
				String s = Double.toString(currentValue);
				if (s.length() > 7)
					s = s.substring(0, 7);

				currentValueTv.setText(s);

				if (GameStarted) {
					sharedInstance.setValueToPlayOn(valueToPlayOn);
					gambleGraph.appendData(new GraphViewData(graphLastXValue, valueToPlayOn), true, 70);

					// Green only when strictly above the target; equal values show red.
					if (currentValue > valueToPlayOn) {
						currentValueTv.setTextColor(Color.parseColor("#008e18"));
					} else {
						currentValueTv.setTextColor(Color.parseColor("#ff0000"));
					}
				}

				sharedInstance.setCurrentValue(currentValue);
				// Reposting at the end gives one tick every 2000 ms until onPause removes it.
				mGraphHandler.postDelayed(this, 2000);
			}
		};

		mGraphHandler.postDelayed(mTimerGraph, 2000);

	}

	public void showNotes() {
		notesTv.setVisibility(View.VISIBLE);
	}

	public void hideNotes() {
		notesTv.setVisibility(View.INVISIBLE);
	}

}
