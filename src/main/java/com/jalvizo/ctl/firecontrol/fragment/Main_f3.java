/*
 * Shows a dashboard of online rates and per-category event counts for the logged-in user. When the
 * view is created, one RequestHttpGet request is started. Its reply reaches shebeiHandler as a
 * space-separated string of four numbers, which fills the online and total text views and two
 * MyRoundProcess rings. Each onResume and each pull-to-refresh sends an OkHttp request whose JSON
 * is unwrapped three times into eight totals kept in int fields. The totals are then shown on the
 * UI thread as badges on two parallel sets of buttons. onClick reads the same fields to decide
 * whether to open UnitFireAlarmActivity at a given position or to show a toast.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.F3AllUnitActivity;
import com.jalvizo.ctl.firecontrol.activity.F3CheckOutActivity;
import com.jalvizo.ctl.firecontrol.activity.LinesCompanyActivity;
import com.jalvizo.ctl.firecontrol.activity.LinesEquipmentActivity;
import com.jalvizo.ctl.firecontrol.activity.UnitFireAlarmActivity;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.bean.MonitorBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpGet;
import com.jalvizo.ctl.firecontrol.view.MyRoundProcess;
import com.zxing.activity.CaptureActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as the click listener for every clickable view registered in initView, and onClick
 * dispatches on the view id.
 */
public class Main_f3 extends Fragment implements View.OnClickListener {

    private RequestQueue mQueue;
    private JsonObjectRequest jsonObjectRequest;
    /**
     * Set in onCreateView before initView runs, because initView reaches the Application through
     * it.
     */
    private FragmentActivity mContext;
    private TableLayout tablelayout1;
    private TableLayout tablelayout2;
    /**
     * Assigned at the end of initView; onCreateView reads the user id from it right afterwards, so
     * initView must run first.
     */
    private MyApplication app;
    /**
     * Badges of the first set; each one pairs with a field of the same name ending in 1 declared
     * further down, and the pair always gets the same visibility and text.
     */
    Button btnMainF3FirealarmunitCount;
    Button btnUnitBreakdownCount;
    Button btnUnitShieldCount;
    Button btnUnitTestCount;
    Button btnUnitBreakrulesCount;
    Button btnUnitKeypointCount;
    Button btnUnitPoweroffCount;
    Button btnUnitOtherCount;

    /**
     * Hidden once the counts request ends, whether it succeeded or failed.
     */
    private TextView tv_loading;
    private View parentView;
    private String userID;
    /**
     * GetCurrentOffline followed directly by the user id; this is the only URL sent through
     * RequestHttpGet.
     */
    private String path;
    private Gson gson;
    /**
     * Totals from the last parsed event response; these, with testUnitCount, stay zero until a
     * response arrives, and zero both hides a badge pair and blocks navigation in onClick.
     */
    private int fireUnitCount;
    private int faultUnitCount;
    private int echoUnitCount;
    private int otherUnitCount;
    private int peccancyUnitCount;
    private int keyUnitCount;
    private int shutdownUnitCount;
    /**
     * Assigned in setLisenter during onCreateView, which comes before onResume sends the first
     * request, so both callback paths can call finishRefresh on it.
     */
    private MaterialRefreshLayout materialRefreshLayout;
    private String loginTypeID;
    private String unitID;
    private int testUnitCount;
    /**
     * Created in a field initializer, so it runs on the looper of the thread that builds the
     * fragment; it receives the RequestHttpGet result and acts only on what == 1.
     */
    private Handler shebeiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Any failure here, such as a wrong obj type, a null d, fewer than four parts
                    // or a non-number, lands in the empty catch below: views already set keep
                    // their new text and the rings are skipped.
                    try {
                        String body = (String) msg.obj;
                        Log.e("TAGaa", "aa" + body);
                        BaseBean baseBean = gson.fromJson(body, BaseBean.class);
                        // Response holds: units online, units offline, devices online, devices offline
                        String[] split = baseBean.getD().split(" ");

                        // For a d of "12 3 40 5": units online 12, units offline 3, devices online
                        // 40, devices offline 5.
                        unitOnlineStr = split[0];
                        unitOfflineStr = split[1];
                        deviceOnlineStr = split[2];
                        deviceOfflineStr = split[3];

                        tvF3OnlineDevice.setText("" + deviceOnlineStr);
                        // The total is online plus offline, so the example gives 45 devices and,
                        // below, 15 units.
                        tvF3AllDevice.setText("" + (Integer.parseInt(deviceOnlineStr) + Integer.parseInt(deviceOfflineStr)));

                        tvF3OnlineUnit.setText("" + unitOnlineStr);
                        tvF3AllUnit.setText("" + (Integer.parseInt(unitOnlineStr) + Integer.parseInt(unitOfflineStr)));

                        // The views with the A suffix also receive totals, not online counts.
                        tvF3OnlineDeviceA.setText("" + (Integer.parseInt(deviceOnlineStr) + Integer.parseInt(deviceOfflineStr)));
                        tvF3OnlineUnitA.setText("" + (Integer.parseInt(unitOnlineStr) + Integer.parseInt(unitOfflineStr)));
                        // Must run after the four string fields are set, since it parses them
                        // again.
                        initMyRoundProcess();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
    /**
     * Raw parts of the last offline reply, kept as strings and parsed both in the handler and in
     * initMyRoundProcess.
     */
    private String unitOnlineStr;
    private String unitOfflineStr;
    private String deviceOnlineStr;
    private String deviceOfflineStr;
    TextView tvF3OnlineDevice;
    TextView tvF3AllDevice;
    TextView tvF3AllUnit;
    TextView tvF3OnlineUnit;
    TextView tvF3OnlineDeviceA;
    TextView tvF3OnlineUnitA;
    /**
     * Both rings are looked up only in initMyRoundProcess, so they stay null until a first offline
     * reply parses fully; onDestroyView checks for that.
     */
    private MyRoundProcess mRoundProcess;
    private MyRoundProcess mRoundProcess2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_main_f3, container, false);
        // Bound here and released by ButterKnife.reset in onDestroyView.
        ButterKnife.inject(this, parentView);
        mContext = this.getActivity();
        // Fills every view field and sets app and mQueue, which the following lines rely on.
        initView();

        // Created before the request starts, because both the handler and the OkHttp callback
        // parse with this instance.
        gson = new Gson();
        userID = app.getUserID();
        path = new Config(this.getActivity()).GetCurrentOffline + userID;
        RequestHttpGet requestHttpGet = new RequestHttpGet(getActivity(), shebeiHandler, path);
        // Runs asynchronously; the result comes back only as a message to shebeiHandler.
        requestHttpGet.start();

        unitID = app.getLoginUnitID();

        loginTypeID = app.getLoginTypeID();

        // Only the second table is shown, yet setjsonObjectRequestData still updates the badges of
        // both tables.
        tablelayout2.setVisibility(View.VISIBLE);
        tablelayout1.setVisibility(View.GONE);

        //设置刷新监听事件
        setLisenter();
        return parentView;
    }

    /**
     * Looks up the views and registers this fragment for every clickable one, then sets app and
     * mQueue as its last steps, so nothing earlier in the method may use app.
     */
    private void initView() {
        tvF3OnlineDevice = (TextView) parentView.findViewById(R.id.tv_f3_online_device);
        tablelayout1 = (TableLayout) parentView.findViewById(R.id.tablelayout1);
        tablelayout2 = (TableLayout) parentView.findViewById(R.id.tablelayout2);

        tvF3OnlineUnit = (TextView) parentView.findViewById(R.id.tv_f3_online_unit);
        tvF3AllDevice = (TextView) parentView.findViewById(R.id.tv_f3_all_device);
        tvF3AllUnit = (TextView) parentView.findViewById(R.id.tv_f3_all_unit);
        tvF3OnlineDeviceA = (TextView) parentView.findViewById(R.id.tv_f3_online_device_a);
        tvF3OnlineUnitA = (TextView) parentView.findViewById(R.id.tv_f3_online_unit_a);
        // Badges are found in pairs: the plain id and the id ending in 1, one per table.
        btnMainF3FirealarmunitCount = (Button) parentView.findViewById(R.id.btn_main_f3_firealarmunit_count);
        btnMainF3FirealarmunitCount1 = (Button) parentView.findViewById(R.id.btn_main_f3_firealarmunit_count1);
        btnUnitBreakdownCount = (Button) parentView.findViewById(R.id.btn_unit_breakdown_count);
        btnUnitBreakdownCount1 = (Button) parentView.findViewById(R.id.btn_unit_breakdown_count1);
        btnUnitShieldCount = (Button) parentView.findViewById(R.id.btn_unit_shield_count);
        btnUnitShieldCount1 = (Button) parentView.findViewById(R.id.btn_unit_shield_count1);
        btnUnitTestCount = (Button) parentView.findViewById(R.id.btn_unit_test_count);
        btnUnitTestCount1 = (Button) parentView.findViewById(R.id.btn_unit_test_count1);
        btnUnitBreakrulesCount = (Button) parentView.findViewById(R.id.btn_unit_breakrules_count);
        btnUnitBreakrulesCount1 = (Button) parentView.findViewById(R.id.btn_unit_breakrules_count1);
        btnUnitKeypointCount = (Button) parentView.findViewById(R.id.btn_unit_keypoint_count);
        btnUnitKeypointCount1 = (Button) parentView.findViewById(R.id.btn_unit_keypoint_count1);
        btnUnitPoweroffCount = (Button) parentView.findViewById(R.id.btn_unit_poweroff_count);
        btnUnitPoweroffCount1 = (Button) parentView.findViewById(R.id.btn_unit_poweroff_count1);
        btnUnitOtherCount = (Button) parentView.findViewById(R.id.btn_unit_other_count);
        btnUnitOtherCount1 = (Button) parentView.findViewById(R.id.btn_unit_other_count1);

        LinearLayout ll_main_f3_employer = (LinearLayout) parentView.findViewById(R.id.ll_main_f3_employer);
        LinearLayout ll_main_f3_linkage = (LinearLayout) parentView.findViewById(R.id.ll_main_f3_linkage);
        LinearLayout ll_main_f3_checkout = (LinearLayout) parentView.findViewById(R.id.ll_main_f3_checkout);
        LinearLayout ll_main_f3_scan = (LinearLayout) parentView.findViewById(R.id.ll_main_f3_scan);
        tv_loading = (TextView) parentView.findViewById(R.id.tv_loading);
        ll_main_f3_employer.setOnClickListener(this);
        ll_main_f3_linkage.setOnClickListener(this);
        ll_main_f3_checkout.setOnClickListener(this);
        ll_main_f3_scan.setOnClickListener(this);

        // The eight category buttons of the first set; the eight copies below with the 1 suffix
        // open the same screens under the same count checks.
        parentView.findViewById(R.id.imgbtn_unit_fire).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_breakdown).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_shield).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_test).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_breakrules).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_keypoint).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_poweroff).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_other).setOnClickListener(this);


        parentView.findViewById(R.id.imgbtn_unit_fire1).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_breakdown1).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_shield1).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_test1).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_breakrules1).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_keypoint1).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_poweroff1).setOnClickListener(this);
        parentView.findViewById(R.id.imgbtn_unit_other1).setOnClickListener(this);

        // These two rows open the device list and the unit list behind the two online-rate rings.
        parentView.findViewById(R.id.linearLayout2).setOnClickListener(this);
        parentView.findViewById(R.id.linearLayout3).setOnClickListener(this);

        app = (MyApplication) mContext.getApplication();
        mQueue = Volley.newRequestQueue(mContext);

    }


    /**
     * Fetches the counts again each time the fragment returns to the foreground, including the
     * first time it is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUnitIdentifyLenght();
    }

    /**
     * Requests the per-category unit event counts for the current user.
     */
    private void setUnitIdentifyLenght() {

        // Asks for page 1 with up to 100 items and Isdata=0 for this user; only the paging totals
        // of the reply are used.
        String uri = new Config(getActivity()).getOwnerViewModel + app.getUserID() + "&Pageindex=1" + "&Pagesize=100"+"&Isdata=0";
        // The reply is handled by the shared callback field below, which touches views only
        // through runOnUiThread.
        OkHttpUtils.getInstance().getData(this.getActivity(), uri, callback);

    }

    /**
     * A single instance serves every counts request, from onResume and from pull-to-refresh alike.
     */
    okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // getActivity returns null once the fragment is detached; in that case no UI work is
            // posted.
            FragmentActivity activity = Main_f3.this.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_loading.setVisibility(View.GONE);
                        materialRefreshLayout.finishRefresh();
                    }
                });
            }

        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            // The body can be read only once, so it is kept as a string for logging and parsing.
            String jsonObject = response.body().string().toString();
            Log.e("jsonObject", jsonObject);
            try {
                // The outer object's d is itself a JSON string, parsed here as ErrorEntity; its
                // message is a further JSON string holding the MonitorBean.
                BaseBean baseBean = gson.fromJson(jsonObject, BaseBean.class);
                Log.e("Main_f1", "" + baseBean.getD());
                ErrorEntity errorEntity = gson.fromJson(baseBean.getD(), ErrorEntity.class);


                // A null d or an empty d yields null here; then the counts keep their previous
                // values and the UI is still refreshed with them below.
                if (errorEntity != null) {
                    Log.e("Main_f1", errorEntity.getMessage());
                    // A failure reported by the server ends like a failed request.
                    if (!errorEntity.isSuccess()) {
                        onFailure(call, new IOException(errorEntity.getMessage()));
                        return;
                    }

                    MonitorBean mBean = gson.fromJson(errorEntity.getMessage(), MonitorBean.class);
                    // The list order is fire, fault, echo, other, test, peccancy, shutdown, key.
                    // This differs from the button order and the onClick position order: index 3
                    // feeds otherUnitCount and index 4 feeds testUnitCount.
                    fireUnitCount = mBean.getEventModelList().get(0).getThePaging().getTotalCount();
                    faultUnitCount = mBean.getEventModelList().get(1).getThePaging().getTotalCount();
                    echoUnitCount = mBean.getEventModelList().get(2).getThePaging().getTotalCount();

                    // The fields are assigned one by one, so an exception partway through leaves
                    // the earlier counts updated but not shown until the next full response.
                    otherUnitCount = mBean.getEventModelList().get(3).getThePaging().getTotalCount();
                    testUnitCount = mBean.getEventModelList().get(4).getThePaging().getTotalCount();
                    peccancyUnitCount = mBean.getEventModelList().get(5).getThePaging().getTotalCount();
                    shutdownUnitCount = mBean.getEventModelList().get(6).getThePaging().getTotalCount();
                    keyUnitCount = mBean.getEventModelList().get(7).getThePaging().getTotalCount();

                }
            } catch (JsonSyntaxException | NullPointerException | IndexOutOfBoundsException e) {
                // An error status, a body that is not this JSON or fewer than eight categories:
                // the loading text and spinner stop as on a failed request.
                onFailure(call, new IOException(e));
                return;
            }

            // Reached only when parsing went through or errorEntity was null; the badges are
            // redrawn before the loading text and spinner stop.
            try {
                Main_f3.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setjsonObjectRequestData();
                        tv_loading.setVisibility(View.GONE);
                        materialRefreshLayout.finishRefresh();
                    }
                });
            } catch (Exception e) {
                // activity会被销毁，故强制刷新在获取数据后，activity没了时，执行子线程抛异常
            }
        }
    };

    /**
     * Badges of the second set, each updated together with its partner that has no 1 suffix.
     */
    Button btnUnitKeypointCount1;
    Button btnUnitPoweroffCount1;
    Button btnUnitOtherCount1;
    Button btnMainF3FirealarmunitCount1;
    Button btnUnitBreakdownCount1;
    Button btnUnitShieldCount1;
    Button btnUnitTestCount1;
    Button btnUnitBreakrulesCount1;

    /**
     * Wires pull-to-refresh; it must run before any counts response, since both callback paths
     * finish the refresh on the field set here.
     */
    private void setLisenter() {
        materialRefreshLayout = (MaterialRefreshLayout) parentView.findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The parameter shadows the field but is the same layout; after 100 ms the counts
                // request goes out again, and its callback ends the refresh.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setUnitIdentifyLenght();
                    }
                }, 100);
            }

            // No cleanup is needed when the refresh animation ends.
            @Override
            public void onfinish() {
            }
        });
    }

    /**
     * Touches views, so it is called only from the runOnUiThread block in the callback. For each
     * count, zero hides both badges and any other value shows it on both, e.g. faultUnitCount 4
     * shows "4" on the breakdown badge in each table.
     */
    private void setjsonObjectRequestData() {
        if (fireUnitCount == 0) {
            btnMainF3FirealarmunitCount.setVisibility(View.GONE);
            btnMainF3FirealarmunitCount1.setVisibility(View.GONE);

        } else {
            btnMainF3FirealarmunitCount.setVisibility(View.VISIBLE);
            btnMainF3FirealarmunitCount.setText("" + fireUnitCount);
            btnMainF3FirealarmunitCount1.setVisibility(View.VISIBLE);
            btnMainF3FirealarmunitCount1.setText("" + fireUnitCount);
        }

        if (faultUnitCount == 0) {
            btnUnitBreakdownCount.setVisibility(View.GONE);
            btnUnitBreakdownCount1.setVisibility(View.GONE);
        } else {
            btnUnitBreakdownCount.setVisibility(View.VISIBLE);
            btnUnitBreakdownCount.setText("" + faultUnitCount);
            btnUnitBreakdownCount1.setVisibility(View.VISIBLE);
            btnUnitBreakdownCount1.setText("" + faultUnitCount);
        }
        if (echoUnitCount == 0) {
            btnUnitShieldCount.setVisibility(View.GONE);
            btnUnitShieldCount1.setVisibility(View.GONE);
        } else {
            btnUnitShieldCount.setVisibility(View.VISIBLE);
            btnUnitShieldCount.setText("" + echoUnitCount);
            btnUnitShieldCount1.setVisibility(View.VISIBLE);
            btnUnitShieldCount1.setText("" + echoUnitCount);
        }
        // The badges follow the screen order fire, breakdown, shield, test, and so on, not the
        // list index order used when the counts were parsed.
        if (testUnitCount == 0) {
            btnUnitTestCount.setVisibility(View.GONE);
            btnUnitTestCount1.setVisibility(View.GONE);
        } else {
            btnUnitTestCount.setVisibility(View.VISIBLE);
            btnUnitTestCount.setText("" + testUnitCount);
            btnUnitTestCount1.setVisibility(View.VISIBLE);
            btnUnitTestCount1.setText("" + testUnitCount);
        }
        if (peccancyUnitCount == 0) {
            btnUnitBreakrulesCount.setVisibility(View.GONE);
            btnUnitBreakrulesCount1.setVisibility(View.GONE);
        } else {
            btnUnitBreakrulesCount.setVisibility(View.VISIBLE);
            btnUnitBreakrulesCount.setText("" + peccancyUnitCount);
            btnUnitBreakrulesCount1.setVisibility(View.VISIBLE);
            btnUnitBreakrulesCount1.setText("" + peccancyUnitCount);
        }
        if (keyUnitCount == 0) {
            btnUnitKeypointCount.setVisibility(View.GONE);
            btnUnitKeypointCount1.setVisibility(View.GONE);
        } else {
            btnUnitKeypointCount.setVisibility(View.VISIBLE);
            btnUnitKeypointCount.setText("" + keyUnitCount);
            btnUnitKeypointCount1.setVisibility(View.VISIBLE);
            btnUnitKeypointCount1.setText("" + keyUnitCount);
        }
        if (shutdownUnitCount == 0) {
            btnUnitPoweroffCount.setVisibility(View.GONE);
            btnUnitPoweroffCount1.setVisibility(View.GONE);
        } else {
            btnUnitPoweroffCount.setVisibility(View.VISIBLE);
            btnUnitPoweroffCount.setText("" + shutdownUnitCount);
            btnUnitPoweroffCount1.setVisibility(View.VISIBLE);
            btnUnitPoweroffCount1.setText("" + shutdownUnitCount);
        }
        if (otherUnitCount == 0) {
            btnUnitOtherCount.setVisibility(View.GONE);
            btnUnitOtherCount1.setVisibility(View.GONE);
        } else {
            btnUnitOtherCount.setVisibility(View.VISIBLE);
            btnUnitOtherCount.setText("" + otherUnitCount);
            btnUnitOtherCount1.setVisibility(View.VISIBLE);
            btnUnitOtherCount1.setText("" + otherUnitCount);
        }
    }

    /**
     * Converts the offline reply into whole percentages for the two rings: 40 devices online and 5
     * offline give 40 * 100 / 45 = 88, and 12 units online and 3 offline give 1200 / 15 = 80.
     */
    private void initMyRoundProcess() {
        mRoundProcess = (MyRoundProcess) parentView.findViewById(R.id.my_round_process);
        int online2 = Integer.parseInt(unitOnlineStr);
        int offline2 = Integer.parseInt(unitOfflineStr);

        int online = Integer.parseInt(deviceOnlineStr);
        int offline = Integer.parseInt(deviceOfflineStr);
        // A zero total would divide by zero, so in that case the ring is not animated and keeps
        // its previous state.
        if (online + offline != 0) {
            // Integer arithmetic truncates toward zero, so 88.8 becomes 88 rather than rounding
            // up.
            int devicePercent = online * 100 / (online + offline);
            mRoundProcess.runAnimate(devicePercent);
        }

        mRoundProcess2 = (MyRoundProcess) parentView.findViewById(R.id.my_round_process2);
        if (online2 + offline2 != 0) {
            int unitPercent = online2 * 100 / (online2 + offline2);
            mRoundProcess2.runAnimate(unitPercent);
        }
    }

    /**
     * The category cases pass position 1 to 8 in screen order: fire, breakdown, shield, test,
     * breakrules, keypoint, poweroff, other. Each passes it only when the matching count from the
     * last response is non-zero; otherwise a "no data" toast is shown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_main_f3_employer:
                Intent intent1 = new Intent(getActivity(), F3AllUnitActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.ll_main_f3_linkage:
                // This row has no screen yet and only shows a short placeholder toast.
                Toast.makeText(getActivity(), "建设中...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_main_f3_checkout:
                Intent intent3 = new Intent(getActivity(), F3CheckOutActivity.class);
                getActivity().startActivity(intent3);
                break;
            case R.id.ll_main_f3_scan:
                Intent intent4 = new Intent(getActivity(), CaptureActivity.class);
                // Started from the host activity with request code 1, so the scan result is
                // delivered to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent4, 1);
                break;
            // 设备在线率---总用户在线率
            case R.id.linearLayout2:
                Intent intentDevice = new Intent(getActivity(), LinesEquipmentActivity.class);
                // Started through the fragment rather than through getActivity, unlike the other
                // cases.
                startActivity(intentDevice);
                break;
            case R.id.linearLayout3:
                Intent intentUser = new Intent(getActivity(), LinesCompanyActivity.class);
                startActivity(intentUser);
                break;
            // 头顶统计
            case R.id.imgbtn_unit_fire:
                // Before the first counts response every count is zero, so each category tap shows
                // the toast until data arrives.
                if (fireUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 1);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_breakdown:
                if (faultUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 2);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_shield:
                if (echoUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 3);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_test:
                if (testUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 4);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_breakrules:
                if (peccancyUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 5);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_keypoint:
                if (keyUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 6);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_poweroff:
                if (shutdownUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 7);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_other:
                if (otherUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 8);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;

            // The second-set buttons repeat the first set case for case, with the same counts and
            // positions.
            case R.id.imgbtn_unit_fire1:
                if (fireUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 1);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_breakdown1:
                if (faultUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 2);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_shield1:
                if (echoUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 3);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_test1:
                if (testUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 4);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_breakrules1:
                if (peccancyUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 5);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_keypoint1:
                if (keyUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 6);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_poweroff1:
                if (shutdownUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 7);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_unit_other1:
                if (otherUnitCount != 0) {
                    Intent intent = new Intent(getActivity(), UnitFireAlarmActivity.class);
                    intent.putExtra("position", 8);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Releases the ButterKnife bindings and stops any ring animation still running when the view
     * goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // The rings are null if no offline reply ever parsed fully, hence the checks.
        if (mRoundProcess != null) {
            mRoundProcess.cancelAnimate();
        }
        if (mRoundProcess2 != null) {
            mRoundProcess2.cancelAnimate();
        }
    }
}
