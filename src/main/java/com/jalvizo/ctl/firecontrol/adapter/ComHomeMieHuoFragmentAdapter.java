/*
 * Builds a two-section RecyclerView from the static lists WaterUnnormalDetailBean.simulationList
 * and numberlist. The order is a title row, one row per simulation entry, a second title row, then
 * one row per numberlist entry. getItemViewType maps each position to title (1), value (2) or
 * state (3), onCreateViewHolder inflates the matching layout, and onBindViewHolder turns the
 * position back into a list index. Count, type and index all come from the current list sizes, so
 * both lists must stay unchanged between a refresh and the binds after it.
 */
package com.jalvizo.ctl.firecontrol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.WaterUnnormalDetailBean;

public class ComHomeMieHuoFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public ComHomeMieHuoFragmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = View.inflate(context, R.layout.item_type, null);
                holder = new Holder1(view);
                break;
            case 2:
                view = View.inflate(context, R.layout.item_type1, null);
                holder = new Holder2(view);
                break;
            case 3:
                view = View.inflate(context, R.layout.item_type2, null);
                holder = new Holder3(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position instead of read from the holder, so it matches
        // the holder created for it only while the lists are unchanged.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
                Holder1 holder1 = (Holder1) holder;
                if (position == 0) {
                    holder1.tv_title.setText("数值采集");
                    holder1.tv_geshu.setText(WaterUnnormalDetailBean.simulationList.size() + "条数据");
                } else {
                    holder1.tv_title.setText("控制柜状态");
                    holder1.tv_geshu.setText(WaterUnnormalDetailBean.numberlist.size() + "条数据");
                }
                break;
            case 2:
                // Position 1 is the first value row, so the index is position - 1; with 3
                // simulation entries, positions 1 to 3 read indices 0 to 2.
                WaterUnnormalDetailBean waterUnnormalDetailBean = WaterUnnormalDetailBean.simulationList.get(position - 1);
                String analogUnitID = waterUnnormalDetailBean.getAnalogUnitID();
                Holder2 holder2 = (Holder2) holder;
                String ioName = waterUnnormalDetailBean.getIoName();
                Log.e("TAGa", ioName + "");
                String value = waterUnnormalDetailBean.getValue();
                holder2.tv1.setText(ioName);
                // The reading and its unit are joined with no space, e.g. value "10" and unit "%"
                // show "10%".
                holder2.tv2.setText(value + analogUnitID);
                break;
            case 3:
                Holder3 holder3 = (Holder3) holder;
                // The second title sits at simulationList.size() + 1, so the first state row is at
                // size + 2; with 3 simulation entries, positions 5 and 6 read indices 0 and 1.
                WaterUnnormalDetailBean waterUnnormalDetailBean3 = WaterUnnormalDetailBean.numberlist.get(position - WaterUnnormalDetailBean.simulationList.size() - 2);
                String ioName3 = waterUnnormalDetailBean3.getIoName();
                String goodName = waterUnnormalDetailBean3.getGoodName();
                String badName = waterUnnormalDetailBean3.getBadName();
                String value1 = waterUnnormalDetailBean3.getDigitalNormal();
                String value2 = waterUnnormalDetailBean3.getValue();
                holder3.tv5.setText(ioName3);
                // Shows goodName when the current value equals the normal digital value, e.g. both
                // "1", and badName otherwise.
                if (value2.equals(value1)) {
                    holder3.tv6.setText(goodName);
                } else {
                    holder3.tv6.setText(badName);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 simulation and 2 state entries, the 7 positions map to types 1, 2, 2, 2, 1, 3, 3;
        // every position past the second title is type 3.
        if (position == 0 || position == WaterUnnormalDetailBean.simulationList.size() + 1) {
            return 1;
        } else if (position > 0 && position <= WaterUnnormalDetailBean.simulationList.size()) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows hold the section titles, so with both lists empty the adapter still shows
        // both titles, each reading "0条数据".
        return WaterUnnormalDetailBean.simulationList.size() + WaterUnnormalDetailBean.numberlist.size() + 2;
    }

    /**
     * 标题
     */
    public class Holder1 extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_geshu;

        public Holder1(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_geshu = (TextView) itemView.findViewById(R.id.tv_geshu);
        }
    }

    /**
     * 内容
     */
    public class Holder2 extends RecyclerView.ViewHolder {
        private TextView tv1, tv2;
        private ImageView iv1;

        public Holder2(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            iv1 = (ImageView) itemView.findViewById(R.id.iv1);
        }
    }

    /**
     * 内容
     */
    public class Holder3 extends RecyclerView.ViewHolder {
        private TextView tv5, tv6;

        public Holder3(View itemView) {
            super(itemView);
            tv5 = (TextView) itemView.findViewById(R.id.tv5);
            tv6 = (TextView) itemView.findViewById(R.id.tv6);
        }
    }
}
