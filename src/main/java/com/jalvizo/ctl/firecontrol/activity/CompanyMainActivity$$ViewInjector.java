/*
 * Binds CompanyMainActivity's views by id into its fields and routes six of them to the activity's
 * single onClick. inject must run after the activity's layout is set, because every lookup is
 * required. reset nulls the fields afterwards but leaves the click listeners on the views.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvizo.ctl.firecontrol.R;

public class CompanyMainActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with its description string when the id is missing from
   * source. A layout change that drops any of these ids therefore breaks inject.
   */
  public static void inject(ButterKnife.Finder finder, final CompanyMainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_com_title_back, "field 'llComTitleBack' and method 'onClick'");
    target.llComTitleBack = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_com_title_1, "field 'ivComTitle1' and method 'onClick'");
    target.ivComTitle1 = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // ivComTitle2 and btnFireSystem are only assigned; no click listener is attached to them here.
    target.ivComTitle2 = (ImageView) finder.findRequiredView(source, R.id.iv_com_title_2, "field 'ivComTitle2'");
    view = finder.findRequiredView(source, R.id.viewpager_com, "field 'viewpagerCom'");
    target.viewpagerCom = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.btnHomePage, "field 'btnHomePage'");
    target.btnHomePage = (Button) view;
    view = finder.findRequiredView(source, R.id.homepage_text, "field 'homepageText'");
    target.homepageText = (TextView) view;
    view = finder.findRequiredView(source, R.id.homepage_layout, "field 'homepageLayout' and method 'onClick'");
    target.homepageLayout = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.btnFireSystem = (Button) finder.findRequiredView(source, R.id.btnFireSystem, "field 'btnFireSystem'");
    view = finder.findRequiredView(source, R.id.fire_text, "field 'fireText'");
    target.fireText = (TextView) view;
    view = finder.findRequiredView(source, R.id.fire_layout, "field 'fireLayout' and method 'onClick'");
    target.fireLayout = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.btnAlarmSystem = (Button) finder.findRequiredView(source, R.id.btnAlarmSystem, "field 'btnAlarmSystem'");
    view = finder.findRequiredView(source, R.id.btnEquipment, "field 'btnEquipment'");
    target.btnEquipment = (Button) view;
    view = finder.findRequiredView(source, R.id.alarm_text, "field 'alarmText'");
    target.alarmText = (TextView) view;
    view = finder.findRequiredView(source, R.id.equipment_text, "field 'equipment_text'");
    target.equipment_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.alarm_layout, "field 'alarmLayout' and method 'onClick'");
    target.alarmLayout = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // equipment_layout only gets a listener. No field receives this view, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.equipment_layout, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the fifteen bound fields so the activity no longer holds the views. The listeners
   * attached in inject are not removed.
   */
  public static void reset(CompanyMainActivity target) {
    target.llComTitleBack = null;
    target.ivComTitle1 = null;
    target.ivComTitle2 = null;
    target.viewpagerCom = null;
    target.btnHomePage = null;
    target.homepageText = null;
    target.homepageLayout = null;
    target.btnFireSystem = null;
    target.fireText = null;
    target.fireLayout = null;
    target.btnAlarmSystem = null;
    target.btnEquipment = null;
    target.alarmText = null;
    target.equipment_text = null;
    target.alarmLayout = null;
  }
}
