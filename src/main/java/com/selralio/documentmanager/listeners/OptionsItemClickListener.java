package com.selralio.documentmanager.listeners;

/**
 * This interface provides the index of item in pop up list when any option item selected and clicked.
 */
public interface OptionsItemClickListener {
    /**
     * Called once per click with the clicked item's position in the list.
     */
    void optionItemSelectedAtIndex(int index);
}
