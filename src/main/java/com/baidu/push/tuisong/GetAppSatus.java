package com.baidu.push.tuisong;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

public class GetAppSatus {
    /**
     * Returns 1 when packageName owns the top activity of the frontmost task, 2 when it tops another
     * of up to 20 returned tasks, otherwise 3.
     */
    public int getAppSatus(Context context,String packageName) {
        // 获取ActivityManager
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // 获得当前运行的task
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(20);
        if (!taskList.get(0).topActivity.getPackageName().equals(packageName)) {
            for (ActivityManager.RunningTaskInfo rti : taskList) {
                // 找到当前应用的task，说明程序在后台
                if (rti.topActivity.getPackageName().equals(packageName)) {
                    return 2;
                }
            }
        }else{
            return 1;
        }
        return 3;
    }
}
