/*
 * Turns a payment answer into navigation. Quick-pay web links open in FastPayWebActivity, other
 * quick-pay data is handed to PaseJsonData.parseWebViewTag, and any other from shows a recharge
 * dialog whose positive button opens the link in PayWebActivity.
 */
package com.yy.mobao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.yy.mobao.R;
import com.yy.mobao.common.activity.FastPayWebActivity;
import com.yy.mobao.common.activity.PayWebActivity;
import com.yy.mobao.common.base.PaseJsonData;

/**
 * Acts on the server's answer when a gift or a call needs paying: from 0 carries the quick-pay
 * link, which is opened (a web link in FastPayWebActivity, an in:// link in the app); any other from
 * (2 a gift or call the coins don't cover) carries the pay page's link, and a recharge prompt offers
 * to open it in PayWebActivity.
 */
public class SendGiftUtil {

    public void analysisGiftData(Context context, String data, int from) {
        // startsWith("http") matches both http and https links.
        if (from == 0 && data != null && data.startsWith("http")) {
            Intent intent = new Intent(context, FastPayWebActivity.class);
            intent.putExtra(FastPayWebActivity.URI, data);
            // NEW_TASK lets a context that isn't an Activity, such as the application, start this
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (from == 0) {
            // All other data with from 0, null included, is passed to parseWebViewTag unchanged.
            PaseJsonData.parseWebViewTag(data, context);
        } else if (context instanceof Activity && data != null && !data.isEmpty()) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.recharge_prompt_title)
                    .setMessage(R.string.recharge_content)
                    .setNegativeButton(R.string.recharge_cancel, null)
                    .setPositiveButton(R.string.recharge_go, (dialog, which) -> {
                        Intent intent = new Intent(context, PayWebActivity.class);
                        intent.putExtra(PayWebActivity.URI, data);
                        intent.putExtra(PayWebActivity.TITLE, context.getString(R.string.recharge_page_title));
                        // No NEW_TASK flag is needed here because only an Activity context can
                        // reach this branch.
                        context.startActivity(intent);
                    })
                    .show();
        }
    }
}
