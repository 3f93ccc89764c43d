/*
 * Tests MainActivity's alarm tab for users logged in through StartTest's start(). Rows are read
 * from AllF1Fragment's pull-to-refresh list as five label texts joined with '|'. Expected sizes
 * come from count(), which walks the stub store's alarms of the user's owners. The tests cover the
 * sub-tabs, the type filter menu and search, and the detail screen built from a row click. They
 * also check status labels, loading the next page, a push broadcast that reloads the list, and a
 * failed refresh that keeps the rows.
 */
package com.jalvizo.ctl.firecontrol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvizo.ctl.firecontrol.activity.MainContentActivity;
import com.jalvizo.ctl.firecontrol.pager.AllF1Fragment;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;
import com.test.demo.DemoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import firestub.AlarmApi;
import firestub.Reply;
import firestub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarms tab: sub-tabs, type filter, search, detail; then labels and paging. */
public class StartAlarmsTest extends StartTest {

    private ListView list() {
        AllF1Fragment page = main.getALLF1Fragment();
        // getRefreshableView returns the inner ListView that holds the rows.
        return ((PullToRefreshListView) page.parentView.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
    }

    /** What the rows of the shown sub-tab say: "label|owner|handled|time|test". */
    private List<String> rows() {
        return rows(list());
    }

    private List<String> rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // Header views wrap the data adapter, so unwrapping makes index 0 the first alarm.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> l = new ArrayList<>();
        // With no adapter yet, the loop does not run and an empty list comes back.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            l.add(text(v, R.id.textView16) + "|" + text(v, R.id.textView17) + "|" + text(v, R.id.textView18) + "|"
                    + text(v, R.id.textView19) + "|" + text(v, R.id.textView20));
        }
        return l;
    }

    private List<String> waitRows(int n) {
        // Rows arrive with the server's reply, so the size is polled before reading.
        waitUntil(() -> rows().size() == n);
        return rows();
    }

    private EditText editor() {
        return ((SearchBarLayout) main.getALLF1Fragment().parentView.findViewById(R.id.searchBarlayout)).getEditor();
    }

    private void search(String text) {
        EditText et = editor();
        et.setText(text);
        // The search runs on the keyboard's search action, not on each text change.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private MainContentActivity detailOfRow(int row) {
        // Position row + 1 skips the pull-to-refresh header at position 0.
        list().performItemClick(null, row + 1, 0);
        Intent i = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MainContentActivity.class, i).setup().get();
    }

    private void selectSubTab(int i) {
        ((TabLayout) main.findViewById(R.id.tl)).getTabAt(i).select();
        // Idling lets the reload that the tab change posts take effect.
        idle();
    }

    /**
     * handledOnly keeps only handled alarms and unhandledOnly only unhandled ones; with both false
     * every alarm of every owner of the user is counted.
     */
    private int count(String user, boolean handledOnly, boolean unhandledOnly) {
        int n = 0;
        for (Store.Owner o : server.store().ownersOf(server.store().user(user)))
            for (Store.Alarm a : server.store().alarmsOf(o.code))
                if (!(handledOnly && !a.handled) && !(unhandledOnly && a.handled)) n++;
        return n;
    }

    @Test
    public void subTabsFilterSearchAndDetail() {
        start("admin");
        // The first page holds at most 40 rows.
        List<String> all = waitRows(Math.min(40, count("admin", false, false)));
        for (int i = 1; i < all.size(); i++)
            assertTrue("newest first", all.get(i - 1).split("\\|")[3].compareTo(all.get(i).split("\\|")[3]) >= 0);

        selectSubTab(1);
        for (String r : waitRows(count("admin", true, false))) assertTrue(r, r.contains("|已处理|"));
        selectSubTab(2);
        for (String r : waitRows(count("admin", false, true))) assertTrue(r, r.contains("|未处理|"));
        selectSubTab(0);
        waitRows(all.size());

        // the filter menu: 火警 only
        View fire = main.findViewById(R.id.dl).findViewById(R.id.ll1);
        main.findViewById(R.id.iv_left_menu).performClick();
        assertTrue(fire.isShown());
        fire.performClick();
        // Picking a type closes the menu.
        assertTrue(!fire.isShown());
        List<String> fires = rows();
        for (String r : fires) assertTrue(r, r.startsWith("火警|"));

        // search by owner within the filter, then the second match's detail
        search("华强");
        List<String> found = rows();
        // The stub data holds exactly two fire alarms for that owner.
        assertEquals(2, found.size());
        for (String r : found) assertTrue(r, r.startsWith("火警|华强大厦|"));
        // the keyboard's Done afterwards keeps the matches and their clicks
        editor().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done after a search must leave the matches, and the row clicks must still map to them.
        assertEquals(found, rows());
        // Row 1 is the second match, so the detail must show that alarm, not the second row of the
        // whole list.
        MainContentActivity d = detailOfRow(1);
        assertEquals("华强大厦", ((TextView) d.findViewById(R.id.tv1)).getText().toString());
        assertEquals("火警", ((TextView) d.findViewById(R.id.tv2)).getText().toString());
        assertEquals("2026-12-10 02:05:11", ((TextView) d.findViewById(R.id.tv4)).getText().toString());
        assertEquals("主机1回路3节点8", ((TextView) d.findViewById(R.id.tv7)).getText().toString());
        d.findViewById(R.id.tv_open).performClick();
        // The location page URL is built on port 1010 from the alarm's owner code and part code.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith(":1010/crt/LocationSense?ownercode=440301000001&partcode=P003&key=&pwd="));
        d.findViewById(R.id.icclude_head_ll_right).performClick();
        // This alarm's source has host, loop and node, so the camera button opens DemoActivity.
        assertEquals(DemoActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    /** Three frames a second apart: a pager's scroll runs its course and ends. */
    private void frames() {
        View d = main.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Drawing after each second of fake time lets the pager's scroll advance on each draw
            // and finish.
            d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void typeFilterAfterTheTabIsRebuilt() {
        start("zhang");
        waitRows(Math.min(40, count("zhang", false, false)));
        main.findViewById(R.id.iv_left_menu).performClick();
        // Choosing a type and then "all" again before the rebuild checks that the filter still
        // works on the new view.
        main.findViewById(R.id.ll1).performClick();
        main.findViewById(R.id.iv_left_menu).performClick();
        main.findViewById(R.id.ll0).performClick();
        // tab 5 destroys tab 1's view; back on tab 1 it is built anew (a tall screen: more rows drawn)
        View old = main.findViewById(R.id.viewpager);
        main.findViewById(R.id.ll_main_f5).performClick();
        frames();
        main.findViewById(R.id.ll_main_f1).performClick();
        frames();
        assertTrue(old != main.findViewById(R.id.viewpager));
        main.findViewById(R.id.iv_left_menu).performClick();
        main.findViewById(R.id.ll2).performClick();
        frames();
        // Child 0 of the rebuilt pager is the alarm page the filter should act on.
        View shown = ((ViewGroup) main.findViewById(R.id.viewpager)).getChildAt(0);
        List<String> faults = rows(((PullToRefreshListView) shown.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView());
        assertTrue(faults.size() > 0);
        for (String r : faults) assertTrue(r, r.startsWith("故障|"));
    }

    @Test
    public void statusLabelsAndFilters() {
        // Three alarms a second apart so they sort in this order at the top; the first also gets a
        // source without host, loop and node.
        alarm("440301000005", "8", "2026-12-14T23:00:03", false).source = "主机1";
        alarm("440301000005", "21", "2026-12-14T23:00:02", false).test = true;
        alarm("440301000005", "999", "2026-12-14T23:00:01", false);
        start("li");
        List<String> r = waitRows(count("li", false, false));
        // Status 8 reads 复位 and status 21 reads 火警清除 with the test flag shown; status 999 has no
        // label.
        assertEquals("复位|蛇口港仓库|未处理|12-14 23:00:03|测试:否", r.get(0));
        assertEquals("火警清除|蛇口港仓库|未处理|12-14 23:00:02|测试:是", r.get(1));
        assertTrue(r.get(2), r.get(2).startsWith("|蛇口港仓库|"));

        // Type 4 leaves a single row, and type 5 leaves only rows that are none of fire, fault,
        // start and reset.
        main.getALLF1Fragment().setType(4);
        assertEquals(1, rows().size());
        main.getALLF1Fragment().setType(5);
        for (String s : rows()) assertTrue(s, !s.startsWith("火警|") && !s.startsWith("故障|") && !s.startsWith("启动|") && !s.startsWith("复位|"));

        // a source without 主机, 回路 and 节点 has no camera
        main.getALLF1Fragment().setType(0);
        MainContentActivity d = detailOfRow(0);
        assertEquals("复位", ((TextView) d.findViewById(R.id.tv2)).getText().toString());
        d.findViewById(R.id.icclude_head_ll_right).performClick();
        assertEquals("没有安装摄像监控", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagingAndRefreshAfterSearch() {
        // 45 more alarms make sure there is a page beyond the first 40; minutes 00 to 44 give each
        // a distinct time.
        for (int i = 0; i < 45; i++) alarm("440301000004", "2", String.format("2026-12-01T10:%02d:00", i), false);
        start("li");
        int total = count("li", false, false);
        waitRows(40);
        // Pulling up loads the next page, adding up to 20 rows.
        pullUp(main.getALLF1Fragment().parentView.findViewById(R.id.pull_to_refresh_listview), list());
        waitRows(Math.min(60, total));

        search("蛇口");
        // The search narrows the loaded rows below 40.
        assertTrue(rows().size() < 40);
        // The push broadcast reloads the first page and drops the search.
        main.sendBroadcast(new Intent("com.sidi.push"));
        List<String> r = waitRows(40);
        // the refreshed list and its clicks use the whole list again
        String first = ((TextView) detailOfRow(0).findViewById(R.id.tv1)).getText().toString();
        assertEquals(r.get(0).split("\\|")[1], first);
    }

    @Test
    public void aRefreshTheServerFailsKeepsTheRows() {
        start("admin");
        List<String> r = waitRows(Math.min(40, count("admin", false, false)));
        // The alarm query is made to fail, so the pull's refresh gets an error.
        server.s2("GetAlarmDatas", q -> Reply.s2Error("服务器繁忙"));
        try {
            // Pulling the list down starts a refresh.
            pull(main.getALLF1Fragment().parentView.findViewById(R.id.pull_to_refresh_listview), 300);
            waitUntil(() -> text(main.getALLF1Fragment().parentView, R.id.tv_loading).equals("加载数据失败"));
        } finally {
            // The normal handlers are put back even if the wait fails, so later tests get normal
            // replies.
            new AlarmApi().register(server);
        }
        // The failed refresh keeps the old rows, and clicks still open their details.
        assertEquals(r, rows());
        assertEquals(r.get(0).split("\\|")[1], ((TextView) detailOfRow(0).findViewById(R.id.tv1)).getText().toString());
    }
}
