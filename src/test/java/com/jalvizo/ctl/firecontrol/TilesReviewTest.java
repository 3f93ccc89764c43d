package com.jalvizo.ctl.firecontrol;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvizo.ctl.firecontrol.activity.PaintView;
import com.jalvizo.ctl.firecontrol.activity.ShenHeActivity;
import com.jalvizo.ctl.firecontrol.activity.ShenHeChuLiActivity;
import com.jalvizo.ctl.firecontrol.activity.ShenHeInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import firestub.Store;

import static com.jalvizo.ctl.firecontrol.TilesRepairTest.next;
import static com.jalvizo.ctl.firecontrol.TilesRepairTest.text;
import static com.jalvizo.ctl.firecontrol.TilesRepairTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plan review: approved with a drawing, rejected without. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TilesReviewTest extends AppTest {

    /** The seeded pending plan (request WX201612004), from the review list to its check screen. */
    ShenHeChuLiActivity openCheck() {
        ShenHeActivity list = Robolectric.setupActivity(ShenHeActivity.class);
        ListView lv = list.findViewById(R.id.lv_content);
        waitUntil(() -> lv.getAdapter() != null);
        shadowOf(lv).performItemClick(0);
        ShenHeInfoActivity info = next(list, ShenHeInfoActivity.class);
        assertEquals("WX201612004", text(info, R.id.tv1));
        assertEquals("更换3楼感烟探测器", text(info, R.id.tv8));
        info.findViewById(R.id.btn_chuli).performClick();
        return next(info, ShenHeChuLiActivity.class);
    }

    static void draw(PaintView v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 150, 0));
    }

    /** Draws in the header's drawing dialog and saves the picture. */
    void drawAndSave(ShenHeChuLiActivity check) {
        check.findViewById(R.id.icclude_head_ll_right).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        PaintView paint = d.findViewById(R.id.paint);
        waitUntil(() -> paint.getWidth() > 0);
        draw(paint);
        d.findViewById(R.id.rlIcon4).performClick();
        assertNotNull(((ImageView) check.findViewById(R.id.iv_pic)).getDrawable());
    }

    @Test
    public void approvedWithADrawing() throws Exception {
        MyApplication app = login("admin");
        ShenHeChuLiActivity check = openCheck();
        assertEquals("zhang", text(check, R.id.tv1));
        drawAndSave(check);
        assertEquals(3, app.getPathList().size());
        type(check, R.id.et1, "同意按方案施工");
        check.findViewById(R.id.btn_yes).performClick();
        waitUntil(check::isFinishing);

        Store.Check c = server.store().checks.get(0);
        assertEquals("1", c.operation);
        assertEquals("同意按方案施工", c.suggestion);
        assertEquals("approved", server.store().planOf("4").state);
        assertEquals("3", server.store().repair("4").status);
        // The drawing was uploaded first and is served back at the address the check holds.
        byte[] stored = server.store().uploads.get(0).data;
        assertEquals(0xd8, stored[1] & 0xff);
        try (InputStream in = new URL(c.photos.get(0)).openStream()) {
            assertArrayEquals(stored, in.readAllBytes());
        }
    }

    @Test
    public void rejectedWithoutADrawing() {
        login("admin");
        ShenHeChuLiActivity check = openCheck();
        type(check, R.id.et1, "费用过高");
        check.findViewById(R.id.btn_no).performClick();
        waitUntil(check::isFinishing);

        Store.Check c = server.store().checks.get(0);
        assertEquals("2", c.operation);
        assertTrue(c.photos.isEmpty());
        assertTrue(server.store().uploads.isEmpty());
        assertEquals("8", server.store().repair("4").status);
        // The plan left the pending list.
        ShenHeActivity list = Robolectric.setupActivity(ShenHeActivity.class);
        waitUntil(() -> "没有数据".equals(text(list, R.id.tv_wait)));
    }
}
