/*
 * Grid view that records a mostly horizontal stroke as a trail of points for a GridTouchListener.
 * A down starts the trail, and each move adds a point if it lies more than 20 px from the last one
 * on either axis. An up passes every point to onPointAdded, then calls onGestureEnd. Straying over
 * 35 px vertically from the start point ends the gesture early, and a cancel drops the trail.
 */
package com.belsaren.studious.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class ProblemsGridView extends GridView implements View.OnTouchListener {
	private int pointCount;
	private float[] touchX;
	private float[] touchY;
	/**
	 * Must be set before touches arrive, because it is called without a null check.
	 */
	private GridTouchListener listener;
	
	public ProblemsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
		touchX = new float[100];
		touchY = new float[100];
	}

	public ProblemsGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(this);
		touchX = new float[100];
		touchY = new float[100];
	}
	
	private void flushPoints() {
		for (int i = 0; i < pointCount; ++i) {
			listener.onPointAdded(touchX[i], touchY[i]);
		}
		clearPoints();
	}
	
	private void addPoint(float x, float y) {
		// Skip points within 20 px of the last recorded one
		if (pointCount != 0) {
			// Example: with the last point at (100, 50), a move to (115, 65) is skipped, while
			// (121, 50) is kept because 121 > 120.
			float nearbyUpX = touchX[pointCount - 1] + 20;
			float nearbyDownX = touchX[pointCount - 1] - 20;
			float nearbyUpY = touchY[pointCount - 1] + 20;
			float nearbyDownY = touchY[pointCount - 1] - 20;
			if (!(x > nearbyUpX || x < nearbyDownX || y > nearbyUpY || y < nearbyDownY)) {
				return;
			}
		}
		try {
			touchX[pointCount] = x;
			touchY[pointCount] = y;
		} catch (ArrayIndexOutOfBoundsException e) {
			expandBuffers();
			touchX[pointCount] = x;
			touchY[pointCount] = y;
		}
		pointCount++;
	}
	
	private void clearPoints() {
		for (int i = 0; i < pointCount; ++i) {
			touchX[i] = 0;
			touchY[i] = 0;
		}
		pointCount = 0;
	}
	
	private void expandBuffers() {
		// Capacity grows from 100 to 200 to 400, keeping the existing points.
		float[] newTouchX = new float[touchX.length * 2];
		float[] newTouchY = new float[touchX.length * 2];
		for (int i = 0; i < touchX.length; ++i) {
			newTouchX[i] = touchX[i];
			newTouchY[i] = touchY[i];
		}
		touchX = newTouchX;
		touchY = newTouchY;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x, y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// After an up, a cancel or an early end the count is 0, so a new down restarts the
			// trail at index 0.
			touchX[pointCount] = event.getX();
			touchY[pointCount++] = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (pointCount != 0) {  // 仅在已记录起点时处理
				flushPoints();
				listener.onGestureEnd();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPoints();
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that has already ended takes no more points until the next down.
			if (pointCount == 0) {
				return false;
			}
			x = event.getX();
			y = event.getY();
			// 如果Y坐标超出边界，则清空并结束手势
			if (y < touchY[0] - 35 || y > touchY[0] + 35) {
				clearPoints();
				listener.onGestureEnd();
				return false;
			}
			addPoint(x, y);
			break;
		default:
			break;
		}
		return true;
	}
	
	public void setOnItemTouchListener(GridTouchListener listener) {
		this.listener = listener;
	}
}
