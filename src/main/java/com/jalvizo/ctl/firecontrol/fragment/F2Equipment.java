/*
 * Shows one month of device records for the logged-in user as a paged list with pull-to-refresh
 * and load-more. onCreateView starts on the current month and requests page 1. The confirm button,
 * pull-to-refresh and load-more each set startTime/endTime or offset and then call getData, which
 * sends a GET request answered in callback. The callback parses the reply and, on the main thread,
 * replaces or extends the static F2EquipmentList.list that MyBaseAdapter reads directly; upUI then
 * attaches or refreshes the adapter. offset is the page index shared by all these paths, and it is
 * rolled back when a load-more fails.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.bean.F2EquipmentList;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;
import com.jalvizo.ctl.firecontrol.utils.ShowDataPickMonth;
import com.jalvizo.ctl.firecontrol.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class F2Equipment extends Fragment {


    private View parentView;
    private FragmentActivity mContext;
    private ListView lv_content;
    private MyBaseAdapter myBaseAdapter;
    private TextView tv_geshu;
    private TextView showDate;
    private Button but_showDate;
    private Button but_downDate;
    private MyApplication app;

    /**
     * Status line over the list: it shows the failure text or the "no data" text, and is hidden
     * once any rows are loaded.
     */
    TextView tv_loading;

    private String startTime;
    private String endTime;
    /**
     * 1-based page index sent as pageindex. Confirm and pull-refresh reset it to 1, load-more
     * raises it, and a failed request lowers it again. The callback reads it to choose between
     * clearing and appending, and upUI reads it to choose between setAdapter and notify.
     */
    int offset = 1;

    private MaterialRefreshLayout materialRefreshLayout;
    private Gson gson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_f2_equip, container, false);
        ButterKnife.inject(this, parentView);
        mContext = getActivity();
        initView();
        gson = new Gson();
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);

        // Calendar months are 0-based, hence the +1. The month is not zero-padded, so March gives
        // "-3" in both the label and startTime.
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);

        showDate.setText(y + "-" + m);
        startTime = y + "-" + m + "-01";
        // The range sent to the server is the first day of the month as startTime plus whatever
        // Utils.getPerFirstDayOfMonth derives from it.
        endTime = Utils.getPerFirstDayOfMonth(startTime);
        myBaseAdapter = new MyBaseAdapter();
        // getData runs before setLisenter assigns materialRefreshLayout. The callback touches that
        // field only inside runOnUiThread runnables, so when the reply is delivered off the main
        // thread, those runnables run after onCreateView has returned.
        getData();
        setLisenter();

        return parentView;
    }

    /**
     * Both buttons share one listener class that switches on the view id. mContext must already be
     * set, because the application object is read from it.
     */
    private void initView() {
        tv_loading = (TextView) parentView.findViewById(R.id.tv_loading);
        tv_geshu = (TextView) parentView.findViewById(R.id.tv_geshu);
        showDate = (TextView) parentView.findViewById(R.id.showDate);
        lv_content = (ListView) parentView.findViewById(R.id.lv_content);
        but_showDate = (Button) parentView.findViewById(R.id.but_showDate);
        but_downDate = (Button) parentView.findViewById(R.id.but_downDate);
        app = (MyApplication) mContext.getApplication();
        but_showDate.setOnClickListener(new MyOnClickListener());
        but_downDate.setOnClickListener(new MyOnClickListener());
    }

    /**
     * Builds the URL by appending the user id straight after the configured prefix, then the month
     * bounds and the page. With offset 2 it asks for pageindex=2 with pagesize=10, the second page
     * of ten rows.
     */
    private void getData() {
        String userID = app.getUserID();
        String getFireControlEvaluate = new Config(getActivity()).getFireControlEvaluate;
        String path = getFireControlEvaluate + userID + "&oc=&start=" + startTime + "&end=" + endTime + "&pageindex="+offset+"&pagesize=10";
        Log.e("TAGaa", "aaa" + path);
        OkHttpUtils.getInstance().getData(getActivity(), path, callback);
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.but_showDate:
                    // The picker is handed the showDate label; no request is made until the
                    // confirm button is pressed.
                    new ShowDataPickMonth(getActivity(), showDate);
                    break;
                case R.id.but_downDate:
                    offset = 1;
                    // The range is rebuilt from the label text, so the label must keep the
                    // year-month form that onCreateView writes. Appending "-01" turns it into the
                    // first day of the month.
                    startTime = showDate.getText().toString() + "-01";
                    endTime = Utils.getPerFirstDayOfMonth(startTime);
                    getData();
                    break;
            }
        }
    }

    /**
     * Receives both outcomes of every request from getData. UI work is posted to the main thread
     * and skipped once the fragment has no activity.
     */
    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Context activity = getActivity();
            if (activity != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load-more asks for the same page again on the next pull.
                        if (offset > 1) {
                            offset--;
                        }
                        // The list keeps the rows it already had; only the status line changes.
                        tv_loading.setText("加载数据失败");
                        tv_loading.setVisibility(View.VISIBLE);
                        // Both finish calls are made because the same callback serves refresh and
                        // load-more and does not know which one started the request.
                        materialRefreshLayout.finishRefreshLoadMore();
                        materialRefreshLayout.finishRefresh();
                    }
                });
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body can be read only once, so it is kept as a string for the Gson passes and
            // the logs.
            String string = response.body().string();
            Log.e("Main_f1", "s" + string);
            // An error page or an empty body is not the {"d": ErrorEntity} reply; it and a payload
            // without a message fail as a dropped request does.
            ErrorEntity errorEntity = null;
            try {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                Log.e("Main_f1", "" + baseBean.getD());
                errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
            }
            if (errorEntity != null && errorEntity.getMessage() != null) {
                Log.e("Main_f1", errorEntity.getMessage());
                // The page is parsed here, off the main thread; the list that the adapter reads
                // changes only on the main thread below.
                final List<F2EquipmentList> page = new ArrayList<>();
                try {
                    // The message carries the rows as a JSON array string. If parsing stops
                    // partway, page keeps the rows read before the error.
                    JSONArray ja = new JSONArray(errorEntity.getMessage());
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsonObject = (JSONObject) ja.get(i);
                        F2EquipmentList bean = gson.fromJson(jsonObject.toString(), F2EquipmentList.class);
                        page.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Context activity = getActivity();
                if (activity != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the list and later pages append to it, so pages of
                            // ten rows build up across load-more calls.
                            if (offset==1) {
                                F2EquipmentList.list.clear();
                            }
                            F2EquipmentList.list.addAll(page);
                            materialRefreshLayout.finishRefreshLoadMore();
                            materialRefreshLayout.finishRefresh();
                            if (F2EquipmentList.list.size() == 0) {
                                tv_loading.setText("没有数据");
                                tv_loading.setVisibility(View.VISIBLE);
                            } else {
                                tv_loading.setVisibility(View.GONE);
                            }
                            upUI();
                        }
                    });
                }
            } else {
                onFailure(call, new IOException("HTTP " + response.code() + ": not a reply"));
            }
        }
    };


    /**
     * On page 1 the adapter is set again, which redraws the list from the top; later pages only
     * notify, so the scroll position stays. The count label shows the rows loaded so far, for
     * example 23 after pages of 10, 10 and 3.
     */
    private void upUI() {
        if (offset==1||myBaseAdapter==null) {
            if(myBaseAdapter==null) {
                myBaseAdapter = new MyBaseAdapter();
            }
            lv_content.setAdapter(myBaseAdapter);
        }else{
            myBaseAdapter.notifyDataSetChanged();
        }
        tv_geshu.setText("总数：" + F2EquipmentList.list.size());
    }

    private void setLisenter(){
        // Assigned here rather than in initView. The callback's finish calls depend on it being
        // set.
        materialRefreshLayout = (MaterialRefreshLayout) parentView.findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //refreshing...
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-to-refresh rereads the month from the label after a 500 ms delay,
                        // so a month that was picked but not confirmed is applied here too.
                        offset=1;
                        startTime = showDate.getText().toString()+"-01";
                        endTime = Utils.getPerFirstDayOfMonth(startTime);
                        getData();


                    }
                }, 500);
            }

            @Override
            public void onfinish() {
            }


            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {

                //refreshing...
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more raises the page before the request; onFailure lowers it back
                        // if the request fails.
                        offset++;
                        getData();


                    }
                }, 1000);
            }


        });
    }

    /**
     * Reads the static F2EquipmentList.list directly, so it shows whatever the callback last put
     * there. getItem returns null and getItemId returns 0, so rows are looked up in the list by
     * position.
     */
    private class MyBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return F2EquipmentList.list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Each row is inflated once and then reused; the tagged holder saves the findViewById
            // lookups on reuse.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.module_f2item_device_firealarm, null);
                holder = new ViewHolder();
                holder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvCheckRate = (TextView) convertView.findViewById(R.id.tv_unit_counts);
                holder.tvGoodRate = (TextView) convertView.findViewById(R.id.tv_alarm_counts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            F2EquipmentList deviceBean = F2EquipmentList.list.get(position);
            String deviceName = deviceBean.getDevicename();
            int ownerTypeId = deviceBean.getOwnertypeid();
            int deviceStatus = deviceBean.getDevicestatus();
            // Numbering is 1-based from the list position, so it keeps counting across appended
            // pages.
            holder.tvId.setText("序号：" + (position + 1));
            holder.tvName.setText((position + 1) + "." + deviceName);
            // The holder fields keep the unit-row names. Here they show the device status and the
            // owner type id as plain numbers, in the tv_unit_counts and tv_alarm_counts views.
            holder.tvCheckRate.setText(deviceStatus + "");
            holder.tvGoodRate.setText(ownerTypeId + "");
            return convertView;
        }
    }

    class ViewHolder {
        TextView tvId;
        TextView tvName;
        TextView tvCheckRate;
        TextView tvGoodRate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

}
