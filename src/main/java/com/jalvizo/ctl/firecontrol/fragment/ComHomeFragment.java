/*
 * Shows a unit's alarm statistics for a chosen date range and sends the user on to follow-up
 * screens. onCreateView binds the views and calls initData. initData fills the end label with
 * today and sends two requests: one for a bare count shown in tv_equip_count, and a per-owner
 * statistics query whose reply callback3 turns into counters and three percentage rings. The
 * search label reruns the statistics query with the dates held in the two labels. The click
 * handlers parse the count labels the callbacks filled, then open ComHomeMiehuoActivity or start a
 * server-binding flow that loops through a credential dialog via handler1.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.ComHomeMiehuoActivity;
import com.jalvizo.ctl.firecontrol.activity.WeiBaoActivity;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ComHomeBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.BindServerUtils;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;
import com.jalvizo.ctl.firecontrol.utils.ShowDialogDataPick;
import com.jalvizo.ctl.firecontrol.view.MyRoundProcess;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ComHomeFragment extends Fragment {
    private View view;
    private TextView tv_alarm_count, tv_breakdown_count, tv_firealarm_count, tv_search;
    private TextView tv_other_count, tv_equip_count, tv_putfire_count;
    private MyRoundProcess mRoundProcess1, mRoundProcess2, mRoundProcess3;
    private LinearLayout ll_miehuo, ll_daiban;
    private int position;
    private String unitID;
    private RequestQueue mQueue;
    private JsonArrayRequest jsonArrayRequest;
    private String fireCount;
    private String fireRate;
    private String faultCount;
    private String faultRate;
    private boolean f3all;
    private MyApplication app;
    private Gson gson;
    private ComHomeBean comHomeBean;
    /**
     * Owner code appended to the statistics query and passed to ComHomeMiehuoActivity; it must be
     * set through setOwnerCode before onCreateView, because initData already builds the query from
     * it.
     */
    private String ownerCode;
    private int year, month, day;
    private TextView tv_time_start, tv_time_end;
    /**
     * End date sent to the server, formatted yyyy-MM-dd and one day past the date shown in
     * tv_time_end; initData and the search click both recompute it.
     */
    private String endTime;
    /**
     * Pending count from the last statistics reply; the same number is written to
     * tv_putfire_count, and that label, not this field, is what the ll_miehuo click reads.
     */
    private int undealFireCount;

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Every view lookup must happen before initData, since initData writes tv_time_end and reads
     * tv_time_start while building the first query; listeners are attached after the requests have
     * been sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_com_home, container, false);
        tv_alarm_count = (TextView) view.findViewById(R.id.tv_alarm_count);
        tv_breakdown_count = (TextView) view.findViewById(R.id.tv_breakdown_count);
        tv_firealarm_count = (TextView) view.findViewById(R.id.tv_firealarm_count);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_other_count = (TextView) view.findViewById(R.id.tv_other_count);

        tv_equip_count = (TextView) view.findViewById(R.id.tv_equip_count);
        tv_putfire_count = (TextView) view.findViewById(R.id.tv_putfire_count);

        ll_miehuo = (LinearLayout) view.findViewById(R.id.ll_miehuo);
        ll_daiban = (LinearLayout) view.findViewById(R.id.ll_daiban);

        tv_time_start = (TextView) view.findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) view.findViewById(R.id.tv_time_end);

        initView();
        initData();
        ll_miehuo.setOnClickListener(new MyOnClickListener());
        ll_daiban.setOnClickListener(new MyOnClickListener());
        tv_time_start.setOnClickListener(new MyOnClickListener());
        tv_time_end.setOnClickListener(new MyOnClickListener());
        tv_search.setOnClickListener(new MyOnClickListener());
        return view;
    }

    private void initView() {
        mRoundProcess1 = (MyRoundProcess) view.findViewById(R.id.my_round_process1);
        mRoundProcess2 = (MyRoundProcess) view.findViewById(R.id.my_round_process2);
        mRoundProcess3 = (MyRoundProcess) view.findViewById(R.id.my_round_process3);
    }

    /**
     * Pads month and day to two digits, so month 3 and day 7 give "03" and "07" in the end label,
     * matching the yyyy-MM-dd pattern the search click parses back; Calendar.MONTH is zero-based,
     * hence the +1.
     */
    private void initData() {
        gson = new Gson();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        String m, d;
        if (month < 10) {
            m = "0" + month;
        } else {
            m = "" + month;
        }
        if (day < 10) {
            d = "0" + day;
        } else {
            d = "" + day;
        }
        tv_time_end.setText(year + "-" + m + "-" + d);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        c.setTime(new Date());
        // the query end date is the day after today
        c.add(Calendar.DAY_OF_MONTH, 1);
        endTime = sdf.format(c.getTime());
        app = (MyApplication) getActivity().getApplication();


        String uri = new Config(getActivity()).getAgencyCount;
        OkHttpUtils.getInstance().getData(getActivity(), uri, callback);

        // The start of the range is whatever text tv_time_start already holds, since initData
        // never writes that label.
        String uri3 = new Config(getActivity()).GetPhoneOwnerInfo + ownerCode + "&start=" + tv_time_start.getText().toString() + "&end=" + endTime;
        Log.e("TAGaa", "aa " + uri3);
        OkHttpUtils.getInstance().getData(getActivity(), uri3, callback3);
    }

    /**
     * Handles the bare-count reply: a body such as "12" is shown unchanged in tv_equip_count,
     * while "", "-1" or "12 " fail the whole-string \d+ match and leave the label as it was; a
     * network failure is ignored as well.
     */
    okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            // An OkHttp body can be read only once, so it is kept in a final local that the UI
            // runnable can capture.
            final String data = response.body().string().toString();
            // An error status or any body that is not a bare count is ignored like a failure, so
            // the label keeps a number that the ll_daiban click can parse.
            if (!data.matches("\\d+")) {
                return;
            }

            // The fragment may be detached by the time the reply lands, so the label is touched
            // only on the UI thread of a live activity.
            Activity activity = ComHomeFragment.this.getActivity();
            if (activity != null) {
                ComHomeFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_equip_count.setText(data);
                    }
                });
            }
        }
    };
    /**
     * Unwraps three layers: the body parses as BaseBean, its D string as ErrorEntity, and that
     * entity's message string as ComHomeBean. A missing layer shows up as a null or a
     * NullPointerException, and malformed JSON as JsonSyntaxException; both end the handler before
     * any label changes.
     */
    okhttp3.Callback callback3 = new okhttp3.Callback() {

        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            String jsonObject = response.body().string().toString();
            Log.e("jsonObject", jsonObject);

            // This local shadows the comHomeBean field, which this callback never assigns; it is
            // final so the UI runnable can read it.
            final ComHomeBean comHomeBean;
            try {
                BaseBean baseBean = gson.fromJson(jsonObject, BaseBean.class);
                Log.e("Main_f1", "" + baseBean.getD());

                ErrorEntity errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
                Log.e("Main_f1", errorEntity.getMessage());

                comHomeBean = errorEntity.isSuccess() ? gson.fromJson(errorEntity.getMessage(), ComHomeBean.class) : null;
            } catch (JsonSyntaxException | NullPointerException e) {
                // An error status or a body that is not this nested JSON is ignored, as a failure is.
                return;
            }
            Activity activity = ComHomeFragment.this.getActivity();
            // A failure reported by the server, or a reply without counts, is ignored too.
            if (activity != null && comHomeBean != null) {
                ComHomeFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The total alarm count is the denominator of all three rings.
                        int alarmCount = comHomeBean.getAlarmCount();

                        tv_alarm_count.setText(alarmCount + "");
                        int fireCount = comHomeBean.getFireCount();
                        int failureCount = comHomeBean.getFailureCount();
                        tv_breakdown_count.setText(failureCount + "");
                        tv_firealarm_count.setText(fireCount + "");
                        int feedCount = comHomeBean.getFeedCount();
                        int adminCount = comHomeBean.getAdminCount();
                        int fireClearCount = comHomeBean.getFireClearCount();
                        int isolationCount = comHomeBean.getIsolationCount();

                        int resetCount = comHomeBean.getResetCount();
                        int startupCount = comHomeBean.getStartupCount();
                        undealFireCount = comHomeBean.getUndealFireCount();
                        // Six counters fold into one figure for the other label, e.g. 1, 0, 2, 0,
                        // 1 and 0 in the order summed give 4.
                        int otherCount = feedCount + adminCount + fireClearCount + isolationCount + resetCount + startupCount;
                        tv_other_count.setText(otherCount + "");
                        // With zero alarms the rings are set to 0 directly; the float divisions
                        // below would give NaN or infinity rather than throw.
                        if (alarmCount == 0) {
                            mRoundProcess1.runAnimate(0);
                            mRoundProcess2.runAnimate(0);
                            mRoundProcess3.runAnimate(0);
                        } else {
                            // Each ring gets its share of alarmCount as a percentage: with
                            // alarmCount 8, fireCount 2, failureCount 2 and otherCount 4 the rings
                            // animate to 25, 25 and 50.
                            mRoundProcess1.runAnimate(fireCount * 100f / alarmCount);
                            mRoundProcess2.runAnimate(failureCount * 100f / alarmCount);
                            mRoundProcess3.runAnimate(otherCount * 100f / alarmCount);
                        }

                        tv_putfire_count.setText(undealFireCount + "");
                    }
                });
            }
        }
    };

    /**
     * One listener class serves all five clickable views and dispatches on view id; each view gets
     * its own instance, but the instances hold no state.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_time_start:
                    // The picker is handed the label itself; the search branch later reads
                    // whatever text that label holds.
                    new ShowDialogDataPick(getActivity(), tv_time_start);
                    break;
                case R.id.tv_time_end:
                    new ShowDialogDataPick(getActivity(), tv_time_end);
                    break;
                // Rebuilds the end parameter from the end label as the shown date plus one day,
                // with Calendar.add rolling over month and year ends, so a shown 31 December
                // becomes 1 January of the following year.
                case R.id.tv_search:
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String endtime = tv_time_end.getText().toString();
                    Calendar c = Calendar.getInstance();
                    // If the label text does not parse, the calendar keeps the current time, so
                    // the query ends tomorrow as in initData.
                    try {
                        Date date = sdf.parse(endtime);
                        c.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    endTime = sdf.format(c.getTime());

                    // The start label goes into the URL as raw text without reparsing, and the
                    // reply runs through callback3, replacing all counters and rings.
                    String uri3 = new Config(getActivity()).GetPhoneOwnerInfo + ownerCode + "&start=" + tv_time_start.getText().toString() + "&end=" + endTime;
                    Log.e("TAGvv", "aa " + uri3);
                    OkHttpUtils.getInstance().getData(getActivity(), uri3, ComHomeFragment.this.callback3);
                    break;
                case R.id.ll_miehuo:
                    // Reads back the pending count that callback3 wrote; at zero a toast is shown
                    // instead of opening ComHomeMiehuoActivity.
                    String s = tv_putfire_count.getText().toString();
                    int num = Integer.parseInt(s);
                    if (num == 0) {
                        Toast.makeText(getActivity(), "没有未处理的数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ComHomeMiehuoActivity.class);
                    intent.putExtra("ownerCode", ownerCode);
                    startActivity(intent);
                    break;
                case R.id.ll_daiban:
                    // Reads the bare count that callback wrote; at zero the binding flow never
                    // starts, otherwise bindServer reports its result to handler1.
                    String s1 = tv_equip_count.getText().toString();
                    int num1 = Integer.parseInt(s1);
                    if (num1 == 0) {
                        Toast.makeText(getActivity(), "没有需要代办的设备", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BindServerUtils.bindServer(getActivity(), handler1);
                    break;
            }
        }
    }

    /**
     * For what 1, takes a JSON string from obj, copies its fire and fault counts and rates into
     * the fields and redraws through upUI; what 2 shows a toast. Other keys read from the JSON
     * stay in locals. A Handler built without a Looper binds to the Looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String json = (String) msg.obj;
                    Log.e("jsonArray1", "" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String unitID1 = jsonObject.optString("unitID");
                        String unitName = jsonObject.optString("unitName");
                        fireCount = jsonObject.optString("fireCount");
                        fireRate = jsonObject.optString("fireRate");
                        faultCount = jsonObject.optString("faultCount");
                        faultRate = jsonObject.optString("faultRate");
                        String managername = jsonObject.optString("managername");
                        String managerphone = jsonObject.optString("managerphone");
                        upUI();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Redraws only the first two rings and sets the other label to "0"; the third ring keeps its
     * earlier value. Each rate loses its last character, e.g. "37.5%" becomes "37.5" and animates
     * to 37.5, and the trimmed value is stored back in the field.
     */
    private void upUI() {
        tv_breakdown_count.setText(fireCount);
        tv_firealarm_count.setText(faultCount);
        tv_other_count.setText("0");
        // rates arrive with a trailing "%" that is cut off before parsing
        if (fireRate != null) {
            fireRate = fireRate.substring(0, fireRate.length() - 1);
            mRoundProcess1.runAnimate(Float.parseFloat(fireRate));
        }
        if (faultRate != null) {
            faultRate = faultRate.substring(0, faultRate.length() - 1);
            mRoundProcess2.runAnimate(Float.parseFloat(faultRate));
        }
    }

    public void setF3all(boolean f3all) {
        this.f3all = f3all;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    /**
     * Shows a credential dialog: OK stores the two trimmed entries under eqname and eqpw in the
     * private login preferences, calls bindServer again with the given handler and closes the
     * dialog; Cancel only closes it, which ends the flow.
     */
    private void bind(Handler handler) {
        View view = View.inflate(getActivity(), R.layout.bind_server, null);
        final TextView et_us = (TextView) view.findViewById(R.id.et_us);
        final TextView et_pw = (TextView) view.findViewById(R.id.et_pw);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        final Dialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();


        alertDialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String usnm = et_us.getText().toString().trim();
                String pswd = et_pw.getText().toString().trim();
                //存储数据
                SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                // Each edit is committed synchronously, so both values are written before
                // bindServer runs.
                sp.edit().putString("eqname", usnm).commit();
                sp.edit().putString("eqpw", pswd).commit();
                BindServerUtils.bindServer(getActivity(), handler);
                alertDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Receives the bindServer result. For what 1 the reply string loses its first and last
     * characters, so "\"success\"" becomes "success" and opens WeiBaoActivity; a string shorter
     * than two characters makes substring throw. Any other text, or what 2, reopens the credential
     * dialog wired back to this handler, so each failure leads to another prompt until success or
     * Cancel.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The reply can arrive after the user has left the screen.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    s = s.substring(1, s.length() - 1);
                    Log.e("WeiBaoActivity", "s===" + s);
                    if ("success".equals(s)) {
                        Intent intent = new Intent(getActivity(), WeiBaoActivity.class);
                        startActivity(intent);
                    } else {
                        bind(handler1);
                    }
                    break;
                case 2:
                    bind(handler1);
                    break;
            }
        }
    };
}
