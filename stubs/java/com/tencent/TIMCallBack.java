/*
 * Stand-in for the Tencent IM SDK's TIMCallBack: result of an IM call that returns no value
 * (login, logout, setReadMessage). Called on the Android main thread.
 */
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
