/*
 * Shows the course icons in a grid inside a dialog and reports the tapped one to the target
 * fragment. onCreate applies the dialog style. onCreateView inflates the layout and hands this
 * fragment to IconAdapter, which draws the icons, and to IconClickListener, which reports the
 * chosen id and dismisses.
 */
package com.belsaren.studious.courseedit.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belsaren.studious.R;

public class IconPickerDialogFragment extends DialogFragment {
	
	/**
	 * Drawable resource ids in grid order. The adapter draws the entry at each position, and the
	 * click listener reports the entry at the tapped position.
	 */
	Integer[] icons = {
			R.drawable.ic_course_physics, R.drawable.ic_course_math, R.drawable.ic_course_art,
			R.drawable.ic_course_biology, R.drawable.ic_course_geography, R.drawable.ic_course_programming,
			R.drawable.ic_course_history, R.drawable.ic_course_english, R.drawable.ic_course_finance,
			R.drawable.ic_course_chemistry, R.drawable.ic_course_cooking, R.drawable.ic_course_music,
			R.drawable.ic_course_writing, R.drawable.ic_course_psych
	};
	
	public IconPickerDialogFragment() {}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dialog_icon, container, false);
		
		GridView iconGrid = (GridView) rootView.findViewById(R.id.fragment_dialog_icon_gridview);
		iconGrid.setAdapter(new IconAdapter(this, getActivity()));
		iconGrid.setOnItemClickListener(new IconClickListener(this));
		// getDialog() already returns a dialog here, because a DialogFragment creates its dialog
		// before onCreateView.
		getDialog().setTitle("Select an icon");
		
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run in onCreate, before the dialog is built, for the style to apply.
		setStyle(STYLE_NORMAL, R.style.StudiousDialog);
	}
	
}
