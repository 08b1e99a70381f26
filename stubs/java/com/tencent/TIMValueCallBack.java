/*
 * Stand-in for the Tencent IM SDK's TIMValueCallBack: result of an IM call that returns a value
 * (sendMessage gives the sent TIMMessage). Called on the Android main thread.
 */
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
