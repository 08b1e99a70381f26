/*
 * Static SQL helpers over DBManager's message and conversion tables. Writes to a message are
 * paired with a change to that peer's conversion row: saveMessage inserts the message and upserts
 * the preview, updateMsgHasRevoke rewrites it through updateConversionSummary, and resetUnRead and
 * updatePeerRead adjust read state. A sent message goes through constructionSendMessage (stored as
 * sending with a local _id), then updateMsgStatus once the send settles. The in-memory chatMessage
 * link lets the second call copy the id and time that sending assigned.
 */
package com.yy.mobao.new_message_db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.entity.ImageMessage;
import com.yy.mobao.chat.entity.VideoMessage;
import com.yy.mobao.chat.entity.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the local message database.
 */
public class MessageDBUtils {

    /** Stores one message of the conversation with userId and brings that conversation's row up to date. */
    public static void saveMessage(MessageBean bean) {
        // The message insert and the conversion upsert run as separate statements on the shared
        // database.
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
        values.put("msg_seq", bean.msg_seq);
        values.put("desrc_ext", bean.desrc_ext);
        values.put("voice_path", bean.voice_path);
        values.put("voice_duration", bean.voice_duration);
        values.put("imagelocal_path", bean.imagelocal_path);
        values.put("video_path", bean.video_path);
        values.put("video_preview", bean.video_preview);
        values.put("video_duration", bean.video_duration);
        // insert returns the new row id, or -1 on failure; updateMsgStatus skips beans whose _id
        // is not positive.
        bean._id = db.insert("message", null, values);
        ContentValues conversion = new ContentValues();
        conversion.put("user_id", bean.user_id);
        conversion.put("msg_type", bean.msg_type);
        conversion.put("msg_id", bean.msg_id);
        conversion.put("msg_timestamp", bean.msg_timestamp);
        conversion.put("msg_summary", bean.summary);
        conversion.put("msg_desrc", bean.desrc);
        // The update runs first and the insert only when no row matched, so the UNIQUE user_id
        // never meets a duplicate insert. For example, the first message with a peer inserts the
        // row, and every later one updates it.
        if (db.update("conversion", conversion, "user_id = ?", new String[]{bean.user_id}) == 0) {
            db.insert("conversion", null, conversion);
        }
        // Only received messages raise the unread count, so sending never changes it. This runs
        // after the upsert, so the row already exists.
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

    /**
     * Stores a message I am sending to userId (status sending) and answers its row. seq is the
     * message's sequence number, -1 when it has none yet.
     */
    public static MessageBean constructionSendMessage(ChatMessage message, String userId, int seq) {
        MessageBean bean = new MessageBean();
        // Only the first element decides the type. A custom element yields its ext bytes decoded
        // with the platform default charset; anything else is stored as text.
        TIMElem elem = message.getMessage().getElement(0);
        bean.msg_id = message.getMessage().getMsgId();
        bean.user_id = userId;
        bean.is_self = true;
        bean.msg_type = elem.getType() == TIMElemType.Custom ? new String(((TIMCustomElem) elem).getExt()) : MessageBigType.messageText;
        bean.summary = message.getSummary();
        bean.desrc = message.getDesc();
        // Local send time in seconds; updateMsgStatus replaces it with the message's own timestamp
        // once sending succeeds.
        bean.msg_timestamp = System.currentTimeMillis() / 1000;
        // A seq of -1 (none yet) becomes 0, matching the column default.
        bean.msg_seq = Math.max(seq, 0);
        bean.status = MessageStatus.msg_sending;
        if (message instanceof VoiceMessage) {
            VoiceMessage voice = (VoiceMessage) message;
            bean.voice_path = voice.getPath();
            bean.voice_duration = voice.getDuration();
            // The URL is read now and read again by updateMsgStatus after a successful send.
            bean.desrc_ext = voice.getUrl();
        } else if (message instanceof ImageMessage) {
            bean.imagelocal_path = ((ImageMessage) message).getPath();
        } else if (message instanceof VideoMessage) {
            VideoMessage video = (VideoMessage) message;
            bean.video_path = video.getPath();
            bean.video_preview = video.getPreview();
            bean.video_duration = video.getDuration();
        }
        // Kept only in memory so updateMsgStatus can read what sending assigned; a bean loaded
        // from the database has none.
        bean.chatMessage = message;
        // Saving also updates the conversion row; since is_self is true, the unread count stays as
        // it was.
        saveMessage(bean);
        return bean;
    }

    /**
     * Saves the row's sending state; once the message went out, also what sending gave it: its id,
     * time and (for media) the uploaded file's URL.
     */
    public static void updateMsgStatus(MessageBean bean) {
        // A row that was never stored, because the insert failed or the bean did not come from the
        // database, is skipped.
        if (bean._id <= 0) {
            return;
        }
        // Only a successful send with its ChatMessage still attached refreshes id, time and
        // descriptions. Other statuses, or beans reloaded from the database, write the fields back
        // as they already are.
        if (bean.chatMessage != null && bean.status == MessageStatus.msg_send_succ) {
            bean.msg_id = bean.chatMessage.getMessage().getMsgId();
            // Replaces the local send time with the message's own timestamp.
            bean.msg_timestamp = bean.chatMessage.getMessage().timestamp();
            bean.desrc = bean.chatMessage.getDesc();
            if (bean.chatMessage instanceof VoiceMessage) {
                bean.desrc_ext = ((VoiceMessage) bean.chatMessage).getUrl();
            }
        }
        ContentValues values = new ContentValues();
        values.put("status", bean.status);
        values.put("msg_id", bean.msg_id);
        values.put("msg_timestamp", bean.msg_timestamp);
        values.put("desrc", bean.desrc);
        values.put("desrc_ext", bean.desrc_ext);
        // Keyed by _id, because msg_id may have changed earlier in this same call.
        DBManager.getDb().update("message", values, "_id = ?", new String[]{String.valueOf(bean._id)});
    }

    /** The stored messages of the conversation with userId, oldest first. */
    public static List<MessageBean> queryOneUserMessages(String userId) {
        List<MessageBean> list = new ArrayList<>();
        // Ordered by time, then by _id, so messages in the same second keep their insert order.
        // Columns are read by name, so the order of columns in SELECT * does not matter.
        try (Cursor c = DBManager.getDb().rawQuery("SELECT * FROM message WHERE user_id = ? ORDER BY msg_timestamp, _id",
                new String[]{userId})) {
            while (c.moveToNext()) {
                MessageBean bean = new MessageBean();
                bean._id = c.getLong(c.getColumnIndexOrThrow("_id"));
                bean.msg_id = c.getString(c.getColumnIndexOrThrow("msg_id"));
                bean.user_id = c.getString(c.getColumnIndexOrThrow("user_id"));
                // Booleans are stored as integers, and anything but 1 reads as false.
                bean.is_self = c.getInt(c.getColumnIndexOrThrow("is_self")) == 1;
                bean.msg_type = c.getString(c.getColumnIndexOrThrow("msg_type"));
                bean.summary = c.getString(c.getColumnIndexOrThrow("summary"));
                bean.desrc = c.getString(c.getColumnIndexOrThrow("desrc"));
                bean.msg_timestamp = c.getLong(c.getColumnIndexOrThrow("msg_timestamp"));
                bean.status = c.getInt(c.getColumnIndexOrThrow("status"));
                bean.peer_read = c.getInt(c.getColumnIndexOrThrow("peer_read")) == 1;
                bean.msg_seq = c.getLong(c.getColumnIndexOrThrow("msg_seq"));
                bean.desrc_ext = c.getString(c.getColumnIndexOrThrow("desrc_ext"));
                bean.voice_path = c.getString(c.getColumnIndexOrThrow("voice_path"));
                bean.voice_duration = c.getLong(c.getColumnIndexOrThrow("voice_duration"));
                bean.imagelocal_path = c.getString(c.getColumnIndexOrThrow("imagelocal_path"));
                bean.video_path = c.getString(c.getColumnIndexOrThrow("video_path"));
                bean.video_preview = c.getString(c.getColumnIndexOrThrow("video_preview"));
                bean.video_duration = c.getLong(c.getColumnIndexOrThrow("video_duration"));
                list.add(bean);
            }
        }
        return list;
    }

    /** Deletes every stored message of the conversation with userId. */
    public static void clearOneUserChatDB(String userId) {
        // The conversion row is left in place; ConversionDB.deleteConversion removes it, and
        // updateConversionSummary blanks it.
        DBManager.getDb().delete("message", "user_id = ?", new String[]{userId});
    }

    /** Sets the conversation's summary to its latest stored message, or empties it when none is left. */
    public static void updateConversionSummary(String userId) {
        SQLiteDatabase db = DBManager.getDb();
        ContentValues values = new ContentValues();
        // Picks the newest row by time, breaking ties with the larger _id, which is the reverse of
        // queryOneUserMessages' order.
        try (Cursor c = db.rawQuery("SELECT msg_type, msg_id, msg_timestamp, summary, desrc FROM message WHERE user_id = ?"
                + " ORDER BY msg_timestamp DESC, _id DESC LIMIT 1", new String[]{userId})) {
            if (c.moveToFirst()) {
                values.put("msg_type", c.getString(0));
                values.put("msg_id", c.getString(1));
                values.put("msg_timestamp", c.getLong(2));
                values.put("msg_summary", c.getString(3));
                values.put("msg_desrc", c.getString(4));
            } else {
                values.put("msg_summary", "");
                values.put("msg_desrc", "");
                values.put("un_read_num", 0);
            }
        }
        // This only updates, so a peer without a conversion row still gets none.
        db.update("conversion", values, "user_id = ?", new String[]{userId});
    }

    /** Deletes one stored message. */
    public static void deleteOneMsg(MessageBean bean) {
        // The conversion preview is not touched here; updateConversionSummary is what refreshes
        // it.
        DBManager.getDb().delete("message", "_id = ?", new String[]{String.valueOf(bean._id)});
    }

    /** Marks the message revoked (its content as the bean now holds it) and updates the conversation's summary. */
    public static void updateMsgHasRevoke(MessageBean bean) {
        // The bean is changed in place, so a list holding it shows the revoke without reloading.
        bean.status = MessageStatus.msg_has_revoked;
        // The summary depends on the sender: my own message reads as revoked by me, the peer's as
        // revoked by them.
        bean.summary = bean.is_self ? "你撤回了一条消息" : "对方撤回了一条消息";
        ContentValues values = new ContentValues();
        values.put("status", bean.status);
        values.put("summary", bean.summary);
        values.put("desrc", bean.desrc);
        // A bean with a stored _id updates that one row. Otherwise the row is matched by peer and
        // msg_id instead, which updates every row sharing that pair.
        if (bean._id > 0) {
            DBManager.getDb().update("message", values, "_id = ?", new String[]{String.valueOf(bean._id)});
        } else {
            DBManager.getDb().update("message", values, "user_id = ? AND msg_id = ?", new String[]{bean.user_id, bean.msg_id});
        }
        // Refreshes the conversation preview, which changes only when the revoked message is the
        // newest stored one.
        updateConversionSummary(bean.user_id);
    }

    /** The conversation with userId has been read: no unread messages left. */
    public static void resetUnRead(String userId) {
        ContentValues values = new ContentValues();
        values.put("un_read_num", 0);
        DBManager.getDb().update("conversion", values, "user_id = ?", new String[]{userId});
    }

    /** The users other than exceptUserId whose messages wait unread, latest first. */
    public static List<String> queryUnReadUsers(String exceptUserId) {
        List<String> users = new ArrayList<>();
        // A row needs an unread count above 0, and exceptUserId is left out even when it has
        // unread messages.
        try (Cursor c = DBManager.getDb().rawQuery("SELECT user_id FROM conversion WHERE un_read_num > 0 AND user_id != ?"
                + " ORDER BY msg_timestamp DESC", new String[]{exceptUserId})) {
            while (c.moveToNext()) {
                users.add(c.getString(0));
            }
        }
        return users;
    }
}
