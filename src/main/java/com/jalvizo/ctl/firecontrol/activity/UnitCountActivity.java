/*
 * Shows fifteen statistic counters for one unit for the current month. onCreate inflates the
 * layout, injects the views and calls initView. initView sets up the header, builds a URL from the
 * Config base, the "UnitID" extra and the current year and month, and queues a JSON request on its
 * own Volley queue. On success every counter TextView is filled, with a missing key shown as "0";
 * on failure a toast appears. onDestroy cancels the request and stops the queue, and tapping the
 * header's left container finishes the activity.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.commom.Config;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnitCountActivity extends AppCompatActivity {

    @InjectView(R.id.include_head_tv_left)
    TextView includeHeadTvLeft;
    @InjectView(R.id.include_head_ll_left)
    LinearLayout includeHeadLlLeft;
    @InjectView(R.id.include_head_title)
    TextView includeHeadTitle;
    @InjectView(R.id.tv_count_1)
    TextView tvCount1;
    @InjectView(R.id.tv_count_5)
    TextView tvCount5;
    @InjectView(R.id.tv_count_9)
    TextView tvCount9;
    @InjectView(R.id.tv_count_12)
    TextView tvCount12;
    @InjectView(R.id.tv_count_2)
    TextView tvCount2;
    @InjectView(R.id.tv_count_6)
    TextView tvCount6;
    @InjectView(R.id.tv_count_10)
    TextView tvCount10;
    @InjectView(R.id.tv_count_13)
    TextView tvCount13;
    @InjectView(R.id.tv_count_3)
    TextView tvCount3;
    @InjectView(R.id.tv_count_7)
    TextView tvCount7;
    @InjectView(R.id.tv_count_11)
    TextView tvCount11;
    @InjectView(R.id.tv_count_4)
    TextView tvCount4;
    @InjectView(R.id.tv_count_8)
    TextView tvCount8;
    @InjectView(R.id.tv_count_14)
    TextView tvCount14;
    @InjectView(R.id.tv_count_15)
    TextView tvCount15;

    /**
     * Holds the activity for the anonymous listeners, where this would refer to the listener
     * instead.
     */
    private UnitCountActivity mContext;

    //请求队列
    private RequestQueue mQueue;
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    private JsonObjectRequest jsonObjectRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_count);
        // Must follow setContentView, so the views exist to bind, and must precede initView, which
        // uses the bound fields.
        ButterKnife.inject(this);
        mContext = this;

        initView();
    }

    private void initView() {
        // The header shows only the left label in blue; the title is hidden.
        includeHeadTvLeft.setText("所有单位");
        includeHeadTvLeft.setTextColor(getResources().getColor(R.color.font_blue));
        includeHeadTitle.setVisibility(View.GONE);

        // Each instance of this activity creates its own request queue, stopped in onDestroy.
        mQueue = Volley.newRequestQueue(mContext);

        //获取当前年份
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so March comes back as 2 and is sent as 3; String.valueOf
        // adds no zero padding, giving "/3", not "/03".
        int year = c.get(Calendar.YEAR);
        //获取当前月份
        int mouth = c.get(Calendar.MONTH) + 1;
        // If the "UnitID" extra is missing, getStringExtra returns null and the concatenation puts
        // the text "null" into the path.
        String url = new Config(UnitCountActivity.this).getUnitDataStatics + getIntent().getStringExtra("UnitID") + "/" + String.valueOf(year) + "/" + String.valueOf(mouth);
        Log.e("UnitCountActivity", url);
        // A null request body makes Volley send this as a GET; its callbacks are delivered on the
        // main thread, so they can update views directly.
        jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("UnitCountActivity", response.toString());
                // optString returns the null fallback for an absent key, so a missing counter
                // shows as 0.
                String fireCount = response.optString("fireCount", null);
                String faultCount = response.optString("faultCount", null);
                String adminCount = response.optString("adminCount", null);
                String inspectCount = response.optString("inspectCount", null);
                String recoverCount = response.optString("recoverCount", null);
                String fireManualCount = response.optString("fireManualCount", null);
                String echoCount = response.optString("echoCount", null);
                String successCount = response.optString("successCount", null);
                String startCount = response.optString("startCount", null);
                String resetCount = response.optString("resetCount", null);
                String feedCount = response.optString("feedCount", null);
                String fireWrongCount = response.optString("fireWrongCount", null);
                String waterCount = response.optString("waterCount", null);
                String oneTenCount = response.optString("oneTenCount", null);
                String tenHourCount = response.optString("tenHourCount", null);

                // Each absent counter becomes "0"; present numeric values arrive as their string
                // form, e.g. 12 becomes "12".
                if (feedCount == null) {
                    feedCount = "0";
                }
                if (fireWrongCount == null) {
                    fireWrongCount = "0";
                }
                if (waterCount == null) {
                    waterCount = "0";
                }
                if (oneTenCount == null) {
                    oneTenCount = "0";
                }
                if (tenHourCount == null) {
                    tenHourCount = "0";
                }
                if (fireCount == null) {
                    fireCount = "0";
                }
                if (faultCount == null) {
                    faultCount = "0";
                }
                if (adminCount == null) {
                    adminCount = "0";
                }
                if (inspectCount == null) {
                    inspectCount = "0";
                }
                if (recoverCount == null) {
                    recoverCount = "0";
                }
                if (fireManualCount == null) {
                    fireManualCount = "0";
                }
                if (echoCount == null) {
                    echoCount = "0";
                }
                if (successCount == null) {
                    successCount = "0";
                }
                if (startCount == null) {
                    startCount = "0";
                }
                if (resetCount == null) {
                    resetCount = "0";
                }

                // The key-to-view mapping is fixed here; changing a counter's position means
                // changing both this line and the matching tv_count id in the layout.
                tvCount1.setText(fireCount);
                tvCount2.setText(faultCount);
                tvCount3.setText(adminCount);
                tvCount4.setText(inspectCount);
                tvCount5.setText(recoverCount);
                tvCount6.setText(fireManualCount);
                tvCount7.setText(echoCount);
                tvCount8.setText(successCount);
                tvCount9.setText(startCount);
                tvCount10.setText(resetCount);
                tvCount11.setText(feedCount);
                tvCount12.setText(fireWrongCount);
                tvCount13.setText(waterCount);
                tvCount14.setText(oneTenCount);
                tvCount15.setText(tenHourCount);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the toast appears; the counters keep whatever text the layout
                // gives them.
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            // These headers are attached every time the queue sends the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Charset", "UTF-8");
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Adding the request to the queue starts its dispatch; the response arrives later through
        // the listeners above.
        mQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is cancelled first so that no response reaches views of a destroyed
        // activity, then the queue's dispatchers are stopped.
        jsonObjectRequest.cancel();
        mQueue.stop();
    }

    @OnClick(R.id.include_head_ll_left)
    public void onClick() {
        // Back action from the header; the queue is released in onDestroy.
        finish();
    }
}
