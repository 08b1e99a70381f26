/*
 * tips is static and mutable, so every screen shares one list until something clears it.
 */
package com.yy.mobao.chat.bean;

import java.util.ArrayList;
import java.util.List;

/** A system tip shown during a call; tips holds those received in the current call. */
public class CallSystemTipsBean {
    public static List<CallSystemTipsBean> tips = new ArrayList<>();
    public String content;
}
