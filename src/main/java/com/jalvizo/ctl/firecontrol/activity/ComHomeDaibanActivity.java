/*
 * Shows the activity_com_home_daiban layout and does nothing more: it looks up no views and loads
 * no data.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalvizo.ctl.firecontrol.R;

public class ComHomeDaibanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_home_daiban);
    }
}
