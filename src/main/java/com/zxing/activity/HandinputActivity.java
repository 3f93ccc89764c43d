/*
 * A screen for typing a code by hand: on confirm, a non-blank trimmed entry goes back to the
 * caller as the "input_data" extra with RESULT_OK, while a blank entry shows a prompt and keeps
 * the screen open.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ericssonlabs.R;

/**
 * 手动输入page
 * 
 * 
 */
public class HandinputActivity extends Activity {

	private Button btn_sure;
	private EditText editText_input;
	private TextView tv_title;
	private String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acitvity_handinput);
		// Views are looked up first because initData uses them.
		initView();
		initData();
	}

	private void initView() {
		btn_sure = (Button) findViewById(R.id.btn_sure);// 确定
		editText_input = (EditText) findViewById(R.id.editText_input);// 手动录入框
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	private void initData() {
		tv_title.setText("二维码编号");
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input empty, so "  " becomes "" and shows the
				// prompt.
				result = editText_input.getText().toString().trim();
				if (result.equals("") || result == null) {
					Toast.makeText(HandinputActivity.this, "请输入编号", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("input_data", result);
					// The caller reads this in onActivityResult.
					setResult(RESULT_OK, intent);
					HandinputActivity.this.finish();
				}
			}
		});

	}

}
