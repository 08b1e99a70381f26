package com.yy.mobao.new_message_db;

/**
 * The conversion table of the local message database: one row per peer.
 */
public class ConversionDB {

    /** Deletes every conversation, when the user leaves the account. */
    public static void clearAllRecord() {
        DBManager.getDb().delete("conversion", null, null);
    }
}
