package com.jalvizo.ctl.firecontrol.wheelview;

/**
 * 
 * wheel的item数据接口.
 * 
 */
public interface WheelAdapter {

	/**
	 * 返回item的总数量
	 * @return the count of wheel items
	 */
   int getItemsCount();
   
   /**
    * 返回item
    * @param index
    * @return  the wheel item text
    */
  String getItem(int index);
  
  
	/**
	 * return the maximum length of the item
	 * @return the maximum length of wheel item
	 */
  int getMaximumLength();
}
