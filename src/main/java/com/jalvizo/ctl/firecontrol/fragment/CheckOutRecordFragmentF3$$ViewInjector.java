/*
 * Binds the search bar of CheckOutRecordFragmentF3 from an inflated view by its id, and clears
 * that field again, so the fragment holds the widget only while its view exists.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

public class CheckOutRecordFragmentF3$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CheckOutRecordFragmentF3 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchBarlayout, "field 'searchBarlayout'");
    target.searchBarlayout = (SearchBarLayout) view;
  }

  public static void reset(CheckOutRecordFragmentF3 target) {
    target.searchBarlayout = null;
  }
}
