package com.yy.mobao.utils;

import android.content.Context;

import com.yy.mobao.common.base.PaseJsonData;

/**
 * Acts on the server's answer when a gift or a call needs paying: from 0 carries the quick-pay
 * link, which is opened.
 */
public class SendGiftUtil {

    public void analysisGiftData(Context context, String data, int from) {
        if (from == 0) {
            PaseJsonData.parseWebViewTag(data, context);
        }
    }
}
