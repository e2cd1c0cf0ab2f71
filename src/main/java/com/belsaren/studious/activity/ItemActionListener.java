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
     * The item has been long pressed, to edit or delete it
     *
     * @param tab the tab of the item long pressed
     * @param taskIndex the index of the item long pressed
     */
    public void onItemLongPress(int tab, int taskIndex);
}
