/*
 * Builds a settings screen fragment that shows the user's name and a stored total, starts the
 * application's shared hub connection and, 1.5 s later, invokes the hub's Connect method. Toggles
 * for shy, zhd, ts and the push type are kept as booleans in the "shyzhd" preferences. The
 * selected alarm types live in "pullType" as a string of one-character codes, which a checkbox
 * dialog edits through the in-memory list. onCreateView must run first, because it sets mContext
 * and every view before initView and initData read them, and initData must fill list before the
 * type dialog can open. Logging out sends islogin=0, stops the connection and push work, and
 * finishes the host activity once that request ends.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.cjj.Util;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.FeedBackActivity;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;
import com.bralabex.SignalA.Hubs.HubConnection;
import com.bralabex.SignalA.Hubs.HubInvokeCallback;
import com.bralabex.SignalA.Hubs.IHubProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Main_f5 extends Fragment {

    TextView tv_name;
    TextView tv_shy;
    TextView tv_zhd;
    TextView tv_miehuo;
    TextView tv_baojin;
    TextView tvSitePeople;
    TextView tvTotalTime;
    TextView tv_score;
    TextView tv_scoreNo;
    private SharedPreferences sp;
    private MyApplication app;
    private HubConnection conn;
    private IHubProxy hub;
    private TextView textView18;
    private FragmentActivity mContext;
    private View parentView;
    /**
     * Holds eleven alarm type labels at indexes 0 to 10. Dialog position p shows types[p] and is
     * stored in list as the digit p, except position 10, which is stored as "a".
     */
    private String[] types;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Any
     * message it receives, whatever its what value, triggers connection(); the only message sent
     * is the delayed one from initView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connection();
        }
    };
    private LinearLayout ll_ts;
    private LinearLayout ll_ts_type;
    private TextView tv_ts;
    private TextView tv_ts_type;
    private LinearLayout ll_shy;
    private LinearLayout ll_zhd;
    /**
     * setSP and setEdit use the "shyzhd" file with keys shy, zhd, ts and tstype. pullTypeSP and
     * pullTypeEdit use "pullType", whose "type" string holds the selected alarm codes.
     */
    private SharedPreferences.Editor setEdit;
    private SharedPreferences.Editor pullTypeEdit;
    private SharedPreferences setSP;
    private SharedPreferences pullTypeSP;


    /**
     * Handles the request sent by initData. OkHttp calls these methods off the main thread, so UI
     * work has to go through runOnUiThread, but both posted runnables are empty and the result
     * changes nothing on screen.
     */
    okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            final Activity activity = getActivity();
            if (activity != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // string() reads the whole body and closes it; the text is discarded.
            response.body().string().toString();
            if (mContext != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    };
    /**
     * Used only by unBindForApp. On failure and on success alike it finishes the host activity on
     * the UI thread. If getActivity() returns null after the fragment has detached, the exception
     * is swallowed by the catch.
     */
    okhttp3.Callback mCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                    }
                });
            } catch (Exception e1) {

            }

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            response.body().string().toString();
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                    }
                });
            } catch (Exception e) {

            }

        }
    };
    LinearLayout ll_finish;
    private LinearLayout ll_alarm_info_type;
    LinearLayout ll_speech_setting;
    LinearLayout ll_about;
    /**
     * Holds one single-character code for each selected alarm type. initData fills it from
     * preferences and the adapter's checkboxes change it. It is written back only when the
     * dialog's save button is pressed.
     */
    private ArrayList<String> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        parentView = inflater.inflate(R.layout.fragment_main_f5, container, false);
        //绑定注解初始化空间
        ButterKnife.inject(this, parentView);
        // ButterKnife.inject above only attaches click listeners, so every view field is assigned
        // here. A field left out of these lookups stays null and fails when initView or initData
        // touches it.
        ll_finish = (LinearLayout) parentView.findViewById(R.id.ll_finish);
        ll_shy = (LinearLayout) parentView.findViewById(R.id.ll_shy);
        ll_zhd = (LinearLayout) parentView.findViewById(R.id.ll_zhd);
        ll_ts = (LinearLayout) parentView.findViewById(R.id.ll_ts);
        ll_ts_type = (LinearLayout) parentView.findViewById(R.id.ll_ts_type);
        tv_ts = (TextView) parentView.findViewById(R.id.tv_ts);
        tv_ts_type = (TextView) parentView.findViewById(R.id.tv_ts_type);
        tv_shy = (TextView) parentView.findViewById(R.id.tv_shy);
        tv_zhd = (TextView) parentView.findViewById(R.id.tv_zhd);
        tvSitePeople = (TextView) parentView.findViewById(R.id.tv_site_people);
        tvTotalTime = (TextView) parentView.findViewById(R.id.tv_total_time);
        tv_name = (TextView) parentView.findViewById(R.id.tv_name);
        tv_miehuo = (TextView) parentView.findViewById(R.id.tv_miehuo);
        tv_baojin = (TextView) parentView.findViewById(R.id.tv_baojin);
        tv_score = (TextView) parentView.findViewById(R.id.tv_score);
        tv_scoreNo = (TextView) parentView.findViewById(R.id.tv_scoreNo);
        textView18 = (TextView) parentView.findViewById(R.id.textView18);
        ll_alarm_info_type = (LinearLayout) parentView.findViewById(R.id.ll_alarm_info_type);
        ll_speech_setting = (LinearLayout) parentView.findViewById(R.id.ll_speech_setting);
        ll_about = (LinearLayout) parentView.findViewById(R.id.ll_about);
        // Must be set before initView, which calls mContext.getApplication(); moving it below
        // would dereference null.
        mContext = getActivity();
        initView();
        initData();
        return parentView;
    }

    private void initView() {

        app = ((MyApplication) mContext.getApplication());
        String alias = app.getAlias();
        // Falls back to getName() when the alias is empty or is the literal text "null".
        if (TextUtils.isEmpty(alias) || "null".equals(alias)) {
            tv_name.setText(app.getName());
        } else {
            tv_name.setText(alias);

        }
        hub = app.getHub();
        conn = app.getConn();
        // alltime is a long with default 0, and integer division drops the remainder: 125 displays
        // "2" and anything under 60 displays "0". The catch leaves the text view unchanged on any
        // failure.
        try {
            SharedPreferences allTimeSP = getActivity().getSharedPreferences("pullType", Context.MODE_PRIVATE);
            long alltime = allTimeSP.getLong("alltime", 0);
            tvTotalTime.setText("" + alltime / 60);
        } catch (Exception e) {
        }

        sp = getActivity().getSharedPreferences("signalr", Context.MODE_PRIVATE);
        // Index order must match the codes in list and the count of 11 returned by
        // Adapter.getCount.
        types = new String[11];
        types[0] = "火警";
        types[1] = "故障";
        types[2] = "启动";
        types[3] = "反馈";
        types[4] = "监管"; 
        types[5] = "屏蔽";
        types[6] = "复位";
        types[7] = "开关机";
        types[8] = "水系统";
        types[9] = "电气火灾";
        types[10] = "气体灭火";
        setControlState();
        // The Start request comes first, through setControlState, and connection() runs 1500 ms
        // later via the handler. Nothing checks whether Start has finished by then.
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    private void initData() {
        String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Appends the percent-encoded user name, "/", the login type id, "/" and the ANDROID_ID to
        // Config.getLoginTime. For example, user "a b" with type "2" appends "a%20b/2/" followed
        // by the id.
        String loginTime = new Config(getActivity()).getLoginTime +
                android.net.Uri.encode(app.getUserName()) + "/" + app.getLoginTypeID() + "/" + android_id; // password: OkHttpUtils' Authorization header
        OkHttpUtils.getInstance().getData(getActivity(), loginTime, callback);

        pullTypeSP = getActivity().getSharedPreferences("pullType", Context.MODE_PRIVATE);
        pullTypeEdit = pullTypeSP.edit();
        String type = pullTypeSP.getString("type", "");
        // A missing or empty value is replaced by "0123456789a", which selects all eleven types,
        // and is committed so later reads see it.
        if ("".equals(type)) {
            pullTypeEdit.putString("type", "0123456789a").commit();
            type = "0123456789a";
        }
        list = new ArrayList<>();
        // Splits one character per entry. For example, "13a" becomes ["1","3","a"], which checks
        // positions 1, 3 and 10 in the dialog.
        for (int i = 0; i < type.length(); i++) {
            String s = type.substring(i, i + 1);//获取各个节点
            list.add(s);
        }

        setSP = getActivity().getSharedPreferences("shyzhd", Context.MODE_PRIVATE);
        setEdit = setSP.edit();
        // All four flags default to false. Each label shows 开启 when its flag is false and 关闭 when
        // true, the same mapping the onClick branches apply after a flip.
        boolean shy = setSP.getBoolean("shy", false);
        boolean zhd = setSP.getBoolean("zhd", false);
        boolean ts = setSP.getBoolean("ts", false);
        boolean tstype = setSP.getBoolean("tstype", false);
        if (!shy) {
            tv_shy.setText("开启");
        } else {
            tv_shy.setText("关闭");
        }
        if (!zhd) {
            tv_zhd.setText("开启");
        } else {
            tv_zhd.setText("关闭");
        }
        if (!ts) {
            tv_ts.setText("开启");
        } else {
            tv_ts.setText("关闭");
        }
        if (!tstype) {
            tv_ts_type.setText("百度推送");
        } else {
            tv_ts_type.setText("SignalR推送");
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Every bound id lands here and view.getId() picks the branch.
     */
    @OnClick({R.id.ll_alarm_info_type, R.id.ll18, R.id.ll_ts_type, R.id.ll_ts,
            R.id.ll_shy, R.id.ll_zhd, R.id.ll_feed_back, R.id.ll_about, R.id.ll_finish, R.id.ll_speech_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_alarm_info_type:
                View inflate = View.inflate(getActivity(), R.layout.item_comequip, null);
                // The dialog is created first so getWindow() returns its window. Its width is then
                // set to 150 dp converted to pixels by Util.dip2px, and only then is it shown.
                final android.app.AlertDialog show = new android.app.AlertDialog.Builder(getActivity()).create();
                show.setView(inflate);
                Window window = show.getWindow();
                //通过window拿到layoutParams属性
                WindowManager.LayoutParams params = window.getAttributes();
                //设置宽度
                params.width = Util.dip2px(getActivity(), 150);
                //设置layoutParams属性
                window.setAttributes(params);
                show.show();
                ListView lv_type = (ListView) inflate.findViewById(R.id.lv_type);
                Button btn_clear = (Button) inflate.findViewById(R.id.btn_clear);
                Button btn_save = (Button) inflate.findViewById(R.id.btn_save);
                // The adapter edits the fragment's list directly, so checkbox changes apply
                // immediately. Clear only closes the dialog and leaves those changes in list. Save
                // joins list in its current order and commits it, so ["1","a","5"] saves "1a5".
                Adapter adapter = new Adapter();
                lv_type.setAdapter(adapter);
                btn_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                    }
                });
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = "";
                        for (int j = 0; j < list.size(); j++) {
                            type = type + list.get(j);
                        }
                        pullTypeEdit.putString("type", type).commit();
                        Log.e("TAGaa", "aa " + type);
                        show.dismiss();
                    }
                });
                break;
            case R.id.ll18:
                connection();
                NormalDialogOneBtn();
                break;
            case R.id.ll_ts_type:
                // Commits the opposite of tstype right away. A true value becomes false and sends
                // islogin=1; a false value becomes true and sends islogin=0. tv_ts_type changes
                // only when uploadBaiduDate receives a reply.
                boolean tstype = setSP.getBoolean("tstype", false);
                if (tstype) {
                    setEdit.putBoolean("tstype", false).commit();
                    uploadBaiduDate(1);
                } else {
                    setEdit.putBoolean("tstype", true).commit();
                    uploadBaiduDate(0);
                }

                break;
            case R.id.ll_ts:
                // The ts, shy and zhd branches each read the flag, commit its opposite and set the
                // matching label. For example, ts false becomes true and its label becomes 关闭.
                boolean ts = setSP.getBoolean("ts", false);
                if (ts) {
                    setEdit.putBoolean("ts", false).commit();
                    tv_ts.setText("开启");
                } else {
                    setEdit.putBoolean("ts", true).commit();
                    tv_ts.setText("关闭");
                }
                break;
            case R.id.ll_shy:
                boolean shy = setSP.getBoolean("shy", false);
                if (shy) {
                    setEdit.putBoolean("shy", false).commit();
                    tv_shy.setText("开启");
                } else {
                    setEdit.putBoolean("shy", true).commit();
                    tv_shy.setText("关闭");
                }
                break;
            case R.id.ll_zhd:
                boolean zhd = setSP.getBoolean("zhd", false);
                if (zhd) {
                    setEdit.putBoolean("zhd", false).commit();
                    tv_zhd.setText("开启");
                } else {
                    setEdit.putBoolean("zhd", true).commit();
                    tv_zhd.setText("关闭");
                }
                break;
            case R.id.ll_feed_back:
                //反馈
                Intent intentFeedBack = new Intent(mContext, FeedBackActivity.class);
                // mContext is the host activity captured in onCreateView.
                mContext.startActivity(intentFeedBack);
                break;
            case R.id.ll_about:

                new AlertDialog.Builder(getActivity())
                        .setTitle("关于我们")
                        .setMessage("示例科技集团 \n版本号：2.0 \n网站地址：www.company.example\n电话：000-00000000 \n地址：示例大道100弄")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            // The handler is empty, so pressing the button only closes the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                break;
            case R.id.ll_finish:

                //退出

                new AlertDialog.Builder(getActivity())
                        .setTitle("是否确认退出").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The logout flag is set on the application before unBindForApp runs.
                        // Cancelling leaves everything as it was.
                        app.setLogout(true);
                        unBindForApp();

                    }
                }).setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    /**
     * Sends islogin=0 with the channel id and user id through mCallback, which finishes the
     * activity when the request ends. It then stops conn if present and stops Baidu push work
     * immediately, without waiting for the request, and swallows any exception from either stop.
     */
    private void unBindForApp() {
        String channelId = app.getChannelId();
        String communicationList = new Config(getActivity()).sendAndroidDeviceCmd +
                "YOUR_API_KEY" + "&channelid=" + channelId + "&userid=" + app.getUserID() + "&islogin=0";
        OkHttpUtils.getInstance().getData(getActivity(), communicationList, mCallback);
        try {
            if (conn != null) {
                conn.Stop();
            }

            PushManager.stopWork(getActivity());
        } catch (Exception e) {

        }

    }

    /**
     * State 1 sends islogin=1 and any other value sends 0. When channelId is null no request is
     * sent and the label keeps its text. Failures are ignored.
     */
    private void uploadBaiduDate(final int state) {
        int isLogin;
        if (state == 1) {
            isLogin = 1;
        } else {
            isLogin = 0;
        }
        String channelId = app.getChannelId();
        Log.e("TAG", "" + channelId);
        if (channelId != null) {
            String communicationList = new Config(getActivity()).sendAndroidDeviceCmd +
                    "YOUR_API_KEY" + "&channelid=" + channelId + "&userid=" + app.getUserID() + "&islogin=" + isLogin;
            Log.e("TAaG", "aaa  " + communicationList);
            OkHttpUtils.getInstance().getData(getActivity(), communicationList, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once for the log. getActivity() may be null if the fragment
                    // has left its activity, and the catch swallows that.
                    Log.e("TAaG", "aaa  " + response.body().string().toString());
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Mirrors initData's labels: state 1 matches tstype false, which
                                // shows 百度推送.
                                if (state == 1) {
                                    tv_ts_type.setText("百度推送");
                                } else {
                                    tv_ts_type.setText("SignalR推送");
                                }
                            }
                        });
                    } catch (Exception e) {

                    }

                }
            });
        }

    }

    /**
     * Shows a single-button NormalDialog whose button only dismisses it.
     */
    private void NormalDialogOneBtn() {
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.content("关闭消息推送请点击下方，监控状态需保持开启状态~")
                .btnNum(1).btnText("确定").show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
    }

    private void setControlState() {
        // A null conn means nothing is started; connection() checks hub separately.
        if (null != conn) {
            conn.Start();
        }

    }

    /**
     * Invokes Connect with arguments in the order userID, name, loginTypeID. textView18 shows 已开启
     * whenever OnResult arrives, whatever succeeded says, and 未开启 on error. With a null hub
     * nothing is invoked and the text stays as it was.
     */
    private void connection() {

        HubInvokeCallback callback = new HubInvokeCallback() {
            @Override
            public void OnResult(boolean succeeded, String response) {
                textView18.setText("已开启");
            }

            @Override
            public void OnError(Exception ex) {
                textView18.setText("未开启");
            }
        };
        List<String> args = new ArrayList<>();
        String name = app.getName();
        String loginTypeID = app.getLoginTypeID();
        String userID = app.getUserID();
        app.getLoginUnitID();
        args.add(userID);
        args.add(name);
        args.add(loginTypeID);

        if (null != hub) {
            hub.Invoke("Connect", args, callback);
        }
    }

    /**
     * Draws eleven rows purely from position, types and list, so getItem and getItemId carry no
     * data.
     */
    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Must equal the length of types; a larger count would index past the array in
            // getView.
            return 11;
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
            VH vh = null;
            // Recycles rows. A new row inflates item_type3 and keeps its views in a VH tag, and a
            // reused row takes its VH back from that tag.
            if (convertView == null) {
                vh = new VH();
                convertView = View.inflate(getActivity(), R.layout.item_type3, null);
                vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                convertView.setTag(vh);
            } else {
                vh = (VH) convertView.getTag();
            }
            vh.tv_type.setText(types[position]);
            // The tag is set before setChecked, so on a recycled row the listener still attached
            // from the old position reads the new position. Because setChecked applies the state
            // list already holds, that listener's add or remove leaves list unchanged.
            vh.checkBox.setTag(position);
            if (position == 10) {
                if (list.contains("a")) {
                    vh.checkBox.setChecked(true);
                } else {
                    vh.checkBox.setChecked(false);
                }
            } else {
                if (list.contains("" + position)) {
                    vh.checkBox.setChecked(true);
                } else {
                    vh.checkBox.setChecked(false);
                }
            }
            // Reads the position from the tag instead of capturing it. It adds a code only when
            // absent, so checking position 4 twice still stores "4" once, and position 10 maps to
            // "a".
            vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Integer tag = (Integer) buttonView.getTag();
                    if (tag == 10) {
                        if (isChecked) {
                            if (!list.contains("a")) {
                                list.add("a");
                            }

                        } else {
                            // ArrayList.remove(Object) removes only the first equal entry, and the
                            // check below removes a second copy if there is one.
                            list.remove("a");
                            if (list.contains("a")) {
                                list.remove("a");
                            }
                        }
                    } else {
                        if (isChecked) {
                            if (!list.contains("" + tag)) {
                                list.add("" + tag);
                            }

                        } else {
                            list.remove("" + tag);
                            if (list.contains("" + tag)) {
                                list.remove("" + tag);
                            }
                        }
                    }
                }
            });
            return convertView;
        }


    }

    /**
     * Holds one row's two views, so getView skips findViewById on reused rows.
     */
    class VH {
        CheckBox checkBox;
        TextView tv_type;
    }
}
