package com.belsaren.studious.ui;

import android.widget.TextView;

/**
 * Supplies SwipeyTabs with one tab view per page of the pager it sits above.
 */
public interface TabStripAdapter {

	TextView getTab(int position, SwipeyTabs root);

	int getCount();
}
