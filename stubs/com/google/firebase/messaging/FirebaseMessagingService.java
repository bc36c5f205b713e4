// Stand-in for Firebase Cloud Messaging's service: a plain Service that takes each message from the
// Intent it is started with (extra "from" = sender, every other String extra = a data entry), wraps
// it in a RemoteMessage and hands it to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class of the app's push receiver; subclasses override onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    private static final String EXTRA_FROM = "from";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Map<String, String> data = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    String value = extras.getString(key);
                    if (!EXTRA_FROM.equals(key) && value != null) {
                        data.put(key, value);
                    }
                }
            }
            onMessageReceived(new RemoteMessage(intent.getStringExtra(EXTRA_FROM), data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
