/*
 * Turns alarm records kept in MainF1Bean's static lists into RecyclerView rows, each showing a
 * type label, owner name, handled state, trimmed time, test flag and a status icon. A row's
 * position goes through up to two index lists before it reaches a record: first through searchList
 * when search mode is on, then through the index list for the chosen tab. The result is the index
 * into MainF1Bean.list. getItemCount reads the same lists, so count and binding stay in step only
 * while those shared static lists do not change between calls. Row clicks go to a callback that
 * the caller registers.
 */
package com.jalvizo.ctl.firecontrol.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.MainF1Bean;

import java.util.ArrayList;

public class PushAlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Entries are positions within the chosen tab's index list, not indexes into MainF1Bean.list,
     * and they are read only while isSearch is true.
     */
    private ArrayList<Integer> searchList;
    private boolean isSearch;
    /**
     * 0 selects allList, 1 selects chuliList, and any other value selects noChuliList; no setter
     * exists, so the tab is fixed when the adapter is built.
     */
    private int tabLayoutPosition;

    public PushAlarmAdapter(Context context, ArrayList<Integer> searchList, boolean isSearch, int tabLayoutPosition) {
        this.context=context;
        this.searchList=searchList;
        this.isSearch=isSearch;
        this.tabLayoutPosition=tabLayoutPosition;
    }

    //创建viewholder，然后这里对控件进行实例化加载布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false applies the parent's layout params without attaching the row,
        // which RecyclerView does itself.
        return new AppInfoVH(LayoutInflater.from(context).inflate(R.layout.listitem_f1_realtimealarm, parent, false));
    }

    /**
     * Only the flag changes and nothing is notified here; set searchList first, because once the
     * flag is true getItemCount reads searchList.size().
     */
    public void setSearch(boolean isSearch) {
        this.isSearch=isSearch;
    }

    public void setSearchList(ArrayList<Integer> arrayList) {
        this.searchList=arrayList;
    }

    /**
     * Looks up the six widgets once per inflated row so that later binds reuse them.
     */
    class AppInfoVH extends RecyclerView.ViewHolder {

        ImageView imageView7;
        TextView textView16;
        TextView textView17;
        TextView textView18;
        TextView textView19;
        TextView textView20;

        public AppInfoVH(View itemView) {
            super(itemView);
            imageView7=(ImageView) itemView.findViewById(R.id.imageView7);
            textView16=(TextView) itemView.findViewById(R.id.textView16);
            textView17=(TextView) itemView.findViewById(R.id.textView17);
            textView18=(TextView) itemView.findViewById(R.id.textView18);
            textView19=(TextView) itemView.findViewById(R.id.textView19);
            textView20=(TextView) itemView.findViewById(R.id.textView20);
        }
    }

    //进行数据的绑定
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only AppInfoVH.
        AppInfoVH vh = (AppInfoVH) holder;
        // Example: search on, searchList [3,0], tab 1, chuliList [5,8,9,12]; row 0 maps to 3, then
        // to chuliList[3] = 12, so the record is MainF1Bean.list.get(12).
        if (isSearch) {
            position=searchList.get(position);
        }
        if (tabLayoutPosition==0) {
            position=MainF1Bean.allList.get(position);
        } else if (tabLayoutPosition==1) {
            position=MainF1Bean.chuliList.get(position);
        } else {
            position=MainF1Bean.noChuliList.get(position);
        }
        // Every index along the chain must be in range, or get throws IndexOutOfBoundsException.
        MainF1Bean mainF1Bean=MainF1Bean.list.get(position);
        String ownername=mainF1Bean.getOwnername();
        String time=mainF1Bean.getTime();
        int istest=mainF1Bean.getIstest();
        String alarmStatus=mainF1Bean.getAlarmStatus();
        boolean isdeal=mainF1Bean.isIsdeal();

        // chooseType switches on alarmStatus, so a null status throws here, before the icon switch
        // below is reached.
        vh.textView16.setText(chooseType(alarmStatus));
        vh.textView17.setText(ownername);

        // Each branch sets text, selected state and colour together, so a recycled holder never
        // keeps the previous row's look; unhandled rows are the selected ones.
        if (isdeal) {
            vh.textView18.setText("已处理");
            vh.textView18.setSelected(false);
            vh.textView18.setTextColor(context.getResources().getColor(R.color.bg_blue));
        } else {
            vh.textView18.setText("未处理");
            vh.textView18.setSelected(true);
            vh.textView18.setTextColor(context.getResources().getColor(R.color.font_red));
        }

        // Drops the first five characters, so a value in the form "yyyy-MM-dd HH:mm" shows as
        // "MM-dd HH:mm"; strings of five characters or fewer are shown unchanged.
        if (time.length()>5) {
            time=time.substring(5);
            vh.textView19.setText(time);
        } else {
            vh.textView19.setText(time);
        }

        // Only 0 takes the first label; any other value, negative ones included, takes the second.
        if (istest==0) {
            vh.textView20.setText("测试");
        } else {
            vh.textView20.setText("非测试");
        }

        Drawable drawable;
        // Codes "1" to "8" each have an icon, and "7" shares the default icon; a code such as "11"
        // falls to default.
        switch (alarmStatus) {
            case "1":
                drawable=context.getResources().getDrawable(R.mipmap.ic_main_f3_firealarmunit);
                break;
            case "2":
                drawable=context.getResources().getDrawable(R.mipmap.ic_main_f3_keypointunit);
                break;
            case "3":
                drawable=context.getResources().getDrawable(R.mipmap.ic_main_f3_shieldunit);
                break;
            case "4":
                drawable=context.getResources().getDrawable(R.mipmap.ic_main_f3_testunit);
                break;
            case "5":
                drawable=context.getResources().getDrawable(R.mipmap.ic_main_f3_wrongunit);
                break;
            case "6":
                drawable=context.getResources().getDrawable(R.mipmap.ic_main_f3_breakulesrunit);
                break;
            case "7":
                drawable=context.getResources().getDrawable(R.mipmap.ic_main_f3_otherunit);
                break;
            case "8":
                drawable=context.getResources().getDrawable(R.mipmap.ic_main_f3_poweroffunit);
                break;
            default:
                drawable=context.getResources().getDrawable(R.mipmap.ic_main_f3_otherunit);
                break;
        }
        vh.imageView7.setImageDrawable(drawable);
        // A new listener is attached on every bind, and it reads mOnItemClickListener when the
        // click happens, so a callback registered after binding still fires. The position it
        // passes is the displayed row, not the translated record index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "bbbbbbbbbbbbbbbbbbbbb");
                if (mOnItemClickListener!=null) {
                    Log.e("TAG", "ccccccccccccccccccccc");
                    int pos=holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    //    getItemCount()用来返回数据源的数量
    @Override
    public int getItemCount() {
        // Mirrors the lookup in onBindViewHolder: the searchList size in search mode, otherwise
        // the size of the tab's index list.
        return isSearch?searchList.size():(tabLayoutPosition==0?MainF1Bean.allList.size():(tabLayoutPosition==1?MainF1Bean.chuliList.size():MainF1Bean.noChuliList.size()));
    }

    /**
     * Returns the label for a known status code and null for any other, for example "9" or "10".
     */
    String chooseType(String alarmStatus) {
        String type=null;
        //状  态：1:火警，2:故障，3:启动，4:反馈，5:监管，6:屏蔽，7:恢复，8:复位，11:火警恢复，12:故障恢复，13:停止，14:反馈撤销，15:监管撤销，16:屏蔽撤销，
        // 20:消音，21:火警清除，22:自动火警有人，23:自动火警超时，24:自动火警无人，25:确认火警，26:紧急火警，27:预警，28:报警，30:传输装置开机，31:传输装置关机，
        // 32:控制器开机，33:控制器关机，34:RTU开机，35:RTU关机，100:未定义，200:水系统异常，201:水系统恢复，300:电气火灾异常，301:电气火灾恢复，400:用户传输装置，
        // 500:气体灭火异常，501:气体灭火恢复，600:上线，601:离线，700:电梯求助，810:测试，811:报备，812:关注，813:所有报警信息，
        switch (alarmStatus) {
            case "1":
                type="火警";
                break;
            case "2":
                type="故障";
                break;
            case "3":
                type="启动";
                break;
            case "4":
                type="反馈";
                break;
            case "5":
                type="监管";
                break;
            case "6":
                type="屏蔽";
                break;
            case "7":
                type="恢复";
                break;
            case "8":
                type="复位";
                break;
            case "11":
                type="火警恢复";
                break;
            case "12":
                type="故障恢复";
                break;
            case "13":
                type="停止";
                break;
            case "14":
                type="反馈撤销";
                break;
            case "15":
                type="监管撤销";
                break;
            case "16":
                type="屏蔽撤销";
                break;
            case "20":
                type="消音";
                break;
            case "21":
                type="火警清除";
                break;
            case "22":
                type="自动火警有人";
                break;
            case "23":
                type="自动火警超时";
                break;
            case "24":
                type="自动火警无人";
                break;
            case "25":
                type="确认火警";
                break;
            case "26":
                type="紧急火警";
                break;
            case "27":
                type="预警";
                break;
            case "28":
                type="报警";
                break;
            case "30":
                type="传输装置开机";
                break;
            case "31":
                type="传输装置关机";
                break;
            case "32":
                type="控制器开机";
                break;
            case "33":
                type="控制器关机";
                break;
            case "34":
                type="RTU开机";
                break;
            case "35":
                type="RTU关机";
                break;
            case "100":
                type="未定义";
                break;
            case "200":
                type="水系统异常";
                break;
            case "201":
                type="水系统恢复";
                break;
            case "300":
                type="电气火灾异常";
                break;
            case "301":
                type="电气火灾恢复";
                break;
            case "400":
                type="用户传输装置";
                break;
            case "500":
                type="气体灭火异常";
                break;
            case "501":
                type="气体灭火恢复";
                break;
            case "600":
                type="上线";
                break;
            case "601":
                type="离线";
                break;
            case "700":
                type="电梯求助";
                break;
            case "810":
                type="测试";
                break;
            case "811":
                type="报备";
                break;
            case "812":
                type="关注";
                break;
            case "813":
                type="所有报警信息";
                break;
        }
        return type;
    }

    /**
     * Null until setOnItemClickLitener is called; clicks do nothing while it is null.
     */
    private OnItemClickLitener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickListener) {
        Log.e("TAG", "aaaaaaaaaaaaaaa");
        this.mOnItemClickListener=mOnItemClickListener;
    }

    /**
     * Receives the clicked row view and its layout position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
