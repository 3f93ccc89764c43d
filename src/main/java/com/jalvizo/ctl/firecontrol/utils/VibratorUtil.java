/*
 * Vibrates the device once for the given time through the system Vibrator; the app needs the
 * VIBRATE permission.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.app.Service;
import android.content.Context;
import android.os.Vibrator;

/**
 * 手机震动
 */
public class VibratorUtil {

    /**
     * 震动 milliseconds 毫秒
     */
    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}
