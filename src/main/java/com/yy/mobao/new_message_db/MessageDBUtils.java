package com.yy.mobao.new_message_db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the local message database.
 */
public class MessageDBUtils {

    /** Stores one message of the conversation with userId and brings that conversation's row up to date. */
    public static void saveMessage(MessageBean bean) {
        SQLiteDatabase db = DBManager.getDb();
        ContentValues values = new ContentValues();
        values.put("msg_id", bean.msg_id);
        values.put("user_id", bean.user_id);
        values.put("is_self", bean.is_self ? 1 : 0);
        values.put("msg_type", bean.msg_type);
        values.put("summary", bean.summary);
        values.put("desrc", bean.desrc);
        values.put("msg_timestamp", bean.msg_timestamp);
        values.put("status", bean.status);
        db.insert("message", null, values);
        ContentValues conversion = new ContentValues();
        conversion.put("user_id", bean.user_id);
        conversion.put("msg_type", bean.msg_type);
        conversion.put("msg_id", bean.msg_id);
        conversion.put("msg_timestamp", bean.msg_timestamp);
        conversion.put("msg_summary", bean.summary);
        conversion.put("msg_desrc", bean.desrc);
        if (db.update("conversion", conversion, "user_id = ?", new String[]{bean.user_id}) == 0) {
            db.insert("conversion", null, conversion);
        }
        if (!bean.is_self) {
            db.execSQL("UPDATE conversion SET un_read_num = un_read_num + 1 WHERE user_id = ?", new Object[]{bean.user_id});
        }
    }

    /** The peer has read what was sent to them: marks my messages to that peer as read. */
    public static void updatePeerRead(String peer) {
        ContentValues values = new ContentValues();
        values.put("peer_read", 1);
        DBManager.getDb().update("message", values, "user_id = ? AND is_self = 1", new String[]{peer});
    }
}
