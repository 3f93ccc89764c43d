/*
 * Checks the rules the repair and review screens keep. The plan form blocks saving and submitting
 * until fee and finish date are filled, each status number maps to one label, a failed drawing
 * upload leaves the check screen usable, and a plan without photos shows a hint. Tests seed the
 * server store directly where they need data, then read labels through row and text from
 * TilesTest.
 */
package com.jalvizo.ctl.firecontrol;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalvizo.ctl.firecontrol.activity.HistoryActivity;
import com.jalvizo.ctl.firecontrol.activity.ShenHeChuLiActivity;
import com.jalvizo.ctl.firecontrol.activity.ShenHePhotoActivity;
import com.jalvizo.ctl.firecontrol.activity.WeiBaoActivity;
import com.jalvizo.ctl.firecontrol.activity.WeibaoChuLiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import firestub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the tiles jobs rest on: required plan fields, status labels, a failed upload, no photos. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TilesRulesTest extends TilesTest {

    @Test
    public void planNeedsFeeAndFinishDate() {
        login("admin");
        WeibaoChuLiActivity plan = openPlan(0);
        type(plan, R.id.et4, "只写了描述");
        plan.findViewById(R.id.btn_sava).performClick();
        // A refused save marks each missing field with its own icon, iv5 for the fee and iv7 for
        // the finish date.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.iv5).getVisibility());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.iv7).getVisibility());
        type(plan, R.id.et5, "100");
        // Typing a fee hides its marker at once, without another save.
        assertEquals(View.GONE, plan.findViewById(R.id.iv5).getVisibility());
        plan.findViewById(R.id.icclude_head_ll_right).performClick();
        waitUntil(() -> true);
        // Submit stays blocked while the finish date is empty, and no plan reaches the store.
        assertFalse(plan.isFinishing());
        assertNull(server.store().planOf("1"));
    }

    @Test
    public void statusLabels() {
        login("admin");
        // Statuses 0 to 9 each get one repair under one item code; the receive day follows the
        // status, so the list order is known.
        for (int s = 0; s <= 9; s++) {
            Store.Repair r = new Store.Repair();
            r.id = "" + (10 + s);
            r.code = "WX20" + s;
            r.status = "" + s;
            r.user = "li";
            r.ownerCode = "440301000006";
            r.itemCode = "440301000006-01";
            r.receiveDate = "2026-12-0" + s + " 08:00:00";
            server.store().repairs.add(r);
        }
        // Moving seeded request 2 to status 8 checks that a returned plan stays in the request
        // list.
        server.store().repair("2").status = "8";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("itemCode", "440301000006-01");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, i).setup().get();
        ListView lv = history.findViewById(R.id.lv_content);
        waitUntil(() -> lv.getAdapter() != null);
        StringBuilder labels = new StringBuilder();
        // History rows come newest receive date first, so walking k down from 9 reads statuses 0
        // through 9 in order.
        for (int k = 9; k >= 0; k--) labels.append(row(lv, k)[1]).append(' ');
        assertEquals("申请 方案维护 方案审核 方案审核结束 方案实施中 方案实施结束 方案验收 设备正常 审核退回 快速维保 ", labels.toString());

        WeiBaoActivity list = Robolectric.setupActivity(WeiBaoActivity.class);
        ListView lv2 = list.findViewById(R.id.lv_content);
        waitUntil(() -> lv2.getAdapter() != null);
        assertEquals("申请 审核退回", row(lv2, 0)[1] + " " + row(lv2, 1)[1]);
    }

    @Test
    public void failedUploadLeavesBothButtonsUsable() {
        MyApplication app = login("admin");
        ShenHeChuLiActivity check = openCheck();
        drawAndSave(check);
        // With the password changed, the test expects the drawing upload to fail and the approval
        // to stop there.
        app.setPsw("wrong");
        check.findViewById(R.id.btn_yes).performClick();
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Both buttons must be enabled again after the failure, so the reviewer can retry or
        // reject.
        assertTrue(check.findViewById(R.id.btn_yes).isEnabled());
        assertTrue(check.findViewById(R.id.btn_no).isEnabled());
        assertFalse(check.isFinishing());
        assertTrue(server.store().checks.isEmpty());
    }

    @Test
    public void noPhotosShowsTheHint() {
        login("admin");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Robolectric.setupActivity(com.jalvizo.ctl.firecontrol.activity.ShenHeActivity.class);
        // The photo screen is opened only after the review list has filled the app's exam plan
        // list.
        waitUntil(() -> app.getExamPlanList() != null);
        Intent i = new Intent(app, ShenHePhotoActivity.class).putExtra("position", 0).putExtra("atta", 1);
        ShenHePhotoActivity photos = Robolectric.buildActivity(ShenHePhotoActivity.class, i).setup().get();
        // Position 0 is the seeded pending plan; its empty photo list must show both the tv_no
        // hint and a toast.
        assertEquals(View.VISIBLE, photos.findViewById(R.id.tv_no).getVisibility());
        assertEquals("没有照片", ShadowToast.getTextOfLatestToast());
    }
}
