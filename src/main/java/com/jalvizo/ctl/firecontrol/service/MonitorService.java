/*
 * Watchdog that every 20 seconds checks whether StartupService is among the running services and,
 * if it is not, starts it again and re-registers the user with the push hub. The check runs on the
 * main thread through a Runnable that reposts itself. On a miss it copies the hub proxy and
 * connection held by MyApplication into its own fields and starts that connection. 300 ms later,
 * through a second Handler, it invokes the hub's "Connect" method with the user's id, name and
 * login type.
 */
package com.jalvizo.ctl.firecontrol.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.jalvizo.ctl.firecontrol.MyApplication;
import com.bralabex.SignalA.Hubs.HubConnection;
import com.bralabex.SignalA.Hubs.HubInvokeCallback;
import com.bralabex.SignalA.Hubs.IHubProxy;

import java.util.ArrayList;
import java.util.List;

public class MonitorService extends Service {
    /**
     * Always this service; the anonymous Runnable uses it to reach the service's fields.
     */
    private MonitorService mContext;
    private MyApplication app;
    private IHubProxy hub = null;
    private HubConnection conn;

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("TAGbb", "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext=this;
        // The first check runs 20 s after creation. After that the Runnable reposts itself, so
        // checks continue every 20 s.
        handler.postDelayed(runnable, 20000);
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            Log.e("TAGaa", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
            boolean serviceRunning=isServiceRunning(mContext);
            if (!serviceRunning){
                Intent mIntent=new Intent(MonitorService.this, StartupService.class);
                startService(mIntent);
                // startService only queues the start, so these reads see whatever MyApplication
                // holds at this moment. The null checks in setControlState and connection skip the
                // call when nothing is held.
                mContext.app=(MyApplication) getApplication();
                mContext.hub=mContext.app.getHub();
                mContext.conn=mContext.app.getConn();
                setControlState();
                // The message's what value is ignored: any message to handlerServise triggers
                // connection() after the 300 ms delay.
                handlerServise.sendEmptyMessageDelayed(1,300);
            }
            handler.postDelayed(this, 20000);
        }
    };
    public static boolean isServiceRunning(Context mContext) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are inspected, and the match is on the fully qualified class
        // name; an empty list returns false.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals("com.jalvizo.ctl.firecontrol.service.StartupService")) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
    private void setControlState(){
        if (conn!=null) {
            Log.e("TAGAA","啊啊");
            conn.Start();
        }
    }
        private Handler handlerServise = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            connection();
        }
    };
    private void connection(){
        HubInvokeCallback cb = new HubInvokeCallback() {
            @Override
            public void OnResult(boolean succeeded, String response) {
                Log.e("TAG1", "  aaaaaaaaaaaaaaaaaa "+succeeded+" "+response);
                Log.e("TAGAA","啊啊BB");
            }

            @Override
            public void OnError(Exception ex) {
                Log.e("TAG1", "   "+ex.toString()+" ");
            }
        };
        List<String> args = new ArrayList<String>();
        String name = app.getName();
        String type = app.getLoginTypeID();
        String id = app.getUserID();
        app.getLoginUnitID();
        // Arguments go in the order id, name, login type, the same order StartupService.connection
        // uses.
        args.add(id);
        args.add(name);
        args.add(type);
        if (hub!=null) {
            hub.Invoke("Connect", args, cb);
        }
    }
}
