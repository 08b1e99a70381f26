/*
 * Shows short or long toasts centred on the screen. The one-argument overload uses the application
 * context, so it needs no Activity. showToast only builds a toast and leaves showing it to the
 * caller.
 */
package com.yy.mobao.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.yy.mobao.app.MiChatApplication;

public class ToastUtil {

    public static void showShortToastCenter(String msg) {
        Toast toast = Toast.makeText(MiChatApplication.getContext(), msg, Toast.LENGTH_SHORT);
        // CENTER with zero offsets moves the toast from its default bottom position to the middle
        // of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShortToastCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongToastCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** A toast made (not yet shown) for the caller to show. */
    public static Toast showToast(Context context, String msg, int duration) {
        // Only makes the toast. Nothing appears until the caller calls show().
        return Toast.makeText(context, msg, duration);
    }
}
