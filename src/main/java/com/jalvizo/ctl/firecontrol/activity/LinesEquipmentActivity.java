/*
 * Shows the current user's online devices as a paged list that supports pull-to-refresh and
 * load-more. onCreate finds the views, requests page 1, and then attaches the refresh listeners.
 * Every request, whether first load, refresh or load-more, goes through OkHttpUtils with the one
 * shared callback. That callback parses rows and then, on the main thread, fills the static
 * LinesEquipmentBean.list, which the adapter reads directly: page 1 replaces the list and later
 * pages append to it. The pageindex field holds the most recently requested page and is the state
 * that the three request paths share.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.bean.LinesEquipmentBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinesEquipmentActivity extends Activity {


    private ListView listview;
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * The page number of the most recent request. It is reset to 1 by refresh, raised by
     * load-more, and lowered again when a later page fails.
     */
    int pageindex = 1;
    private TextView tv_loading;
    private TextView include_head_title;
    private LinearLayout include_head_ll_left;
    private Gson gson;
    private MyApplication app;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lines_equipment);
        initView();
        initData();
        // This must run in onCreate: the callback's UI runnables use materialRefreshLayout, which
        // is assigned only here, and they can only run on the main thread after onCreate returns.
        setLisenter();
    }

    /**
     * Only the list, the loading label and the header are looked up here; the refresh layout is
     * found in setLisenter.
     */
    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        tv_loading = (TextView) findViewById(R.id.tv_loading);

        include_head_title = (TextView) findViewById(R.id.include_head_title);
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
    }

    private void initData() {
        include_head_title.setText("在线设备");
        gson = new Gson();
        app = (MyApplication) getApplication();
        myAdapter = new MyAdapter();
        // The query is the config prefix plus the user id, then pageindex, a fixed page size of
        // 30, and isonline=1. The callback reads pageindex back from the request URL, so that
        // parameter name has to stay the same in all three URL builders.
        String url = new Config(this).GetDevicePage + app.getUserID() + "&pageindex=" + pageindex + "&pagesize=30&isonline=1";
        OkHttpUtils.getInstance().getData(this, url, callback);
    }

    /**
     * The first load, refresh and load-more all share this callback. It reads the page its request
     * asked for to decide whether to replace or append rows.
     */
    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            LinesEquipmentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed load-more gives its page back, so the next pull asks for it again.
                    if (pageindex > 1) {
                        pageindex--;
                    }
                    tv_loading.setText("加载数据失败");
                    materialRefreshLayout.finishRefreshLoadMore();
                    materialRefreshLayout.finishRefresh();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String json = response.body().string().toString();
            Log.e("jsonObject", json);
            // The page comes from this request's own URL rather than the field, so a reply is
            // still placed correctly if another pull changed pageindex while the request was in
            // flight. For example, a page-2 reply that arrives after a refresh reset the field to
            // 1 still appends.
            final int page = Integer.parseInt(call.request().url().queryParameter("pageindex"));
            // Rows are parsed here and put into the list the adapter reads on the main thread.
            final List<LinesEquipmentBean> rows = new ArrayList<>();
            //获取数据
            try {
                // The body is decoded in three layers: BaseBean's d is a JSON string, which parses
                // into ErrorEntity, whose message is in turn a JSON array string of device rows.
                BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                Log.e("Main_f1", baseBean.getD() + "");
                ErrorEntity errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
                Log.e("Main_f1", errorEntity.getMessage());

                // If message is not an array, or a row lacks a key, JSONException ends the loop.
                // Rows parsed before that point are shown, and the UI below is still updated.
                JSONArray jsonArray = new JSONArray(errorEntity.getMessage());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    // Each key is read with a throwing getter, so a row missing any of these
                    // fourteen keys stops the loop at that row.
                    String address = jsonObject.getString("Address");
                    String contactor = jsonObject.getString("Contactor");
                    String devicecode = jsonObject.getString("Devicecode");
                    int deviceindex = jsonObject.getInt("Deviceindex");
                    String devicename = jsonObject.getString("Devicename");
                    int deviceno = jsonObject.getInt("Deviceno");
                    int devicestatus = jsonObject.getInt("Devicestatus");
                    String hardversion = jsonObject.getString("Hardversion");
                    int id = jsonObject.getInt("Id");
                    String lastupdate = jsonObject.getString("Lastupdate");
                    String onlinetime = jsonObject.getString("Onlinetime");
                    String ownercode = jsonObject.getString("Ownercode");
                    String phone = jsonObject.getString("Phone");
                    String reserve = jsonObject.getString("Reserve");
                    // The constructor arguments are positional and must match the bean's parameter
                    // order exactly, since several neighbouring ones share the type String or int.
                    rows.add(new LinesEquipmentBean(address, contactor, devicecode, deviceindex, devicename, deviceno, devicestatus, hardversion, id, lastupdate, onlinetime, ownercode, phone, reserve));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException | NullPointerException e) {
                // An error status, or a body that is not the envelope: shown as a failed load.
                e.printStackTrace();
                // Calling onFailure directly reuses its page rollback and error text. The return
                // keeps the success runnable below from running as well, so the list is left
                // untouched.
                onFailure(call, new IOException(e));
                return;
            }

            //加载主线程
            LinesEquipmentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both spinners are stopped because this callback cannot tell whether a
                    // refresh or a load-more started the request.
                    materialRefreshLayout.finishRefreshLoadMore();
                    materialRefreshLayout.finishRefresh();
                    if (page == 1) {
                        // The list is static on the bean class and outlives this activity, so
                        // clearing it on page 1 drops rows from earlier loads or earlier visits.
                        LinesEquipmentBean.list.clear();
                    }
                    LinesEquipmentBean.list.addAll(rows);
                    // A later page only notifies the existing adapter, which keeps the scroll
                    // position. Page 1 sets the adapter again, so the list redraws from the top.
                    if (page != 1) {
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        } else {
                            if (myAdapter == null) {
                                myAdapter = new MyAdapter();
                            }
                            listview.setAdapter(myAdapter);
                        }
                    } else {

                        if (myAdapter == null) {
                            myAdapter = new MyAdapter();
                        }
                        listview.setAdapter(myAdapter);
                    }
                    // The empty label depends on the whole merged list. A page 3 that returns no
                    // rows after two full pages therefore hides the label and does not show
                    // "没有数据".
                    if (LinesEquipmentBean.list.size() == 0) {
                        tv_loading.setVisibility(View.VISIBLE);
                        tv_loading.setText("没有数据");
                    } else {
                        tv_loading.setVisibility(View.GONE);
                    }

                }
            });

        }


    };

    private void setLisenter() {
        //下拉刷新
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {

                // The request is posted with a 100 ms delay on the layout's handler, so it starts
                // from the main thread after the pull gesture has been handled.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新数据
                        pageindex = 1;
                        String url = new Config(LinesEquipmentActivity.this).GetDevicePage + app.getUserID() + "&pageindex=" + pageindex + "&pagesize=30&isonline=1";
                        OkHttpUtils.getInstance().getData(LinesEquipmentActivity.this, url, callback);
                    }
                }, 100);
            }

            @Override
            public void onfinish() {
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number is raised before the request, so the request asks for
                        // the next page and its reply appends.
                        pageindex++;
                        String url = new Config(LinesEquipmentActivity.this).GetDevicePage + app.getUserID() + "&pageindex=" + pageindex + "&pagesize=30&isonline=1";
                        OkHttpUtils.getInstance().getData(LinesEquipmentActivity.this, url, callback);
                    }
                }, 100);
            }
        });

        //返回键监听
        include_head_ll_left.setOnClickListener(new MyOnClickListener());


    }

    /**
     * Only the header's left area is registered. Its click closes the screen, and the switch
     * ignores any other view id.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_head_ll_left:
                    LinesEquipmentActivity.this.finish();
                    break;
            }
        }
    }


    /**
     * The adapter has no list of its own: count and rows are read straight from the static
     * LinesEquipmentBean.list. That list should therefore be changed only on the main thread and
     * followed by a notify or a setAdapter, as the callback does.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return LinesEquipmentBean.list.size();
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
            // A row view is inflated only when none is recycled. Its four TextViews are found once
            // and kept in a ViewHolder tag, so reused rows skip findViewById.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(LinesEquipmentActivity.this, R.layout.item_line, null);
                vh.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
                vh.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
                vh.tv_alarm_count = (TextView) convertView.findViewById(R.id.tv_alarm_count);
                vh.tv_alarm_rate = (TextView) convertView.findViewById(R.id.tv_alarm_rate);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // The position column is 1-based: the row at index 0 shows "1" and the row at index 29
            // shows "30". Numbering continues across appended pages, because i is the index in the
            // merged list.
            vh.tv_position.setText(i + 1 + "");
            vh.tv_company.setText(LinesEquipmentBean.list.get(i).getDevicename());
            // The tv_alarm_count view shows the device code, not a count.
            vh.tv_alarm_count.setText(LinesEquipmentBean.list.get(i).getDevicecode());
            // Every row gets the same fixed status text, which matches the isonline=1 filter that
            // each request URL sends.
            vh.tv_alarm_rate.setText("在线");
            return convertView;
        }


    }

    /**
     * This holds the four TextViews of one inflated item_line row and is stored as that row view's
     * tag.
     */
    class ViewHolder {
        private TextView tv_position;
        private TextView tv_company;
        private TextView tv_alarm_count;
        private TextView tv_alarm_rate;


    }


}
