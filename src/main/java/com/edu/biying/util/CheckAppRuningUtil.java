/*
 * Answers whether another app is alive, using ActivityManager and PackageManager. A package name
 * can be matched against the base activities of running tasks. It can also be resolved to its uid,
 * and that uid matched against the uids of running services. Each method catches exceptions and
 * answers false or -1 instead of throwing, so callers cannot tell a failed query from an app that
 * is not running.
 */
package com.edu.biying.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class CheckAppRuningUtil {
    public static boolean isAppRunning(Context mContext, String packageName) {
        boolean isAppRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // At most 100 tasks are read, and only the package of each task's base activity is
            // compared with packageName.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100); // 获取运行的应用状态
            if (tasks.size() <= 0) {
                return isAppRunning;
            }

            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.baseActivity.getPackageName().equals(packageName)) {
                    isAppRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means the method never throws; an exception leaves the flag
            // at whatever value it had reached, normally false.
            return isAppRunning;
        }
    }


    /**
     * Resolves an installed package to its uid, for use with isProcessRunning. An unknown package
     * makes getApplicationInfo throw, which is reported as -1.
     */
    public static int getPackageUid(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                return applicationInfo.uid;
            }
        } catch (Exception e) {
            return -1;
        }

        return -1;
    }

    /**
     * 判断某一uid的程序是否有正在运行的服务，即是否存活
     *
     * @param context
     * @return true 表示正在运行，false 表示没有运行
     */
    public static boolean isProcessRunning(Context context, int uid) {
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 200 running services are scanned, and one service with a matching uid
            // is enough. For example, passing uid 10123 answers true if any listed service has uid
            // 10123.
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(200);
            if (!(serviceList.size() > 0)) {
                return isRunning;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).uid == uid) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return isRunning;
        }
    }
}
