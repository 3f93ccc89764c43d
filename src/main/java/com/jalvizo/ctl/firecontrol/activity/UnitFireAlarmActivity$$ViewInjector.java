/*
 * Binds UnitFireAlarmActivity's header, search bar, list and waiting-text views from the given
 * source by ID, and clears them again. inject looks each view up, casts it to its field's type and
 * assigns it. The header's left area also gets a click listener that calls the activity's onClick.
 * reset nulls the same six fields.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

public class UnitFireAlarmActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UnitFireAlarmActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an ID is absent, so the layout must
    // contain all six views.
    view = finder.findRequiredView(source, R.id.include_head_tv_left, "field 'includeHeadTvLeft'");
    target.includeHeadTvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.include_head_ll_left, "field 'includeHeadLlLeft' and method 'onClick'");
    target.includeHeadLlLeft = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.include_head_title, "field 'includeHeadTitle'");
    target.includeHeadTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.searchBarlayout, "field 'searchBarlayout'");
    target.searchBarlayout = (SearchBarLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_wait, "field 'tvWait'");
    target.tvWait = (TextView) view;
  }

  public static void reset(UnitFireAlarmActivity target) {
    target.includeHeadTvLeft = null;
    target.includeHeadLlLeft = null;
    target.includeHeadTitle = null;
    target.searchBarlayout = null;
    target.listview = null;
    target.tvWait = null;
  }
}
