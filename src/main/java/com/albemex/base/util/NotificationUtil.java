/*
 * Posts three kinds of system notifications through NotificationManager, each under its own fixed
 * id (0, 2 and 3). Repeated calls to one method therefore replace that method's earlier
 * notification instead of stacking. showNotification posts a plain message that opens the given
 * Intent. showNotificationProgress posts a progress bar that a Timer thread advances and then
 * removes. showFullScreen posts a notification whose full-screen intent launches the given
 * Activity.
 */
package com.albemex.base.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.albemex.base.R;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationUtil {

    /**
     * 设置通知栏
     */

    public static void showNotification(Context context, Intent intent, int resId, String content) {
        // resId serves both as the small icon and, decoded to a bitmap, as the large icon.
        // Auto-cancel removes the notification when tapped, and request code 1 identifies its
        // PendingIntent.
        Notification notification = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resId))
                .setSmallIcon(resId)
                .setTicker("示例应用")
                .setContentTitle("示例应用")
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(PendingIntent.getActivity(context, 1, intent, Intent.FLAG_ACTIVITY_NEW_TASK))
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is fixed, so each call replaces the previous message.
        notificationManager.notify(0, notification);
    }

    /**
     * 发送手机桌面通知
     */

    public static void showNotificationProgress(Context context) {

        NotificationCompat.Builder builderProgress = new NotificationCompat.Builder(context);
        builderProgress.setContentTitle("下载中");
        builderProgress.setSmallIcon(R.mipmap.ic_launcher);
        builderProgress.setTicker("进度条通知");
        // With a maximum of 100 and a determinate bar, the notification starts empty at 0 before
        // the timer begins.
        builderProgress.setProgress(100, 0, false);
        Notification notification = builderProgress.build();
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(2, notification);


        final Timer timer = new Timer();
        // Scheduled with delay 0, so the task starts at once on the Timer's own thread rather than
        // the caller's.
        timer.schedule(new TimerTask() {
            int progress = 0;

            @Override
            public void run() {
                Log.i("progress", "" + progress);
                // The increment comes before the update, so starting from 0 the loop posts values
                // 1 through 101. That is 101 passes of about 100 ms each, roughly ten seconds.
                while (progress <= 100) {
                    ++progress;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts one sleep short; the loop carries on.
                        e.printStackTrace();
                    }
                    builderProgress.setProgress(100, progress, false);
                    notificationManager.notify(2, builderProgress.build());

                }
                // Stops the TimerTask and the Timer's thread, then removes notification 2 once the
                // loop ends.
                cancel();
                timer.cancel();
                notificationManager.cancel(2);


            }
        }, 0);

    }

    /**
     * 悬挂式通知
     */

    public static void showFullScreen(Context context, Class activity) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/"));
        // Tapping the body opens a web address through ACTION_VIEW, not the activity argument.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        builder.setContentTitle("悬挂式通知");
        Intent hangIntent = new Intent();
        hangIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        hangIntent.setClass(context, activity);

        // FLAG_CANCEL_CURRENT drops an earlier matching PendingIntent so the new one takes its
        // place. The true passed to setFullScreenIntent marks the notification as high priority.
        PendingIntent hangPendingIntent = PendingIntent.getActivity(context, 0,
                hangIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setFullScreenIntent(hangPendingIntent, true);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 3 keeps this notification apart from the other two.
        manager.notify(3, builder.build());
    }
}
