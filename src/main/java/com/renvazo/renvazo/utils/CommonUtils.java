package com.renvazo.renvazo.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small IO helpers.
 */
public class CommonUtils {

    /**
     * Closes each non-null stream or socket, going on past failures.
     */
    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
