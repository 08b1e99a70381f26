/*
 * Mutable holder for one received TIMMessage; data stays null until setData is called.
 */
package com.yy.mobao.chat.bean;

import com.tencent.TIMMessage;

/**
 * A received IM message waiting in MessageEvent's queue to be filtered and stored.
 */
public class NewMessageBean {
    private TIMMessage data;

    public TIMMessage getData() {
        return data;
    }

    public void setData(TIMMessage data) {
        this.data = data;
    }
}
