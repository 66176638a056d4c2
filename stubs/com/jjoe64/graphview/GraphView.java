/*
 * Stand-in for GraphView 3.x (not served at that version): a view that keeps its series and
 * draws them inside a viewport on x and manual or data-wide bounds on y, with the grid and the
 * labels that its style sets. A scalable graph scrolls its viewport with a finger's drag.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends View {
	public static class GraphViewData {
		public final double x, y;

		public GraphViewData(double x, double y) {
			this.x = x;
			this.y = y;
		}
	}

	private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	private final GraphViewStyle style = new GraphViewStyle();
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double viewportStart, viewportSize;
	private boolean manualYAxis, scalable;
	private double manualMaxY, manualMinY;
	private float left, top, graphWidth, graphHeight, lastTouchX;
	private double minX, shownSize, minY, maxY;

	public GraphView(Context context, String title) {
		super(context);
		setContentDescription(title);
	}

	public void addSeries(GraphViewSeries newSeries) {
		newSeries.graphViews.add(this);
		series.add(newSeries);
		invalidate();
	}

	public void setViewPort(double start, double size) {
		viewportStart = start;
		viewportSize = size;
		invalidate();
	}

	public void setManualYAxisBounds(double max, double min) {
		manualMaxY = max;
		manualMinY = min;
		manualYAxis = true;
		invalidate();
	}

	public void setScalable(boolean scalable) {
		this.scalable = scalable;
	}

	public GraphViewStyle getGraphViewStyle() {
		return style;
	}

	void scrollToEnd() {
		double maxX = Double.NEGATIVE_INFINITY;
		for (GraphViewSeries s : series) {
			for (GraphViewData value : s.values) {
				maxX = Math.max(maxX, value.x);
			}
		}
		if (viewportSize > 0 && maxX > Double.NEGATIVE_INFINITY) {
			viewportStart = maxX - viewportSize;
		}
	}

	/**
	 * In this stub a scalable graph only scrolls with a one-finger drag. In GraphView 3.x,
	 * setScalable also lets a pinch zoom the viewport.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!scalable || viewportSize <= 0 || graphWidth <= 0) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			viewportStart -= (event.getX() - lastTouchX) / graphWidth * viewportSize;
			invalidate();
		}
		lastTouchX = event.getX();
		return true;
	}

	protected float toScreenX(double x) {
		return left + (float) ((x - minX) / shownSize * graphWidth);
	}

	protected float toScreenY(double y) {
		return top + graphHeight - (float) ((y - minY) / (maxY - minY) * graphHeight);
	}

	/** Draws one series inside the graph area, whose left and bottom edges are given. */
	protected abstract void drawSeries(Canvas canvas, GraphViewSeries series, float left, float bottom);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		computeBounds();
		if (!(shownSize > 0) || !(maxY > minY)) {
			return;
		}
		left = style.verticalLabelsWidth;
		top = style.textSize / 2;
		graphWidth = getWidth() - left;
		graphHeight = getHeight() - top - style.textSize;
		paint.setTextSize(style.textSize);
		paint.setStrokeWidth(1);
		for (int i = 0; i < style.numVerticalLabels; i++) {
			float y = top + graphHeight * i / Math.max(1, style.numVerticalLabels - 1);
			paint.setColor(style.gridColor);
			canvas.drawLine(left, y, left + graphWidth, y, paint);
			if (style.textSize > 0) {
				paint.setColor(style.verticalLabelsColor);
				double label = maxY - (maxY - minY) * i / Math.max(1, style.numVerticalLabels - 1);
				canvas.drawText(String.format("%.1f", label), 0, y, paint);
			}
		}
		for (int i = 0; i < style.numHorizontalLabels; i++) {
			float x = left + graphWidth * i / Math.max(1, style.numHorizontalLabels - 1);
			paint.setColor(style.gridColor);
			canvas.drawLine(x, top, x, top + graphHeight, paint);
			if (style.textSize > 0) {
				paint.setColor(style.horizontalLabelsColor);
				double label = minX + shownSize * i / Math.max(1, style.numHorizontalLabels - 1);
				canvas.drawText(String.format("%.0f", label), x, getHeight(), paint);
			}
		}
		canvas.save();
		canvas.clipRect(left, top, left + graphWidth, top + graphHeight);
		for (GraphViewSeries s : series) {
			drawSeries(canvas, s, left, top + graphHeight);
		}
		canvas.restore();
	}

	private void computeBounds() {
		double dataMinX = Double.POSITIVE_INFINITY, dataMaxX = Double.NEGATIVE_INFINITY;
		double dataMinY = Double.POSITIVE_INFINITY, dataMaxY = Double.NEGATIVE_INFINITY;
		for (GraphViewSeries s : series) {
			for (GraphViewData value : s.values) {
				dataMinX = Math.min(dataMinX, value.x);
				dataMaxX = Math.max(dataMaxX, value.x);
				dataMinY = Math.min(dataMinY, value.y);
				dataMaxY = Math.max(dataMaxY, value.y);
			}
		}
		minX = viewportSize > 0 ? viewportStart : dataMinX;
		shownSize = viewportSize > 0 ? viewportSize : dataMaxX - dataMinX;
		minY = manualYAxis ? manualMinY : dataMinY;
		maxY = manualYAxis ? manualMaxY : dataMaxY;
	}
}
