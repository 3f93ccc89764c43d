/*
 * Only sets activity_peixun2_flush as its content view; it reads no intent extras and attaches no
 * listeners in code.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalvizo.ctl.firecontrol.R;

/**
 * 培训页面二
 */
public class Peixun2FlushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixun2_flush);
    }
}
