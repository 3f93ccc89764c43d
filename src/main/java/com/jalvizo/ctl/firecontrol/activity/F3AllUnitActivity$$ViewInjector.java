/*
 * Binds F3AllUnitActivity's six annotated view fields by looking each id up through the
 * ButterKnife Finder, casting the view and assigning it to the target. The back row also gets a
 * click listener that forwards to target.onClick. reset clears the same six fields to null. Each
 * findRequiredView call carries a description, which is used for the failure message when the id
 * is absent from the layout.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

public class F3AllUnitActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.jalvizo.ctl.firecontrol.activity.F3AllUnitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_head_tv_left, "field 'includeHeadTvLeft'");
    target.includeHeadTvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.include_head_ll_left, "field 'includeHeadLlLeft' and method 'onClick'");
    target.includeHeadLlLeft = (LinearLayout) view;
    // The listener keeps the final target and calls its onClick with the clicked view, so the
    // switch there sees this row's id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include_head_title, "field 'includeHeadTitle'");
    target.includeHeadTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.searchBarlayout, "field 'searchBarlayout'");
    target.searchBarlayout = (SearchBarLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
    target.tvLoading = (TextView) view;
  }

  /**
   * Nulls every bound field so the activity no longer holds its views.
   */
  public static void reset(com.jalvizo.ctl.firecontrol.activity.F3AllUnitActivity target) {
    target.includeHeadTvLeft = null;
    target.includeHeadLlLeft = null;
    target.includeHeadTitle = null;
    target.searchBarlayout = null;
    target.listview = null;
    target.tvLoading = null;
  }
}
