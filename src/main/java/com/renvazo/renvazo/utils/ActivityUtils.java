package com.renvazo.renvazo.utils;

import android.app.Activity;
import android.os.Build;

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
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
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
