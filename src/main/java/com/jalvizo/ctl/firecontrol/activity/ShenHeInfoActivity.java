/*
 * Fills eleven text views with one plan to review, taken from the exam plan list in MyApplication
 * at the "position" extra. The header and three buttons are wired to the same click listener
 * class. Every screen it opens gets that same position, so each one refers to the same list entry.
 * The photo screen's atta extra picks the set to show: 0 for the request's photos, 1 for the
 * plan's attachments.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.ShenHeBean;

/**
 * Shows one plan to review, picked by the "position" extra from the list ShenHeActivity stored in
 * MyApplication. It opens the request's photos (atta 0), the plan's attachments (atta 1) and the
 * check screen.
 */
public class ShenHeInfoActivity extends Activity {

    private LinearLayout include_head_ll_left;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private TextView tv10;
    private TextView tv11;
    private Button btn_apply_pic;
    private Button btn_plan_pic;
    private Button btn_chuli;
    /**
     * Index into the exam plan list, kept so the buttons pass the same entry on.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_he_info);
        initView();
        initData();
        setLisenter();
    }

    private void initView() {
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
        tv11 = (TextView) findViewById(R.id.tv11);
        btn_apply_pic = (Button) findViewById(R.id.btn_apply_pic);
        btn_plan_pic = (Button) findViewById(R.id.btn_plan_pic);
        btn_chuli = (Button) findViewById(R.id.btn_chuli);
    }

    private void initData() {
        // Defaults to 0 without the extra, and an index beyond the list makes get throw.
        position = getIntent().getIntExtra("position", 0);
        MyApplication app = (MyApplication) getApplication();
        ShenHeBean.ExamPlan examPlan = app.getExamPlanList().get(position);
        tv1.setText(examPlan.getApplyCode());
        tv2.setText(examPlan.getAreaName());
        // Contact and phone share one view, separated by a space; a null part appears as the text
        // null because of string concatenation.
        tv3.setText(examPlan.getAreaContacts() + " " + examPlan.getAreaTel());
        tv4.setText(examPlan.getItemName());
        tv5.setText(examPlan.getApplyType());
        tv6.setText(examPlan.getSiteDesc());
        tv7.setText(examPlan.getPlanType());
        tv8.setText(examPlan.getPlanDesc());
        tv9.setText(examPlan.getPlanFee());
        tv10.setText(examPlan.getPlanFinishDate());
        tv11.setText(examPlan.getSpecialMmatters());
    }

    private void setLisenter() {
        // Each view gets its own instance of the same listener, which decides what to do from the
        // clicked view's id.
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
        btn_apply_pic.setOnClickListener(new MyOnClickListener());
        btn_plan_pic.setOnClickListener(new MyOnClickListener());
        btn_chuli.setOnClickListener(new MyOnClickListener());
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.include_head_ll_left:
                    // Going back only finishes this screen; no result is returned to the caller.
                    finish();
                    break;
                case R.id.btn_apply_pic:
                    intent = new Intent(ShenHeInfoActivity.this, ShenHePhotoActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("atta", 0);
                    startActivity(intent);
                    break;
                case R.id.btn_plan_pic:
                    intent = new Intent(ShenHeInfoActivity.this, ShenHePhotoActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("atta", 1);
                    startActivity(intent);
                    break;
                // The check screen gets only the position, not the plan object itself.
                case R.id.btn_chuli:
                    intent = new Intent(ShenHeInfoActivity.this, ShenHeChuLiActivity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                    break;
            }
        }
    }
}
