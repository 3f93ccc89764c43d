/*
 * Lists the signed-in user's monitored units, 30 per page, with pull-to-refresh, load-more and a
 * search by name. onCreate binds the views, requests the first page, and then wires the header,
 * the search watcher, the refresh listener and item clicks. Each reply is parsed through BaseBean,
 * ErrorEntity and MonitorBean, and its owners become UnitFireAlarmList2 rows. On the main thread
 * these rows replace or extend the static UnitFireAlarmList2.list. mOriginDatalist is the copy
 * that the adapter shows, the search rewrites and item clicks read. pageIndex is shared state:
 * refresh sets it to 1, load-more raises it, and a failure steps it back.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.adapter.AllUnitAdapter;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.bean.MonitorBean;
import com.jalvizo.ctl.firecontrol.bean.UnitFireAlarmList2;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class F3AllUnitActivity extends AppCompatActivity {


    @InjectView(R.id.include_head_tv_left)
    TextView includeHeadTvLeft;
    @InjectView(R.id.include_head_ll_left)
    LinearLayout includeHeadLlLeft;
    @InjectView(R.id.include_head_title)
    TextView includeHeadTitle;
    @InjectView(R.id.searchBarlayout)
    SearchBarLayout searchBarlayout;
    @InjectView(R.id.listview)
    ListView listview;
    private F3AllUnitActivity mContext;
    private JsonArrayRequest jsonArrayRequest;

    private RequestQueue mQueue;

    private AllUnitAdapter adapter;

    private ArrayList<String> mListData;
    private ArrayList<String> mOriginData;


    private MonitorBean monitorBean;

    private MyApplication app;
    private Gson gson;
    private MaterialRefreshLayout materialRefreshLayout;

    @InjectView(R.id.tv_loading)
    TextView tvLoading;


    /**
     * Current page number sent in the request URL; only the refresh listener, the load-more
     * listener and onFailure change it.
     */
    int pageIndex = 1;


    /**
     * One callback serves the first load, refresh and load-more. Its UI work uses
     * materialRefreshLayout, so setLisenter must have run before any of its runnables execute.
     */
    okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed load-more steps the page back, so the next pull asks for it again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    tvLoading.setVisibility(View.GONE);
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String s = response.body().string().toString();
            Log.e("jsonObject", s);
            // The page is parsed here into its own list; the shared lists the adapter and the
            // search read are changed only on the main thread below.
            final List<UnitFireAlarmList2> page = new ArrayList<>();
            try {
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                Log.e("Main_f1", "" + baseBean.getD());
                ErrorEntity errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
                Log.e("Main_f1", errorEntity.getMessage());
                // A failure reply carries an error text, not monitor data.
                if (!errorEntity.isSuccess()) {
                    onFailure(call, new IOException(errorEntity.getMessage()));
                    return;
                }
                // Owners are taken only from the event model at index 8 of the list; a null list
                // or a null entry there ends in the NullPointerException catch.
                monitorBean = gson.fromJson(errorEntity.getMessage(), MonitorBean.class);
                List<MonitorBean.EventModelListBean.TheOwnersBean> theOwners = monitorBean.getEventModelList().get(8).getTheOwners();
                for (int i = 0; i < theOwners.size(); i++) {
                    int fireCount = theOwners.get(i).getFireCounts();
                    int failureCount = theOwners.get(i).getFailureCounts();
                    int isolationCount = theOwners.get(i).getIsolationCounts();
                    String ownerName = theOwners.get(i).getOwnerName();
                    String ownerCode = theOwners.get(i).getOwnerCode();
                    page.add(new UnitFireAlarmList2(fireCount, failureCount, isolationCount, ownerName, ownerCode));
                }
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                onFailure(call, new IOException(e));
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                    // Page 1 replaces the rows and later pages append. For example, 30 rows from
                    // page 1 plus 12 from page 2 gives 42.
                    if (pageIndex == 1) {
                        UnitFireAlarmList2.list.clear();
                    }
                    UnitFireAlarmList2.list.addAll(page);
                    // The displayed copy is rebuilt from every loaded row, so an earlier search
                    // term no longer applies until the search text changes again.
                    UnitFireAlarmList2.mOriginDatalist.clear();
                    UnitFireAlarmList2.mOriginDatalist.addAll(UnitFireAlarmList2.list);
                    // The adapter is created once over mOriginDatalist, the list that filter
                    // rewrites in place. Page 1 reattaches it, and later pages only notify it.
                    if (pageIndex == 1 || adapter == null) {
                        if (adapter == null) {
                            adapter = new AllUnitAdapter(F3AllUnitActivity.this, UnitFireAlarmList2.mOriginDatalist);
                        }
                        listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The loading text doubles as the empty-state message when no rows have been
                    // loaded.
                    if (UnitFireAlarmList2.list.size() > 0) {
                        tvLoading.setVisibility(View.GONE);
                    } else {
                        tvLoading.setVisibility(View.VISIBLE);
                        tvLoading.setText("没有数据");
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f3_all_unit);
        ButterKnife.inject(this);
        mContext = this;
        gson = new Gson();
        app = (MyApplication) mContext.getApplication();
        // Any exception thrown while building or issuing the first request is ignored, so the
        // screen still opens without rows.
        try {
            getUnitFireData();
        } catch (Exception e) {

        }
        initView();
        setLisenter();
        listview.setOnItemClickListener(new MyOnItemClickListener());
    }

    private void getUnitFireData() {
        // Example: page 2 gives the configured prefix, the user id, then
        // "&Pageindex=2&Pagesize=30&Isdata=1".
        String uri = new Config(F3AllUnitActivity.this).getOwnerViewModel + app.getUserID() + "&Pageindex=" + pageIndex + "&Pagesize=30&Isdata=1";
        OkHttpUtils.getInstance().getData(F3AllUnitActivity.this, uri, callback);
    }

    private void setLisenter() {
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            // 下拉刷新
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The 100 ms delay lets the refresh animation start before the page index is reset
                // and page 1 is requested again.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        getUnitFireData();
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
                        // The page advances before the request; onFailure steps it back, so a
                        // failed page is asked for again.
                        pageIndex++;
                        getUnitFireData();
                    }
                }, 100);
            }
        });
    }

    private void initView() {
        includeHeadTvLeft.setText("监测");
        includeHeadTvLeft.setTextColor(getResources().getColor(R.color.font_blue));
        includeHeadTitle.setText("所有单位");
        // Each edit of the search box filters at once; no debounce is applied.
        searchBarlayout.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当文字发生变化时，过滤数据。
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reached through the click listener set up in the view injector; only the back row's id leads
     * to finish.
     */
    @OnClick(R.id.include_head_ll_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_head_ll_left:
                finish();
                break;
        }
    }


    /**
     * Keeps the rows of the full list whose owner name contains the query, ignoring case under the
     * default locale. "ab" matches "XABY", and an empty query keeps every row. The order of the
     * full list is kept.
     */
    private void filter(String str) {
        UnitFireAlarmList2.mOriginDatalist.clear();
        for (int i = 0; i < UnitFireAlarmList2.list.size(); i++) {
            if (UnitFireAlarmList2.list.get(i).getOwnerName().toLowerCase(Locale.getDefault()).contains(str.toLowerCase(Locale.getDefault()))) {
                UnitFireAlarmList2.mOriginDatalist.add(UnitFireAlarmList2.list.get(i));
            }
        }
        // The adapter is null until the first page arrives, so typing before then only changes the
        // list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(F3AllUnitActivity.this, CompanyMainActivity.class);
            // The position indexes mOriginDatalist, the filtered list the adapter shows, so a
            // click during a search opens the row that is on screen.
            String ownerCode = UnitFireAlarmList2.mOriginDatalist.get(i).getOwnerCode();
            String ownerName = UnitFireAlarmList2.mOriginDatalist.get(i).getOwnerName();
            intent.putExtra("ownerCode", ownerCode);
            intent.putExtra("ownerName", ownerName);
            startActivity(intent);
        }
    }
}
