/*
 * Sends messages through one IM conversation, which is fetched from TIMManager at construction.
 * sendMessage is the entry point: a media message that still needs upload first goes through
 * QiniuService, its URL is written back into the message, and then send hands it to the
 * conversation. Anything else goes straight to send. Results come back through ReqCallback, and on
 * success the original ChatMessage is returned rather than the SDK's own message.
 */
package com.yy.mobao.chat.service;

import com.qiniu.android.http.ResponseInfo;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.entity.ImageMessage;
import com.yy.mobao.chat.entity.MediaMessage;
import com.yy.mobao.chat.entity.VoiceMessage;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.entity.QiniuToken;
import com.yy.mobao.home.service.QiniuService;
import com.yy.mobao.personal.model.QiniuUploadParams;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Sends messages in one IM conversation. A picture, voice clip or video is first uploaded to the
 * app's cloud storage (as the IM SDK uploads its file elements), then sent with its URL.
 */
public class ChatService {
    private final TIMConversation conversation;

    public ChatService(String peer, TIMConversationType type) {
        // The conversation is fixed for this object's life; a chat with another peer needs another
        // ChatService.
        conversation = TIMManager.getInstance().getConversation(type, peer);
    }

    public void sendMessage(final ChatMessage message, final ReqCallback<ChatMessage> callback) {
        if (message instanceof MediaMessage && ((MediaMessage) message).needsUpload()) {
            final MediaMessage media = (MediaMessage) message;
            // Sets the upload's type text. Any MediaMessage that is neither an image nor a voice
            // clip counts as "video"; for example, a VideoMessage gives "video".
            String type = media instanceof ImageMessage ? "image" : media instanceof VoiceMessage ? "voice" : "video";
            QiniuService.getInstance().qiniuUpload(new File(media.getUploadPath()), "upload", type, "chat",
                    new QiniuService.IQiniuUploadRes() {
                        @Override
                        public void onFailure(ResponseInfo responseInfo) {
                            callback.onFail(responseInfo.statusCode, "upload failed");
                        }

                        @Override
                        public void onSuccess(QiniuToken qiniuToken, ResponseInfo responseInfo, JSONObject response,
                                              List<QiniuUploadParams> list) {
                            // The first uploaded item's URL goes into the message JSON through
                            // setUploadUrl, so the element's data carries it before send runs.
                            media.setUploadUrl(list.get(0).getImgUrl());
                            send(message, callback);
                        }
                    });
            // Returns here so that the message is sent only once, from the upload's success
            // callback.
            return;
        }
        send(message, callback);
    }

    private void send(final ChatMessage message, final ReqCallback<ChatMessage> callback) {
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // callback may be null on this path, so each result is guarded.
                if (callback != null) {
                    callback.onFail(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (callback != null) {
                    // Reports the ChatMessage that was passed in, not the TIMMessage the SDK
                    // returns.
                    callback.onSuccess(message);
                }
            }
        });
    }

    /** Marks the conversation read; the peer gets a read receipt. */
    public void readMessages() {
        conversation.setReadMessage(null, null);
    }
}
