/*
 * Keeps one SharedPreferences file in a static instance; init must run before getInstance, which
 * returns null until then, and a later init replaces the file in use.
 */
package com.renvazo.renvazo.FingerPrinLogin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the fingerprint login, opened once by init().
 */
public class SPUtil {

    private static SPUtil instance;
    private SharedPreferences sp;

    private SPUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static void init(Context context, String name, int mode) {
        instance = new SPUtil(context.getApplicationContext().getSharedPreferences(name, mode));
    }

    public static SPUtil getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        // apply commits the edit in memory and writes to disk in the background, returning at
        // once.
        sp.edit().putString(key, value).apply();
    }
}
