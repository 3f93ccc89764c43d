/*
 * Shows a paged list of owner entries for the current user ID, each with its position, name and an
 * online or offline badge, under pull-to-refresh and pull-up load-more gestures. Each request goes
 * through OkHttpUtils to a URL built from config.GetViewOwners, the user ID, a page size of 30 and
 * a Pageindex, and every reply lands in one shared callback. The callback parses the body into a
 * local list, then on the main thread merges it into the static LinesCompanyBean.list that the
 * adapter reads. A failed or unparseable reply stops the refresh indicators and, for a later page,
 * steps pageindex back.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.bean.LinesCompanyBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinesCompanyActivity extends Activity {


    private LinearLayout include_head_ll_left;
    private TextView include_head_title;
    private ListView listview;
    private TextView tv_loading;
    private MaterialRefreshLayout materialRefreshLayout;
    private MyAdapter myAdapter;

    /**
     * The page the next request asks for. A reply takes its own page from its request: page 1
     * clears the shared list first, and other pages append to it.
     */
    int pageindex = 1;
    private MyApplication app;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lines_company);
        // initView must run before initData, which writes the title and whose reply touches
        // listview and tv_loading.
        initView();
        initData();
        // setLisenter also assigns materialRefreshLayout, which the first reply's main-thread work
        // uses; it runs here after initData has already started the first request.
        setLisenter();
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        include_head_title = (TextView) findViewById(R.id.include_head_title);
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
    }

    private void initData() {

        include_head_title.setText("在线单位");
        gson = new Gson();
        app = (MyApplication) getApplication();

        // Created before any reply, so the first page-1 reply binds this instance rather than
        // making a new one.
        myAdapter = new MyAdapter();
        Config config = new Config(this);
        // For page 1 the URL ends with "&Pagesize=30&Pageindex=1&Filterstring="; both gestures
        // below rebuild the same shape.
        String path = config.GetViewOwners + app.getUserID() + "&Pagesize=30&Pageindex=" + pageindex + "&Filterstring=";

        Log.e("TAG", "" + path);
        OkHttpUtils.getInstance().getData(LinesCompanyActivity.this, path, callback);
    }


    //在线单位列表数据加载
    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // Stops both refresh indicators. Rows loaded earlier stay in the list, and a failed
            // load-more gives its page back so the next pull asks for it again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the shared counter, not the failed request's page: after a failed page
                    // 3 it reads 2, and a failed page 1 leaves it at 1.
                    if (pageindex > 1) {
                        pageindex--;
                    }
                    // Only the text changes, so if an earlier success hid tv_loading, the message
                    // stays hidden.
                    tv_loading.setText("加载数据失败");
                    materialRefreshLayout.finishRefreshLoadMore();
                    materialRefreshLayout.finishRefresh();
                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String backJson = response.body().string().toString();
            Log.e("jsonObject", backJson);

            // The page comes from this reply's own request URL: a request ending
            // "&Pageindex=2&Filterstring=" gives 2 even if pageindex has moved since.
            final int page = Integer.parseInt(call.request().url().queryParameter("Pageindex"));
            // Rows are parsed here and put into the list the adapter reads on the main thread.
            final List<LinesCompanyBean> rows = new ArrayList<>();
            try {
                // The body is an envelope whose d field is itself a JSON string; that string
                // parses to an ErrorEntity whose message text is the JSON array of entries.
                BaseBean bean = gson.fromJson(backJson, BaseBean.class);
                Log.e("Main_f1", "" + bean.getD());
                ErrorEntity errorEntity = gson.fromJson(bean.getD(), ErrorEntity.class);
                Log.e("Main_f1", errorEntity.getMessage());

                // Each array element is read as one entry; an empty array gives no rows and, for
                // page 1, an emptied list.
                JSONArray jsonArray = new JSONArray(errorEntity.getMessage());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    // getString and getBoolean throw JSONException when a key is absent. That ends
                    // at the catch below, which handles the reply as a failed load.
                    String Ownername = jsonObject.getString("Ownername");
                    // Address and phone are never read from the reply, so those row columns always
                    // show blank.
                    String Address = "";
                    String Phone = "";
                    boolean Inonline = jsonObject.getBoolean("Inonline");
                    String Ownercode = jsonObject.getString("Ownercode");

                    rows.add(new LinesCompanyBean(Ownername, Address, Phone, Inonline, Ownercode));
                }

                //主线程里执行刷新界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both indicators are stopped because this callback serves both gestures
                        // and does not know which one started the request.
                        materialRefreshLayout.finishRefreshLoadMore();
                        materialRefreshLayout.finishRefresh();

                        if(page == 1){
                            LinesCompanyBean.list.clear();
                        }
                        LinesCompanyBean.list.addAll(rows);
                        // Later pages only notify; page 1 sets the adapter again, which rebinds
                        // the list view to the replaced contents.
                        if (page != 1 && myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        } else {
                            if (myAdapter == null) {
                                myAdapter = new MyAdapter();
                            }
                            listview.setAdapter(myAdapter);
                        }

                        // Checks the merged list, so an empty later page after earlier rows still
                        // hides the no-data text.
                        if (LinesCompanyBean.list.size() == 0) {
                            tv_loading.setVisibility(View.VISIBLE);
                            tv_loading.setText("没有数据");
                        } else {
                            tv_loading.setVisibility(View.GONE);
                        }

                    }
                });

            } catch (JSONException | JsonSyntaxException | NullPointerException e) {
                // An error status, a body that is not the envelope, or a message that is not the
                // unit array: shown as a failed load.
                e.printStackTrace();
                // Runs the failure path directly on this thread; its UI work is posted to the main
                // thread, like the success path.
                onFailure(call, new IOException(e));
            }
        }
    };


    private void setLisenter() {
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            //下拉刷新
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The request is sent 100 ms after the gesture, posted on the refresh layout.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before building the URL so the reply clears the list and starts
                        // again from page 1.
                        pageindex = 1;
                        Config config = new Config(LinesCompanyActivity.this);

                        String path = config.GetViewOwners + app.getUserID() + "&Pagesize=30&Pageindex=" + pageindex + "&Filterstring=";
                        OkHttpUtils.getInstance().getData(LinesCompanyActivity.this, path, callback);
                    }
                }, 100);
            }
            @Override
            public void onfinish() {
            }

            //上拉加载更多
            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Incremented before the request, so the request asks for the next page
                        // and its reply appends.
                        pageindex++;
                        Config config = new Config(LinesCompanyActivity.this);

                        String path = config.GetViewOwners + app.getUserID() + "&Pagesize=30&Pageindex=" + pageindex + "&Filterstring=";
                        OkHttpUtils.getInstance().getData(LinesCompanyActivity.this, path, callback);
                    }
                }, 100);
            }
        });
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.include_head_ll_left:
                    finish();
                    break;
            }
        }
    }

    /**
     * Reads the static LinesCompanyBean.list directly, so it reflects whatever the callback last
     * merged on the main thread.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return LinesCompanyBean.list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if(view == null){
                holder = new ViewHolder();
                view = View.inflate(LinesCompanyActivity.this, R.layout.item_line_company, null);
                holder.tv_position = (TextView) view.findViewById(R.id.tv_position);
                holder.tv_company = (TextView) view.findViewById(R.id.tv_company);
                holder.tv_alarm_count = (TextView) view.findViewById(R.id.tv_alarm_count);
                holder.tv_alarm_rate = (TextView) view.findViewById(R.id.tv_alarm_rate);
                holder.textView18 = (TextView) view.findViewById(R.id.textView18);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }

            // Positions are shown one-based: row i=0 shows 1.
            holder.tv_position.setText((i+1)+"");
            holder.tv_company.setText(LinesCompanyBean.list.get(i).getOwnername());

            String address = LinesCompanyBean.list.get(i).getAddress();
            // An empty or null address becomes an empty string; with the parsing above it is
            // always empty.
            if(TextUtils.isEmpty(address)){
                address = "";
            }
            holder.tv_alarm_count.setText(address);
            String phone = LinesCompanyBean.list.get(i).getPhone();
            if(TextUtils.isEmpty(phone)){
                phone = "";
            }
            holder.tv_alarm_rate.setText(phone);
            boolean status = LinesCompanyBean.list.get(i).getInonline();
            // Online shows blue text with the view unselected; offline shows red text with it
            // selected.
            if(status){
                holder.textView18.setText("在 线");
                holder.textView18.setSelected(false);
                holder.textView18.setTextColor(getResources().getColor(R.color.bg_blue));
            }else{
                holder.textView18.setText("离 线");
                holder.textView18.setSelected(true);
                holder.textView18.setTextColor(getResources().getColor(R.color.font_red));
            }

            return view;
        }
    }

    /**
     * tv_alarm_count holds the address, tv_alarm_rate the phone and textView18 the online badge,
     * as getView fills them.
     */
    class ViewHolder{
        private TextView tv_position;
        private TextView tv_company;
        private TextView tv_alarm_count;
        private TextView tv_alarm_rate;

        private TextView textView18; //在线
    }
}
