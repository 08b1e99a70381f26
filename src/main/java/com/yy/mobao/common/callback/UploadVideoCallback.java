/*
 * Generic success/failure callback that also hands back the MessageVideoBean the outcome concerns.
 */
package com.yy.mobao.common.callback;

import com.yy.mobao.chat.bean.MessageVideoBean;

public interface UploadVideoCallback<T> {
    void onSuccess(T data,MessageVideoBean messageVideoBean);
    void onFail(int errCode, String message,MessageVideoBean messageVideoBean);
}
