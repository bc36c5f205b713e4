package com.renvazo.renvazo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats of the server's times. Timestamps come as text in milliseconds since the epoch and are
 * shown in the phone's time zone; durations come in seconds.
 */
public class DateUtils {

    /**
     * "yyyy/MM/dd", e.g. "2024/03/05".
     */
    public static String getStrTime(String timeMillis) {
        return format(timeMillis, "yyyy/MM/dd");
    }

    /**
     * "yyyy-MM-dd", e.g. "2024-03-05": the day of a clean record.
     */
    public static String getStrTime11(String timeMillis) {
        return format(timeMillis, "yyyy-MM-dd");
    }

    /**
     * Whole minutes of a duration in seconds, e.g. 150 gives "2".
     */
    public static String toMinute(long seconds) {
        return String.valueOf(seconds / 60);
    }

    private static String format(String timeMillis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        return format.format(new Date(Long.parseLong(timeMillis.trim())));
    }
}
