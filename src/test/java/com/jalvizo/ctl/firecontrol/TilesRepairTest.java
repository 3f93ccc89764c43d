/*
 * Drives the repair-plan screens end to end against the stub server: the request list in
 * WeiBaoActivity, the plan form in WeibaoChuLiActivity reached through openPlan, and the review
 * list in ShenHeActivity. Each test logs in, acts on views by id, then checks both the screen and
 * the server store, so a renamed view id or store field breaks it. The first test takes one
 * request from an empty form to a saved draft to a submitted plan. The others cover the plan type
 * dialog and HTML error pages; the last swaps endpoint handlers and puts them back in finally.
 */
package com.jalvizo.ctl.firecontrol;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.jalvizo.ctl.firecontrol.activity.ShenHeActivity;
import com.jalvizo.ctl.firecontrol.activity.WeiBaoActivity;
import com.jalvizo.ctl.firecontrol.activity.WeibaoChuLiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import firestub.Reply;
import firestub.Store;
import firestub.StubServer;
import firestub.TilesApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Repair requests: a request's plan saved, reopened and submitted for review. */
public class TilesRepairTest extends TilesTest {

    @Test
    public void planSavedReopenedAndSubmitted() {
        login("admin");
        WeiBaoActivity list = Robolectric.setupActivity(WeiBaoActivity.class);
        ListView lv = list.findViewById(R.id.lv_content);
        // Rows can be read only once the list has an adapter, so the test waits for it before
        // counting.
        waitUntil(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        // row gives the request code and its status label; request 1 is a bare application while
        // request 2 already has a plan in upkeep.
        assertEquals("WX201612001,申请", String.join(",", row(lv, 0)));
        assertEquals("WX201612002,方案维护", String.join(",", row(lv, 1)));

        // Request 1 has no draft on the server: the form starts empty.
        WeibaoChuLiActivity plan = openPlan(0);
        assertEquals("", text(plan, R.id.et5));
        type(plan, R.id.et4, "更换3楼感烟探测器");
        type(plan, R.id.et5, "450");
        type(plan, R.id.et6, "白天施工");
        plan.findViewById(R.id.tv7).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 11 shows as month 12 in tv7.
        date.updateDate(2026, 11, 24);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date brings up a time dialog, and the test waits until it is the latest
        // dialog before casting it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !time.isShowing());
        // tv7 joins the picked date and time with zero-padded hour and minute and zero seconds, so
        // hour 9 and minute 5 read 09:05:00.
        assertEquals("2026-12-24 09:05:00", text(plan, R.id.tv7));
        plan.findViewById(R.id.btn_sava).performClick();
        // The form closes once the save is done, so finishing is the signal to read the store.
        waitUntil(plan::isFinishing);

        // Saving keeps the plan a draft and only moves the request to status 1; submitting is a
        // separate step.
        Store.Plan saved = server.store().planOf("1");
        assertEquals("draft", saved.state);
        assertEquals("450", saved.planFee);
        assertEquals("2026-12-24 09:05:00", saved.planFinishDate);
        assertEquals("1", server.store().repair("1").status);

        // Reopened, it shows the saved draft; the header's right button submits it.
        WeibaoChuLiActivity again = openPlan(0);
        assertEquals("450", text(again, R.id.et5));
        assertEquals("更换3楼感烟探测器", text(again, R.id.et4));
        // tv1 shows the logged-in user's display name, here for admin.
        assertEquals("管理员", text(again, R.id.tv1));
        // Submitting needs the fee and finish date in the form, which the reopened draft supplies.
        again.findViewById(R.id.icclude_head_ll_right).performClick();
        waitUntil(again::isFinishing);
        // Submission turns the draft pending and moves the request to status 2.
        assertEquals("pending", saved.state);
        assertEquals("2", server.store().repair("1").status);

        // It left the request list and is in the review list.
        WeiBaoActivity after = Robolectric.setupActivity(WeiBaoActivity.class);
        ListView lv2 = after.findViewById(R.id.lv_content);
        waitUntil(() -> lv2.getAdapter() != null);
        // Only request 2 is left in the request list once request 1 has moved to review.
        assertEquals(1, lv2.getAdapter().getCount());
        ShenHeActivity review = Robolectric.setupActivity(ShenHeActivity.class);
        ListView lv3 = review.findViewById(R.id.lv_content);
        waitUntil(() -> lv3.getAdapter() != null);
        // Typing part of the code filters the review list down to the matching plan.
        type(review, R.id.et_search, "612001");
        assertEquals(1, lv3.getAdapter().getCount());
        assertEquals("WX201612001", row(lv3, 0)[0]);
    }

    @Test
    public void aDismissedTypeDialogKeepsTheChosenType() {
        login("admin");
        // Row 1 is request 2, whose plan is in upkeep.
        WeibaoChuLiActivity plan = openPlan(1);
        plan.findViewById(R.id.btn3).performClick();
        // Picking the second entry in the dialog's type list sets the button text.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_type)).performItemClick(1);
        assertEquals("现场维修", text(plan, R.id.btn3));
        plan.findViewById(R.id.btn3).performClick();
        // Cancelling the reopened dialog without a pick must leave the earlier choice both on the
        // button and in what is saved.
        ShadowDialog.getLatestDialog().cancel();
        plan.findViewById(R.id.btn_sava).performClick();
        waitUntil(plan::isFinishing);
        assertEquals("现场维修", server.store().planOf("2").planType);
    }

    @Test
    public void anErrorPageReadsAsNoData() {
        login("admin");
        // One handler that answers every call with an HTML page in place of the expected reply.
        StubServer.Handler page = r -> Reply.html("<html><body>服务暂不可用</body></html>");
        WeibaoChuLiActivity plan = openPlan(1);
        try {
            // With SubmitMakePlan given the HTML handler, saving must show the upload-failure
            // toast and keep the form open for another try.
            server.s1("SubmitMakePlan", page);
            plan.findViewById(R.id.btn_sava).performClick();
            waitUntil(() -> "数据上传失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(plan.isFinishing());

            // An HTML drafts reply counts as no draft, so the fee field opens empty.
            server.s1("GetMakePlanDrafts", page);
            assertEquals("", text(openPlan(1), R.id.et5));

            // With both list calls answering HTML, each list must show its no-data text rather
            // than fail.
            server.s1("GetApplys", page);
            server.s1("GetExamPlans", page);
            WeiBaoActivity list = Robolectric.setupActivity(WeiBaoActivity.class);
            waitUntil(() -> "当前没有数据".equals(text(list, R.id.tv_wait)));
            ShenHeActivity review = Robolectric.setupActivity(ShenHeActivity.class);
            waitUntil(() -> "没有数据".equals(text(review, R.id.tv_wait)));
        } finally {
            // Registering TilesApi again in finally puts back the handlers this test replaced,
            // even when an assertion fails.
            new TilesApi().register(server);
        }
    }
}
