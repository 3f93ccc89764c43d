/*
 * Compresses one bitmap to JPEG at quality 80 in memory and posts the bytes on its own thread,
 * answering through the Handler after start(). Exactly one message is always sent. It begins as
 * failure and turns into success only when the status is 200 and the JSON reply has IsSuccess 1.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvizo.ctl.firecontrol.MyApplication;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Uploads one bitmap as a JPEG body. what 0 carries a map with "isSuccess" and "message" (the
 * stored image's address); what 1 means failure.
 */
public class RequestHttpPostImg extends Thread {
    private String uri;
    private Handler handler;
    private Context context;
    private Bitmap bitmap;

    public RequestHttpPostImg(Context context, Handler handler, String uri, Bitmap bitmap) {
        this.handler = handler;
        this.uri = uri;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Starting at what 1 means every path that misses the success branch, a thrown exception
        // included, reports failure.
        Message msg = new Message();
        msg.what = 1;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(uri);
            // context must be an Activity with MyApplication as its application; otherwise the
            // cast throws and failure is reported.
            MyApplication app = (MyApplication) ((Activity) context).getApplication();
            httpPost.addHeader("Authorization", app.getName() + ":" + app.getPsw());
            httpPost.addHeader("Content-Type", "image/jpeg");
            httpPost.setEntity(new ByteArrayEntity(baos.toByteArray()));

            HttpResponse response = httpclient.execute(httpPost);
            int SC = response.getStatusLine().getStatusCode();
            Log.e("RequestHttpPostImg", "" + SC);
            if (SC == 200) {
                JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "utf-8"));
                // optInt yields 0 when IsSuccess is missing or not a number, so such replies stay
                // failures even with status 200.
                if (json.optInt("IsSuccess") == 1) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Both values are stored as strings, so isSuccess holds "1" on success.
                    map.put("isSuccess", json.optString("IsSuccess"));
                    map.put("message", json.optString("Message"));
                    msg.what = 0;
                    msg.obj = map;
                }
            }
        } catch (Exception e) {
            Log.e("RequestHttpPostImg", "" + e);
        }
        handler.sendMessage(msg);
    }
}
