/*
 * Shows one list row per unit from the shared static UnitFireAlarmList2.list, with labels and icon
 * chosen by which statistic page (1 to 8) the adapter was built for. The constructor stores that
 * page number and derives pos from it through mapPosition. getView then uses page to pick the
 * label texts and icon, and pos to pick which count fills the count view. When search mode is on,
 * rows come from serchList, whose integers index into the full static list, so getCount and
 * getView both switch on isSerch. setSerch only flips the flag and does not refresh the list
 * itself.
 */
package com.jalvizo.ctl.firecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.UnitFireAlarmList2;
import com.jalvizo.ctl.firecontrol.tools.JudgeTextViewValue;

import java.util.List;

public class UnitFireAlarmAdapter extends BaseAdapter {

    Context context;
    private int page;
    /**
     * When true, the row count and row lookup go through serchList instead of the whole static
     * list.
     */
    private boolean isSerch;
    /**
     * Each element is an index into UnitFireAlarmList2.list, and the size of this list is the row
     * count in search mode.
     */
    private List<Integer> serchList;
    /**
     * Statistic index derived from page; in getView only the values 1 and 2 change which count is
     * shown.
     */
    int pos;

    /**
     * Changes which source getCount and getView use, but does not call notifyDataSetChanged, so a
     * visible list keeps its old rows until it is notified.
     */
    public void setSerch(boolean serch) {
        isSerch = serch;
    }

    public UnitFireAlarmAdapter(Context context, List<Integer> serchList, int position, boolean isSerch) {
        this.context = context;
        this.page = position;
        this.serchList = serchList;
        this.isSerch = isSerch;
        // Must run after page is assigned, since pos is derived from it.
        mapPosition();
    }

    // 将页面位置映射为统计类型索引
    private void mapPosition() {
        // The mapping is not the identity: pages 1 to 3 map to 0 to 2, page 4 to 4 and page 5 to
        // 5, but page 6 maps to 7, page 7 to 6 and page 8 to 3. Any page outside 1 to 8 leaves pos
        // at its default 0, so those rows show fire counts.
        switch (page) {
            case 1:
                pos = 0;
                break;
            case 2:
                pos = 1;
                break;
            case 3:
                pos = 2;
                break;
            case 4:
                pos = 4;
                break;
            case 5:
                pos = 5;
                break;
            case 6:
                pos = 7;
                break;
            case 7:
                pos = 6;
                break;
            case 8:
                pos = 3;
                break;
        }
    }

    @Override
    public int getCount() {
        // Row count follows the same source that getView reads, so both must agree on isSerch for
        // row indexes to stay valid.
        return isSerch ? serchList.size() : UnitFireAlarmList2.list.size();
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
        // A new row is inflated and its child views are looked up only once; recycled rows reuse
        // the Holder stored in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_unitfirealarm, null);
            holder = new Holder();
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.count = (TextView) convertView.findViewById(R.id.tv_alarm_count);
            holder.rate = (TextView) convertView.findViewById(R.id.tv_alarm_rate);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.logo = (ImageView) convertView.findViewById(R.id.imageView_unitfirealarm);
            holder.location = (ImageView) convertView.findViewById(R.id.imageView_location);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Turns the visible row into an index in the full list, and every later use of position
        // sees that index. For example, search row 0 with serchList [5] shows entry 5 and the rank
        // "6".
        if (isSerch)    position = serchList.get(position);

        // Pages 4 to 8 reuse the fire-alarm label texts and differ only in icon. There is no
        // default branch, so an unknown page leaves whatever labels a recycled row already had.
        switch (page) {
            case 1:    //火警数
                holder.tv1.setText("火警数: ");
                holder.tv2.setText("报警率（月）:");
                holder.logo.setBackgroundResource(R.mipmap.ic_main_f3_firealarmunit);
                break;
            case 2:    //故障数
                holder.tv1.setText("故障数: ");
                holder.tv2.setText("故障率（月）:");
                holder.logo.setBackgroundResource(R.mipmap.ic_main_f3_wrongunit);
                break;
            case 3:    //隔离数
                holder.tv1.setText("隔离数: ");
                holder.tv2.setText("隔离率（月）:");
                holder.logo.setBackgroundResource(R.mipmap.ic_main_f3_shieldunit);
                break;
            case 4:    //检测数
                holder.tv1.setText("火警数: ");
                holder.tv2.setText("报警率（月）:");
                holder.logo.setBackgroundResource(R.mipmap.ic_main_f3_testunit);
                break;
            case 5:
                holder.tv1.setText("火警数: ");
                holder.tv2.setText("报警率（月）:");
                holder.logo.setBackgroundResource(R.mipmap.ic_main_f3_breakulesrunit);
                break;
            case 6:    //关键时刻数
                holder.tv1.setText("火警数: ");
                holder.tv2.setText("报警率（月）:");
                holder.logo.setBackgroundResource(R.mipmap.ic_main_f3_keypointunit);
                break;
            case 7:    //停电数
                holder.tv1.setText("火警数: ");
                holder.tv2.setText("报警率（月）:");
                holder.logo.setBackgroundResource(R.mipmap.ic_main_f3_poweroffunit);
                break;
            case 8:    //其他
                holder.tv1.setText("火警数: ");
                holder.tv2.setText("报警率（月）:");
                holder.logo.setBackgroundResource(R.mipmap.ic_main_f3_otherunit);
                break;
        }
        /*
         * 直接获取内容添加
         * */
        UnitFireAlarmList2 unitFireAlarmList = UnitFireAlarmList2.list.get(position);
        new JudgeTextViewValue(holder.company, unitFireAlarmList.getOwnerName());

        // The count is set to fire counts first and then overwritten by the branch below, so only
        // pos decides the final text: 1 gives failure counts, 2 gives isolation counts, and
        // anything else gives fire counts. Through mapPosition, pos 1 comes only from page 2 and
        // pos 2 only from page 3.
        new JudgeTextViewValue(holder.count, unitFireAlarmList.getFireCounts() + "");
        if (pos == 1) {
            new JudgeTextViewValue(holder.count, unitFireAlarmList.getFailureCounts() + "");
        } else if (pos == 2) {
            new JudgeTextViewValue(holder.count, unitFireAlarmList.getIsolationCounts() + "");
        } else {
            new JudgeTextViewValue(holder.count, unitFireAlarmList.getFireCounts() + "");
        }
        // One-based rank taken from the full-list index, so in search mode it shows the unit's
        // place in the whole list, not in the filtered rows.
        new JudgeTextViewValue(holder.tv_position, (position + 1) + "");

        holder.location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs only when a row is first inflated.
     */
    class Holder {
        TextView company//单位名称
                , count//数量
                , rate//报警率（月）
                , tv1, tv2;
        ImageView logo;
        ImageView location;
        TextView tv_position;
        LinearLayout ll;
    }

    /**
     * Shared by every getView call and reassigned at the start of each call, so it only refers to
     * the row currently being bound.
     */
    private Holder holder;
}
