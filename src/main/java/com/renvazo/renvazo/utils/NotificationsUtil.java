package com.renvazo.renvazo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class NotificationsUtil {

    /**
     * Shows msg in a short toast. Must run on a thread with a Looper.
     */
    public static void newShow(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
