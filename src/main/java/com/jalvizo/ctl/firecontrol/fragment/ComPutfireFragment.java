/*
 * Lists the devices belonging to ownerCode and lets the user open RTUActivity for one of them.
 * initData requests the device list, and the callback unwraps it into detailList before attaching
 * MyBaseAdapter, which renders each device's name, code and one of two status labels. A row click
 * reads detailList at the clicked position and opens RTUActivity only for devices whose index is
 * 3. setOwnerCode has to run before onCreateView, since the request URL is built from it there.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.RTUActivity;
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

public class ComPutfireFragment extends Fragment {
    private View view;

    private ListView lv_content;//listview
    private Intent intent;
    /**
     * Activity captured in onCreateView; the callbacks use it to reach the UI thread and the
     * adapter uses it to inflate rows.
     */
    private Context context;
    private CompanyStateList companyStateList;
    private List<CompanyStateList.DBean> detailList;
    private Gson gson;
    private String ownerCode;
    private String unitID;
    private String loginUnitID;


    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_com_putfire, container, false);
        context = getActivity();

        initView();
        initData();

        return view;
    }

    private void initView() {
        lv_content = (ListView) view.findViewById(R.id.lv_content);
        lv_content.setOnItemClickListener(new MyOnItemClickListener());
    }

    private void initData() {
        gson = new Gson();

        String uri = new Config(getActivity()).CalfGetDevices + ownerCode;
        OkHttpUtils.getInstance().getData(getActivity(), uri, callback);
    }

    /**
     * Both outcomes finish on the UI thread through context; onResponse calls onFailure for
     * replies it cannot use, so the user sees the same toast as for a network error.
     */
    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // context is taken from getActivity in onCreateView. The check skips UI work when it
            // was never set; the toast is skipped once the user has left the screen.
            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The whole body is read once here and kept for the failure message built below.
            String body = response.body().string().toString();
            Log.e("TAGvv", "aa " + body);
            try {
                BaseBean baseBean = gson.fromJson(body, BaseBean.class);
                Log.e("Main_f1", "" + baseBean.getD());
                ErrorEntity errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);
                String message = errorEntity.getMessage();
                // wrap the device array so it parses as a CompanyStateList
                message = "{D:" + message + "}";
                companyStateList = gson.fromJson(message, CompanyStateList.class);
                // detailList is assigned on the OkHttp worker thread before the adapter is created
                // on the UI thread. getCount reads it, so the adapter must not exist before a
                // response with a device list arrives.
                detailList = errorEntity.isSuccess() ? companyStateList.getD() : null;
            } catch (JsonSyntaxException | NullPointerException e) {
                detailList = null;
            }
            // An error status, a failure reported by the server or a reply without a device list
            // is reported as a failed request, and no adapter is set.
            if (detailList == null) {
                onFailure(call, new IOException("no device list: " + body));
                return;
            }

            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is created for each successful reply, replacing whatever
                        // list the view showed before.
                        lv_content.setAdapter(new MyBaseAdapter());
                    }
                });
            }
        }
    };

    private class MyBaseAdapter extends android.widget.BaseAdapter {
        @Override
        public int getCount() {
            return detailList.size();
        }

        /**
         * getItem and getItemId return placeholders; the click listener indexes detailList by
         * position instead.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder vh;
            // Rows are recycled: a new row is inflated, and its four TextViews are cached in a
            // ViewHolder tag, only when no convertView is offered.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_company_state, null);
                vh.tv_zhuji = (TextView) convertView.findViewById(R.id.tv_zhuji);
                vh.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                vh.tv_lixian = (TextView) convertView.findViewById(R.id.tv_lixian);
                vh.tv_zaixian = (TextView) convertView.findViewById(R.id.tv_zaixian);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            String devicename = detailList.get(i).getDevicename();
            // An empty device name is swapped for a fixed placeholder text; other names are shown
            // unchanged.
            if ("".equals(devicename)) {
                devicename = "未定义";
            }
            vh.tv_zhuji.setText(devicename);
            vh.tv_id.setText(detailList.get(i).getDevicecode());

            int deviceStatus = detailList.get(i).getDevicestatus();
            // Status codes 1, 18 and 34 show tv_zaixian and hide tv_lixian; every other code, e.g.
            // 0 or 2, does the reverse. Both branches set both views, which a recycled row needs
            // in order to drop the state of the device it showed before.
            if (deviceStatus == 1 || deviceStatus == 18 || deviceStatus == 34) {
                vh.tv_lixian.setVisibility(View.GONE);
                vh.tv_zaixian.setVisibility(View.VISIBLE);
            } else {
                vh.tv_lixian.setVisibility(View.VISIBLE);
                vh.tv_zaixian.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    class ViewHolder {
        private TextView tv_zhuji, tv_id, tv_lixian, tv_zaixian;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    /**
     * Clicks are possible only once the adapter is set, which the callback does only with a
     * non-null detailList, and the position maps straight to the list index because no header
     * views are added here.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            int deviceno = detailList.get(i).getDeviceno();
            // Only devices with index 3 open RTUActivity, carrying deviceno and ownerCode; any
            // other index shows a hint toast.
            if (detailList.get(i).getDeviceindex() == 3) {
                Intent intent = new Intent(context, RTUActivity.class);
                intent.putExtra("deviceno", deviceno);
                intent.putExtra("ownerCode", ownerCode);
                startActivity(intent);
            } else {
                Toast.makeText(context, "请点击RTU查看", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
