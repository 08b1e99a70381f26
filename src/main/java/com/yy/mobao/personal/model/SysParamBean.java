package com.yy.mobao.personal.model;

import java.util.List;

/**
 * The system parameters the server sends at start-up.
 */
public class SysParamBean {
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

    /** The system parameters as cached (their JSON), or null when there are none or they can't be read. */
    public static SysParamBean paseSysPamData(String json) {
        try {
            return new com.google.gson.Gson().fromJson(json, SysParamBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
    public VoiceAdapter voiceadapter;
    public DefaultMessage defaultmessage;
    public AbnormalCues abnormalCues;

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
}
