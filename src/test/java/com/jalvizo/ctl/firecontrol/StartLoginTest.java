/*
 * Drives the launcher's LoginActivity against the test server that AppTest provides, then follows
 * an accepted login into MainActivity and out through the exit dialog. open and login set up the
 * screen and press the button, but server replies arrive after the click returns, so each step
 * polls with waitUntil before asserting. One test checks that a refusal leaves the activity open,
 * and that an acceptance fills MyApplication, the saved preferences and the server's device
 * commands. The other test checks the checks made before any request, a network failure, and the
 * server link.
 */
package com.jalvizo.ctl.firecontrol;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.LoginActivity;
import com.jalvizo.ctl.firecontrol.activity.MainActivity;
import com.jalvizo.ctl.firecontrol.activity.ServerIPActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import firestub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: login, refused and accepted, into the main screen. */
public class StartLoginTest extends AppTest {

    private LoginActivity open() {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found right away.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(LoginActivity a, String name, String password) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        // The click's listener runs synchronously, but any server reply is handled later, which is
        // why callers wait instead of asserting at once.
        a.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void refusedThenAcceptedIntoMainScreen() {
        LoginActivity a = open();
        login(a, "zhang", "wrong");
        // The refusal toast is awaited because it only appears once the server's answer has been
        // handled.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // getNextStartedActivity removes what it returns, so null here proves the refusal started
        // nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        // The same activity is reused, so the refused attempt must leave the form able to send a
        // second login.
        login(a, "zhang", "zhang123");
        // Finishing marks the accepted reply as handled, and every application field checked below
        // is set by then.
        waitUntil(a::isFinishing);
        MyApplication app = (MyApplication) a.getApplication();
        assertEquals("zhang", app.getName());
        assertEquals("zhang123", app.getPsw());
        assertEquals("102", app.getUserID());
        assertEquals("440301000000", app.getLoginUnitID());
        assertEquals("3", app.getLoginTypeID());
        assertEquals("张伟", app.getAlias());
        // Only checks that a login time was recorded, since its value depends on the clock.
        assertTrue(app.getLongLoginTime() > 0);
        // The password is also written to the "login" preferences, so it outlives the application
        // object.
        assertEquals("zhang123", app.getSharedPreferences("login", 0).getString("password", null));
        // the push stand-in binds and its receiver keeps the channel
        waitUntil(() -> app.getChannelId() != null && app.getTSUserId() != null);

        // The Intent is taken from the queue so MainActivity can be built from it, extras
        // included.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // After setup the first tab's label carries the highlight colour of the selected tab.
        assertEquals(main.getResources().getColor(R.color.font_main_blue), ((TextView) main.findViewById(R.id.tv_main_f1)).getCurrentTextColor());
        // startup calls: the push channel (Baidu mode, islogin=1) and the use time
        waitUntil(() -> server.store().deviceCmds.size() == 1 && server.store().useTimes.size() == 1);
        // The first device command is the one sent at startup, so it must carry the user id, the
        // channel kept by the application and isLogin "1".
        Store.DeviceCmd cmd = server.store().deviceCmds.get(0);
        assertEquals("102", cmd.userID);
        assertEquals(app.getChannelId(), cmd.channelId);
        assertEquals("1", cmd.isLogin);

        // Back, then 退出登录 in the exit dialog: the channel is unbound and the screen closes
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit dialog's button is reached by its label, searched through the dialog window's
        // view tree.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录").performClick();
        waitUntil(main::isFinishing);
        assertTrue(app.getLogout());
        // Logging out sends a second device command, after the startup one, with isLogin "0".
        assertEquals("0", server.store().deviceCmds.get(1).isLogin);
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals the label, which
     * includes Buttons because they extend TextView. It returns null when nothing matches. The
     * loop condition also checks the type, so a leaf view ends the loop at once.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequestAndNoAnswerStays() {
        LoginActivity a = open();
        // A name made only of a space is refused like an empty one, and the toast can be read at
        // once because no request is made.
        login(a, " ", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login(a, "admin", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the button enabled, so nothing is left waiting on a reply.
        assertTrue(a.findViewById(R.id.btn_login).isEnabled());

        // commit writes synchronously, so the next login already reads the changed port, and that
        // request fails with the network-failure toast.
        a.getSharedPreferences("serverIP", 0).edit().putString("port", "9").commit();
        login(a, "admin", "123456");
        waitUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // The server link opens ServerIPActivity even after a failed login.
        a.findViewById(R.id.tv_server).performClick();
        assertEquals(ServerIPActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
