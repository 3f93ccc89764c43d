/*
 * Runs the review of the seeded pending plan in ShenHeChuLiActivity, reached through openCheck,
 * once approving it with a drawing and once rejecting it without one. Each test then reads the
 * stored check, the plan state and the request status from the server store. Native graphics mode
 * lets the drawing be rendered and encoded for upload.
 */
package com.jalvizo.ctl.firecontrol;

import com.jalvizo.ctl.firecontrol.activity.ShenHeActivity;
import com.jalvizo.ctl.firecontrol.activity.ShenHeChuLiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;

import firestub.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Plan review: approved with a drawing, rejected without. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TilesReviewTest extends TilesTest {

    @Test
    public void approvedWithADrawing() throws Exception {
        MyApplication app = login("admin");
        ShenHeChuLiActivity check = openCheck();
        assertEquals("zhang", text(check, R.id.tv1));
        drawAndSave(check);
        // One stroke drawn by drawAndSave leaves three entries in the app's path list.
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
        // Masking with 0xff compares the byte as a value from 0 to 255 rather than as a signed
        // Java byte.
        assertEquals(0xd8, stored[1] & 0xff);
        // The check's first photo entry is a URL, and reading it back must give exactly the
        // uploaded bytes.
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
        // Operation 2 is a rejection: it sends the request to status 8, which the history labels
        // show as returned, and uploads nothing.
        assertEquals("2", c.operation);
        assertTrue(c.photos.isEmpty());
        assertTrue(server.store().uploads.isEmpty());
        assertEquals("8", server.store().repair("4").status);
        // The plan left the pending list.
        ShenHeActivity list = Robolectric.setupActivity(ShenHeActivity.class);
        waitUntil(() -> "没有数据".equals(text(list, R.id.tv_wait)));
    }
}
