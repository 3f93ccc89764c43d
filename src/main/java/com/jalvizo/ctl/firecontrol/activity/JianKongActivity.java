/*
 * Shows the activity_jian_kong layout, with no data loading, listeners or other state of its own.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalvizo.ctl.firecontrol.R;

public class JianKongActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jian_kong);
    }
}
