/*
 * Holds a static CustomCancelMsgBean slot and a log tag; cancelOneMsg receives a TIMMessage and
 * has an empty body.
 */
package com.yy.mobao.message;

import com.tencent.TIMMessage;
import com.yy.mobao.chat.bean.CustomCancelMsgBean;

/**
 * 撤销发送消息
 */
public class CancelSendMessage {


    static CustomCancelMsgBean customCancelMsgBean = null;
    public static String TAG = CancelSendMessage.class.getSimpleName();



    public static void cancelOneMsg(TIMMessage timMsg){




    }
}
