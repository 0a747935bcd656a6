package com.branetra.returntolife.wight.TimeDialog;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
    /**
     * @return the number of items
     */
    int getItemsCount();

    /**
     * @return the max length of string items
     */
    int getMaximumLength();

    /**
     * Gets string item
     *
     * @param index the item index
     * @return the string item or null
     */
    String getItem(int index);
}
