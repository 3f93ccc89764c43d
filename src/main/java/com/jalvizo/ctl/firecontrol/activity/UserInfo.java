/*
 * Static drawing defaults: stroke width 10, an RGB stroke colour, and eraser width 50.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.graphics.Color;

public class UserInfo {
    public static int PaintWidth = 10;
    public static int PaintColor = Color.rgb(202, 65, 46);
    public static int EraserWidth = 50;
}
