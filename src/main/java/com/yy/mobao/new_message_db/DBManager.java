/*
 * Process-wide SQLiteOpenHelper singleton. init must run once, with any context, before getDb;
 * otherwise getDb throws. getDb hands every caller the same writable database, and on first open
 * the helper creates all three tables at schema version 1.
 */
package com.yy.mobao.new_message_db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local message database: table message (one row per IM message, columns as MessageBean) and
 * table conversion (one row per peer, columns as ConversionBean), and table other_user_info (the last
 * profile fetched of each other user, see db.OtherUserInfoDB).
 */
public class DBManager extends SQLiteOpenHelper {
    /**
     * Set once by init and never cleared; both static methods lock on the class while using it.
     */
    private static DBManager instance;

    private DBManager(Context context) {
        super(context, "new_message.db", null, 1);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // Keeps only the application context, so the singleton holds no activity.
            instance = new DBManager(context.getApplicationContext());
        }
    }

    public static synchronized SQLiteDatabase getDb() {
        if (instance == null) {
            throw new IllegalStateException("DBManager.init was not called");
        }
        // getWritableDatabase opens the file on first use, running onCreate if the tables don't
        // exist yet, and returns the already open database afterwards.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, user_id TEXT,"
                + " is_self INTEGER, msg_type TEXT, summary TEXT, desrc TEXT, msg_timestamp INTEGER,"
                + " status INTEGER, peer_read INTEGER DEFAULT 0, msg_seq INTEGER DEFAULT 0, desrc_ext TEXT,"
                + " voice_path TEXT, voice_duration INTEGER DEFAULT 0, imagelocal_path TEXT, video_path TEXT,"
                + " video_preview TEXT, video_duration INTEGER DEFAULT 0)");
        // user_id is UNIQUE, so each peer has at most one conversion row.
        // MessageDBUtils.saveMessage relies on this by updating first and inserting only when no
        // row matched.
        db.execSQL("CREATE TABLE conversion (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_type TEXT, msg_id TEXT,"
                + " rand INTEGER, user_id TEXT UNIQUE, user_nickname TEXT, msg_seq INTEGER, msg_timestamp INTEGER,"
                + " msg_summary TEXT, msg_desrc TEXT, un_read_num INTEGER DEFAULT 0, msg_ext1 INTEGER DEFAULT 0,"
                + " msg_ext2 TEXT, msg_ext3 TEXT)");
        db.execSQL("CREATE TABLE other_user_info (userid TEXT PRIMARY KEY, json TEXT)");
    }

    /**
     * With the version fixed at 1 in the constructor, SQLite does not call this.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
