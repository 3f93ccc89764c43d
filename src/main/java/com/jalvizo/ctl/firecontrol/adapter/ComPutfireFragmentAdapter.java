/*
 * Builds the facility-status list for a unit from the static lists ComPutfireBean.list1 and list2.
 * The order is a title, one value row per list1 entry, a second title, then one state row per
 * list2 entry. getItemViewType also splits value rows into four types by their unit text, so
 * onCreateViewHolder can inflate a different layout for each while onBindViewHolder binds all four
 * through Holder2 the same way. Counts, types and indices all come from the current sizes of the
 * two lists, which must not change between a refresh and the binds after it.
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
import com.jalvizo.ctl.firecontrol.bean.ComPutfireBean;

/**
 * 单位详情   消防设施运行状况
 */
public class ComPutfireFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    public ComPutfireFragmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type not listed below; getItemViewType returns only 1, 21 to 24 and 3.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = View.inflate(context, R.layout.item_type, null);
                holder = new Holder1(view);
                break;
            // The four value types differ only in layout: 21 uses item_type1, 22 item_type4, 23
            // item_type6 and 24 item_type5, and each is bound through Holder2's tv1 and tv2.
            case 21:
                view = View.inflate(context, R.layout.item_type1, null);
                holder = new Holder2(view);
                break;
            case 22:
                view = View.inflate(context, R.layout.item_type4, null);
                holder = new Holder2(view);
                break;
            case 23:
                view = View.inflate(context, R.layout.item_type6, null);
                holder = new Holder2(view);
                break;
            case 24:
                view = View.inflate(context, R.layout.item_type5, null);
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
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
                Holder1 holder1 = (Holder1) holder;
                if (position == 0) {
                    holder1.tv_title.setText("数值采集");
                    holder1.tv_geshu.setText(ComPutfireBean.list1.size() + "条数据");
                } else {
                    holder1.tv_title.setText("控制柜状态");
                    holder1.tv_geshu.setText(ComPutfireBean.list2.size() + "条数据");
                }
                break;
            // All four value types fall through to the same binding; position - 1 skips the first
            // title, so with 2 list1 entries, positions 1 and 2 read indices 0 and 1.
            case 21:
            case 22:
            case 23:
            case 24:
                ComPutfireBean comPutfireBean = ComPutfireBean.list1.get(position - 1);
                String analogUnitID = comPutfireBean.getAnalogUnitID();
                Holder2 holder2 = (Holder2) holder;
                String ioName = comPutfireBean.getIoName();
                Log.e("TAGa", ioName + "");
                String value = comPutfireBean.getValue();
                holder2.tv1.setText(ioName);
                holder2.tv2.setText(value + analogUnitID);
                break;
            case 3:
                Holder3 holder3 = (Holder3) holder;
                // The first state row is at list1.size() + 2, after the value rows and the second
                // title; with 2 list1 entries, position 4 reads list2 index 0.
                ComPutfireBean comPutfireBean1 = ComPutfireBean.list2.get(position - ComPutfireBean.list1.size() - 2);
                String ioName1 = comPutfireBean1.getIoName();
                String goodName = comPutfireBean1.getGoodName();
                String badName = comPutfireBean1.getBadName();
                String value1 = comPutfireBean1.getDigitalNormal();
                String value2 = comPutfireBean1.getValue();
                holder3.tv5.setText(ioName1);
                // Shows goodName when the current value equals the normal digital value, otherwise
                // badName.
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
        // 1: section title, 21-24: values by unit, 3: control cabinet state
        final int TYPE_TITLE = 1;
        final int TYPE_DEGREE = 21;
        final int TYPE_PERCENT = 22;
        final int TYPE_MP = 23;
        final int TYPE_OTHER_UNIT = 24;
        final int TYPE_CABINET = 3;
        // Every branch below assigns type, so 0 is never returned.
        int type = 0;

        // With 2 entries in list1 and 3 in list2, positions 0 and 3 are titles, 1 and 2 are value
        // rows, and 4 to 6 are state rows.
        if (position == 0 || position == ComPutfireBean.list1.size() + 1) {
            type = TYPE_TITLE;
        } else if (position > 0 && position <= ComPutfireBean.list1.size()) {
            ComPutfireBean comPutfireBean = ComPutfireBean.list1.get(position - 1);
            String analogUnitID = comPutfireBean.getAnalogUnitID();
            // The literal is compared first, so a null unit does not throw and falls into the
            // other-unit type; a unit of "度" gives 21, "%" gives 22 and "Mp" gives 23.
            if ("度".equals(analogUnitID)) {
                type = TYPE_DEGREE;
            } else if ("%".equals(analogUnitID)) {
                type = TYPE_PERCENT;
            } else if ("Mp".equals(analogUnitID)) {
                type = TYPE_MP;
            } else {
                type = TYPE_OTHER_UNIT;
            }
        } else {
            type = TYPE_CABINET;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Adds 2 for the two title rows, which show even when both lists are empty.
        return ComPutfireBean.list1.size() + ComPutfireBean.list2.size() + 2;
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
     * 数值采集的内容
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
     * 控制柜状态的的内容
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
