/*
 * Tests the tiles tab's credential gate by hosting Main_f4 in a plain FragmentActivity after
 * AppTest's login. answer waits for a credentials dialog that is newer than the one just answered,
 * fills it in and presses OK, so a retry can be chained on the dialog that was refused. The tests
 * cover a refusal and then an acceptance, the binding tile's toasts, a reply that arrives after
 * the host is gone, and passwords that contain signs.
 */
package com.jalvizo.ctl.firecontrol;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.WeiBaoActivity;
import com.jalvizo.ctl.firecontrol.fragment.Main_f4;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import firestub.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tiles tab's gate: the tech-defence account is asked for until the server accepts it. */
public class TilesBindTest extends TilesTest {

    FragmentActivity tiles() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, so its tiles can be found and clicked
        // right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Main_f4()).commitNow();
        return host;
    }

    /** Waits for a new credentials dialog, types into it and presses OK. */
    Dialog answer(Dialog before, String name, String password) {
        // Waiting for a dialog other than before makes a retry wait for the new dialog, not the
        // one just answered. before is null for the first answer.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_us)).setText(name);
        ((TextView) d.findViewById(R.id.et_pw)).setText(password);
        // The answered dialog is returned so the next call can wait past it.
        d.findViewById(R.id.btn_ok).performClick();
        return d;
    }

    @Test
    public void refusedThenAccepted() {
        MyApplication app = login("admin");
        // The push ids are set by hand, and the binding the server records must carry them.
        app.setTSUserId("u42");
        app.setChannelId("ch7");
        FragmentActivity host = tiles();
        host.findViewById(R.id.ll_f42).performClick();
        Dialog wrong = answer(null, "jf_admin", "wrong");
        answer(wrong, "jf_admin", "jf123456");
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        // The accepted account opens WeiBaoActivity from the host.
        next(host, WeiBaoActivity.class);

        Store.Binding b = server.store().bindings.get(0);
        assertEquals("u42", b.pushUserId);
        assertEquals("ch7", b.channelId);
        // Only the accepted password ends up saved under "eqpw".
        assertEquals("jf123456", app.getSharedPreferences("login", 0).getString("eqpw", null));
    }

    @Test
    public void bindingTileOnlyReports() {
        login("zhang");
        FragmentActivity host = tiles();
        host.findViewById(R.id.ll_bangding).performClick();
        // An account that is not this user's is refused with the bind-failure toast.
        Dialog first = answer(null, "jf_admin", "jf123456");
        waitUntil(() -> "账号密码错误，绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        host.findViewById(R.id.ll_bangding).performClick();
        // A fresh click opens a new dialog, and the user's own account gives the success toast.
        // The tile only reports through toasts.
        answer(first, "jf_zhang", "jf654321");
        waitUntil(() -> "绑定设备技防成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReplyAfterLeavingIsDropped() {
        login("admin");
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Main_f4()).commitNow();
        c.get().findViewById(R.id.ll_f41).performClick();
        // The host is destroyed while the tile's request is still pending.
        c.pause().stop().destroy();
        // Passes as long as handling the late replies throws nothing.
        idleWhileRepliesArrive();
    }

    @Test
    public void passwordsWithSignsBind() {
        server.store().user("zhang").password = "zh#12/3";
        // Both passwords hold characters such as '#', '/', '?', '%' and a space, which need
        // escaping in a URL, so the bind must send them intact.
        server.store().bindings.get(1).eqPassword = "jf 65?43%21";
        login("zhang");
        FragmentActivity host = tiles();
        host.findViewById(R.id.ll_bangding).performClick();
        answer(null, "jf_zhang", "jf 65?43%21");
        waitUntil(() -> "绑定设备技防成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
