/*
 * Pair of callbacks marking the start and end of scrolling on a WheelView.
 */
package com.jalvizo.ctl.firecontrol.wheelview;

/**
 * Wheel scrolling listener interface
 * 
 */
public interface OnWheelScrollListener {
    /**
     * Invoked when scrolling begins. The matching onScrollingFinished marks its end.
     */
    void onScrollingStarted(WheelView wheel);
   /**
    * Callback method to be invoked when scrolling ended
    * @param wheel 
    */
    void onScrollingFinished(WheelView wheel);
}
