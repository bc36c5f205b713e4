/*
 * Receives each refreshed Firebase instance ID token, stores it through
 * YouRenPreferences.saveGooleToken and logs it, so the device keeps the latest token.
 */
package com.renvazo.renvazo.google;

import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.utils.YRLog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "谷歌推送";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
        // The token is saved as received. Concatenating it with "" in the log turns a null token
        // into the text "null" instead of failing.
        YouRenPreferences.saveGooleToken(MyFirebaseInstanceIDService.this,refreshedToken);
            YRLog.e(TAG, refreshedToken + "");

    }
}
