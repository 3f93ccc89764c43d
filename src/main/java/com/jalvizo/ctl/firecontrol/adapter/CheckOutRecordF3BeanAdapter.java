/*
 * Shows one inspection record per CheckOutBean: owner name, answer date, person's name and phone,
 * plus a reply image chosen from the status. Rows are inflated once and reused through a Holder
 * kept in the view tag. Each text field is filled by constructing a JudgeTextViewValue with the
 * target TextView and its value.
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
import com.jalvizo.ctl.firecontrol.bean.CheckOutBean;
import com.jalvizo.ctl.firecontrol.tools.JudgeTextViewValue;

import java.util.List;

/**
 * 检查记录
 */
public class CheckOutRecordF3BeanAdapter extends BaseAdapter {
    private final Context context;
    private final List<CheckOutBean> list;
    private Holder holder;
    /**
     * Written only by setPosition; getView's position parameter shadows it, so binding does not
     * use this value.
     */
    private int position;

    public CheckOutRecordF3BeanAdapter(Context context, List<CheckOutBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the CheckOutBean at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent the layout_ attributes on the item layout's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_checkout_record, null);
            holder = new Holder();
            holder.company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.people = (TextView) convertView.findViewById(R.id.tv_people);
            holder.telephone = (TextView) convertView.findViewById(R.id.tv_telephone);
            holder.reply = (ImageView) convertView.findViewById(R.id.imageView_reply);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        new JudgeTextViewValue(holder.company, list.get(position).getOwnername());
        // Every "T" becomes a space before display. A null answer date (not answered yet) becomes
        // "null", which JudgeTextViewValue shows as empty text.
        String time = String.valueOf(list.get(position).getAnswerdate()).replace("T", " ");
        new JudgeTextViewValue(holder.time, time);
        new JudgeTextViewValue(holder.people, list.get(position).getName());
        new JudgeTextViewValue(holder.telephone, list.get(position).getPhone());
        // Status 1 shows the success image; any other value, such as 0 or 2, shows the fail image.
        // Because both branches set a drawable, a recycled row never keeps the previous row's
        // image.
        if (list.get(position).getStatus() == 1) {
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
