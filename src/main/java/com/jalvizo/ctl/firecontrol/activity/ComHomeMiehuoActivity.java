/*
 * Shows a paged list of fire records for one owner code, fetched from the server by date range and
 * laid out in a single-column RecyclerView with pull-to-refresh and load-more. Every fetch (first
 * load, refresh, load-more and search) builds the same query URL from the two date TextViews and
 * pageindex, and hands it to the one shared callback. The callback parses the reply, then on the
 * UI thread either replaces (page 1) or extends the static ComHomeMiehuoBean.list, which the
 * adapter reads directly. pageindex is the shared state that decides both which page is requested
 * and whether the list is cleared.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ComHomeMiehuoBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;
import com.jalvizo.ctl.firecontrol.utils.ShowDialogDataPick;
import com.jalvizo.ctl.firecontrol.view.DividerGridItemDecoration;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComHomeMiehuoActivity extends Activity {
    private TextView tv_loading;
    private TextView tv_time_start;
    private TextView tv_time_end;
    private TextView tv_search;
    private LinearLayout include_head_ll_left;
    private MaterialRefreshLayout materialRefreshLayout;
    private RecyclerView recycleview;

    private MyAdapter myAdapter;
    private MyApplication app;
    private Gson gson;
    private Intent intent;
    private String ownerCode;
    private String uri;
    private GridLayoutManager manager;
    /**
     * One-based page counter. Refresh and search set it to 1, load-more raises it, and onFailure
     * lowers it again. The callback reads it to choose between clearing the list and appending to
     * it.
     */
    int pageindex = 1;
    /**
     * Today's date, read once in initData. The month is stored one-based because Calendar.MONTH
     * counts from 0, so January is kept as 1.
     */
    private int year;
    private int month;
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_home_miehuo);

        // Order matters. initView creates myAdapter and reads the intent that initData uses.
        // callback touches materialRefreshLayout, which is assigned only in pull().
        initView();
        initData();
        setListener();
        pull();

    }

    private void initView() {
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        tv_search = (TextView) findViewById(R.id.tv_search);
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);

        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        recycleview.setHasFixedSize(true);
        //条目布局方式(单列纵向)
        manager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recycleview.addItemDecoration(new DividerGridItemDecoration(this));//条目之间增加分割线
        recycleview.setItemAnimator(new DefaultItemAnimator());//设置条目动画效果
        recycleview.setLayoutManager(manager);

        // Created here, but only attached to the RecyclerView in callback once a response
        // arrives.
        myAdapter = new MyAdapter(this);

        intent = getIntent();

    }

    private void initData() {
        //初始化全局变量
        app = (MyApplication) getApplication();
        gson = new Gson();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        // The end text is not zero-padded, so a single-digit month or day shows as one digit.
        // endTime still parses it and returns the next day in padded form.
        tv_time_end.setText(year + "-" + month + "-" + day);//设置默认结束时间为当天

        ownerCode = intent.getStringExtra("ownerCode");
        String start = tv_time_start.getText().toString();
        String end = endTime();
        // The start goes in as displayed; the end is the day after the shown end date, as the
        // query's end is exclusive. With pageindex 1 and pagesize 30 this asks for the first 30
        // rows. The same URL is rebuilt for refresh, load-more and search, so keep all four in step.
        uri = new Config(this).GetPhoneUndealFireData + ownerCode + "&start=" + start + "&end=" + end + "&pageindex=" + pageindex + "&pagesize=30";

        //加载第一页数据
        OkHttpUtils.getInstance().getData(ComHomeMiehuoActivity.this, uri, callback);
    }

    /**
     * The query end: the day after the shown end date (yyyy-MM-dd), as ComHomeFragment sends it.
     * If the shown text does not parse, the day after today.
     */
    private String endTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(tv_time_end.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adding to DAY_OF_MONTH rolls over: the last day of a month becomes the first of the
        // next, and the last day of a year moves into the next year.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return sdf.format(c.getTime());
    }

    private void setListener() {
        // Each view gets its own listener instance, but all of them share one switch on the view
        // id. A new clickable view needs both a case there and a line here.
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
        tv_time_start.setOnClickListener(new MyOnClickListener());
        tv_time_end.setOnClickListener(new MyOnClickListener());
        tv_search.setOnClickListener(new MyOnClickListener());

    }

    private void pull() {
        //下拉刷新与上拉加载更多
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The request is posted 100 ms later through the refresh layout. The spinner keeps
                // showing until the callback calls finishRefresh.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes the callback clear the list and reattach the
                        // adapter, instead of appending.
                        pageindex = 1;
                        uri = new Config(ComHomeMiehuoActivity.this).GetPhoneUndealFireData + ownerCode + "&start=" + tv_time_start.getText().toString() + "&end=" + endTime() + "&pageindex=" + pageindex + "&pagesize=30";
                        OkHttpUtils.getInstance().getData(ComHomeMiehuoActivity.this, uri, callback);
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
                        // pageindex advances before the request. onFailure steps it back, so a
                        // failed page is asked for again.
                        pageindex++;
                        uri = new Config(ComHomeMiehuoActivity.this).GetPhoneUndealFireData + ownerCode + "&start=" + tv_time_start.getText().toString() + "&end=" + endTime() + "&pageindex=" + pageindex + "&pagesize=30";
                        OkHttpUtils.getInstance().getData(ComHomeMiehuoActivity.this, uri, callback);
                    }
                }, 100);
            }
        });
    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_head_ll_left://返回
                    finish();
                    break;
                case R.id.tv_time_start://开始时间
                    // The picker is handed the TextView itself. Whatever text that view holds when
                    // a query is built becomes the start of the range.
                    new ShowDialogDataPick(ComHomeMiehuoActivity.this, tv_time_start);
                    break;
                case R.id.tv_time_end://结束时间
                    new ShowDialogDataPick(ComHomeMiehuoActivity.this, tv_time_end);
                    break;
                case R.id.tv_search://查询
                    // Search starts over at page 1 with the current date texts, so the list is
                    // replaced rather than extended.
                    pageindex = 1;
                    uri = new Config(ComHomeMiehuoActivity.this).GetPhoneUndealFireData + ownerCode + "&start=" + tv_time_start.getText().toString() + "&end=" + endTime() + "&pageindex=" + pageindex + "&pagesize=30";
                    OkHttpUtils.getInstance().getData(ComHomeMiehuoActivity.this, uri, callback);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * One callback serves every request on this screen. All view work in it is posted with
     * runOnUiThread, so it runs on the UI thread whichever thread calls in.
     */
    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure only the loading text and spinners stop; the rows stay as they
                    // were, and a failed load-more steps pageindex back.
                    if (pageindex > 1) {
                        pageindex--;
                    }
                    tv_loading.setVisibility(View.GONE);
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // string() reads the whole body once; json is the only copy kept.
            String json = response.body().string().toString();
            Log.e("jsonObject", json);

            final String message;
            try {
                // The reply is wrapped twice: the outer object's d field holds a JSON string,
                // which is parsed again as ErrorEntity. A null at either step surfaces as a
                // NullPointerException, which is caught below and sent to the failure path.
                BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                Log.e("Main_f1", "" + baseBean.getD());
                ErrorEntity errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
                // A failure reply carries an error text, not rows.
                if (!errorEntity.isSuccess()) {
                    onFailure(call, new IOException(errorEntity.getMessage()));
                    return;
                }
                // On success the message field carries the rows themselves as JSON array text. It
                // is final so the Runnable below can read it.
                message = errorEntity.getMessage();
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                onFailure(call, new IOException(e));
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both spinners are stopped because the same callback answers refresh and
                    // load-more alike.
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                    try {
                        // If message is not a JSON array, or a row lacks a key, this throws and
                        // the failure path runs; the list is changed only once the page parsed.
                        JSONArray jsonArray_miehuo = new JSONArray(message);
                        ArrayList<ComHomeMiehuoBean> rows = new ArrayList<>();
                        for (int i = 0; i < jsonArray_miehuo.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray_miehuo.opt(i);
                            String alarm_DeviceDesc = object.getString("Alarm_DeviceDesc");
                            String alarm_SourceDesc = object.getString("Alarm_SourceDesc");
                            String alarm_WhereDesc = object.getString("Alarm_WhereDesc");
                            String lastupdate = object.getString("Lastupdate");

                            // The constructor takes time, source, device and place in that order.
                            // The device text is stored, but the adapter shows only source, place
                            // and time.
                            rows.add(new ComHomeMiehuoBean(lastupdate, alarm_SourceDesc, alarm_DeviceDesc, alarm_WhereDesc));

                        }
                        // Page 1 (first load, refresh or search) replaces the list, and a later
                        // page appends to it. An empty later page adds nothing and leaves
                        // pageindex where load-more put it.
                        if (pageindex == 1) {
                            ComHomeMiehuoBean.list.clear();
                        }
                        ComHomeMiehuoBean.list.addAll(rows);

                        // On page 1 the adapter is set again, so the RecyclerView rebinds from
                        // scratch; later pages only notify.
                        if (pageindex == 1 || myAdapter == null) {
                            if (myAdapter == null) {
                                myAdapter = new MyAdapter(ComHomeMiehuoActivity.this);
                            }
                            recycleview.setAdapter(myAdapter);
                        } else {
                            myAdapter.notifyDataSetChanged();
                        }
                        // The loading text doubles as the empty-state label. It is shown only when
                        // the whole list, not just this page, is empty.
                        if (ComHomeMiehuoBean.list.size() == 0) {
                            tv_loading.setVisibility(View.VISIBLE);
                            tv_loading.setText("没有数据");
                        } else {
                            tv_loading.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // This calls the failure path directly, and that path posts another
                        // Runnable, so its cleanup runs just after this one.
                        onFailure(call, new IOException(e));
                    }

                }
            });
        }
    };

    /**
     * Holds no rows of its own. The item count and bindings read the static
     * ComHomeMiehuoBean.list, so any change to that list needs a notify or a setAdapter before it
     * shows.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item_miehuo, null);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Holder myholder = (Holder) holder;
            myholder.tv_title.setText(ComHomeMiehuoBean.list.get(position).getAlarm_SourceDesc());
            myholder.tv_addr.setText(ComHomeMiehuoBean.list.get(position).getAlarm_WhereDesc());
            // Every T in the timestamp is replaced by a space, so a date and time joined by T show
            // as date, space, time.
            String lastupdata_miehuo = ComHomeMiehuoBean.list.get(position).getLastupdate().replace("T", " ");
            myholder.tv_time.setText(lastupdata_miehuo);
        }

        @Override
        public int getItemViewType(int position) {
            // There is a single view type, so every row uses the item_miehuo layout.
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return ComHomeMiehuoBean.list.size();
        }


        /**
         * Looks up the three TextViews once per inflated row, so binding does no further lookups.
         */
        public class Holder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_time;
            private TextView tv_addr;

            public Holder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            }
        }

    }


}
