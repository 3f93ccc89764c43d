// Stand-in for the push SDK's PushManager (an outside push service, not rebuilt; it contacts nothing):
// startWork binds this install with a channel id and user id made up locally (kept in preferences)
// and hands them to the app's push receiver; stopWork unbinds.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public class PushManager {
    private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    /**
     * loginType is ignored and error_code is always 0; the real SDK binds through its server and
     * can fail.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences sp = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
        if (!sp.contains("channel_id")) {
            Random random = new Random();
            sp.edit().putString("channel_id", digits(random, 19)).putString("user_id", digits(random, 18)).commit();
        }
        Intent intent = receive(context, "method_bind");
        // app_id is hashed from the API key, not issued by the push service.
        intent.putExtra("app_id", String.valueOf(Math.abs((long) String.valueOf(apiKey).hashCode())));
        intent.putExtra("channel_id", sp.getString("channel_id", null));
        intent.putExtra("user_id", sp.getString("user_id", null));
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        context.sendBroadcast(receive(context, "method_unbind"));
    }

    private static Intent receive(Context context, String method) {
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", method);
        intent.putExtra("error_code", 0);
        return intent;
    }

    private static String digits(Random random, int length) {
        StringBuilder s = new StringBuilder().append(1 + random.nextInt(9));
        while (s.length() < length) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }
}
