/*
 * Shows one row per UnitFireAlarmList2 in the constructor's list, filling each row with the unit's
 * owner name. A row layout is inflated only when the list view offers no view to recycle. Its
 * child views are then found once and kept in a Holder stored as the view's tag, so later binds
 * only reset the text and the listeners. getCount reads the size of the same list object the
 * caller passed in, so that list must not be null. Each row's three action areas show a short
 * toast when tapped.
 */
package com.jalvizo.ctl.firecontrol.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.UnitCountActivity;
import com.jalvizo.ctl.firecontrol.bean.UnitFireAlarmList2;

import java.util.List;

/**
 *
 * 全部单位  适配器
 */
public class AllUnitAdapter extends BaseAdapter {
    private final Context context;
    private final List<UnitFireAlarmList2> list;
    /**
     * Points at the holder of the row bound most recently; getView reassigns it on every call, so
     * no state carries over from one row to the next.
     */
    private Holder holder;

    public AllUnitAdapter(Context context, List<UnitFireAlarmList2> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so callers must index the list to get
        // the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the layout_ attributes on the item layout's root
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_allunit, null);
            holder = new Holder();
            holder.unitName = (TextView) convertView.findViewById(R.id.tv_unitname);
            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.count = (LinearLayout) convertView.findViewById(R.id.ll_count);
            holder.calibration = (LinearLayout) convertView.findViewById(R.id.ll_calibration);
            holder.operate = (LinearLayout) convertView.findViewById(R.id.ll_operate);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.unitName.setText(list.get(position).getOwnerName());

        // Listeners are set again on every bind, replacing the ones a recycled view carried from
        // its previous row.
        holder.count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "建设中...", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, UnitCountActivity.class);
            }
        });

        holder.calibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "建设中...", Toast.LENGTH_SHORT).show();
            }
        });

        holder.operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "建设中...", Toast.LENGTH_SHORT).show();
            }
        });

        return convertView;
    }

    class Holder {
        public TextView unitName, id, type;
        public LinearLayout count, calibration, operate;
    }
}
