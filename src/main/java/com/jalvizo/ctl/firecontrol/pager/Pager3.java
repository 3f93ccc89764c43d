/*
 * Fills the shared checkout statistics list with two fixed sample rows and shows them through
 * Checkoutbtn3FragmentAdapter in the ListView built by initView.
 */
package com.jalvizo.ctl.firecontrol.pager;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.adapter.Checkoutbtn3FragmentAdapter;
import com.jalvizo.ctl.firecontrol.base.BasePager;
import com.jalvizo.ctl.firecontrol.bean.CheckOutbtn3FragmentBean;

/**
 * Lists checkout statistics from the static CheckOutbtn3FragmentBean.list.
 */
public class Pager3 extends BasePager {
    ListView listview;
    private Checkoutbtn3FragmentAdapter adapter;

    public Pager3(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(context,
                R.layout.pager3, null);
        // initData sets the adapter on this view, so initView must have run before it.
        listview = (ListView) view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void initData() {
        // Lets BasePager do its own setup before the list is filled.
        super.initData();
        // Cleared before adding, so each initData call leaves exactly these two rows instead of
        // appending more copies to the static list.
        CheckOutbtn3FragmentBean.list.clear();
        CheckOutbtn3FragmentBean.list
                .add(new CheckOutbtn3FragmentBean("000", "示例单位有限公司", "2016", "12", "10", 9, "90%"));
        CheckOutbtn3FragmentBean.list
                .add(new CheckOutbtn3FragmentBean("000", "示例单位有限公司", "2016", "11", "8", 8, "100%"));
        adapter = new Checkoutbtn3FragmentAdapter(context, CheckOutbtn3FragmentBean.list);
        listview.setAdapter(adapter);
    }
}
