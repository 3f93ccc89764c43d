package com.jalvizo.ctl.firecontrol;

import android.widget.EditText;

import com.jalvizo.ctl.firecontrol.activity.FeedBackActivity;
import com.jalvizo.ctl.firecontrol.service.SendTimeService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import firestub.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab: feedback, log out. */
public class PushSettingsTest extends AppTest {

    @Test
    public void feedbackIsStoredAndRefusedWhenEmpty() {
        login("zhang");
        FeedBackActivity a = Robolectric.setupActivity(FeedBackActivity.class);
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写建议内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_suggestion)).setText("报警声音 太小");
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000000");
        a.findViewById(R.id.btn_ok).performClick();
        waitUntil(a::isFinishing);
        assertEquals(1, server.store().advices.size());
        Store.Advice ad = server.store().advices.get(0);
        assertEquals("zhang|报警声音 太小|13800000000|" + server.host,
                ad.userName + "|" + ad.suggestion + "|" + ad.phone + "|" + ad.ip);
    }

    @Test
    public void onlineTimeAddsUpEachMinute() {
        login("zhang");
        Robolectric.buildService(SendTimeService.class).create();
        for (int minute = 1; minute <= 2; minute++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
            final long m = minute;
            waitUntil(() -> server.store().onlineTimes.size() == 1 && server.store().onlineTimes.get(0).minutes == m);
        }
    }
}
