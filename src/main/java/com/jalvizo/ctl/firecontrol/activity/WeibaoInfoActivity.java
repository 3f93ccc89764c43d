/*
 * Shows one repair request, read from MyApplication's apply list at the "position" extra, and
 * hands that same position to the plan screen. onCreate looks up the views, fills them and then
 * sets listeners, in that order, because filling needs the views. Status codes become words: 0 is
 * 申请, 1 is 方案维护, and every other value, including null, is 审核退回.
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
import com.jalvizo.ctl.firecontrol.bean.WeiBaoWeixiuBean;

/**
 * Shows one repair request, picked by the "position" extra from the list WeiBaoActivity stored in
 * MyApplication, and opens WeibaoChuLiActivity to make its plan.
 */
public class WeibaoInfoActivity extends Activity {

    private LinearLayout include_head_ll_left;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private Button btn_chuli;
    /**
     * Index of the shown request in the apply list, reused when opening the plan screen.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibao_info);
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
        btn_chuli = (Button) findViewById(R.id.btn_chuli);
    }

    private void initData() {
        // Defaults to 0, and a position outside the list makes get throw.
        position = getIntent().getIntExtra("position", 0);
        MyApplication app = (MyApplication) getApplication();
        WeiBaoWeixiuBean.ApplyDetails applyDetails = app.getApplyList().get(position);
        tv1.setText(applyDetails.getCode());
        // Calling equals on the constant keeps a null status from throwing; a null status simply
        // falls through to the last branch.
        if ("0".equals(applyDetails.getStatus())) {
            tv2.setText("申请");
        } else if ("1".equals(applyDetails.getStatus())) {
            tv2.setText("方案维护");
        } else {
            tv2.setText("审核退回");
        }
        tv3.setText(applyDetails.getArea());
        tv4.setText(applyDetails.getItemName());
        tv5.setText(applyDetails.getApplyType());
        tv6.setText(applyDetails.getReceiveDate());
        tv7.setText(applyDetails.getSiteDesc());
        tv8.setText(applyDetails.getInputUser());
    }

    private void setLisenter() {
        // Both views use the same listener class, which branches on the view id; any other id does
        // nothing.
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
        btn_chuli.setOnClickListener(new MyOnClickListener());
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_head_ll_left:
                    finish();
                    break;
                case R.id.btn_chuli:
                    // Only the index is passed on, not the request object.
                    Intent intent = new Intent(WeibaoInfoActivity.this, WeibaoChuLiActivity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                    break;
            }
        }
    }
}
