/*
 * Callback that delivers a video message bean with its destination and head URLs.
 */
package com.yy.mobao.common.callback;

import com.yy.mobao.new_message_db.MessageBean;

public interface CustomVideoCallback {
    void success(MessageBean tempMessageBean, String destUrl, String headUrl);
}
