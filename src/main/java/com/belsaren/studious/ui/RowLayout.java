/*
 * Places children in rows. onMeasure walks the visible children, adding widths and tracking the
 * tallest child per row, to size the group. onLayout repeats the same walk with the final width to
 * place each child. Both skip GONE children. Both wrap only when the row already holds a child, so
 * a child wider than the space still gets a row of its own.
 */
package com.belsaren.studious.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.studious.R;

/**
 * Lays its children out left to right, starting a new row when the next one would not fit, with
 * android:horizontalSpacing between children and android:verticalSpacing between rows.
 */
public class RowLayout extends ViewGroup {
	private int horizontalSpacing;
	private int verticalSpacing;

	public RowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RowLayout);
		horizontalSpacing = a.getDimensionPixelSize(R.styleable.RowLayout_android_horizontalSpacing, 0);
		verticalSpacing = a.getDimensionPixelSize(R.styleable.RowLayout_android_verticalSpacing, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unspecified width never wraps, so everything stays on one row.
		boolean wraps = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		// Space inside the padding: with a size of 300 and padding 10 on each side, a row wraps
		// once it would pass 280.
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		int width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			if (wraps && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				// Rows of heights 40 and 30 with spacing 8 put the second row at y = 48, for a
				// content height of 48 + 30 = 78 plus padding.
				y += rowHeight + verticalSpacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth();
			// The width is taken before the trailing spacing is added, so the last child's spacing
			// never widens the group.
			width = Math.max(width, x);
			x += horizontalSpacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// resolveSize keeps the wanted size under AT_MOST unless it exceeds the limit, and uses
		// the given size under EXACTLY.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			if (x > 0 && x + width > maxWidth) {
				x = 0;
				y += rowHeight + verticalSpacing;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			// Children keep their measured sizes; only their positions come from this walk.
			child.layout(left, top, left + width, top + height);
			x += width + horizontalSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
