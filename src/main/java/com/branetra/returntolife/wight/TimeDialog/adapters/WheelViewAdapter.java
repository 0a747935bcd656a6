package com.branetra.returntolife.wight.TimeDialog.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 * 时间选择器  适配接口
 */
public interface WheelViewAdapter {
    /**
     * @return the number of items
     */
    int getItemsCount();

    /**
     * Gets view for specified item
     *
     * @param index       空间索引值
     * @param cachedView  先前使用的视图，或null
     * @param parent      附加父对象的视图
     * @return wheel item view
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Gets empty item view for specified wheel (in case when data pattern is cycled)
     *
     * @param cachedView the old view or null
     * @param parent     the wheel
     * @return empty item view
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
