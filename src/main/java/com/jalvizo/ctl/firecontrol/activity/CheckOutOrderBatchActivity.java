/*
 * Lists the units held in CheckOutOrderBean.list, each with a checkbox, and runs a batch request
 * for the ticked ones. flags is a Boolean list parallel to the units, written by the row
 * checkboxes and by the select-all header button. Tapping tv_zhixin sends the request for the
 * first ticked unit with handler attached; each message with what 1 on handler then advances to
 * the next ticked unit, so requests go out one at a time in list order until tag reaches the end
 * and a completion toast is shown. ButterKnife.inject must precede initView, which uses the
 * injected header views.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.CheckOutOrderBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.VolleyUtils;

import java.util.ArrayList;

public class CheckOutOrderBatchActivity extends AppCompatActivity {

    @InjectView(R.id.include_head_iv_left)
    ImageView includeHeadIvLeft;
    @InjectView(R.id.include_head_tv_left)
    TextView includeHeadTvLeft;
    @InjectView(R.id.include_head_ll_left)
    LinearLayout includeHeadLlLeft;
    @InjectView(R.id.include_head_title)
    TextView includeHeadTitle;
    @InjectView(R.id.include_head_tv_right)
    TextView includeHeadTvRight;
    @InjectView(R.id.icclude_head_ll_right)
    LinearLayout iccludeHeadLlRight;
    @InjectView(R.id.listView_orderbatch)
    ListView listViewOrderbatch;

    private MyBaseAdapter myBaseAdapter;
    /**
     * Selection state indexed like list: flags.get(i) is true when row i is ticked; sized to the
     * list in initData and rebuilt whole by the select-all toggle.
     */
    private ArrayList<Boolean> flags;
    private ArrayList<CheckOutOrderBean> list;
    TextView tv_zhixin;
    /**
     * Index of the unit whose request was sent last; the click listener resets it and handler
     * advances it.
     */
    int tag;
    /**
     * A message with what 1 moves tag to the next ticked unit and sends that unit's request.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example with flags [true, false, true]: the click sends unit 0; the first
                    // message moves tag to 1, skips it as unticked and sends unit 2; the next
                    // message moves tag to 3, equal to the size, so only the toast runs.
                    tag++;
                    while (tag < list.size() && !flags.get(tag)) tag++;
                    if (tag < list.size()) {
                        if (flags.get(tag)) {
                            Config config = new Config(CheckOutOrderBatchActivity.this);
                            // Request URL is the configured prefix, the unit's ID, a slash and the
                            // fixed segment 265.
                            String getExecuteInspect = config.getExecuteInspect + list.get(tag).getUnitID()+ "/" + "265";
                            VolleyUtils.getInstance().getNetData(CheckOutOrderBatchActivity.this,getExecuteInspect,handler);
                        }
                    }
                    // Reached only from handler, so a batch with no ticked unit ends in the click
                    // listener without this toast.
                    if (tag == list.size()) {
                        Toast.makeText(CheckOutOrderBatchActivity.this,"全部执行查岗完毕", Toast.LENGTH_SHORT).show();
                    }


                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_order_batch);

        ButterKnife.inject(this);
        initView();
        initData();
        setLisenter();
    }

    private void setLisenter() {
        tv_zhixin.setOnClickListener(new MyOnClickListener());

    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Toast.makeText(CheckOutOrderBatchActivity.this,"执行查岗", Toast.LENGTH_SHORT).show();
            // Sends the request for the first ticked unit; the ticked units after it are sent
            // from handler.
            tag = 0;
            while (tag < flags.size() && !flags.get(tag)) tag++;
            // If nothing is ticked, tag ends at flags.size() and no request is sent, so nothing
            // reaches handler from this click.
            if (tag < flags.size() && flags.get(tag)) {
                Config config = new Config(CheckOutOrderBatchActivity.this);
                String getExecuteInspect = config.getExecuteInspect + list.get(tag).getUnitID()+ "/" + "265";
                VolleyUtils.getInstance().getNetData(CheckOutOrderBatchActivity.this,getExecuteInspect,handler);
            }

        }
    }
    private void initView() {
        includeHeadIvLeft.setVisibility(View.GONE);
        includeHeadTvLeft.setText("全选");
        includeHeadTvRight.setText("关闭");
        iccludeHeadLlRight.setVisibility(View.VISIBLE);
        includeHeadTitle.setText("批量执行");

        tv_zhixin=(TextView)findViewById(R.id.tv_zhixin);

    }

    private void initData() {
        // The same list object as CheckOutOrderBean.list, which the adapter reads directly, so
        // list, flags and the rows share indexes.
        list = CheckOutOrderBean.list;
        //布尔类型的集合，集合中放入true表示选中
        flags = new ArrayList<Boolean>();
        for (int i =0;i<list.size();i++){
            flags.add(false);
        }
        myBaseAdapter = new MyBaseAdapter();
        listViewOrderbatch.setAdapter(myBaseAdapter);
    }

    @OnClick({R.id.include_head_ll_left, R.id.icclude_head_ll_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_head_ll_left:
                // Toggles: if any row is unticked, all become ticked; if all are ticked, all
                // become unticked. An empty list takes the second branch and stays empty.
                if (flags.contains(false)) {
                    flags.clear();
                    for (int i =0;i<list.size();i++){
                        flags.add(true);
                    }
                } else {
                    flags.clear();
                    for (int i =0;i<list.size();i++){
                        flags.add(false);
                    }
                }
                // Redraws the rows so each checkbox picks up its new flag in getView.
                myBaseAdapter.notifyDataSetChanged();
                break;
            case R.id.icclude_head_ll_right:
                finish();
                break;
        }
    }

    private class MyBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return CheckOutOrderBean.list.size();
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
        public View getView(final int i, View convertView, ViewGroup viewGroup) {

            ViewHolder vh;
            //先复用convertView，再复用ViewHolder
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(CheckOutOrderBatchActivity.this, R.layout.item_zhixing, null);
                vh.cb_isselected = (CheckBox) convertView.findViewById(R.id.cb_isselected);
                vh.company = (TextView) convertView.findViewById(R.id.tv_company);
                vh.people = (TextView) convertView.findViewById(R.id.tv_people);
                vh.telephone = (TextView) convertView.findViewById(R.id.tv_telephone);
                convertView.setTag(vh);//在第一次加载的时候把找到的子控件都放在这个缓存处理工具类中
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Row views are recycled, so the listener is set again on each bind to capture the
            // current position i; setting it only when the view is created would keep writing to
            // the position the view was first built for.
            final ViewHolder finalVh = vh;
            vh.cb_isselected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = finalVh.cb_isselected.isChecked();
                    flags.set(i, checked);
                }
            });

            vh.company.setText(CheckOutOrderBean.list.get(i).getUnitName());
            Boolean flag = flags.get(i);
            // Restores the stored state on a recycled row; setChecked does not fire the
            // OnClickListener, so this does not write back into flags.
            vh.cb_isselected.setChecked(flag);
            return convertView;
        }
    }

    class ViewHolder {
        CheckBox cb_isselected;
        TextView company, people, telephone;
    }
}
