package com.jalvizo.ctl.firecontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.ComAlarmContentActivity;
import com.jalvizo.ctl.firecontrol.activity.CompanyStateActivity;
import com.jalvizo.ctl.firecontrol.activity.LinesCompanyActivity;
import com.jalvizo.ctl.firecontrol.activity.LinesEquipmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import firestub.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The unit, device and company screens on the stub server. */
public class UnitsTest extends AppTest {

    /** The text of view id in each row the list's adapter gives. */
    private static List<String> column(ListView lv, int id) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            TextView t = row.findViewById(id);
            l.add(t.getVisibility() == View.VISIBLE ? t.getText().toString() : "-");
        }
        return l;
    }

    /** A list that has its adapter with n rows. */
    private ListView rows(Activity a, int id, int n) {
        ListView lv = a.findViewById(id);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
        return lv;
    }

    /** A finger drag by dy over the refresh layout (down: refresh, up at the end: load more). */
    private void drag(View refresh, float dy) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 400 + dy / 4, 400 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++)
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[Math.min(i, 2)], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** n more units of the user, named prefix1..n, each with an unhandled alarm of that status. */
    private void addUnits(String user, String prefix, int n, String status) {
        Store st = server.store();
        for (int i = 1; i <= n; i++) {
            Store.Owner o = new Store.Owner();
            o.code = "4403099" + String.format("%05d", i);
            o.name = prefix + i;
            o.online = true;
            st.owners.add(o);
            st.user(user).owners.add(o.code);
            Store.Alarm a = new Store.Alarm();
            a.ownerCode = o.code;
            a.status = status;
            st.addAlarm(a);
        }
    }

    private Store.Device device(String owner, String code, int status) {
        Store.Device d = new Store.Device();
        d.ownerCode = owner;
        d.code = code;
        d.name = code;
        d.status = status;
        server.store().devices.add(d);
        return d;
    }

    @Test
    public void onlineUnitsAndDevicesPageOnLoadMore() {
        login("admin");
        addUnits("admin", "分店", 31, "2");
        LinesCompanyActivity units = Robolectric.setupActivity(LinesCompanyActivity.class);
        ListView lv = rows(units, R.id.listview, 30);
        assertEquals("华强大厦", column(lv, R.id.tv_company).get(0));
        assertEquals(Arrays.asList("在 线", "在 线", "离 线"), column(lv, R.id.textView18).subList(0, 3));
        lv.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        drag(units.findViewById(R.id.refresh), -600);
        rows(units, R.id.listview, 37);
        assertEquals("分店31", column(lv, R.id.tv_company).get(36));

        LinesEquipmentActivity devices = Robolectric.setupActivity(LinesEquipmentActivity.class);
        ListView dl = rows(devices, R.id.listview, 7);
        assertEquals("440301000001-01", column(dl, R.id.tv_alarm_count).get(0));
        assertEquals("在线", column(dl, R.id.tv_alarm_rate).get(6));
    }

    // --- the rules the screens rest on ---

    @Test
    public void s2EnvelopeCarriesQuotesAndBackslashesThrough() {
        login("zhang");
        server.store().owner("440301000002").name = "南山\"人民\"医院\\东院 <急诊>";
        LinesCompanyActivity a = Robolectric.setupActivity(LinesCompanyActivity.class);
        ListView lv = rows(a, R.id.listview, 3);
        assertEquals("南山\"人民\"医院\\东院 <急诊>", column(lv, R.id.tv_company).get(1));
    }

    @Test
    public void onlyStatus1_18_34ShowOnline() {
        login("admin");
        server.store().devices.clear();
        for (int s : new int[]{1, 18, 34, 0, 2}) device("440301000001", "D" + s, s);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyStateActivity.class).putExtra("ownerCode", "440301000001");
        CompanyStateActivity a = Robolectric.buildActivity(CompanyStateActivity.class, i).setup().get();
        ListView lv = rows(a, R.id.lv_content, 5);
        assertEquals(Arrays.asList("在线", "在线", "在线", "-", "-"), column(lv, R.id.tv_zaixian));
        assertEquals(Arrays.asList("-", "-", "-", "离线", "离线"), column(lv, R.id.tv_lixian));
    }

    @Test
    public void aTypeWithNoRecordsSaysSo() {
        login("admin");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ComAlarmContentActivity.class)
                .putExtra("type", "8").putExtra("ownerCode", "440301000001").putExtra("title", "复位");
        ComAlarmContentActivity a = Robolectric.buildActivity(ComAlarmContentActivity.class, i).setup().get();
        TextView loading = a.findViewById(R.id.tv_loading);
        waitUntil(() -> "没有数据".equals(loading.getText().toString()));
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void anUnreachableServerIsReported() {
        login("admin");
        RuntimeEnvironment.getApplication().getSharedPreferences("serverIP", Context.MODE_PRIVATE).edit()
                .putString("port2", "1").commit();
        LinesCompanyActivity a = Robolectric.setupActivity(LinesCompanyActivity.class);
        TextView loading = a.findViewById(R.id.tv_loading);
        waitUntil(() -> "加载数据失败".equals(loading.getText().toString()));
    }
}
