/*
 * Covers the statistics tab (ll_main_f2) and the monitoring tab (ll_main_f3), plus two ways that a
 * typed device code leads to the device screen. Each test logs in through StartTest.start,
 * switches tab and polls views that fill in once the server replies. rows turns a list's adapter
 * rows into strings so whole rows can be compared. month drives the month dialog's two pickers and
 * then runs the query. Some tests point the "port2" preference at the stub's web port so replies
 * fail, then point it back to check that the screen recovers.
 */
package com.jalvizo.ctl.firecontrol;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.CompanyMainActivity;
import com.jalvizo.ctl.firecontrol.activity.SheBeiInfomationActivity;
import com.jalvizo.ctl.firecontrol.activity.UnitFireAlarmActivity;
import com.jalvizo.ctl.firecontrol.fragment.Main_f3;
import com.zxing.activity.CaptureActivity;
import com.zxing.activity.HandinputActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import firestub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The statistics and monitoring tabs. */
public class StartTabsTest extends StartTest {

    /**
     * The tab click switches fragments. idle drains the main looper so the tab's views exist
     * before anyone reads them.
     */
    private void start(String user, int tab) {
        start(user);
        main.findViewById(tab).performClick();
        idle();
    }

    private String text(int id) {
        // The search starts at the decor view, so ids inside the tab fragments are found too.
        return text(main.getWindow().getDecorView(), id);
    }

    /** The rows of a statistics list, each as its four texts joined by "|". */
    private List<String> rows(int listId) {
        List<String> l = new ArrayList<>();
        ListView lv = (ListView) main.findViewById(listId);
        // Each row is built fresh through getView(i, null, lv), so rows that are scrolled out of
        // view are included. A missing list or adapter gives an empty list rather than an
        // exception, which lets waitUntil keep polling. For example, the texts "序号：1", "1.火灾报警主机",
        // "1" and "1" become "序号：1|1.火灾报警主机|1|1".
        for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            ViewGroup v = (ViewGroup) lv.getAdapter().getView(i, null, lv);
            StringBuilder b = new StringBuilder();
            // Every child is cast to TextView, so a row that holds any other kind of view would
            // throw here.
            for (int c = 0; c < v.getChildCount(); c++) b.append(c == 0 ? "" : "|").append(((TextView) v.getChildAt(c)).getText());
            l.add(b.toString());
        }
        return l;
    }

    /** Picks a month in the month dialog and runs the query. */
    private void month(int year, int month) {
        main.findViewById(R.id.but_showDate).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The first NumberPicker is found depth-first. Its parent holds the year picker at index 0
        // and the month picker at index 1.
        ViewGroup pickers = (ViewGroup) ((NumberPicker) find(d.getWindow().getDecorView())).getParent();
        ((NumberPicker) pickers.getChildAt(0)).setValue(year);
        ((NumberPicker) pickers.getChildAt(1)).setValue(month);
        // OK applies the chosen month to the label, and idle runs anything posted by that click.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The label is not zero-padded: March 2025 shows as "2025-3".
        assertEquals(year + "-" + month, text(R.id.showDate));
        // but_downDate sends the query for the shown month. Results arrive later, so callers poll.
        main.findViewById(R.id.but_downDate).performClick();
    }

    /**
     * The same depth-first walk as a text search, but it stops at the first NumberPicker.
     */
    private static View find(View v) {
        if (v instanceof NumberPicker) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void bothStatisticsListsForAMonth() {
        // li sees 海岸城购物中心 (4) and 蛇口港仓库 (5); in 2025-3 unit 4 has 3 of 4 alarms handled
        // and its fire panel (1 of its 2 devices) had a fault
        alarm("440301000004", "1", "2025-03-02T10:00:00", true);
        alarm("440301000004", "1", "2025-03-09T10:00:00", true);
        alarm("440301000004", "2", "2025-03-20T10:00:00", true);
        // The unhandled alarm at 23:00 on the 31st counts in March, while the next one at midnight
        // on April 1 falls outside it, so both ends of the month are tested.
        alarm("440301000004", "2", "2025-03-31T23:00:00", false);
        alarm("440301000004", "1", "2025-04-01T00:00:00", false);
        start("li", R.id.ll_main_f2);

        // devices first: those of the units registered by the month's end
        waitUntil(() -> rows(R.id.lv_content).size() == 4);
        // The total shown matches the four device rows.
        assertEquals("总数：4", text(R.id.tv_geshu));
        assertEquals("序号：1|1.火灾报警主机|1|1", rows(R.id.lv_content).get(0));
        // A month long before any data gives no devices, and the tab reports this in its loading
        // view rather than as a row.
        month(2015, 5);
        waitUntil(() -> "没有数据".equals(text(main.findViewById(R.id.framelayout_main_f2), R.id.tv_loading)));

        // The unit list lives in the same tab, and idle lets the switch take effect before
        // polling.
        main.findViewById(R.id.btn_main_f2_unity).performClick();
        idle();
        waitUntil(() -> rows(R.id.lv_listview).size() == 2);
        month(2025, 3);
        // The list already holds two rows from the default month, so the wait keys on the new
        // percentages instead of on the row count.
        waitUntil(() -> rows(R.id.lv_listview).get(0).endsWith("|75.00%|50.00%"));
        assertEquals("1.南山区消防大队|海岸城购物中心|75.00%|50.00%", rows(R.id.lv_listview).get(0));
        // The second unit has no March alarms and shows 100.00% in both columns.
        assertEquals("2.南山区消防大队|蛇口港仓库|100.00%|100.00%", rows(R.id.lv_listview).get(1));

        ListView lv = (ListView) main.findViewById(R.id.lv_listview);
        // Position 1 is the second row, so the started screen must receive that unit's owner code.
        lv.performItemClick(null, 1, 0);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyMainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("440301000005", i.getStringExtra("ownerCode"));
    }

    @Test
    public void statisticsPageByTen() {
        // The first page lists ten devices.
        start("admin", R.id.ll_main_f2);
        waitUntil(() -> "总数：10".equals(text(R.id.tv_geshu)));
        // Pulling up at the list's end loads the next page, and the total moves from 10 to 12.
        pullUp(main.findViewById(R.id.refresh), (ListView) main.findViewById(R.id.lv_content));
        waitUntil(() -> "总数：12".equals(text(R.id.tv_geshu)));
        // Index 11 is the twelfth row, so numbering carries on across pages.
        assertEquals("序号：12|12.用户信息传输装置RTU|0|3", rows(R.id.lv_content).get(11));
    }

    @Test
    public void aLoadMoreAnsweredByAnErrorPageIsAskedAgain() {
        start("admin", R.id.ll_main_f2);
        waitUntil(() -> "总数：10".equals(text(R.id.tv_geshu)));
        // S2's requests reach the page server, which answers them with a 404 page
        main.getSharedPreferences("serverIP", 0).edit().putString("port2", "" + StubServer.WEB_PORT).commit();
        pullUp(main.findViewById(R.id.refresh), (ListView) main.findViewById(R.id.lv_content));
        // The failure shows in the tab's loading view, and the count stays at ten.
        waitUntil(() -> "加载数据失败".equals(text(main.findViewById(R.id.framelayout_main_f2), R.id.tv_loading)));
        // With the port restored, the same pull asks for the page again, and the count reaches 12,
        // so the failed page was not counted as loaded.
        main.getSharedPreferences("serverIP", 0).edit().putString("port2", "" + StubServer.S2_PORT).commit();
        pullUp(main.findViewById(R.id.refresh), (ListView) main.findViewById(R.id.lv_content));
        waitUntil(() -> "总数：12".equals(text(R.id.tv_geshu)));
    }

    @Test
    public void monitoringTabCounts() {
        start("li", R.id.ll_main_f3);
        // 1 of 2 units and 2 of 4 devices online
        waitUntil(() -> "2".equals(text(R.id.tv_f3_all_unit)));
        assertEquals("1", text(R.id.tv_f3_online_unit));
        assertEquals("2", text(R.id.tv_f3_online_device));
        assertEquals("4", text(R.id.tv_f3_all_device));
        // badges: fire 1 (unit 4), fault 1 and shut down 1 (unit 5), supervised 1 (unit 4); the rest hidden
        waitUntil(() -> main.findViewById(R.id.btn_main_f3_firealarmunit_count1).getVisibility() == View.VISIBLE);
        assertEquals("1", text(R.id.btn_main_f3_firealarmunit_count1));
        assertEquals("1", text(R.id.btn_unit_breakdown_count1));
        assertEquals("1", text(R.id.btn_unit_poweroff_count1));
        assertEquals("1", text(R.id.btn_unit_keypoint_count1));
        // A category with no entries hides its badge rather than showing 0.
        assertEquals(View.GONE, main.findViewById(R.id.btn_unit_shield_count1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_unit_test_count1).getVisibility());

        main.findViewById(R.id.imgbtn_unit_shield1).performClick();
        // An empty category shows a toast instead of opening a list.
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.imgbtn_unit_fire1).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(UnitFireAlarmActivity.class.getName(), i.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra would fail this check.
        assertEquals(1, i.getIntExtra("position", 0));
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() {
        start("li", R.id.ll_main_f3);
        waitUntil(() -> main.findViewById(R.id.btn_main_f3_firealarmunit_count1).getVisibility() == View.VISIBLE);
        // from here on the S2 address answers 404 with a plain-text body
        main.getSharedPreferences("serverIP", 0).edit().putString("port2", "" + StubServer.WEB_PORT).commit();
        // The Main_f3 fragment's root view is the refresh layout that the pull drives.
        ViewGroup refresh = (ViewGroup) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Main_f3).findFirst().get().getView();
        // A positive dy pulls downward, which starts a refresh that now gets the failing reply.
        pull(refresh, 300);
        View spinner = refresh.getChildAt(1); // the layout's refresh spinner, after its content
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        // The failed refresh leaves the earlier badge count in place.
        assertEquals("1", text(R.id.btn_main_f3_firealarmunit_count1));
    }

    @Test
    public void typedDeviceCodeFromTheScannerOpensTheDevice() {
        start("admin", R.id.ll_main_f4);
        // With eqname and eqpw already saved, the tile click leads to an activity started for a
        // result, which the next line waits for.
        main.getSharedPreferences("login", 0).edit().putString("eqname", "jf_admin").putString("eqpw", "jf123456").commit();
        main.findViewById(R.id.ll_f41).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // A start for a result is also recorded among the plain started activities, so it is
        // drained here and the later peek sees only the device screen.
        shadowOf(main).getNextStartedActivity();

        // The typed code is handed back as the scanner's result under "result_input". MainActivity
        // then looks the code up and starts the device screen once the server answers.
        shadowOf(main).receiveResult(scan, 1, new Intent().putExtra("result_input", "440301000002-01"));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent device = shadowOf(main).getNextStartedActivity();
        assertEquals(SheBeiInfomationActivity.class.getName(), device.getComponent().getClassName());
        SheBeiInfomationActivity a = Robolectric.buildActivity(SheBeiInfomationActivity.class, device).setup().get();
        // The device screen shows the typed code in tv1, so the lookup used that code.
        assertEquals("440301000002-01", text(a.getWindow().getDecorView(), R.id.tv1));
    }

    @Test
    public void monitoringScanOpensTheTypedDevice() {
        start("admin", R.id.ll_main_f3);
        // The camera permission is granted first, so the scan click starts CaptureActivity with
        // request code 1.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.ll_main_f3_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, scan.requestCode);
        shadowOf(main).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The manual input button starts HandinputActivity for a result, instead of scanning.
        capture.findViewById(com.ericssonlabs.R.id.btn_input).performClick();
        Intent typing = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).getNextStartedActivity();
        HandinputActivity input = Robolectric.buildActivity(HandinputActivity.class, typing).setup().get();
        ((EditText) input.findViewById(com.ericssonlabs.R.id.editText_input)).setText("440301000001-01");
        input.findViewById(com.ericssonlabs.R.id.btn_sure).performClick();
        // The input screen's result is passed to CaptureActivity by hand, and CaptureActivity then
        // sets its own result for the main screen.
        shadowOf(capture).receiveResult(typing, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());

        // The capture result reaches MainActivity, which fetches the device and opens it as in the
        // typed-code test.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent device = shadowOf(main).getNextStartedActivity();
        assertEquals(SheBeiInfomationActivity.class.getName(), device.getComponent().getClassName());
        SheBeiInfomationActivity a = Robolectric.buildActivity(SheBeiInfomationActivity.class, device).setup().get();
        assertEquals("440301000001-01", text(a.getWindow().getDecorView(), R.id.tv1));
    }
}
