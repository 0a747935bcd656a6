package com.branetra.returntolife.wight.TimeDialog;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() and onScrollingFinished() methods are called whenever the wheel view
 * is scrolled.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when the wheel view is scrolling
     *
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when the wheel view scrolling is ended
     *
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
