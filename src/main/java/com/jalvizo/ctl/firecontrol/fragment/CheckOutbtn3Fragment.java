/*
 * Shows per-unit inspection statistics for the logged-in unit in pages of 10, with
 * pull-to-refresh, load-more and a name filter, and opens a detail screen when a row is tapped.
 * addData sends the first Volley request. Replies arrive as messages on handler, which replaces or
 * extends the static CheckOutbtn3FragmentBean.list and mirrors it into showlist for the adapter.
 * offset is the page number sent in the URL path; flag is set by the search. The listeners and the
 * handler share both, and together they decide whether the adapter is rebuilt or only notified.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.CheckOutbtn3FragmentNextActivity;
import com.jalvizo.ctl.firecontrol.adapter.Checkoutbtn3FragmentAdapter;
import com.jalvizo.ctl.firecontrol.bean.CheckOutbtn3FragmentBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.VolleyUtils;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckOutbtn3Fragment extends Fragment {

    private MaterialRefreshLayout materialRefreshLayout;
    ListView listview;
    private VolleyUtils volleyUtils;
    private String unitID;
    private MyApplication app;
    private EditText et_search;
    /**
     * Set when a search has bound the adapter to searchList; the next successful load rebinds to
     * showlist and clears the flag.
     */
    private boolean flag;
    private TextView tv_loading;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_check_out_btn3, container, false);
        listview = (ListView) view.findViewById(R.id.listview);
        tv_loading=(TextView)view.findViewById(R.id.tv_loading);
        SearchBarLayout searchBarlayout=(SearchBarLayout)view.findViewById(R.id.searchBarlayout);
        et_search=searchBarlayout.getEditor();
        listview.setOnItemClickListener(new MyOnItemClickListener());
        addData();
        setLisenter();
        return view;
    }

    private void setLisenter() {
        materialRefreshLayout = (MaterialRefreshLayout)view.findViewById(R.id.refresh);
        //设置下拉刷新和上拉加载监听
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //refreshing...
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // a refresh reloads the first page, so the handler replaces the list
                        offset=0;
                        // The URL path is login type id, unit id, page number and a page size of
                        // 10; the page number is written here as a literal 0, which matches offset
                        // just set.
                        String uri= new Config(getActivity()).getInspectStaticsCurrentAll+app.getLoginTypeID()+"/"+app.getLoginUnitID()+"/"+0+"/"+10;
                        VolleyUtils.getInstance().getNetData(getActivity(),uri,handler);
                        // finishRefresh runs as soon as the request is queued, so the spinner
                        // stops before the reply comes back.
                        materialRefreshLayout.finishRefresh();
                    }
                }, 500);
            }
            @Override
            public void onfinish() {
                Toast.makeText(getActivity(),"加载完成",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                //refreshing...
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, from offset 0 the first pull-up sends 1, and the handler
                        // then appends, since offset is no longer 0.
                        offset=offset+1;
                        String uri= new Config(getActivity()).getInspectStaticsCurrentAll+app.getLoginTypeID()+"/"+app.getLoginUnitID()+"/"+offset+"/"+10;
                        VolleyUtils.getInstance().getNetData(getActivity(),uri,handler);
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 500);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-sensitive substring match on unit name. An empty keyword keeps every row
                // that has a name; rows with a null name are always left out.
                String keyword=s.toString();
                CheckOutbtn3FragmentBean.searchList.clear();
                for (int q=0;q<CheckOutbtn3FragmentBean.list.size();q++)
                {
                    String unitName=CheckOutbtn3FragmentBean.list.get(q).getUnitName();
                    if (unitName!=null) {
                        int index = unitName.indexOf(keyword);
                        if (index != -1) {
                            CheckOutbtn3FragmentBean.searchList.add(CheckOutbtn3FragmentBean.list.get(q));
                        }
                    }
                }
                // Unlike a load, the search binds a fresh adapter over searchList, and flag tells
                // the next successful load to rebind to showlist, which drops the filter.
                adapter = new Checkoutbtn3FragmentAdapter(getActivity(), CheckOutbtn3FragmentBean.searchList);
                listview.setAdapter(adapter);
                flag=true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Sends only the first request, with page 0 and size 10; nothing is listed until the handler
     * receives the reply.
     */
    private void addData() {
        volleyUtils = VolleyUtils.getInstance();
        app=(MyApplication)getActivity().getApplication();
        unitID=app.getLoginUnitID();

        app.getUserID();
        String uri= new Config(getActivity()).getInspectStaticsCurrentAll+app.getLoginTypeID()+"/"+app.getLoginUnitID()+"/"+0+"/"+10;
        Log.e("uriaa",""+uri);
        VolleyUtils.getInstance().getNetData(getActivity(),uri,handler);

    }
    /**
     * Page number sent in the URL; a success while it is 0 replaces the list instead of appending.
     */
    int offset=0;
    private Checkoutbtn3FragmentAdapter adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a late reply from touching views after the fragment
        // ends; onDestroyView does the same earlier, when the view goes away.
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the JSONArray of rows in obj; what 2 (a failure) shows the no-data text.
            switch (msg.what) {
                case 1:
                    tv_loading.setVisibility(View.GONE);
                    // For what 1, obj must be a JSONArray, or this cast throws.
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    if (offset==0)
                    {
                        CheckOutbtn3FragmentBean.list.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                        // Android's optString gives the text null for a JSON null, which the check
                        // below uses to skip such rows; a missing key gives an empty string, which
                        // passes. A missing anserTimes reads as 0.
                        String unitID = jsonObject.optString("unitID");
                        String unitName = jsonObject.optString("unitName");
                        String year = jsonObject.optString("year");
                        String month = jsonObject.optString("month");
                        String inspectTimes = jsonObject.optString("inspectTimes");
                        int anserTimes = jsonObject.optInt("anserTimes");
                        String anserRate = jsonObject.optString("anserRate");
                        if (!"null".equals(unitID))
                        {
                            CheckOutbtn3FragmentBean.list.add(new CheckOutbtn3FragmentBean(unitID,unitName,year,month,inspectTimes,anserTimes,anserRate));
                        }
                    }
                    // showlist is refilled in place so an adapter already bound to it sees the
                    // change when notified.
                    CheckOutbtn3FragmentBean.showlist.clear();
                    CheckOutbtn3FragmentBean.showlist.addAll(CheckOutbtn3FragmentBean.list);
                    // The first page, the first load after a search, or a load with no adapter yet
                    // (the first page failed) rebinds; otherwise the existing adapter, already
                    // over showlist, is just notified.
                    if (offset==0)
                    {
                        adapter = new Checkoutbtn3FragmentAdapter(getActivity(),CheckOutbtn3FragmentBean.showlist );
                        listview.setAdapter(adapter);
                    }

                    else if (flag || adapter == null)
                    {
                        adapter = new Checkoutbtn3FragmentAdapter(getActivity(),CheckOutbtn3FragmentBean.showlist );
                        listview.setAdapter(adapter);
                    }
                    else
                    {
                        adapter.notifyDataSetChanged();
                    }
                    // Cleared after every successful load, so only the first load after a search
                    // rebinds.
                    flag=false;
                    break;
                case 2:
                    // A failed load-more asks for the same offset again on the next pull.
                    if (offset > 0)
                    {
                        offset--;
                    }
                    // On failure the list keeps its rows; only the label text changes, and it
                    // stays hidden if an earlier success set it GONE.
                    tv_loading.setText("没有数据");
                    break;
            }
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        handler.removeCallbacksAndMessages(null);
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position counts rows of whichever list is bound, showlist after a load or
            // searchList after a search, and is sent along with a flag extra of 1.
            Intent intent = new Intent(getActivity(), CheckOutbtn3FragmentNextActivity.class);
            intent.putExtra("position",position);
            intent.putExtra("flag",1);
            startActivity(intent);
        }
    }
    private View view;
}
