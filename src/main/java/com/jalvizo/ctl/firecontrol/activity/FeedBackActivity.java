/*
 * Collects a suggestion and a phone number and sends them to the server as a GET request. initView
 * reads the user name from the application, creates the shared Volley queue on first use and reads
 * the server ip from the "serverIP" preferences. onClick checks that both fields are filled before
 * calling sendRequest. sendRequest URL-encodes both values, appends ip, user name, suggestion and
 * phone as path segments to config.insertAdvice, and closes the screen once the server answers.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.commom.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 功能：【用户反馈】界面。
 */
public class FeedBackActivity extends AppCompatActivity {

    @InjectView(R.id.include_head_tv_left)
    TextView includeHeadTvLeft;
    @InjectView(R.id.include_head_title)
    TextView includeHeadTitle;
    @InjectView(R.id.et_suggestion)
    EditText etSuggestion;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    private FeedBackActivity mContext;
    private MyApplication app;
    private String userName;
    /** One queue for every opening of the screen, so its dispatcher threads start only once. */
    private static RequestQueue mQueue;
    private SharedPreferences preferences;
    private String ip;
    private String suggestion;
    private String phone;
    private String encodedSuggestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        mContext = this;
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        includeHeadTvLeft.setText("返回");
        includeHeadTitle.setText("意见反馈");
        app =(MyApplication) getApplication();
        userName=app.getUserName();

        // The queue is built with the application context because it is static and outlives each
        // activity instance.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(getApplicationContext());
        }
        //从sp中获取ip
         preferences = getSharedPreferences("serverIP", MODE_PRIVATE);
         // Yields an empty string when no ip was saved, which leaves that segment empty in the
         // request URL.
         ip = preferences.getString("ip", "");
    }


    @OnClick({R.id.include_head_ll_left, R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_head_ll_left:
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                suggestion = etSuggestion.getText().toString();
                phone = etPhone.getText().toString();
                // Only exactly empty input is refused; a field holding just spaces passes.
                if (suggestion.equals("")){
                    Toast.makeText(mContext, "请填写建议内容", Toast.LENGTH_SHORT).show();
                }else if (phone.equals("")){
                    Toast.makeText(mContext, "请填写联系电话", Toast.LENGTH_SHORT).show();
                }else {
                    sendRequest();
                }

                break;
        }
    }

    private void sendRequest() {
        try {
            // 在发往服务器前，需要对包含中文的字符串进行编码
            encodedSuggestion = URLEncoder.encode(suggestion, "UTF-8");
            phone = URLEncoder.encode(phone, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Config config = new Config(this);
        String userFeedBack = config.insertAdvice + ip + "/" + userName + "/" + encodedSuggestion + "/" + phone;
        StringRequest request = new StringRequest(userFeedBack, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any successful response closes the screen; its body is only logged.
                Log.e("FeedBackActivity",response);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the screen stays open with the inputs intact, so the user can tap ok
                // again.
                Toast.makeText(mContext, "服务器故障，请联系工作人员", Toast.LENGTH_SHORT).show();
            }
        });
        // Volley runs the request off the main thread and delivers either listener back on the
        // main thread.
        mQueue.add(request);
    }
}
