package com.renvazo.renvazo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;

import com.renvazo.renvazo.app.BaoLeApplication;

/**
 * Screen size, resources of the application and touch helpers.
 */
public class UIUtils {

    /**
     * Two taps closer than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static final long VIBRATE_TIME = 50;

    private static long lastClickTime;

    private static Context getContext() {
        return BaoLeApplication.getInstance();
    }

    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int dp2px(float dp) {
        return DensityUtil.dp2px(getContext(), dp);
    }

    /**
     * true when the previous tap was less than FAST_CLICK_INTERVAL ms ago; such a tap is not
     * recorded.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long delta = now - lastClickTime;
        if (delta > 0 && delta < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * A short vibration as touch feedback.
     */
    public static void Vibrate(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_TIME);
        }
    }
}
