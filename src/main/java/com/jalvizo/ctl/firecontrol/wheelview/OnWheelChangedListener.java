/*
 * Callback that receives the old and new value whenever a WheelView's value changes.
 */
package com.jalvizo.ctl.firecontrol.wheelview;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel,int oldValue,int newValue);
}
