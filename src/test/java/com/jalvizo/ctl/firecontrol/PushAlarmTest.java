package com.jalvizo.ctl.firecontrol;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import com.jalvizo.ctl.firecontrol.activity.TransparentActivity;
import com.jalvizo.ctl.firecontrol.service.StartupService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import firestub.PushHub;
import firestub.Reply;
import firestub.Store;
import firestub.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarms pushed by the hub to the app's StartupService, and the rules it applies to them. */
public class PushAlarmTest extends AppTest {
    private MyApplication app;
    private StartupService service;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<Intent> popups = new ArrayList<>();

    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
    }

    @After
    public void stopHub() {
        if (app != null && app.getConn() != null) app.getConn().Stop();
    }

    @Test
    public void alarmReachesTheAppAsNotificationAndPopup() throws Exception {
        startPush("zhang", "0123456789a", false);
        Store.Alarm a = postAlarm("440301000002", "1", "3/F \"东\"");
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> alarmNotification(nm) != null);
        Notification n = alarmNotification(nm);
        String text = "南山人民医院 3/F \"东\" 感烟探测器 火警";
        assertEquals("火警报警", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, n.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(warning().isReallyPlaying());
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        TransparentActivity popup = Robolectric.buildActivity(TransparentActivity.class, popups().get(0)).setup().get();
        assertEquals("火警", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(text, ((TextView) popup.findViewById(R.id.tv_s4)).getText().toString());
        assertEquals("点位：" + a.partCode, ((TextView) popup.findViewById(R.id.tv_s1)).getText().toString());
    }

    @Test
    public void mutedOrFilteredOutCategoryGivesNoSoundOrPopup() throws Exception {
        startPush("zhang", "1", true);
        postAlarm("440301000002", "1", "2楼");
        Store.Alarm fault = postAlarm("440301000002", "2", "2楼");
        waitUntil(() -> !popups().isEmpty());
        assertEquals(1, popups().size());
        assertEquals(fault.partCode, popups().get(0).getStringExtra("s1"));
        assertFalse(warning().isReallyPlaying());
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /** Type codes to the categories chosen in settings: 0 fire group, 7 broadcast/power, a monthly report. */
    @Test
    public void typeCodesMapToCategories() throws Exception {
        startPush("zhang", "07a", false);
        Set<String> shown = new HashSet<>();
        for (String type : new String[]{"22", "2", "601", "201", "7", "501", "35"}) {
            Store.Alarm a = postAlarm("440301000001", type, "1楼");
            if (type.matches("22|601|501|35")) shown.add(a.partCode + ":其他");
        }
        waitUntil(() -> popups().size() == shown.size());
        Set<String> got = new HashSet<>();
        for (Intent i : popups()) got.add(i.getStringExtra("s1") + ":" + i.getStringExtra("title"));
        assertEquals(shown, got);
    }

    /** Logs in as that user with SignalR push chosen, starts the push service and lets its timer invoke Connect. */
    private void startPush(String user, String categories, boolean muted) {
        app = login(user);
        app.getSharedPreferences("shyzhd", 0).edit().putBoolean("tstype", true)
                .putBoolean("shy", muted).putBoolean("zhd", muted).commit();
        app.getSharedPreferences("pullType", 0).edit().putString("type", categories).commit();
        service = Robolectric.buildService(StartupService.class).create().startCommand(0, 1).get();
        waitUntil(() -> app.getHub() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitUntil(() -> PushHub.last.connectionsOf(app.getUserID()) == 1);
    }

    private Store.Alarm postAlarm(String owner, String status, String where) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.host + ":" + StubServer.WEB_PORT + "/stub/alarm").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(Reply.GSON.toJson(Reply.map("ownerCode", owner, "status", status,
                "device", "感烟探测器", "where", where)).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        return Reply.GSON.fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Store.Alarm.class);
    }

    private static Notification alarmNotification(NotificationManager nm) {
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (n.extras.getString(Notification.EXTRA_TITLE) != null) return n;
        return null;
    }

    /** The alarm popups the app has opened so far. */
    private List<Intent> popups() {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (TransparentActivity.class.getName().equals(i.getComponent().getClassName())) popups.add(i);
        return popups;
    }

    private ShadowMediaPlayer warning() {
        for (ShadowMediaPlayer p : players) if (p.getSourceResId() == R.raw.warning) return p;
        return null;
    }
}
