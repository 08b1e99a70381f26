/*
 * Built in onCreateDialog as a plain AlertDialog whose title, message and button text all come
 * from string resources; the OK button has no listener, so a tap just dismisses it.
 */
package com.yy.mobao.home.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.yy.mobao.R;

/**
 * The real-person verification's notice: what the check asks of the selfie, with a button to close it.
 */
public class FaceAuthHintDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.face_auth_hint_title)
                .setMessage(R.string.face_auth_hint)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
