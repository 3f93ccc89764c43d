/*
 * Binds FeedBackActivity's header texts and its suggestion and phone inputs to fields by resource
 * id. Clicks on the back area and on the cancel and ok buttons go to the activity's onClick, which
 * tells them apart by id.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;

public class FeedBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedBackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_head_tv_left, "field 'includeHeadTvLeft'");
    target.includeHeadTvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.include_head_title, "field 'includeHeadTitle'");
    target.includeHeadTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_suggestion, "field 'etSuggestion'");
    target.etSuggestion = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    // The back area and both buttons get a listener but no field, so reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.include_head_ll_left, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Cancel shares the same onClick as the back area and ok; only the view id passed along
    // differs.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the four view fields set in inject; the click listeners stay on their views.
   */
  public static void reset(FeedBackActivity target) {
    target.includeHeadTvLeft = null;
    target.includeHeadTitle = null;
    target.etSuggestion = null;
    target.etPhone = null;
  }
}
