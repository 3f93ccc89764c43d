/*
 * Shows one category of owner units with their fire, fault and isolation counts in a paged,
 * searchable list, and opens CompanyMainActivity for a tapped unit. onCreate reads the category
 * from the "position" extra, maps it to an index into the server's event model list, and requests
 * page 1 over OkHttp. The callback parses the nested JSON on a worker thread, then on the main
 * thread fills the static UnitFireAlarmList2.list and sets or refreshes the adapter.
 * Pull-to-refresh resets pageIndex to 1 and load-more raises it. Search builds a list of indices
 * into the shared list, and row clicks map through it while isSerch is set. A separate Volley
 * path, getData, fills UnitFireAlarmList instead.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.adapter.UnitFireAlarmAdapter;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.bean.MonitorBean;
import com.jalvizo.ctl.firecontrol.bean.UnitFireAlarmList;
import com.jalvizo.ctl.firecontrol.bean.UnitFireAlarmList2;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitFireAlarmActivity extends AppCompatActivity {


    @InjectView(R.id.include_head_tv_left)
    TextView includeHeadTvLeft;
    @InjectView(R.id.include_head_ll_left)
    LinearLayout includeHeadLlLeft;
    @InjectView(R.id.include_head_title)
    TextView includeHeadTitle;
    private Intent intent;
    /**
     * Category number from the launching intent's "position" extra, 0 if absent. Cases 1 to 8 pick
     * the title and the event list index, and it is also handed to every adapter.
     */
    private int position;
    @InjectView(R.id.searchBarlayout)
    SearchBarLayout searchBarlayout;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.tv_wait)
    TextView tvWait;

    private UnitFireAlarmActivity mContext;
    private JsonArrayRequest jsonArrayRequest;
    private RequestQueue mQueue;
    private String loginTypeID;
    private MyApplication app;
    /**
     * Paging offset that getData puts in its URL and checks to decide between rebuilding the list
     * and appending to it.
     */
    private int offset = 0;
    private String uri = "null";
    private MaterialRefreshLayout materialRefreshLayout;
    private UnitFireAlarmAdapter adapter;
    private EditText et_search;
    /**
     * True while the adapter shows search results; list positions are then indices into serchList
     * rather than into UnitFireAlarmList2.list.
     */
    boolean isSerch = false;
    /**
     * Indices into UnitFireAlarmList2.list of the rows whose owner name matched the last search.
     */
    private ArrayList<Integer> serchList;
    /**
     * Index into MonitorBean's event model list for this category, set by swi from position.
     */
    int pos;
    /**
     * 1-based page number sent as Pageindex; refresh sets it to 1 and load-more adds one before
     * requesting.
     */
    int pageIndex = 1;

    private MonitorBean monitorBean;
    private Gson gson;

    /**
     * OkHttp calls this from its worker thread, so every view update below, and every change of
     * the shared list the adapter reads, is posted back with runOnUiThread. Both refresh spinners
     * are stopped on failure, so a pull or a load-more never hangs.
     */
    okhttp3.Callback callback = new okhttp3.Callback(){

        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                    // A failed load-more asks for the same page next time.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body can be read only once, so its text is kept for all the parsing below.
            String responseString = response.body().string().toString();

            Log.e("jsonObject", responseString);
            // The payload is nested three times: the outer JSON has a "d" string, "d" holds an
            // ErrorEntity, and its message is the MonitorBean JSON. A failure reported there, or a
            // body that does not parse, ends like a failed request.
            List<MonitorBean.EventModelListBean.TheOwnersBean> theOwnersBeen;
            try {
                BaseBean baseBean = gson.fromJson(responseString, BaseBean.class);
                Log.e("Main_f1", baseBean.getD()+"");
                ErrorEntity errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
                Log.e("Main_f1", errorEntity.getMessage());
                if (!errorEntity.isSuccess()) {
                    onFailure(call, new IOException(errorEntity.getMessage()));
                    return;
                }
                monitorBean = gson.fromJson(errorEntity.getMessage(), MonitorBean.class);
                // pos picks this category's entry; for example, position 6 maps to pos 7, so the
                // owners of the eighth event model are listed.
                theOwnersBeen = monitorBean.getEventModelList().get(pos).getTheOwners();
            } catch (JsonSyntaxException | NullPointerException e) {
                // Calling onFailure directly from this worker thread works because it only posts
                // its work to the main thread.
                onFailure(call, new IOException(e));
                return;
            }
            // The page is built off the main thread in its own list and only handed to the shared
            // list inside the posted runnable, so the adapter's data changes on the main thread
            // only.
            final List<UnitFireAlarmList2> page = new ArrayList<>();

                for (int i = 0; i < theOwnersBeen.size(); i++) {
                    int fireCounts = theOwnersBeen.get(i).getFireCounts();
                    int faultCounts = theOwnersBeen.get(i).getFailureCounts();
                    int isolationCounts = theOwnersBeen.get(i).getIsolationCounts();
                    String ownerName = theOwnersBeen.get(i).getOwnerName();
                    String ownerCode = theOwnersBeen.get(i).getOwnerCode();
                    page.add(new UnitFireAlarmList2(fireCounts, faultCounts, isolationCounts, ownerName, ownerCode));

                }


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Page 1 replaces the shared list; later pages append to it, so row indices
                    // keep counting across pages. The list is static and shared, and search
                    // results and row clicks index into it by position.
                    if (pageIndex==1)
                    UnitFireAlarmList2.list.clear();
                    UnitFireAlarmList2.list.addAll(page);
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                    // Any delivered page ends search mode, so the adapter goes back to reading the
                    // full list.
                    isSerch=false;
                    // A new adapter is made for page 1, or when none exists yet; later pages only
                    // notify the existing one.
                    if (pageIndex==1||adapter==null){
                        adapter = new UnitFireAlarmAdapter(UnitFireAlarmActivity.this, serchList, position, isSerch);
                        listview.setAdapter(adapter);
                    }else {

                        adapter.setSerch(isSerch);
                        adapter.notifyDataSetChanged();
                    }
                    // Hides the waiting text once a page has been shown.
                    tvWait.setVisibility(View.GONE);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_fire_alarm);
        // Injection must come before initView and initList, which use the bound header text and
        // list view.
        ButterKnife.inject(this);
        // mContext must be set before initView, which builds the Volley queue from it.
        mContext = UnitFireAlarmActivity.this;

        initView();

        initList();
        gson = new Gson();

        intent = getIntent();
        position = intent.getIntExtra("position", 0);
        // swi needs position and must run before getUnitFireData, because the response parser
        // reads pos.
        swi();
        // Cases 1 to 8 set the header title; any other position leaves the title as the layout has
        // it.
        switch (position) {
            case 1:
                includeHeadTitle.setText("火警单位");
                break;
            case 2:
                includeHeadTitle.setText("故障单位");

                break;
            case 3:
                includeHeadTitle.setText("屏蔽单位");
                break;
            case 4:
                includeHeadTitle.setText("测试单位");
                break;
            case 5:
                includeHeadTitle.setText("报备单位");
                break;
            case 6:
                includeHeadTitle.setText("监管单位");
                break;
            case 7:
                includeHeadTitle.setText("关机单位");
                break;
            case 8:
                includeHeadTitle.setText("其他单位");
                break;
        }

        // The request goes out before setLisenter assigns materialRefreshLayout. The callback
        // touches it only in runnables posted to the main thread, and those run after onCreate
        // returns.
        getUnitFireData();

        et_search = searchBarlayout.getEditor();

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a search; returning false for other
                // actions lets default handling go on.
                if (i == EditorInfo.IME_ACTION_SEARCH) {

                    String strKey = et_search.getText().toString();

                    serchList = new ArrayList<>();
                    if (serchList != null) {
                        // Example: owner names "North Mall", "South Depot" and "East Mall" with
                        // the key "Mall" give serchList [0, 2]. The match is case-sensitive, and
                        // an empty key matches every non-null name.
                        for (int j = 0; j < UnitFireAlarmList2.list.size(); j++) {
                            String unitName = UnitFireAlarmList2.list.get(j).getOwnerName();
                            if (null != unitName) {
                                if (unitName.indexOf(strKey) != -1) {   //indexOf 判断是否包含字符串
                                    serchList.add(j);
                                }
                            }
                        }
                    }
                    isSerch = true;
                    // A fresh adapter in search mode shows only the matched indices.
                    adapter = new UnitFireAlarmAdapter(UnitFireAlarmActivity.this, serchList, position, isSerch);
                    listview.setAdapter(adapter);
                    return true;
                }
                return false;
            }

        });

        setLisenter();
    }

    /**
     * Maps category 1 to 8 onto an event list index: 1 to 0, 2 to 1, 3 to 2, 4 to 4, 5 to 5, 6 to
     * 7, 7 to 6 and 8 to 3. Any other position leaves pos unchanged, which is 0 at first.
     */
    private void swi() {

        switch (position) {

            case 1:

                pos = 0;
                break;
            case 2:

                pos = 1;

                break;
            case 3:

                pos = 2;
                break;
            case 4:

                pos = 4;
                break;
            case 5:

                pos = 5;
                break;
            case 6:

                pos = 7;
                break;
            case 7:

                pos = 6;
                break;
            case 8:

                pos = 3;
                break;

        }
    }


    /**
     * Requests one page of 30 owners for the logged-in user; for page 2 the URL ends in
     * "&Pageindex=2&Pagesize=30&Isdata=1". When the reply arrives, callback reads pageIndex again
     * to choose between replacing and appending.
     */
    private void getUnitFireData() {
        String uri = new Config(this).getOwnerViewModel + app.getUserID()
                +"&Pageindex="+pageIndex
                +"&Pagesize=30&Isdata=1";
        OkHttpUtils.getInstance().getData(this,uri,callback);

    }



    /**
     * Picks the endpoint by login type: 1 uses the admin sort with no unit ID, 2 or 3 the monitor
     * sort and 4 or 5 the maintain sort, both with the login unit ID. Each then appends
     * "/1/1/offset/10/position", so offset 0 with position 2 gives "/1/1/0/10/2". For any other
     * login type the URL keeps its previous value.
     */
    private void getData() {
        if (loginTypeID.equals("1")) {
            uri = new Config(this).getAdminRateSort + "1/1/" + String.valueOf(offset) + "/" + 10 + "/" + position;
        } else if (loginTypeID.equals("2")) {
            uri = new Config(this).getMonitorRateSort + app.getLoginUnitID() + "/1/1/" + String.valueOf(offset) + "/" + 10 + "/" + position;
        } else if (loginTypeID.equals("3")) {
            uri = new Config(this).getMonitorRateSort + app.getLoginUnitID() + "/1/1/" + String.valueOf(offset) + "/" + 10 + "/" + position;
        } else if (loginTypeID.equals("4")) {
            uri = new Config(this).getMaintainRateSort + app.getLoginUnitID() + "/1/1/" + String.valueOf(offset) + "/" + 10 + "/" + position;
        } else if (loginTypeID.equals("5")) {
            uri = new Config(this).getMaintainRateSort + app.getLoginUnitID() + "/1/1/" + String.valueOf(offset) + "/" + 10 + "/" + position;
        }
        Log.e("TAGuri", "" + uri);
        // Volley delivers both listeners on the main thread, so they update views directly.
        jsonArrayRequest = new JsonArrayRequest(uri, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                Log.e("jsonArray", jsonArray.toString());
                String unitID, faultCount, managername, managerphone, unitName, unitType, fireCount, fireRate, faultRate;
                // Offset 0 means a first page, so the list is rebuilt rather than appended to.
                if (offset == 0)
                    UnitFireAlarmList.list.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    unitID = jsonObject.optString("unitID");
                    unitName = jsonObject.optString("unitName");
                    unitType = jsonObject.optString("unitType");
                    fireCount = jsonObject.optString("fireCount");
                    fireRate = jsonObject.optString("fireRate");
                    faultCount = jsonObject.optString("faultCount");
                    faultRate = jsonObject.optString("faultRate");
                    managername = jsonObject.optString("managername");
                    managerphone = jsonObject.optString("managerphone");
                    // Rows whose unitID came back as the text "null" are dropped.
                    if (!"null".equals(unitID) && unitID != null)
                        UnitFireAlarmList.list.add(new UnitFireAlarmList(unitID, unitName, unitType, fireCount, fireRate, faultCount, faultRate, managername, managerphone));
                }
                isSerch = false;

                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();
                if (offset == 0) {
                    listview.setAdapter(adapter);
                } else {
                    if (adapter == null)
                        return;
                    adapter.setSerch(isSerch);
                    adapter.notifyDataSetChanged();
                }

                tvWait.setVisibility(View.GONE);

                // searchList becomes a full copy of the list after every page, so a search starts
                // from all loaded rows.
                UnitFireAlarmList.searchList.clear();
                UnitFireAlarmList.searchList.addAll(UnitFireAlarmList.list);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("jsonObjectRequest", volleyError.toString());
                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();
                Toast.makeText(mContext, "服务器故障，请联系工作人员", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Charset", "UTF-8");
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // 10 second timeout, no retries, backoff multiplier 1.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                1.0f));
        mQueue.add(jsonArrayRequest);
    }

    /**
     * Clears the Volley-side list, labels the back area, and reads the application object and
     * login type that the request builders need. It depends on ButterKnife injection and on
     * mContext being set first.
     */
    private void initView() {
        UnitFireAlarmList.list.clear();
        includeHeadTvLeft.setText("监测");
        app = (MyApplication) getApplication();
        loginTypeID = app.getLoginTypeID();
        mQueue = Volley.newRequestQueue(mContext);
    }

    private void initList() {
        // Opens CompanyMainActivity for the tapped unit, passing its owner code and name from the
        // shared list.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In search mode the clicked row maps back to an index of the full list
                if (isSerch) {
                    i = serchList.get(i);
                }

                String unitCode = UnitFireAlarmList2.list.get(i).getOwnerCode();
                String unitName = UnitFireAlarmList2.list.get(i).getOwnerName();
                Intent intent = new Intent(UnitFireAlarmActivity.this,CompanyMainActivity.class);
                intent.putExtra("ownerCode",unitCode);
                intent.putExtra("ownerName",unitName);
                startActivity(intent);
            }
        });
    }

    /**
     * The refresh layout is looked up by ID rather than injected. Both actions wait 100 ms before
     * requesting: refresh asks for page 1 again, and load-more asks for the next page.
     */
    private void setLisenter() {
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex =1;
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
                        // Incremented before the request, so callback appends the reply instead of
                        // replacing the list.
                        pageIndex ++;
                        getUnitFireData();
                    }
                }, 100);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue that getData uses.
        mQueue.stop();
    }

    /**
     * Bound to the header's left area by the injector; closes the screen.
     */
    @OnClick(R.id.include_head_ll_left)
    public void onClick() {
        finish();
    }
}
