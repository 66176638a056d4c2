/*
 * Stand-in for GraphView 3.x (not served at that version): the grid and label settings that a
 * graph draws with.
 */
package com.jjoe64.graphview;

import android.graphics.Color;

public class GraphViewStyle {
	int gridColor = Color.DKGRAY;
	int horizontalLabelsColor = Color.WHITE;
	int verticalLabelsColor = Color.WHITE;
	float textSize = 20;
	int verticalLabelsWidth;
	int numVerticalLabels = 5;
	int numHorizontalLabels = 5;

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setHorizontalLabelsColor(int color) {
		horizontalLabelsColor = color;
	}

	public void setVerticalLabelsColor(int color) {
		verticalLabelsColor = color;
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	public void setVerticalLabelsWidth(int width) {
		verticalLabelsWidth = width;
	}

	public void setNumVerticalLabels(int count) {
		numVerticalLabels = count;
	}

	public void setNumHorizontalLabels(int count) {
		numHorizontalLabels = count;
	}
}
