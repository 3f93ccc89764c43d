/*
 * Shows one order row per CheckoutOrderList with its company, contact person and phone, each set
 * through a JudgeTextViewValue built on the matching TextView. The row layout is inflated only
 * when no recycled view is offered, and its three TextViews are cached in a Holder stored as the
 * view tag.
 */
package com.jalvizo.ctl.firecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.CheckoutOrderList;
import com.jalvizo.ctl.firecontrol.tools.JudgeTextViewValue;

import java.util.List;

/**
 * 下单
 */
public class CheckoutOrderAdapter extends BaseAdapter {

    Context context;
    private Holder holder;
    /**
     * Kept as passed in, not copied; getCount follows its current size, so it must not be null.
     */
    List<CheckoutOrderList> list;
    public CheckoutOrderAdapter(Context context, List<CheckoutOrderList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_checkout_order, null);
            holder = new Holder();
            holder.company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.people = (TextView) convertView.findViewById(R.id.tv_people);
            holder.telephone = (TextView) convertView.findViewById(R.id.tv_telephone);
            convertView.setTag(holder);
        } else {
            // A recycled row gets its holder back from the tag, so every field below must be set
            // on each bind to overwrite the previous row's text.
            holder = (Holder) convertView.getTag();
        }

        new JudgeTextViewValue(holder.company, list.get(position).getCompany());
        new JudgeTextViewValue(holder.people, list.get(position).getPeople());
        new JudgeTextViewValue(holder.telephone, list.get(position).getTelephone());

        return convertView;
    }

    class Holder {
        TextView company, people, telephone;
    }


}
