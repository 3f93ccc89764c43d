/*
 * Tests the device screen that opens for a typed code, the report screen that sends a repair
 * request with photos, and the device's history. openDevice fetches the device's details over
 * HTTP, just as the main screen would, and passes the body to SheBeiInfomationActivity. photo
 * writes real JPEG files that are fed back as the picker's result. Native graphics mode makes
 * Bitmap.compress produce real bytes to upload, and pick selects a row in a type dialog.
 */
package com.jalvizo.ctl.firecontrol;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import com.jalvizo.ctl.firecontrol.activity.HistoryActivity;
import com.jalvizo.ctl.firecontrol.activity.HistroyInfoActivity;
import com.jalvizo.ctl.firecontrol.activity.SheBeiInfomationActivity;
import com.jalvizo.ctl.firecontrol.activity.ShebeiInfoShenqingActivity;
import com.jalvizo.ctl.firecontrol.commom.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import firestub.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Device lookup: a report with two photos reaches the device's history. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TilesDeviceTest extends TilesTest {

    /** The device screen as MainActivity opens it for a typed code: GetItemDetailInfo/1/{code}'s body in "data". */
    static SheBeiInfomationActivity openDevice(String code) throws Exception {
        // For code "440301000001-01" the URL is Config's getItemDetailInfo followed by
        // "1/440301000001-01". It is fetched on the test thread, so no looper is involved.
        String url = new Config(RuntimeEnvironment.getApplication()).getItemDetailInfo + "1/" + code;
        String body;
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read and decoded as UTF-8 into the "data" extra.
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SheBeiInfomationActivity.class)
                .putExtra("data", body).putExtra("code", code);
        return Robolectric.buildActivity(SheBeiInfomationActivity.class, i).setup().get();
    }

    static String photo(String name, int color) throws Exception {
        // A solid 160×120 image in one colour, so each file is small and its content is known.
        Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 90, written into the application's cache directory.
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /** Picks row i of the type dialog a button opened. */
    void pick(int i) {
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lv_type);
        // The click goes through the list's shadow, so the dialog's item listener runs as if the
        // row was tapped.
        shadowOf(lv).performItemClick(i);
    }

    @Test
    public void reportWithTwoPhotosReachesTheHistory() throws Exception {
        login("admin");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SheBeiInfomationActivity device = openDevice("440301000001-01");
        assertEquals("火灾报警主机", text(device, R.id.tv3));
        assertEquals("华强大厦", text(device, R.id.tv2));

        device.findViewById(R.id.btn_shenqing).performClick();
        ShebeiInfoShenqingActivity report = next(device, ShebeiInfoShenqingActivity.class);
        report.findViewById(R.id.btn1).performClick();
        pick(0);
        assertEquals("申请维修", text(report, R.id.btn1));
        report.findViewById(R.id.btn4).performClick();
        pick(2);
        assertEquals("探测器故障", text(report, R.id.btn4));
        type(report, R.id.tv5, "3楼探测器报故障");
        type(report, R.id.tv7, "3楼东侧走廊");
        report.findViewById(R.id.btn_uppic).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(report).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("a.jpg", Color.RED));
        paths.add(photo("b.jpg", Color.BLUE));
        // RESULT_OK with a "select_result" path list is how the picked photos reach the report,
        // and the grid then shows one cell per path.
        shadowOf(report).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals(2, ((android.widget.GridView) report.findViewById(R.id.gv_pic)).getAdapter().getCount());

        // The header's right button submits the report. The screen finishes only after the photos
        // and the report have been sent.
        report.findViewById(R.id.icclude_head_ll_right).performClick();
        waitUntil(report::isFinishing);
        // The newest repair in the store is the one just submitted.
        Store.Repair r = server.store().repairs.get(server.store().repairs.size() - 1);
        assertEquals("0", r.status);
        assertEquals("探测器故障", r.applyType);
        assertEquals("3楼东侧走廊", r.specificPosition);
        assertEquals(2, r.photos.size());
        // Each photo is uploaded exactly once.
        assertEquals(2, server.store().uploads.size());

        device.findViewById(R.id.btn_hestroy).performClick();
        HistoryActivity history = next(device, HistoryActivity.class);
        ListView lv = history.findViewById(R.id.lv_content);
        waitUntil(() -> lv.getAdapter() != null);
        // The device history lists two entries, and the new report is the first row.
        assertEquals(2, lv.getAdapter().getCount());
        // The first row's texts, joined by commas, are the new repair's code and "申请".
        assertEquals(r.code + ",申请", String.join(",", row(lv, 0)));
        shadowOf(lv).performItemClick(0);
        HistroyInfoActivity info = next(history, HistroyInfoActivity.class);
        assertEquals("3楼探测器报故障", text(info, R.id.tv7));
        // The detail screen shows the photo count as "2张".
        assertEquals("2张", text(info, R.id.tv9));
    }

    @Test
    public void submitPressedAgainDuringTheUploadsSendsEachPhotoOnce() throws Exception {
        login("admin");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SheBeiInfomationActivity device = openDevice("440301000001-01");
        device.findViewById(R.id.btn_shenqing).performClick();
        ShebeiInfoShenqingActivity report = next(device, ShebeiInfoShenqingActivity.class);
        report.findViewById(R.id.btn_uppic).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(report).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("a.jpg", Color.RED));
        paths.add(photo("b.jpg", Color.BLUE));
        paths.add(photo("c.jpg", Color.GREEN));
        shadowOf(report).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));

        report.findViewById(R.id.icclude_head_ll_right).performClick();
        // The second photo is on its way once the first one's reply has been handled.
        waitUntil(() -> server.store().uploads.size() >= 2);
        // A second submit during the uploads must not send anything again, so the report ends with
        // three photos and three uploads, not more.
        report.findViewById(R.id.icclude_head_ll_right).performClick();
        waitUntil(report::isFinishing);
        Store.Repair r = server.store().repairs.get(server.store().repairs.size() - 1);
        assertEquals(3, r.photos.size());
        assertEquals(3, server.store().uploads.size());
    }

    @Test
    public void historyOpensFromADeviceScreenWithoutData() {
        login("admin");
        // Built with no extras, the device screen still opens its history.
        SheBeiInfomationActivity device = Robolectric.setupActivity(SheBeiInfomationActivity.class);
        device.findViewById(R.id.btn_hestroy).performClick();
        next(device, HistoryActivity.class);
        // An error page in place of the device's data.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SheBeiInfomationActivity.class)
                .putExtra("data", "<html><body>服务暂不可用</body></html>").putExtra("code", "440301000001-01");
        device = Robolectric.buildActivity(SheBeiInfomationActivity.class, i).setup().get();
        device.findViewById(R.id.btn_hestroy).performClick();
        next(device, HistoryActivity.class);
    }
}
