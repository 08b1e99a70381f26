/*
 * Plain holder for a system message's parsed data; text and nickname are public fields, the rest
 * are read through getters.
 */
package com.yy.mobao.chat.bean;

import java.util.List;

/**
 * The data of a "system" custom message, shown by CommonSystemDialog: who it is from (nickname,
 * headphoto), its text, and up to two buttons, each with its name, the link it opens (quick_pay)
 * and, on the first, the pay methods the pay page offers (pay_list).
 */
public class CommonMsgBean {
    public String text;
    public String nickname;
    private String headphoto;
    private List<Botton> botton;

    public String getHeadphoto() {
        return headphoto;
    }

    /**
     * Null when the message has no buttons; callers must check it before indexing.
     */
    public List<Botton> getBotton() {
        return botton;
    }

    public static class Botton {
        private String name;
        public String quick_pay;
        public List<String> pay_list;

        public String getName() {
            return name;
        }
    }
}
