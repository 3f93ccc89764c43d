/*
 * Shows the monitoring devices of one owner, whose code arrives in the launching intent's
 * "ownerCode" extra. initData appends that code to a configured URL and starts a request through
 * OkHttpUtils with the callback field. The reply is parsed in layers into detailList. Only after
 * that is a MyBaseAdapter attached, inside runOnUiThread, and it renders one row per device. A
 * network error, an unsuccessful reply or a reply that cannot be parsed all end in onFailure,
 * which shows a toast. The back row closes the screen.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.CompanyStateList;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CompanyStateActivity extends Activity {

    private ListView lv_content;
    private Gson gson;
    private Intent intent;
    /**
     * Filled by the response callback before the adapter is created; getCount and getView read it,
     * so the adapter must not be attached while this is still null.
     */
    private List<CompanyStateList.DBean> detailList;
    private CompanyStateList companyStateList;
    private LinearLayout ll_com_title_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_state);
        initView();
        initData();
        setLisenter();
    }

    private void initView() {
        lv_content = (ListView) findViewById(R.id.lv_content);
        ll_com_title_back = (LinearLayout) findViewById(R.id.ll_com_title_back);
    }

    private void initData() {
        gson = new Gson();
        intent = getIntent();
        String ownerCode = intent.getStringExtra("ownerCode");
        MyApplication app = (MyApplication) getApplication();
        // The owner code is appended directly to the configured prefix; if the extra is missing,
        // string concatenation inserts the text "null".
        String uri = new Config(this).CalfGetDevices+ownerCode;
        OkHttpUtils.getInstance().getData(this, uri, callback);
    }

    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CompanyStateActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String s = response.body().string().toString();
            Log.e("TAGvv", "aa " + s);

            try {
                // The envelope's D is itself JSON for an ErrorEntity, whose success flag decides
                // the outcome. An empty body makes Gson return null, and the dereference that
                // follows lands in the catch below.
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                Log.e("Main_f1", "" + baseBean.getD());
                ErrorEntity errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
                Log.e("Main_f1", errorEntity.getMessage());
                // A failure reply carries an error text, not the device list.
                if (!errorEntity.isSuccess()) {
                    // onFailure is reused here only to post the error toast; the return keeps the
                    // list code from running on an error reply.
                    onFailure(call, new IOException(errorEntity.getMessage()));
                    return;
                }
                String message = errorEntity.getMessage();
                // The message holds the bare device array, so it is wrapped as an object with key
                // D to match CompanyStateList; "[{...}]" becomes "{D:[{...}]}", and Gson's lenient
                // parsing accepts the unquoted key.
                message = "{D:" + message + "}";
                //gson解析
                companyStateList = gson.fromJson(message, CompanyStateList.class);
                detailList = companyStateList.getD();
            } catch (JsonSyntaxException | NullPointerException e) {
                // An error page or a body of another shape takes the failure path.
                e.printStackTrace();
                onFailure(call, new IOException(e));
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is built only after detailList is assigned, because getCount
                    // calls detailList.size() straight away.
                    lv_content.setAdapter(new MyBaseAdapter());
                }
            });


        }
    };

    private void setLisenter() {
        ll_com_title_back.setOnClickListener(new MyOnClickListener());

    }

    private class MyBaseAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return detailList.size();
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
            // Rows are recycled: a new row inflates the layout once and caches its four text views
            // in the tag, and a reused row takes them back from the tag.
            ViewHolder holder = null;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(CompanyStateActivity.this, R.layout.item_company_state,null);
                holder.tv_zhuji = (TextView) convertView.findViewById(R.id.tv_zhuji);
                holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                holder.tv_lixian = (TextView) convertView.findViewById(R.id.tv_lixian);
                holder.tv_zaixian = (TextView) convertView.findViewById(R.id.tv_zaixian);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            //主机名称
            String devicename = detailList.get(position).getDevicename();
            // Only an empty name gets the placeholder; a null name is passed to setText as it is.
            if ("".equals(devicename)) {
                devicename = "未定义";
            }
            holder.tv_zhuji.setText(devicename);
            //主机编码
            holder.tv_id.setText(detailList.get(position).getDevicecode());
            int deviceStatus = detailList.get(position).getDevicestatus();

            // 状态 1、18、34 显示为在线，其余显示为离线
            if(deviceStatus ==1 || deviceStatus == 18 || deviceStatus == 34) {
                holder.tv_lixian.setVisibility(View.GONE);
                holder.tv_zaixian.setVisibility(View.VISIBLE);
            }
            else {
                holder.tv_lixian.setVisibility(View.VISIBLE);
                holder.tv_zaixian.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The back row is the only view registered with this listener, and clicking it
            // finishes the activity.
            switch (view.getId()) {
                case R.id.ll_com_title_back:
                    finish();
                    break;
            }
        }
    }
    /**
     * Holds a row's name, code, offline and online text views so that getView skips findViewById
     * on reused rows.
     */
    class ViewHolder {
        private TextView tv_zhuji;
        private TextView tv_id;
        private TextView tv_lixian;
        private TextView tv_zaixian;
    }

}
