/*
 * Shows the details of one device, received as a JSON string in the data extra, and opens an apply
 * screen or a history screen for it. initData parses the JSON into a bean, stores that bean on the
 * application object, and calls upUI to copy six of its fields into the text views. initView must
 * run first, because upUI writes to those views. The history button passes on the incoming code
 * extra and, when parsing succeeded, the device's item code.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.SheBeiInfomationBean;

public class SheBeiInfomationActivity extends Activity {
    private LinearLayout include_head_ll_left;
    private LinearLayout icclude_head_ll_right;
    /**
     * Application object that holds the current device bean for the whole app.
     */
    private MyApplication app;
    private Intent intent;
    private Gson gson;
    private SheBeiInfomationBean sheBeiInfomationBean;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private Button btn_shenqing;
    private Button btn_hestroy;
    /**
     * The code extra from the launching intent, kept only to pass on to the history screen.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_bei_infomation);

        initView();
        initData();
        setLisenter();
    }

    private void initView() {
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
        icclude_head_ll_right = (LinearLayout) findViewById(R.id.icclude_head_ll_right);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);

        btn_shenqing = (Button) findViewById(R.id.btn_shenqing);
        btn_hestroy = (Button) findViewById(R.id.btn_hestroy);
    }

    private void initData() {
        intent = getIntent();
        String data = intent.getStringExtra("data");

        code = intent.getStringExtra("code");

        app = (MyApplication) getApplication();
        gson = new Gson();
        // Gson returns null for a null string, so a missing "data" extra leaves the bean null, as
        // does data that is not JSON, such as an error page.
        try {
            sheBeiInfomationBean = gson.fromJson(data, SheBeiInfomationBean.class);
        } catch (JsonSyntaxException e) {
            sheBeiInfomationBean = null;
        }

        // This runs on every launch, so a failed parse replaces any earlier stored bean with null
        // rather than leaving the old device in place.
        app.setSheBeiInfomationBean(sheBeiInfomationBean);

        upUI();
    }

    private void upUI() {
        // With no bean, the six text views keep their layout text.
        if (sheBeiInfomationBean != null) {
            String itemCode = sheBeiInfomationBean.getItemCode();
            String area = sheBeiInfomationBean.getArea();
            String itemName = sheBeiInfomationBean.getItemName();
            String itemType = sheBeiInfomationBean.getItemType();
            String itemDesc = sheBeiInfomationBean.getItemDesc();
            String status = sheBeiInfomationBean.getStatus();


            // Fixed mapping: tv1 item code, tv2 area, tv3 name, tv4 type, tv5 description, tv6
            // status; a null field shows as empty text.
            tv1.setText(itemCode);
            tv2.setText(area);
            tv3.setText(itemName);
            tv4.setText(itemType);
            tv5.setText(itemDesc);
            tv6.setText(status);
        }

    }

    private void setLisenter() {
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
        icclude_head_ll_right.setOnClickListener(new MyOnClickListener());
        btn_shenqing.setOnClickListener(new MyOnClickListener());
        btn_hestroy.setOnClickListener(new MyOnClickListener());
    }


    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.include_head_ll_left:
                    SheBeiInfomationActivity.this.finish();
                    break;

                case R.id.btn_shenqing:
                    // Opens the apply screen without extras.
                    intent = new Intent(SheBeiInfomationActivity.this, ShebeiInfoShenqingActivity.class);
                    startActivity(intent);
                    break;

                case R.id.btn_hestroy:
                    intent = new Intent(SheBeiInfomationActivity.this, HistoryActivity.class);
                    // The incoming "code" is passed on unchanged, together with the device's own
                    // item code when a bean was parsed.
                    intent.putExtra("code", code);
                    if (sheBeiInfomationBean != null) {
                        intent.putExtra("itemCode", sheBeiInfomationBean.getItemCode());
                    }
                    startActivity(intent);
                    break;
            }
        }
    }
}
