/*
 * Builds and reads IM messages whose first element is a TIMCustomElem. Each constructor builds a
 * JSON or Gson payload and passes it through add, with an ext tag naming its kind and a desc.
 * getExt and getData decode that element back. getSummary picks a line by ext: a fixed note for a
 * revoke, the desc field for a user action, and otherwise the element's desc.
 */
package com.yy.mobao.chat.entity;

import com.google.gson.Gson;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.model.CustomGiftInfo;
import com.yy.mobao.chat.model.CustomVideoInfo;
import com.yy.mobao.chat.model.CustomVoiceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An IM message whose first element is a custom one (call signals, gifts, greetings, system notes).
 */
public class CustomMessage extends ChatMessage {
    /** ext of a user action note (data and desc {"UserAction", "desc"}). */
    public static final String EXT_ACTION = "custom";
    /** ext of a revoke: data {"userid", "msg_id", "msg_timestamp", "msg_seq"} of the revoked message. */
    public static final String EXT_REVOKE = "revoke";
    public static final String EXT_VOICE = "custom_voice";
    public static final String EXT_VIDEO = "custom_video";
    /** Summaries (getSummary) of custom messages that are not a partner's words. */
    public static final String SUMMARY_SYSTEM_MSG = "[系统消息]";
    public static final String SUMMARY_ONLINE_KEFU = "[在线客服]";
    public static final String SUMMARY_XIAOMISHU_MSG = "[小秘书]";
    public static final String SUMMARY_AUDIO = "[语音]";
    public static final String SUMMARY_VIDEO = "[视频]";
    public static final String SUMMARY_GIFT = "[礼物]";
    public static final String SUMMARY_CUPID = "[丘比特]";

    public CustomMessage(TIMMessage message) {
        super(message);
    }

    /** A user action note: the call screens' records and ends. */
    public CustomMessage(int userAction, String desc) {
        // Starts from an empty TIMMessage; add appends the single custom element.
        super(new TIMMessage());
        JSONObject json = new JSONObject();
        try {
            json.put("UserAction", userAction);
            json.put("desc", desc);
        } catch (JSONException e) {
            // Rethrown unchecked, so the constructor declares no checked exception.
            throw new IllegalArgumentException(e);
        }
        // The same JSON is both data and desc; getSummary extracts the desc field from the data.
        add(EXT_ACTION, json.toString(), json.toString());
    }

    public CustomMessage(CustomGiftInfo gift) {
        super(new TIMMessage());
        // The desc strings in these three constructors equal SUMMARY_GIFT, SUMMARY_AUDIO and
        // SUMMARY_VIDEO, which getSummary returns for them through the element's desc.
        add(MiChatApplication.GIFT, new Gson().toJson(gift), "[礼物]");
    }

    public CustomMessage(CustomVoiceInfo voice) {
        super(new TIMMessage());
        add(EXT_VOICE, new Gson().toJson(voice), "[语音]");
    }

    public CustomMessage(CustomVideoInfo video) {
        super(new TIMMessage());
        add(EXT_VIDEO, new Gson().toJson(video), "[视频]");
    }

    /** Revokes the message msgId that userid sent at timestamp (seq msgSeq). */
    public CustomMessage(String userid, String desc, long msgId, long timestamp, long msgSeq) {
        super(new TIMMessage());
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userid);
            // msg_id goes in as a string, while the timestamp and seq stay numbers.
            json.put("msg_id", String.valueOf(msgId));
            json.put("msg_timestamp", timestamp);
            json.put("msg_seq", msgSeq);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // Here desc is the caller's text, but getSummary ignores it for revokes.
        add(EXT_REVOKE, json.toString(), desc);
    }

    private void add(String ext, String data, String desc) {
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes and new String both use the platform default charset, so writing and reading
        // agree on one device.
        elem.setExt(ext.getBytes());
        elem.setData(data.getBytes());
        elem.setDesc(desc);
        message.addElement(elem);
    }

    public String getExt() {
        // Assumes element 0 is a TIMCustomElem; any other element type throws ClassCastException.
        return new String(((TIMCustomElem) message.getElement(0)).getExt());
    }

    public String getData() {
        return new String(((TIMCustomElem) message.getElement(0)).getData());
    }

    @Override
    public String getSummary() {
        if (EXT_REVOKE.equals(getExt())) {
            return "撤回了一条消息";
        }
        if (EXT_ACTION.equals(getExt())) {
            // The greedy regex keeps what lies between "desc":" and the last quote; e.g.
            // {"UserAction":2,"desc":"ended"} gives ended. Data without a desc key is returned
            // unchanged.
            return getData().replaceAll(".*\"desc\":\"(.*)\".*", "$1");
        }
        // Other ext values use the element's desc, e.g. SUMMARY_GIFT for a gift.
        return super.getSummary();
    }
}
