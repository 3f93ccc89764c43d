package com.jalvizo.ctl.firecontrol;

import android.widget.EditText;

import com.jalvizo.ctl.firecontrol.activity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import firestub.Store;

import static org.junit.Assert.assertEquals;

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
}
