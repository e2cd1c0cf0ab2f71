/*
 * Maps between course icon and color resource ids and their positions in two fixed arrays of 14
 * icons and 8 colors; the index lookups are the inverse of iconAt and colorAt.
 */
package com.belsaren.studious.component;

import com.belsaren.studious.R;

public class CourseResources {

	private static int[] icons = { R.drawable.ic_course_physics,
			R.drawable.ic_course_math, R.drawable.ic_course_art,
			R.drawable.ic_course_biology, R.drawable.ic_course_geography,
			R.drawable.ic_course_programming, R.drawable.ic_course_history,
			R.drawable.ic_course_english, R.drawable.ic_course_finance,
			R.drawable.ic_course_chemistry, R.drawable.ic_course_cooking,
			R.drawable.ic_course_music, R.drawable.ic_course_writing,
			R.drawable.ic_course_psych};
	private static int[] colors = { R.color.course_blue, R.color.course_green,
			R.color.course_orange, R.color.course_pink, R.color.course_purple,
			R.color.course_red, R.color.course_teal, R.color.course_yellow };

	/**
	 * An index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public static int iconAt(int index) {
		return icons[index];
	}

	public static int indexOfIcon(int iconRes) {
		for (int i = 0; i < icons.length; i++) {
			if (icons[i] == iconRes)
				return i;
		}
		// An id not in the list gives 0, the same index as the physics icon.
		return 0;
	}

	public static int colorAt(int index) {
		return colors[index];
	}

	public static int indexOfColor(int colorRes) {
		for (int c = 0; c < colors.length; c++) {
			if (colors[c] == colorRes)
				return c;
		}
		return 0;
	}
}
