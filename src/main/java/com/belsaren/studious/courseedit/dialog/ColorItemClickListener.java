/*
 * Sends the tapped color's resource id to the picker's target fragment, which must implement
 * ColorPickListener or the cast fails, then dismisses the picker.
 */
package com.belsaren.studious.courseedit.dialog;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {

    final ColorPickerFragment colorPicker;

    ColorItemClickListener(ColorPickerFragment colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ((ColorPickListener) colorPicker.getTargetFragment()).onColorPicked(colorPicker.colors[position]);
        colorPicker.getDialog().dismiss();
    }

}
