/*
 * Shows an alert screen with the title, the message from the s4 extra and the point from the s1
 * extra, and the OK button closes it.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;

/**
 * 功能：收到推送报警时弹出的【报警提示】窗口（半透明主题），显示报警类型、消息和点位。
 */
public class TransparentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_s4 = (TextView) findViewById(R.id.tv_s4);
        TextView tv_s1 = (TextView) findViewById(R.id.tv_s1);
        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_s4.setText(getIntent().getStringExtra("s4"));
        // A missing s1 shows as 点位：null, because concatenation turns null into the text null,
        // while a missing title or s4 shows as empty text.
        tv_s1.setText("点位：" + getIntent().getStringExtra("s1"));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
