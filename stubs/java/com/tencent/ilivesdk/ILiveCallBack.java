/*
 * Stand-in for the iLive SDK's ILiveCallBack: result of an iLive call, on the Android main thread.
 * Errors carry the reporting module, the code (the IM hub's code for logins) and a message.
 */
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
