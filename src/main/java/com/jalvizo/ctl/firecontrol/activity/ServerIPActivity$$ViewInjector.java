/*
 * Binds the views of ServerIPActivity to its fields and routes clicks on three views to its
 * onClick. inject looks up each view by id in the given source through the Finder and assigns it
 * straight to the target's field, so those fields cannot be private. reset clears the four field
 * references but leaves the click listeners in place.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;

public class ServerIPActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.jalvizo.ctl.firecontrol.activity.ServerIPActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so all seven ids must exist.
    view = finder.findRequiredView(source, R.id.include_head_tv_left, "field 'includeHeadTvLeft'");
    target.includeHeadTvLeft = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.include_head_title, "field 'includeHeadTitle'");
    target.includeHeadTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.et_ip, "field 'etIp'");
    target.etIp = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_port, "field 'etPort'");
    target.etPort = (android.widget.EditText) view;
    // The back area, cancel and OK all share the single onClick, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.include_head_ll_left, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.jalvizo.ctl.firecontrol.activity.ServerIPActivity target) {
    target.includeHeadTvLeft = null;
    target.includeHeadTitle = null;
    target.etIp = null;
    target.etPort = null;
  }
}
