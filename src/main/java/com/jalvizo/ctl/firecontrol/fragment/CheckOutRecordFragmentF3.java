/*
 * Shows a paged list of inspection answer records for one owner code, with pull-to-refresh,
 * load-more and a live name filter. onCreateView inflates the layout and binds the views, then
 * addData sends the first request and setLisenter wires up refresh and search. Every request goes
 * through one OkHttp callback. It parses a nested JSON reply off the main thread, then on the main
 * thread replaces or extends the static CheckOutBean.list and copies it into
 * CheckOutBean.linshiList, which the adapter shows and the search filters. pageindex is shared
 * state: refresh resets it, load-more advances it and a failed load-more steps it back.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.adapter.CheckOutRecordF3BeanAdapter;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.CheckOutBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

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

public class CheckOutRecordFragmentF3 extends Fragment {

    /**
     * Filled by ButterKnife.inject in onCreateView through the generated injector, and nulled by
     * ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.searchBarlayout)
    SearchBarLayout searchBarlayout;
    private MaterialRefreshLayout materialRefreshLayout;
    ListView listview;
    TextView tv_loading;
    private EditText et_search;
    /**
     * Owner code sent as the oc query parameter of every request.
     */
    private String ownerCode;
    /**
     * Row position handed to the adapter in addData; if setPosition is not called before the view
     * is created, the adapter gets 0.
     */
    private int position;
    private Gson gson;
    private MyApplication app;
    private String userID;
    private CheckOutRecordF3BeanAdapter adapter;
    /**
     * Upper bound of the query range, computed once in addData; later refreshes and load-mores
     * reuse the same value.
     */
    private String endTime;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_check_out_record, container, false);
        listview = (ListView) view.findViewById(R.id.listview);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        listview.setOnItemClickListener(new MyOnItemClickListener());
        // Must run before the next line, which reads the injected searchBarlayout; getEditor on a
        // still-null field would throw.
        ButterKnife.inject(this, view);
        et_search = searchBarlayout.getEditor();
        // The first reply is applied through runOnUiThread. onCreateView is itself on the main
        // thread, so setLisenter below has assigned materialRefreshLayout before that runnable can
        // run.
        addData();
        setLisenter();
        return view;
    }

    private void setLisenter() {
        materialRefreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        //设置下拉刷新和上拉加载监听
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //refreshing...
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-down reloads from page 1 after a one-second delay. Because
                        // pageindex is 1 when the reply arrives, the callback clears the list
                        // instead of appending.
                        pageindex = 1;
                        // The query carries the user id, owner code, a fixed start, endTime, the
                        // page number and a page size of 30; the same string is built in addData
                        // and in load-more, so a parameter change must be made in all three.
                        String uri = new Config(getActivity()).GetInspectPageDatas + userID + "&oc=" + ownerCode + "&start=2014-01-01&end=" + endTime + "&pageindex=" + pageindex + "&pagesize=30";
                        OkHttpUtils.getInstance().getData(getActivity(), uri, callback);
                    }
                }, 1000);
            }

            @Override
            public void onfinish() {
                //下拉刷新完成
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                //refreshing...
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advancing before the request means the callback sees the new number, for
                        // example 3 after 2, and appends rather than replaces.
                        pageindex = pageindex + 1;
                        String uri = new Config(getActivity()).GetInspectPageDatas + userID + "&oc=" + ownerCode + "&start=2014-01-01&end=" + endTime + "&pageindex=" + pageindex + "&pagesize=30";
                        OkHttpUtils.getInstance().getData(getActivity(), uri, callback);
                    }
                }, 1000);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-sensitive substring match on owner name. An empty keyword matches every
                // named record because indexOf("") is 0; records with a null owner name never
                // match.
                String keyword = s.toString();
                // linshiList is cleared in place rather than replaced, because the adapter was
                // built over this same list object and is only notified.
                CheckOutBean.linshiList.clear();
                for (int q = 0; q < CheckOutBean.list.size(); q++) {
                    String unitName = CheckOutBean.list.get(q).getOwnername();
                    if (unitName != null) {
                        int index = unitName.indexOf(keyword);
                        if (index != -1) {
                            CheckOutBean.linshiList.add(CheckOutBean.list.get(q));
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Reads the user id from the application object, computes endTime, sends the page-1 request
     * and builds the adapter over linshiList; the adapter is attached to the list view only when
     * the first successful reply arrives.
     */
    private void addData() {
        // gson must exist before the request below is sent, since the callback parses the reply
        // with it.
        gson = new Gson();
        app = (MyApplication) getActivity().getApplication();
        userID = app.getUserID();
        Log.e("TAG", "userID" + userID);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());//设置参数时间
        // Calendar rolls over month and year ends, so on the last day of a month the result is the
        // first day of the next month, formatted as yyyy-MM-dd.
        c.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
        endTime = sdf.format(c.getTime());
        // Otherwise string concatenation would put the text null into the oc parameter.
        if (ownerCode == null) {
            ownerCode = "";
        }
        String uri = new Config(getActivity()).GetInspectPageDatas + userID + "&oc=" + ownerCode + "&start=2014-01-01&end=" + endTime + "&pageindex=" + pageindex + "&pagesize=30";
        OkHttpUtils.getInstance().getData(getActivity(), uri, callback);
        adapter = new CheckOutRecordF3BeanAdapter(getActivity(), CheckOutBean.linshiList);
        adapter.setPosition(position);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * One-based page number shared by addData, both refresh paths and the callback; the callback
     * reads it when a reply arrives to choose between replacing and appending.
     */
    int pageindex = 1;
    /**
     * A single callback instance serves every request, so replies are told apart only by the
     * current pageindex, not by which request they answer.
     */
    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // OkHttp calls back off the main thread, so views are touched only through
            // runOnUiThread. Both spinners are stopped since either kind of load may have failed.
            // The user may have left the screen while the request was in flight.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed load-more asks for the same page again on the next pull.
                    if (pageindex > 1) {
                        pageindex--;
                    }
                    tv_loading.setText("加载数据失败");
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // An OkHttp body can be read only once, so it is kept as a string for logging and for
            // both parsing steps.
            final String jsonObject = response.body().string().toString();
            Log.e("jsonObject", jsonObject);
            // An error page, an empty body or a payload without a message is not that reply, and
            // fails as a dropped request does.
            ErrorEntity errorEntity = null;
            try {
                // getD() holds the inner payload, which is parsed again into ErrorEntity; its
                // message then holds the record array as text, which JSONArray parses below.
                BaseBean baseBean = gson.fromJson(jsonObject, BaseBean.class);
                Log.e("Main_f1", "" + baseBean.getD());
                errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
            }
            if (errorEntity == null || errorEntity.getMessage() == null) {
                onFailure(call, new IOException("HTTP " + response.code() + ": not a reply"));
                return;
            }
            Log.e("Main_f1", errorEntity.getMessage());
            try {
                // The page is parsed here, off the main thread; the lists that the adapter and the
                // search read change only on the main thread below.
                final List<CheckOutBean> page = new ArrayList<>();
                // For example, a message of [] yields an empty page; on page 1 that clears the
                // list and shows the no-data text.
                JSONArray jsonArray = new JSONArray(errorEntity.getMessage());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
                    // getString and getInt throw on a missing key, so one incomplete record drops
                    // the whole page as a failure.
                    String answerdate = jsonObject1.getString("Answerdate");
                    String answeruser = jsonObject1.getString("Answeruser");
                    String cardid = jsonObject1.getString("Cardid");
                    int Id = jsonObject1.getInt("Id");
                    int istest = jsonObject1.getInt("Istest");
                    String Name = jsonObject1.getString("Name");
                    String ownercode = jsonObject1.getString("Ownercode");
                    String ownername = jsonObject1.getString("Ownername");
                    int ownertypeid = jsonObject1.getInt("Ownertypeid");
                    String parentcode = jsonObject1.getString("Parentcode");
                    String requestdate = jsonObject1.getString("Requestdate");
                    String reserve = jsonObject1.getString("Reserve");
                    String Phone = jsonObject1.getString("Phone");
                    int Status = jsonObject1.getInt("Status");
                    int userid = jsonObject1.getInt("Userid");
                    page.add(new CheckOutBean(answerdate, answeruser, cardid, Id, istest, Name, ownercode, ownername, ownertypeid, parentcode, requestdate, reserve, Status, userid, Phone));
                }
                // The user may have left the screen while the request was in flight.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 replaces the records; later pages append.
                        if (pageindex == 1) {
                            CheckOutBean.list.clear();
                        }
                        CheckOutBean.list.addAll(page);
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishRefreshLoadMore();
                        // Refilling linshiList from the full list drops any active filter: the
                        // search box keeps its text, but all records show until the text changes
                        // again.
                        CheckOutBean.linshiList.clear();
                        CheckOutBean.linshiList.addAll(CheckOutBean.list);
                        // Later pages only notify. Page 1 attaches the adapter, and on the first
                        // reply that is what makes the list appear, since addData built the
                        // adapter without attaching it.
                        if (pageindex!= 1&&adapter!=null)
                        {
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            if (adapter==null){
                                adapter=new CheckOutRecordF3BeanAdapter(getActivity(),CheckOutBean.linshiList);
                            }
                            listview.setAdapter(adapter);
                        }
                        // An empty list here means the last page-1 load returned nothing; the
                        // loading text doubles as the empty-state label.
                        if (CheckOutBean.list.size() == 0) {
                            tv_loading.setVisibility(View.VISIBLE);
                            tv_loading.setText("没有数据");
                        } else {
                            tv_loading.setVisibility(View.GONE);
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                // Routed through onFailure so both spinners stop and a load-more page number is
                // stepped back, as for a network failure.
                onFailure(call, new IOException(e));
            }

        }
    };



    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }

    private View view;

    /**
     * Call this before the view is created so the first request uses the code; later refreshes
     * read whatever value is current.
     */
    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }
}
