package com.jalvizo.ctl.firecontrol.wheelview;

/**
 * Wheel item click listener interface
 * 
 */
public interface OnWheelClickedListener {
	/**
 * Callback method to be invoked when current item clicked
 * @param wheel 
 * @param itemIndex 
 */
   void onItemClicked(WheelView wheel,int itemIndex);
}
