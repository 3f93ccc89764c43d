/*
 * Checks the typed user name and password and sends them as path segments of a GET request on a
 * background thread. The reply comes back on the main thread through the handler. A successful
 * reply fills the login fields of MyApplication, stores the credentials in the "login"
 * preferences, starts push work and two services, then opens MainActivity and closes this screen.
 * The login button stays disabled while a request is in flight, and every reply turns it back on,
 * success or failure.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.service.MonitorService;
import com.jalvizo.ctl.firecontrol.service.StartupService;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpGet;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 登录：Getsdusers/{name}/{password}，成功后保存用户信息、开启推送并进入主界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private EditText et_name;
    private EditText et_password;
    private Button btn_login;
    private TextView tv_server;
    private MyApplication app;
    private String name;
    private String password;

    /**
     * what为1时obj是服务器返回的用户信息，其它为网络错误
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            btn_login.setEnabled(true);
            if (msg.what != 1) {
                Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject user = new JSONObject((String) msg.obj);
                // The flag is compared as text; optString turns both a JSON boolean true and the
                // string "true" into "true", so either passes, while a missing flag fails.
                if ("true".equals(user.optString("isSuccess"))) {
                    loginSuccess(user);
                } else {
                    // Shows the server's message, or a default text when the reply has none.
                    Toast.makeText(LoginActivity.this, user.optString("message", "用户名或密码错误"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        app = (MyApplication) getApplication();
        et_name = (EditText) findViewById(R.id.et_name);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_server = (TextView) findViewById(R.id.tv_server);
        btn_login.setOnClickListener(this);
        tv_server.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_server:
                startActivity(new Intent(this, ServerIPActivity.class));
                break;
        }
    }

    private void login() {
        name = et_name.getText().toString().trim();
        password = et_password.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String path;
        try {
            // Each part is URL-encoded so that a slash or space cannot split or break the path;
            // for example, "a b" becomes "a+b".
            path = new Config(this).getsdusers + URLEncoder.encode(name, "UTF-8") + "/" + URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not reached in
            // practice; if it were, nothing would be sent and the button would stay enabled.
            return;
        }
        // The button is disabled before the request starts, so a second tap cannot send a
        // duplicate login; the handler turns it back on.
        btn_login.setEnabled(false);
        new RequestHttpGet(this, handler, path).start();
    }

    private void loginSuccess(JSONObject user) {
        Date now = new Date();
        app.setName(name);
        app.setPsw(password);
        // Uses the typed name when the reply has no userName.
        app.setUserName(user.optString("userName", name));
        app.setUserID(user.optString("userID"));
        app.setLoginUnitID(user.optString("unitID"));
        app.setLoginTypeID(user.optString("typeID"));
        app.setAlias(user.optString("alias"));
        // The millisecond time and its formatted text both come from the same Date, so they always
        // agree.
        app.setLongLoginTime(now.getTime());
        app.setLoginTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        getSharedPreferences("login", MODE_PRIVATE).edit()
                .putString("name", name).putString("password", password).apply();

        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, "YOUR_BAIDU_PUSH_API_KEY");
        startService(new Intent(this, StartupService.class));
        startService(new Intent(this, MonitorService.class));

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
