/*
 * Keeps at most one progress dialog, in a static field. Each show first closes the previous
 * dialog, and close dismisses it and clears the field. Both show methods build the same
 * non-cancelable dialog.
 */
package com.yy.mobao.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a call to the server runs.
 */
public class ProgressDialogUtils {
    /**
     * Holds the dialog, and through it the Context it was built with, until closeProgressDialog
     * runs.
     */
    private static ProgressDialog dialog;

    /** A progress dialog with the message, which the back key can't close. */
    public static void showProgressDialog2(Context context, String message) {
        closeProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    /** A progress dialog with the message. */
    public static void showProgressDialog(Context context, String message) {
        showProgressDialog2(context, message);
    }

    public static void closeProgressDialog() {
        // Calling close when no dialog exists does nothing, so it can be called more than once.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
