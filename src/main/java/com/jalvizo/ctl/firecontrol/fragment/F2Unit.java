/*
 * Shows one month of per-unit check and good rates for the logged-in user as a paged list, and
 * opens a unit's detail screen on tap. onCreateView starts on the current month and requests page
 * 1. The confirm button, pull-to-refresh and load-more set the range or the page index offset and
 * call getData, whose GET reply is handled by callback. The callback parses the rows and, on the
 * main thread, replaces or extends the static F2UnitList.list; MyBaseAdapter and the item click
 * listener both index that list by position. A failed load-more rolls offset back.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.CompanyMainActivity;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.bean.F2UnitList;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;
import com.jalvizo.ctl.firecontrol.utils.ShowDataPickMonth;
import com.jalvizo.ctl.firecontrol.utils.Utils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class F2Unit extends Fragment {


    private View parentView;

    private FragmentActivity mContext;
    private ListView lv_listview;
    private Button but_showDate;
    private Button but_downDate;
    private TextView showDate;
    private MyBaseAdapter myBaseAdapter;
    private MyApplication app;
    private MaterialRefreshLayout materialRefreshLayout;
    private Gson gson;
    /**
     * Current year and month, read in onCreateView and used only to build the first label and
     * range.
     */
    private int year;
    private int month;
    private TextView tv_loading;
    /**
     * 1-based page index sent as pageindex. Pull-refresh and confirm set it to 1, load-more raises
     * it, a failed request lowers it, and the callback and upUI read it to choose between
     * replacing and appending.
     */
    int offset=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_f2_unit, container, false);
        ButterKnife.inject(this, parentView);
        mContext = getActivity();
        initView();

        gson = new Gson();
        Calendar c = Calendar.getInstance();
         year= c.get(Calendar.YEAR);

         // Calendar months are 0-based, hence the +1. The month is not zero-padded, so March gives
         // "-3".
         month= c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);

        showDate.setText(year + "-" + month);
        startTime = year + "-" + month + "-01";
        endTime = Utils.getPerFirstDayOfMonth(startTime);

        myBaseAdapter = new MyBaseAdapter();

        // getData runs before setLisenter assigns materialRefreshLayout. The callback uses that
        // field only inside main-thread runnables, which run after onCreateView returns when the
        // reply arrives off the main thread.
        getData();
        setLisenter();

        return parentView;
    }

    /**
     * Reads the static F2UnitList.list directly. getItem returns null and getItemId returns 0, so
     * callers index the list by position.
     */
    private class MyBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return F2UnitList.list.size();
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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.module_f2item_unit, null);
                holder = new ViewHolder();

                holder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvCheckRate = (TextView) convertView.findViewById(R.id.tv_check_rate);
                holder.tvGoodRate = (TextView) convertView.findViewById(R.id.tv_good_rate);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            F2UnitList unitBean = F2UnitList.list.get(position);

            String unitID = unitBean.getName();
            String unitName = unitBean.getOwnername();
            double checkRate = unitBean.getCheckrate();
            double goodRate = unitBean.getGoodrate();

            holder.tvId.setText((position + 1) + "." + unitID);
            holder.tvName.setText(unitName);
            // "#.00" always prints two decimals but no leading zero: 87.5 gives "87.50", 100 gives
            // "100.00" and 0.5 gives ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            holder.tvCheckRate.setText(df.format(checkRate) + "%");
            holder.tvGoodRate.setText(df.format(goodRate) + "%");
            return convertView;
        }
    }

    /**
     * The button listeners are attached here, together with the refresh and item-click listeners.
     */
    private void setLisenter() {
        but_showDate.setOnClickListener(new MyOnClickListener());
        but_downDate.setOnClickListener(new MyOnClickListener());
        materialRefreshLayout = (MaterialRefreshLayout) parentView.findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //refreshing...
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-refresh keeps the current startTime/endTime and only resets the
                        // page. A month picked in the label takes effect only after confirm.
                        offset=1;
                        getData();
                    }
                }, 1000);
            }

            @Override
            public void onfinish() {
            }


            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {

                //refreshing...
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request; onFailure lowers it back if the
                        // request fails.
                        offset++;
                        getData();
                    }
                }, 1000);
            }


        });

        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CompanyMainActivity.class);
                // position indexes the static list directly, which matches the adapter rows
                // because nothing else is added to the ListView. The code and name are passed on
                // as the ownerCode and ownerName extras.
                String ownercode = F2UnitList.list.get(position).getOwnercode();
                String ownername = F2UnitList.list.get(position).getOwnername();
                intent.putExtra("ownerCode", ownercode);
                intent.putExtra("ownerName", ownername);
                startActivity(intent);
            }
        });
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.but_showDate:
                    new ShowDataPickMonth(getActivity(), showDate);
                    break;
                case R.id.but_downDate:
                    offset=1;
                    // Rebuilds the range from the label, which must keep the year-month form.
                    // Appending "-01" gives the first day of the month.
                    startTime = showDate.getText().toString() + "-01";
                    endTime = Utils.getPerFirstDayOfMonth(startTime);
                    getData();
                    break;
            }
        }
    }

    /**
     * Month bounds sent with every request. Only onCreateView and confirm set them.
     */
    String endTime;
    String startTime;

    /**
     * Builds the URL by appending the user id straight after the configured prefix, then the range
     * and the page. With offset 3 it asks for pageindex=3 with pagesize=10, the third page of ten
     * rows.
     */
    private void getData() {
        String userID = app.getUserID();
        String getOwnerEvaluate = new Config(getActivity()).getOwnerEvaluate;
        String path = getOwnerEvaluate + userID + "&oc=&start=" + startTime + "&end=" + endTime + "&pageindex="+offset+"&pagesize=10";
        OkHttpUtils.getInstance().getData(getActivity(), path, callback);
    }

    /**
     * Receives both outcomes of every request. UI work is posted to the main thread and skipped
     * once the fragment has no activity.
     */
    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Context activity = F2Unit.this.getActivity();
            if(activity!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load-more asks for the same page again on the next pull.
                        if (offset > 1) {
                            offset--;
                        }
                        // The list keeps the rows it already had; only the status line changes.
                        tv_loading.setText("加载数据失败");
                        tv_loading.setVisibility(View.VISIBLE);
                        // Both finish calls are made because the same callback serves refresh and
                        // load-more and does not know which one started the request.
                        materialRefreshLayout.finishRefreshLoadMore();
                        materialRefreshLayout.finishRefresh();
                    }
                });
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body can be read only once, so it is kept as a string for the Gson passes and
            // the logs.
            String string = response.body().string();
            Log.e("TAG", "" + string);
            Log.e("Main_f1", "s" + string);
            // An error page, an empty body or a payload without a message is not the
            // {"d": ErrorEntity} reply, and fails as a dropped request does.
            ErrorEntity errorEntity = null;
            try {
                BaseBean baseBean = gson.fromJson(string, BaseBean.class);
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
            // The page is parsed here, off the main thread; the list that the adapter reads
            // changes only on the main thread below.
            final List<F2UnitList> page = new ArrayList<>();
            try {
                // The message carries the rows as a JSON array string. If parsing stops partway,
                // page keeps the rows read before the error.
                JSONArray ja = new JSONArray(errorEntity.getMessage());
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jsonObject = (JSONObject) ja.get(i);
                    F2UnitList bean = gson.fromJson(jsonObject.toString(), F2UnitList.class);
                    page.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Context activity = F2Unit.this.getActivity();
            if(activity!=null) {
                ((Activity)activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 empties the list. If the message is not a JSON array, the list
                        // stays empty and "no data" is shown.
                        if (offset==1) {
                            F2UnitList.list.clear();
                        }
                        F2UnitList.list.addAll(page);
                        materialRefreshLayout.finishRefreshLoadMore();
                        materialRefreshLayout.finishRefresh();
                        // The adapter is updated before the status line, so the list and the "no
                        // data" text change in the same main-thread pass.
                        upUI();
                        if (F2UnitList.list.size()==0){
                            tv_loading.setText("没有数据");
                            tv_loading.setVisibility(View.VISIBLE);
                        }else {
                            tv_loading.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    };

    /**
     * On page 1 the adapter is set again, which redraws the list from the top; later pages only
     * notify, so the scroll position stays.
     */
    private void upUI() {
        if (offset==1||myBaseAdapter==null){
            if(myBaseAdapter==null) {
                myBaseAdapter = new MyBaseAdapter();
            }
            lv_listview.setAdapter(myBaseAdapter);
        }else {
            myBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * mContext must already be set, because the application object is read from it.
     */
    private void initView() {
        lv_listview = (ListView) parentView.findViewById(R.id.lv_listview);
        but_showDate = (Button) parentView.findViewById(R.id.but_showDate);
        but_downDate = (Button) parentView.findViewById(R.id.but_downDate);
        showDate = (TextView) parentView.findViewById(R.id.showDate);
        tv_loading = (TextView) parentView.findViewById(R.id.tv_loading);
        app = (MyApplication) mContext.getApplication();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Caches the four row views; tvCheckRate and tvGoodRate receive the two rates formatted as
     * percentages.
     */
    class ViewHolder {
        TextView tvId;
        TextView tvName;
        TextView tvCheckRate;
        TextView tvGoodRate;
    }
}
