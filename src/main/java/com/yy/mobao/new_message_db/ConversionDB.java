/*
 * Static helpers over the conversion table that DBManager creates. They read rows into
 * SayHiConversionBean and delete them together with the matching rows of the message table.
 */
package com.yy.mobao.new_message_db;

/**
 * The conversion table of the local message database: one row per peer.
 */
public class ConversionDB {

    /** Deletes every conversation and its messages, when the user leaves the account. */
    public static void clearAllRecord() {
        // Messages are deleted first, then conversations. Passing null as the where clause removes
        // every row of each table.
        DBManager.getDb().delete("message", null, null);
        DBManager.getDb().delete("conversion", null, null);
    }

    /** The conversations that have messages, latest first. */
    public static java.util.List<SayHiConversionBean> queryAll() {
        java.util.List<SayHiConversionBean> list = new java.util.ArrayList<>();
        // Conversations with a '' summary are left out, which is how updateConversionSummary marks
        // a peer with no messages left. A NULL summary is also left out, since SQL's != never
        // holds for NULL. The column order here must match the index reads below.
        try (android.database.Cursor c = DBManager.getDb().rawQuery("SELECT user_id, user_nickname, msg_type, msg_timestamp,"
                + " msg_summary, msg_desrc, un_read_num, msg_ext3 FROM conversion WHERE msg_summary != ''"
                + " ORDER BY msg_timestamp DESC", null)) {
            while (c.moveToNext()) {
                SayHiConversionBean bean = new SayHiConversionBean();
                bean.user_id = c.getString(0);
                bean.user_nickname = c.getString(1);
                bean.msg_type = c.getString(2);
                bean.msg_timestamp = c.getLong(3);
                bean.msg_summary = c.getString(4);
                bean.msg_desrc = c.getString(5);
                bean.un_read_num = c.getLong(6);
                bean.msg_ext3 = c.getString(7);
                list.add(bean);
            }
        }
        return list;
    }

    /** Deletes the conversation with userId and its messages. */
    public static void deleteConversion(String userId) {
        // Messages go first via MessageDBUtils, then the conversion row keyed by user_id.
        MessageDBUtils.clearOneUserChatDB(userId);
        DBManager.getDb().delete("conversion", "user_id = ?", new String[]{userId});
    }
}
