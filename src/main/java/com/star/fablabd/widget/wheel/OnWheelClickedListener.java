package com.star.fablabd.widget.wheel;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked
 * <li> New Wheel position is set
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * 当前项点击
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     *                    index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
