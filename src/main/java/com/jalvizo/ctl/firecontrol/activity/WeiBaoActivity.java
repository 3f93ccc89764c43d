/*
 * Fetches the list of maintenance applies from the server and shows each apply's code and status
 * in a list. initData starts a RequestHttpGet with this screen's handler, which later receives the
 * reply. The handler parses the JSON, stores the list on the application object and binds it to
 * MyBaseAdapter. Tapping a row opens WeibaoInfoActivity with the row's position, and the header's
 * left area closes the screen.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.WeiBaoWeixiuBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpGet;

import java.util.List;

public class WeiBaoActivity extends Activity {

    private LinearLayout include_head_ll_left;
    private ListView lv_content;
    private TextView tv_wait;
    private MyApplication app;
    private Gson gson;
    private WeiBaoWeixiuBean weiBaoWeixiuBean;
    /**
     * Built on the main thread while the activity is constructed, so handleMessage runs there and
     * may touch views. A what of 1 carries the response body as a String in obj; any other what
     * value shows the no-data text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String jsonArray = (String) msg.obj;
                    Log.e("WeiBaoActivity", "jsonArray  " + jsonArray);
                    // Logs the body in 1024-character slices. For a 2500-character body, i=0 logs
                    // 0–1024 and i=1 logs 1024–2048; at i=2, 3072 > 2500, so it logs 2048–2500 and
                    // breaks. An empty body logs nothing, and a 2048-character body ends with an
                    // empty slice.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if ((i + 1) * 1024 > jsonArray.length()) {
                            Log.e("jsonArrayaa", jsonArray.substring(i * 1024,
                                    jsonArray.length()));
                            break;
                        }
                        Log.e("jsonArrayaa", jsonArray.substring(i * 1024, (i + 1) * 1024));
                    }
                    // A body that is not JSON, such as an error page, is taken as no data.
                    try {
                        weiBaoWeixiuBean = gson.fromJson(jsonArray, WeiBaoWeixiuBean.class);
                    } catch (JsonSyntaxException e) {
                        weiBaoWeixiuBean = null;
                    }
                    // The adapter is created only here, after the list is known to be non-null,
                    // because MyBaseAdapter reads weiBaoWeixiuBean.getApplyList() on every call.
                    // Otherwise the waiting text stays and shows no data.
                    if (weiBaoWeixiuBean != null
                            && weiBaoWeixiuBean.getApplyList() != null) {
                        // The position extra sent on a row click is an index into this stored
                        // list, so the stored list and the adapter share one order.
                        List<WeiBaoWeixiuBean.ApplyDetails> applyList = weiBaoWeixiuBean
                                .getApplyList();
                        //将维修单保存到内存中
                        app.setApplyList(applyList);
                        lv_content.setAdapter(new MyBaseAdapter());
                        tv_wait.setVisibility(View.GONE);
                    } else {
                        tv_wait.setText("当前没有数据");
                    }
                    break;
                default:
                    Log.e("WeiBaoActivity", "jsonArrayaaa");
                    tv_wait.setText("当前没有数据");
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bao);
        initView();
        initData();
        setLisenter();
    }

    private void initView() {
        tv_wait = (TextView) findViewById(R.id.tv_wait);
        lv_content = (ListView) findViewById(R.id.lv_content);
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
    }

    /**
     * Creates the gson and app fields that handleMessage uses. The reply cannot be handled before
     * onCreate returns, so setting these up here is early enough.
     */
    private void initData() {
        gson = new Gson();
        app = (MyApplication) getApplication();
        app.addActivity(this);
        Config config = new Config(WeiBaoActivity.this);
        String requestUrl = config.getApplys;
        Log.e("TAGaa", requestUrl + "");
        new RequestHttpGet(WeiBaoActivity.this, handler, requestUrl).start();
    }

    private void setLisenter() {
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
        lv_content.setOnItemClickListener(new MyOnItemClickListener());
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_head_ll_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads rows straight from weiBaoWeixiuBean rather than from a copy. getItem and getItemId
     * return placeholders because the row click uses only the position.
     */
    private class MyBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return weiBaoWeixiuBean.getApplyList().size();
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
            // Rows are recycled. A new row inflates item_weibo and keeps its two TextViews in a
            // ViewHolder tag, and a reused row takes them back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(WeiBaoActivity.this, R.layout.item_weibo, null);
                holder.tv_bianhao = (TextView) convertView.findViewById(R.id.tv_bianhao);
                holder.tv_shenqing = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WeiBaoWeixiuBean.ApplyDetails applyDetails = weiBaoWeixiuBean.getApplyList().get(position);
            applyDetails.getID();
            String code = applyDetails.getCode();
            // Status "0" shows 申请 and "1" shows 方案维护. Any other value, null included, shows 审核退回.
            if ("0".equals(applyDetails.getStatus())) {
                holder.tv_shenqing.setText("申请");
            } else if ("1".equals(applyDetails.getStatus())) {
                holder.tv_shenqing.setText("方案维护");
            } else {
                holder.tv_shenqing.setText("审核退回");
            }
            holder.tv_bianhao.setText(code);
            return convertView;
        }
    }

    private class MyOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(WeiBaoActivity.this, WeibaoInfoActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    class ViewHolder {
        private TextView tv_bianhao;
        private TextView tv_shenqing;
    }
}
