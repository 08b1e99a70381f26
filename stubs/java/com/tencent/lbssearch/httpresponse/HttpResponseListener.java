/*
 * Stand-in for the Tencent map search SDK's HttpResponseListener: the answer to a search, on the main
 * thread.
 */
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
