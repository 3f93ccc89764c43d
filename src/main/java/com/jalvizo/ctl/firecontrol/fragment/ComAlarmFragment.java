/*
 * Shows one owner's six alarm categories with their counts and opens a category's records on tap.
 * onCreateView wires the list and starts one GET. Its callback runs on OkHttp's thread, decodes
 * the reply into the counts array and then, on the UI thread, installs the adapter that reads
 * titles and counts by row index. setOwnerCode must be called before the view is created, because
 * both the request and the tap handler read the owner code.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.ComAlarmContentActivity;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ComHomeBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 报警系统: the owner's alarm types with their counts over the span ComAlarmContentActivity lists
 * (2014-01-01 to tomorrow). A row opens that type's records.
 */
public class ComAlarmFragment extends Fragment {
    private View view;
    private ListView lv_alarm;
    private TextView tv_loading;
    private Context context;
    private Gson gson;
    private String ownerCode;
    private String unitID;
    private int position;
    private String endTime;

    // 报警类型编号与名称 (the push's type table), and their counts from GetPhoneOwnerInfo
    private String[] types = {"1", "2", "3", "4", "5", "6"};
    private String[] titles = {"火警", "故障", "启动", "反馈", "监管", "屏蔽"};
    /**
     * Starts as six zeros and is replaced whole in onResponse; index i matches types[i] and
     * titles[i], so the three arrays must keep the same order and length.
     */
    private int[] counts = new int[6];

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_com_alarm, container, false);
        context = getActivity();
        lv_alarm = (ListView) view.findViewById(R.id.lv_alarm);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        lv_alarm.setOnItemClickListener(new MyOnItemClickListener());
        initData();
        return view;
    }

    private void initData() {
        gson = new Gson();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Ends the span one day after today so that today's alarms fall inside it; Calendar rolls
        // the day into the next month or year when needed.
        c.add(Calendar.DATE, 1);
        endTime = sdf.format(c.getTime());
        // ownerCode is appended directly after the GetPhoneOwnerInfo prefix, followed by the start
        // and end query parameters.
        String uri = new Config(getActivity()).GetPhoneOwnerInfo + ownerCode + "&start=" + "2014-01-01" + "&end=" + endTime;
        OkHttpUtils.getInstance().getData(getActivity(), uri, callback);
    }

    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // Runs on OkHttp's thread, so the text change and the toast are posted to the UI
            // thread through the hosting Activity.
            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_loading.setText("加载数据失败");
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String s = response.body().string().toString();
            Log.e("TAGvv", "aa " + s);
            // The reply nests JSON inside strings: the outer object's d holds an ErrorEntity,
            // whose Message holds the ComHomeBean with the counts, so it is parsed three times.
            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
            ErrorEntity errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
            ComHomeBean comHomeBean = gson.fromJson(errorEntity.getMessage(), ComHomeBean.class);
            // This order fixes what each row means: the fire, failure, startup, feed, admin and
            // isolation counts go to rows 0 to 5, matching titles.
            counts = new int[]{comHomeBean.getFireCount(), comHomeBean.getFailureCount(), comHomeBean.getStartupCount(),
                    comHomeBean.getFeedCount(), comHomeBean.getAdminCount(), comHomeBean.getIsolationCount()};
            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_loading.setVisibility(View.GONE);
                        // The adapter is set only after counts is filled, so the first draw
                        // already shows the server's figures.
                        lv_alarm.setAdapter(new MyAdapter());
                    }
                });
            }
        }
    };

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return types.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder vh;
            // Reuses a recycled row's ViewHolder, so findViewById runs only when a row is first
            // inflated.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_com_alarm, null);
                vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                vh.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tv_type.setText(titles[i]);
            // Concatenating with an empty string turns the int into text; setText with a bare int
            // would be taken as a string resource id.
            vh.tv_count.setText(counts[i] + "");
            return convertView;
        }
    }

    class ViewHolder {
        private TextView tv_type, tv_count;
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Row i sends types[i] and titles[i], so tapping the second row sends type "2" with
            // the title 故障, together with the owner code.
            Intent intent = new Intent(context, ComAlarmContentActivity.class);
            intent.putExtra("type", types[i]);
            intent.putExtra("ownerCode", ownerCode);
            intent.putExtra("title", titles[i]);
            startActivity(intent);
        }
    }
}
