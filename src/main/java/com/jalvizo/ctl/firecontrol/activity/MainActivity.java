/*
 * Runs the app's main screen: a five-page ViewPager with a bottom tab bar, a left SlidingMenu
 * hosting LeftMenuFragment, and a DragLayout whose six filter entries set a type on the first
 * page's AllF1Fragment. onCreate depends on its call order: initView creates the views and an
 * empty adapter, initData reads the login ids and starts a Volley request, setUpView fills the
 * adapter and the parallel tab arrays, and only then can setListener and setChangeColor use them.
 * It also starts SendTimeService, which onDestroy stops, and reports the push channel and the
 * stored usage time to the server. A result for request code 1 starts a RequestHttpGet whose reply
 * reaches handler, which opens SheBeiInfomationActivity. The back key opens a dialog that either
 * unbinds push and finishes after the server answers, or moves the task to the background.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.android.pushservice.PushManager;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.adapter.MainFragmentPagerAdapter;
import com.jalvizo.ctl.firecontrol.bean.CountBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.fragment.LeftMenuFragment;
import com.jalvizo.ctl.firecontrol.fragment.Main_f1;
import com.jalvizo.ctl.firecontrol.fragment.Main_f2;
import com.jalvizo.ctl.firecontrol.fragment.Main_f3;
import com.jalvizo.ctl.firecontrol.fragment.Main_f4;
import com.jalvizo.ctl.firecontrol.fragment.Main_f5;
import com.jalvizo.ctl.firecontrol.pager.AllF1Fragment;
import com.jalvizo.ctl.firecontrol.service.SendTimeService;
import com.jalvizo.ctl.firecontrol.utils.DensityUtil;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpGet;
import com.jalvizo.ctl.firecontrol.utils.StatusBarUtils;
import com.jalvizo.ctl.firecontrol.utils.Utils;
import com.jalvizo.ctl.firecontrol.view.DragLayout;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.bralabex.SignalA.Hubs.HubConnection;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends FragmentActivity implements View.OnClickListener{
    private MyApplication app;
    private LinearLayout ll_main_bg;
    private SlidingMenu slidingMenu;
    private ViewPager main_viewpager;
    private ImageButton imgBtn_main_f1;
    private ImageButton imgBtn_main_f2;
    private ImageButton imgBtn_main_f3;
    private ImageButton imgBtn_main_f4;
    private ImageButton imgBtn_main_f5;
    private TextView tv_main_f1;
    private TextView tv_main_f2;
    private TextView tv_main_f3;
    private TextView tv_main_f4;
    private TextView tv_main_f5;

    private LinearLayout ll_main_f1;
    private LinearLayout ll_main_f2;
    private LinearLayout ll_main_f3;
    private LinearLayout ll_main_f4;
    private LinearLayout ll_main_f5;
    /**
     * Index (0 to 4) of the page shown; written by tab clicks and by the page-change listener, and
     * read by setChangeColor to pick which tab to highlight.
     */
    private int currentPageIndex=0;
    private MainFragmentPagerAdapter adapter;
    /**
     * imgBtnArray, tvArray, res_selected and res_unselected are parallel arrays indexed by page
     * position, so they must keep the same length and order as the fragments added in setUpView.
     */
    private ImageButton[] imgBtnArray;
    private TextView[] tvArray;
    private int[] res_selected;
    private int[] res_unselected;
    /**
     * Kept so tab clicks can read its tab position and getALLF1Fragment can reach its inner pager.
     */
    private Main_f1 main_f1;
    private DragLayout mDragLayout;
    boolean leftMenu;
    private RequestQueue mQueue;
    private LinearLayout ll0;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private LinearLayout ll5;
    private Gson gson;
    /**
     * Filled asynchronously by getDataFormVolley, so it is null until the first response parses.
     */
    private CountBean countBean;
    private String loginUnitID;
    private String loginTypeID;
    private String qrCodeString;
    private String inputString;
    /**
     * Records which value handler sends as "code": -1 after a scanned result (qrCodeString), 1
     * after a typed one (inputString).
     */
    int tag=0;


    /**
     * Kept so onDestroy stops the same service that onCreate started.
     */
    private Intent intent_service;

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.bg_bar);
        setContentView(R.layout.activity_main);

        // slidingmenu
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        // Swipes over the content never open the menu; every setTouchModeAbove call in this class
        // keeps it at TOUCHMODE_NONE.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setMenu(R.layout.left);
        // 200dp converted to pixels stays visible of the content while the menu is open.
        slidingMenu.setBehindOffset(DensityUtil.dip2px(this,200));
        slidingMenu.setFadeDegree(0.35f);
        // SLIDING_CONTENT wraps the activity's content view, so this has to follow setContentView.
        slidingMenu.attachToActivity(this,SlidingMenu.SLIDING_CONTENT);
        // The "left" tag is how getLeftMenuFragment finds this fragment later; commit runs
        // asynchronously, so the fragment is not findable on this same line.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_left_menu,new LeftMenuFragment(),"left").commit();

        // Order matters: initView creates the adapter and views, setUpView fills the arrays that
        // setChangeColor loops over, and setListener needs the ViewPager.
        initView();
        initData();
        setUpView();
        setListener();
        setChangeColor();
        main_viewpager.setCurrentItem(currentPageIndex);

        intent_service=new Intent(this,SendTimeService.class);
        startService(intent_service);

        // Looks up ll0 to ll5 after the menu layout is attached, so the whole hierarchy is
        // searchable through findViewById.
        initLeftMenu();

        uploadBaiduDate();
        uploadLoginTime();


    }

    /**
     * 初始化左滑的控件
     */
    private void initLeftMenu() {
         ll0 = (LinearLayout) findViewById(R.id.ll0);
         ll1 = (LinearLayout) findViewById(R.id.ll1);
         ll2 = (LinearLayout) findViewById(R.id.ll2);
         ll3 = (LinearLayout) findViewById(R.id.ll3);
         ll4 = (LinearLayout) findViewById(R.id.ll4);
         ll5 = (LinearLayout) findViewById(R.id.ll5);
        // Each row gets its own listener instance, and each instance handles all six ids through
        // its switch.
        ll0.setOnClickListener(new MyOnClickListener());
        ll1.setOnClickListener(new MyOnClickListener());
        ll2.setOnClickListener(new MyOnClickListener());
        ll3.setOnClickListener(new MyOnClickListener());
        ll4.setOnClickListener(new MyOnClickListener());
        ll5.setOnClickListener(new MyOnClickListener());
    }

    /**
     * 获取登陆的用户id,和Type
     */
    private void initData() {

        gson = new Gson();
        app = (MyApplication) this.getApplication();

        loginUnitID = app.getLoginUnitID();
        loginTypeID = app.getLoginTypeID();
        // Clears the flag that the exit dialog sets to true before unbinding.
        app.setLogout(false);
        getDataFormVolley();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取左滑Fragment
     * @return
     */
    public LeftMenuFragment getLeftMenuFragment() {
        // findFragmentByTag returns null when no fragment carries the tag, for example before the
        // transaction from onCreate has run.
        LeftMenuFragment leftMenuFragment = (LeftMenuFragment) getSupportFragmentManager().findFragmentByTag("left");
        return leftMenuFragment;
    }

    /**
     * 最后到的全部Fragment
     * @return
     */
    public AllF1Fragment getALLF1Fragment(){
        AllF1Fragment basePager = main_f1.getBasePager();
        Log.e("TAG",""+basePager);
        return basePager;
    }
    /**
     * 获取左滑的数据
     */
    private void getDataFormVolley() {
        // Every branch for "1" to "5" builds the same URL, base + type + "/" + unit id; for type
        // "2" and unit "15" that gives base + "2/15". Any other loginTypeID leaves alltype null.
        String alltype=null;
        if("1".equals(loginTypeID)){
            alltype= new Config(this).getUnitIdentifyType+loginTypeID+"/"+app.getLoginUnitID();
        }else if("2".equals(loginTypeID)){
            alltype= new Config(this).getUnitIdentifyType+loginTypeID+"/"+app.getLoginUnitID();

        }else if("3".equals(loginTypeID)){
            alltype= new Config(this).getUnitIdentifyType+loginTypeID+"/"+app.getLoginUnitID();
        }else if("4".equals(loginTypeID)){
            alltype= new Config(this).getUnitIdentifyType+loginTypeID+"/"+app.getLoginUnitID();
        }else if("5".equals(loginTypeID)){
            alltype= new Config(this).getUnitIdentifyType+loginTypeID+"/"+app.getLoginUnitID();
        }

        // Volley delivers onResponse on the main thread, so assigning countBean here does not race
        // with UI code.
        StringRequest request = new StringRequest(Request.Method.GET, alltype, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("TAG","s==="+s);
                // Each response replaces countBean. Errors are ignored, so after a failed request
                // or a body that is not JSON, such as an error page, countBean keeps its previous
                // value, or null.
                try {
                    countBean = gson.fromJson(s, CountBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }){
            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decodes the body as UTF-8 whatever charset the headers give, whereas
                // StringRequest's default parser uses the header charset and falls back to
                // ISO-8859-1.
                com.android.volley.Response response1 = null;
                try {
                    String str = new String(response.data, "utf-8");
                    // parseCacheHeaders builds the cache entry from the response headers, so
                    // caching still follows the server's directives.
                    response1 = com.android.volley.Response.success(str,
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    response1 = super.parseNetworkResponse(response);
                }
                return response1;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Charset", "UTF-8");
                map.put("Content-Type", "application/json");
                return map;
            }
        };
        // A new RequestQueue is built for each call and kept in mQueue.
        mQueue = Volley.newRequestQueue(this);
        mQueue.add(request);
    }

    private void initView() {

        //侧拉布局
        mDragLayout = (DragLayout) findViewById(R.id.dl);
        // Starts closed; MyOnClickListener closes it again after each filter choice.
        mDragLayout.setStatus(DragLayout.Status.Close);

        main_viewpager = (ViewPager) findViewById(R.id.main_viewpager);
        // Created with no data; setUpView supplies the fragment list and notifies the adapter.
        adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), null);
        main_viewpager.setAdapter(adapter);

        ll_main_f1 = (LinearLayout) findViewById(R.id.ll_main_f1);
        ll_main_f2 = (LinearLayout) findViewById(R.id.ll_main_f2);
        ll_main_f3 = (LinearLayout) findViewById(R.id.ll_main_f3);
        ll_main_f4 = (LinearLayout) findViewById(R.id.ll_main_f4);
        ll_main_f5 = (LinearLayout) findViewById(R.id.ll_main_f5);

        imgBtn_main_f1 = (ImageButton) findViewById(R.id.imgBtn_main_f1);
        imgBtn_main_f2 = (ImageButton) findViewById(R.id.imgBtn_main_f2);
        imgBtn_main_f3 = (ImageButton) findViewById(R.id.imgBtn_main_f3);
        imgBtn_main_f4 = (ImageButton) findViewById(R.id.imgBtn_main_f4);
        imgBtn_main_f5 = (ImageButton) findViewById(R.id.imgBtn_main_f5);

        tv_main_f1 = (TextView) findViewById(R.id.tv_main_f1);
        tv_main_f2 = (TextView) findViewById(R.id.tv_main_f2);
        tv_main_f3 = (TextView) findViewById(R.id.tv_main_f3);
        tv_main_f4 = (TextView) findViewById(R.id.tv_main_f4);
        tv_main_f5 = (TextView) findViewById(R.id.tv_main_f5);

        // Assigned here because NormalDialogCustomAttr passes mBasIn to the exit dialog's
        // showAnim.
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();

    }

    /**添加到viewpager*/
    private void setUpView() {
        ArrayList<Fragment> datas = new ArrayList<>();

         main_f1 = new Main_f1();
        // main_f1 receives the menu and drag layout before it is handed to the adapter, so it has
        // them when it builds its views.
        main_f1.setSlidingMenu(slidingMenu);
        main_f1.setDragLayout(mDragLayout);
        datas.add(main_f1);
        datas.add(new Main_f2());
        datas.add(new Main_f3());
        datas.add(new Main_f4());
        datas.add(new Main_f5());
        // The order of datas fixes page indexes 0 to 4, which onClick, onPageSelected and the tab
        // arrays all assume.
        adapter.setDatas(datas);
        adapter.notifyDataSetChanged();

        imgBtnArray = new ImageButton[]{imgBtn_main_f1, imgBtn_main_f2, imgBtn_main_f3, imgBtn_main_f4, imgBtn_main_f5};
        tvArray = new TextView[]{tv_main_f1, tv_main_f2, tv_main_f3, tv_main_f4, tv_main_f5};

        // Index 2 uses R.mipmap.btn_main_f3 in both arrays, so the middle icon looks the same
        // either way and only its text color changes.
        res_unselected = new int[]{R.mipmap.btn_main_f1_normal, R.mipmap.btn_main_f2_normal, R.mipmap.btn_main_f3,R.mipmap.btn_main_f4_normal, R.mipmap.btn_main_f5_normal};
        res_selected = new int[]{R.mipmap.btn_main_f1_press, R.mipmap.btn_main_f2_press, R.mipmap.btn_main_f3,R.mipmap.btn_main_f4_press, R.mipmap.btn_main_f5_press};
    }

    private void setListener() {
        ll_main_f1.setOnClickListener(this);
        ll_main_f2.setOnClickListener(this);
        ll_main_f3.setOnClickListener(this);
        ll_main_f4.setOnClickListener(this);
        ll_main_f5.setOnClickListener(this);

        // Keeps currentPageIndex and the tab colors in step when the user swipes instead of
        // tapping a tab.
        main_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPageIndex = i;

                setChangeColor();

                // Every branch sets TOUCHMODE_NONE, so the sliding menu's touch mode is the same
                // on all pages.
                if(i==0){

                    int tabLayoutPosition = main_f1.getTabLayoutPosition();

                    if(tabLayoutPosition==0){
                        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                    }else{
                        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                    }

                }else{
                    slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                }

                // Pages 1 and 3 get a white status bar, the rest bg_bar; swiping to index 3, for
                // example, turns it white.
                if(i==1||i==3){
                    StatusBarUtils.setWindowStatusBarColor(MainActivity.this,R.color.c_ffffff);
                }else{
                    StatusBarUtils.setWindowStatusBarColor(MainActivity.this,R.color.bg_bar);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void setChangeColor() {

        // With currentPageIndex 2, tab 2 gets res_selected[2] and font_main_blue, and tabs 0, 1, 3
        // and 4 get their unselected drawable and font_main_gray.
        for (int i = 0; i < imgBtnArray.length; i++) {
            if (i == currentPageIndex) {
                imgBtnArray[i].setBackgroundResource(res_selected[i]);
                tvArray[i].setTextColor(getResources().getColor(R.color.font_main_blue));
            } else {
                imgBtnArray[i].setBackgroundResource(res_unselected[i]);
                tvArray[i].setTextColor(getResources().getColor(R.color.font_main_gray));
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Maps each tab container to its page index; colors are not set here but by
        // onPageSelected, which ViewPager calls when setCurrentItem changes the page.
        switch (view.getId()){
            case R.id.ll_main_f1:

                currentPageIndex = 0;
                int tabLayoutPosition = main_f1.getTabLayoutPosition();

                if(tabLayoutPosition==0){
                    slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                }else{
                    slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                }

                break;
            case R.id.ll_main_f2:

                currentPageIndex = 1;
                slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

                break;
            case R.id.ll_main_f3:

                currentPageIndex = 2;
                slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

                break;
            case R.id.ll_main_f4:
                currentPageIndex = 3;
                slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                break;
            case R.id.ll_main_f5:

                currentPageIndex = 4;
                slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

                break;
            default:break;
        }
        // Runs for every click, including the default case, where currentPageIndex keeps its old
        // value.
        main_viewpager.setCurrentItem(currentPageIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Session length since login: 150,000 ms gives timeOut 150 seconds and min 2, since the
        // divisions are integer.
        long time1 = app.getLongLoginTime();
        Date date = new Date();
        long time2 = date.getTime();
        long timeIn = time2 - time1;

        long timeOut = timeIn / 1000;

        long min = timeOut / 60;

        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Stops the service started in onCreate, using the same intent.
        stopService(intent_service);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接受二维码的值

        String url ="";

        // Request code 1 has two result codes: RESULT_OK carries a scanned value under "result"
        // and is queried with "0/", and result code 1 carries a typed value under "result_input"
        // and is queried with "1/".
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                qrCodeString = data.getExtras().getString("result");
                Log.e("qrCodeString", qrCodeString);

                url = new Config(this).getItemDetailInfo+"0/"+qrCodeString;
                tag=-1;

                // RequestHttpGet is given handler, and its reply is handled there as what == 1.
                RequestHttpGet httpGet=new RequestHttpGet(MainActivity.this,handler,url);
                httpGet.start();
            }
            if(resultCode==1){
                inputString = data.getExtras().getString("result_input");
                Log.e("qrCodeString",inputString);

                url = new Config(this).getItemDetailInfo+"1/"+inputString;
                tag=1;
                RequestHttpGet httpGet=new RequestHttpGet(MainActivity.this,handler,url);
                httpGet.start();
            }


        }


    }

    /**监听返回键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PackageManager pm = getPackageManager();
        ResolveInfo homeInfo =
                pm.resolveActivity(new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME), 0);
        // Returning true consumes the back key so the activity is not finished; the exit dialog
        // decides what happens. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            NormalDialogCustomAttr();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK and ignores ActivityNotFoundException and SecurityException, so
     * a missing or forbidden target has no effect.
     */
    private void startActivitySafely(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

        } catch (SecurityException e) {

        }
    }

    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    private void NormalDialogCustomAttr() {
        PackageManager pm = getPackageManager();
        ResolveInfo homeInfo =
                pm.resolveActivity(new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME), 0);

        // The first button logs out and the second keeps the app running in the background; their
        // handlers are set below in the same order.
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#383838"))//
                .cornerRadius(5)//
                .content("是否确定退出程序?")//
                .contentGravity(Gravity.CENTER)//
                .contentTextColor(Color.parseColor("#ffffff"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnText("退出登录", "后台运行")//
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))//
                .btnPressColor(Color.parseColor("#2B2B2B"))//
                .widthScale(0.85f)//
                .showAnim(mBasIn)//
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The flag is set before unBindForApp; the activity finishes later, from
                        // mCallback, once the server call completes or fails.
                        app.setLogout(true);
                        dialog.dismiss();
                        unBindForApp();

                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Keeps this activity alive and only hides the task, so the session and
                        // service keep running.
                        moveTaskToBack(true);
                        dialog.dismiss();
                    }
                }
        );

    }

    /**
     * 取消百度推送
     */
    private void unBindForApp() {

        // Tells the server this device has logged out (islogin=0), then stops the hub connection,
        // stores stopts=1 in the "shyzhd" preferences and stops Baidu push; any exception from
        // those last steps is caught and ignored.
        String channelId = app.getChannelId();
        app.getTSUserId();
        final String url = new Config(this).sendAndroidDeviceCmd + "YOUR_BAIDU_PUSH_API_KEY&channelid=" + channelId + "&userid=" + app.getUserID() + "&islogin=0";
        // The activity finishes only through mCallback, whether the request succeeds or fails.
        OkHttpUtils.getInstance().getData(MainActivity.this, url, mCallback);

        try {
            HubConnection conn = app.getConn();
            if (conn != null) {
                conn.Stop();
            }

            // apply() writes the preference asynchronously.
            MainActivity.this.getSharedPreferences("shyzhd", MODE_PRIVATE).edit().putInt("stopts", 1).apply();
            PushManager.stopWork(MainActivity.this);
        } catch (Exception e) {

        }


    }


    /**
     * Both outcomes finish the activity, and runOnUiThread moves finish() from OkHttp's callback
     * thread to the main thread.
     */
    okhttp3.Callback mCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.finish();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Reading the body with string() consumes and closes it before the activity finishes.
            Log.e("TAaG", "aaa  "+response.body().string().toString());
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.finish();
                }
            });
        }
    };

    /**
     * 页面加载后上传相关参数，方便后台进行推送
     */
    private void uploadBaiduDate() {

        // "tstype" true in "shyzhd" sends islogin=0, false or missing sends 1.
        int loginType = 0;  //0代表设置百度推送，1表示不设置推送
        boolean pushstate = MainActivity.this.getSharedPreferences("shyzhd", MODE_PRIVATE).getBoolean("tstype", false);
        if (pushstate) {
            loginType = 0;
        } else {
            loginType = 1;
        }

        String channelId = app.getChannelId();
        // With no channel id nothing is uploaded.
        if (channelId != null) {

            String url = new Config(MainActivity.this).sendAndroidDeviceCmd + "YOUR_BAIDU_PUSH_API_KEY&channelid=" + channelId + "&userid=" + app.getUserID() + "&islogin=" + loginType;
            Log.e("TAaG", "aaa  "+url);
            OkHttpUtils.getInstance().getData(MainActivity.this, url, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Closing the response releases its connection without reading the body.
                    response.close();
                }
            });

        }
    }

    /**
     * 上传用户停留在app上的时间
     */
    private void uploadLoginTime() {

        //获取用户总的操作时间
        SharedPreferences pullType = getSharedPreferences("pullType", MODE_PRIVATE);
        // Defaults to 0 when no total has been stored yet.
        long alltime = pullType.getLong("alltime", 0);

        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Sends the user id, the device's ANDROID_ID as token, and the stored total as usetime.
        String url = new Config(this).updateMobileUseTime + app.getUserID() + "&token=" + androidId + "&usetime=" + alltime;

        Log.e("timeaaa",""+url);

        OkHttpUtils.getInstance().getData(this, url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String str = response.body().string().toString();//服务器返回的值
                Log.e("timeaaa", "aaa" + str);
            }
        });
    }

    /**处理查询的的返回的结果*/
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case 1:

                    String str = (String) msg.obj;
                    Utils.log("s"+"     "+str);
                    Intent intent = new Intent(MainActivity.this, SheBeiInfomationActivity.class);
                    intent.putExtra("data",str);
                    // tag tells which input produced the query: -1 sends the scanned value,
                    // anything else the typed one.
                    if(tag==-1){
                        intent.putExtra("code",qrCodeString);
                    }else{
                        intent.putExtra("code",inputString);
                    }
                    startActivity(intent);


                    break;
            }
        }
    };


    /**
     * Each filter row click takes the current AllF1Fragment, sets type 0 to 5 from ll0 to ll5 and
     * shows a toast, then closes the drag layout and clears the app's left-menu flag.
     */
    private class MyOnClickListener implements View.OnClickListener{
        private AllF1Fragment allf1Fragment;
        @Override
        public void onClick(View view) {
            // Looked up again on every click rather than stored once, so the fragment held by
            // main_f1 at that moment is the one updated.
            allf1Fragment = getALLF1Fragment();
            switch (view.getId()) {
                case R.id.ll1:
                    Toast.makeText(MainActivity.this, "火警", Toast.LENGTH_SHORT).show();
                    allf1Fragment.setType(1);
                    break;
                case R.id.ll2:
                    Toast.makeText(MainActivity.this, "故障", Toast.LENGTH_SHORT).show();
                    allf1Fragment.setType(2);
                    break;
                case R.id.ll3:
                    Toast.makeText(MainActivity.this, "启动", Toast.LENGTH_SHORT).show();
                    allf1Fragment.setType(3);
                    break;
                case R.id.ll4:
                    Toast.makeText(MainActivity.this, "复位", Toast.LENGTH_SHORT).show();
                    allf1Fragment.setType(4);
                    break;
                case R.id.ll5:
                    Toast.makeText(MainActivity.this, "其他", Toast.LENGTH_SHORT).show();
                    allf1Fragment.setType(5);
                    break;
                case R.id.ll0:
                    Toast.makeText(MainActivity.this, "全部", Toast.LENGTH_SHORT).show();
                    allf1Fragment.setType(0);
                    break;
            }
            // Runs after every id, including any not matched by the switch.
            mDragLayout.close();
            app.setLeftMenuTag(false);
        }
    }
}
