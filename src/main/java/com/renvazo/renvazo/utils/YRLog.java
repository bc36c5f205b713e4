package com.renvazo.renvazo.utils;

import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Log facade over android.util.Log. The bugly_* variants also hand the entry to Bugly: bugly_i
 * keeps the line for the next crash report, bugly_e reports the caught exception. Bugly does
 * nothing with them until it is initialised.
 */
public class YRLog {

    private static final String TAG = "YRLog";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * Info entry without a tag of its own.
     */
    public static void iOpen(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void bugly_e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
        if (e != null) {
            CrashReport.postCatchedException(e);
        }
    }

    public static void bugly_i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        BuglyLog.i(tag, String.valueOf(msg));
    }
}
