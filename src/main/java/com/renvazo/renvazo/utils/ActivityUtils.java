package com.renvazo.renvazo.utils;

import android.app.Activity;

import com.renvazo.renvazo.app.BaoLeApplication;

import java.util.List;

/**
 * State of activities.
 */
public class ActivityUtils {

    /**
     * true for null, a finishing or a destroyed activity: nothing should be shown on it.
     */
    public static boolean isActivityDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The most recently opened activity that is still alive, or null.
     */
    public static Activity getTopActivity() {
        List<Activity> activities = BaoLeApplication.getInstance().getEnterActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!isActivityDestroy(activity)) {
                return activity;
            }
        }
        return null;
    }
}
