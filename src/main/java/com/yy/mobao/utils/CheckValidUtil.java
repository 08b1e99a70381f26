/*
 * One helper reads a link's userid query parameter, falling back to a setting; the other turns
 * null text into "".
 */
package com.yy.mobao.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks on the server's links.
 */
public class CheckValidUtil {

    /**
     * The user id of the customer service that a link such as in://sendmsg?userid=X names; without
     * one, the system user of the settings.
     */
    public static String getCustomerServiceOnline(String gotourl) {
        String id = TextUtils.isEmpty(gotourl) ? null : Uri.parse(gotourl).getQueryParameter("userid");
        return TextUtils.isEmpty(id) ? new SPUtil("sys_setting").getString("systemuser", "") : id;
    }

    /** A message text as shown ("" for none). */
    public static String getUpgradeInfo(String text) {
        return text == null ? "" : text;
    }
}
