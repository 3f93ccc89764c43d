/*
 * Binds a list of per-unit inspection stats to rows. A view holder stored in each row's tag lets
 * recycled rows skip the view lookups. Text goes through JudgeTextViewValue, except the answer
 * count, which is set directly.
 */
package com.jalvizo.ctl.firecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.CheckOutbtn3FragmentBean;
import com.jalvizo.ctl.firecontrol.tools.JudgeTextViewValue;

import java.util.List;

/**
 * 查岗统计: one row per unit with its inspections, answers and answer rate.
 */
public class Checkoutbtn3FragmentAdapter extends BaseAdapter {
    private final Context context;
    private final List<CheckOutbtn3FragmentBean> list;
    /**
     * Holds the holder of the most recently bound row; it is used only within one getView call.
     */
    private Holder holder;

    public Checkoutbtn3FragmentAdapter(Context context, List<CheckOutbtn3FragmentBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the bean, so callers that need the data must read the list
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout_ parameters on the row layout's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_checkout_btn3, null);
            holder = new Holder();
            holder.company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.inspectTimes = (TextView) convertView.findViewById(R.id.tv_inspect_times);
            holder.anserTimes = (TextView) convertView.findViewById(R.id.tv_anser_times);
            holder.anserRate = (TextView) convertView.findViewById(R.id.tv_anser_rate);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        new JudgeTextViewValue(holder.company, list.get(position).getUnitName());
        new JudgeTextViewValue(holder.inspectTimes, list.get(position).getInspectTimes());
        // String.valueOf turns the value into text, so setText never receives an int, which it
        // would treat as a resource id.
        holder.anserTimes.setText(String.valueOf(list.get(position).getAnserTimes()));
        new JudgeTextViewValue(holder.anserRate, list.get(position).getAnserRate());
        return convertView;
    }

    class Holder {
        TextView company, inspectTimes, anserTimes, anserRate;
    }
}
