/*
 * Runs the app in Robolectric against a running stub server and prints what the screens show. It
 * points the app at the host by writing the server preferences, then launches whatever activity
 * the manifest names as launcher. Without -Dapp.user it stops after printing that screen.
 * Otherwise it fills in the login form and logs in. On success it clicks each main tab in turn,
 * and settle() lets requests and animations finish before print() walks the view tree.
 */
package com.jalvizo.ctl.firecontrol;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: builds the manifest's launcher activity and prints what its
 * screen shows. With -Dapp.user and -Dapp.password it then logs in and prints each tab of the main
 * screen. The stub server must be running (README); -Dstub.host names its host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without -Dstub.host the server is assumed on the local machine.
        String host = System.getProperty("stub.host", "127.0.0.1");
        // The same keys ServerIPActivity saves (ip, port, ip2, port2), committed synchronously so
        // they are in place before the launcher activity reads them.
        app.getSharedPreferences("serverIP", 0).edit().putString("ip", host).putString("port", "9917")
                .putString("ip2", host).putString("port2", "1009").commit();
        // The launcher is read from the package manager, not hard-coded, so the run starts where a
        // real launch would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        print(screen, launcher.getSimpleName());

        String user = System.getProperty("app.user");
        if (user == null) return;
        ((EditText) screen.findViewById(R.id.et_name)).setText(user);
        ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("app.password", ""));
        screen.findViewById(R.id.btn_login).performClick();
        // Login goes over the network, so the screen must settle before its next started activity
        // is read.
        settle(screen);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // No started activity means the login was refused; the latest toast says why.
        if (next == null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.ll_main_f1, R.id.ll_main_f2, R.id.ll_main_f3, R.id.ll_main_f4, R.id.ll_main_f5};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle(main);
            print(main, "MainActivity, tab " + (i + 1));
        }
    }

    /** Lets the screen's requests come back and its animations run to their end, frame by frame (2 s). */
    private static void settle(Activity a) throws InterruptedException {
        View d = a.getWindow().getDecorView();
        // The bitmap is sized to the decor view, so drawing it each round runs the animations that
        // advance on draw.
        Canvas frame = new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 rounds of 50 ms make 2 s of fake time; the real 50 ms sleep gives request threads
        // time to reply, and a finishing activity ends the loop early.
        for (int i = 0; i < 40 && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            d.draw(frame);
            Thread.sleep(50);
        }
        // A last idle runs whatever the final frame posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity a, String title) {
        System.out.println("==== " + title);
        StringBuilder b = new StringBuilder();
        texts(a.getWindow().getDecorView(), b);
        // trim() drops the trailing spaces and newline left by the last row.
        System.out.println(b.toString().trim());
    }

    /** The texts on screen, one line per horizontal row of them. */
    private static void texts(View v, StringBuilder b) {
        // Views that are hidden or fully off screen are skipped together with their whole subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty EditText prints its hint in brackets, so the form's fields still show up.
            if (t.length() == 0 && v instanceof EditText) t = "[" + ((EditText) v).getHint() + "]";
            if (t.length() > 0) b.append(t).append("  ");
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Any group that is not a horizontal LinearLayout counts as vertical, so a newline
            // follows each child that added text.
            boolean vertical = !(g instanceof android.widget.LinearLayout)
                    || ((android.widget.LinearLayout) g).getOrientation() == android.widget.LinearLayout.VERTICAL;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), b);
                // For example, a vertical group holding "A" and "B" gives "A  \nB  \n", while a
                // horizontal one gives "A  B  ".
                if (vertical && b.length() > 0 && b.charAt(b.length() - 1) != '\n') b.append('\n');
            }
        }
    }
}
