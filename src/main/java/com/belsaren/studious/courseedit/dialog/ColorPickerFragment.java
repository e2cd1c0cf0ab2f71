/*
 * Shows the course colors as a tappable grid in a titled dialog; ColorAdapter draws the cells and
 * ColorItemClickListener reports the choice to the target fragment.
 */
package com.belsaren.studious.courseedit.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belsaren.studious.R;

public class ColorPickerFragment extends DialogFragment {

    /**
     * Color resource ids, not ARGB values, in grid order; the adapter and the click listener both
     * index this array by position.
     */
    int[] colors = new int[] {
            R.color.course_blue,
            R.color.course_green,
            R.color.course_orange,
            R.color.course_pink,
            R.color.course_purple,
            R.color.course_red,
            R.color.course_teal,
            R.color.course_yellow
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Reuses the icon dialog layout and its grid view.
        View view = inflater.inflate(R.layout.fragment_dialog_icon, container, false);
        GridView gridview = (GridView) view.findViewById(R.id.fragment_dialog_icon_gridview);
        gridview.setAdapter(new ColorAdapter(this, getActivity()));
        gridview.setOnItemClickListener(new ColorItemClickListener(this));
        // The dialog exists here because the fragment is shown as a dialog.
        getDialog().setTitle("Select a color");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL keeps the title that onCreateView sets.
        setStyle(STYLE_NORMAL, R.style.StudiousDialog);
    }
}
