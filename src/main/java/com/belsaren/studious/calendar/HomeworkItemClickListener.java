/*
 * Opens a tapped homework through the host activity's ItemActionListener.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.belsaren.studious.activity.ItemActionListener;

class HomeworkItemClickListener implements AdapterView.OnItemClickListener
{
	final HomeworkListFragment fragment;

	HomeworkItemClickListener(HomeworkListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		((ItemActionListener) fragment.getActivity()).onItemOpen(0, position);
	}
}
