// Stand-in for kongzue dialog v2: a confirm dialog shown as a plain android AlertDialog; the OK
// button calls the given listener and the cancel button just closes it.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class SelectDialog {

    private SelectDialog() {
    }

    public static void show(Context context, String title, String message,
            DialogInterface.OnClickListener onOkButtonClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", onOkButtonClickListener)
                .setNegativeButton("取消", null)
                .show();
    }
}
