/*
 * Fetches the exam plan list with one GET at start-up, shows each plan's applyCode and makeDate in
 * a list, and narrows that list as the user types in the search box. The response reaches handler
 * on the UI thread. A parsed list is kept both in shenHeBean and in the application object, so
 * later screens can look plans up by index. Until the first keystroke, list is null and the
 * adapter reads shenHeBean directly. After it, list holds the matches and listPos holds each
 * match's index in the full list, which the item click passes on as "position".
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.ShenHeBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpGet;
import com.jalvizo.ctl.firecontrol.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShenHeActivity extends Activity {
    private TextView tv_wait;
    private ListView lv_content;
    private MyBaseAdapter myBaseAdapter;
    private Gson gson;
    private ShenHeBean shenHeBean;
    private MyApplication app;
    private LinearLayout include_head_ll_left;
    private EditText et_search;
    /**
     * Filtered plans; null until the search box first changes, and the adapter and click listener
     * test it for null to choose between it and the full list.
     */
    private ArrayList<ShenHeBean.ExamPlan> list;
    /**
     * Kept in step with list: listPos.get(k) is the full-list index of list.get(k), because both
     * are appended together in the same loop.
     */
    private ArrayList<Integer> listPos;

    @Override  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_he);
        initView();
        initData();
        setLisenter();
    }
    /**
     * Created while the activity is being built on the main thread, so RequestHttpGet's messages
     * are handled on the UI thread, where views may be touched. what 1 carries the response body
     * as a String; every other code shows the load-failure text.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String obj = (String) msg.obj;
                    Utils.log("sss  "+obj);
                    // A body that is not JSON, such as an error page, is taken as no data.
                    try {
                        shenHeBean = gson.fromJson(obj, ShenHeBean
                                .class);
                    } catch (JsonSyntaxException e) {
                        shenHeBean = null;
                    }
                    // The adapter is attached only here, once a non-null plan list exists, because
                    // getCount and getView fall back to shenHeBean.getExamPlanList() while no
                    // filter is active.
                    if (shenHeBean != null && shenHeBean.getExamPlanList() != null) {
                        List<ShenHeBean.ExamPlan> examPlanList = shenHeBean.getExamPlanList();
                        // Stored in the application object so other activities can find a plan by
                        // the full-list index sent as "position"; ShenHeChuLiActivity reads it
                        // that way.
                        app.setExamPlanList(examPlanList);
                        lv_content.setAdapter(myBaseAdapter);
                        if (examPlanList.size() == 0) {
                            tv_wait.setText("没有数据");

                        } else{
                            tv_wait.setVisibility(View.GONE);
                        }
                    }else{
                        tv_wait.setText("没有数据");
                    }
                    break;
                default:
                    tv_wait.setText("数据加载失败");
                    Log.e("WeiBaoActivity", "jsonArrayaaa");
                    break;
            }
        }


    };
    private void initView() {
        tv_wait = (TextView) findViewById(R.id.tv_wait);
        lv_content = (ListView) findViewById(R.id.lv_content);
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
        et_search = (EditText) findViewById(R.id.et_search);
    }

    /**
     * The adapter, Gson and app are set before the request starts because the handler uses all
     * three when the response arrives.
     */
    private void initData() {
        myBaseAdapter = new MyBaseAdapter();
        gson = new Gson();
        app = (MyApplication) getApplication();
        Config config = new Config(this);
        String uri = config.getExamPlans;
        RequestHttpGet requestHttpGet = new RequestHttpGet(this, handler, uri);
        requestHttpGet.start();
    }

    private void setLisenter(){
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
        lv_content.setOnItemClickListener(new MyOnItemClickListener());
        et_search.addTextChangedListener(new MyTextChangedListener());
    }
    private class MyBaseAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // With a filter active, the row count is the match count. Otherwise it is the full
            // list size, which relies on the adapter being attached only after shenHeBean and its
            // list are known to be non-null.
            return list != null ? list.size() : shenHeBean.getExamPlanList().size();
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
            ViewHolder vh;
            // Rows are recycled: a new item_weibo row is inflated only when no old view is
            // offered, and its two TextViews are cached in a ViewHolder stored as the view's tag.
            if (view == null){
                vh = new ViewHolder();
                view = View.inflate(ShenHeActivity.this, R.layout.item_weibo, null);
                vh.tv_bianhao = (TextView) view.findViewById(R.id.tv_bianhao);
                vh.tv_time = (TextView) view.findViewById(R.id.tv_time);
                view.setTag(vh);
            }else{
                vh = (ViewHolder) view.getTag();
            }
            // Row i comes from the filtered list when one exists and from the full list otherwise,
            // the same choice getCount makes.
            ShenHeBean.ExamPlan examPlan;
            if (list != null) {
                examPlan = list.get(i);
            }else{
                examPlan = shenHeBean.getExamPlanList().get(i);
            }
            String ID = examPlan.getID();
            String areaCode = examPlan.getAreaCode();
            String applyCode = examPlan.getApplyCode();
            String applyType = examPlan.getApplyType();
            String receiveDate = examPlan.getReceiveDate();
            String makeDate = examPlan.getMakeDate();
            vh.tv_bianhao.setText(applyCode);
            vh.tv_time.setText(makeDate);
            return view;
        }
    }
    class ViewHolder {
        private TextView tv_bianhao;
        private TextView tv_time;

    }
    private  class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // 返回图标
                case R.id.include_head_ll_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
    private class MyOnItemClickListener implements  android.widget.AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(ShenHeActivity.this,ShenHeInfoActivity.class);
            // Maps the tapped row back to the full list. Example: plans with applyCode "A12", "B3"
            // and "A7" and the query "A" give list [A12, A7] and listPos [0, 2]; tapping row 1
            // sends position 2.
            if (list != null) {
                int pos = listPos.get(i);
                intent.putExtra("position", pos);
            }else{
                intent.putExtra("position", i);
            }
            startActivity(intent);

        }
    }
    private class MyTextChangedListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String s = charSequence.toString();
            // Typing before a response has been parsed changes nothing and leaves list null, so
            // the unfiltered list is still used.
            if (shenHeBean != null) {
                List<ShenHeBean.ExamPlan> examPlanList = shenHeBean.getExamPlanList();
                if (examPlanList != null) {
                    // Rebuilt on every change. An empty query keeps every plan, so clearing the
                    // box shows the full list again.
                    list = new ArrayList<ShenHeBean.ExamPlan>();
                    listPos = new ArrayList<Integer>();
                    for (int j = 0; j < examPlanList.size(); j++) {
                        String applyCode = examPlanList.get(j).getApplyCode();
                        // Plans with a null or empty applyCode match only the empty query.
                        if (s.isEmpty() || !TextUtils.isEmpty(applyCode) && applyCode.contains(s)) {
                            list.add(examPlanList.get(j));
                            listPos.add(j);
                        }
                    }
                    // From here on list is non-null, so the redraw reads the filtered rows instead
                    // of the full list.
                    myBaseAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
