/*
 * Shows a list of checkout orders built from six identical sample entries held in the static
 * CheckoutOrderList.list. initView inflates the layout and finds the list view, and initData fills
 * the list and attaches the adapter, so initView must run first.
 */
package com.jalvizo.ctl.firecontrol.pager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.adapter.CheckoutOrderAdapter;
import com.jalvizo.ctl.firecontrol.base.BasePager;
import com.jalvizo.ctl.firecontrol.bean.CheckoutOrderList;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

public class Pager2 extends BasePager {
    private View view;
    ListView listview;
    SearchBarLayout searchBarlayout;
    LinearLayout orderLlBatch, orderLlRandom;
    private CheckoutOrderAdapter adapter;
    private ListView lv_content;

    public Pager2(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(context,
                R.layout.pager2, null);
        listview = (ListView) view.findViewById(R.id.listview);
        setLisenter();
        return view;
    }

    private void setLisenter() {
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing first keeps the shared static list at exactly six entries, however many times
        // initData runs.
        CheckoutOrderList.list.clear();
        CheckoutOrderList.list
                .add(new CheckoutOrderList(0, "示例单位有限公司", "测试用户", "1000000000", "000"));
        CheckoutOrderList.list
                .add(new CheckoutOrderList(0, "示例单位有限公司", "测试用户", "1000000000", "000"));
        CheckoutOrderList.list
                .add(new CheckoutOrderList(0, "示例单位有限公司", "测试用户", "1000000000", "000"));
        CheckoutOrderList.list
                .add(new CheckoutOrderList(0, "示例单位有限公司", "测试用户", "1000000000", "000"));
        CheckoutOrderList.list
                .add(new CheckoutOrderList(0, "示例单位有限公司", "测试用户", "1000000000", "000"));
        CheckoutOrderList.list
                .add(new CheckoutOrderList(0, "示例单位有限公司", "测试用户", "1000000000", "000"));
        // The adapter is given the shared static list itself, so any other code that changes
        // CheckoutOrderList.list changes what this list shows.
        adapter = new CheckoutOrderAdapter(context, CheckoutOrderList.list);
        listview.setAdapter(adapter);
    }
}
