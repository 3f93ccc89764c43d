/*
 * Lists the entries of the shared static ComPutfireBean.list2 with their upper and lower limits,
 * and lets the user edit one entry's limits in a dialog. Where the device number matches, stored
 * limits from UpDownDAO take precedence over the bean's own values, both in each list row and in
 * the dialog's initial text. Saving writes the new limits into the list2 bean and hands that bean
 * to upDownDAO.save. onCreate runs initView, then initDate, then setLisenter, because each later
 * step uses the views or the DAO set up earlier.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.ComPutfireBean;
import com.jalvizo.ctl.firecontrol.bean.UpDownBean;
import com.jalvizo.ctl.firecontrol.db.UpDownDAO;

import java.util.ArrayList;

/**
 * 限值设置
 */
public class FaMenSettingActivity extends Activity {

    private LinearLayout include_head_ll_left;
    private ListView lv_content;
    private TextView tv_jiazai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_men_setting);

        initView();
        initDate();
        setLisenter();
    }

    private void initView() {
        lv_content = (ListView) findViewById(R.id.lv_content);
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
        tv_jiazai = (TextView) findViewById(R.id.tv_jiazai);

    }

    private void initDate() {
        // Created before setAdapter because the adapter's getView reads from it as soon as rows
        // are drawn.
        upDownDAO=new UpDownDAO(this);
        lv_content.setAdapter(new MyBaseAdapter());
        //控制数据提示的显示
        if (ComPutfireBean.list2.size()!=0){
            tv_jiazai.setVisibility(View.GONE);
        }else {
            tv_jiazai.setText("没有数据...");
        }

    }

    private void setLisenter() {
        //返回
        include_head_ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //列表点击事件
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Each tap builds a fresh dialog view, so the edit texts start from the current
                // bean and stored values, not from an earlier dialog.
                View v = View.inflate(FaMenSettingActivity.this, R.layout.item_comequip_setting, null);
                final AlertDialog alertDialog=new AlertDialog.Builder(FaMenSettingActivity.this).create();
                //获取控件
                final EditText et1 = (EditText) v.findViewById(R.id.et1);
                final EditText et2 = (EditText) v.findViewById(R.id.et2);

                //设置内容
                //上限值显示
                String shang = ComPutfireBean.list2.get(position).getAnalogUp();
                String xia = ComPutfireBean.list2.get(position).getAnalogDown();
                et1.setText(shang);
                et2.setText(xia);

                //获取数据库中存储的值
                ArrayList<UpDownBean> upDownBeen=upDownDAO.get();
                String deviceNo = ComPutfireBean.list2.get(position).getDeviceNo();
                ArrayList<String> list=new ArrayList<String>();
                // Every stored row is compared, so if several share the device number, the last
                // match's values end up in the fields. A null device number in the bean never
                // matches.
                for (int i=0;i<upDownBeen.size();i++){
                    String storedDeviceNo = upDownBeen.get(i).getDeviceNo();
                    list.add(storedDeviceNo);
                    //判断设备号是否一致
                   if (deviceNo!=null&&deviceNo.equals(storedDeviceNo)){
                       et1.setText(upDownBeen.get(i).getUp());
                       et2.setText(upDownBeen.get(i).getDown());
                   }

                }


                Button btn_clear = (Button) v.findViewById(R.id.btn_clear);
                Button btn_save = (Button) v.findViewById(R.id.btn_save);
                //弹框展示
                alertDialog.setView(v);
                alertDialog.show();
                // Both buttons are wired after show; this button only closes the dialog and
                // touches neither list2 nor the database.
                btn_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取输入框的值
                        String up = et1.getText().toString().trim();
                        String down = et2.getText().toString().trim();
                        // Both fields must be non-empty after trimming and read as numbers; the
                        // inputs still take a lone sign or dot, which is refused with a prompt.
                        if (!TextUtils.isEmpty(up) && !TextUtils.isEmpty(down)) {
                            double upValue, downValue;
                            try {
                                upValue = Double.parseDouble(up);
                                downValue = Double.parseDouble(down);
                            } catch (NumberFormatException e) {
                                Toast.makeText(FaMenSettingActivity.this, "上限值和下限值必须是数字", Toast.LENGTH_SHORT).show();
                                alertDialog.dismiss();
                                return;
                            }
                            // Only down greater than up is rejected, so equal values pass: up 5
                            // and down 5 are saved.
                            if (downValue>upValue){
                                Toast.makeText(FaMenSettingActivity.this, "下限值不能大于上限值", Toast.LENGTH_SHORT).show();
                                alertDialog.dismiss();
                            }else {
                                //保存到数据库
                                ComPutfireBean.list2.get(position).setAnalogUp(up);
                                ComPutfireBean.list2.get(position).setAnalogDown(down);
                                upDownDAO.save(ComPutfireBean.list2.get(position));
                                alertDialog.dismiss();

                            }
                        }else {
                            // Like every rejection above, this closes the dialog, so the user
                            // reopens the row to try again.
                            Toast.makeText(FaMenSettingActivity.this, "上限值和下限值不能为空", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();
                        }
                    }
                });

            }
        });

    }

    /**
     * Reads list2 live: getCount and getView index it on each call, so the rows follow whatever
     * list2 holds when the ListView asks.
     */
    private class MyBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ComPutfireBean.list2.size();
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
            ViewHolder vh;
            // A row layout is inflated and its ViewHolder stored as the tag only when convertView
            // is null; a recycled row reuses its holder.
            if (convertView==null){
                vh=new ViewHolder();
                convertView=View.inflate(FaMenSettingActivity.this,R.layout.item_famen,null);
                //初始化布局引用
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_shang = (TextView) convertView.findViewById(R.id.tv_shang);
                vh.tv_xia = (TextView) convertView.findViewById(R.id.tv_xia);
                convertView.setTag(vh);
            }else {
                vh= (ViewHolder) convertView.getTag();
            }
            //设置内容
            ComPutfireBean bean = ComPutfireBean.list2.get(position);
            String up = bean.getAnalogUp();
            String down = bean.getAnalogDown();
            String name = bean.getIoName();
            String deviceNo = bean.getDeviceNo();
            Log.e("TAG",""+deviceNo);
            vh.tv_name.setText(name);
            // The bean's values are set first and then overwritten by any matching stored row, so
            // database limits win; with no match the bean's values stay.
            vh.tv_shang.setText(up);
            vh.tv_xia.setText(down);
            //获取数据库中存储的值
            ArrayList<UpDownBean> upDownBeen=upDownDAO.get();
            ArrayList<String> list=new ArrayList<String>();
            for (int i=0;i<upDownBeen.size();i++){
                String storedDeviceNo = upDownBeen.get(i).getDeviceNo();
                list.add(storedDeviceNo);
                //判断设备号是否一致
                if (deviceNo!=null&&deviceNo.equals(storedDeviceNo)){
                    vh.tv_shang.setText(upDownBeen.get(i).getUp());
                    vh.tv_xia.setText(upDownBeen.get(i).getDown());
                }

            }
            return convertView;
        }

    }

    /**
     * Holds the three text views of one row, so recycled rows skip findViewById.
     */
    class ViewHolder {
        //初始化布局引用
        TextView tv_name, tv_shang, tv_xia;
    }

    //////////////////////数据库////////////////
    private UpDownDAO upDownDAO;

}
