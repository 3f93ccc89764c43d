/*
 * Fills ListView rows with alarm records from MainF1Bean's static lists, using the same row layout
 * and the same index translation as a RecyclerView adapter. getView maps the displayed position
 * through searchList when search mode is on, then through the current tab's index list, and uses
 * the result to read MainF1Bean.list. It reformats the record's last-update timestamp before
 * showing it. Row views are recycled through a tag-stored holder, and every widget is rewritten on
 * each call so recycled rows show no stale data.
 */
package com.jalvizo.ctl.firecontrol.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.MainF1Bean;

import java.util.ArrayList;

public class RealTimeAlarmAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds positions within the tab's index list; it is consulted only when isSearch is true.
     */
    private ArrayList<Integer> searchList;
    private boolean isSearch;
    /**
     * 0 is allList, 1 is chuliList, and anything else is noChuliList; it is fixed at construction.
     */
    private int tabLayoutPosition;

    public RealTimeAlarmAdapter(Context context, ArrayList<Integer> searchList, boolean isSearch, int tabLayoutPosition) {
        this.context=context;
        this.searchList=searchList;
        this.isSearch=isSearch;
        this.tabLayoutPosition=tabLayoutPosition;
    }

    /**
     * Changes only the flag and does not call notifyDataSetChanged; assign searchList first, since
     * getCount reads it as soon as the flag is true.
     */
    public void setSearch(boolean isSearch) {
        this.isSearch=isSearch;
    }

    @Override
    public int getCount() {
        // Must match the list getView indexes into, otherwise getView reads past the end of it.
        return isSearch?searchList.size():(tabLayoutPosition==0?MainF1Bean.allList.size():(tabLayoutPosition==1?MainF1Bean.chuliList.size():MainF1Bean.noChuliList.size()));
    }

    @Override
    public Object getItem(int i) {
        // Returns the displayed position boxed as an Integer, not the translated record index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The id is the displayed position as well, so it is not stable across filtering or tab
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A null view means there is nothing to recycle, so inflate a row and cache its widget
        // lookups in the tag; otherwise reuse the cached holder.
        if (view==null) {
            vh=new ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.listitem_f1_realtimealarm, null);
            vh.imageView7=(ImageView) view.findViewById(R.id.imageView7);
            vh.textView16=(TextView) view.findViewById(R.id.textView16);
            vh.textView17=(TextView) view.findViewById(R.id.textView17);
            vh.textView18=(TextView) view.findViewById(R.id.textView18);
            vh.textView19=(TextView) view.findViewById(R.id.textView19);
            vh.textView20=(TextView) view.findViewById(R.id.textView20);
            view.setTag(vh);
        } else {
            vh=(ViewHolder) view.getTag();
        }

        // Example: search on, searchList [2], tab 0, allList [7,4,9]; row 0 maps to 2, then to
        // allList[2] = 9, giving MainF1Bean.list.get(9).
        if (isSearch) {
            i=searchList.get(i);
        }

        if (tabLayoutPosition==0) {
            i=MainF1Bean.allList.get(i);
        } else if (tabLayoutPosition==1) {
            i=MainF1Bean.chuliList.get(i);
        } else {
            i=MainF1Bean.noChuliList.get(i);
        }

        MainF1Bean mainF1Bean=MainF1Bean.list.get(i);
        String ownername=mainF1Bean.getOwnername();
        String lastupdate=mainF1Bean.getLastupdate();
        //时间关于问题转
        lastupdate=lastupdate.replace("T", " ");

        int istest=mainF1Bean.getIstest();
        String alarmStatus=mainF1Bean.getAlarmStatus();
        boolean isdeal=mainF1Bean.isIsdeal();

        vh.textView16.setText(chooseType(alarmStatus));
        vh.textView17.setText(ownername);

        // Both branches set text, selected state and colour, which a recycled row needs so the
        // previous row's state is overwritten.
        if (isdeal) {
            vh.textView18.setText("已处理");
            vh.textView18.setSelected(false);
            vh.textView18.setTextColor(context.getResources().getColor(R.color.bg_blue));
        } else {
            vh.textView18.setText("未处理");
            vh.textView18.setSelected(true);
            vh.textView18.setTextColor(context.getResources().getColor(R.color.font_red));
        }

        // With the "T" already replaced, "yyyy-MM-ddTHH:mm" becomes "MM-dd HH:mm"; strings of five
        // characters or fewer are left whole.
        if (lastupdate.length()>5) {
            lastupdate=lastupdate.substring(5);
            vh.textView19.setText(lastupdate);
        } else {
            vh.textView19.setText(lastupdate);
        }

        // Only istest 0 takes the first label; every other value takes the second.
        if (istest==0) {
            vh.textView20.setText("测试:否");
        } else {
            vh.textView20.setText("测试:是");
        }

        Drawable drawable;
        // Codes "1" to "8" have icons, and "7" uses the same icon as default; a null status would
        // already have thrown inside chooseType.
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
        return view;
    }


    /**
     * Filled once when a row is inflated and read back from the view's tag on reuse.
     */
    class ViewHolder {
        private ImageView imageView7;
        private TextView textView16;
        private TextView textView17;
        private TextView textView18;
        private TextView textView19;
        private TextView textView20;
    }

    /**
     * Swaps the list reference only; rows already shown keep their content until the ListView asks
     * for views again.
     */
    public void setSearchList(ArrayList<Integer> arrayList) {
        this.searchList=arrayList;
    }

    /**
     * Maps a status code string to its label; codes not in the switch, such as "9", return null.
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
}
