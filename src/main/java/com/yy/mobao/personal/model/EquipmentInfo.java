/*
 * Filled by JSON parsing with no setters, so every field name is the wire key. Missing boolean
 * switches read as false, and data stays null for a device without an account, so callers must
 * check getData() before reading the session.
 */
package com.yy.mobao.personal.model;

/**
 * The device registration answer: the server's switches for this device and, when the device has an
 * account, that account's session.
 */
public class EquipmentInfo {
    private boolean tourist_off;
    private boolean is_check;
    private boolean invitation;
    private String invitation_code;
    private String login_text;
    /**
     * Null when the device has no account; then only the top-level switches apply.
     */
    private Data data;

    public boolean isTourist_off() {
        return tourist_off;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public boolean isInvitation() {
        return invitation;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public String getLogin_text() {
        return login_text;
    }

    public Data getData() {
        return data;
    }

    /**
     * The account's session: its IM id and signature, profile basics and login state.
     */
    public static class Data {
        private String sex;
        private String userid;
        private String usersig;
        private String avatar;
        private String pwd;
        private String nickname;
        /** "2" for a visitor. */
        private String login_status;
        /**
         * Booleans default to false when the key is absent, so a missing flag reads as not
         * completed.
         */
        private boolean userInfoOk;
        private boolean isPerfectUserInfo;

        public String getSex() {
            return sex;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsersig() {
            return usersig;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPwd() {
            return pwd;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLogin_status() {
            return login_status;
        }

        public boolean isUserInfoOk() {
            return userInfoOk;
        }

        public boolean isIsPerfectUserInfo() {
            return isPerfectUserInfo;
        }
    }
}
