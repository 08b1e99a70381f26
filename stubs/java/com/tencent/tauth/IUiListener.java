// Stand-in for the Tencent QQ connect SDK (com.tencent.tauth): the answer to a QQ request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
