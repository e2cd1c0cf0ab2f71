/*
 * Edits one course's Info: its name, icon, color, phone state and a list of weekly time slots,
 * each shown as a row of days, start and end buttons. The Info comes from newInstance arguments or
 * from saved state in onCreate, and onSaveInstanceState writes it back so edits survive
 * recreation. Picker dialogs are opened with this fragment as their target and report back through
 * the four listener interfaces it implements, which write into info and refresh the matching
 * button. Row buttons carry their slot index as an Integer tag, which is how the callbacks find
 * the CourseTime to change.
 */
package com.belsaren.studious.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belsaren.studious.R;
import com.belsaren.studious.courseedit.dialog.ColorPickListener;
import com.belsaren.studious.courseedit.dialog.ColorPickerFragment;
import com.belsaren.studious.courseedit.dialog.DayPickerDialogFragment;
import com.belsaren.studious.courseedit.dialog.DaysSelectedListener;
import com.belsaren.studious.courseedit.dialog.IconPickerDialogFragment;
import com.belsaren.studious.courseedit.dialog.IconSelectionListener;
import com.belsaren.studious.courseedit.dialog.TimePickerFragment;
import com.belsaren.studious.courseedit.dialog.TimeSetListener;
import com.belsaren.studious.component.CourseTime;
import com.belsaren.studious.component.Info;
import com.belsaren.studious.ui.CheckableImageButton;

// Used for course information
public class CourseInfoFragment extends Fragment implements TimeSetListener, ColorPickListener,
        DaysSelectedListener, IconSelectionListener {

    // Activity
    Activity activity;

    // Listeners
    ListCallback listCallback;
    /**
     * Built once in createListeners and shared by every schedule row; addRow tags each button with
     * its slot index because the same instance serves all rows.
     */
    private View.OnClickListener daysClickListener;
    private View.OnClickListener startClickListener;
    private View.OnClickListener endClickListener;
    private View.OnClickListener addFirstRowListener;
    private View.OnClickListener removeRowListener;

    // Course info
    Info info;
    /**
     * Kept from onCreateView so addRow can inflate rows once the view is built.
     */
    LayoutInflater inflater;

    // Responsive views
    CheckableImageButton stateButton;
    /**
     * Set by showDaysPicker to the days button that opened the picker; onDaysSelected reads its
     * tag to find the slot and writes the new label into it.
     */
    Button daysButton;
    /**
     * onTimeSet reads its tag to pick the slot and writes the new start or end label into it.
     */
    Button timeButton;
    /**
     * One child row per slot, so child index equals slot index while rows are added in order.
     */
    LinearLayout scheduleHolder;
    private ImageButton iconButton;

    // Create a new instance
    public static CourseInfoFragment newInstance(Info info) {
        // Info goes under the key onCreate reads when there is no saved state; without arguments
        // onCreate throws.
        CourseInfoFragment fragment = new CourseInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("Argument.Info", info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from onCreate, which runs before onCreateView, so the listeners exist when addRow
     * hands them to the row buttons; rows built earlier would get null listeners.
     */
    private void createListeners() {
        daysClickListener = new SelectButtonClickListener(this);
        startClickListener = new StartTimeClickListener(this);
        endClickListener = new EndTimeClickListener(this);
        addFirstRowListener = new AddTimeSlotClickListener(this);
        removeRowListener = new RemoveTimeSlotClickListener(this);
    }

    /**
     * Inflates and appends the row for slot position, labelling its buttons from that CourseTime.
     * Rows must be added in order 0, 1, 2, because the row at position - 1 is looked up as the
     * holder's previous child.
     */
    void addRow(LinearLayout holder, LayoutInflater inflater, final int position) {
        CourseTime time = info.getTimes().get(position);
        LinearLayout row = (LinearLayout) inflater.inflate(
                R.layout.layout_courseinfo_schedule_row, null, false);
        // This local shadows the daysButton field, which only showDaysPicker sets.
        Button daysButton = (Button) row.findViewById(R.id.layout_courseinfo_row_days_button);
        daysButton.setText(time.getDaysLabel());
        daysButton.setOnClickListener(daysClickListener);
        daysButton.setTag(position);
        Button startButton = (Button) row.findViewById(R.id.layout_courseinfo_row_start_button);
        startButton.setOnClickListener(startClickListener);
        startButton.setText(time.getStartLabel());
        startButton.setTag(position);
        Button endButton = (Button) row.findViewById(R.id.layout_courseinfo_row_end_button);
        endButton.setOnClickListener(endClickListener);
        endButton.setText(time.getEndLabel());
        endButton.setTag(position);
        ImageButton addButton = (ImageButton) row
                .findViewById(R.id.layout_courseinfo_row_add_imagebutton);
        // Row 0 always carries the add button; every later row carries a remove button.
        if (position == 0) {
            addButton.setOnClickListener(addFirstRowListener);
            addButton.setImageResource(R.drawable.ic_button_add);
            addButton.setTag(position);
        } else {
            addButton.setOnClickListener(removeRowListener);
            // Only row 0 and the newest row keep a visible button: with three slots, adding row 2
            // hides row 1's remove button, leaving row 0's add and row 2's remove. Position 1 is
            // skipped so row 0's add button is never hidden.
            if (position != 1) {
                holder.getChildAt(position - 1)
                        .findViewById(R.id.layout_courseinfo_row_add_imagebutton)
                        .setVisibility(View.INVISIBLE);
            }
            addButton.setTag(position);
        }
        holder.addView(row);
    }

    /**
     * Row 0 is never removed. After removing row n, row n - 1's button is made visible again,
     * undoing the hiding in addRow; removing row 2 of three re-shows row 1's remove button, and
     * for n = 1 row 0's add button was already visible. Only views change here, not
     * info.getTimes().
     */
    void removeRow(LinearLayout holder, int position) {
        if (position > 0) {
            holder.removeViewAt(position);
            holder.getChildAt(position - 1)
                    .findViewById(R.id.layout_courseinfo_row_add_imagebutton)
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setting this fragment as target lets ColorItemClickListener call onColorPicked here. The
     * activity must be a FragmentActivity for the support fragment manager cast.
     */
    final void showColorPicker() {
        DialogFragment dialog = new ColorPickerFragment();
        dialog.setTargetFragment(this, 0);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "ColorPickerFragment");
    }

    /**
     * Remembers the clicked button so onDaysSelected can update it, and passes the slot's current
     * days to the dialog.
     */
    final void showDaysPicker(Button target, int position) {
        daysButton = target;
        DialogFragment dialog = DayPickerDialogFragment.newInstance(info.getTimes()
                .get(position).getDays());
        dialog.setTargetFragment(this, 0);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "daysPicker");
    }

    /**
     * isStart picks which of the slot's times the dialog opens at and is handed back in onTimeSet;
     * for slot 1 with isStart false the dialog opens at slot 1's end hour and minute.
     */
    void showTimePicker(int position, boolean isStart) {
        CourseTime time = info.getTimes().get(position);
        int startHour = time.getStartHour();
        DialogFragment dialog = TimePickerFragment.newInstance(isStart ? startHour : time.getEndHour(),
                isStart ? time.getStartMinute() : time.getEndMinute(), isStart);
        dialog.setTargetFragment(this, 0);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "timePicker");
    }

    /**
     * The target is this fragment, which implements IconSelectionListener.
     */
    final void showIconPicker() {
        DialogFragment dialog = new IconPickerDialogFragment();
        dialog.setTargetFragment(this, 0);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "IconPickerFragment");
    }

    /**
     * position is a state button tag from 0 to 3; any other value shows a toast with empty text.
     */
    void showStateToast(int position) {
        String toast = "";
        switch (position) {
            case 0:
                toast = "Phone will make no sounds during class.";
                break;
            case 1:
                toast = "Phone will vibrate when you are called or texted during class.";
                break;
            case 2:
                toast = "Phone will be in airplane mode during class. You will receive no calls or texts until after class.";
                break;
            case 3:
                toast = "Phone settings will not be changed during class.";
                break;
        }
        Toast.makeText(activity, toast, Toast.LENGTH_LONG).show();
    }

    /**
     * Tags 0 to 3 match the cases in showStateToast. Any getPhoneState() value outside 0 to 2
     * checks the default button, and stateButton always holds the checked one.
     */
    private void setupStateButtons(View rootView) {
        // A single listener serves all four buttons; the Integer tags tell them apart.
        DayButtonClickListener listener = new DayButtonClickListener(this);
        CheckableImageButton silent = (CheckableImageButton) rootView
                .findViewById(R.id.fragment_courseinfo_state_silent_button);
        silent.setTag(0);
        silent.setOnClickListener(listener);
        CheckableImageButton vibrate = (CheckableImageButton) rootView
                .findViewById(R.id.fragment_courseinfo_state_vibrate_button);
        vibrate.setTag(1);
        vibrate.setOnClickListener(listener);
        CheckableImageButton airplane = (CheckableImageButton) rootView
                .findViewById(R.id.fragment_courseinfo_state_airplane_button);
        airplane.setTag(2);
        airplane.setOnClickListener(listener);
        CheckableImageButton scheduled = (CheckableImageButton) rootView
                .findViewById(R.id.fragment_courseinfo_state_default_button);
        scheduled.setTag(3);
        scheduled.setOnClickListener(listener);
        switch (info.getPhoneState()) {
            case 0:
                silent.setChecked(true);
                stateButton = silent;
                break;
            case 1:
                vibrate.setChecked(true);
                stateButton = vibrate;
                break;
            case 2:
                airplane.setChecked(true);
                stateButton = airplane;
                break;
            default:
                scheduled.setChecked(true);
                stateButton = scheduled;
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_courseinfo, container, false);

        // Name and icon
        final EditText nameEdit = (EditText) rootView
                .findViewById(R.id.fragment_courseinfo_name_edittext);
        nameEdit.setText(info.getName());
        iconButton = (ImageButton) rootView.findViewById(R.id.fragment_courseinfo_icon_button);
        // mutate() gives this drawable its own state, so the black multiply filter does not tint
        // other uses of the same icon resource.
        Drawable icon = getResources().getDrawable(info.getIconRes());
        icon.mutate();
        icon.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        iconButton.setImageDrawable(icon);
        iconButton.setOnClickListener(new CancelClickListener(this));

        // Handle color button
        ImageButton colorButton = (ImageButton) rootView
                .findViewById(R.id.fragment_courseinfo_color_button);
        colorButton.setOnClickListener(new ResetClickListener(this));

        // Handle schedule buttons
        scheduleHolder = (LinearLayout) rootView
                .findViewById(R.id.fragment_courseinfo_schedule_holder);
        // Rows are added in slot order, as addRow requires.
        for (int i = 0; i < info.getTimes().size(); i++) {
            addRow(scheduleHolder, this.inflater, i);
        }

        // Save button click
        Button saveButton = (Button) rootView.findViewById(R.id.button_save);
        // The EditText itself is passed along, since this class never copies the typed name into
        // info.
        saveButton.setOnClickListener(new SaveClickListener(this, nameEdit));
        // Cancel button click
        Button cancelButton = (Button) rootView.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new FinishClickListener(this));

        // State buttons
        setupStateButtons(rootView);
        return rootView;
    }

    @Override
    public void onTimeSet(int hour, int minute, boolean isStart) {
        // The slot comes from timeButton's tag; isStart decides whether the start or the end time
        // and label change.
        CourseTime time = info.getTimes().get((Integer) timeButton.getTag());
        if (isStart) {
            time.setStartTime(hour, minute);
            timeButton.setText(time.getStartLabel());
        } else {
            time.setEndTime(hour, minute);
            timeButton.setText(time.getEndLabel());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a ListCallback fails here, rethrown as a ClassCastException naming
        // the activity.
        try {
            listCallback = (ListCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentFinishListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for toasts and for the support fragment manager used by the pickers.
        activity = getActivity();

        // Saved state is checked first so edits made before recreation win over the original
        // newInstance argument; with neither, DataException is thrown.
        if (savedInstanceState != null) {
            info = savedInstanceState.getParcelable("CourseInfoFragment.Info");
        } else {
            if (getArguments() != null) {
                info = getArguments().getParcelable("Argument.Info");
            } else
                throw new DataException("Use CourseInfoFragment.newInstance instead of "
                        + "default constructor.");
        }

        // Runs after info is set and before onCreateView builds the rows.
        createListeners();
    }

    @Override
    public void onDaysSelected(boolean[] days) {
        // daysButton was set by showDaysPicker before the dialog opened.
        CourseTime time = info.getTimes().get((Integer) daysButton.getTag());
        time.setDays(days);
        daysButton.setText(time.getDaysLabel());
    }

    @Override
    public void onIconSelected(int iconRes) {
        info.setIconRes(iconRes);
        // Same tinting as onCreateView so the new icon matches.
        Drawable icon = getResources().getDrawable(iconRes);
        icon.mutate();
        icon.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        iconButton.setImageDrawable(icon);
    }

    @Override
    public void onColorPicked(int colorRes) {
        // Only info changes; no view in this fragment shows the color.
        info.setColorRes(colorRes);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key read back in onCreate when the fragment is recreated.
        outState.putParcelable("CourseInfoFragment.Info", info);
    }

    /**
     * Checks slots in list order and returns on the first bad one: -1 when a slot's days label is
     * "none", 0 when its start is not before its end, 1 when all pass or the list is empty. A slot
     * with no days and bad times returns -1, since the days check runs first.
     */
    final int validateSchedule() {
        for (CourseTime time : info.getTimes()) {
            if (time.getDaysLabel().equals("none"))
                return -1;
            else if (time.getStartMillis() >= time.getEndMillis())
                return 0;
        }
        return 1;
    }
}
