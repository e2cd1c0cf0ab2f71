package com.belsaren.studious.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belsaren.studious.R;

/**
 * A row of equally wide tabs above a ViewPager, with a bar along the bottom and an indicator in the
 * set colour under the selected tab that follows the pager's scrolling.
 */
public class SwipeyTabs extends LinearLayout implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint();
	private int bottomBarColor;
	private int bottomBarHeight;
	private int tabIndicatorHeight;
	private int color;
	private int scrollPosition;
	private float scrollOffset;

	public SwipeyTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeyTabs);
		bottomBarColor = a.getColor(R.styleable.SwipeyTabs_bottomBarColor, 0);
		bottomBarHeight = a.getDimensionPixelSize(R.styleable.SwipeyTabs_bottomBarHeight, 0);
		tabIndicatorHeight = a.getDimensionPixelSize(R.styleable.SwipeyTabs_tabIndicatorHeight, 0);
		a.recycle();
		setOrientation(HORIZONTAL);
	}

	/**
	 * Replaces the tabs with one from the adapter for each page; the first page starts selected.
	 */
	public void setAdapter(TabStripAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getTab(i, this), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		onPageSelected(0);
	}

	/**
	 * Sets the indicator colour; the caller invalidates to redraw.
	 */
	public void setColor(int color) {
		this.color = color;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int height = getHeight();
		paint.setColor(bottomBarColor);
		canvas.drawRect(0, height - bottomBarHeight, getWidth(), height, paint);
		if (getChildCount() > 0) {
			float tabWidth = (float) getWidth() / getChildCount();
			float left = (scrollPosition + scrollOffset) * tabWidth;
			paint.setColor(color);
			canvas.drawRect(left, height - tabIndicatorHeight, left + tabWidth, height, paint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		scrollPosition = position;
		scrollOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The indicator follows onPageScrolled alone.
	}
}
