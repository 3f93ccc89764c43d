/*
 * Fills the shared checkout record list with two fixed sample rows and shows them through
 * CheckoutRecordAdapter in the ListView built by initView.
 */
package com.jalvizo.ctl.firecontrol.pager;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.adapter.CheckoutRecordAdapter;
import com.jalvizo.ctl.firecontrol.base.BasePager;
import com.jalvizo.ctl.firecontrol.bean.CheckOutRecordBean;

/**
 * Lists checkout records from the static CheckOutRecordBean.list.
 */
public class Pager1 extends BasePager {
    ListView listview;
    private CheckoutRecordAdapter adapter;

    public Pager1(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(context,
                R.layout.pager1, null);
        // initData sets the adapter on this view, so initView must have run before it.
        listview = (ListView) view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing first keeps repeated initData calls from piling up copies of the sample rows in
        // the static list.
        CheckOutRecordBean.list.clear();
        CheckOutRecordBean.list
                .add(new CheckOutRecordBean("2016-12-20 16:09", "成功", "2016-12-20 16:08", "测试用户", "true", "", "示例单位有限公司"));
        CheckOutRecordBean.list
                .add(new CheckOutRecordBean("", "", "2016-12-19 10:00", "测试用户", "false", "", "示例单位有限公司"));
        adapter = new CheckoutRecordAdapter(context, CheckOutRecordBean.list);
        listview.setAdapter(adapter);
    }
}
