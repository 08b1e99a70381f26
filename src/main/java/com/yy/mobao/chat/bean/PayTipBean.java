/*
 * Read-only holder with no setters: each getter returns what was parsed in, or null if the field
 * was never set.
 */
package com.yy.mobao.chat.bean;

import java.util.List;

/**
 * The card of a fate call ("fate_call_boy" message), kept in DataHolder2 under "fateCallBoy" for
 * GirlFateCallV2Activity: the caller's head, name, id, voice memo (URL and seconds), verification
 * ("1" verified), labels, star rating, charm and answer rate (a fraction), and the call's log id.
 */
public class PayTipBean {
    private String girl_avatar;
    private String girl_name;
    private String girl_user_id;
    private String girl_memosound;
    /**
     * Seconds, held as a string, so callers parse it before use.
     */
    private String girl_memomemotime;
    /**
     * Compared as text; "1" marks verification.
     */
    private String girl_verify;
    /**
     * May be null or empty.
     */
    private List<String> girl_info;
    private String assess_num;
    private String charmvalue;
    /**
     * A fraction kept as text, e.g. "0.8" for eight answers in ten.
     */
    private String responseRate;
    private String log_id;

    /**
     * All values are strings, even the numeric ones; a missing key reads as null, not 0.
     */
    public String getGirl_avatar() {
        return girl_avatar;
    }

    public String getGirl_name() {
        return girl_name;
    }

    public String getGirl_user_id() {
        return girl_user_id;
    }

    public String getGirl_memosound() {
        return girl_memosound;
    }

    public String getGirl_memomemotime() {
        return girl_memomemotime;
    }

    public String getGirl_verify() {
        return girl_verify;
    }

    public List<String> getGirl_info() {
        return girl_info;
    }

    public String getAssess_num() {
        return assess_num;
    }

    public String getCharmvalue() {
        return charmvalue;
    }

    public String getResponseRate() {
        return responseRate;
    }

    public String getLog_id() {
        return log_id;
    }
}
