/*
 * Sends single-chat (C2C) messages through the Tencent IM SDK and turns send results into
 * callbacks and EventBus events. setMsgCustom and setMsgTxt each build a TIMMessage and report it
 * to an OnImMsgClick listener through onSender before sending. They then relay the asynchronous
 * result to onSuccess, or through isCode to onError. For custom messages, Msglogic runs first on
 * success and, keyed by the business tag, either removes the message or posts an EventDto. setCall
 * builds a ChatSysBean call notification and either opens a call screen at once, or sends it to
 * the callee's conversation from setTIM and opens the screen once the send succeeds.
 */
package com.yy.mobao.newcall;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.utils.TimeUtil;
import com.yy.mobao.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ChatUilt {


    /**
     * 设置 发送自定义消息 对象
     */
    public static void setMsgCustom(TIMConversation conversation, final Context context, final String title, final String data, final String loginTag, final OnImMsgClick onImMsgClick){
        // The same msg object goes to onSender and, on failure, to isCode, while onSuccess
        // receives the message the SDK hands back.
        final TIMMessage msg = new TIMMessage();

        TIMCustomElem customElem = new TIMCustomElem();

        // ext carries the business tag that Msglogic later compares with the MiChatApplication
        // constants; getBytes() uses the platform default charset, and a null tag or null data
        // throws here before anything is sent.
        customElem.setExt(loginTag.getBytes());//业务类型

        customElem.setData(data.getBytes());// 数据

        customElem.setDesc(title);//消息摘要

        // A non-zero result from addElement means the element was not added; the method then
        // returns without calling the listener at all, so the caller gets neither onSender nor
        // onError.
        if (msg.addElement(customElem) != 0) return;

        // onSender fires before sendMessage, so the listener sees the message before either result
        // callback.
        if (onImMsgClick != null ) onImMsgClick.onSender(msg);//方法1调用

        // sendMessage returns at once; the outcome arrives later through one of the callbacks
        // below.
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>(){//发送消息回调

            /**
             * 发送消息失败了
             */
            @Override
            public void onError(int code, String desc) {
                // Failures go to isCode, which passes them to the listener's onError.
                isCode(context,msg,code,desc,onImMsgClick);
            }

            /**
             * 发送消息成功
             */
            @Override
            public void onSuccess(TIMMessage message) {

                // Msglogic runs before the listener's onSuccess, so any EventBus event for this
                // message is posted first; it is given the original data string, not the returned
                // message's content.
                Msglogic(message, data, loginTag);

                if (onImMsgClick != null ) onImMsgClick.onSuccess(message);//方法2调用
            }
        });

    }

    /**
     * 单聊页面 发送成功 逻辑处理
     */
    private static void Msglogic(TIMMessage message, final String data, String loginTag) {
        // Null messages are ignored; the SYSTEM, DYNAMIC and BALANCE tags, and any tag that
        // matches no branch, do nothing.
        if (message != null) {
            // A heart message is removed after sending and posts no event.
            if (MiChatApplication.HEART.equals(loginTag)) {// 发送心心

                message.remove();

            } else if (MiChatApplication.GIFT.equals(loginTag)) {// 发送礼物

                // Gift and say-hi sends post an EventDto with only the code and the sent message;
                // no ChatSysBean is attached.
                EventDto dto = new EventDto();
                dto.setCode(EventDto.Chat_GIFT);
                dto.setMessage(message);
                EventBus.getDefault().post(dto);

            } else if (MiChatApplication.SAYHI.equals(loginTag)) {// 发送打招呼

                EventDto dto = new EventDto();
                dto.setCode(EventDto.Chat_SAYHI);
                dto.setMessage(message);
                EventBus.getDefault().post(dto);

            } else if (MiChatApplication.SYSTEM.equals(loginTag)) {// 系统

            } else if (MiChatApplication.DYNAMIC.equals(loginTag)) {// 动态

            } else if (MiChatApplication.BALANCE.equals(loginTag)) {//充值


            } else if (MiChatApplication.VOICE.equals(loginTag)) {// 语音消息 call态

                // The data is the JSON that was sent, parsed back into a ChatSysBean, and its
                // status picks what happens; when the data came from setCall, the status parsed
                // here is "1".
                final ChatSysBean bean = new Gson().fromJson(data, ChatSysBean.class);

                // The status is one of the MiChatApplication Call_* strings ("1" .. "7").
                if (bean.getStatus().equals(MiChatApplication.Call_Come)) {// 来电广播

                    // Incoming and answer signals are removed and post no event.
                    message.remove();

                } else if (bean.getStatus().equals(MiChatApplication.Call_Answer)) {// 接听广播

                    message.remove();
                } else if (bean.getStatus().equals(MiChatApplication.Call_Cancel)) {// 取消广播

                    // Cancel, dial-out, refuse and end signals each post an EventDto whose code is
                    // the matching EventDto.Call_* value, with the message and the parsed bean
                    // attached.
                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Cancel);
                    dto.setMessage(message);
                    dto.setChatSysBean(bean);
                    EventBus.getDefault().post(dto);

                } else if (bean.getStatus().equals(MiChatApplication.Call_Out)) {// 拨出广播

                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Out);
                    dto.setMessage(message);
                    dto.setChatSysBean(bean);
                    EventBus.getDefault().post(dto);

                } else if (bean.getStatus().equals(MiChatApplication.Call_Refuse)) {// 拒绝广播

                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Refuse);
                    dto.setMessage(message);
                    dto.setChatSysBean(bean);
                    EventBus.getDefault().post(dto);

                } else if (bean.getStatus().equals(MiChatApplication.Call_End)) {// 挂断广播

                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_End);
                    dto.setMessage(message);
                    dto.setChatSysBean(bean);
                    EventBus.getDefault().post(dto);

                } else if (bean.getStatus().equals(MiChatApplication.Call_SysEnd)) {// 系统挂断广播


                }

            } else if (MiChatApplication.VIDEO.equals(loginTag)) {// 视频消息 call态


                // Same dispatch as the voice branch; only the order of the two setters differs,
                // which does not change the posted event.
                final ChatSysBean bean = new Gson().fromJson(data, ChatSysBean.class);

                if (bean.getStatus().equals(MiChatApplication.Call_Come)) {// 来电广播

                    message.remove();

                } else if (bean.getStatus().equals(MiChatApplication.Call_Answer)) {// 接听广播

                    message.remove();

                } else if (bean.getStatus().equals(MiChatApplication.Call_Cancel)) {// 取消广播

                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Cancel);
                    dto.setChatSysBean(bean);
                    dto.setMessage(message);
                    EventBus.getDefault().post(dto);

                } else if (bean.getStatus().equals(MiChatApplication.Call_Out)) {// 拨出广播

                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Out);
                    dto.setChatSysBean(bean);
                    dto.setMessage(message);
                    EventBus.getDefault().post(dto);

                } else if (bean.getStatus().equals(MiChatApplication.Call_Refuse)) {// 拒绝广播

                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_Refuse);
                    dto.setChatSysBean(bean);
                    dto.setMessage(message);
                    EventBus.getDefault().post(dto);

                } else if (bean.getStatus().equals(MiChatApplication.Call_End)) {// 挂断广播

                    EventDto dto = new EventDto();
                    dto.setCode(EventDto.Call_End);
                    dto.setChatSysBean(bean);
                    dto.setMessage(message);
                    EventBus.getDefault().post(dto);

                } else if (bean.getStatus().equals(MiChatApplication.Call_SysEnd)) {// 系统挂断广播

                }
            }

        }
    }


    /**
     * 发送错误回调，转交给监听的 onError
     */
    public static void isCode(Context context,TIMMessage msg,int code,String desc,OnImMsgClick onImMsgClick){
        // context is not used; only the listener, if there is one, hears of the failure, along
        // with the message that was being sent.
        if (onImMsgClick != null ) onImMsgClick.onError(msg, code, desc);
    }


    /**
     * Listener for a single send: onSender runs before the send, then onSuccess, or onError with
     * the SDK's error code and description.
     */
    public interface OnImMsgClick{
        void onSender(TIMMessage mtimMessage);
        void onSuccess(TIMMessage mtimMessage);
        void onError(TIMMessage mtimMessage, int code, String msg);
    }

    /**
     * 设置 发送 文本 消息对象
     */
    public static void setMsgTxt(TIMConversation conversation, final Context context, String sert_msg, final OnImMsgClick onImMsgClick){
        // Same flow as setMsgCustom, but with a plain text element and no Msglogic step on
        // success.
        final TIMMessage msgs = new TIMMessage();  //构造一条消息

        TIMTextElem elem = new TIMTextElem();

        elem.setText(sert_msg);

        // A failed addElement returns without any callback.
        if (msgs.addElement(elem) != 0) return; //将elem添加到消息

        if (onImMsgClick != null ) onImMsgClick.onSender(msgs);//方法1调用

        conversation.sendMessage(msgs, new TIMValueCallBack<TIMMessage>(){//发送消息回调

            @Override
            public void onError(int code, String desc) {//发送消息失败
                isCode(context,msgs,code,desc,onImMsgClick);
            }

            @Override
            public void onSuccess(TIMMessage message) {//发送消息成功
                if (onImMsgClick != null ) onImMsgClick.onSuccess(message);//方法2调用
            }
        });
    }


    /**
     * 设置通话记录 消息对象 ，回调
     */
    public static void setCall(Context context, String testId, final String caType, long max_call_time){
        // 初始化通话通知
        final ChatSysBean chatSysBean = new ChatSysBean();
        // Status "1" and userAction 129 are fixed for every call started here, and sender repeats
        // the current user id.
        chatSysBean.setStatus("1");
        chatSysBean.setSends_id(UserSession.getUserid());
        chatSysBean.setMeet_id(testId);
        chatSysBean.setMax_call_time(max_call_time);// 最大通话时间
        chatSysBean.setCallType(caType);// 通话类型
        chatSysBean.setUserAction(129);
        chatSysBean.setSender(chatSysBean.getSends_id());
        chatSysBean.setExt("CallNotification");

        String time = String.valueOf(TimeUtil.getNowTimeMills());
        // Cuts the first six digits and the last digit off the clock string; for "1234567890123",
        // substring(6, 12) gives "789012", so with user id "1000" the room id becomes 1000 +
        // 789012 = 790012.
        String times = time.substring(6, time.length()-1);

        // Both parseInt calls throw NumberFormatException on a non-numeric user id or time slice.
        chatSysBean.setRoom_id(Integer.parseInt(UserSession.getUserid())+Integer.parseInt(times));
        // AVRoomID holds the same number as text.
        chatSysBean.setAVRoomID(""+chatSysBean.getRoom_id());


        // Every type other than "3" and "4" is first sent as a custom message, and its screen
        // opens only after the send succeeds.
        if (caType.equals("3") || caType.equals("4")){// 直接进入通话页面，不发送消息
            Intent intent = null;
            switch (caType) {
                case "3":// 视频
                    intent = new Intent(context, GirlNewSpeedVideoActivity.class);
                    break;
                case "4":// 语音
                    intent = new Intent(context, GirlNewSpeedVoiceActivity.class);
                    break;

            }
            // Both paths pass the same extras, number 0 and the bean as JSON under value;
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
            intent.putExtra("number", 0);
            intent.putExtra("value", new Gson().toJson(chatSysBean));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {

            // caType serves as both the message summary and the ext tag, so Msglogic compares
            // caType against the MiChatApplication tags.
            setMsgCustom(setTIM(testId), context, caType, new Gson().toJson(chatSysBean), caType, new ChatUilt.OnImMsgClick() {
                @Override
                public void onSender(TIMMessage mtimMessage) {
                }

                @Override
                public void onSuccess(TIMMessage mtimMessage) {
                    Intent intent = null;
                    switch (caType) {
                        // "1" opens VoiceActivity and "2" opens VideoActivity; no other type picks
                        // an activity here.
                        case "1":
                            intent = new Intent(context, VoiceActivity.class);
                            break;
                        case "2":
                            intent = new Intent(context, VideoActivity.class);
                            break;

                    }
                    intent.putExtra("number", 0);
                    intent.putExtra("value", new Gson().toJson(chatSysBean));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }

                @Override
                public void onError(TIMMessage mtimMessage, int code, String msg) {

                    // Reached from setMsgCustom's error path through isCode.
                    ToastUtil.showShortToastCenter(code + msg);

                }
            });
        }
    }


    /**
     * 创建单聊对象
     */
    public static TIMConversation setTIM(String conid){
        // Fetches the C2C conversation for the given peer id from the TIMManager singleton;
        // setCall passes the callee id here.
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, conid);
    }
}
