/*
 * Stand-in for GraphView 3.x (not served at that version): draws each series as a line, and with
 * a background the area under it in a lighter shade.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class LineGraphView extends GraphView {
	private boolean drawBackground;

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	public void setDrawBackground(boolean drawBackground) {
		this.drawBackground = drawBackground;
	}

	@Override
	protected void drawSeries(Canvas canvas, GraphViewSeries series, float left, float bottom) {
		Path line = new Path();
		Path area = new Path();
		boolean first = true;
		float lastX = left;
		for (GraphViewData value : series.values) {
			float x = toScreenX(value.x);
			float y = toScreenY(value.y);
			if (first) {
				line.moveTo(x, y);
				area.moveTo(x, bottom);
				first = false;
			} else {
				line.lineTo(x, y);
			}
			area.lineTo(x, y);
			lastX = x;
		}
		if (first) {
			return;
		}
		if (drawBackground) {
			area.lineTo(lastX, bottom);
			area.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor((series.getStyle().color & 0x00ffffff) | 0x40000000);
			canvas.drawPath(area, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(series.getStyle().color);
		paint.setStrokeWidth(series.getStyle().thickness);
		canvas.drawPath(line, paint);
	}
}
