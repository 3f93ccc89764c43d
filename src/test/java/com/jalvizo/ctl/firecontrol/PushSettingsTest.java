/*
 * Tests the settings tab's feedback form, the online-time reports, and the monitor service, all
 * against the stub server that AppTest provides. The feedback test walks from MainActivity's fifth
 * tab into FeedBackActivity and reads the saved advice back from the server's store. The
 * online-time test advances the main looper's fake clock minute by minute and watches one stored
 * record grow, then checks that destroying the service stops the reports and ends its Volley
 * threads. The monitor test only checks which service MonitorService starts once time has passed.
 */
package com.jalvizo.ctl.firecontrol;

import android.content.Intent;
import android.widget.EditText;

import com.android.volley.NetworkDispatcher;
import com.jalvizo.ctl.firecontrol.activity.FeedBackActivity;
import com.jalvizo.ctl.firecontrol.activity.MainActivity;
import com.jalvizo.ctl.firecontrol.service.MonitorService;
import com.jalvizo.ctl.firecontrol.service.SendTimeService;
import com.jalvizo.ctl.firecontrol.service.StartupService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import firestub.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab's feedback; the online time the app reports each minute; the monitor service. */
public class PushSettingsTest extends AppTest {

    /**
     * Logs in before building MainActivity so the screen has a user; setup() runs it to resumed,
     * and that is when it starts SendTimeService, which the second test picks up.
     */
    private MainActivity mainScreen() {
        login("zhang");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void feedbackIsStoredAndRefusedWhenEmpty() {
        MainActivity main = mainScreen();
        main.findViewById(R.id.ll_main_f5).performClick();
        // The tab switch is posted to the main looper, so idling lets the settings page exist
        // before its feedback row is clicked.
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.ll_feed_back).performClick();
        // Building the activity from the intent MainActivity recorded gives it exactly the extras
        // the app sent.
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.btn_ok).performClick();
        // The suggestion is checked before the phone, and each refused click only shows a toast,
        // so the store ends with exactly one advice.
        assertEquals("请填写建议内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_suggestion)).setText("报警声音 太小");
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000000");
        a.findViewById(R.id.btn_ok).performClick();
        // Saving goes over the network and the screen finishes on the reply, so waiting for
        // isFinishing orders the store check after the write.
        waitUntil(a::isFinishing);
        assertEquals(1, server.store().advices.size());
        Store.Advice ad = server.store().advices.get(0);
        // All four fields are joined with '|' so one failure shows them all; the stored ip must
        // equal the stub server's host.
        assertEquals("zhang|报警声音 太小|13800000000|" + server.host,
                ad.userName + "|" + ad.suggestion + "|" + ad.phone + "|" + ad.ip);
    }

    @Test
    public void onlineTimeAddsUpEachMinute() {
        Intent started = shadowOf(mainScreen()).getNextStartedService();
        assertEquals(SendTimeService.class.getName(), started.getComponent().getClassName());
        // Only create() is run, so the service stays alive until destroy() below.
        ServiceController<SendTimeService> service = Robolectric.buildService(SendTimeService.class, started).create();
        // The NetworkDispatcher count is taken before any report, so the later equal count shows
        // that every report reuses one queue.
        long threads = volleyThreads();
        for (int minute = 1; minute <= 2; minute++) {
            // Each 60 s of fake time should send one report; the store keeps a single record whose
            // minutes go to 1, then 2.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
            // A copy of the loop variable, because the lambda may capture only an effectively
            // final local.
            final long m = minute;
            waitUntil(() -> server.store().onlineTimes.size() == 1 && server.store().onlineTimes.get(0).minutes == m);
        }
        // the reports share one request queue, whose threads end with the service
        assertEquals(threads, volleyThreads());
        // stopped (MainActivity's onDestroy), it reports no more
        service.destroy();
        // Destroying the service stops its queue's dispatcher threads on their own time, so the
        // test waits for the count to drop.
        waitUntil(() -> volleyThreads() < threads);
        // Another full minute passes, then the looper is drained for one real second, giving any
        // stray report time to reach the server; minutes must still read 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) shadowOf(getMainLooper()).idle();
        assertEquals(2, server.store().onlineTimes.get(0).minutes);
    }

    private static long volleyThreads() {
        // Volley's dispatcher threads are NetworkDispatcher instances, so counting them among all
        // live threads shows how many request queues are running.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void monitorRestartsThePushServiceWhenItIsNotRunning() {
        login("zhang");
        MonitorService monitor = Robolectric.buildService(MonitorService.class).create().get();
        // 20 s of fake time lets the monitor's check run; finding the push service not running, it
        // starts StartupService.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(StartupService.class.getName(), shadowOf(monitor).getNextStartedService().getComponent().getClassName());
    }
}
