/*
 * Only inflates the activity_peixun1_word layout as its screen; it reads no extras and registers
 * no listeners in code.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalvizo.ctl.firecontrol.R;

/**
 * 培训第一页
 */
public class Peixun1WordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixun1_word);
    }
}
