/*
 * Builds and shows a DatePickerDialog as soon as it is constructed; the TextView is both the input
 * and the output.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择: shows a date picker at the TextView's date (today when it holds none) and writes the
 * chosen date into it as yyyy-MM-dd.
 */
public class ShowDialogDataPick {

    public ShowDialogDataPick(Context context, final TextView textView) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If the text is not a yyyy-MM-dd date, the parse throws and c keeps the current date.
            c.setTime(sdf.parse(textView.getText().toString()));
        } catch (ParseException e) {
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                // DatePicker months are 0-based like Calendar's, so they pass through unchanged;
                // picking December arrives as 11 and formats as 12.
                chosen.set(year, month, dayOfMonth);
                textView.setText(sdf.format(chosen.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
