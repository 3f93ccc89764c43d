/*
 * Displays the fields of one history request in nine text views. onCreate looks up the views first
 * and then fills them from the list held by MyApplication, at the index given by the "position"
 * extra, so that list must already be filled by the screen that started this one. Tapping the
 * header's left area closes the screen.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.HistroyBean;

/**
 * Shows one request of a device's history, picked by the "position" extra from the list
 * HistoryActivity stored in MyApplication.
 */
public class HistroyInfoActivity extends Activity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histroy_info);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
        include_head_ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
    }

    private void initData() {
        // With no extra the index is 0, and an index past the end of the list makes get throw, so
        // the caller must pass a valid position.
        int position = getIntent().getIntExtra("position", 0);
        MyApplication app = (MyApplication) getApplication();
        HistroyBean.ApplyDetails applyDetails = app.getHistroyApplyList().get(position);
        tv1.setText(applyDetails.getCode());
        tv2.setText(applyDetails.getItemName());
        tv3.setText(applyDetails.getApplyType());
        tv4.setText(applyDetails.getDataSource());
        tv5.setText(applyDetails.getReceiveDate());
        tv6.setText(applyDetails.getAtDate());
        tv7.setText(applyDetails.getSiteDesc());
        tv8.setText(applyDetails.getSpecificPosition());
        // Shows the attachment count followed by 张, and a null list counts as 0; for example,
        // three attachments give "3张".
        tv9.setText((applyDetails.getAttachmentList() == null ? 0 : applyDetails.getAttachmentList().size()) + "张");
    }
}
