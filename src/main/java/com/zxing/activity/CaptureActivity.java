/*
 * Scans QR codes from the camera preview and returns the first decoded text to the caller. Opening
 * the camera needs both the camera permission and a created preview surface. initCamera is
 * therefore tried from onResume, surfaceCreated and the permission result, and it returns early
 * unless both hold and no camera is open. Every preview frame goes to a QRCodeReader. Frames
 * without a code throw and are ignored, and the first success closes the camera and finishes.
 * onPause always closes the camera, so it is released whenever the screen leaves the foreground.
 */
package com.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.ericssonlabs.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫描二维码page: previews the camera and decodes its frames. A read code is returned with
 * RESULT_OK under "result"; a code typed in HandinputActivity is returned with result code 1
 * under "result_input".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Request codes that tell the manual-input screen apart from the camera permission request.
	 */
	private static final int REQUEST_INPUT = 2;
	private static final int REQUEST_CAMERA = 3;
	private SurfaceView preview_view;
	private Button btn_input;
	private Camera camera;
	private Camera.Size size;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed. initCamera is only reached with a
	 * live surface because setPreviewDisplay needs one.
	 */
	private boolean hasSurface;
	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		preview_view = (SurfaceView) findViewById(R.id.preview_view);
		btn_input = (Button) findViewById(R.id.btn_input);// 手动输入
		btn_input.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(CaptureActivity.this, HandinputActivity.class), REQUEST_INPUT);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
		}
		SurfaceHolder holder = preview_view.getHolder();
		// A surface that survived the pause lets the camera open at once. Otherwise the callback
		// opens it when surfaceCreated fires.
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	private void initCamera(SurfaceHolder holder) {
		if (camera != null || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// This only rotates what is displayed; the bytes passed to onPreviewFrame keep the
			// sensor's orientation.
			camera.setDisplayOrientation(90);
			// Kept so onPreviewFrame knows the width and height of each raw frame.
			size = camera.getParameters().getPreviewSize();
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Log.e("CaptureActivity", "" + e);
			// Any failure releases the half-opened camera and nulls it, so a later initCamera can
			// try again.
			closeCamera();
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is removed before stopping, so no frame reaches onPreviewFrame after
			// release.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		try {
			// Takes the whole frame as a luminance plane of size.width × size.height. The default
			// preview format stores those Y bytes first, so no crop or conversion is done.
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false))));
			// Closed before finishing so that no later frame can decode a second result.
			closeCamera();
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// 这一帧没有二维码
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_INPUT && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("result_input", data.getStringExtra("input_data"));
			// Result code 1 instead of RESULT_OK, with a different extra key, lets the caller tell
			// typed input from a scan.
			setResult(1, intent);
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_CAMERA && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED && hasSurface) {
			initCamera(preview_view.getHolder());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a second callback for the same surface opening twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume registers the callback and waits for a new surface.
		hasSurface = false;
	}
}
