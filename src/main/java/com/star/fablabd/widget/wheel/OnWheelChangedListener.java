package com.star.fablabd.widget.wheel;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions has changed:
 * <li> New Wheel position is set (e.g. during dragging or just setting up current item)
 * <p>Wheel view is not notified about each intermediate position during dragging
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * 当前项改变
     * @param wheel the wheel view
     * @param oldValue the old value of current item
     *                 是 原前滑轮
     * @param newValue the new value of current item
     *
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
