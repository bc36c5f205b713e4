package com.renvazo.renvazo.FingerPrinLogin.utils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Describes the fingerprints enrolled on the device, so a later change of them can be noticed.
 */
public class FingerprintUtil {

    /**
     * The ids of the enrolled fingerprints joined by ","; "" when there is no sensor or none is
     * enrolled.
     */
    public static String getFingerprintInfoString(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            Method getEnrolled = FingerprintManager.class.getDeclaredMethod("getEnrolledFingerprints");
            List<?> fingerprints = (List<?>) getEnrolled.invoke(manager);
            if (fingerprints != null) {
                for (Object fingerprint : fingerprints) {
                    Method getId;
                    try {
                        getId = fingerprint.getClass().getMethod("getBiometricId");
                    } catch (NoSuchMethodException e) {
                        getId = fingerprint.getClass().getMethod("getFingerId");
                    }
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(getId.invoke(fingerprint));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
