/*
 * Caches other users' profiles as JSON rows of the other_user_info table, keyed by userid.
 * saveOtherUserInfo serialises the whole OtherUserInfoReqParam with Gson, and the readers load the
 * row and deserialise it into the type they need. Changing the follow flag reads the row, changes
 * it and writes the whole row back.
 */
package com.yy.mobao.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.new_message_db.DBManager;

/**
 * The last profile fetched of another user (OtherUserInfoReqParam as JSON), kept in the local
 * message database so that the chat, calls and notifications know the user without asking again.
 */
public class OtherUserInfoDB {
    /**
     * One shared Gson instance serves every read and write.
     */
    private static final Gson GSON = new Gson();

    /**
     * Filled only by queryOtherUserInfo; json is the stored text.
     */
    public String userid;
    public String json;

    /** Keeps the profile the backend answered. */
    public static void saveOtherUserInfo(OtherUserInfoReqParam param) {
        // Without a userid there is no key, so nothing is stored.
        if (param == null || param.userid == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("userid", param.userid);
        values.put("json", GSON.toJson(param));
        // CONFLICT_REPLACE makes a save that clashes with an existing row's unique key replace
        // that row instead of failing.
        DBManager.getDb().insertWithOnConflict("other_user_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The kept profile of userid, null when none is kept. */
    public static OtherUserInfoDB queryOtherUserInfo(String userid) {
        // try-with-resources closes the cursor on every path, the early null return included;
        // userid is bound as an argument, not spliced into the SQL.
        try (Cursor c = DBManager.getDb().rawQuery("SELECT json FROM other_user_info WHERE userid = ?", new String[]{userid})) {
            if (!c.moveToFirst()) {
                return null;
            }
            OtherUserInfoDB info = new OtherUserInfoDB();
            info.userid = userid;
            info.json = c.getString(0);
            return info;
        }
    }

    private static OtherUserInfoReqParam param(String userid) {
        OtherUserInfoDB info = queryOtherUserInfo(userid);
        // Null when no row is kept; otherwise Gson maps the stored JSON back to the full param.
        return info == null ? null : GSON.fromJson(info.json, OtherUserInfoReqParam.class);
    }

    /** The kept nickname and head of userid, null when none is kept. */
    public static com.yy.mobao.home.params.OtherUserInfoEx getOtherUserInfoEx(String userid) {
        OtherUserInfoDB info = queryOtherUserInfo(userid);
        // Reads the same JSON into OtherUserInfoEx; Gson skips JSON fields the target class lacks,
        // so one row serves both types.
        return info == null ? null : GSON.fromJson(info.json, com.yy.mobao.home.params.OtherUserInfoEx.class);
    }

    /** The kept nickname of userid; "" when none is kept. */
    public static String getOtherInfoNickname(String userid) {
        OtherUserInfoReqParam param = param(userid);
        return param == null || param.nickname == null ? "" : param.nickname;
    }

    /** Whether I follow userid, as last kept. */
    public static boolean isFollowFriend(String userid) {
        OtherUserInfoReqParam param = param(userid);
        // Only an exact "Y" counts; a missing row, null or "N" all give false.
        return param != null && "Y".equals(param.is_follow);
    }

    /** Keeps that I follow ("Y") or no longer follow ("N") userid. */
    public static void updateOtherUserInfoReqParamIsfollow(String userid, String isFollow) {
        OtherUserInfoReqParam param = param(userid);
        // Nothing is written when no row is kept, so the follow state of an uncached user is not
        // recorded.
        if (param != null) {
            param.is_follow = isFollow;
            saveOtherUserInfo(param);
        }
    }
}
