/*
 * Shows a dialog with year and month pickers, preset from the TextView's year-month text or from
 * today, and writes the picked values back only when the positive button is pressed.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 选择年月的弹框：确定后把"yyyy-M"(如2016-3)写入textView，初始值取自textView的文字
 */
public class ShowDataPickMonth {

    public ShowDataPickMonth(Context context, final TextView textView) {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to match the picker's range of 1 to 12.
        int m = c.get(Calendar.MONTH) + 1;
        String[] ym = textView.getText().toString().split("-");
        // Text that is not a year-month keeps today's values; text holding only a year sets y,
        // then fails on the missing month and leaves m at the current month.
        try {
            y = Integer.parseInt(ym[0].trim());
            m = Integer.parseInt(ym[1].trim());
        } catch (Exception e) {
        }

        final NumberPicker year = new NumberPicker(context);
        year.setMinValue(2000);
        year.setMaxValue(2100);
        year.setValue(y);
        final NumberPicker month = new NumberPicker(context);
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(m);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(year);
        layout.addView(month);

        new AlertDialog.Builder(context)
                .setTitle("选择月份")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The values are read when the button is tapped, so whatever the wheels
                        // show at that moment is written.
                        textView.setText(year.getValue() + "-" + month.getValue());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
