/*
 * Generic success/failure callback that also hands back the MessageVoiceBean the outcome concerns.
 */
package com.yy.mobao.common.callback;

import com.yy.mobao.chat.bean.MessageVoiceBean;

public interface UploadVoiceCallback<T> {
    void onSuccess(T data,MessageVoiceBean messageVoiceBean);
    void onFail(int errCode, String message,MessageVoiceBean messageVoiceBean);
}
