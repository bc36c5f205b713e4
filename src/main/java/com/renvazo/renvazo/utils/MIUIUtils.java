/*
 * Detects MIUI by whether the system property ro.miui.ui.version.name is non-empty, read through
 * reflection on android.os.SystemProperties.
 */
package com.renvazo.renvazo.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells whether the phone runs Xiaomi's MIUI.
 */
public class MIUIUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            // The static get is invoked with a null receiver, and "" is the default for a missing
            // key.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            // Any reflection failure counts as empty, so isMIUI returns false.
            return "";
        }
    }
}
