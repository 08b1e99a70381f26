package com.yy.mobao.chat.ui.activity;

/**
 * The private chat screen. So far only the text of the last call's record, which the call screens
 * hand on when a call ends.
 */
public class MiChatActivity {
    public static String call_desc = "";
}
