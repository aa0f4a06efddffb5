package com.star.fablabd.widget.wheel;

/**
 * Wheel scrolled listener interface.
 * 车轮滚边监听
 * <p>The onScrollingStarted() method is called when the wheel
 *  started scrolling.\
 *  当滚轮滚动开始调该法
 * <p>The onScrollingFinished() method is called when the wheel
 *  has been stopped scrolling.
 *  当滚动停止调该方发
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 涨轮滚动开始
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * 滚动结束
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
