// Stand-in for Aliyun Log Service's SLSDatabaseManager: setupDB opens (creating on first use) the
// local SQLite store that holds log records waiting for upload, and keeps it open.
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the local log database.
 */
public class SLSDatabaseManager {

    private static final String DB_NAME = "sls_log.db";
    private static final SLSDatabaseManager INSTANCE = new SLSDatabaseManager();

    private SQLiteDatabase db;

    private SLSDatabaseManager() {
    }

    public static SLSDatabaseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setupDB(Context context) {
        if (db != null) {
            return;
        }
        db = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE logs (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }
}
