package com.yy.mobao.common.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the links that server data carries: web pages in the browser, and the app's own in://
 * links (in://power?type=window opens the floating-window permission settings).
 */
public class PaseJsonData {

    public static void parseWebViewTag(String inUrl, Context context) {
        if (inUrl == null || inUrl.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(inUrl);
        Intent intent = null;
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else if ("in".equals(uri.getScheme()) && "power".equals(uri.getHost())
                && "window".equals(uri.getQueryParameter("type"))) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
