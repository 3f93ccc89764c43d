/*
 * Loads the application list for the item code passed in the launching intent and shows one row
 * per entry, with its code and a readable status label. initData starts a background GET whose
 * reply reaches the handler either as what 1, with the JSON string in obj, or as what 2 on
 * failure. A successful parse stores the list on the application object and binds a new adapter
 * over it. Tapping a row opens HistroyInfoActivity with only the row position, and the header's
 * back area finishes the screen.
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
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.HistroyBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpGet;

import java.util.List;

public class HistoryActivity extends Activity{

    private ListView lv_content;
    private LinearLayout include_head_ll_left;
    private HistroyBean histroyBean;
    private List<HistroyBean.ApplyDetails>applyList;
    private Intent intent;
    private MyApplication app;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Views are looked up before the request starts, because the handler writes to lv_content
        // and tv_wait when the reply arrives.
        initView();

        initData();

        // Needs initView first, since both listeners attach to views it found.
        setLisenter();
    }
    /**
     * Loading text: hidden once a parsed list is bound, replaced with the no-data text on failure,
     * and left as it is when a successful reply has no list.
     */
    private TextView tv_wait;



    private void initView() {
        tv_wait = (TextView) findViewById(R.id.tv_wait);
        lv_content = (ListView) findViewById(R.id.lv_content);
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
    }

    private void initData() {
        intent = getIntent();
        gson = new Gson();
        app = (MyApplication) getApplication();
        app.addActivity(this);

        String itemCode = intent.getStringExtra("itemCode");
        Config config = new Config(this);
        String path = config.getItemApplys + itemCode;
        Log.e("uri", ""+path);
        // The outcome is delivered to handler rather than returned; see its what 1 and what 2
        // cases.
        new RequestHttpGet(this,handler,path).start();
    }

    /**
     * Created by a field initializer, so it is bound to the looper of the thread that constructs
     * the activity and handles messages there.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功

                    String json = (String) msg.obj;
                    Log.e("WeiBaoActivity", "jsonArray  "+json);
                    // Logs the JSON in 1024-character slices: for 2500 characters, i=0 and i=1 log
                    // full slices and i=2 logs characters 2048 to 2500, then breaks. A length of
                    // exactly 2048 ends with an empty slice at i=2, and an empty string logs
                    // nothing.
                    for (int i = 0; i < json.length(); i++) {
                        if((i+1)*1024<= json.length()){
                            String substring = json.substring(i * 1024, (i + 1) * 1024);
                            Log.e("jsonArrayaa", substring);
                        }
                        else{
                            String substring 	= json.substring(i * 1024, json.length());
                            Log.e("jsonArrayaa", substring);
                            break;
                        }
                    }
                    // The list is kept only when the bean and its list are non-null; otherwise
                    // nothing on screen changes.
                    histroyBean = gson.fromJson(json, HistroyBean.class);
                    if(histroyBean != null && histroyBean.getApplyList() != null){
                        applyList = histroyBean.getApplyList();
                        // Stored on the application object before binding, since a row click
                        // passes only its position.
                        app.setHistroyApplyList(applyList);
                        // A fresh adapter is made for each reply; getCount reads applyList, which
                        // is non-null by this point.
                        lv_content.setAdapter(new MyBaseAdapter());
                        tv_wait.setVisibility(View.GONE);
                    }

                    break;

                case 2://失败
                    Log.e("WeiBaoActivity", "jsonArrayaaa");
                    // The wait view stays visible and now shows the no-data text.
                    tv_wait.setText("当前没有数据");
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Rows map one to one onto applyList by index, which is what lets a click's position identify
     * an entry.
     */
    private class MyBaseAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return applyList.size();
        }

        @Override
        public Object getItem(int i) {
            // Unused by this screen: clicks use the position, not getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row's holder from its tag; only a new row is inflated and has its
            // views looked up.
            ViewHolder holder = null;
            if(view == null){
                holder = new ViewHolder();
                view = View.inflate(HistoryActivity.this, R.layout.item_weibo, null);
                holder.tv_bianhao = (TextView) view.findViewById(R.id.tv_bianhao);
                // The status label goes into the view with id tv_time.
                holder.tv_shenqing = (TextView) view.findViewById(R.id.tv_time);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }

            HistroyBean.ApplyDetails applyDetails = applyList.get(i);
            String id = applyDetails.getID();
            String code = applyDetails.getCode();
            String status = applyDetails.getStatus();
            Log.e("TAG", "aaa "+status);

            // Status 状态码:
            // 申请(0),方案维护(1),方案审核(2),方案审核结束(3),方案实施中(4),
            // 方案实施结束(5),方案验收(6),设备正常(7),审核退回(8),快速维保(9)
            if("0".equals(status)){
                holder.tv_shenqing.setText("申请");
            }else if("1".equals(status)){
                holder.tv_shenqing.setText("方案维护");
            }else if("2".equals(status)){
                holder.tv_shenqing.setText("方案审核");
            }else if("3".equals(status)){
                holder.tv_shenqing.setText("方案审核结束");
            }else if("4".equals(status)){
                holder.tv_shenqing.setText("方案实施中");
            }else if("5".equals(status)){
                holder.tv_shenqing.setText("方案实施结束");
            }else if("6".equals(status)){
                holder.tv_shenqing.setText("方案验收");
            }else if("7".equals(status)){
                holder.tv_shenqing.setText("设备正常");
            }else if("8".equals(status)){
                holder.tv_shenqing.setText("审核退回");
            }else if("9".equals(status)){
                holder.tv_shenqing.setText("快速维保");
            }else{
                holder.tv_shenqing.setText(status);
            }
            holder.tv_bianhao.setText(code);
            return view;
        }
    }

    class ViewHolder{
        private TextView tv_bianhao;
        private TextView tv_shenqing;
    }

    private void setLisenter() {
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
        lv_content.setOnItemClickListener(new MyOnItemClickListener());
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(HistoryActivity.this, HistroyInfoActivity.class);
            // The position doubles as an index into the list stored on the application object.
            intent.putExtra("position", i);
            startActivity(intent);
        }
    }


    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.include_head_ll_left:
                    finish();
                    break;
            }
        }
    }
}
