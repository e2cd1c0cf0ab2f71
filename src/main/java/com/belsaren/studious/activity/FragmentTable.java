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
     * Remove the fragment and the fragments after it
     *
     * @param position the position in the list to remove the fragment
     */
    public void removeFragment(int position) {
        // Each fragment keeps the position it was made with, so the ones from the removed position
        // on would show another course: they are dropped, and a click makes them again.
        for (int i = fragments.size() - 1; i >= 0 && fragments.keyAt(i) >= position; --i)
            fragments.removeAt(i);
    }
}
