/*
 * Supplies a wheel with its item count and item views, recycling views passed back as convertView.
 * It also lets observers register for data-change notices.
 */
package com.jalvizo.ctl.firecontrol.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	
   /**
    * Item indexes passed to getItem are expected to fall in the range 0 to this count minus one.
    */
   int getItemsCount();
   
   /**
    * 
    * @param index
    * @param convertView 重用view
    * @param parent 父视图
    * @return item的View
    */
   View getItem(int index,View convertView,ViewGroup parent);
   
   /**
    * 返回空item的View
    * @param convertView 重用view
    * @param parent 父视图
    */
   View getEmptyItem(View convertView,ViewGroup parent);
   
   /**
    * Observers are registered here so that they can be told when the adapter's data changes.
    */
   void registerDataSetObserver(DataSetObserver observer);
   
   void unregisterDataSetObserver(DataSetObserver observer);
}
