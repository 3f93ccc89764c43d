/*
 * Fetches a JSON array with Volley through one shared request queue and forwards the result to the
 * caller's Handler.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;

/**
 * Volley GET of a JSON array: what=1 with the JSONArray, what=2 on failure.
 */
public class VolleyUtils {
    private static VolleyUtils instance;
    private RequestQueue queue;

    public static synchronized VolleyUtils getInstance() {
        if (instance == null) {
            instance = new VolleyUtils();
        }
        return instance;
    }

    public void getNetData(Context context, String url, final Handler handler) {
        if (queue == null) {
            // Created once from the application context, so the queue is not tied to the first
            // caller's Activity and is reused by later calls.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                // Volley calls this on the main thread; the message then goes to the handler's own
                // thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = jsonArray;
                handler.sendMessage(msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error detail is dropped, so callers see only what 2.
                handler.sendEmptyMessage(2);
            }
        }));
    }
}
