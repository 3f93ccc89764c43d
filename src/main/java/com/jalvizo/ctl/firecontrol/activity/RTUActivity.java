/*
 * Shows a remote device page in a WebView at an address built from a configured base, the owner
 * code and the device number passed in the launch intent. JavaScript is turned on, and an object
 * is exposed to the page under the name bridge before the page loads. The title back area closes
 * the screen.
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
import android.widget.LinearLayout;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.commom.Config;

public class RTUActivity extends Activity {

    private LinearLayout ll_com_title_back;
    private WebView webview;
    private String ownerCode;
    private int deviceno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtu);

        webview = (WebView) findViewById(R.id.webview);
        ll_com_title_back = (LinearLayout) findViewById(R.id.ll_com_title_back);


        WebSettings settings = webview.getSettings();
        //使用 setJavaScriptEnabled 方法来设置是否支持 JavaScript 本地交互
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);

        // A wide viewport with overview mode scales the page to fit the screen width on first
        // load.
        settings.setUseWideViewPort(true);
        // 加载正常尺寸
        settings.setLoadWithOverviewMode(true);

        //设置 WebViewClient
        webview.setWebViewClient(new MyWebViewClient());
        // Registered before loadUrl so the page sees window.bridge from its first load;
        // clickCollect is the only method it exposes.
        webview.addJavascriptInterface(new DiaoyongHtml5(), "bridge");

        Intent intent = getIntent();
        ownerCode = intent.getStringExtra("ownerCode");
        // -1 marks a missing device number and goes into the URL as it is.
        deviceno = intent.getIntExtra("deviceno", -1);

        setUrl();

        ll_com_title_back.setOnClickListener(new MyOnClickListener());
    }

    private void setUrl() {

        // Example: ownerCode "A7" and deviceno 12 give the base followed by
        // /RTU/BrowseRTU?ownerCode=A7&deviceIndex=3&deviceNo=12. deviceIndex is always 3 here, and
        // a null ownerCode is written as the text null.
        webview.loadUrl(new Config(this).BrowseRTU + "/RTU/BrowseRTU?ownerCode=" + ownerCode + "&deviceIndex=3&deviceNo=" + deviceno);
        Log.e("TAGaaa", "aaa  " + new Config(this).BrowseRTU + "/RTU/BrowseRTU?ownerCode=" + ownerCode + "&deviceIndex=3&deviceNo=" + deviceno);
    }


    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class DiaoyongHtml5 {
        /**
         * Page JavaScript calls this as bridge.clickCollect(); the call runs on a WebView
         * background thread, not the UI thread.
         */
        @JavascriptInterface
        public void clickCollect() {
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }
}
