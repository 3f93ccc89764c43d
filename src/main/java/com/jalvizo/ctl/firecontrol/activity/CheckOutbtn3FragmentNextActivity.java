/*
 * Shows, for one unit, a year-by-year list of monthly inspection figures that are fetched one year
 * at a time. onCreate finds the views, picks the unit ID from one of two static bean lists chosen
 * by the intent's flag, and requests the current year from January up to the current month. Each
 * reply reaches the handler as message 1, or as message 2 on failure. The handler keeps that
 * year's rows, decrements y, and then either asks for the previous full year or, once y drops
 * below 2013, hands all collected years to the expandable list adapter. The fields y and allLists
 * carry the state between replies.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.adapter.Checkoutbtn3FragmentNextAdapter;
import com.jalvizo.ctl.firecontrol.bean.CheckOutRecordF3Bean;
import com.jalvizo.ctl.firecontrol.bean.CheckOutbtn3Bean;
import com.jalvizo.ctl.firecontrol.bean.CheckOutbtn3FragmentBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpGet;
import com.jalvizo.ctl.firecontrol.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutbtn3FragmentNextActivity extends AppCompatActivity {

    private LinearLayout include_head_ll_left;
    private ExpandableListView listview;
    /**
     * One inner list for each year that returned at least one row, in the order the replies
     * arrived, so the newest year comes first; the adapter gets these as its groups.
     */
    private List<List<CheckOutbtn3Bean>> allLists;
    private Checkoutbtn3FragmentNextAdapter adapter;
    /**
     * Year of the reply the handler expects next; initData replaces the 2016 start with
     * Utils.getY() before any request, and the handler counts it down.
     */
    int y = 2016;
    private String uriMore;
    private TextView tv_loading;
    /**
     * Set once in initData from the chosen static list, then reused in the handler to build the
     * URL for each earlier year.
     */
    private String unitID;

    // Loads one year per response, walking back year by year until before 2013
    private Handler handler = new Handler() {
        // Message 1 carries the reply body as a String in obj; message 2 only changes the loading
        // text, so no further year is requested after it.
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    Log.e("y", "" + y);
                    String result = (String) msg.obj;

                    try {
                        //解析数据
                        JSONArray jsonArray = new JSONArray(result);
                        ArrayList<CheckOutbtn3Bean> list = new ArrayList<CheckOutbtn3Bean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                            String anserRate = jsonObject.optString("anserRate");
                            String anserTimes = jsonObject.optString("anserTimes");
                            String inspectTimes = jsonObject.optString("inspectTimes");
                            String isSuccess = jsonObject.optString("isSuccess");
                            String message = jsonObject.optString("message");
                            int month = jsonObject.optInt("month");
                            // This local unitID shadows the field only inside the loop; the URL
                            // built below still uses the field.
                            String unitID = jsonObject.optString("unitID");
                            int year = jsonObject.optInt("year");
                            // Rows whose unitID text is "null" are left out, so a year made only
                            // of such rows adds no group.
                            if (!"null".equals(unitID)) {
                                list.add(new CheckOutbtn3Bean(anserRate, anserTimes, inspectTimes, isSuccess, message, month, unitID, year));

                            }

                        }
                        // Empty years add no group; the year read here is used only for logging.
                        if (list.size() != 0) {
                            int year = list.get(0).getYear();
                            Log.e("TAG", "year" + year + "   " + y);
                            allLists.add(list);
                        }
                        // If the first year is 2016, this makes four requests: 2016 up to the
                        // current month, then 2015, 2014 and 2013 in full, after which y is 2012
                        // and the list is shown.
                        y--;
                        if (y < 2013) {
                            if (allLists.size() == 0) {
                                tv_loading.setText("没有数据...");
                            } else {
                                tv_loading.setVisibility(View.GONE);

                            }
                            // The adapter is built only once, after the last year, so the list
                            // stays empty while the requests are still running.
                            adapter = new Checkoutbtn3FragmentNextAdapter(CheckOutbtn3FragmentNextActivity.this, allLists);
                            listview.setAdapter(adapter);
                        } else {
                            // Later years ask for months 1 to 12, unlike the first request, which
                            // stops at the current month.
                            uriMore = new Config(CheckOutbtn3FragmentNextActivity.this).getInspectMoreMonth + unitID + "/" + y + "/1/12";
                            new RequestHttpGet(CheckOutbtn3FragmentNextActivity.this, handler, uriMore).start();
                        }

                    } catch (JSONException e) {
                        // A reply that is not a JSON array ends here: no further year is requested
                        // and the loading text stays as it was.
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    tv_loading.setText("加载数据失败...");
                    break;

            }

        }
    };


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_outbtn3_fragment_next);
        initView();
        initData();
        setLisenter();
    }

    private void initView() {
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
        listview = (ExpandableListView) findViewById(R.id.listview);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
    }

    private void initData() {
        allLists = new ArrayList<List<CheckOutbtn3Bean>>();
        Intent intent = getIntent();
        // flag decides which static list position indexes: 1 reads CheckOutbtn3FragmentBean.list
        // and 0 reads CheckOutRecordF3Bean.list.
        int position = intent.getIntExtra("position",0);
        int flag = intent.getIntExtra("flag",-1);

        if (flag == 1) {
            // An out-of-range position returns before any request, so the screen keeps its loading
            // text.
            if (CheckOutbtn3FragmentBean.list.size()<=position){
                return;
            }
            unitID = CheckOutbtn3FragmentBean.list.get(position).getUnitID();
        }else if(flag == 0){
            if (CheckOutRecordF3Bean.list.size()<=position){
                return;
            }
            unitID = CheckOutRecordF3Bean.list.get(position).getUnitID();
        }
        y = Utils.getY();
        String m = Utils.getM();
        String uri = new Config(this).getInspectMoreMonth + unitID + "/" + "2015" + "/" + "10";
        // The first request covers January to the current month m of year y; this is the only URL
        // from this method that is sent.
        String uri1 = new Config(this).getInspectMoreMonth + unitID + "/" + y + "/" + "1" + "/" + m;
        uriMore = new Config(this).getInspectMoreMonth+unitID+"/"+y+"/1/12";
        Log.e("uriMore1",""+uri1);
        Log.e("uriMore",""+uriMore);

        new RequestHttpGet(this, handler, uri1).start();
    }

    private void setLisenter() {
        include_head_ll_left.setOnClickListener(new MyOnClickListener());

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
}
