/*
 * Base activity that replaces the window title with layout_action_bar and wires its buttons.
 * Subclasses call setupActionBar once their layout exists; it binds the views, then shows or hides
 * the title, calendar and add buttons. The title and add buttons both toggle the add-course and
 * add-task pair. Clicks on that pair go to the abstract onAddCourse and onAddTask.
 */
package com.belsaren.studious.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belsaren.studious.R;

public abstract class ActionBarFragmentActivity extends FragmentActivity {
	private Button titleButton;
	private ImageButton calendarButton;
	private ImageButton addButton;
	private Button addCourseButton;
	private Button addTaskButton;
	
	boolean hasCourseActions;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this runs ahead of
		// super.onCreate and any subclass setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
	}
	
	private void bindActionBarViews() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_action_bar);
		titleButton = (Button) findViewById(R.id.layout_action_bar_title_textview);
		calendarButton = (ImageButton) findViewById(R.id.layout_action_bar_calendar_button);
		addButton = (ImageButton) findViewById(R.id.layout_action_bar_add_button);
		addCourseButton = (Button) findViewById(R.id.layout_action_bar_add_course);
		// Only some layouts contain the add-course button. Its presence decides whether add-task
		// is looked up and whether the pair gets listeners.
		hasCourseActions = addCourseButton != null;
		if (hasCourseActions) {
			addTaskButton = (Button) findViewById(R.id.layout_action_bar_add_task);
		}
	}
	
	protected abstract void onAddCourse();
	protected abstract void onAddTask();
	
	// Toggles the add course / add task buttons
	private void toggleAddButtons() {
		// Expects hasCourseActions to be true, since it reads both buttons. They always change
		// together, keyed on add-course's visibility.
		if (addCourseButton.getVisibility() == View.GONE) {
			addCourseButton.setVisibility(View.VISIBLE);
			addTaskButton.setVisibility(View.VISIBLE);
		} else {
			addCourseButton.setVisibility(View.GONE);
			addTaskButton.setVisibility(View.GONE);
		}
	}
	
	// Hook methods
	
	protected void onActionBarShown() {
	}
	
	protected void onActionBarHidden() {
	}
	
	/**
	 * Needs setupActionBar to have bound the views in a layout that has the add-task button.
	 */
	public void setAddTaskText(String text) {
		addTaskButton.setText(text);
		addTaskButton.invalidate();
	}

	protected void setupActionBar(String title, boolean isTitleActivated, boolean isCalendarActivated, boolean isAddActivated) {
		bindActionBarViews();
		// Sony devices get their own action bar background colour.
		if (Build.BRAND.equals("Sony")) {
			findViewById(R.id.layout_action_bar_background).setBackgroundColor(getResources().getColor(R.color.action_bar_background_sony));
		}
		titleButton.setText(title);
		// An inactive title loses its drawables, clicks and focus, leaving plain text.
		if (!isTitleActivated) {
			titleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			titleButton.setClickable(false);
			titleButton.setFocusable(false);
		} else {
			titleButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleAddButtons();
				}
			} );
		}
		if (!isCalendarActivated) {
			calendarButton.setVisibility(View.GONE);
		}
		// The listener is set even when the button is hidden; it only shows a toast saying no
		// custom implementation is offered yet.
		calendarButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getBaseContext(), "暂不提供自定义实现", Toast.LENGTH_SHORT).show();
			}
		});
		if (!isAddActivated) {
			addButton.setVisibility(View.GONE);
		} else {
			addButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleAddButtons();
				}
			} );
		}
		if (hasCourseActions) {
			addCourseButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onAddCourse();
				}
			} );
			addTaskButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onAddTask();
				}
			} );
		}
	}
}
