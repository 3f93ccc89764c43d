/*
 * Small helpers for time, logging and waking the screen; each date method builds its own
 * SimpleDateFormat per call, so no format state is shared between threads.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getData() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 比较两个时间(yyyy-MM-dd HH:mm:ss)，晚的排在前面 */
    public static int compare(String time1, String time2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Compares time2 against time1, so when time1 is the later time the result is negative
            // and time1 sorts first.
            return format.parse(time2).compareTo(format.parse(time1));
        } catch (ParseException e) {
            // Unparseable text falls back to reversed string order, which matches time order for
            // equal-width yyyy-MM-dd HH:mm:ss strings.
            return time2.compareTo(time1);
        }
    }

    /** 当前年 */
    public static int getY() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月 */
    public static String getM() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /** 下个月的第一天 yyyy-MM-dd，参数为某月第一天 yyyy-M-01 */
    public static String getPerFirstDayOfMonth(String firstDay) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // SimpleDateFormat is lenient by default, so a single-digit month still parses.
            c.setTime(format.parse(firstDay));
        } catch (ParseException e) {
            return firstDay;
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Forcing day 1 means any day of a month gives the next month's first day; from any
        // December day the result is January 1 of the next year.
        c.add(Calendar.MONTH, 1);
        return format.format(c.getTime());
    }

    public static void log(String msg) {
        Log.e("Utils", "" + msg);
    }

    /** 点亮屏幕 */
    public static void wake(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "firecontrol:wake");
        // The 10000 ms timeout releases the wake lock automatically, so no release call is needed.
        wakeLock.acquire(10000);
    }
}
