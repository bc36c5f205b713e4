package com.renvazo.renvazo.tool;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Format checks of account names.
 */
public class RegEx {

    /**
     * A mobile number in international form: an optional "+", then 6 to 15 digits, the first not 0
     * after a "+".
     */
    private static final Pattern MOBILE = Pattern.compile("^(\\+[1-9][0-9]{5,14}|[0-9]{6,15})$");

    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
