package com.belsaren.studious.activity;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

/**
 * Maps the position of a course to its associated fragment
 */
class FragmentTable {
    /**
     * The courses this table represents fragments for
     */
    final Courses courses;

    /**
     * Sparse array of the fragments, keyed by position
     */
    SparseArray fragments;

    /**
     * Creates a new fragment table
     *
     * @param count the initial capacity of the table
     */
    public FragmentTable(Courses courses, int count) {
        this.courses = courses;
        // count only sets the initial capacity; the array grows as fragments are put.
        fragments = new SparseArray(count);
    }

    /**
     * Retrieves a fragment at the given position
     *
     * @param position the position of the requested fragment
     * @return the requested fragment, if it exists, else null
     */
    public Fragment getFragment(int position) {
        // Positions that were never stored give null.
        return (fragments.get(position) == null) ? null :
                (Fragment) fragments.get(position);
    }

    /**
     * Stores a fragment at the given position
     *
     * @param fragment the new fragment to store
     * @param position the position of the new fragment
     */
    public void putFragment(Fragment fragment, int position) {
        // Replaces any fragment already stored at this position.
        fragments.put(position, fragment);
    }

    /**
     * Remove fragment and shift the fragments after it
     *
     * @param position the position in the list to remove the fragment
     */
    public void removeFragment(int position) {
        // Only shown positions hold keys, so the largest key bounds the shift and is deleted. For
        // example, with keys 0 to 3, removing 1 copies 2 into 1 and 3 into 2, then deletes 3.
        int last = fragments.size() == 0 ? position : Math.max(position, fragments.keyAt(fragments.size() - 1));
        for (; position < last; ++position)
            fragments.put(position, (Fragment) fragments.get(position+1));
        fragments.delete(last);
    }
}
