// Stand-in for Firebase Cloud Messaging's RemoteMessage: one incoming message, made from the sender
// and the data map that FirebaseMessagingService reads out of the delivering Intent.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One data message: who sent it and its key/value payload.
 */
public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * Messages here carry a data payload only, so there is never a notification part.
     */
    public Notification getNotification() {
        return null;
    }

    /**
     * The notification part of a message.
     */
    public static class Notification {
    }
}
