/*
 * Shows the companies in the static LinesCompanyBean.linshList, one row each, with a 1-based
 * index, the owner name, address, phone and an online or offline badge. The adapter holds no list
 * of its own: getCount and getView both read the shared static list. Whoever fills that list must
 * therefore refresh the list view after changing it, or positions can point past its end. Row
 * views are inflated once and reused through a ViewHolder in the tag.
 */
package com.jalvizo.ctl.firecontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.LinesCompanyBean;

/**
 *
 * 下单Fragmentdapter
 */
public class CheckoutOrderFragmentAdapter extends BaseAdapter {
    Context context;

    public CheckoutOrderFragmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return LinesCompanyBean.linshList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_line_company, null);
            vh.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            vh.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            vh.tv_alarm_count = (TextView) convertView.findViewById(R.id.tv_alarm_count);
            vh.tv_alarm_rate = (TextView) convertView.findViewById(R.id.tv_alarm_rate);
            vh.textView18 = (TextView) convertView.findViewById(R.id.textView18);
            vh.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Positions start at 0, so the first row shows "1".
        vh.tv_position.setText((position + 1) + "");
        vh.tv_company.setText(LinesCompanyBean.linshList.get(position).getOwnername());
        String address = LinesCompanyBean.linshList.get(position).getAddress();
        // The address goes into tv_alarm_count and the phone into tv_alarm_rate; null or empty
        // values become empty text, so a recycled row never shows the old one.
        vh.tv_alarm_count.setText(TextUtils.isEmpty(address) ? "" : address);
        String phone = LinesCompanyBean.linshList.get(position).getPhone();
        vh.tv_alarm_rate.setText(TextUtils.isEmpty(phone) ? "" : phone);
        boolean inonline = LinesCompanyBean.linshList.get(position).getInonline();
        // Both branches set the text, the selected state, the text colour and the row background,
        // so a recycled row is fully reset; offline rows get the font_red colour and the
        // c_55cccccc background.
        if (inonline) {
            vh.textView18.setText("在 线");
            vh.textView18.setSelected(false);
            vh.textView18.setTextColor(context.getResources().getColor(R.color.bg_blue));
            vh.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.c_ffffff));
        } else {
            vh.textView18.setText("离 线");
            vh.textView18.setSelected(true);
            vh.textView18.setTextColor(context.getResources().getColor(R.color.font_red));
            vh.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.c_55cccccc));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_position, tv_company, tv_alarm_count, tv_alarm_rate, textView18;
        private LinearLayout ll_bg;
    }
}
