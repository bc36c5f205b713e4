package com.renvazo.renvazo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands files to other apps (camera, crop). From Android 7.0 a file:// URI may not leave the app,
 * so the app's FileProvider (authority "&lt;package&gt;.fileprovider", paths in
 * res/xml/file_paths.xml) gives a content:// URI instead.
 */
public class FileProviderUtils {

    public static Uri uriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, getAuthority(context), file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Sets data and type on intent, and lets the receiving app read (and, with writeable, write)
     * a content:// URI.
     */
    public static void setIntentDataAndType(Context context, Intent intent, String type, Uri uri, boolean writeable) {
        intent.setDataAndType(uri, type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    private static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
