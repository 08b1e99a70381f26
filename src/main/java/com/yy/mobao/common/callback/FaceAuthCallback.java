/*
 * Two-outcome callback; on failure it also passes text explaining the status code.
 */
package com.yy.mobao.common.callback;

public interface FaceAuthCallback {
    void success(int status, String memo);

    /**
     * @param status 错误码
     * @param memo   错误描述
     * @param result 错误码含义描述
     */
    void failed(int status, String memo, String result);
}
