/*
 * Handles incoming Firebase messages. A data payload's "control" and "value" entries are parsed
 * from JSON with Gson into Control and Value, their fields are copied into this service's instance
 * fields, and a FirebaseJobDispatcher job for MyJobService is then scheduled. A message with only
 * a notification payload does nothing here. sendNotification builds and posts a system
 * notification that reopens MainActivity, and on Android O and later it creates the notification's
 * channel first.
 */
package com.renvazo.renvazo.google;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.deviceinfor.bean.Control;
import com.renvazo.renvazo.module.deviceinfor.bean.Value;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.utils.YRLog;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "BaoLeNotification";

    /**
     * These instance fields keep the last parsed values. A message missing "control" or "value"
     * leaves the earlier values in place rather than clearing them.
     */
    String userId = "";
    String deviceId = "";
    String errorCode = "";
    String errorCodeId = "";
    String pushType = "";
    String clearId = "";
    String noteCmd = "";
    Gson gson = new Gson();
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        YRLog.e("谷歌推送=--=====", remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            YRLog.e("谷歌推送=--=====", remoteMessage.getData()+"");
            String controlSer = remoteMessage.getData().get("control");
            String valueSer = remoteMessage.getData().get("value");
            // A missing key gives null from the map, and Gson returns null for null input, so both
            // results are null-checked before use.
            Control control = gson.fromJson(controlSer, Control.class);
            if (control != null) {
                deviceId  = control.getTargetId();
            }
            Value value = gson.fromJson(valueSer, Value.class);
            if (value != null) {
                pushType= value.getPushType();
                clearId = value.getClearId();
                errorCodeId = value.getErrRecordId();
                errorCode  =value.getErrorCode();
                noteCmd = value.getErrorCode();
            }
            //调起
            scheduleJob();

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
        }
    }

    private void scheduleJob() {
            // GooglePlayDriver routes the job through Google Play services. The job sets only the
            // service and a fixed tag, with no trigger or constraints, so the dispatcher's default
            // trigger applies.
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
            Job myJob = dispatcher.newJobBuilder()
                    .setService(MyJobService.class)
                    .setTag("my-job-tag")
                    .build();
            dispatcher.schedule(myJob);
        }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Notification.Builder.build() needs API 16, hence this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Notification.Builder notificationBuilder;
        // On O and later a builder must name a channel. The id "0" here must match the channel id
        // created below before notify is called.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            notificationBuilder= new Notification.Builder(this,"0");
        }else{
            notificationBuilder = new Notification.Builder(this);
        }

        notificationBuilder.setTicker("您有一条新消息。");
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setSmallIcon(R.drawable.icon_logo);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo);
        notificationBuilder.setLargeIcon(bitmap);
        // On O and later the channel's settings govern sound, lights and vibration, so these
        // builder defaults take effect only on older versions. The channel below turns all three
        // off.
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);
        // FLAG_ONE_SHOT lets the PendingIntent fire once. With FLAG_ACTIVITY_CLEAR_TOP, a tap
        // brings an existing MainActivity to the front and removes the activities above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                android.app.PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this for each notification keeps a single channel.
            NotificationChannel channel = new NotificationChannel("0",getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // 配置通知渠道的属性
            channel.enableLights(false);//设置是否开启指示灯，如果设备有的话。
            channel.setShowBadge(false);
            channel.enableVibration(false);//设置是否应该有震动
            channel.setSound(null,null);
            // 最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(channel);
            YRLog.e(TAG,"通知栏版本="+ Build.VERSION.SDK_INT);
        }
        // Because the id is fixed at 0, each new notification replaces the one already shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
