/*
 * Gson target for the start-up parameters, whose field names are the JSON keys. paseSysPamData
 * turns cached JSON into an instance, returning null instead of throwing. As a Parcelable, the
 * bean writes its whole JSON as one string, and CREATOR parses it back through paseSysPamData.
 * That round trip keeps every public field, including the nested classes and those declared after
 * CREATOR.
 */
package com.yy.mobao.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The system parameters the server sends at start-up.
 */
public class SysParamBean implements Parcelable {
    /**
     * Values such as this one arrive as strings and are kept as strings; callers parse any numbers
     * themselves.
     */
    public String pair_free_time;
    public String quick_pay;
    public String through_train_status;
    public String video_icon;
    public String voice_icon;
    public String auth_reward;
    public String hot_activity_head_icon;
    public String hot_activity_icon;
    public String qiniu_url;
    public String get_push_permission_time_v2;
    public Config config;
    /** The message centre's top menu entries. */
    public List<MsgTopTab> msg_list_top_tab;

    /** The system parameters as cached (their JSON), or null when there are none or they can't be read. */
    public static SysParamBean paseSysPamData(String json) {
        // Gson's parse errors are RuntimeExceptions, such as JsonSyntaxException, so malformed
        // JSON yields null here instead of a crash.
        try {
            return new com.google.gson.Gson().fromJson(json, SysParamBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
    /** Travels in a fragment's arguments as its JSON. */
    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel in) {
            // Can return null when the stored JSON no longer parses, so a reader of the arguments
            // must allow for null.
            return paseSysPamData(in.readString());
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialises all fields with Gson's default naming, matching what paseSysPamData reads
        // back.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    /**
     * Declared after CREATOR, but these fields still parse and travel in the parcel's JSON like
     * the others.
     */
    public VoiceAdapter voiceadapter;
    public DefaultMessage defaultmessage;
    public AbnormalCues abnormalCues;

    /**
     * Keys and switches from the server's "config" object, filled as the server sends them.
     */
    public static class Config {
        public String ranking_help;
        public String trends_help;
        public String pay_help;
        public String systemUser;
        public String protocol_url;
        public String qq_appid;
        public String qq_appsecret;
        public String wx_appid;
        public String wx_appsecret;
        public String is_off_secretary_voice_video;
        /**
         * Missing from the JSON means false.
         */
        public boolean isSpecialCheck;
        /** Customer service's WeChat accounts, shown on the real-person check's result page. */
        public List<String> customer_service_wx;
    }

    /** Audio mode and route of calls: v3/v4 on the speaker, v11/v12 on the earpiece. */
    public static class VoiceAdapter {
        public int v3;
        public int v4;
        public int v11;
        public int v12;
    }

    /** Preset greetings and refusals. */
    public static class DefaultMessage {
        public List<String> hi_message;
        public List<String> refuse_message;
    }

    /** The texts of the splash's network and server error dialogs. */
    public static class AbnormalCues {
        public String no_network;
        public String have_network;
        public String ip_err;
        public String err_top;
        public String err_bot;
        public String exit;
    }

    /** A top menu entry of the message centre: its icon (an SVGA URL) and the link it opens. */
    public static class MsgTopTab {
        public String title;
        public String icon;
        public String url;

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
