/*
 * Tests limit settings from a unit's equipment screen down to the saved values. ComEquipFragment
 * is hosted in a bare FragmentActivity for one unit code, loads from the server, and its threshold
 * button starts FaMenSettingActivity. That screen lists the unit's analog points, and save() edits
 * the first one through a dialog. Invalid input is refused with a toast and leaves the last good
 * upper limit on the row.
 */
package com.jalvizo.ctl.firecontrol;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.FaMenSettingActivity;
import com.jalvizo.ctl.firecontrol.fragment.ComEquipFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Limit settings: the unit's analog points from the server, and limits saved on the device. */
public class RestLimitTest extends AppTest {

    private static String save(ListView lv, String up, String down) {
        // Clicks row 0, fills the dialog's two fields, saves, then reads row 0's upper limit back.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.et1)).setText(up);
        ((EditText) d.findViewById(R.id.et2)).setText(down);
        d.findViewById(R.id.btn_save).performClick();
        // A null convertView makes the adapter build a fresh row, so the text reflects its current
        // data after the save.
        return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_shang)).getText().toString();
    }

    @Test
    public void analogPointsGetLimitsSaved() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ComEquipFragment f = new ComEquipFragment();
        f.setUnitID("440301000001");
        // commitNow attaches the fragment synchronously, so its views exist for the next
        // findViewById.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View loading = host.findViewById(R.id.tv_loading);
        // The loading label hides once the server reply has been applied.
        waitUntil(() -> loading.getVisibility() == View.GONE);
        host.findViewById(R.id.ll_threshold_setting).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();

        FaMenSettingActivity a = Robolectric.buildActivity(FaMenSettingActivity.class, next).setup().get();
        // The limits screen shows no loading label once setup returns, and its list already holds
        // the two points.
        assertEquals(View.GONE, a.findViewById(R.id.tv_jiazai).getVisibility());
        ListView lv = a.findViewById(R.id.lv_content);
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("喷淋管网压力", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1.2", ((TextView) row.findViewById(R.id.tv_shang)).getText().toString());

        // 1.5 over 0.2 is accepted; 0.1 under 0.2 and a non-numeric "-" are both refused, and row
        // 0 still shows 1.5 each time.
        assertEquals("1.5", save(lv, "1.5", "0.2"));
        assertEquals("1.5", save(lv, "0.1", "0.2"));
        assertEquals("下限值不能大于上限值", ShadowToast.getTextOfLatestToast());
        assertEquals("1.5", save(lv, "-", "0.2"));
        assertEquals("上限值和下限值必须是数字", ShadowToast.getTextOfLatestToast());
    }
}
