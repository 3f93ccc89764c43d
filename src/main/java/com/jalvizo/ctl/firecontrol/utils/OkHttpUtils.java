/*
 * Sends asynchronous GET requests through one lazily created, shared OkHttpClient, adding the
 * user's name and password from MyApplication as the Authorization header.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.content.Context;

import com.jalvizo.ctl.firecontrol.MyApplication;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asynchronous GET with the headers RequestHttpGet sends. The callback runs on OkHttp's thread.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized, so two threads calling at once still get the same instance and the same
     * client.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public void getData(Context context, String url, Callback callback) {
        // The application context must be MyApplication, or this cast throws.
        MyApplication app = (MyApplication) context.getApplicationContext();
        Request request = new Request.Builder().url(url)
                .addHeader("Authorization", app.getName() + ":" + app.getPsw())
                .addHeader("Content-Type", "application/json")
                .addHeader("Charset", "UTF-8")
                .build();
        client.newCall(request).enqueue(callback);
    }
}
