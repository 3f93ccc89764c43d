/*
 * Tests the QR scanner screens: CaptureActivity reading a code from camera preview frames, and
 * HandinputActivity taking a typed code. Camera permission is granted before each test so the
 * capture screen can open its camera. The first test calls the surface callbacks itself, then
 * feeds frames built by frame through the shadow camera. The second passes the hand-input result
 * back into the capture screen to check what it returns to its own caller.
 */
package com.jalvizo.ctl.firecontrol;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.ericssonlabs.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.activity.CaptureActivity;
import com.zxing.activity.HandinputActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner hands back a read QR code, or a typed one, as MainActivity.onActivityResult reads them. */
public class TilesScanTest extends AppTest {

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** A preview frame (NV21) of the camera's preview size showing a QR code of text. */
    static byte[] frame(String text, Camera.Size size) throws Exception {
        // NV21 holds a full-size luma plane followed by interleaved chroma at quarter resolution,
        // so a frame takes 1.5 bytes a pixel: a 640×480 preview needs 460800 bytes.
        byte[] f = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, which keeps the frame grey; the luma bytes are overwritten below.
        Arrays.fill(f, (byte) 128);
        // The code is square with the preview height as its side, so in a landscape preview it
        // fits the shorter side.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // Only the first width×height bytes, the luma plane, are written: set modules get 16 and
        // all else, including columns past the code, gets 235, the video-range black and white.
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++)
                f[y * size.width + x] = x < m.getWidth() && m.get(x, y) ? (byte) 16 : (byte) 235;
        return f;
    }

    @Test
    public void qrCodeReadFromThePreviewIsReturned() throws Exception {
        CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // The test calls surfaceCreated itself before reading the camera field, and the camera is
        // expected to be previewing afterwards.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        assertTrue(shadowOf(camera).isPreviewing());

        // A blank frame of the right size holds no code, so the screen must keep scanning.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame("440301000001-01", size));

        assertTrue(capture.isFinishing());
        // A successful read finishes the screen and releases the camera.
        assertTrue(shadowOf(camera).isReleased());
        ShadowActivity s = shadowOf(capture);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertEquals("440301000001-01", s.getResultIntent().getExtras().getString("result"));
    }

    @Test
    public void typedCodeIsReturnedWithResultCode1() {
        CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
        capture.findViewById(R.id.btn_input).performClick();
        ShadowActivity.IntentForResult started = shadowOf(capture).getNextStartedActivityForResult();
        HandinputActivity input = Robolectric.buildActivity(HandinputActivity.class, started.intent).setup().get();
        ((EditText) input.findViewById(R.id.editText_input)).setText(" 440301000002-01 ");
        // The spaces typed around the code must be gone from the returned result.
        input.findViewById(R.id.btn_sure).performClick();
        assertTrue(input.isFinishing());

        // The hand-input result is fed back to the capture screen, which passes it on with result
        // code 1 under result_input instead of result.
        shadowOf(capture).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertTrue(capture.isFinishing());
        assertEquals(1, shadowOf(capture).getResultCode());
        assertEquals("440301000002-01", shadowOf(capture).getResultIntent().getExtras().getString("result_input"));
    }
}
