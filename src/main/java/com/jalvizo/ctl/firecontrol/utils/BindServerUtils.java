/*
 * Builds the server-binding address from the saved login fields and the push identifiers held by
 * the application, then fetches it on a background RequestHttpGet thread. The result is delivered
 * to the given handler.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.commom.Config;

public class BindServerUtils {

    public static void bindServer(Context context, Handler handler) {
        // Missing saved keys become empty strings, which still produce their slash-separated path
        // segments.
        SharedPreferences bingding = context.getSharedPreferences("login", Activity.MODE_PRIVATE);
        MyApplication app = (MyApplication) context.getApplicationContext();
        String channelId = app.getChannelId();
        String userId = app.getTSUserId();
        String name = bingding.getString("name", "");
        String eqname = bingding.getString("eqname", "");
        String eqpw = bingding.getString("eqpw", "");
        // the login password goes in RequestHttpGet's Authorization header, not in the address
        String uri = new Config(context).getJCRelateSBJF + Uri.encode(name) + "/" + Uri.encode(eqname) + "/" + Uri.encode(eqpw) + "/" + Uri.encode(userId) + "/" + Uri.encode(channelId);
        // context must be an Activity, because RequestHttpGet casts it to one when it runs. If the
        // cast fails, the handler only receives the failure message.
        RequestHttpGet requestHttpGet = new RequestHttpGet(context, handler, uri);
        requestHttpGet.start();
    }
}
