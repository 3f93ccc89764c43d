/*
 * Adapts a list of lists to an expandable list, where each inner list is a group and each of its
 * beans is a month row. A group header shows the year of the group's first bean, so every group
 * must be non-empty and its rows are taken to share that year. Rows reuse convertView but look up
 * their views on every bind, with no holder.
 */
package com.jalvizo.ctl.firecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.CheckOutbtn3Bean;
import com.jalvizo.ctl.firecontrol.tools.JudgeTextViewValue;

import java.util.List;

/**
 * A unit's inspections by month: one group per year (its first row's year), one child per month.
 */
public class Checkoutbtn3FragmentNextAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<List<CheckOutbtn3Bean>> lists;

    public Checkoutbtn3FragmentNextAdapter(Context context, List<List<CheckOutbtn3Bean>> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getGroupCount() {
        return lists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come straight from the lists, so changes to them appear only after
        // notifyDataSetChanged.
        return lists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they do not stay tied to an item when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_checkout_btn3_group, parent, false);
        }
        TextView tv_year = (TextView) convertView.findViewById(R.id.tv_year);
        // get(0) throws on an empty group, and the year is followed by 年.
        tv_year.setText(lists.get(groupPosition).get(0).getYear() + "年");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_checkout_btn3_child, parent, false);
        }
        CheckOutbtn3Bean bean = lists.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_month)).setText(bean.getMonth() + "月");
        new JudgeTextViewValue((TextView) convertView.findViewById(R.id.tv_inspect_times), bean.getInspectTimes());
        new JudgeTextViewValue((TextView) convertView.findViewById(R.id.tv_anser_times), bean.getAnserTimes());
        new JudgeTextViewValue((TextView) convertView.findViewById(R.id.tv_anser_rate), bean.getAnserRate());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Month rows cannot be selected, so tapping them does nothing.
        return false;
    }
}
