/*
 * Reports the device's login time to the server once a minute while the service exists. onCreate
 * builds a Volley queue and schedules a self-reposting Runnable on the main thread. Each tick
 * sends a GET to Config.saveLoginTime followed by ANDROID_ID, the user name and "1", and logs the
 * reply or error. onDestroy removes the pending tick and stops the queue.
 */
package com.jalvizo.ctl.firecontrol.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.commom.Config;

import java.util.Calendar;

public class SendTimeService extends Service {
    private SendTimeService mContext;
    private MyApplication app;
    private RequestQueue mQueue;
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext=this;
        mQueue= Volley.newRequestQueue(mContext);
        // The first request goes out 60 s after creation, not immediately.
        handler.postDelayed(runnable, 60000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Runnable reposts itself every 60 s, so without this removal it would keep sending
        // after the service is destroyed.
        handler.removeCallbacks(runnable);
        mQueue.stop();
    }

    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            sendLoginTime();
            // 每隔60s执行一次
            handler.postDelayed(this, 60000);
        }
    };

    private void sendLoginTime(){
        Calendar c= Calendar.getInstance();
        int minute=c.get(Calendar.MINUTE);
        // Minute and second are read when the request is built and logged when the reply arrives,
        // so the log shows when it was sent, not when it was answered.
        final int second=c.get(Calendar.SECOND);
        app = (MyApplication) mContext.getApplication();
        String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // For ANDROID_ID "abc" and user "u1", the URL ends with "abc/u1/1".
        final String url = new Config(this).saveLoginTime+imei+"/"+app.getUserName()+"/"+"1";
        // A StringRequest built from a URL and two listeners issues a GET.
        final StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("sendLoginTime",s);

                Log.e("minute:second",minute+":"+second);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("sendLoginTime/Error", volleyError.toString());
            }
        });
        mQueue.add(stringRequest);
    }
}
