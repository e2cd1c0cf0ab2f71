/*
 * Wraps a platform TimePickerDialog opened at the hour and minute given to newInstance, and passes
 * the picked time with the isStart flag to the target fragment through TimeSetListener.
 */
package com.belsaren.studious.courseedit.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.belsaren.studious.calendar.DataException;

public class TimePickerFragment extends DialogFragment implements
        TimePickerDialog.OnTimeSetListener {

    /**
     * Read from the arguments in onCreateDialog and echoed back in onTimeSet, so the caller knows
     * whether the start or the end time was picked.
     */
    private boolean isStart;

    // Creates a new instance
    public static TimePickerFragment newInstance(int hour, int minute, boolean isStart) {
        TimePickerFragment fragment = new TimePickerFragment();
        Bundle args = new Bundle();
        args.putInt("TimePickerFragment.Hour", hour);
        args.putInt("TimePickerFragment.Minute", minute);
        args.putBoolean("TimePickerFragment.IsStart", isStart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the restored picker is dismissed rather than shown again.
        if (savedInstanceState != null) {
            dismiss();
        }

        if (getArguments().isEmpty()) {
            throw new DataException("Use TimePickerFragment.newInstance instead of "
                    + "default constructor.");
        }
        int hour = getArguments().getInt("TimePickerFragment.Hour");
        int minute = getArguments().getInt("TimePickerFragment.Minute");
        isStart = getArguments().getBoolean("TimePickerFragment.IsStart");

        // The clock uses 24-hour mode when the device is set to it.
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The target must implement TimeSetListener or this cast throws ClassCastException.
        TimeSetListener listener = (TimeSetListener) getTargetFragment();
        listener.onTimeSet(hourOfDay, minute, isStart);
    }
}
