/*
 * Receives push-service broadcasts and, only for a successful bind, copies the channel id and user
 * id into the shared MyApplication object, where other screens read them.
 */
package com.baidu.push.tuisong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvizo.ctl.firecontrol.MyApplication;

/**
 * 百度推送的回调：绑定成功(method_bind且error_code为0)后保存channel id和user id，
 * MainActivity用它们向服务器登记推送通道
 */
public class MyPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both checks must pass, and a broadcast with no error_code reads as -1, so it is ignored.
        if ("method_bind".equals(intent.getStringExtra("method")) && intent.getIntExtra("error_code", -1) == 0) {
            MyApplication app = (MyApplication) context.getApplicationContext();
            app.setChannelId(intent.getStringExtra("channel_id"));
            app.setTSUserId(intent.getStringExtra("user_id"));
        }
    }
}
