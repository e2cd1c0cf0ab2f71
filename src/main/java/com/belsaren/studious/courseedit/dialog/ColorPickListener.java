/*
 * Receives the color resource id chosen in ColorPickerFragment's grid.
 */
package com.belsaren.studious.courseedit.dialog;

public interface ColorPickListener {
    public void onColorPicked(int colorRes);
}
