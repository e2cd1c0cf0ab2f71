/*
 * Supplies the color picker's grid with one fixed-size square ImageView per entry in
 * ColorPickerFragment.colors, filled with that color resource.
 */
package com.belsaren.studious.courseedit.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class ColorAdapter extends BaseAdapter {

    final ColorPickerFragment colorPicker;
    private Context context;
    /**
     * Cell side in pixels, 60dp converted with the display density; at density 2.0 that is 120.
     */
    private int itemSize;

    public ColorAdapter(ColorPickerFragment colorPicker, Context context) {
        this.colorPicker = colorPicker;
        itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, colorPicker
                .getResources().getDisplayMetrics());
        this.context = context;
    }

    @Override
    public int getCount() {
        return colorPicker.colors.length;
    }

    /**
     * Clicks are resolved by position in ColorItemClickListener, so no item object or id is
     * supplied.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // New views get their size and scale type once; recycled ones already have them and only
        // get a new color.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(colorPicker.colors[position]);
        return imageView;
    }
}
