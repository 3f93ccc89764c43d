/*
 * Edits two server addresses, each an IP and a port, kept in the private preferences file
 * serverIP. On start the saved values fill the four fields; OK writes all four back and closes,
 * while back and cancel close without saving. The first pair of fields is bound by annotation
 * injection, and the second pair by findViewById.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalvizo.ctl.firecontrol.R;

public class ServerIPActivity extends AppCompatActivity {

    /**
     * Left without private so the injector can assign the field directly.
     */
    @InjectView(R.id.include_head_tv_left)
    TextView includeHeadTvLeft;
    @InjectView(R.id.include_head_title)
    TextView includeHeadTitle;
    @InjectView(R.id.et_ip)
    EditText etIp;
    @InjectView(R.id.et_port)
    EditText etPort;
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;
    private EditText et_ip2;
    private EditText et_port2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_ip);
        // Must follow setContentView, since injection looks up views in the content just set.
        ButterKnife.inject(this);

        initView();
    }

    private void initView() {

        et_ip2 = (EditText) findViewById(R.id.et_ip2);
        et_port2 = (EditText) findViewById(R.id.et_port2);

        includeHeadTvLeft.setText("返回");
        includeHeadTitle.setText("服务器IP及端口设置");

        preferences = getSharedPreferences("serverIP", Context.MODE_PRIVATE);
        // One editor is kept for the activity's lifetime and used when OK is pressed.
        edit = preferences.edit();

        String ip = preferences.getString("ip", null);
        String port = preferences.getString("port", null);
        String ip2 = preferences.getString("ip2", null);
        String port2 = preferences.getString("port2", null);


        // A key never saved reads as null and leaves the field with its layout text; a saved empty
        // string is written back into the field as empty.
        if (ip != null) {
            etIp.setText(ip);
        }

        if (port != null) {
            etPort.setText(port);
        }

        if (ip2 != null) {
            et_ip2.setText(ip2);
        }

        if (port2 != null) {
            et_port2.setText(port2);
        }


    }


    /**
     * Back and cancel both just close the screen and discard the edits.
     */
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

                // Text is stored as typed, with no format check. An empty field saves an empty
                // string, not null; only an empty second IP takes the first IP instead.
                String host = etIp.getText().toString();
                String port = etPort.getText().toString();

                String host2 = et_ip2.getText().toString();
                String port2 = et_port2.getText().toString();
                // 第二服务器 IP 未填写时使用第一服务器的 IP
                if (host2.isEmpty()) {
                    host2 = host;
                }

                edit.putString("ip", host);
                edit.putString("port", port);

                edit.putString("ip2", host2);
                edit.putString("port2", port2);

                Log.e("TAGv", host + port);
                Log.e("TAGv", host2 + port2);
                // commit writes synchronously before finish, so the next screen that reads
                // serverIP sees the new values.
                edit.commit();

                finish();

                break;
        }
    }


}
