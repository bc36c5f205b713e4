// Stand-in for Firebase Instance ID: the push token is made on this machine (a random UUID,
// created on first use) and kept in memory for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Holds this app instance's push token.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
