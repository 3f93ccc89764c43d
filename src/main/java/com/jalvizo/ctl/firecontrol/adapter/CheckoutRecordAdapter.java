/*
 * Shows one inspection record per CheckOutRecordBean: the unit ID in the company field, the answer
 * time, the inspecting user, and a success or fail image from the inspection state. Text goes
 * through JudgeTextViewValue, and rows are inflated once and reused through a Holder stored in the
 * view tag. It uses the same row layout as CheckOutRecordF3BeanAdapter but reads different bean
 * fields.
 */
package com.jalvizo.ctl.firecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.CheckOutRecordBean;
import com.jalvizo.ctl.firecontrol.tools.JudgeTextViewValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查记录
 */
public class CheckoutRecordAdapter extends BaseAdapter {
    private final Context context;
    private final List<CheckOutRecordBean> list;
    private Holder holder;

    /**
     * The constructor requires an ArrayList though the field is typed as List; the list is kept as
     * passed, so later changes show once the list view is refreshed.
     */
    public CheckoutRecordAdapter(Context context, ArrayList<CheckOutRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_checkout_record, null);
            holder = new Holder();
            holder.company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.people = (TextView) convertView.findViewById(R.id.tv_people);
            holder.telephone = (TextView) convertView.findViewById(R.id.tv_telephone);
            holder.reply = (ImageView) convertView.findViewById(R.id.imageView_reply);
            convertView.setTag(holder);
        } else {
            // Recycled views reuse the cached Holder, so every shown field is set again below.
            holder = (Holder) convertView.getTag();
        }
        new JudgeTextViewValue(holder.company, list.get(position).getUnitID());
        new JudgeTextViewValue(holder.time, list.get(position).getAnserTime());
        new JudgeTextViewValue(holder.people, list.get(position).getInspectUser());
        String state = list.get(position).getInspectState();
        // The literal is compared first, so a null state does not throw. Every state other than
        // "成功" shows the fail image, so a recycled row never keeps the old one.
        if ("成功".equals(state)) {
            holder.reply.setImageDrawable(context.getResources().getDrawable(R.mipmap.checkout_reply_success1));
        } else {
            holder.reply.setImageDrawable(context.getResources().getDrawable(R.mipmap.checkout_reply_fail));
        }
        return convertView;
    }

    class Holder {
        TextView company, time, people, telephone;
        ImageView reply;
    }
}
