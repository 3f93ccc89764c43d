/*
 * Foreground service that keeps a long-polling SignalR connection to the "notifyHub" hub alive and
 * turns pushed alarm messages into notifications, sound, vibration, a broadcast and a
 * TransparentActivity screen. Each connection lives on its own thread with a Looper, created in
 * onStartCommand and again after the hourly reconnect. Before a new one is made, quitConnection
 * stops the old connection and quits its Looper. The connection and hub proxy are shared through
 * MyApplication. Main-thread Handlers re-invoke "Connect" every minute, rebuild the connection
 * every hour, and raise the alert when the connection thread hands a message over with what 2.
 * onDestroy cancels the timers and starts the service again.
 */
package com.jalvizo.ctl.firecontrol.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.WindowManager;

import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.LoginActivity;
import com.jalvizo.ctl.firecontrol.activity.MainActivity;
import com.jalvizo.ctl.firecontrol.activity.TransparentActivity;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.Utils;
import com.jalvizo.ctl.firecontrol.utils.VibratorUtil;
import com.bralabex.SignalA.Hubs.HubConnection;
import com.bralabex.SignalA.Hubs.HubInvokeCallback;
import com.bralabex.SignalA.Hubs.HubOnDataCallback;
import com.bralabex.SignalA.Hubs.IHubProxy;
import com.bralabex.SignalA.Transport.Longpolling.LongPollingTransport;
import com.bralabex.SignalA.Transport.StateBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class StartupService extends Service {
    private String androidId;
    private MyBinder binder = new MyBinder();
    private MyApplication app;
    private String HUB_URL;
    private IHubProxy hub = null;
    /**
     * Written on a connection thread and read on the main thread, hence volatile; every rebuild
     * replaces it.
     */
    private volatile HubConnection conn;
    // the looper of the thread that made conn, which delivers conn's callbacks
    private volatile Looper connLooper;
    /**
     * mp plays the one-shot warning for each shown alarm, and mpbg plays a looping background
     * track started in onStartCommand; both are released in onDestroy.
     */
    private MediaPlayer mp;
    private MediaPlayer mpbg;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private AlertDialog ad;
    private String message;
    private SharedPreferences setSP;
    /**
     * Holds "type", whose characters are the enabled alarm categories, and "alltime", the total
     * advanced by the minute timer.
     */
    private SharedPreferences pullTypeSP;
    private SharedPreferences.Editor pullTypeEdit;
    /**
     * Scratch list of single-character category codes, rebuilt from "type" for every incoming
     * private message.
     */
    private ArrayList<String> list;
    private final String ACTION_NAME="com.sidi.push";
    public class MyBinder extends Binder {
        /**
         * Returns the last raw message seen by the connection's OnMessage, or null before any has
         * arrived.
         */
        public String getMessage() {
            return message;
        }

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        NotificationCompat.Builder builder=new NotificationCompat.Builder(this);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        // Running in the foreground with notification id 6 raises the process's priority; every
        // start repeats this call.
        startForeground(6, notification);
        app = (MyApplication) getApplication();
        HUB_URL = new Config(this).HUB_URL;
        // The players are created only on the first start, so repeated onStartCommand calls reuse
        // them.
        if (mp == null) {
            mp= MediaPlayer.create(StartupService.this, R.raw.warning);
            mp.setLooping(false);
        }
        if (mpbg == null) {
            mpbg= MediaPlayer.create(StartupService.this, R.raw.mpbg);
            mpbg.setLooping(true);
        }
        // Checking isPlaying keeps a repeated start from restarting the background track.
        if(!mpbg.isPlaying()) {
            mpbg.start();
        }
        mpbg.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mpbg.start();
                mpbg.setLooping(true);
            }
        });
        setSP = getSharedPreferences("shyzhd", 0);
        pullTypeSP = getSharedPreferences("pullType",0);
        pullTypeEdit = pullTypeSP.edit();
        String type = pullTypeSP.getString("type","");
        // On first use every category from "0" to "a" is enabled, so all listed alarm types pass
        // the filter in sendPrivateMessage until the setting is changed.
        if ("".equals(type)) {
            pullTypeEdit.putString("type","0123456789a").commit();
        }
        list = new ArrayList<>();
        dialogBuilder = new AlertDialog.Builder(this);
        ad = dialogBuilder.create();
        // TYPE_SYSTEM_ALERT lets a dialog created from a service, which has no activity window,
        // appear over other apps.
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Any connection from a previous start is stopped and its Looper quit before a new one is
        // made, so repeated starts do not leave several connections polling.
        quitConnection();
        new Thread(){
            public void run() {
                // The thread needs its own Looper so the connection's callbacks have a queue to
                // run on. Looper.loop() below blocks until quitConnection quits it, which ends the
                // thread.
                Looper.prepare();
                connLooper = Looper.myLooper();
                conn = new HubConnection(HUB_URL, StartupService.this, new LongPollingTransport()) {
                    @Override
                    public void OnError(Exception exception) {
                        Log.d("TAG", "OnError=" + exception.getMessage());
                    }
                    @Override
                    public void OnMessage(String message) {
                        Log.d("TAG", "message=" + message);
                        StartupService.this.message=message;
                    }
                    @Override
                    public void OnStateChanged(StateBase oldState, StateBase newState) {
                        Log.d("TAG", "OnStateChanged=" + oldState.getState() + " -> " + newState.getState());
                        Log.e("tag", "OnStateChanged");
                    }
                };
                Log.e("TAG","conn  "+conn);
                // Publishing the connection lets MonitorService start it without a reference to
                // this service.
                app.setConn(conn);
                beginConnect();
                Looper.loop();
            }
        }.start();
        // The first "Connect" call comes after 60 s and the first reconnect after one hour. Both
        // Runnables clear their Handler before reposting, so repeated starts still leave one
        // pending copy of each after the first tick.
        handlerServise.postDelayed(runnable, 60000);
        reConnhandler.postDelayed(reConnrunnable, 1000*60*60);
        // START_STICKY asks the system to recreate the service after it kills the process.
        return START_STICKY;
    }

    /**
     *  当stopService的时候 或者系统想要回收内存 的时候启动
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every Handler is cleared first, so no timer fires against the released players or the
        // stopped connection.
        handlerServise.removeCallbacksAndMessages(null);
        reConnhandler.removeCallbacksAndMessages(null);
        handlerConn.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        quitConnection();
        mp.release();
        mpbg.release();
        // The service starts itself again right after being destroyed, so stopService alone does
        // not keep it stopped.
        Intent localIntent = new Intent();
        localIntent.setClass(this, StartupService.class);
        this.startService(localIntent);
    }

    private Handler handlerServise = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            try {
                // Each tick adds 60 to "alltime", so ten ticks from 0 give 600. Any failure, such
                // as a stored value that is not a long, is swallowed, so connection() still runs.
                long time = pullTypeSP.getLong("alltime",0);
                time = time+60;
                pullTypeSP.edit().putLong("alltime",time).commit();
            }catch (Exception e){

            }

            // Re-invokes "Connect" on the current hub proxy every minute.
            connection();
            // 每隔60s执行一次
            handlerServise.removeCallbacksAndMessages(null);
            handlerServise.postDelayed(this, 60000);
        }
    };

    private Handler reConnhandler = new Handler();
    Runnable reConnrunnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            conn.Stop();
            reConnhandler.removeCallbacksAndMessages(null);
            // 每隔一小时执行一次
            reConnhandler.postDelayed(this, 1000*60*60);
            // The rebuild runs 10 s after the stop. The hourly schedule is already reposted above,
            // so it continues even if handlerConn skips the rebuild.
            handlerConn.sendEmptyMessageDelayed(1,10000);
        }
    };

    // stops the connection and ends the looper of its thread
    private void quitConnection(){
        // Both null checks allow this to be called before any connection exists, as onStartCommand
        // does on its first start.
        if (conn!=null) {
            conn.Stop();
        }
        if (connLooper!=null) {
            // Quitting the Looper makes Looper.loop() return in the connection thread, so that
            // thread can finish.
            connLooper.quit();
        }
    }
    /**
     * Sends id, name and login type, in that order, to the hub's "Connect" method. Results are
     * only logged, and nothing is sent while hub is null.
     */
    private void connection(){
        HubInvokeCallback cb = new HubInvokeCallback() {
            @Override
            public void OnResult(boolean succeeded, String response) {
                Log.e("TAGaa", "succeededaaaaa"+succeeded);
            }

            @Override
            public void OnError(Exception ex) {
                Log.e("TAGaa", "succeededaaaaa"+"false");
            }
        };
        List<String> args = new ArrayList<String>();
        String name = app.getName();
        String type = app.getLoginTypeID();
        String id = app.getUserID();
        Log.e("TAGcc", "ccc"+"  "+name+"  "+"ccc"+"  "+type+"  "+"ccc"+"  "+id);
        args.add(id);
        args.add(name);
        args.add(type);
        if (hub!=null) {
            hub.Invoke("Connect", args, cb);
        }
    }


    /*********************************************连接推送*********************************************/
    long timeOld = 0;
    /**
     * Rebuilds the connection on any message. A request less than 100 ms after the last accepted
     * one is dropped: messages at 1000 ms and 1050 ms give one rebuild.
     */
    private Handler handlerConn = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("TAG","handlerConn");

            Date d = new Date();
            long timeNow = d.getTime();
            if (timeNow - timeOld > 100) {
                timeOld = timeNow;
                quitConnection();
                new Thread(){
                    public void run() {
                        Looper.prepare();
                        connLooper = Looper.myLooper();
                        conn = new HubConnection(HUB_URL, StartupService.this, new LongPollingTransport()) {
                            @Override
                            public void OnError(Exception exception) {
                                Log.d("TAG", "OnError=" + exception.getMessage());
                            }
                            @Override
                            public void OnMessage(String message) {
                                Log.d("TAG", "message=" + message);
                                StartupService.this.message=message;
                            }
                            @Override
                            public void OnStateChanged(StateBase oldState, StateBase newState) {
                                Log.e("TAG", "OnStateChanged=" + oldState.getState() + " -> " + newState.getState());
                                Log.e("tag", "OnStateChanged");
                            }
                        };
                        Log.e("TAG","conn  "+conn);
                        app.setConn(conn);
                        beginConnect();
                        // Unlike the first connection in onStartCommand, "Connect" is invoked
                        // right after the start instead of waiting for the minute timer.
                        connection();
                        Looper.loop();
                    }
                }.start();
            }
            // Drops rebuild requests still queued, so they cannot trigger a second rebuild.
            handlerConn.removeCallbacksAndMessages(null);
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Utils.wake(StartupService.this);
                    JSONArray jsonArray=(JSONArray)msg.obj;
                    int arg=msg.arg1;
                    Log.e("TAGaaa","aaaa"+arg);
                    String str = jsonArray.optString(0);//接收到的消息
                    // Fields 4 and 6 are read below, so the message must have at least seven
                    // '^'-separated fields.
                    String[] split = str.split("\\^"); // 接警单ID^火警点位ID^报警类型id(1:火警，2：故障，3：启动，4：反馈，5：监管，6：屏蔽，7：恢复，8：复位，601 电源故障 )^联动类型^消息^报警时间^消息类型
                    app.setNotify(true);
                    NotificationCompat.Builder builder=new NotificationCompat.Builder(StartupService.this);
                    builder.setContentTitle(split[6])		// 标题栏标题
                            .setContentText(split[4])		// 标题栏
                            .setSmallIcon(R.mipmap.launcher);
                    Intent mIntent;
                    // Tapping opens the login screen when the user has logged out, and the main
                    // screen otherwise.
                    if(app.getLogout()){
                        mIntent = new Intent(StartupService.this,LoginActivity.class);
                    }else {
                        mIntent=new Intent(StartupService.this, MainActivity.class);
                    }
                    PendingIntent pIntent=PendingIntent.getActivity(StartupService.this, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pIntent);
                    builder.setAutoCancel(false);
                    Notification notification=builder.build();
                    NotificationManager notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击后清除
                    notification.defaults = Notification.DEFAULT_SOUND;//声音
                    Date d = new Date();
                    long timeNow = d.getTime();
                    // A notification less than 100 ms after the last posted one is skipped, but
                    // the sound, vibration and broadcast below still happen for every message.
                    if (timeNow-tsTimeOld>100){
                        tsTimeOld = timeNow;
                        notificationManager.notify(arg,notification);
                    }
                    // Setting "shy" to true silences the warning sound, and setting "zhd" to true
                    // stops the 2 s vibration; both default to on.
                    boolean noTS = setSP.getBoolean("shy",false);
                    boolean noZhd = setSP.getBoolean("zhd",false);
                    if (!noTS){
                        if (mp == null) {
                            mp= MediaPlayer.create(StartupService.this, R.raw.warning);
                            mp.setLooping(false);
                        }
                        // A warning that is still playing is not restarted, so a burst of alarms
                        // plays it once.
                        if (!mp.isPlaying()) {
                            mp.start();
                        }
                    }
                    if (!noZhd){
                        VibratorUtil.Vibrate(StartupService.this, 2000);
                    }
                    // Every shown alarm also sends a broadcast with action ACTION_NAME for any
                    // registered receiver.
                    Intent mIntent_1=new Intent(ACTION_NAME);
                    mIntent_1.putExtra("yaner", "发送广播，相当于在这里传送数据");
                    sendBroadcast(mIntent_1);
                    break;
            }
        }
    };
    /**
     * Time of the last posted notification, used by the 100 ms throttle above.
     */
    long tsTimeOld = 0;
    /**
     * Called from a connection thread right after conn is assigned. The proxy and its callbacks
     * are set up before conn.Start(), as a SignalR client must know its hubs before the connection
     * starts. The proxy is also shared through MyApplication.
     */
    private void beginConnect(){
        try {
            hub = conn.CreateHubProxy("notifyHub");
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        app.setHub(hub);
        hub.On("onConnected", new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                Log.e("TAG", "1     "+args.toString());
            }
        });
        hub.On("onNewUserConnected", new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                Log.e("TAG", "2     "+args.toString());
            }
        });
        hub.On("onUserDisconnected", new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                Log.e("TAG", "3     "+args.toString());

                String[] split = args.toString().split(",");
                app.getUserID();
                try {
                    String s = split[1];
                }catch (Exception e){

                }
            }
        });
        hub.On("messageReceived", new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                Log.e("TAG", "4     "+args.toString());
            }
        });

        hub.On("sendPrivateMessage", new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {

                // Messages are handled only when "tstype" is true and "ts" is false. Both default
                // to false, so nothing is shown until "tstype" is set.
                boolean tstype = setSP.getBoolean("tstype", false);
                boolean ts = setSP.getBoolean("ts", false);
                if (tstype==true && ts==false){
                    Log.e("TAGzz", "5     " + args.toString());
                    String[] split = args.optString(0).split("\\^"); // 接警单ID^火警点位ID^报警类型id(1:火警，2：故障，3：启动，4：反馈，5：监管，6：屏蔽，7：恢复，8：复位)^联动类型^消息
                    // The type is field 2, so the message needs at least three fields.
                    String type = split[2];
                    // the categories saved when the message arrives: Main_f5 may change them at any time
                    String pullType = pullTypeSP.getString("type", "");
                    list.clear();
                    // Each character is one category code: "0123456789a" gives the eleven codes
                    // "0" to "9" and "a".
                    for (int i = 0; i < pullType.length(); i++) {
                        list.add(pullType.substring(i, i + 1));
                    }
                    boolean isshow = false;
                    // Several server types can share one category. With "type" set to "02", type
                    // "23" is shown because category "0" is enabled, while type "2" is not because
                    // "1" is missing.
                    if ("1".equals(type) || "22".equals(type) || "23".equals(type) || "24".equals(type) || "25".equals(type)|| "26".equals(type)) {//火警或喷淋信号或检查启泵或补漏启泵或自检启泵或关泵报警
                        if(list.contains("0")) {
                            isshow = true;
                        }
                    }
                    if ("2".equals(type)) {//故障
                        if(list.contains("1")) {
                            isshow = true;
                        }
                    }
                    if ("3".equals(type)) {//启动
                        if(list.contains("2")) {
                            isshow = true;
                        }
                    }
                    if ("4".equals(type)) {//反馈
                        if(list.contains("3")) {
                            isshow = true;
                        }
                    }
                    if ("5".equals(type)) {// 监管
                        if(list.contains("4")) {
                            isshow = true;
                        }
                    }
                    if ("6".equals(type)) {//屏蔽
                        if(list.contains("5")) {
                            isshow = true;
                        }
                    }
                    if ("8".equals(type)) {//复位
                        if(list.contains("6")) {
                            isshow = true;
                        }
                    }
                    if ("30".equals(type) || "31".equals(type) || "32".equals(type) || "33".equals(type) || "34".equals(type) || "35".equals(type) || "600".equals(type) || "601".equals(type)) {//广播
                        if(list.contains("7")) {
                            isshow = true;
                        }
                    }
                    if ("200".equals(type) || "201".equals(type)) {//三级上报
                        if(list.contains("8")) {
                            isshow = true;
                        }
                    }
                    if ("300".equals(type) || "301".equals(type)) {//五级上报
                        if(list.contains("9")) {
                            isshow = true;
                        }
                    }
                    if ("500".equals(type) || "501".equals(type)) {//月报
                        if(list.contains("a")) {
                            isshow = true;
                        }
                    }
                    // Type "7", and any type not listed above, matches no category, so isshow
                    // stays false for it.
                    if (isshow){
                        Message msg = Message.obtain();
                        msg.obj = args;
                        msg.arg1 = notifyId;
                        msg.what = 2;
                        // The notification work moves to the main-thread handler, while the
                        // activity below is started from this connection thread.
                        handler.sendMessage(msg);
                        // notifyId cycles 0, 1, 2, 3, 4, 0…, so at most five alarm notifications
                        // are shown and the sixth replaces the first.
                        if(notifyId >= 4){
                            notifyId = 0;
                        }else {
                            notifyId ++;
                        }
                        // A message with fewer than five fields throws at split[4] and is caught,
                        // so no TransparentActivity starts for it.
                        try {
                            Intent intent = new Intent(StartupService.this,TransparentActivity.class);
                            String pointId = split[1];
                            String s4 = split[4];
                            // Only types "1" to "8" get a specific title. Grouped types such as
                            // "22" or "200" fall to the default title.
                            switch (type){
                                case "1":
                                    intent.putExtra("title","火警");
                                    break;
                                case "2":
                                    intent.putExtra("title","故障");
                                    break;
                                case "3":
                                    intent.putExtra("title","启动");
                                    break;
                                case "4":
                                    intent.putExtra("title","反馈");
                                    break;
                                case "5":
                                    intent.putExtra("title","监管");
                                    break;
                                case "6":
                                    intent.putExtra("title","屏蔽");
                                    break;
                                case "7":
                                    intent.putExtra("title","恢复");
                                    break;
                                case "8":
                                    intent.putExtra("title","复位");
                                    break;
                                default:
                                    intent.putExtra("title","其他");
                                    break;
                            }
                            intent.putExtra("s4",s4);
                            intent.putExtra("s1",pointId);
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                            // service context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }catch (Exception e){

                        }
                    }

                }
            }
        });
        conn.Start();
    }
    int notifyId = 0;
    /**
     * Counterpart of MonitorService.isServiceRunning: reports whether MonitorService is among the
     * first 30 running services, and returns false on an empty list.
     */
    public static boolean isServiceRunning(Context mContext) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals("com.jalvizo.ctl.firecontrol.service.MonitorService")) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

}
