package com.belsaren.studious.activity;

/**
 * Provides interaction methods for each list item
 */
public interface ItemActionListener {

    /**
     * Open the item for viewing
     *
     * @param tab the tab of the item clicked on
     * @param taskIndex the index of the item clicked on
     */
    public void onItemOpen(int tab, int taskIndex);

    /**
     * The add button has been pressed
     *
     * @param tab the tab from which the add action originated
     * @param taskIndex the index the task will be located after being
     *                  inserted into Course
     */
    public void onItemAdd(int tab, int taskIndex);
}
