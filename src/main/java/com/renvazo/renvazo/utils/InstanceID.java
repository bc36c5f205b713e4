package com.renvazo.renvazo.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * An id of this installation: 32 upper-case hex digits, made once and kept in the app's files,
 * so it stays the same until the app's data is cleared.
 */
public class InstanceID {

    private static final String FILE_NAME = "INSTALLATION";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static String sID;

    public static synchronized String id(Context context) {
        if (sID == null) {
            File file = new File(context.getFilesDir(), FILE_NAME);
            try {
                if (!file.exists()) {
                    writeFile(file, newId());
                }
                sID = readFile(file);
            } catch (IOException e) {
                // Unreadable or unwritable files dir: this run keeps an id of its own.
                e.printStackTrace();
                sID = newId();
            }
        }
        return sID;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static String readFile(File file) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            return new String(bytes, UTF_8).trim();
        } finally {
            in.close();
        }
    }

    private static void writeFile(File file, String id) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(id.getBytes(UTF_8));
        } finally {
            out.close();
        }
    }
}
