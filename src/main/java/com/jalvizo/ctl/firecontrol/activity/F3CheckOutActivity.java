/*
 * Shows a two-tab screen: a header with a back area, and two buttons that swap a records fragment
 * and a start fragment inside framelayout. onCreate binds the views, then initView reads the
 * intent extras, builds both fragments into list (record at index 0, order at 1) and shows index
 * 0. Later tab clicks go through onClick to selectRecord or selectOrder, which restyle the buttons
 * and call switchContent. mContent holds the fragment currently shown and must be set before the
 * first switch, because switchContent hides it.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.fragment.CheckOutOrderFragment;
import com.jalvizo.ctl.firecontrol.fragment.CheckOutRecordFragmentF3;

import java.util.ArrayList;

/**
 * 查岗
 */
public class F3CheckOutActivity extends FragmentActivity {

    @InjectView(R.id.include_head_tv_left)
    TextView includeHeadTvLeft;
    @InjectView(R.id.include_head_ll_left)
    LinearLayout includeHeadLlLeft;
    @InjectView(R.id.include_head_title)
    TextView includeHeadTitle;
    @InjectView(R.id.btn_record)
    Button btnRecord;
    @InjectView(R.id.btn_order)
    Button btnOrder;
    @InjectView(R.id.framelayout)
    FrameLayout framelayout;



    /**
     * Read from the "geren" intent extra, defaulting to 0 when absent, and only passed on to the
     * order fragment.
     */
    private int geren;
    private String ownerCode;
    private String ownerName;
    /**
     * Fixed order: index 0 is the record fragment and index 1 the order fragment; selectRecord,
     * selectRecord1 and selectOrder rely on these indices.
     */
    private  ArrayList<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f3_check_out);
        // Injection must run after setContentView so the ids resolve in this layout, and before
        // initView uses the fields.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        includeHeadTvLeft.setText("监测");
        includeHeadTitle.setText("查岗");
        includeHeadTvLeft.setTextColor(getResources().getColor(R.color.font_blue));

        Intent intent = getIntent();
        geren = intent.getIntExtra("geren",0);
        // Missing string extras come back null and are passed to the fragments as they are.
        ownerCode = intent.getStringExtra("ownerCode");
        ownerName = intent.getStringExtra("ownerName");

        // 查岗记录
        CheckOutRecordFragmentF3 fragmentRecord = new  CheckOutRecordFragmentF3();
        fragmentRecord.setOwnerCode(ownerCode);
        // 查岗发起
        CheckOutOrderFragment fragmentOrder = new CheckOutOrderFragment();
        fragmentOrder.setGeren(geren);
        fragmentOrder.setOwnerCode(ownerCode);
        fragmentOrder.setOwnerName(ownerName);

        list = new ArrayList<>();
        list.add(fragmentRecord);
        list.add(fragmentOrder);
        // switchContent hides mContent on every call, so it must point at a fragment before any
        // tab click.
        mContent = list.get(0);

        // First display marks the record button as selected and puts list.get(0) into
        // framelayout.
        selectRecord1();
    }



    @OnClick({R.id.include_head_ll_left, R.id.btn_record, R.id.btn_order})
    public void onClick(View view) {
        // Ids not listed in the switch are ignored.
        switch (view.getId()) {
            case R.id.include_head_ll_left:
                finish();
                break;
            case R.id.btn_record:
                selectRecord();
                break;
            case R.id.btn_order:
                selectOrder();
                break;
        }
    }

      /**
       * 选中查岗记录
       */
    private void selectRecord(){

        // The chosen tab gets white text and its pressed background, the other gets blue text and
        // its normal background; selectOrder applies the mirror image.
        btnRecord.setTextColor(getResources().getColor(R.color.white));
        btnOrder.setTextColor(getResources().getColor(R.color.font_blue));
        btnRecord.setBackgroundResource(R.mipmap.ic_main_f2_1_press);
        btnOrder.setBackgroundResource(R.mipmap.ic_main_f2_3_normal);

          // 查岗记录
         Fragment to = list.get(0);
         switchContent(to);

    }
    /**
     * Puts the record fragment of list (the one mContent tracks) into framelayout.
     */
    private void selectRecord1() {
        btnRecord.setTextColor(getResources().getColor(R.color.white));
        btnOrder.setTextColor(getResources().getColor(R.color.font_blue));
        btnRecord.setBackgroundResource(R.mipmap.ic_main_f2_1_press);
        btnOrder.setBackgroundResource(R.mipmap.ic_main_f2_3_normal);

        Fragment fragmentRecord = list.get(0);
        FragmentManager fragmentManager =  getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace makes the record fragment the only one in framelayout; later switches use hide
        // and show, so both fragments stay attached once added.
        ft.replace(R.id.framelayout,fragmentRecord);
        ft.commit();
    }


    /**
         * 选中查岗发起
         */
    private void selectOrder(){

        btnRecord.setTextColor(getResources().getColor(R.color.font_blue));
        btnOrder.setTextColor(getResources().getColor(R.color.white));
        btnRecord.setBackgroundResource(R.mipmap.ic_main_f2_1_normal);
        btnOrder.setBackgroundResource(R.mipmap.ic_main_f2_3_press);

        // 查岗发起
         Fragment to = list.get(1);
         switchContent(to);

    }
    private void selectbtn3(){
    }

    /**
     * Fragment currently visible in framelayout; it changes only when switchContent moves to a
     * different fragment.
     */
    Fragment mContent;
    public void switchContent(Fragment to) {
        if (mContent != to) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // A fragment is added to the container on its first display only and merely shown
            // afterwards. Example: the first tap on btn_order adds list.get(1). Tapping record
            // then hides it and shows list.get(0), which selectRecord1 already placed.
            if (!to.isAdded()) {
                transaction.hide(mContent).add(R.id.framelayout, to)
                        .commit();
            } else {
                transaction.hide(mContent).show(to)
                        .commit();
            }
            mContent = to;
        } else {
            // Tapping the tab already shown hides and re-shows the same fragment in one
            // transaction, and mContent stays as it was.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(mContent).show(to)
                    .commit();
        }
    }

}
