// Stand-in for the camera-monitoring viewer (a device, not rebuilt): shows the unit code and alarm
// source it was opened for and says that no camera is attached here.
package com.test.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DemoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.addView(line("单位编码：" + getIntent().getStringExtra("ownerCode")));
        root.addView(line("报警来源：" + getIntent().getStringExtra("alarmSourcedesc")));
        root.addView(line("此处没有连接摄像头"));
        setContentView(root);
    }

    private TextView line(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(0, 8, 0, 8);
        return view;
    }
}
