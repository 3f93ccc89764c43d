/*
 * Tests push alarms end to end. A stub hub sends alarms, posted through the stub's web port, to
 * the StartupService the app runs, and the tests check notifications, sounds, vibration, popup
 * activities and the alarm list. Shadow media players are recorded as they are created, so sound
 * state can be read back later. Popups are gathered from the activities the application starts,
 * and connection threads are counted by class name to show that restarts and destroy leave none
 * extra. Most tests log in through AppTest.login and start the service themselves; the first goes
 * through the real login screen.
 */
package com.jalvizo.ctl.firecontrol;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvizo.ctl.firecontrol.activity.LoginActivity;
import com.jalvizo.ctl.firecontrol.activity.MainActivity;
import com.jalvizo.ctl.firecontrol.activity.TransparentActivity;
import com.jalvizo.ctl.firecontrol.service.MonitorService;
import com.jalvizo.ctl.firecontrol.service.StartupService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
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

/** Alarms the hub pushes to the app's StartupService, the settings that filter them, log out; then the rules. */
public class PushAlarmTest extends AppTest {
    private MyApplication app;
    private StartupService service;
    private ServiceController<StartupService> controller;
    /**
     * Every ShadowMediaPlayer created during the test, in creation order, filled by the create
     * listener set in sounds.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Popups collected so far. popups() appends to this list because the shadow hands out each
     * started intent only once.
     */
    private final List<Intent> popups = new ArrayList<>();

    @Before
    public void sounds() {
        // Every media source reports a length of 60 s, so a started sound is still playing when it
        // is checked.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
    }

    @After
    public void stopHub() {
        // Stops the hub connection so that it does not carry into the next test.
        if (app != null && app.getConn() != null) app.getConn().Stop();
    }

    @Test
    public void alarmPostedToTheServerReachesTheLoggedInApp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText("zhang");
        ((EditText) login.findViewById(R.id.et_password)).setText("zhang123");
        login.findViewById(R.id.btn_login).performClick();
        // Waits until the login screen has finished and the application holds a channel id, so the
        // login's follow-up work is done.
        waitUntil(() -> login.isFinishing() && ((MyApplication) login.getApplication()).getChannelId() != null);
        app = (MyApplication) login.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // 设置: push by SignalR
        main.findViewById(R.id.ll_main_f5).performClick();
        shadowOf(getMainLooper()).idle();
        // Clicking the push type row switches it to SignalR. The last device command the stub
        // stored then carries isLogin "0".
        main.findViewById(R.id.ll_ts_type).performClick();
        waitUntil(() -> "SignalR推送".equals(((TextView) main.findViewById(R.id.tv_ts_type)).getText().toString()));
        assertEquals("0", server.store().deviceCmds.get(server.store().deviceCmds.size() - 1).isLogin);
        // the services the login started, as the host runs them
        List<String> started = new ArrayList<>();
        // Robolectric records services that were started but does not run them, so the test checks
        // both were started and then runs StartupService itself.
        for (Intent i : shadowOf(app).getAllStartedServices()) started.add(i.getComponent().getClassName());
        assertTrue(started.contains(StartupService.class.getName()) && started.contains(MonitorService.class.getName()));
        startService();
        main.findViewById(R.id.ll_main_f1).performClick();
        waitUntil(() -> !rows(main).isEmpty());

        // The location contains quotes, and the notification and popup must show them unchanged.
        Store.Alarm a = postAlarm("440301000002", "1", "3/F \"东\"");
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> alarmNotification(nm) != null);
        // Owner name, location, device and alarm label, joined by single spaces.
        String text = "南山人民医院 3/F \"东\" 感烟探测器 火警";
        assertEquals("火警报警", alarmNotification(nm).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, alarmNotification(nm).extras.getString(Notification.EXTRA_TEXT));
        assertTrue(warning().isReallyPlaying());
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The popup is built from the first collected intent to check its title, text and
        // location.
        TransparentActivity popup = Robolectric.buildActivity(TransparentActivity.class, popups().get(0)).setup().get();
        assertEquals("火警", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(text, ((TextView) popup.findViewById(R.id.tv_s4)).getText().toString());
        assertEquals("点位：" + a.partCode, ((TextView) popup.findViewById(R.id.tv_s1)).getText().toString());
        // the alarm list reloads on the push
        String row = "火警|南山人民医院|" + a.time.substring(5).replace('T', ' ');
        waitUntil(() -> rows(main).contains(row));
    }

    @Test
    public void mutedOrFilteredOutCategoryGivesNoSoundOrPopup() throws Exception {
        app = login("zhang");
        // tstype true selects SignalR push, as startPush also does.
        app.getSharedPreferences("shyzhd", 0).edit().putBoolean("tstype", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        startService();
        // the running service obeys settings changed since it started
        main.findViewById(R.id.ll_main_f5).performClick();
        shadowOf(getMainLooper()).idle();
        // These two settings rows are clicked while the service already runs. The checks below
        // show that neither sound nor vibration follows the alarm.
        main.findViewById(R.id.ll_shy).performClick();
        main.findViewById(R.id.ll_zhd).performClick();
        main.findViewById(R.id.ll_alarm_info_type).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView types = (ListView) d.findViewById(R.id.lv_type);
        // Unticking the second category and saving stores "023456789a", the full code list with 1
        // removed.
        types.getAdapter().getView(1, null, types).findViewById(R.id.checkBox).performClick();
        d.findViewById(R.id.btn_save).performClick();
        assertEquals("023456789a", app.getSharedPreferences("pullType", 0).getString("type", ""));
        // Of the two alarms only the second opens a popup, so the first is dropped by the unticked
        // category.
        postAlarm("440301000002", "2", "2楼");
        Store.Alarm fire = postAlarm("440301000002", "1", "2楼");
        waitUntil(() -> !popups().isEmpty());
        assertEquals(1, popups().size());
        assertEquals(fire.partCode, popups().get(0).getStringExtra("s1"));
        assertFalse(warning().isReallyPlaying());
        // Zero means the vibrator was never started for the popup alarm.
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void logOutSendsIsLogin0AndStopsTheHub() {
        // Only categories 0 to a are chosen here, so nothing is filtered out.
        startPush("zhang", "0123456789a");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_main_f5).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.ll_finish).performClick();
        // Confirming the log-out dialog finishes the main screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(main::isFinishing);
        assertTrue(app.getLogout());
        Store.DeviceCmd cmd = server.store().deviceCmds.get(server.store().deviceCmds.size() - 1);
        // The last device command must carry user id 102 and isLogin 0.
        assertEquals("102:0", cmd.userID + ":" + cmd.isLogin);
        // The hub must end with no connection for that user.
        waitUntil(() -> PushHub.last.connectionsOf("102") == 0);
    }

    /** Type codes to the categories chosen in settings: 0 fire group, 7 broadcast/power, a monthly report. */
    @Test
    public void typeCodesMapToCategories() throws Exception {
        // Only categories 0, 7 and a are chosen.
        startPush("zhang", "07a");
        Set<String> shown = new HashSet<>();
        for (String type : new String[]{"22", "2", "601", "201", "7", "501", "35"}) {
            Store.Alarm a = postAlarm("440301000001", type, "1楼");
            // Of the seven types posted, the four matched here should pop up titled 其他 and the
            // rest not at all. The keys are part code plus title, so a wrong title or a missing or
            // extra popup shows as a set mismatch.
            if (type.matches("22|601|501|35")) shown.add(a.partCode + ":其他");
        }
        // Waits for as many popups as expected before comparing the sets.
        waitUntil(() -> popups().size() == shown.size());
        Set<String> got = new HashSet<>();
        for (Intent i : popups()) got.add(i.getStringExtra("s1") + ":" + i.getStringExtra("title"));
        assertEquals(shown, got);
    }

    /** A second start (the next login) and the hourly reconnect each replace the connection and its thread. */
    @Test
    public void restartsKeepOneConnectionThreadAndSound() {
        // sounds longer than the hour idled below
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(7200000, 0));
        startPush("zhang", "0123456789a");
        long threads = connectionThreads();
        // A second start command on the same service must replace the connection thread, not add
        // one.
        controller.startCommand(0, 2);
        waitUntil(() -> connectionThreads() == threads);
        // Exactly one player with the mpbg source is playing after the restart.
        long playing = players.stream().filter(p -> p.getSourceResId() == R.raw.mpbg && p.isReallyPlaying()).count();
        assertEquals(1, playing);
        // Idles just over an hour so the hourly reconnect fires. Afterwards there must still be
        // the same thread count and one hub connection.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(60).plusSeconds(10));
        waitUntil(() -> connectionThreads() == threads && PushHub.last.connectionsOf(app.getUserID()) == 1);
    }

    /** Destroyed, the service lets go of its sound, connection and thread, then starts again. */
    @Test
    public void destroyReleasesSoundAndConnectionThenRestarts() {
        startPush("zhang", "0123456789a");
        long threads = connectionThreads();
        // Destroy must stop every player at once and, soon after, drop one thread and the user's
        // hub connection.
        controller.destroy();
        assertFalse(players.stream().anyMatch(ShadowMediaPlayer::isReallyPlaying));
        waitUntil(() -> connectionThreads() == threads - 1 && PushHub.last.connectionsOf(app.getUserID()) == 0);
        // The destroyed service starts StartupService again.
        assertEquals(StartupService.class.getName(), shadowOf(service).getNextStartedService().getComponent().getClassName());
    }

    /** Threads StartupService runs its hub connections on. */
    private static long connectionThreads() {
        // Counts live threads whose class is nested or anonymous in StartupService, recognised by
        // the $ after its name.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith(StartupService.class.getName() + "$")).count();
    }

    /** A logged-in user with SignalR push and these alarm categories chosen. */
    private void startPush(String user, String categories) {
        app = login(user);
        app.getSharedPreferences("shyzhd", 0).edit().putBoolean("tstype", true).commit();
        // The categories string lists the chosen category codes, such as "0123456789a" for all of
        // them.
        app.getSharedPreferences("pullType", 0).edit().putString("type", categories).commit();
        startService();
    }

    /** Runs StartupService; a minute later its timer invokes Connect for the user. */
    private void startService() {
        // Start id 1; the restart test's second command uses 2.
        controller = Robolectric.buildService(StartupService.class).create().startCommand(0, 1);
        service = controller.get();
        waitUntil(() -> app.getHub() != null);
        // Advancing 60 s of looper time lets the service's timer connect. The test then waits in
        // real time for the hub to report one connection.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitUntil(() -> PushHub.last.connectionsOf(app.getUserID()) == 1);
    }

    /** Adds an alarm through the server's page port, as tests and runs do. */
    private Store.Alarm postAlarm(String owner, String status, String where) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.host + ":" + StubServer.WEB_PORT + "/stub/alarm").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(Reply.GSON.toJson(Reply.map("ownerCode", owner, "status", status,
                "device", "感烟探测器", "where", where)).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        // The stub answers with the stored alarm as JSON, parsed into Store.Alarm so tests can
        // read its partCode and time.
        return Reply.GSON.fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Store.Alarm.class);
    }

    private static Notification alarmNotification(NotificationManager nm) {
        // The first notification with a title is taken as the alarm, and untitled ones are
        // skipped.
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (n.extras.getString(Notification.EXTRA_TITLE) != null) return n;
        return null;
    }

    /** The alarm popups the app has opened so far. */
    private List<Intent> popups() {
        // Drains every started activity but keeps only TransparentActivity intents; other intents
        // are dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (TransparentActivity.class.getName().equals(i.getComponent().getClassName())) popups.add(i);
        return popups;
    }

    private ShadowMediaPlayer warning() {
        // The player created for R.raw.warning, or null if none was created.
        for (ShadowMediaPlayer p : players) if (p.getSourceResId() == R.raw.warning) return p;
        return null;
    }

    /** The alarm list's rows: "label|owner|time". */
    private static List<String> rows(MainActivity main) {
        // Reads the list inside the pull-to-refresh view. A header wrapper adapter is unwrapped so
        // only data rows are read.
        ListView list = ((PullToRefreshListView) main.getALLF1Fragment().parentView.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> l = new ArrayList<>();
        // A null adapter gives an empty list.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            android.view.View v = a.getView(i, null, list);
            l.add(((TextView) v.findViewById(R.id.textView16)).getText() + "|" + ((TextView) v.findViewById(R.id.textView17)).getText()
                    + "|" + ((TextView) v.findViewById(R.id.textView19)).getText());
        }
        return l;
    }
}
