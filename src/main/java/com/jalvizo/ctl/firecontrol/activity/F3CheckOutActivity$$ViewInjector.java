/*
 * Binds F3CheckOutActivity's header and tab views to its fields by resource id. Clicks on the back
 * area and on both tab buttons all go to the activity's single onClick, which tells them apart by
 * view id. reset clears those fields again.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;

public class F3CheckOutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final F3CheckOutActivity target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id; the quoted text describes the
    // binding for that failure.
    view = finder.findRequiredView(source, R.id.include_head_tv_left, "field 'includeHeadTvLeft'");
    target.includeHeadTvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.include_head_ll_left, "field 'includeHeadLlLeft' and method 'onClick'");
    target.includeHeadLlLeft = (LinearLayout) view;
    // Each of the three listeners forwards the clicked view unchanged, so onClick has to switch on
    // getId to decide what to do.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.includeHeadTitle = (TextView) finder.findRequiredView(source, R.id.include_head_title, "field 'includeHeadTitle'");
    view = finder.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onClick'");
    target.btnRecord = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onClick'");
    target.btnOrder = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.framelayout = (FrameLayout) finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
  }

  /**
   * Nulls the six fields that inject sets; the click listeners stay attached to their views.
   */
  public static void reset(F3CheckOutActivity target) {
    target.includeHeadTvLeft = null;
    target.includeHeadLlLeft = null;
    target.includeHeadTitle = null;
    target.btnRecord = null;
    target.btnOrder = null;
    target.framelayout = null;
  }
}
