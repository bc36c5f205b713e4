package com.renvazo.renvazo.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache of Serializable objects, one file per key under the app's cache dir. The
 * system may clear that dir, so a miss must always be allowed for.
 */
public class ACache {

    private static final String CACHE_DIR = "ACache";

    private static final Map<String, ACache> instances = new HashMap<>();

    private final File cacheDir;

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        String path = dir.getAbsolutePath();
        ACache cache = instances.get(path);
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(path, cache);
        }
        return cache;
    }

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Writes value under key, replacing what was there. The file is written aside and then
     * renamed, so a reader never sees half of it.
     */
    public synchronized void put(String key, Serializable value) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            YRLog.e("ACache", "cannot create " + cacheDir);
            return;
        }
        File file = newFile(key);
        File tmp = new File(cacheDir, file.getName() + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(tmp));
            out.writeObject(value);
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                YRLog.e("ACache", "cannot write " + file);
                tmp.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
        } finally {
            CommonUtils.close(out);
        }
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read.
     */
    public synchronized Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            CommonUtils.close(in);
        }
    }

    public synchronized boolean remove(String key) {
        return newFile(key).delete();
    }

    private File newFile(String key) {
        try {
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
