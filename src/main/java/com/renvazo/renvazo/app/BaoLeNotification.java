/*
 * Builds and posts a status-bar notification for one push message. Tapping it sends a broadcast
 * limited to this app's package, carrying the message fields as extras. Which extras are added
 * depends on the type code. Each call takes the next value of a static counter and uses it as both
 * the PendingIntent request code and the notification id, so a new message never replaces an
 * earlier one. On Android O and later, channel "0" is created just before posting so it matches
 * the builder's channel id.
 */
package com.renvazo.renvazo.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.utils.YRLog;

import java.util.ArrayList;
import java.util.List;

public class BaoLeNotification {

    private static final String TAG = "BaoLeNotification";
    private int NOTIFY_ID = 0;

    private static List<String> list = new ArrayList<String>();
    /**
     * Shared counter across all calls, starting at 0. It is incremented before use, so the first
     * notification gets id and request code 1.
     */
    private static int requestCode = 0;
    private static final String TYPE_NOTIFY_DEL = "type.notify.del";
    private static final int NOTIFY_REQUEST_CODE = 0;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void showNotificationMsg(String noteCmd, String pushMsg, String type, String deviceId, String authCode, String deviceIp, String devicePort, String errorCode, String errorCodeId, String clearId) {
        YRLog.e(TAG, "通知栏弹出type=" + type);
        Notification.Builder builder;
        // The channel id "0" must match the NotificationChannel created further down, or the
        // notification is not shown on O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(BaoLeApplication.getInstance(), "0");
        } else {
            builder = new Notification.Builder(BaoLeApplication.getInstance());
        }
        //将AutoCancel设为true后，当你点击通知栏的notification后，它会自动被取消消失,不设置的话点击消失不掉
        builder.setTicker("您有一条新消息。");
        builder.setContentTitle(BaoLeApplication.getInstance().getString(R.string.app_name));
        builder.setContentText(pushMsg);
        builder.setSmallIcon(R.drawable.icon_logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(BaoLeApplication.getInstance().getResources(), R.drawable.icon_logo));
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        // The broadcast intent carries the message to a receiver registered for
        // STATUS_BAR_COVER_CLICK_ACTION. The set package limits delivery to this app.
        Intent intent = new Intent();
        intent.setAction(BaoLeApplication.STATUS_BAR_COVER_CLICK_ACTION);
        intent.setPackage(BaoLeApplication.getInstance().getPackageName());
        intent.putExtra("noteCmd", noteCmd);
        intent.putExtra("pushMsg", pushMsg);
        intent.putExtra("type", type);
        intent.putExtra("deviceId", deviceId);
        // type must not be null, since equals is called on it. Type "1" adds the connection and
        // error fields, type "3" adds clearId, and any other type gets only the four common
        // extras.
        if (type.equals("1")) {
            intent.putExtra("authCode", authCode);
            intent.putExtra("deviceIp", deviceIp);
            intent.putExtra("devicePort", devicePort);
            intent.putExtra("errorCode", errorCode);
            intent.putExtra("errorCodeId", errorCodeId);
        } else if (type.equals("3")) {
            intent.putExtra("clearId", clearId);
        }
        intent.putExtra("intent_action", Intent.ACTION_VIEW);
        // Intents with the same action but different extras compare equal for PendingIntent.
        // Without a distinct request code, FLAG_UPDATE_CURRENT would rewrite the extras of an
        // older notification still on screen, so tapping it would deliver the newest message.
        requestCode++;
        int notifyId = requestCode;
        //设置 待执行的intent  与 requestCode
        builder.setContentIntent(PendingIntent.getBroadcast(BaoLeApplication.getInstance(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        YRLog.e(TAG, "通知栏requestCode=" + requestCode);
        NotificationManager notificationManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) BaoLeApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // This runs on every notification. Creating a channel that already exists does not
            // reset the importance or sound settings the user has changed.
            NotificationChannel mChannel = new NotificationChannel("0", BaoLeApplication.getInstance().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // 配置通知渠道的属性
            mChannel.enableLights(false);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.setShowBadge(false);//是否显示角标
            mChannel.enableVibration(false);//震动
            mChannel.setSound(null,null);
            // 最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(mChannel);
            YRLog.e(TAG, "通知栏版本=" + Build.VERSION.SDK_INT);
        } else {
            notificationManager = (NotificationManager) BaoLeApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // notifyId equals the request code, for example 3 for the third message since the process
        // started.
        notificationManager.notify(notifyId, builder.build());//告诉系统，还有另外一个通知
    }

}
