/*
 * Stand-in for GraphView 3.x (not served at that version): a series of points with its line
 * style. appendData keeps at most maxDataCount points and can scroll its graphs to the newest x.
 */
package com.jjoe64.graphview;

import com.jjoe64.graphview.GraphView.GraphViewData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GraphViewSeries {
	public static class GraphViewSeriesStyle {
		public int color = 0xff0077cc;
		public int thickness = 3;
	}

	private final GraphViewSeriesStyle style = new GraphViewSeriesStyle();
	final List<GraphViewData> values;
	final List<GraphView> graphViews = new ArrayList<GraphView>();

	public GraphViewSeries(GraphViewData[] values) {
		this.values = new ArrayList<GraphViewData>(Arrays.asList(values));
	}

	public GraphViewSeriesStyle getStyle() {
		return style;
	}

	public void appendData(GraphViewData value, boolean scrollToEnd, int maxDataCount) {
		values.add(value);
		while (values.size() > maxDataCount) {
			values.remove(0);
		}
		for (GraphView graphView : graphViews) {
			if (scrollToEnd) {
				graphView.scrollToEnd();
			}
			graphView.invalidate();
		}
	}
}
