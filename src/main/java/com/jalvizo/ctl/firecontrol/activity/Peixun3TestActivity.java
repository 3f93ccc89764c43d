/*
 * Shows a fixed list of 50 question rows in a RecyclerView and lets the user jump to any row from
 * a popup grid numbered 1 to 50. onCreate finds the views, then reads the launch extras and
 * attaches the adapter, then wires the listeners; the later steps use the views found first.
 * Tapping the check button opens the popup, and picking a cell stores its index in mIndex and
 * calls moveToPosition, which scrolls that row to the top of the list. When the row lies below the
 * visible range, the scroll takes two steps: the move flag and mIndex are shared with the scroll
 * listener, which finishes the alignment on the next scroll callback. The title back area and the
 * finish button close the screen.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;

import java.util.ArrayList;

public class Peixun3TestActivity extends Activity {

    private RecyclerView rv_content;
    /**
     * Set by moveToPosition when the target row lies below the screen; the scroll listener reads
     * it and clears it to finish aligning the row whose index is in mIndex.
     */
    private boolean move = false;
    private LinearLayoutManager mLinearLayoutManager;
    private Button btn_finish;
    private RadioGroup rg;


    private int tag;
    private int geshuTag;
    private ArrayList<String> list;
    private LinearLayout ll_com_title_back;
    private Button btn_check;
    private Button btn_submit;
    /**
     * Index of the row picked in the popup grid, 0-based; the scroll listener reads it when move
     * is set.
     */
    private int mIndex = 0;
    /**
     * Created on first use in showPopupWindow and reused after that, together with pwView.
     */
    private PopupWindow pw;
    private View pwView;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixun3_test);

        initView();
        initData();
        setListener();
    }

    private void initView() {
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        ll_com_title_back = (LinearLayout) findViewById(R.id.ll_com_title_back);
        btn_check = (Button) findViewById(R.id.btn_check);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        btn_finish = (Button) findViewById(R.id.btn_finish);
        rg = (RadioGroup) findViewById(R.id.rg);

        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);

    }


    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Values taken from the launch extras; getInt yields 0 for an absent key and
        // getStringArrayList yields null.
        tag = bundle.getInt("tag");
        geshuTag = bundle.getInt("geshuTag");

        list = bundle.getStringArrayList("list");

        rv_content.setItemAnimator(new DefaultItemAnimator());
        // Lets the list skip re-measuring itself when adapter content changes, since its size is
        // set by the layout, not by its rows.
        rv_content.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(mLinearLayoutManager);
        MyAdapter myAdapter = new MyAdapter();
        rv_content.setAdapter(myAdapter);
    }

    private void setListener() {
        ll_com_title_back.setOnClickListener(new MyOnClickListener());
        btn_check.setOnClickListener(new MyOnClickListener());
        btn_submit.setOnClickListener(new MyOnClickListener());
        btn_finish.setOnClickListener(new MyOnClickListener());

        rg.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        // Needed for the second step of moveToPosition's scroll to a row below the screen.
        rv_content.setOnScrollListener(new RecyclerViewListener());
    }


    // 弹出 PopupWindow 的具体操作
    private void showPopupWindow(View v) {
        // The window is inflated only once, but the grid adapter and item listener below are set
        // again on every show.
        if (pw == null) {
            pwView = View.inflate(this, R.layout.popupwindow_layout, null);

            pw = new PopupWindow(pwView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);

            //设置透明背景
            pw.setBackgroundDrawable(new ColorDrawable(0));
        }

        GridView gv = (GridView) pwView.findViewById(R.id.gv);
        gv.setAdapter(new MyAdapter1());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid cell labelled 1 has position 0, which matches the list index, so
                // tapping "7" scrolls row 6 to the top. mIndex must be set before moveToPosition,
                // because the follow-up scroll reads it.
                mIndex = position;
                moveToPosition(position);
                pw.dismiss();
            }
        });


        // Dismissing first means a second tap on the check button shows the window anew.
        if (pw.isShowing()) {
            pw.dismiss();
        }
        pw.showAtLocation(v, Gravity.CENTER, 0, 0);//显示在中间
        // Keeps the width at full scale and grows the height from 0 to 1 over 500 ms, so the grid
        // unfolds downward from its top edge.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0, 1);
        scaleAnimation.setDuration(500);
        pwView.startAnimation(scaleAnimation);
    }



    /**
     * Brings row n to the top of the list. Example with rows 10 to 15 on screen: n = 8 scrolls
     * straight to row 8; n = 12 is already shown, so it is lifted by its own top offset; n = 20
     * lies below, so scrollToPosition only brings it into view and move is set for the scroll
     * listener to finish.
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            rv_content.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = rv_content.getChildAt(n - firstItem).getTop();
            // Children are indexed from the first visible row, so child n − firstItem is row n (12
            // − 10 = 2 in the example), and its top offset is exactly the distance to scroll.
            rv_content.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            rv_content.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }

    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        }
    }


    /**
     * Finishes a scroll that moveToPosition started for a row below the screen.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //这里处理尚未完成的置顶滚动
            if (move) {
                // Cleared before scrolling, because the scrollBy below fires onScrolled again and
                // must not repeat the adjustment.
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                // Skips the adjustment when the target is not among the laid-out children, such as
                // when n is negative because mIndex lies above the first visible row.
                if (0 <= n && n < rv_content.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = rv_content.getChildAt(n).getTop();
                    //最后的移动
                    rv_content.scrollBy(0, top);
                }
            }
        }
    }

    /**
     * Backs the popup grid with 50 centred cells labelled 1 to 50; each call builds a new TextView
     * and does not reuse convertView.
     */
    private class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return 50;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(Peixun3TestActivity.this);
            textView.setText((position + 1) + "");
            textView.setGravity(Gravity.CENTER);
            return textView;
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_com_title_back:
                    finish();
                    break;

                case R.id.btn_check:
                    showPopupWindow(v);
                    break;

                case R.id.btn_finish:
                    finish();
                    break;
            }
        }
    }

    /**
     * Supplies 50 rows from item_peixun3text; the count matches the grid's 50 cells, so every grid
     * position maps to a row.
     */
    private class MyAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(Peixun3TestActivity.this).inflate(R.layout.item_peixun3text, parent, false);
            VH holder = new VH(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VH vh = (VH) holder;
        }

        @Override
        public int getItemCount() {
            return 50;
        }


        /**
         * Holds the question text and answer buttons of one row, looked up once for each inflated
         * view.
         */
        class VH extends RecyclerView.ViewHolder {
            private TextView tv_timu;
            private RadioGroup rg;
            private RadioButton rb1;
            private RadioButton rb2;
            private RadioButton rb3;
            private RadioButton rb4;


            public VH(View itemView) {
                super(itemView);
                tv_timu = (TextView) itemView.findViewById(R.id.tv_timu);
                rg = (RadioGroup) itemView.findViewById(R.id.rg);

                rb1 = (RadioButton) itemView.findViewById(R.id.rb1);
                rb2 = (RadioButton) itemView.findViewById(R.id.rb2);
                rb3 = (RadioButton) itemView.findViewById(R.id.rb3);
                rb4 = (RadioButton) itemView.findViewById(R.id.rb4);

            }

        }
    }
}
