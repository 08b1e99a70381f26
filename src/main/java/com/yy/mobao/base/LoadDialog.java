/*
 * Keeps at most one loading dialog: showing a new one first dismisses the old one, and hiding
 * clears the reference, so a second hide does nothing.
 */
package com.yy.mobao.base;

import android.support.v4.app.FragmentManager;

import com.yy.mobao.login.ui.fragment.LoadingDialog;

/**
 * The one loading dialog shown while the app waits for the server.
 */
public class LoadDialog {
    private static LoadingDialog dialog;

    /** Shows the loading dialog (the text is for the log: the dialog shows a spinner). */
    public static void showLoadDialog(FragmentManager manager, String text) {
        hideLoadDialog();
        dialog = new LoadingDialog();
        // The text becomes the fragment's tag in the given manager.
        dialog.show(manager, text);
    }

    public static void hideLoadDialog() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }
}
