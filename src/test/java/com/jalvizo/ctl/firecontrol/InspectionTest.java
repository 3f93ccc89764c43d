/*
 * Drives the inspection screens end to end against the stub server. Activities are built the way
 * their callers open them, tabs are clicked, list rows are awaited with waitUntil, and results are
 * checked both on screen and in the stub store's inspections. Helpers find views by id or by
 * visible text, simulate pull gestures on the refresh layout, answer an inspection through the
 * stub's web port, and point a preference port at a dead port to make requests fail. The main
 * flows come first, then single rules: the reply icon, cancelling and tab visibility.
 */
package com.jalvizo.ctl.firecontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.CheckOutOrderBatchActivity;
import com.jalvizo.ctl.firecontrol.activity.F3CheckOutActivity;
import com.jalvizo.ctl.firecontrol.fragment.CheckOutRecordFragment;
import com.jalvizo.ctl.firecontrol.fragment.CheckOutbtn3Fragment;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import firestub.Store;
import firestub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 查岗 (F3CheckOutActivity): records, starting an inspection, the batch; then their rules. */
public class InspectionTest extends AppTest {
    /**
     * Seeded owner codes. The counts the tests assert imply the store starts with two inspections
     * each for the first two owners and one for the third.
     */
    static final String HUAQIANG = "440301000001", NANSHAN = "440301000002", KEJIYUAN = "440301000003";

    /** Opened as Main_f3's tile does (no extras) or as a company's screen does (one owner). */
    F3CheckOutActivity open(String ownerCode, String ownerName) {
        // Without ownerCode no extras are set, as from the tile. With one, geren -1 plus the
        // owner's code and name open the one-owner mode checked in oneOwnerModeInspectsThatOwner.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), F3CheckOutActivity.class);
        if (ownerCode != null) i.putExtra("geren", -1).putExtra("ownerCode", ownerCode).putExtra("ownerName", ownerName);
        return Robolectric.buildActivity(F3CheckOutActivity.class, i).setup().get();
    }

    /** The view of tab i (0 records, 1 start) once it has been shown. */
    View tab(F3CheckOutActivity a, int i) {
        // Index 1 clicks btn_order; any other index clicks btn_record.
        if (i == 1) a.findViewById(R.id.btn_order).performClick();
        else a.findViewById(R.id.btn_record).performClick();
        // Idling runs the fragment transaction, so the fragment's view exists before it is read.
        ShadowLooper.idleMainLooper();
        // The fragment list is indexed in the order fragments were added, which the tests take as
        // records at 0 and start at 1.
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    /** Waits for n rows in the tab's list and returns it. */
    ListView rows(View tab, int n) {
        ListView l = tab.findViewById(R.id.listview);
        // Waits for the exact count, so the wait times out if more rows than n arrive and stay.
        waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == n);
        return l;
    }

    View row(ListView l, int i) {
        // Builds a fresh row with no recycled view, so the texts read are the ones the adapter
        // binds for that position.
        return l.getAdapter().getView(i, null, l);
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A pull up (load more) or down (refresh) on the tab's refresh layout, then its delay. */
    void pull(View tab, boolean up) {
        View refresh = tab.findViewById(R.id.refresh);
        // Runs earlier posted work before the gesture starts.
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // Up drags from y 400 to 10 (load more) and down from 10 to 400 (refresh). All three
        // events share down time t and x 100, 50 ms apart.
        float from = up ? 400 : 10, to = up ? 10 : 400;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
        // Advances the looper by one second so the layout's delayed work after the gesture gets to
        // run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Clicks the confirm dialog's button of that text. */
    void dialogButton(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Checks that the latest dialog's first text is the confirm question, so the click cannot
        // land on some other dialog.
        assertEquals("是否确定执行查岗命令?", texts(d.getWindow().getDecorView()).get(0));
        find(d.getWindow().getDecorView(), label).performClick();
        ShadowLooper.idleMainLooper();
    }

    List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        // Depth-first with children in index order, so entry 0 is the first TextView found from
        // the root.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    View find(View v, String label) {
        // Returns the first TextView whose text equals the label, in the same depth-first order,
        // or null if none matches.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) return f;
        }
        return null;
    }

    /** Points the app's serverIP preference key at another port (e.g. one nothing listens on). */
    void port(String key, String port) {
        RuntimeEnvironment.getApplication().getSharedPreferences("serverIP", Context.MODE_PRIVATE).edit().putString(key, port).commit();
    }

    int count(String ownerCode) {
        int n = 0;
        // Locks the store while iterating, since the stub server's threads may add inspections at
        // the same time.
        synchronized (server.store()) {
            for (Store.Inspection i : server.store().inspections) if (i.ownerCode.equals(ownerCode)) n++;
        }
        return n;
    }

    Store.Inspection last() {
        // Called only after a waitUntil has seen the new record arrive.
        List<Store.Inspection> l = server.store().inspections;
        return l.get(l.size() - 1);
    }

    int icon(View row) {
        // Compares the resource id the icon's drawable was created from, as recorded by
        // Robolectric's shadow.
        return shadowOf(((ImageView) row.findViewById(R.id.imageView_reply)).getDrawable()).getCreatedFromResId();
    }

    /** Records the duty person's answer as a run would: POST /stub/inspection/answer. */
    void answer(int id, int status) throws Exception {
        // Posts to WEB_PORT, not one of the two ports the app uses, and requires a 200 reply.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.host + ":" + StubServer.WEB_PORT + "/stub/inspection/answer").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            // Hand-built JSON: id 7 and status 1 give {"id":7,"status":1}.
            o.write(("{\"id\":" + id + ",\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void recordsOfAllOwnersComeThirtyAPageAndFilterByName() {
        login("admin");
        // Adding 25 records makes more than one page. The first load shows 30, and a pull up
        // brings the total to 33, so eight seeded records are visible to this user.
        for (int i = 0; i < 25; i++) server.store().addInspection(NANSHAN, null);
        F3CheckOutActivity a = open(null, null);
        View records = a.getSupportFragmentManager().getFragments().get(0).getView();
        ListView l = rows(records, 30);
        assertEquals("南山人民医院", text(row(l, 0), R.id.tv_company));
        assertEquals("刘芳", text(row(l, 0), R.id.tv_people));
        // Scrolls to the last of the 30 rows before pulling up, as a user reaching the end would.
        l.setSelection(29);
        pull(records, true);
        rows(records, 33);
        ((SearchBarLayout) records.findViewById(R.id.searchBarlayout)).getEditor().setText("华强");
        // Checked right after setText with no wait, so the name filter runs at once on the rows
        // already loaded.
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("2026-12-01 09:02:10", text(row(l, 1), R.id.tv_time));
    }

    @Test
    public void aLoadMoreThatFailsIsAskedAgain() {
        login("admin");
        for (int i = 0; i < 25; i++) server.store().addInspection(NANSHAN, null);
        View records = open(null, null).getSupportFragmentManager().getFragments().get(0).getView();
        ListView l = rows(records, 30);
        l.setSelection(29);
        // Port 1 makes the page-two request fail, which shows the failure text in tv_loading.
        port("port2", "1");
        pull(records, true);
        waitUntil(() -> "加载数据失败".equals(text(records, R.id.tv_loading)));
        // After the port is restored, a second pull up must still reach 33 rows, so the failed
        // page was not counted as loaded.
        port("port2", "" + StubServer.S2_PORT);
        pull(records, true);
        rows(records, 33);
    }

    @Test
    public void recordsOfOneOwner() {
        login("zhang");
        F3CheckOutActivity a = open(HUAQIANG, "华强大厦");
        // Only the opened owner's two records are listed, although other owners have records as
        // well.
        ListView l = rows(a.getSupportFragmentManager().getFragments().get(0).getView(), 2);
        assertEquals("华强大厦", text(row(l, 0), R.id.tv_company));
        assertEquals("华强大厦", text(row(l, 1), R.id.tv_company));
    }

    @Test
    public void inspectingAnOnlineOwnerStoresARecordThatTheRecordsTabShows() throws Exception {
        login("zhang");
        F3CheckOutActivity a = open(null, null);
        View start = tab(a, 1);
        // The start tab lists this user's three owners, the online one first.
        ListView owners = rows(start, 3);
        assertEquals("华强大厦", text(row(owners, 0), R.id.tv_company));
        owners.performItemClick(row(owners, 0), 0, 0);
        dialogButton("执行查岗");
        // Two seeded records plus the new one. The toast is awaited separately because it may show
        // after the store changes.
        waitUntil(() -> count(HUAQIANG) == 3);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已向华强大厦发送查岗命令"));
        assertEquals("zhang", last().user);
        // A stored inspection starts at status 0 until the duty person answers.
        assertEquals(0, last().status);

        // Status 1 is recorded through the stub, then a pull-down refresh reloads. Six rows are
        // the five seeded records of this user's owners plus the new one, and the new one shows
        // first with the answered icon.
        answer(last().id, 1);
        View records = tab(a, 0);
        pull(records, false);
        waitUntil(() -> ((ListView) records.findViewById(R.id.listview)).getAdapter().getCount() == 6);
        View top = row(records.findViewById(R.id.listview), 0);
        assertEquals("华强大厦", text(top, R.id.tv_company));
        assertEquals("陈明", text(top, R.id.tv_people));
        assertEquals(R.mipmap.checkout_reply_success1, icon(top));
    }

    @Test
    public void anOfflineOwnerIsRefused() {
        login("zhang");
        ListView owners = rows(tab(open(null, null), 1), 3);
        owners.performItemClick(row(owners, 2), 2, 2);
        dialogButton("执行查岗");
        // The refusal comes straight after the click, and the offline owner keeps its single
        // seeded record, so no command was stored.
        assertEquals("离线设备不可以执行查岗", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(KEJIYUAN));
    }

    @Test
    public void oneOwnerModeInspectsThatOwner() {
        login("zhang");
        View start = tab(open(NANSHAN, "南山人民医院"), 1);
        // In one-owner mode the owner list is hidden and that owner's name is shown instead. A
        // click on ll_bg asks the same confirm question.
        assertEquals(View.GONE, start.findViewById(R.id.listview).getVisibility());
        assertEquals("南山人民医院", text(start, R.id.tv_company));
        start.findViewById(R.id.ll_bg).performClick();
        dialogButton("执行查岗");
        waitUntil(() -> count(NANSHAN) == 3);
    }

    @Test
    public void theBatchInspectsTheTickedUnits() {
        login("zhang");
        F3CheckOutActivity a = open(null, null);
        View start = tab(a, 1);
        rows(start, 3);
        start.findViewById(R.id.order_ll_batch).performClick();
        // The batch button starts CheckOutOrderBatchActivity, and its intent is replayed into a
        // built activity.
        Intent next = shadowOf(a).getNextStartedActivity();
        CheckOutOrderBatchActivity b = Robolectric.buildActivity(CheckOutOrderBatchActivity.class, next).setup().get();
        ListView units = b.findViewById(R.id.listView_orderbatch);
        assertEquals(3, units.getAdapter().getCount());
        // Ticks the first and third units. The final counts show those owners rose by one (2 to 3
        // and 1 to 2), so the batch also stored a command for the offline owner, while the
        // unticked one stays at 2.
        row(units, 0).findViewById(R.id.cb_isselected).performClick();
        row(units, 2).findViewById(R.id.cb_isselected).performClick();
        b.findViewById(R.id.tv_zhixin).performClick();
        waitUntil(() -> "全部执行查岗完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, count(HUAQIANG));
        assertEquals(2, count(NANSHAN));
        assertEquals(2, count(KEJIYUAN));
    }

    /** The old report list, hosted as a screen would: the logged-in user's unit, up to today. */
    @Test
    public void theReportListsTheUnitsRecords() {
        login("zhang");
        // A plain Activity hosts the fragment in android.R.id.content, so no screen of the app is
        // involved.
        Activity host = Robolectric.setupActivity(Activity.class);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new CheckOutRecordFragment()).commitNow();
        // Five rows: the seeded records of the logged-in user's unit.
        ListView l = rows(host.findViewById(android.R.id.content), 5);
        assertEquals("2026-12-12 08:45:00", text(row(l, 3), R.id.tv_time));
    }

    /** 查岗 statistics, hosted as a screen would: a pull up after a failed first load shows its rows. */
    @Test
    public void statisticsLoadMoreAfterAFailedFirstLoad() {
        login("admin");
        for (int i = 1; i <= 5; i++) {
            // Adds five owners with codes ending 1 to 5 and gives them to this user, so the last
            // row once loaded is the fifth one.
            Store.Owner o = new Store.Owner();
            o.code = "44030990000" + i;
            o.name = "分店" + i;
            server.store().owners.add(o);
            server.store().user("admin").owners.add(o.code);
        }
        // The first load goes to port 1 and fails, leaving the no-data text. The port is then
        // restored before the pull up.
        port("port", "1");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CheckOutbtn3Fragment()).commitNow();
        View stats = host.findViewById(android.R.id.content);
        waitUntil(() -> "没有数据".equals(text(stats, R.id.tv_loading)));
        port("port", "" + StubServer.S1_PORT);
        pull(stats, true);
        // the rows are static, so an earlier screen's rows may stand before the page's one
        ListView l = stats.findViewById(R.id.listview);
        // Waits for any rows instead of an exact count, since rows from an earlier screen may
        // still be listed.
        waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        assertEquals("分店5", text(row(l, l.getAdapter().getCount() - 1), R.id.tv_company));
    }

    // Rules

    @Test
    public void theIconShowsWhetherTheDutyPersonAnswered() {
        login("zhang");
        ListView l = rows(open(HUAQIANG, "华强大厦").getSupportFragmentManager().getFragments().get(0).getView(), 2);
        // Of the owner's two seeded records, the first is unanswered and the second answered, so
        // each icon case is covered.
        assertEquals(R.mipmap.checkout_reply_fail, icon(row(l, 0)));
        assertEquals(R.mipmap.checkout_reply_success1, icon(row(l, 1)));
    }

    @Test
    public void cancellingTheDialogSendsNothing() {
        login("zhang");
        ListView owners = rows(tab(open(null, null), 1), 3);
        owners.performItemClick(row(owners, 0), 0, 0);
        dialogButton("取消查岗");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Idles another second so that a command sent late would still be stored before the count
        // is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, count(HUAQIANG));
    }

    @Test
    public void switchingTabsShowsOneFragmentAtATime() {
        login("zhang");
        F3CheckOutActivity a = open(null, null);
        tab(a, 1);
        tab(a, 0);
        // Both fragments stay added after switching; the one not shown is hidden instead of
        // removed.
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        assertFalse(a.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertTrue(a.getSupportFragmentManager().getFragments().get(1).isHidden());
    }
}
