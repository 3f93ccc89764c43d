/*
 * Performs one HTTP GET on its own thread and reports the outcome to a Handler as a Message. what
 * is 1 with the body string in obj on status 200, and 2 with no obj on any other status or any
 * exception. Callers construct it and call start(). The handler's thread receives the result, so
 * UI work belongs there.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvizo.ctl.firecontrol.MyApplication;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RequestHttpGet extends Thread {
    private String uri;
    private Handler handler;
    private Context context;

    public RequestHttpGet(Context context,Handler handler, String uri) {
        this.handler = handler;
        this.uri = uri;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(uri);

            // The credentials come from the application, reached through an Activity cast. A
            // non-Activity context throws here, and the catch below turns that into a what = 2
            // message.
            MyApplication app = (MyApplication) ((Activity) context).getApplication();
            String name = app.getName();
            String psw = app.getPsw();
            // The name and password are joined with a colon and sent as they are, without
            // encoding.
            httpGet.addHeader("Authorization", name + ":" + psw);
            httpGet.addHeader("Content-Type", "application/json");
            httpGet.addHeader("Charset", "UTF-8");

            HttpResponse response = httpclient.execute(httpGet);
            int SC = response.getStatusLine().getStatusCode();
            Log.e("RequestHttpGet", "" + SC);
            if (SC == 200) {
                String rev = EntityUtils.toString(response.getEntity(), "utf-8");
                Message msg = new Message();
                msg.what = 1;
                msg.obj = rev;
                handler.sendMessage(msg);
                Log.e("rev", "" + rev);
            } else {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);

        }
    }

}
