/*
 * Resends a chat message whose earlier send failed, through one shared instance. resendMsg stores
 * the activity, adapter and failed MessageBean in fields and opens a C2C ChatService for the
 * bean's user. It then rebuilds a ChatMessage from the stored data according to msg_type and
 * passes it to sendMsgCheck, which either sends at once or hands it to SendMessage.showTips for a
 * charge prompt. A send builds a fresh MessageBean and puts it in the adapter in place of the
 * failed one, then marks it succeeded or failed when the service answers; errors go to
 * SendMessage.parseData. The helpers read the fields that resendMsg sets, so they must run after
 * it.
 */
package com.yy.mobao.message;

import android.app.Activity;
import android.util.Log;

import com.tencent.TIMConversationType;
import com.yy.mobao.chat.adapter.MsgListAdapter;
import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.entity.CustomMessage;
import com.yy.mobao.chat.entity.ImageMessage;
import com.yy.mobao.chat.entity.TextMessage;
import com.yy.mobao.chat.entity.VideoMessage;
import com.yy.mobao.chat.entity.VoiceMessage;
import com.yy.mobao.chat.event.SendGiftMessageEvent;
import com.yy.mobao.chat.model.CustomGiftInfo;
import com.yy.mobao.chat.model.CustomVideoInfo;
import com.yy.mobao.chat.model.CustomVoiceInfo;
import com.yy.mobao.chat.model.MsgPay;
import com.yy.mobao.chat.service.ChatService;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.new_message_db.ChatNoMoneyCallBack;
import com.yy.mobao.new_message_db.MessageBean;
import com.yy.mobao.new_message_db.MessageBigType;
import com.yy.mobao.new_message_db.MessageDBUtils;
import com.yy.mobao.new_message_db.MessageStatus;

import org.json.JSONObject;

/**
 * 重发消息
 */
public class ResendMessage {

    private static String TAG = ResendMessage.class.getSimpleName();
    static ResendMessage sendMessage = null;
    /**
     * Created on first call and reused; every resend shares its fields, so a new resendMsg
     * replaces the adapter, activity and failed bean that a pending send will use.
     */
    public static ResendMessage getInstance() {
        if (sendMessage == null) {
            sendMessage = new ResendMessage();
        }
        return sendMessage;
    }
    /**
     * Set from the failed bean in resendMsg and passed with each rebuilt message to
     * MessageDBUtils.constructionSendMessage.
     */
    String user_id;
    Activity context = null;
    MsgListAdapter<MessageBean> mAdapter = null;
    public ResendMessage() {

    }

    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT,
        MSG_TYPE_CANCEL

    }
    MessageBean failed_messageBean = null;
    /**
     * A new ChatService for the failed bean's user is created on every resendMsg call.
     */
    ChatService chatService = null ;
    /**
     * 发送语音消息
     *
     * @param messageBean
     */
    public void SendVoiceMsg(MessageBean messageBean) {
        // The voice URL is taken from desrc_ext; duration, local path and URL are passed to
        // VoiceMessage in that order.
        String voicePath = messageBean.getVoice_path();
        long voiceduration = messageBean.getVoice_duration();
        String voiceUrl = messageBean.getDesrc_ext();
        sendMsgCheck(new VoiceMessage(voiceduration, voicePath,voiceUrl));
    }
    /**
     * 发送文本消息
     */


    private void sendTextMsg(MessageBean messageBean) {
        String text = null;
        try {
            // The stored summary is resent as the text body; any exception is printed and nothing
            // is sent.
            text = messageBean.getSummary();
            sendMsgCheck(new TextMessage(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a CustomMessage with the given action and description straight through sendMsg,
     * without the charge check in sendMsgCheck; failures go to SendMessage.parseData.
     */
    public void sendCustomMsg(MessageBean messageBean,final int UserAction, final String desc) {
        {
            try {
                int user_action = UserAction;
                String mesage = desc;
                Log.i(TAG, "sendCustomMsg   UserAction = " + UserAction + "  desc " + desc);
                sendMsg(new CustomMessage(user_action, mesage), new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int Error, String errorMessage) {
                        SendMessage.getInstance().parseData(Error, errorMessage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendCustomGiftMsg(SendGiftMessageEvent message, MessageBean  message1) {
        // A null event sends nothing; otherwise the gift info goes through sendMsg without the
        // sendMsgCheck charge check.
        if (message != null ) {
            try {
                String gift_image_path = message.gifturl;
                String gift_id = message.userId;
                int gift_img_id = message.count;
                String gift_count = message.giftid;
                String gift_name = message.name;
                String gift_desc = message.animal_type;

                CustomGiftInfo customGiftMsg = new CustomGiftInfo(gift_image_path, gift_id, gift_img_id, gift_count, gift_name, gift_desc);
                sendMsg(new CustomMessage(customGiftMsg), new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int Error, String errorMessage) {
                        SendMessage.getInstance().parseData(Error, errorMessage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * 发送图片消息
     */
    private void sendImageMsg(MessageBean messageBean) {
        try{
            String path = messageBean.getImagelocal_path();
            // Only the local image path is read from the bean; if building or sending throws, the
            // exception is printed and nothing is sent.
            sendMsgCheck(new ImageMessage(path, true));
        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }


    private void sendVideoMsg(MessageBean messageBean) {
        try{
            String videopath = messageBean.getVideo_path();
            String vediopreview = messageBean.getVideo_preview();
            // Rebuilt from the stored local video path, preview path and duration, in that order.
            sendMsgCheck(new VideoMessage(videopath, vediopreview, messageBean.getVideo_duration()));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param messageBean
     */
    void addMessageToAdapter(MessageBean messageBean){
        // Removes the failed entry first, so the list shows the resend instead of both.
        try{
            deleteOldMessage();
            // Without an adapter nothing is removed or added.
            if(mAdapter!=null){
                if (messageBean != null) {
                    // setHasTime gets this bean's timestamp and that of the list's latest message,
                    // or 0 when the list has none.
                    if(mAdapter.getLastMessage()!=null){
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                    }else
                    {
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), 0L);
                    }



                    // Status is set to 1 here; resendMsgSuccess or resendMsgFailed overwrite it
                    // when the service answers.
                    messageBean.setStatus(1);
                }
                mAdapter.addToStart(messageBean, true);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void deleteOldMessage(){

        if(mAdapter!=null){
            // The failed entry's database row is deleted as well only when its status is 3;
            // whenever an adapter is set, the entry is removed from the list.
            if(failed_messageBean.getStatus()==3){
                if(failed_messageBean!=null){
                    MessageDBUtils.deleteOneMsg(failed_messageBean);
                }
            }
            mAdapter.delete(failed_messageBean);

        }

    }

    /**
     * Both result helpers update the new bean, not the failed one, and do nothing when no adapter
     * was given.
     */
    void resendMsgSuccess(MessageBean messageBean){
        try{
            if(mAdapter!=null){
                messageBean.setStatus(MessageStatus.msg_send_succ);
                mAdapter.updateMessage(messageBean);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void resendMsgFailed(MessageBean messageBean){
        try{
            if(mAdapter!=null){
                messageBean.setStatus(MessageStatus.msg_send_fail);
                mAdapter.updateMessage(messageBean);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * resendMsgSending and resetMsgSending change the status of the failed entry itself, to
     * sending or back to failed.
     */
    void resendMsgSending(){
        try{
            if(mAdapter!=null){
                failed_messageBean.setStatus(MessageStatus.msg_sending);
                mAdapter.updateMessage(failed_messageBean);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void resetMsgSending(){
        try{
            if(mAdapter!=null){
                failed_messageBean.setStatus(MessageStatus.msg_send_fail);
                mAdapter.updateMessage(failed_messageBean);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息
     *
     * @param message
     */
    private void sendMsg(final ChatMessage message) {
        // Unlike the two overloads below, this one adds the new bean to the adapter only after the
        // service reports success, and it has no failure callback.
        try{
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id,-1);
            if(context!=null){
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
            chatService.sendMessage(message,new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = "+mAdapter);
                   // 消息加到adapter
                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                     addMessageToAdapter(messageBean);
                    resendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int error, String message1) {
                    Log.i(TAG, "sendMessage failed  error = "+error+" msessage = "+ message1);
                    // On failure only the new bean's status changes; nothing is reported to the
                    // caller.
                    resendMsgFailed(messageBean);
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void sendMsg(final ChatMessage message, final ChatNoMoneyCallBack chatNoMoneyCallBack) {

        try{
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id,-1);
            if(context!=null){
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                    }
                });
            }
            // The new bean goes into the list before the network call, so it appears while sending
            // and is updated in place by the callbacks.
            addMessageToAdapter(messageBean);
            chatService.sendMessage(message,new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = "+mAdapter);
                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                    resendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int error, String message1) {
                    Log.i(TAG, "sendMessage failed  error = "+error+" msessage = "+ message1);
                    resendMsgFailed(messageBean);
                    // The extra callback runs on every failure, whatever the error code, after the
                    // bean is marked failed.
                    chatNoMoneyCallBack.noMonkey(error, message1);

                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * 发送消息
     *
     * @param message
     */
    private void sendMsg(final ChatMessage message, final MsgPay sendMsgShowTips,final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        // Used by sendMsgCheck when charge settings exist but their title or hint is empty; the
        // flow matches the two-argument overload.
        try{
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id,-1);
            if(context!=null){
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                    }
                });
            }
            addMessageToAdapter(messageBean);
            chatService.sendMessage(message,new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = "+mAdapter);
                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                    resendMsgSuccess(messageBean);


                }

                @Override
                public void onFail(int error, String message1) {
                    Log.i(TAG, "sendMessage failed  error = "+error+" msessage = "+ message1);
                    resendMsgFailed(messageBean);
                    chatNoMoneyCallBack.noMonkey(error,message1);

                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 发送前检查是否需要显示收费提示
     */
    public void sendMsgCheck(ChatMessage chatMessage){
        try{
                    // Fetches the current charge settings from SendMessage; a null result sends at
                    // once through the two-argument sendMsg.
                    MsgPay msgpay = SendMessage.getInstance().isShowChargeTips();

                    if(msgpay==null){
                        sendMsg(chatMessage, new ChatNoMoneyCallBack() {
                            @Override
                            public void noMonkey(int Error, String errorMessage) {
                                SendMessage.getInstance().parseData(Error, errorMessage);
                            }
                        });
                    }else
                    {
                        // When both title and hint are non-empty the message is not sent here, and
                        // SendMessage.showTips receives it with the prompt text. For example, an
                        // empty hint skips the prompt and sends directly.
                        if(msgpay.title.equals("")||msgpay.hint.equals("")){
                            sendMsg(chatMessage, msgpay,new ChatNoMoneyCallBack() {
                                @Override
                                public void noMonkey(int Error, String errorMessage) {
                                    SendMessage.getInstance().parseData(Error, errorMessage);
                                }
                            });
                        }else
                        {
                            SendMessage.getInstance().showTips(msgpay.title,msgpay.hint,chatMessage,msgpay);
                        }

                    }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 发送自定义语音消息
     *
     * @param messageBean
     */
    void sendCustomVoiceMsg(MessageBean messageBean) {

        try {

            // The custom voice data is kept as JSON in desrc, and getString and getLong throw when
            // a key is missing. So, for example, a record without voice_receive_id is printed as
            // an error and not resent.
            JSONObject messageJson = new JSONObject(messageBean.desrc);
            String voice_url = messageJson.getString("voice_url");
            long voice_duration = messageJson.getLong("voice_duration");
            String voice_path = messageJson.getString("voice_path");
            String voice_receive_id = messageJson.getString("voice_receive_id");
            sendMsgCheck(new CustomMessage(new CustomVoiceInfo(voice_url, voice_duration, voice_path, voice_receive_id)) );
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    void sendCustomViedoMsg(MessageBean messageBean) {

        try {

            // Same pattern as the voice case, with six keys read from desrc; the cover URL is the
            // first constructor argument.
            JSONObject messageJson = new JSONObject(messageBean.getDesrc());

            long video_duration = messageJson.getLong("video_duration");
            String video_path = messageJson.getString("video_path");
            String video_conver_path = messageJson.getString("video_conver_path");
            String video_url = messageJson.getString("video_url");
            String video_conver_url = messageJson.getString("video_conver_url");
            String video_receive = messageJson.getString("video_receive_id");

            sendMsgCheck(new CustomMessage(new CustomVideoInfo(video_conver_url, video_url, video_duration, video_path, video_conver_path, video_receive)) );
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Every field the send helpers use is set here first, so this must be the entry point for a
     * resend.
     */
    public void resendMsg(MessageBean failed_messageBean, Activity pcontext, MsgListAdapter<MessageBean> pmAdapter){
        try{
            context = pcontext;
            mAdapter = pmAdapter;
            this.failed_messageBean = failed_messageBean;
            user_id = failed_messageBean.getUser_id();
            // Resends always go to a one-to-one (C2C) conversation with the failed bean's user.
            chatService = new ChatService(failed_messageBean.getUser_id(), TIMConversationType.C2C);
            // A type matching none of the branches sends nothing and leaves the failed entry as it
            // is.
            if (failed_messageBean.getMsg_type().equals(MessageBigType.messageText)) {

                sendTextMsg(failed_messageBean);

            } else if (failed_messageBean.getMsg_type().equals(MessageBigType.messageSound)) {

                SendVoiceMsg(failed_messageBean);

            }
            else if (failed_messageBean.getMsg_type().equals(MessageBigType.messageVideo)) {

                sendVideoMsg(failed_messageBean);

            }else if (failed_messageBean.getMsg_type().equals(MessageBigType.messageImage)) {

                sendImageMsg(failed_messageBean);

            }else if (failed_messageBean.getMsg_type().equals(MessageBigType.messageCustom)) {

                // 自定义消息不重发

            }else if (failed_messageBean.getMsg_type().equals(MessageBigType.messageCustomVoice)) {

                sendCustomVoiceMsg(failed_messageBean);

            }else if (failed_messageBean.getMsg_type().equals(MessageBigType.messageCustomVideo)) {

                sendCustomViedoMsg(failed_messageBean);

            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
