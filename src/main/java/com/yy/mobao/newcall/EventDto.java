/*
 * Event payload posted on the EventBus: the int code says what happened, and the other fields
 * carry what that event needs, such as the sent TIMMessage and, for call signals, a ChatSysBean.
 * Codes are grouped by range: 1xx for chat and call, 2xx for video and home, and 300 for the
 * price-adjustment details.
 */
package com.yy.mobao.newcall;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageLocator;
import com.tencent.TIMMessageReceipt;

import java.util.List;

public class EventDto {

    /**
     * ChatUilt sets this only for the Cancel, Out, Refuse and End call events; it stays null for
     * gift and say-hi events.
     */
    private ChatSysBean chatSysBean;
    /**
     * Subscribers compare this with the static codes below; it is 0 when never set.
     */
    private int code;

    /**
     * Chat codes run from 100 to 104 and message-type codes from 110 to 115; ChatUilt posts only
     * Chat_GIFT and Chat_SAYHI from these groups.
     */
    public static int Chat_Refresh = 100;// 刷新
    public static int Chat_Messge = 101;// 消息
    public static int Chat_Read = 102;//已读
    public static int Chat_Remove = 103;// 删除


    public static int Chat_End = 104;// 结束

    public static int Chat_GIFT = 110;// 礼物
    public static int Chat_SAYHI = 111;// 打招呼
    public static int Chat_HEART = 112;// 心心
    public static int Chat_SYSTEM = 113;// 系统

    public static int Chat_BALANCE = 114;// 充值
    public static int Chat_DYNAMIC = 115;// 动态

    /**
     * Call_* values are the event codes of the call signals; the signals themselves carry
     * MiChatApplication's Call_* status strings.
     */
    public static int Call_Come = 150;// 来电广播
    /**
     * ChatUilt posts Call_Cancel, Call_Out, Call_Refuse and Call_End; Call_Come, Call_Answer and
     * Call_SysEnd are not posted by ChatUilt.
     */
    public static int Call_Answer = 151;// 接听广播
    public static int Call_Cancel = 152;// 取消广播
    public static int Call_Out = 153;// 拨出广播
    public static int Call_Refuse = 154;// 拒绝广播
    public static int Call_End = 155;// 挂断广播
    public static int Call_SysEnd = 156;// 系统挂断广播


    public static int Video_Details = 201;// 视频详情
    public static int Video_Refresh = 202;// 视频刷新
    public static int Video_Viewpage = 203;// 视频翻页


    public static int Video_statue = 204;// 更改状态
    public static int Home_top = 205;// 首页置顶

    public static int Adjust_Details = 300;// 调价个人详情

    /**
     * The message, conversation and receipt fields stay null unless the poster sets them.
     */
    private List<TIMMessage> msgs;
    private TIMMessage message;
    private List<TIMConversation> conversations;
    private List<TIMMessageReceipt> receiptList;

    private int userid;

    private TIMMessageLocator msglocator;

    private boolean isVideo;// 开关视频
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ChatSysBean getChatSysBean() {
        return chatSysBean;
    }

    public void setChatSysBean(ChatSysBean chatSysBean) {
        this.chatSysBean = chatSysBean;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public TIMMessageLocator getMsglocator() {
        return msglocator;
    }

    public void setMsglocator(TIMMessageLocator msglocator) {
        this.msglocator = msglocator;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public List<TIMMessageReceipt> getReceiptList() {
        return receiptList;
    }

    public void setReceiptList(List<TIMMessageReceipt> receiptList) {
        this.receiptList = receiptList;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public List<TIMConversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<TIMConversation> conversations) {
        this.conversations = conversations;
    }

    public List<TIMMessage> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<TIMMessage> msgs) {
        this.msgs = msgs;
    }
}
