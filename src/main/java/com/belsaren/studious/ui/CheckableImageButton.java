/*
 * Keeps a checked flag, set from the is_checked XML attribute, setChecked or toggle, and adds
 * state_checked to the drawable state while the flag is true.
 */
package com.belsaren.studious.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

import com.belsaren.studious.R;

/**
 * An ImageButton that is checked or not, starting from is_checked; a selector shows the state
 * through state_checked.
 */
public class CheckableImageButton extends ImageButton implements Checkable {
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	private boolean checked;

	public CheckableImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableImageButton);
		setChecked(a.getBoolean(R.styleable.CheckableImageButton_is_checked, false));
		// The TypedArray is recycled as soon as the one attribute is read.
		a.recycle();
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asking for one extra slot leaves room for mergeDrawableStates to append state_checked.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Only a real change calls refreshDrawableState, which in turn calls
		// onCreateDrawableState.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
