/*
 * Runs one JSON POST on its own thread and reports back through a Handler, so callers create it
 * and call start(), and the result arrives on the handler's thread. The body is Gson's
 * serialization of the given object, and the Authorization value joins MyApplication's name and
 * password with a colon.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.jalvizo.ctl.firecontrol.MyApplication;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts an object as JSON with the same headers as RequestHttpGet. what 1 carries the reply text,
 * what 2 means failure.
 */
public class RequestHttpPost extends Thread {
    private String uri;
    private Handler handler;
    private Context context;
    private Object object;

    public RequestHttpPost(Context context, Handler handler, String uri, Object object) {
        this.handler = handler;
        this.uri = uri;
        this.context = context;
        this.object = object;
    }

    @Override
    public void run() {
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(uri);

            // context must be an Activity whose application is MyApplication; a failing cast is
            // caught below and reported as what 2.
            MyApplication app = (MyApplication) ((Activity) context).getApplication();
            httpPost.addHeader("Authorization", app.getName() + ":" + app.getPsw());
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Charset", "UTF-8");
            String json = new Gson().toJson(object);
            Log.e("RequestHttpPost", "" + json);
            httpPost.setEntity(new StringEntity(json, "UTF-8"));

            HttpResponse response = httpclient.execute(httpPost);
            int SC = response.getStatusLine().getStatusCode();
            Log.e("RequestHttpPost", "" + SC);
            Message msg = new Message();
            // Any status other than 200 sends what 2 with no body, so the caller never sees the
            // server's error text.
            if (SC == 200) {
                msg.what = 1;
                msg.obj = EntityUtils.toString(response.getEntity(), "utf-8");
            } else {
                msg.what = 2;
            }
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Every exception, whether from the network, the casts or Gson, ends here and is
            // reported as what 2.
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }
}
