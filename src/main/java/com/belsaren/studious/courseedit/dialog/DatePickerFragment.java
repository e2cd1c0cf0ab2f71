/*
 * Wraps a platform DatePickerDialog opened at the date given to newInstance and forwards the
 * picked date to the target fragment through DateSetListener.
 */
package com.belsaren.studious.courseedit.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.belsaren.studious.calendar.DataException;

public class DatePickerFragment extends DialogFragment implements
        DatePickerDialog.OnDateSetListener {

    // Creates a new instance
    public static DatePickerFragment newInstance(int year, int month, int day) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("DatePickerFragment.Year", year);
        args.putInt("DatePickerFragment.Month", month);
        args.putInt("DatePickerFragment.Day", day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the restored picker is dismissed instead of shown again; a dialog is
        // still built and returned below.
        if (savedInstanceState != null) {
            dismiss();
        }

        // An empty argument bundle throws DataException.
        if (getArguments().isEmpty()) {
            throw new DataException("Use DatePickerFragment.newInstance instead of "
                    + "default constructor.");
        }
        int year = getArguments().getInt("DatePickerFragment.Year");
        int month = getArguments().getInt("DatePickerFragment.Month");
        int day = getArguments().getInt("DatePickerFragment.Day");

        // The month is handed to DatePickerDialog unchanged, so it follows that dialog's
        // zero-based months, where 0 is January.
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The target fragment must implement DateSetListener or this cast throws
        // ClassCastException.
        DateSetListener listener = (DateSetListener) getTargetFragment();
        listener.onDateSet(year, month, day);
    }
}
