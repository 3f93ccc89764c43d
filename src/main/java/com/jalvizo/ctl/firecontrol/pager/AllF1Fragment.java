/*
 * Shows a pull-to-refresh list of alarm records for one of three tabs, and lets the user filter
 * them by owner name and by alarm status. Tab 0 requests records over HTTP through RequestHttpGet,
 * and the reply comes back to the handler. The handler parses the records into the static
 * MainF1Bean.list, sorts them, and rebuilds the static index lists allList, chuliList and
 * noChuliList. Tabs 1 and 2 never fetch: they only read those static index lists, so they depend
 * on tab 0 having loaded. Call setTabLayoutPosition, then initView, then initData, because
 * initData reads the tab and the views and creates the adapter and Gson that the handler uses.
 */
package com.jalvizo.ctl.firecontrol.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.MainContentActivity;
import com.jalvizo.ctl.firecontrol.adapter.RealTimeAlarmAdapter;
import com.jalvizo.ctl.firecontrol.base.BasePager;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.bean.MainF1Bean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpGet;
import com.jalvizo.ctl.firecontrol.utils.Utils;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllF1Fragment extends BasePager {

    private PullToRefreshListView mPullToRefreshListView;

    private ListView mListView;
    private SearchBarLayout mSearchBar;
    private EditText et_search;
    private TextView tv_loading;
    public View parentView;
    private MyApplication app;
    /**
     * Holds positions within the current tab's index list whose owner name matched the last
     * search. The search listener replaces it on every search, and onItemClick reads it while
     * isSearch is true.
     */
    private ArrayList<Integer> searchList;
    /**
     * 0 shows allList and is the only tab that fetches and allows pull-to-refresh. 1 shows
     * chuliList, the Isdeal true records, and 2 shows noChuliList, the Isdeal false records.
     */
    private int tabLayoutPosition;
    private String path;
    /**
     * Set once, URL-encoded, in testData, and reused unchanged by every later request, so every
     * request covers the same start up to the current time.
     */
    private String startTime;
    private RealTimeAlarmAdapter pushAlarmAdapter;
    private Gson gson;

    /**
     * Receives the request reply: what 1 carries the response body as a String in obj, and any
     * other value is shown as a load failure. Every reply ends the pull-to-refresh spinner first,
     * whatever the outcome.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //结束刷新,处理拿到的数据
            mPullToRefreshListView.onRefreshComplete();
            switch (msg.what) {
                case 1:
                    Log.e("Main_f1", "path " + path);

                    String s = (String) msg.obj;
                    Log.e("Main_f1", "s" + s);

                    // The body is unwrapped in three steps: a BaseBean, whose d field parses as an
                    // ErrorEntity, whose message is itself a JSON array of records.
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    Log.e("Main_f1", "" + baseBean.getD());
                    ErrorEntity errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
                    Log.e("Main", errorEntity.getMessage());
                    try {
                        JSONArray jsonArray = new JSONArray(errorEntity.getMessage());
                        //  这里的操作是：当加载联网下来的数据。就需要把本地的list数据清空，防止数据重复添加
                        MainF1Bean.list.clear();
                        Log.e("Main_f1", "jsonArray    " + jsonArray.toString());
                        Utils.log(jsonArray.toString());

                        // Each element becomes one MainF1Bean. The opt* getters return empty, 0 or
                        // false for missing keys instead of throwing, so a record with absent
                        // fields is still added.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);

                            String Adminunit = jsonObject.optString("Adminunit");
                            String AlarmDevicedesc = jsonObject.optString("AlarmDevicedesc");
                            String AlarmSourcedesc = jsonObject.optString("AlarmSourcedesc");
                            String AlarmStatus = jsonObject.optString("AlarmStatus");
                            String AlarmWheredesc = jsonObject.optString("AlarmWheredesc");
                            int Deviceindex = jsonObject.optInt("Deviceindex");
                            int Deviceno = jsonObject.optInt("Deviceno");
                            String Dutyname = jsonObject.optString("Dutyname");
                            String Dutyphone = jsonObject.optString("Dutyphone");
                            int Id = jsonObject.optInt("Id");
                            boolean Isdeal = jsonObject.optBoolean("Isdeal");//是否已处理
                            int Istest = jsonObject.optInt("Istest");
                            String Lastupdate = jsonObject.optString("Lastupdate");
                            String Ownercode = jsonObject.optString("Ownercode");
                            String Ownername = jsonObject.optString("Ownername");
                            String Phone = jsonObject.optString("Phone");
                            String Time = jsonObject.optString("Time");
                            String Reserve = jsonObject.optString("Reserve");
                            // The 'T' between date and time becomes a space for display; the
                            // stored Lastupdate keeps its 'T' and compare strips it separately.
                            if (Time != null)
                                Time = Time.replace("T", " ");
                            String Vedioconfig = jsonObject.optString("Vedioconfig");
                            MainF1Bean mainF1Bean = new MainF1Bean(Adminunit, AlarmDevicedesc, AlarmSourcedesc, AlarmStatus, AlarmWheredesc, Deviceindex, Deviceno, Dutyname, Dutyphone, Id, Isdeal, Istest, Lastupdate, Ownercode, Ownername, Phone, Time, Vedioconfig, Reserve);
                            MainF1Bean.list.add(mainF1Bean);
                        }
                        // A fresh load drops any active search, so the adapter goes back to
                        // showing the whole tab list.
                        isSearch = false;
                        pushAlarmAdapter.setSearch(isSearch);
                        // Sorting and regrouping must come after the list is refilled and before
                        // the adapter is attached or notified, because the adapter reads the index
                        // lists.
                        compare();
                        // limit is 40 after initData, a pull-down or shuaXin, and grows by 20 on
                        // each pull-up. For example, a first pull-up requests 60 rows, and the
                        // whole list is replaced rather than appended.
                        if (limit == 40) {   //如果是第一次加载数据
                            mListView.setAdapter(pushAlarmAdapter);
                        } else {   //如果不是第一次加载数据，则数据会在原数据的基础上增加
                            pushAlarmAdapter.notifyDataSetChanged();
                        }
                        // The empty label is judged on allList after the type filter, so records
                        // can load yet still show "no data" when the filter excludes them all.
                        if (MainF1Bean.allList.size() == 0) {
                            tv_loading.setText("没有数据");
                            tv_loading.setVisibility(View.VISIBLE);
                        } else {
                            tv_loading.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tv_loading.setText("加载数据失败");
                    }
                    break;
                default:
                    tv_loading.setText("加载数据失败");
                    break;
            }
        }
    };
    /**
     * Set by the search listener and cleared by each successful load; the item click mapping
     * depends on it.
     */
    boolean isSearch = false;
    private int type = 0;// 按报警状态筛选，0所有，1-5为各状态类别

    @Override
    public View initView() {

        try {
            app = (MyApplication) ((Activity) context).getApplication();
            parentView = View.inflate(context, R.layout.fragment_mainf1, null);
            mPullToRefreshListView = (PullToRefreshListView) parentView.findViewById(R.id.pull_to_refresh_listview);
            // Both directions rebuild the same request from startTime to now, and they differ only
            // in limit. The server returns the rows again in full rather than a following page.
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    String endTime = null;
                    try {
                        endTime = URLEncoder.encode(Utils.getData(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Resetting to 40 makes the handler attach the adapter again instead of only
                    // notifying it.
                    limit = 40;

                    // A fresh Config is built for each URL fragment. The user id, start, end and
                    // limit are spliced between those fragments in this fixed order.
                    path = new Config(context).getAlarmDatas1 + app.getUserID() + new Config(context).getAlarmDatas3 + startTime + new Config(context).getAlarmDatas4 + endTime + new Config(context).getAlarmDatas5 + limit;
                    new RequestHttpGet(context, handler, path).start();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up only widens the window. For example, 40 becomes 60, so 60 rows are
                    // fetched and replace the 40 already shown.
                    limit += 20;

                    String endTime = null;
                    try {
                        endTime = URLEncoder.encode(Utils.getData(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    path = new Config(context).getAlarmDatas1 + app.getUserID() + new Config(context).getAlarmDatas3 + startTime + new Config(context).getAlarmDatas4 + endTime + new Config(context).getAlarmDatas5 + limit;
                    new RequestHttpGet(context, handler, path).start();
                }
            });
            mListView = mPullToRefreshListView.getRefreshableView();
            tv_loading = (TextView) parentView.findViewById(R.id.tv_loading);

            mSearchBar = (SearchBarLayout) parentView.findViewById(R.id.searchBarlayout);
            et_search = mSearchBar.getEditor();
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Only the keyboard search action runs a search; any other action returns
                    // false so the editor handles it.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchList = new ArrayList<>();
                        String serchText = et_search.getText().toString();
                        // The match is a plain substring test, and empty text matches every name.
                        // On every tab, j is a position within the tab's list (allList, chuliList
                        // or noChuliList), not an index into MainF1Bean.list.
                        if (tabLayoutPosition == 0) {
                            for (int j = 0; j < MainF1Bean.allList.size(); j++) {
                                String ownername = MainF1Bean.list.get(MainF1Bean.allList.get(j)).getOwnername();
                                if (ownername != null) {
                                    int index = ownername.indexOf(serchText);
                                    if (index != -1) {
                                        searchList.add(j);
                                    }
                                }
                            }
                        } else if (tabLayoutPosition == 1) {
                            for (int j = 0; j < MainF1Bean.chuliList.size(); j++) {
                                int listPos = MainF1Bean.chuliList.get(j);
                                String ownername = MainF1Bean.list.get(listPos).getOwnername();
                                if (ownername != null) {
                                    int index = ownername.indexOf(serchText);
                                    if (index != -1) {
                                        searchList.add(j);
                                    }
                                }
                            }
                        } else {
                            for (int j = 0; j < MainF1Bean.noChuliList.size(); j++) {
                                int listPos = MainF1Bean.noChuliList.get(j);
                                String ownername = MainF1Bean.list.get(listPos).getOwnername();
                                if (ownername != null) {
                                    int index = ownername.indexOf(serchText);
                                    if (index != -1) {
                                        searchList.add(j);
                                    }
                                }
                            }
                        }
                        // Setting the adapter again, rather than only notifying it, makes the list
                        // redraw with the new search list from the top.
                        isSearch = true;
                        pushAlarmAdapter.setSearch(isSearch);
                        pushAlarmAdapter.setSearchList(searchList);
                        mListView.setAdapter(pushAlarmAdapter);
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
        }
        return parentView;
    }

    public AllF1Fragment(Context context) {
        super(context);
    }

    private void setLisenter() {
        mListView.setOnItemClickListener(new MyOnItemClickListener());
    }

    @Override
    public void initData() {
        try {
            testData();
        } catch (Exception e) {
        }
        setLisenter();
    }

    /**
     * The row count sent as the last URL parameter. It starts at 40, each pull-up adds 20, and a
     * refresh resets it to 40.
     */
    int limit = 40;

    /**
     * Prepares the tab: it creates the adapter and Gson that the handler needs. Tab 0 then starts
     * the first request, while other tabs show the static lists at once.
     */
    private void testData() {
        limit = 40;

        // Only tab 0 can be pulled, since refreshes always go through this tab's request path.
        if (tabLayoutPosition == 0) {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        pushAlarmAdapter = new RealTimeAlarmAdapter(context, searchList, isSearch, tabLayoutPosition);
        gson = new Gson();
        startTime = null;
        String endTime = null;
        try {
            String currentData = Utils.getData();
            // The start time is a fixed literal, and the end time is the current time from
            // Utils.getData, both encoded for use in the URL.
            startTime = URLEncoder.encode("2016-10-11 10:10:10", "UTF-8");
            endTime = URLEncoder.encode(currentData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (tabLayoutPosition == 0) {
            path = new Config(context).getAlarmDatas1 + app.getUserID() + new Config(context).getAlarmDatas3 + startTime + new Config(context).getAlarmDatas4 + endTime + new Config(context).getAlarmDatas5 + limit;
            new RequestHttpGet(context, handler, path).start();
        } else {
            // Tabs 1 and 2 show whatever index lists tab 0 last built, so they are empty until tab
            // 0 has loaded.
            if (tabLayoutPosition == 1) {
                if (MainF1Bean.chuliList.size() == 0) {
                    tv_loading.setText("没有数据");
                    tv_loading.setVisibility(View.VISIBLE);
                } else {
                    tv_loading.setVisibility(View.GONE);
                }
            } else if (tabLayoutPosition == 2) {
                if (MainF1Bean.noChuliList.size() == 0) {
                    tv_loading.setText("没有数据");
                    tv_loading.setVisibility(View.VISIBLE);
                } else {
                    tv_loading.setVisibility(View.GONE);
                }
            }
            mListView.setAdapter(pushAlarmAdapter);
        }
    }


    /**
     * 按Lastupdate时间排序，然后重新分组
     */
    private void compare() {
        // Sorts the shared list in place, so every earlier index in allList, chuliList and
        // noChuliList is stale until setData rebuilds them just after.
        Collections.sort(MainF1Bean.list, new Comparator<MainF1Bean>() {

            @Override
            public int compare(MainF1Bean mainF1Bean, MainF1Bean t1) {
                String time1 = mainF1Bean.getLastupdate().replace("T", " ");
                String time2 = t1.getLastupdate().replace("T", " ");
                // The order depends on Utils.compare applied to the Lastupdate strings once 'T' is
                // replaced by a space.
                return Utils.compare(time1, time2);
            }
        });
        setData();
    }

    private void setData() {
        // The three index lists are cleared and rebuilt from scratch, so calling this repeatedly
        // never duplicates entries.
        MainF1Bean.allList.clear();
        MainF1Bean.chuliList.clear();
        MainF1Bean.noChuliList.clear();
        for (int i = 0; i < MainF1Bean.list.size(); i++) {
            String alarmStatus = MainF1Bean.list.get(i).getAlarmStatus();
            // type 1, 2 and 3 match AlarmStatus "1", "2" and "3", type 4 matches "8", and type 5
            // matches any other status. A type outside 0 to 5 matches nothing, leaving all three
            // lists empty.
            switch (type) {
                case 0:
                    MainF1Bean.allList.add(i);
                    break;
                case 1:
                    if ("1".equals(alarmStatus)) {
                        MainF1Bean.allList.add(i);
                    }
                    break;
                case 2:
                    if ("2".equals(alarmStatus)) {
                        MainF1Bean.allList.add(i);
                    }
                    break;
                case 3:
                    if ("3".equals(alarmStatus)) {
                        MainF1Bean.allList.add(i);
                    }
                    break;
                case 4:
                    if ("8".equals(alarmStatus)) {
                        MainF1Bean.allList.add(i);
                    }
                    break;
                case 5:
                    if (!"1".equals(alarmStatus) && !"2".equals(alarmStatus) && !"3".equals(alarmStatus) && !"8".equals(alarmStatus)) {
                        MainF1Bean.allList.add(i);
                    }
                    break;
            }
        }
        // The split runs over allList, so chuliList and noChuliList are subsets that respect the
        // status filter and keep the sorted order.
        for (int i = 0; i < MainF1Bean.allList.size(); i++) {
            int position = MainF1Bean.allList.get(i);
            boolean isdeal = MainF1Bean.list.get(position).isIsdeal();
            if (isdeal) {
                MainF1Bean.chuliList.add(position);
            } else {
                MainF1Bean.noChuliList.add(position);
            }
        }
    }

    /**
     * Must be called before initData, because testData reads it to choose the refresh mode and
     * whether to fetch.
     */
    public void setTabLayoutPosition(int tabLayoutPosition) {
        this.tabLayoutPosition = tabLayoutPosition;
    }

    /**
     * Applies a status filter to the already loaded records without a new request. It refreshes
     * the empty label for the current tab, and needs initData to have created the adapter.
     */
    public void setType(int type) {
        this.type = type;
        setData();
        if (tabLayoutPosition == 1) {
            if (MainF1Bean.chuliList.size() == 0) {
                tv_loading.setText("没有数据");
                tv_loading.setVisibility(View.VISIBLE);
            } else {
                tv_loading.setVisibility(View.GONE);
            }
        } else if (tabLayoutPosition == 2) {
            if (MainF1Bean.noChuliList.size() == 0) {
                tv_loading.setText("没有数据");
                tv_loading.setVisibility(View.VISIBLE);
            } else {
                tv_loading.setVisibility(View.GONE);
            }
        } else {
            if (MainF1Bean.allList.size() == 0) {
                tv_loading.setText("没有数据");
                tv_loading.setVisibility(View.VISIBLE);
            } else {
                tv_loading.setVisibility(View.GONE);
            }
        }
        pushAlarmAdapter.notifyDataSetChanged();
    }

    /**
     * Works like a pull-down refresh but is triggered from code; it relies on startTime having
     * been set by testData.
     */
    public void shuaXin() {
        String endTime = null;
        try {
            endTime = URLEncoder.encode(Utils.getData(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        limit = 40;

        path = new Config(context).getAlarmDatas1 + app.getUserID() + new Config(context).getAlarmDatas3 + startTime + new Config(context).getAlarmDatas4 + endTime + new Config(context).getAlarmDatas5 + limit;
        new RequestHttpGet(context, handler, path).start();

    }

    /**
     * 点击
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * @param adapterView 被点击的列表
         * @param view        被点击的当前item,子View
         * @param position    条目位置，包含下拉刷新的头部，所以取数据时减1
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // A search row maps to a position in the tab's list; the + 1 keeps the header offset
            // that the lines below take off.
            if (isSearch)
                position = searchList.get(position - 1) + 1;
            // Here position is 1-based because of the header. For example, on tab 0 while
            // searching with searchList [3, 7], a tap on the second row gives 2, which becomes 7 +
            // 1 = 8 and then allList.get(7).
            if (tabLayoutPosition == 0) {
                position = MainF1Bean.allList.get(position - 1);
            } else if (tabLayoutPosition == 1) {
                position = MainF1Bean.chuliList.get(position - 1);
            } else if (tabLayoutPosition == 2) {
                position = MainF1Bean.noChuliList.get(position - 1);
            }
            Intent intent = new Intent(context, MainContentActivity.class);
            // The extra is an index into MainF1Bean.list, so the next screen reads that same
            // shared list.
            intent.putExtra("position", position);
            ((Activity) context).startActivity(intent);
        }
    }
}
