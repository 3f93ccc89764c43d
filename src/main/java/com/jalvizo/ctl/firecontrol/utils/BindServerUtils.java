package com.jalvizo.ctl.firecontrol.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.commom.Config;

public class BindServerUtils {

    public static void bindServer(Context context, Handler handler) {
        SharedPreferences bingding = context.getSharedPreferences("login", Activity.MODE_PRIVATE);
        MyApplication app = (MyApplication) context.getApplicationContext();
        String channelId = app.getChannelId();
        String userId = app.getTSUserId();
        String name = bingding.getString("name", "");
        String password = bingding.getString("password", "");
        String eqname = bingding.getString("eqname", "");
        String eqpw = bingding.getString("eqpw", "");
        String uri = new Config(context).getJCRelateSBJF + name + "/" + password + "/" + eqname + "/" + eqpw + "/" + userId + "/" + channelId;
        RequestHttpGet requestHttpGet = new RequestHttpGet(context, handler, uri);
        requestHttpGet.start();
    }
}
