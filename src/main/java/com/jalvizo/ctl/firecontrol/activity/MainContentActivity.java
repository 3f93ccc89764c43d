/*
 * Shows the details of one alarm entry and offers a web page and a camera screen for it. The entry
 * is taken from the shared static MainF1Bean.list at the index given by the "position" intent
 * extra. onCreate calls initView, initData and setLisenter in that order. The text views must be
 * found before initData fills them, and the cached ownercode, reserve and alarmSourcedesc must be
 * set before any click reads them. The WebView stays empty until tv_open is tapped, and tv_load is
 * visible from each page start to its finish.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.MainF1Bean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.test.demo.DemoActivity;

public class MainContentActivity extends Activity {

    private WebView webview;
    private MyApplication app;
    /**
     * Index into MainF1Bean.list, read once in initData; it is 0 when the launching intent has no
     * "position" extra.
     */
    private int position;
    private Intent intent;
    private ImageView iv;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv_load, tv_open;
    private LinearLayout icclude_head_ll_right, ll_com_title_back;
    /**
     * Cached from the selected entry: alarmSourcedesc decides whether the camera screen can open,
     * and ownercode and reserve become parts of the page URL.
     */
    private String alarmSourcedesc;
    private String ownercode;
    private String reserve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_content);
        initView();
        initData();
        setLisenter();

    }

    private void initView() {
        icclude_head_ll_right = (LinearLayout) findViewById(R.id.icclude_head_ll_right);
        ll_com_title_back = (LinearLayout) findViewById(R.id.ll_com_title_back);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv_load = (TextView) findViewById(R.id.tv_load);
        tv_open = (TextView) findViewById(R.id.tv_open);
        webview = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for the loaded page to run scripts and to call the bridge object
        // registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);// 大视图模式
        // The custom client toggles tv_load around each page load; setting a WebViewClient also
        // keeps navigation inside this WebView instead of handing links to a browser.
        webview.setWebViewClient(new MyWebViewClient());
        // Page scripts reach DiaoyongHtml5 under the global name bridge, and only its
        // @JavascriptInterface methods are callable from the page.
        webview.addJavascriptInterface(new DiaoyongHtml5(), "bridge");
    }

    private void initData() {
        intent = getIntent();
        position = intent.getIntExtra("position", 0);
        app = (MyApplication) getApplication();
        // Every read goes through MainF1Bean.list.get(position), so position must be a valid index
        // when this activity starts; for example, position 2 needs at least three entries.
        tv1.setText(MainF1Bean.list.get(position).getOwnername());
        // chooseType turns the raw status code into a label, and a code it does not list yields
        // null.
        tv2.setText(chooseType(MainF1Bean.list.get(position).getAlarmStatus()));
        tv3.setText(MainF1Bean.list.get(position).getAlarmDevicedesc());
        tv4.setText(MainF1Bean.list.get(position).getTime());
        tv5.setText(MainF1Bean.list.get(position).getAlarmWheredesc());

        alarmSourcedesc = MainF1Bean.list.get(position).getAlarmSourcedesc();
        tv7.setText(alarmSourcedesc);
        ownercode = MainF1Bean.list.get(position).getOwnercode();
        reserve = MainF1Bean.list.get(position).getReserve();

        if (MainF1Bean.list.get(position).isIsdeal()) {
            tv6.setText("已处理");
        } else {
            tv6.setText("未处理");
        }

    }

    private void setUrl() {
        // The URL is Config.Html followed by ownercode, then a partcode parameter carrying
        // reserve, then fixed key and pwd parameters; a null ownercode or reserve is concatenated
        // as the text "null".
        webview.loadUrl(new Config(this).Html + ownercode + "&partcode=" + reserve + "&key=&pwd=");
        Log.e("TAGaa", "aa " + new Config(this).Html + ownercode + "&partcode=" + reserve + "&key=&pwd=");
    }

    /*
    * 判断告警类型
    * */

    String chooseType(String alarmStatus) {
        // Maps the status code string to its label by exact string match; codes not listed, such
        // as "9" or "29", leave type null, and that null is returned. A null alarmStatus throws
        // NullPointerException, since a switch on a String calls hashCode on it.
        String type = null;
        switch (alarmStatus) {
            case "1":
                type = "火警";
                break;
            case "2":
                type = "故障";
                break;
            case "3":
                type = "启动";
                break;
            case "4":
                type = "反馈";
                break;
            case "5":
                type = "监管";
                break;
            case "6":
                type = "屏蔽";
                break;
            case "7":
                type = "恢复";
                break;
            case "8":
                type = "复位";
                break;
            case "11":
                type = "火警恢复";
                break;
            case "12":
                type = "故障恢复";
                break;
            case "13":
                type = "停止";
                break;
            case "14":
                type = "反馈撤销";
                break;
            case "15":
                type = "监管撤销";
                break;
            case "16":
                type = "屏蔽撤销";
                break;
            case "20":
                type = "消音";
                break;
            case "21":
                type = "火警清除";
                break;
            case "22":
                type = "自动火警有人";
                break;
            case "23":
                type = "自动火警超时";
                break;
            case "24":
                type = "自动火警无人";
                break;
            case "25":
                type = "确认火警";
                break;
            case "26":
                type = "紧急火警";
                break;
            case "27":
                type = "预警";
                break;
            case "28":
                type = "报警";
                break;
            case "30":
                type = "传输装置开机";
                break;
            case "31":
                type = "传输装置关机";
                break;
            case "32":
                type = "控制器开机";
                break;
            case "33":
                type = "控制器关机";
                break;
            case "34":
                type = "RTU开机";
                break;
            case "35":
                type = "RTU关机";
                break;
            case "100":
                type = "未定义";
                break;
            case "200":
                type = "水系统异常";
                break;
            case "201":
                type = "水系统恢复";
                break;
            case "300":
                type = "电气火灾异常";
                break;
            case "301":
                type = "电气火灾恢复";
                break;
            case "400":
                type = "用户传输装置";
                break;
            case "500":
                type = "气体灭火异常";
                break;
            case "501":
                type = "气体灭火恢复";
                break;
            case "600":
                type = "上线";
                break;
            case "601":
                type = "离线";
                break;
            case "700":
                type = "电梯求助";
                break;
            case "810":
                type = "测试";
                break;
            case "811":
                type = "报备";
                break;
            case "812":
                type = "关注";
                break;
            case "813":
                type = "所有报警信息";
                break;
        }
        return type;
    }

    private void setLisenter() {
        // Each view gets its own listener instance, which holds no state and dispatches on the
        // clicked view's id.
        ll_com_title_back.setOnClickListener(new MyOnClickListener());
        icclude_head_ll_right.setOnClickListener(new MyOnClickListener());
        tv_open.setOnClickListener(new MyOnClickListener());
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_com_title_back:
                    finish();
                    break;
                case R.id.icclude_head_ll_right:
                    // A null description and one missing any of the three marker substrings both
                    // end in the same toast, so the camera screen opens only when all three
                    // appear.
                    if (alarmSourcedesc == null) {
                        Toast.makeText(MainContentActivity.this, "没有安装摄像监控", Toast.LENGTH_SHORT).show();
                    } else {
                        if (alarmSourcedesc.contains("主机") && alarmSourcedesc.contains("回路") && alarmSourcedesc.contains("节点")) {
                            // This local intent shadows the field of the same name; DemoActivity
                            // receives the owner code and the full description as extras.
                            Intent intent = new Intent(MainContentActivity.this, DemoActivity.class);
                            intent.putExtra("ownerCode", ownercode);
                            intent.putExtra("alarmSourcedesc", alarmSourcedesc);
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainContentActivity.this, "没有安装摄像监控", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.tv_open:
                    // The page is loaded on demand, and each tap calls loadUrl again.
                    setUrl();
                    break;
            }
        }
    }

    /**
     * Registered as bridge in initView; clickCollect is the entry point page JavaScript can call.
     */
    private class DiaoyongHtml5 {

        @JavascriptInterface
        public void clickCollect() {
        }
    }

    /**
     * Shows tv_load when a page starts loading and hides it when loading finishes, so the label
     * covers each load started by setUrl.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            tv_load.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            tv_load.setVisibility(View.VISIBLE);
        }
    }
}
