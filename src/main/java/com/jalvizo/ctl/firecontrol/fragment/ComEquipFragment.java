/*
 * Shows one unit's equipment settings. On view creation it binds the row views, requests the
 * unit's I/O points as a JSON array, and sorts the returned objects by ioType into two static
 * lists on ComPutfireBean, which other screens can read. Click handlers on the rows open an
 * alarm-type dialog, start FaMenSettingActivity or place a phone call. The dialog's eight
 * checkboxes read and write the fragment's Boolean list, so a check made there is still shown when
 * the dialog is opened again. setUnitID and setManagername must run before onCreateView, and
 * setTelphone before the call row is tapped, because those values are only read at those points.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.cjj.Util;
import com.google.gson.Gson;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.FaMenSettingActivity;
import com.jalvizo.ctl.firecontrol.bean.ComPutfireBean;
import com.jalvizo.ctl.firecontrol.commom.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComEquipFragment extends Fragment {


    private View view;
    private RequestQueue mQueue;
    private LinearLayout ll_alarm_info_type;
    private LinearLayout ll_threshold_setting;
    private LinearLayout ll_clear_unit_alarm_info;
    private LinearLayout ll_site_people;
    private TextView tv_site_people;
    private TextView tv_loading;
    private JsonArrayRequest jsonArrayRequest;
    private Gson gson;
    private String unitID;
    /**
     * One flag per entry of types, matched by index. initData rebuilds it on every view creation,
     * so dialog choices last only as long as the current view.
     */
    private ArrayList<Boolean> list;
    /**
     * Runs parallel to list. Adapter.getCount reports a fixed 8, so both must keep exactly eight
     * entries or getView indexes past the end.
     */
    private String[] types;
    private TextView tv_call;
    private String telphone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_com_equip, container, false);
        ll_alarm_info_type = (LinearLayout) view.findViewById(R.id.ll_alarm_info_type);
        ll_threshold_setting = (LinearLayout) view.findViewById(R.id.ll_threshold_setting);
        ll_clear_unit_alarm_info = (LinearLayout) view.findViewById(R.id.ll_clear_unit_alarm_info);
        ll_site_people = (LinearLayout) view.findViewById(R.id.ll_site_people);
        tv_site_people = (TextView) view.findViewById(R.id.tv_site_people);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        tv_call = (TextView) view.findViewById(R.id.tv_call);
        // Must run after the findViewById calls above, because the request callbacks and the
        // site-person text use tv_loading and tv_site_people.
        initData();
        setListenter();
        return view;
    }

    private void initData() {
        // Only the fourth type ("火警") is checked by default
        list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            if (i == 3) {
                list.add(true);
            } else {
                list.add(false);
            }
        }
        types = new String[]{"复位", "故障", "启动", "火警", "反馈", "屏蔽", "监管", "真火警"};
        gson = new Gson();
        // A fresh Volley queue is created on every view creation and receives only the single
        // request below.
        mQueue = Volley.newRequestQueue(getContext());
        Config config = new Config(getActivity());
        String allInterface = config.getAllInterface;
        // The path is the configured base followed by the unit id and "/3/1". For example, unit
        // "12" gives base + "12/3/1". If setUnitID was never called, string concatenation puts the
        // literal text "null" in place of the id.
        String uri = allInterface + unitID + "/3/1";
        Log.e("ComPutfireFragment", "unitID" + unitID);
        // With only a URL and listeners, this JsonArrayRequest is a GET. Volley delivers both
        // callbacks on the main thread, which is why they can touch views directly.
        jsonArrayRequest = new JsonArrayRequest(uri, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("ComPutfireFragment", response.toString());
                // Both static lists are emptied before refilling. Without this, a repeated
                // response would append duplicates to data that persists beyond this fragment.
                ComPutfireBean.list1.clear();
                ComPutfireBean.list2.clear();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = (JSONObject) response.opt(i);
                    // optString returns an empty string for a missing key, so absent fields reach
                    // the bean as "" rather than null.
                    String analogDown = jsonObject.optString("analogDown");
                    String analogUnitID = jsonObject.optString("analogUnitID");
                    String analogUp = jsonObject.optString("analogUp");
                    String badName = jsonObject.optString("badName");
                    String deviceIndex = jsonObject.optString("deviceIndex");
                    String deviceNo = jsonObject.optString("deviceNo");
                    String digitalNormal = jsonObject.optString("digitalNormal");
                    String goodName = jsonObject.optString("goodName");
                    String ioName = jsonObject.optString("ioName");
                    String ioPort = jsonObject.optString("ioPort");
                    String ioType = jsonObject.optString("ioType");
                    String isSuccess = jsonObject.optString("isSuccess");
                    String message = jsonObject.optString("message");
                    String sysType = jsonObject.optString("sysType");
                    // This local shadows the fragment's unitID field for the rest of the loop
                    // body. Each bean therefore gets the id sent in the JSON, not the one passed
                    // to setUnitID.
                    String unitID = jsonObject.optString("unitID");
                    String value = jsonObject.optString("value");
                    if (unitID != null) {
                        // ioType "1" goes to list1 and "2" goes to list2. Any other value,
                        // including a missing one (""), is dropped without being stored.
                        if ("1".equals(ioType)) {
                            ComPutfireBean.list1.add(new ComPutfireBean(
                                    analogDown,
                                    analogUnitID,
                                    analogUp,
                                    badName,
                                    deviceIndex,
                                    deviceNo,
                                    digitalNormal,
                                    goodName,
                                    ioName,
                                    ioPort,
                                    ioType,
                                    isSuccess,
                                    message,
                                    sysType,
                                    unitID,
                                    value));
                        } else if ("2".equals(ioType)) {
                            ComPutfireBean.list2.add(new ComPutfireBean(analogDown,
                                    analogUnitID,
                                    analogUp,
                                    badName,
                                    deviceIndex,
                                    deviceNo,
                                    digitalNormal,
                                    goodName,
                                    ioName,
                                    ioPort,
                                    ioType,
                                    isSuccess,
                                    message,
                                    sysType,
                                    unitID,
                                    value));
                        }
                    }
                }
                // The loading label is hidden only on success. On error it stays visible and shows
                // the failure text instead.
                tv_loading.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("jsonObjectRequest", error.toString());
                tv_loading.setText("加载数据失败");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Charset", "UTF-8");
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        mQueue.add(jsonArrayRequest);
        tv_site_people.setText(managername);
    }

    private void setListenter() {
        // Each row gets its own listener instance, but all of them share the single switch on view
        // id below.
        ll_alarm_info_type.setOnClickListener(new MyOnClickListener());
        ll_threshold_setting.setOnClickListener(new MyOnClickListener());
        ll_clear_unit_alarm_info.setOnClickListener(new MyOnClickListener());
        ll_site_people.setOnClickListener(new MyOnClickListener());
        tv_call.setOnClickListener(new MyOnClickListener());
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_alarm_info_type:
                    // The dialog layout and adapter are rebuilt on every tap. Checkbox states
                    // survive between openings only because the adapter reads the fragment's list.
                    View inflate = View.inflate(getActivity(), R.layout.item_comequip, null);
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setView(inflate);
                    Window window = alertDialog.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Converts 200 dp to pixels for the current screen density before showing the
                    // dialog.
                    attributes.width = Util.dip2px(getActivity(),200);
                    alertDialog.show();
                    ListView lv_type = (ListView) inflate.findViewById(R.id.lv_type);
                    Button btn_clear = (Button) inflate.findViewById(R.id.btn_clear);
                    Button btn_save = (Button) inflate.findViewById(R.id.btn_save);
                    Adapter adapter = new Adapter();
                    lv_type.setAdapter(adapter);
                    // Checkbox changes are written into list the moment they happen, so dismissing
                    // the dialog through either button keeps them.
                    btn_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    btn_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    break;
                case R.id.ll_threshold_setting:
                    Intent intent = new Intent(getActivity(), FaMenSettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_clear_unit_alarm_info:
                    break;
                case R.id.ll_site_people:
                    break;
                case R.id.tv_call:
                    // The number comes from setTelphone. If it was never set, the URI becomes
                    // "tel:null".
                    Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone));
                    // ACTION_CALL needs the CALL_PHONE runtime permission, and starting it without
                    // that permission throws SecurityException. When the permission is missing,
                    // the click returns without dialing and without asking for it.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    getActivity().startActivity(intent2);
                    break;
            }
        }
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }


    /**
     * Always shows eight rows, matching types and list. getItem and getItemId return placeholders
     * because rows are read by position only.
     */
    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 8;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            VH vh;
            // A new row is inflated only when there is no recycled view. Its child views are
            // cached in a VH stored as the row's tag, so reused rows skip findViewById.
            if (convertView == null) {
                vh = new VH();
                convertView = View.inflate(getActivity(), R.layout.item_type3, null);
                vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                convertView.setTag(vh);
            } else {
                vh = (VH) convertView.getTag();
            }
            // Checked state and label are always reapplied, because a recycled row still shows its
            // previous position's values. The previous position's listener is dropped first, so
            // setChecked does not write the new state into the previous position's entry.
            vh.checkBox.setOnCheckedChangeListener(null);
            vh.checkBox.setChecked(list.get(position));
            vh.tv_type.setText(types[position]);
            // The position is stored on the checkbox but read back only for the log line in the
            // listener. The write itself uses the captured final position.
            vh.checkBox.setTag(position);
            vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int tag = (int) buttonView.getTag();
                    Log.e("TAG", tag + "");
                    // Writes straight into the fragment's list, so the new state is what
                    // setChecked reapplies when this row is next rebound.
                    list.set(position,isChecked);
                }
            });
            return convertView;
        }


    }

    /**
     * Holds one row's two child views so a recycled row can be rebound without looking them up
     * again.
     */
    class VH {
        TextView tv_type;
        CheckBox checkBox;
    }

    private boolean f3all;

    public void setF3all(boolean f3all) {
        this.f3all = f3all;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }

    /**
     * Read once in initData to fill the site-person text, so setManagername only has an effect if
     * it is called before the view is created.
     */
    private String managername;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1 and result code 1 updates the site-person text. Any
        // other pair leaves it unchanged.
        if (requestCode == 1 && resultCode == 1) {
            String name = data.getStringExtra("name");
            String number = data.getStringExtra("number");
            tv_site_people.setText(name);
            // Falls back to the number when the name extra is absent or is the literal text
            // "null". For example, name "null" with number "5551234" shows "5551234".
            if (name==null||"null".equals(name)){
                tv_site_people.setText(number);
            }
        }
    }
}
