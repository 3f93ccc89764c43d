/*
 * Gives the Start* tests a logged-in main screen and small helpers. start logs in through AppTest
 * and keeps the built MainActivity in main, so start must run before any helper that reads main.
 * pull and pullUp fake a finger on a view, then advance the looper's clock, and alarm adds alarms
 * to the server's store before the screen asks for them.
 */
package com.jalvizo.ctl.firecontrol;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

import firestub.Store;

import static org.robolectric.Shadows.shadowOf;

/** What the Start* tests share: the main screen of a logged-in user, texts, a finger's pull. */
public abstract class StartTest extends AppTest {
    protected MainActivity main;

    protected void start(String user) {
        login(user);
        // The activity is built with no Intent, after the login, so it starts from the session the
        // application already holds.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls list to its end, then the finger pulls its refresh layout up. */
    protected void pullUp(View refresh, ListView list) {
        // Scrolls by half the list's height until it can no longer scroll down. The cap of 50
        // steps ends the loop even if the list never reports an end. A dy of -300 is then an
        // upward pull.
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) list.scrollListBy(list.getHeight() / 2);
        pull(refresh, -300);
    }

    /** A finger drags v by dy (down > 0, up < 0) and lifts; the pulled list's delayed load then runs. */
    protected void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, 400 + (i == 0 ? 0 : i == 1 ? dy / 2 : dy), 0));
        // The looper's clock moves on 1100 ms, running every message posted with a shorter delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Adds an alarm of an owner to the server's store. */
    protected Store.Alarm alarm(String owner, String status, String time, boolean handled) {
        Store.Alarm a = new Store.Alarm();
        a.ownerCode = owner;
        a.status = status;
        a.time = time;
        a.handled = handled;
        // Every alarm added here belongs to device 1, index 1.
        a.deviceIndex = 1;
        a.deviceNo = 1;
        return server.store().addAlarm(a);
    }
}
