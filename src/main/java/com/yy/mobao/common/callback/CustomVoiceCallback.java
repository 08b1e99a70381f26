/*
 * Callback that delivers a voice message bean together with its destination URL.
 */
package com.yy.mobao.common.callback;

import com.yy.mobao.new_message_db.MessageBean;

public interface CustomVoiceCallback {
    void success(MessageBean messageBean, String destUrl);
}
