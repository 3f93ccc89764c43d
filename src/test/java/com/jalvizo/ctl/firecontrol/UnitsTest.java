/*
 * Tests the unit, device and company screens against the stub server's seeded store after a login.
 * Private helpers build intents, read list columns, drag the pull-to-refresh layout, and seed
 * extra units, devices and alarms into the store before a screen is opened. Many tests point the
 * port keys of the serverIP preferences at another stub port or at port 1 to make replies fail,
 * then point them back, so the steps rely on the order those writes happen. The later tests check
 * the rules the screens rest on: paging after a failed load, error replies, and replies that
 * arrive after a screen is gone.
 */
package com.jalvizo.ctl.firecontrol;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.ComAlarmContentActivity;
import com.jalvizo.ctl.firecontrol.activity.ComHomeMiehuoActivity;
import com.jalvizo.ctl.firecontrol.activity.CompanyMainActivity;
import com.jalvizo.ctl.firecontrol.activity.CompanyStateActivity;
import com.jalvizo.ctl.firecontrol.activity.F3AllUnitActivity;
import com.jalvizo.ctl.firecontrol.activity.LinesCompanyActivity;
import com.jalvizo.ctl.firecontrol.activity.LinesEquipmentActivity;
import com.jalvizo.ctl.firecontrol.activity.RTUActivity;
import com.jalvizo.ctl.firecontrol.activity.UnitFireAlarmActivity;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import firestub.MonitorApi;
import firestub.Reply;
import firestub.Store;
import firestub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unit, device and company screens on the stub server. */
public class UnitsTest extends AppTest {

    /** The text of view id in each row the list's adapter gives. */
    private static List<String> column(ListView lv, int id) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            TextView t = row.findViewById(id);
            // A hidden text view is recorded as "-", so paired labels such as online and offline
            // can be told apart row by row.
            l.add(t.getVisibility() == View.VISIBLE ? t.getText().toString() : "-");
        }
        return l;
    }

    /** A list that has its adapter with n rows. */
    private ListView rows(Activity a, int id, int n) {
        ListView lv = a.findViewById(id);
        // It waits for the exact row count, so it also serves as the wait for a page or a filter
        // to land.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
        return lv;
    }

    /** A finger drag by dy over the refresh layout (down: refresh, up at the end: load more). */
    private void drag(View refresh, float dy) {
        long t = SystemClock.uptimeMillis();
        // Three y positions from a start at 400: for dy of -600 they are 400, 250 and -200.
        float[] ys = {400, 400 + dy / 4, 400 + dy};
        // Four events against three positions: the index is capped at 2, so the up event reuses
        // the last y.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++)
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[Math.min(i, 2)], 0));
        // Moving the main looper 200 ms forward lets the layout settle and start its load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * A drag whose reply the stub holds until the drag is done, then reaches the app while its
     * main thread is busy: the rows under the shown list must not change before it takes them.
     */
    private void dragWhileTheListIsShown(Activity a, ListView lv, float dy) throws InterruptedException {
        // Read before the drag, so any early change to the adapter's rows shows up as a different
        // count.
        int shown = lv.getCount();
        // The drag runs while this thread holds the server's monitor.
        synchronized (server) {
            drag(a.findViewById(R.id.refresh), dy);
        }
        // Sleeps in 20 ms steps while the main looper has nothing queued, for at most ten seconds,
        // so the check below runs once the reply is waiting on the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(20);
        // The queued reply has not run yet, so the adapter must still report the rows shown before
        // the drag.
        assertEquals(shown, lv.getAdapter().getCount());
    }

    private static void port2(int port) {
        // commit writes synchronously, so a request made after this call reads the new port.
        RuntimeEnvironment.getApplication().getSharedPreferences("serverIP", Context.MODE_PRIVATE).edit()
                .putString("port2", "" + port).commit();
    }

    /** n more units of the user, named prefix1..n, each with an unhandled alarm of that status. */
    private void addUnits(String user, String prefix, int n, String status) {
        Store st = server.store();
        for (int i = 1; i <= n; i++) {
            Store.Owner o = new Store.Owner();
            // The index is zero-padded to five digits, so unit 7 gets the code 440309900007.
            o.code = "4403099" + String.format("%05d", i);
            o.name = prefix + i;
            o.online = true;
            st.owners.add(o);
            // Each unit is linked to the user and given one unhandled alarm of the status, so it
            // counts in that status's category.
            st.user(user).owners.add(o.code);
            Store.Alarm a = new Store.Alarm();
            a.ownerCode = o.code;
            a.status = status;
            st.addAlarm(a);
        }
    }

    private void device(String owner, String code, int status) {
        Store.Device d = new Store.Device();
        d.ownerCode = owner;
        d.code = code;
        // The name is the code, so rows can be matched by code.
        d.name = code;
        d.status = status;
        server.store().devices.add(d);
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup runs create, start and resume, so the returned activity is already showing.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent started(Activity from, Class<?> c) {
        // Fails if the last started activity is of another class; the intent is returned so its
        // extras can be read or the screen opened from it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return next;
    }

    private static CompanyMainActivity company(String code, String name) {
        return open(CompanyMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompanyMainActivity.class)
                .putExtra("ownerCode", code).putExtra("ownerName", name));
    }

    /** ComAlarmContentActivity's intent for an owner's fire records (type 1). */
    private static Intent records(String code) {
        return new Intent(RuntimeEnvironment.getApplication(), ComAlarmContentActivity.class)
                .putExtra("type", "1").putExtra("ownerCode", code).putExtra("title", "火警");
    }

    /** ComHomeMiehuoActivity's intent for an owner's unhandled fires. */
    private static Intent fires(String code) {
        return new Intent(RuntimeEnvironment.getApplication(), ComHomeMiehuoActivity.class).putExtra("ownerCode", code);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pick(Activity a, int id, int y, int m, int d) {
        a.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so callers pass the calendar month and this
        // subtracts one.
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback, so the field shows the new date before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCategorysUnitsPageSearchAndOpenACompany() {
        login("admin");
        addUnits("admin", "分店", 31, "2");
        // Position 2 is the category titled 故障单位; the 31 added units all carry status 2 alarms and
        // join the seeded ones there.
        UnitFireAlarmActivity a = open(UnitFireAlarmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnitFireAlarmActivity.class).putExtra("position", 2));
        assertEquals("故障单位", text(a, R.id.include_head_title));
        // The first page holds 30 rows, seeded units first and then the added ones.
        ListView lv = rows(a, R.id.listview, 30);
        assertEquals(Arrays.asList("南山人民医院", "科技园小学"), column(lv, R.id.tv_company).subList(0, 2));
        assertEquals("1", column(lv, R.id.tv_alarm_count).get(0));
        // Selecting the last row puts the list at its end, where an upward drag asks for the next
        // page.
        lv.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        drag(a.findViewById(R.id.refresh), -600);
        // Page two brings the rest: 31 added and 3 seeded units make 34.
        rows(a, R.id.listview, 34);

        EditText search = ((SearchBarLayout) a.findViewById(R.id.searchBarlayout)).getEditor();
        search.setText("分店3");
        // The search runs on the IME search action, not as the text is typed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The filter matches by containment: 分店3 matches 分店3, 分店30 and 分店31, but not 分店4.
        lv = rows(a, R.id.listview, 3);
        assertEquals(Arrays.asList("分店3", "分店30", "分店31"), column(lv, R.id.tv_company));
        // Clicking position 1 opens the company of the second match and passes its name.
        lv.performItemClick(null, 1, 0);
        assertEquals("分店30", started(a, CompanyMainActivity.class).getStringExtra("ownerName"));
    }

    /** Whether the refresh layout shows its refresh or load-more spinner. */
    private static boolean spinning(ViewGroup refresh) {
        // Any visible ProgressBar child counts, whether it is the refresh or the load-more
        // spinner.
        for (int i = 0; i < refresh.getChildCount(); i++)
            if (refresh.getChildAt(i) instanceof ProgressBar && refresh.getChildAt(i).getVisibility() == View.VISIBLE) return true;
        return false;
    }

    @Test
    public void aCategorysFailedLoadMoreAsksForTheSamePageAgain() {
        login("admin");
        addUnits("admin", "分店", 31, "2");
        UnitFireAlarmActivity a = open(UnitFireAlarmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnitFireAlarmActivity.class).putExtra("position", 2));
        ListView lv = rows(a, R.id.listview, 30);
        ViewGroup refresh = a.findViewById(R.id.refresh);
        lv.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        // The server reports a failure, then the connection is refused.
        server.s2("getOwnerViewModel", r -> Reply.s2Error("服务器繁忙"));
        try {
            drag(refresh, -600);
            // The spinner stopping marks the failed load-more as over.
            waitUntil(() -> !spinning(refresh));
        } finally {
            // Re-registering MonitorApi in finally puts the usual handlers back even if the wait
            // times out.
            new MonitorApi().register(server);
        }
        SharedPreferences ip = RuntimeEnvironment.getApplication().getSharedPreferences("serverIP", Context.MODE_PRIVATE);
        // Port 1 makes the second load-more fail at the connection.
        ip.edit().putString("port2", "1").commit();
        drag(refresh, -600);
        waitUntil(() -> !spinning(refresh));
        ip.edit().putString("port2", "" + StubServer.S2_PORT).commit();
        drag(refresh, -600);
        // After two failures the next drag still asks for page two, so all 34 units appear, none
        // skipped or doubled.
        rows(a, R.id.listview, 34);
    }

    @Test
    public void theShieldPageLabelsItsIsolationCount() {
        login("admin");
        addUnits("admin", "屏蔽店", 1, "6");
        // The added unit carries a status 6 alarm and is expected on the position 3 page.
        UnitFireAlarmActivity a = open(UnitFireAlarmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnitFireAlarmActivity.class).putExtra("position", 3));
        ListView lv = a.findViewById(R.id.listview);
        // Where the added unit falls in the list is not fixed, so the test waits for its name and
        // then looks up its row.
        waitUntil(() -> lv.getAdapter() != null && column(lv, R.id.tv_company).contains("屏蔽店1"));
        int row = column(lv, R.id.tv_company).indexOf("屏蔽店1");
        assertEquals("1", column(lv, R.id.tv_alarm_count).get(row));
        // This page relabels tv1 and tv2 for an isolation count and a monthly rate.
        assertEquals("隔离数: ", column(lv, R.id.tv1).get(row));
        assertEquals("隔离率（月）:", column(lv, R.id.tv2).get(row));
    }

    @Test
    public void allUnitsFilterAsTyped() {
        login("zhang");
        server.store().owner("440301000003").name = "科技园小学KJY";
        F3AllUnitActivity a = Robolectric.setupActivity(F3AllUnitActivity.class);
        // No search action is sent afterwards: this list filters on each text change, and the
        // lower-case kjy must still match KJY.
        rows(a, R.id.listview, 3);
        ((SearchBarLayout) a.findViewById(R.id.searchBarlayout)).getEditor().setText("kjy");
        ListView lv = rows(a, R.id.listview, 1);
        assertEquals("科技园小学KJY", column(lv, R.id.tv_unitname).get(0));
        lv.performItemClick(null, 0, 0);
        assertEquals("440301000003", started(a, CompanyMainActivity.class).getStringExtra("ownerCode"));
    }

    @Test
    public void onlineUnitsAndDevicesPageOnLoadMore() throws Exception {
        login("admin");
        addUnits("admin", "分店", 31, "2");
        LinesCompanyActivity units = Robolectric.setupActivity(LinesCompanyActivity.class);
        ListView lv = rows(units, R.id.listview, 30);
        assertEquals("华强大厦", column(lv, R.id.tv_company).get(0));
        // textView18 shows the online state with a space between its two characters; the third
        // seeded unit is offline.
        assertEquals(Arrays.asList("在 线", "在 线", "离 线"), column(lv, R.id.textView18).subList(0, 3));
        lv.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        // The upward drag loads page two while the reply is held back; the rows may only change
        // once the main thread handles it.
        dragWhileTheListIsShown(units, lv, -600);
        // The 31 added units and the seeded ones make 37 rows after page two, with the last added
        // unit last.
        rows(units, R.id.listview, 37);
        assertEquals("分店31", column(lv, R.id.tv_company).get(36));

        LinesEquipmentActivity devices = Robolectric.setupActivity(LinesEquipmentActivity.class);
        ListView dl = rows(devices, R.id.listview, 7);
        assertEquals("440301000001-01", column(dl, R.id.tv_alarm_count).get(0));
        assertEquals("在线", column(dl, R.id.tv_alarm_rate).get(6));
        // One more device and every device set online give the device list more rows, picked up by
        // a downward drag.
        device("440301000001", "D1", 1);
        server.store().devices.forEach(d -> d.online = true);
        dragWhileTheListIsShown(devices, dl, 600);
        rows(devices, R.id.listview, 13);
    }

    @Test
    public void companyHomeCountsForADateRange() {
        login("admin");
        CompanyMainActivity a = company("440301000002", "南山人民医院");
        assertEquals("南山人民医院", text(a, R.id.tv_com_titile_name));
        // The two counts come in separate replies, so the wait covers both before the breakdown is
        // read.
        waitUntil(() -> text(a, R.id.tv_alarm_count).equals("4") && text(a, R.id.tv_equip_count).equals("2"));
        // The four per-type counts for this unit over all dates.
        assertEquals(Arrays.asList("1", "1", "2", "1"), Arrays.asList(text(a, R.id.tv_firealarm_count),
                text(a, R.id.tv_breakdown_count), text(a, R.id.tv_other_count), text(a, R.id.tv_putfire_count)));

        a.findViewById(R.id.ll_miehuo).performClick();
        ComHomeMiehuoActivity fires = open(ComHomeMiehuoActivity.class, started(a, ComHomeMiehuoActivity.class));
        waitUntil(() -> fires.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
        // One unhandled fire for this unit.
        assertEquals(1, ((RecyclerView) fires.findViewById(R.id.recycleview)).getAdapter().getItemCount());

        // Narrowing the range to days 1 to 13 of that month drops the alarms outside it, and the
        // total falls from 4 to 2.
        pick(a, R.id.tv_time_start, 2026, 12, 1);
        pick(a, R.id.tv_time_end, 2026, 12, 13);
        assertEquals("2026-12-01", text(a, R.id.tv_time_start));
        a.findViewById(R.id.tv_search).performClick();
        // The new counts arrive only after tv_search is clicked.
        waitUntil(() -> text(a, R.id.tv_alarm_count).equals("2"));
        assertEquals(Arrays.asList("0", "1", "1"), Arrays.asList(text(a, R.id.tv_firealarm_count),
                text(a, R.id.tv_breakdown_count), text(a, R.id.tv_other_count)));
    }

    @Test
    public void theUnhandledFiresListHoldsTodaysFire() {
        login("admin");
        Store.Alarm today = new Store.Alarm();
        today.ownerCode = "440301000001";
        today.status = "1";
        // source becomes the row title in the fire list.
        today.source = "主机9回路9节点9";
        server.store().addAlarm(today);
        CompanyMainActivity a = company("440301000001", "华强大厦");
        // The added fire raises this seeded unit's putfire count to 3.
        waitUntil(() -> text(a, R.id.tv_putfire_count).equals("3"));
        a.findViewById(R.id.ll_miehuo).performClick();
        ComHomeMiehuoActivity fires = open(ComHomeMiehuoActivity.class, started(a, ComHomeMiehuoActivity.class));
        RecyclerView rv = (RecyclerView) fires.findViewById(R.id.recycleview);
        waitUntil(() -> fires.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Row 0 must be the fire added here, the newest one.
        RecyclerView.ViewHolder first = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(first, 0);
        assertEquals("主机9回路9节点9", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theAlarmTabOpensATypesRecords() {
        login("admin");
        CompanyMainActivity a = company("440301000001", "华强大厦");
        a.findViewById(R.id.alarm_layout).performClick();
        // Opening the alarm tab fills a list of six alarm types, each with its count for the unit.
        ListView types = rows(a, R.id.lv_alarm, 6);
        assertEquals(Arrays.asList("火警", "故障", "启动", "反馈", "监管", "屏蔽"), column(types, R.id.tv_type));
        assertEquals(Arrays.asList("2", "1", "0", "0", "1", "0"), column(types, R.id.tv_count));

        // Clicking the first type opens its records screen with the type, unit and title in the
        // intent.
        types.performItemClick(null, 0, 0);
        ComAlarmContentActivity fires = open(ComAlarmContentActivity.class, started(a, ComAlarmContentActivity.class));
        assertEquals("火警", text(fires, R.id.include_head_title));
        ListView lv = rows(fires, R.id.listview, 2);
        assertEquals(Arrays.asList("感烟探测器", "感温探测器"), column(lv, R.id.tv_title));
        // tv_time shows the full timestamp of the first record.
        assertEquals("2026-12-14 09:12:30", column(lv, R.id.tv_time).get(0));
    }

    @Test
    public void theDevicesTabOpensTheRtuPage() throws Exception {
        login("admin");
        CompanyMainActivity a = company("440301000001", "华强大厦");
        a.findViewById(R.id.equipment_layout).performClick();
        ListView lv = rows(a, R.id.lv_content, 2);
        lv.performItemClick(null, 0, 0);
        // The first device row is not an RTU, so only a toast appears and no screen starts.
        assertEquals("请点击RTU查看", ShadowToast.getTextOfLatestToast());
        lv.performItemClick(null, 1, 0);
        RTUActivity rtu = open(RTUActivity.class, started(a, RTUActivity.class));
        String url = shadowOf((WebView) rtu.findViewById(R.id.webview)).getLastLoadedUrl();
        // The WebView loads the RTU page on port 1010 of the stub host, with the unit code, device
        // index and device number in the query.
        assertEquals("http://" + server.host + ":1010/RTU/BrowseRTU?ownerCode=440301000001&deviceIndex=3&deviceNo=1", url);
        // Fetching the same URL checks that the page served names the third device of the unit.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("440301000001-03"));
        }

        // The title icon opens the unit's state screen with its code.
        a.findViewById(R.id.iv_com_title_1).performClick();
        assertEquals("440301000001", started(a, CompanyStateActivity.class).getStringExtra("ownerCode"));
    }
    @Test
    public void errorRepliesKeepTheCompanyScreenUp() {
        // Exceptions left uncaught on any thread are collected instead of ending the test, and the
        // earlier handler comes back in finally.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            login("admin");
            // S1 answers 404 with a plain-text body
            SharedPreferences ip = RuntimeEnvironment.getApplication().getSharedPreferences("serverIP", Context.MODE_PRIVATE);
            ip.edit().putString("port", "" + StubServer.WEB_PORT).commit();
            CompanyMainActivity a = company("440301000002", "南山人民医院");
            waitUntil(() -> text(a, R.id.tv_alarm_count).equals("4"));
            rows(a, R.id.lv_alarm, 6);
            idleWhileRepliesArrive();
            // With S1 giving error pages, ll_daiban finds nothing to do and says so in a toast.
            a.findViewById(R.id.ll_daiban).performClick();
            assertEquals("没有需要代办的设备", ShadowToast.getTextOfLatestToast());

            // and from here on S2 too
            ip.edit().putString("port2", "" + StubServer.WEB_PORT).commit();
            a.findViewById(R.id.tv_search).performClick();
            // Pointing port2 at the web port makes the search reply an error page; the app logs it
            // under the jsonObject tag, which this waits for.
            waitUntil(() -> ShadowLog.getLogsForTag("jsonObject").stream().anyMatch(l -> l.msg.startsWith("no such endpoint")));
            a.findViewById(R.id.equipment_layout).performClick();
            // The device tab then reports a network error and leaves its list empty.
            waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ((ListView) a.findViewById(R.id.lv_content)).getCount());
            // Nothing may be thrown on any thread while the error replies are handled.
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aFailedDeviceListAfterLeavingIsDropped() {
        login("admin");
        // With port2 on port 1 the device requests fail while the company counts still load.
        RuntimeEnvironment.getApplication().getSharedPreferences("serverIP", Context.MODE_PRIVATE).edit()
                .putString("port2", "1").commit();
        ActivityController<CompanyMainActivity> c = Robolectric.buildActivity(CompanyMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyMainActivity.class).putExtra("ownerCode", "440301000001")).setup();
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()) && text(c.get(), R.id.tv_equip_count).equals("2"));
        c.get().findViewById(R.id.equipment_layout).performClick();
        // The screen is destroyed before its failed device reply is handled; the test passes only
        // if that late reply causes no crash.
        c.pause().stop().destroy();
        idleWhileRepliesArrive();
    }

    @Test
    public void aBindReplyAfterLeavingIsDropped() {
        login("admin");
        ActivityController<CompanyMainActivity> c = Robolectric.buildActivity(CompanyMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyMainActivity.class).putExtra("ownerCode", "440301000002")).setup();
        CompanyMainActivity a = c.get();
        waitUntil(() -> text(a, R.id.tv_alarm_count).equals("4") && text(a, R.id.tv_equip_count).equals("2"));
        rows(a, R.id.lv_alarm, 6);
        // ll_daiban sends a request whose reply arrives after the screen is destroyed.
        a.findViewById(R.id.ll_daiban).performClick();
        c.pause().stop().destroy();
        idleWhileRepliesArrive();
    }
    // --- the rules the screens rest on ---

    @Test
    public void s2EnvelopeCarriesQuotesAndBackslashesThrough() {
        login("zhang");
        // Quotes, backslashes and angle brackets in a name must come through the S2 reply and show
        // unchanged.
        server.store().owner("440301000002").name = "南山\"人民\"医院\\东院 <急诊>";
        LinesCompanyActivity a = Robolectric.setupActivity(LinesCompanyActivity.class);
        ListView lv = rows(a, R.id.listview, 3);
        assertEquals("南山\"人民\"医院\\东院 <急诊>", column(lv, R.id.tv_company).get(1));
    }

    @Test
    public void onlyStatus1_18_34ShowOnline() {
        login("admin");
        server.store().devices.clear();
        // The seeded devices are cleared, so the five rows are these devices in this order.
        for (int s : new int[]{1, 18, 34, 0, 2}) device("440301000001", "D" + s, s);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyStateActivity.class).putExtra("ownerCode", "440301000001");
        CompanyStateActivity a = Robolectric.buildActivity(CompanyStateActivity.class, i).setup().get();
        ListView lv = rows(a, R.id.lv_content, 5);
        // Each row shows exactly one of tv_zaixian and tv_lixian; column reports the hidden one as
        // "-".
        assertEquals(Arrays.asList("在线", "在线", "在线", "-", "-"), column(lv, R.id.tv_zaixian));
        assertEquals(Arrays.asList("-", "-", "-", "离线", "离线"), column(lv, R.id.tv_lixian));
    }

    @Test
    public void aTypeWithNoRecordsSaysSo() {
        login("admin");
        // Type 8 has no records for this unit.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ComAlarmContentActivity.class)
                .putExtra("type", "8").putExtra("ownerCode", "440301000001").putExtra("title", "复位");
        ComAlarmContentActivity a = Robolectric.buildActivity(ComAlarmContentActivity.class, i).setup().get();
        TextView loading = a.findViewById(R.id.tv_loading);
        // The loading text turns into the no-data message and stays visible.
        waitUntil(() -> "没有数据".equals(loading.getText().toString()));
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() {
        login("zhang");
        // zhang's 3 seeded units and the 30 added make 33: a full page of 30 and 3 more.
        addUnits("zhang", "分店", 30, "2");
        F3AllUnitActivity a = Robolectric.setupActivity(F3AllUnitActivity.class);
        ListView lv = rows(a, R.id.listview, 30);
        ViewGroup refresh = a.findViewById(R.id.refresh);
        SharedPreferences ip = RuntimeEnvironment.getApplication().getSharedPreferences("serverIP", Context.MODE_PRIVATE);
        ip.edit().putString("port2", "1").commit();
        lv.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, -600);
        // The layout's children: the list, the refresh spinner, the load-more spinner.
        waitUntil(() -> refresh.getChildAt(2).getVisibility() == View.GONE);
        ip.edit().putString("port2", "" + StubServer.S2_PORT).commit();
        drag(refresh, -600);
        // Page two after the failure brings the last 3 units.
        rows(a, R.id.listview, 33);
    }

    @Test
    public void anErrorPageEndsTheLoading() {
        login("admin");
        // The S2 address reaches the S1 port, which answers every call with a 404 text page.
        RuntimeEnvironment.getApplication().getSharedPreferences("serverIP", Context.MODE_PRIVATE).edit()
                .putString("port2", "" + StubServer.S1_PORT).commit();
        // The state screen's device list fails on the error page and shows a network toast.
        open(CompanyStateActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompanyStateActivity.class)
                .putExtra("ownerCode", "440301000001"));
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        ComAlarmContentActivity records = open(ComAlarmContentActivity.class, records("440301000001"));
        // Each of the following screens must end its loading state on the error page instead of
        // spinning.
        waitUntil(() -> "没有数据".equals(text(records, R.id.tv_loading)));
        F3AllUnitActivity units = Robolectric.setupActivity(F3AllUnitActivity.class);
        waitUntil(() -> units.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
        ComHomeMiehuoActivity fires = open(ComHomeMiehuoActivity.class, fires("440301000001"));
        waitUntil(() -> fires.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
    }

    @Test
    public void aRecordWithoutItsPlaceOnRefreshKeepsTheRowsShown() {
        login("admin");
        ComAlarmContentActivity records = open(ComAlarmContentActivity.class, records("440301000001"));
        ListView lv = rows(records, R.id.listview, 2);
        ComHomeMiehuoActivity fires = open(ComHomeMiehuoActivity.class, fires("440301000001"));
        RecyclerView rv = fires.findViewById(R.id.recycleview);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // A fire stored without a place: the server leaves Alarm_WhereDesc out of its row.
        Store.Alarm fire = new Store.Alarm();
        fire.ownerCode = "440301000001";
        fire.status = "1";
        // addAlarm returns the stored alarm, so clearing where on it changes what the server
        // sends.
        server.store().addAlarm(fire).where = null;

        // The downward drag refreshes the records, and the row without a place is expected to end
        // in the network toast.
        drag(records.findViewById(R.id.refresh), 600);
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // The two rows shown before the refresh stay instead of being cleared.
        assertEquals(Arrays.asList("感烟探测器", "感温探测器"), column(lv, R.id.tv_title));
        ViewGroup refresh = fires.findViewById(R.id.refresh);
        drag(refresh, 600);
        // Child 1 of the fires layout is its refresh spinner; it hides when the refresh ends, and
        // the count stays 2.
        waitUntil(() -> refresh.getChildAt(1).getVisibility() == View.GONE);
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void anUnreachableServerIsReported() {
        login("admin");
        port2(1);
        LinesCompanyActivity a = Robolectric.setupActivity(LinesCompanyActivity.class);
        TextView loading = a.findViewById(R.id.tv_loading);
        // A refused connection shows the load-failed text in tv_loading.
        waitUntil(() -> "加载数据失败".equals(loading.getText().toString()));
    }

    @Test
    public void aFailedLoadMoreAsksForThePageAgain() {
        login("admin");
        // 19 online devices added to the seeded ones fill a first page of 30 and leave one row for
        // page two.
        for (int i = 1; i <= 19; i++) device("440301000001", "D" + i, 1);
        server.store().devices.forEach(d -> d.online = true);
        LinesEquipmentActivity a = Robolectric.setupActivity(LinesEquipmentActivity.class);
        ListView lv = rows(a, R.id.listview, 30);
        lv.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        port2(1);
        drag(a.findViewById(R.id.refresh), -600);
        // The failed load-more shows the failure text in tv_loading.
        waitUntil(() -> "加载数据失败".equals(text(a, R.id.tv_loading)));
        port2(StubServer.S2_PORT);
        drag(a.findViewById(R.id.refresh), -600);
        // Retrying asks for the same page again and brings the 31st row.
        rows(a, R.id.listview, 31);
    }

    @Test
    public void anErrorReplyIsReported() {
        login("admin");
        // With port2 on WEB_PORT both screens' replies are error pages, and each must show the
        // same failure text.
        port2(StubServer.WEB_PORT);
        LinesCompanyActivity units = Robolectric.setupActivity(LinesCompanyActivity.class);
        LinesEquipmentActivity devices = Robolectric.setupActivity(LinesEquipmentActivity.class);
        waitUntil(() -> "加载数据失败".equals(text(units, R.id.tv_loading)) && "加载数据失败".equals(text(devices, R.id.tv_loading)));
    }
}
