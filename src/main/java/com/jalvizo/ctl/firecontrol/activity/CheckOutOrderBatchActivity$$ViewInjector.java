/*
 * Binds CheckOutOrderBatchActivity's annotated fields to views found in source through the
 * ButterKnife finder, and routes clicks on the two header layouts to the activity's onClick(View),
 * whose switch tells them apart by id. inject has to run after the activity's content view is set
 * so the ids can be found; reset sets every bound field back to null and removes no listeners.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;

public class CheckOutOrderBatchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CheckOutOrderBatchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_head_iv_left, "field 'includeHeadIvLeft'");
    target.includeHeadIvLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.include_head_tv_left, "field 'includeHeadTvLeft'");
    target.includeHeadTvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.include_head_ll_left, "field 'includeHeadLlLeft' and method 'onClick'");
    target.includeHeadLlLeft = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The title and the list need no listener, so the found view is cast and assigned in one step
    // instead of going through view.
    target.includeHeadTitle = (TextView) finder.findRequiredView(source, R.id.include_head_title, "field 'includeHeadTitle'");
    view = finder.findRequiredView(source, R.id.include_head_tv_right, "field 'includeHeadTvRight'");
    target.includeHeadTvRight = (TextView) view;
    // Both header layouts share one forwarding target, so making another view clickable here also
    // needs a matching case in the activity's onClick switch.
    view = finder.findRequiredView(source, R.id.icclude_head_ll_right, "field 'iccludeHeadLlRight' and method 'onClick'");
    target.iccludeHeadLlRight = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.listViewOrderbatch = (ListView) finder.findRequiredView(source, R.id.listView_orderbatch, "field 'listViewOrderbatch'");
  }

  public static void reset(CheckOutOrderBatchActivity target) {
    target.includeHeadIvLeft = null;
    target.includeHeadTvLeft = null;
    target.includeHeadLlLeft = null;
    target.includeHeadTitle = null;
    target.includeHeadTvRight = null;
    target.iccludeHeadLlRight = null;
    target.listViewOrderbatch = null;
  }
}
