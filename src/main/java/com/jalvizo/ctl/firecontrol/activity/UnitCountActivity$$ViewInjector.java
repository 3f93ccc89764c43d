/*
 * Binds UnitCountActivity's annotated fields to the views with matching ids and wires the header's
 * left container to the activity's onClick. inject looks each view up from source through the
 * finder and casts it to the field's type. reset sets the same fields back to null.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;

public class UnitCountActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given description when an id is missing from source, so each
   * id must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.jalvizo.ctl.firecontrol.activity.UnitCountActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_head_tv_left, "field 'includeHeadTvLeft'");
    target.includeHeadTvLeft = (TextView) view;
    // The same view is stored in a field and gets the click listener, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.include_head_ll_left, "field 'includeHeadLlLeft' and method 'onClick'");
    target.includeHeadLlLeft = (LinearLayout) view;
    // The listener ignores the clicked view and calls the activity's no-argument onClick, which
    // finishes it.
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
    // Bindings follow the activity's field declaration order (1, 5, 9, 12, 2, ...), but each
    // tvCountN still pairs with tv_count_N.
    view = finder.findRequiredView(source, R.id.tv_count_1, "field 'tvCount1'");
    target.tvCount1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_5, "field 'tvCount5'");
    target.tvCount5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_9, "field 'tvCount9'");
    target.tvCount9 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_12, "field 'tvCount12'");
    target.tvCount12 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_2, "field 'tvCount2'");
    target.tvCount2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_6, "field 'tvCount6'");
    target.tvCount6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_10, "field 'tvCount10'");
    target.tvCount10 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_13, "field 'tvCount13'");
    target.tvCount13 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_3, "field 'tvCount3'");
    target.tvCount3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_7, "field 'tvCount7'");
    target.tvCount7 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_11, "field 'tvCount11'");
    target.tvCount11 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_4, "field 'tvCount4'");
    target.tvCount4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_8, "field 'tvCount8'");
    target.tvCount8 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_14, "field 'tvCount14'");
    target.tvCount14 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_15, "field 'tvCount15'");
    target.tvCount15 = (TextView) view;
  }

  /**
   * Clears all 18 fields bound in inject: three header views and fifteen counters.
   */
  public static void reset(com.jalvizo.ctl.firecontrol.activity.UnitCountActivity target) {
    target.includeHeadTvLeft = null;
    target.includeHeadLlLeft = null;
    target.includeHeadTitle = null;
    target.tvCount1 = null;
    target.tvCount5 = null;
    target.tvCount9 = null;
    target.tvCount12 = null;
    target.tvCount2 = null;
    target.tvCount6 = null;
    target.tvCount10 = null;
    target.tvCount13 = null;
    target.tvCount3 = null;
    target.tvCount7 = null;
    target.tvCount11 = null;
    target.tvCount4 = null;
    target.tvCount8 = null;
    target.tvCount14 = null;
    target.tvCount15 = null;
  }
}
