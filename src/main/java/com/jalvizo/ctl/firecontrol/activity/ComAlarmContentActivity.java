/*
 * Lists alarm records for one owner and alarm type, thirty rows per page, with pull-to-refresh and
 * load-more. initData reads type, ownerCode and title from the intent, computes the end date and
 * sends page 1. The two refresh gestures send page 1 again or the next page through the same
 * OkHttp callback. The callback unwraps the reply in two Gson steps and parses the inner JSON
 * array into a page of beans on the background thread. Then, on the main thread, it replaces or
 * extends the static ComAlarmConBean.list that MyAdapter reads row by row. pageindex is shared by
 * the gestures and the callback, which uses it to choose between replacing and appending.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ComAlarmConBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComAlarmContentActivity extends Activity {

    private LinearLayout include_head_ll_left;
    private ListView listview;
    private TextView include_head_tv_left;
    private TextView include_head_title;
    private String type;
    private String ownerCode;
    private Gson gson;
    private MyAdapter myAdapter;
    private int year;
    private int month;
    private int day;
    private String endTime;
    private TextView tv_loading;
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * Page number of the request last sent; 1 means the reply replaces the list, and anything
     * higher means the reply is appended.
     */
    int pageindex = 1;
    /**
     * One callback serves the first load, refreshes and load-mores, so it can tell them apart only
     * through pageindex.
     */
    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // OkHttp calls back off the main thread, so views are touched only inside
            // runOnUiThread. Both refresh states are ended because either gesture may have started
            // this request. A reply that does not parse ends here too.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failure changes only the text. Rows already in the static list stay in
                    // place, and a failed load-more steps pageindex back so the next pull asks for
                    // the same page again.
                    if (pageindex > 1) {
                        pageindex--;
                    }
                    tv_loading.setText("没有数据");
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                    Toast.makeText(ComAlarmContentActivity.this, "网络异常",Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // An OkHttp response body can be read only once, so the text is kept in string for
            // both parse steps.
            String string = response.body().string().toString();
            Log.e("TAGvv","aa  "+string);
            // The page is parsed here into its own list; the shared list the adapter reads is
            // changed only on the main thread below.
            final List<ComAlarmConBean> page = new ArrayList<>();
            try {
                // The reply is a wrapper whose d value is itself JSON text; that text parses as an
                // ErrorEntity whose message, on success, holds the JSON array of alarm rows.
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
                Log.e("Main_f1", "" + baseBean.getD());
                ErrorEntity errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
                Log.e("Main_f1", errorEntity.getMessage());
                if (!errorEntity.isSuccess()) {
                    // Calling onFailure from this background thread works because onFailure posts
                    // its own work with runOnUiThread.
                    onFailure(call, new IOException(errorEntity.getMessage()));
                    return;
                }
                String jsonContent = errorEntity.getMessage();
                //解析数据
                JSONArray jsonArray = new JSONArray(jsonContent);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    // getString needs all four keys. A missing one throws, and the whole page
                    // goes to the failure path below.
                    String alarm_deviceDesc = jsonObject.getString("Alarm_DeviceDesc");
                    String alarm_sourceDesc = jsonObject.getString("Alarm_SourceDesc");
                    String alarm_whereDesc = jsonObject.getString("Alarm_WhereDesc");
                    String lastupdate = jsonObject.getString("Lastupdate");

                    page.add(new ComAlarmConBean(alarm_deviceDesc,alarm_sourceDesc,alarm_whereDesc,lastupdate));

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is static and may still hold earlier rows, so page 1 empties it
                        // before adding the new page.
                        if (pageindex == 1) {
                            ComAlarmConBean.list.clear();
                        }
                        ComAlarmConBean.list.addAll(page);
                        // Page 1 sets the adapter again, which puts the list back at its top;
                        // later pages only notify, so the scroll position is kept.
                        if (pageindex == 1 || myAdapter == null) {
                            if (myAdapter == null) {
                                myAdapter = new MyAdapter();
                            }
                            listview.setAdapter(myAdapter);
                        } else {
                            myAdapter.notifyDataSetChanged();
                        }
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishRefreshLoadMore();

                        // The empty check looks at the whole list, so a load-more that returns no
                        // rows leaves the earlier rows showing.
                        if (ComAlarmConBean.list.size() == 0) {
                            tv_loading.setVisibility(View.VISIBLE);
                            tv_loading.setText("没有数据");
                        } else {
                            tv_loading.setVisibility(View.GONE);
                        }

                    }
                });
            } catch (JSONException | JsonSyntaxException | NullPointerException e) {
                // A null met along the way, such as a missing wrapper value or message, is handled
                // the same as a parse error.
                e.printStackTrace();
                onFailure(call, new IOException(e));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_alarm_content);
        initView();
        initData();
        setLisenter();
        // pull runs after initData has already sent a request; this works because the reply's
        // main-thread work is queued behind onCreate and finds materialRefreshLayout assigned.
        pull();

    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        include_head_tv_left = (TextView) findViewById(R.id.include_head_tv_left);
        include_head_title = (TextView) findViewById(R.id.include_head_title);
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
        tv_loading = (TextView) findViewById(R.id.tv_loading);

    }

    private void initData() {
        include_head_tv_left.setText("返回");

        // The adapter is created before any reply, so the null check in the callback only guards a
        // missing instance.
        myAdapter = new MyAdapter();
        gson = new Gson();

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        ownerCode = intent.getStringExtra("ownerCode");
        String title = intent.getStringExtra("title");
        include_head_title.setText(title);

        Calendar c = Calendar.getInstance();
        year = c.get(c.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        month = c.get(c.MONTH)+1;
        day = c.get(c.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        c.setTime(new Date());
        // endTime is the day after today, with Calendar carrying over month and year ends, so
        // records stamped later today still fall before the end bound.
        c.add(Calendar.DATE, 1);
        endTime = sdf.format(c.getTime());

        // Page 1 of the query starts at 2014-01-01, asks for 30 rows and filters by type.
        String uri = new Config(this).GetAlarmRecords + ownerCode + "&start=" + "2014-01-01" + "&end="+endTime+"&pageindex=" + pageindex + "&pagesize=30&type="+type;
        OkHttpUtils.getInstance().getData(this, uri, callback);
    }



    private void setLisenter() {
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
    }

    private void pull() {
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //refresh ...

                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runs 100 ms after the gesture; pageindex is reset here, just before
                        // the URL is built, so the reply clears the list.
                        pageindex = 1;

                        String uri = new Config(ComAlarmContentActivity.this).GetAlarmRecords + ownerCode + "&start=" + "2014-01-01" + "&end="+endTime+"&pageindex=" + pageindex + "&pagesize=30&type="+type;
                        OkHttpUtils.getInstance().getData(ComAlarmContentActivity.this, uri, callback);
                    }
                }, 100);
            }


            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                //load more ...

                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request, so each pull asks for the next 30-row
                        // page. After three load-mores the query carries pageindex=4; onFailure
                        // steps it back.
                        pageindex++;

                        String uri = new Config(ComAlarmContentActivity.this).GetAlarmRecords + ownerCode + "&start=" + "2014-01-01" + "&end="+endTime+"&pageindex=" + pageindex + "&pagesize=30&type="+type;
                        OkHttpUtils.getInstance().getData(ComAlarmContentActivity.this, uri, callback);
                    }
                }, 100);
            }

            @Override
            public void onfinish() {

            }
        });
    }


    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_head_ll_left:
                    finish();
                    break;
            }
        }
    }
    class ViewHolder{
        private TextView tv_title;
        private TextView tv_addr;
        private TextView tv_time;
        private TextView tv_jiedian;
    }
    /**
     * Row data comes only from the static list by position in getView; getItem and getItemId
     * return fixed values.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the static list, so notifyDataSetChanged after addAll is enough to
            // show the new rows.
            return ComAlarmConBean.list.size();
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
            ViewHolder holder;
            // Rows are recycled: a row is inflated and its four views are found once, then the
            // ViewHolder kept in the tag is reused.
            if (convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(ComAlarmContentActivity.this, R.layout.item_comalarm_content,null);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_jiedian = (TextView) convertView.findViewById(R.id.tv_jiedian);
                convertView.setTag(holder);
            }else{
                holder =(ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(ComAlarmConBean.list.get(position).getAlarm_deviceDesc());
            holder.tv_jiedian.setText(ComAlarmConBean.list.get(position).getAlarm_sourceDesc());
            holder.tv_addr.setText(ComAlarmConBean.list.get(position).getAlarm_whereDesc());
            String lastupdate = ComAlarmConBean.list.get(position).getLastupdate();
            // Each T in the timestamp becomes a space, so a date-T-time value shows its date and
            // time separated by a space.
            String replace = lastupdate.replace("T", " ");
            holder.tv_time.setText(replace);

            return convertView;
        }
    }
}
