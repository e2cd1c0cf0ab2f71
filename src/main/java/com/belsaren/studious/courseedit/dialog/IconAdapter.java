/*
 * Fills the icon grid with one square cell per entry in the fragment's icons array, each showing
 * that drawable tinted black. Positions map directly to icons indices, and IconClickListener
 * relies on that. getItem and getItemId return placeholders, and the click path uses the position
 * instead.
 */
package com.belsaren.studious.courseedit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsaren.studious.R;

class IconAdapter extends BaseAdapter {

	final IconPickerDialogFragment fragment;
	private Context context;
	private int iconSize;
	
	public IconAdapter(IconPickerDialogFragment fragment, Context context) {
		super();
	    
	    this.fragment = fragment;
		// Cell size is 60 dp converted to pixels for the current screen, for example 120 px at
		// density 2.
		this.iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, this.fragment.getResources().getDisplayMetrics());
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return this.fragment.icons.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as is, and new ones get the selector background, a fixed
		// square size and a centered, unscaled image.
		ImageView iconView = convertView != null ? (ImageView) convertView : null;
		
		if (iconView == null) {
			iconView = new ImageView(this.context);
			iconView.setBackgroundResource(R.drawable.selector_action_bar);
			iconView.setLayoutParams(new AbsListView.LayoutParams(this.iconSize, this.iconSize));
			iconView.setScaleType(ImageView.ScaleType.CENTER);
			iconView.setPadding(8, 8, 8, 8);
		}
			
		Drawable mDrawable = this.fragment.getResources().getDrawable(this.fragment.icons[position]);
		// mutate() gives this drawable its own state, so the black multiply filter does not tint
		// other uses of the same resource.
		mDrawable.mutate();
		mDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
		iconView.setImageDrawable(mDrawable);
		return iconView;
	}
	
}
