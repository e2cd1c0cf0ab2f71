package com.belsaren.studious;

/**
 * Class containing the valid ids for Attr and Styleable resources.
 */
public final class StyleableIds
{
	/**
	 * Each index constant below is the position of its attribute in this array, so reordering an
	 * array means renumbering its indices.
	 */
	public static final int[] CheckableImageButton =
		{ R.attr.is_checked,
		R.attr.personality };

	/**
	 * Leading zeros make these octal literals: 0000, 0001 and 0002 equal 0, 1 and 2, but 0010
	 * would be 8.
	 */
	public static final int CheckableImageButton_is_checked = 0000;
	public static final int CheckableImageButton_personality = 0001;

	public static final int[] RowLayout =
		{ android.R.attr.horizontalSpacing,
		android.R.attr.verticalSpacing };

	public static final int RowLayout_android_horizontalSpacing = 0000;
	public static final int RowLayout_android_verticalSpacing = 0001;

	public static final int[] SwipeyTabs =
		{ R.attr.bottomBarColor,
		R.attr.bottomBarHeight,
		R.attr.tabIndicatorHeight };

	public static final int SwipeyTabs_bottomBarColor = 0000;
	public static final int SwipeyTabs_bottomBarHeight = 0001;
	public static final int SwipeyTabs_tabIndicatorHeight = 0002;
}
