/*
 * Loads the logged-in unit's inspect records through VolleyUtils and shows them in a list. The
 * reply arrives at handler as a message; what 1 carries a JSONArray, which is turned into
 * CheckOutRecordBean.list and bound to a fresh adapter. onDestroyView drops any messages still
 * queued.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.adapter.CheckoutRecordAdapter;
import com.jalvizo.ctl.firecontrol.bean.CheckOutRecordBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.VolleyUtils;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckOutRecordFragment extends Fragment
{
    private View view;
    @InjectView(R.id.searchBarlayout)
    SearchBarLayout searchBarlayout;
    ListView listview;
    private Gson gson;
    private MyApplication app;
    private String unitID;
    private CheckoutRecordAdapter adapter;
    /**
     * Handles only what 1, and msg.obj must be a JSONArray for the cast to work. Each field is
     * read with optString, which gives an empty string for a missing key. Each reply clears
     * CheckOutRecordBean.list and rebuilds it in full.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    JSONArray array = (JSONArray) msg.obj;
                    CheckOutRecordBean.list.clear();
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject object = (JSONObject) array.opt(i);
                        String unitID = object.optString("unitID");
                        String anserTime = object.optString("anserTime");


                        String inspectState = object.optString("inspectState");// 查岗状态
                        String inspectTime = object.optString("inspectTime");// 查岗时间
                        String inspectUser = object.optString("inspectUser");// 管理员
                        String isSuccess = object.optString("isSuccess");// 是否成功
                        String message = object.optString("message");// 描述
                        if(unitID!=null){
                            CheckOutRecordBean.list.add(new CheckOutRecordBean(anserTime,inspectState,inspectTime, inspectUser,  isSuccess, message, unitID));
                        }
                    }
                    // A new adapter is built for each reply, over the shared static list.
                    adapter = new CheckoutRecordAdapter(getActivity(), CheckOutRecordBean.list);
                    listview.setAdapter(adapter);

                    break;
            }
        }
    };
    private VolleyUtils volleyUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // listview is found by id; ButterKnife.inject binds only searchBarlayout.
        view = inflater.inflate(R.layout.fragment_check_out_record, container, false);
        listview = (ListView) view.findViewById(R.id.listview);
        ButterKnife.inject(this, view);
        addData();
        return view;
    }

    private void addData()
    {
        gson = new Gson();
        volleyUtils = VolleyUtils.getInstance();
        app = (MyApplication) this.getActivity().getApplication();
        // The unit comes from the login state held by MyApplication, not from a setter; userID is
        // only logged.
        unitID = app.getLoginUnitID();
        String userID= app.getUserID();
        Log.e("TAG","userID"+userID);
        // The unit's records from 2014 up to tomorrow, the range the records tab
        // (CheckOutRecordFragmentF3) asks for.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        // Calendar.add rolls the month and year over as needed. The pattern gives 8 digits, and
        // the six zeros make a 14-digit stamp for the start of tomorrow, the same width as the
        // fixed start stamp.
        String endTime = new SimpleDateFormat("yyyyMMdd").format(c.getTime()) + "000000";
        // The path is the unit ID, then "2", then the start stamp and the end stamp, joined by
        // "/".
        String uri=
                new Config(getActivity()).getInspectReport +
                unitID + "/" +
                "2/" +
                "20140101000000/" +
                endTime;


        volleyUtils.getNetData(getActivity(), uri, handler);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Removes replies already queued on handler, so they are not applied after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
