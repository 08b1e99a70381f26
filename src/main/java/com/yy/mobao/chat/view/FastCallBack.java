/*
 * A one-method completion callback; ChatGiftAnimation calls it with 1 and a null bean.
 */
package com.yy.mobao.chat.view;

/**
 * Called back by a view when its work is done, with the item it concerns.
 */
public interface FastCallBack {
    void callback(int position, Object bean);
}
