/*
 * Collects the user's picks on one screen: thirteen check boxes toggle the codes "1" to "13" in
 * list, and the radio group stores its checked button's id in geshuTag. Pressing next bundles
 * list, the incoming tag and geshuTag and starts Peixun3TestActivity; the back header and btn_top
 * both finish the screen. onCreate must call initView before setListener, since the listeners are
 * attached to the views it finds. list survives recreation through the saved-state pair.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvizo.ctl.firecontrol.R;

import java.util.ArrayList;

/**
 * 选择合适的描述
 */
public class Peixun3CheckActivity extends Activity {


    /**
     * btn_next moves on to Peixun3TestActivity, while btn_top only finishes this screen.
     */
    private Button btn_next, btn_top;
    //上一页。回到主界面
    private LinearLayout ll_com_title_back;
    /**
     * Codes of the checked boxes, "1" to "13", in the order they were checked; it holds no
     * duplicates because each tap either removes the code or adds it.
     */
    private ArrayList<String> list;
    private CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8, cb9, cb10, cb11, cb12, cb13;
    /**
     * Passed in as the "tag" extra (0 if absent) and forwarded unchanged by next.
     */
    private int tag;

    private RadioButton rb1, rb2, rb3;
    private RadioGroup rg;
    /**
     * Starts at 2; once a radio button is picked it holds that button's view id rather than a
     * position, so the receiver gets either 2 or an R.id value.
     */
    int geshuTag = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixun3_check);

        initView();
        initData();
        setListener();
    }

    /**
     * Keeps list across a recreation: the boxes restore their checked state, so their codes must
     * stay in list for the next tap to toggle them off.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("list", list);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so it replaces the empty list that initData created with the saved
        // one.
        list = savedInstanceState.getStringArrayList("list");
    }

    private void initView() {
        rg = (RadioGroup) findViewById(R.id.rg);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);

        ll_com_title_back = (LinearLayout) findViewById(R.id.ll_com_title_back);
        btn_next = (Button) findViewById(R.id.btn_next);

        cb1 = (CheckBox) findViewById(R.id.cb1);
        cb2 = (CheckBox) findViewById(R.id.cb2);
        cb3 = (CheckBox) findViewById(R.id.cb3);
        cb4 = (CheckBox) findViewById(R.id.cb4);
        cb5 = (CheckBox) findViewById(R.id.cb5);
        cb6 = (CheckBox) findViewById(R.id.cb6);
        cb7 = (CheckBox) findViewById(R.id.cb7);
        cb8 = (CheckBox) findViewById(R.id.cb8);
        cb9 = (CheckBox) findViewById(R.id.cb9);
        cb10 = (CheckBox) findViewById(R.id.cb10);
        cb11 = (CheckBox) findViewById(R.id.cb11);
        cb12 = (CheckBox) findViewById(R.id.cb12);
        cb13 = (CheckBox) findViewById(R.id.cb13);

        btn_top = (Button) findViewById(R.id.btn_top);
    }

    private void initData() {
        // A fresh empty list on every creation; saved selections come back only through
        // onRestoreInstanceState.
        list = new ArrayList<>();
        Intent intent = getIntent();
        tag = intent.getIntExtra("tag", 0);
    }

    private void setListener() {
        btn_next.setOnClickListener(new MyOnClickListener());
        btn_top.setOnClickListener(new MyOnClickListener());
        ll_com_title_back.setOnClickListener(new MyOnClickListener());

        rg.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

        // list changes only on clicks, not on checked-state changes, so code that checks a box
        // with setChecked must also update list itself.
        cb1.setOnClickListener(new MyOnClickListener());
        cb2.setOnClickListener(new MyOnClickListener());
        cb3.setOnClickListener(new MyOnClickListener());
        cb4.setOnClickListener(new MyOnClickListener());
        cb5.setOnClickListener(new MyOnClickListener());
        cb6.setOnClickListener(new MyOnClickListener());
        cb7.setOnClickListener(new MyOnClickListener());
        cb8.setOnClickListener(new MyOnClickListener());
        cb9.setOnClickListener(new MyOnClickListener());
        cb10.setOnClickListener(new MyOnClickListener());
        cb11.setOnClickListener(new MyOnClickListener());
        cb12.setOnClickListener(new MyOnClickListener());
        cb13.setOnClickListener(new MyOnClickListener());
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view id; the thirteen check-box cases differ only in the
            // code they toggle.
            switch (view.getId()) {
                case R.id.ll_com_title_back:
                    finish();
                    break;
                case R.id.btn_next:
                    next();
                    break;
                case R.id.btn_top:
                    top();
                    break;
                case R.id.cb1:
                    // Toggles by membership rather than by isChecked: tapping cb3, cb1, cb3 leaves
                    // list as ["1"], while cb3 then cb1 gives ["3", "1"]. With a String argument,
                    // remove is remove(Object) and drops the matching element.
                    if (list.contains("1")) {
                        list.remove("1");
                    } else {
                        list.add("1");
                    }
                    break;
                case R.id.cb2:
                    if (list.contains("2")) {
                        list.remove("2");
                    } else {
                        list.add("2");
                    }
                    break;
                case R.id.cb3:
                    if (list.contains("3")) {
                        list.remove("3");
                    } else {
                        list.add("3");
                    }
                    break;
                case R.id.cb4:
                    if (list.contains("4")) {
                        list.remove("4");
                    } else {
                        list.add("4");
                    }
                    break;
                case R.id.cb5:
                    if (list.contains("5")) {
                        list.remove("5");
                    } else {
                        list.add("5");
                    }
                    break;
                case R.id.cb6:
                    if (list.contains("6")) {
                        list.remove("6");
                    } else {
                        list.add("6");
                    }
                    break;
                case R.id.cb7:
                    if (list.contains("7")) {
                        list.remove("7");
                    } else {
                        list.add("7");
                    }
                    break;
                case R.id.cb8:
                    if (list.contains("8")) {
                        list.remove("8");
                    } else {
                        list.add("8");
                    }
                    break;
                case R.id.cb9:
                    if (list.contains("9")) {
                        list.remove("9");
                    } else {
                        list.add("9");
                    }
                    break;
                case R.id.cb10:
                    if (list.contains("10")) {
                        list.remove("10");
                    } else {
                        list.add("10");
                    }
                    break;
                case R.id.cb11:
                    if (list.contains("11")) {
                        list.remove("11");
                    } else {
                        list.add("11");
                    }
                    break;
                case R.id.cb12:
                    if (list.contains("12")) {
                        list.remove("12");
                    } else {
                        list.add("12");
                    }
                    break;
                case R.id.cb13:
                    if (list.contains("13")) {
                        list.remove("13");
                    } else {
                        list.add("13");
                    }
                    break;
            }
        }
    }

    /**
     * Same effect as the back header: closes this screen and returns to whichever activity is
     * below it.
     */
    private void top() {
        finish();
    }

    private void next() {
        // The receiving activity must read the keys list, tag and geshuTag from the extras; this
        // screen stays on the back stack, so returning to it keeps the checked boxes and list.
        Intent intent = new Intent(this, Peixun3TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", list);
        bundle.putInt("tag", tag);
        bundle.putInt("geshuTag", geshuTag);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Records the id RadioGroup passes, which is the id of the newly checked RadioButton.
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            geshuTag = id;
        }
    }
}
