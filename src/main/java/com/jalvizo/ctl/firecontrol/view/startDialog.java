/*
 * Wraps an AlertDialog that shows a fixed tip text and an animated image. The constructor only
 * builds the dialog. show() and dismiss() start and stop both the window and the animation, and
 * either can be called repeatedly without harm.
 */
package com.jalvizo.ctl.firecontrol.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.R;

/**
 * 处理数据显示弹框
 *
 */
public class startDialog {

	private AnimationDrawable animationDrawable;
	AlertDialog dialog;
	private boolean touchcancelable = false;
	private Context context;

	public startDialog(Context con) {
		context = con;
		showDialog();
	}

	public void showDialog() {
		dialog = new AlertDialog.Builder(context).create();
		View mWindow = View.inflate(context, R.layout.doinb_dialog, null);
		dialog.setView(mWindow);
		TextView v = (TextView) mWindow.findViewById(R.id.d_tip);
		ImageView iv = (ImageView) mWindow.findViewById(R.id.iv);
		v.setText("处理数据中...");
		iv.setImageResource(R.drawable.prepross);
		dialog.setCanceledOnTouchOutside(false);
		// Assumes the image resource is an animation list. Otherwise this cast throws while the
		// object is being constructed.
		animationDrawable = (AnimationDrawable) iv.getDrawable();
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
		if (animationDrawable != null) {
			animationDrawable.start();
		}

	}

	public void dismiss() {
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	/**
	 * This controls back-key cancelling only. Outside touches stay disabled by showDialog, and the
	 * stored field is not read anywhere else in this class.
	 */
	public void setTouchcancelable(boolean touchcancelable) {
		this.touchcancelable = touchcancelable;
		dialog.setCancelable(touchcancelable);
	}
}
