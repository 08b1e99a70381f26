/*
 * Generic request callback: typed data on success, or an error code and message.
 */
package com.yy.mobao.common.callback;

public interface ReqCallback<T> {
    public void onSuccess(T data);
    public void onFail(int errCode, String message);
}
