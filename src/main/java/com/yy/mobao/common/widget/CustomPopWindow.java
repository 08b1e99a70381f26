/*
 * Wraps a PopupWindow built through the nested builder. The builder writes size, content view,
 * dimming and dismiss listener straight into a private CustomPopWindow, and create() builds the
 * PopupWindow from them. showAtLocation can dim the host activity by lowering its window alpha.
 * The dismiss listener restores alpha 1 and then calls the caller's listener. Dimming works only
 * when the context is an Activity.
 */
package com.yy.mobao.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with PopupWindowBuilder; it can dim the screen behind it while it shows.
 */
public class CustomPopWindow {
    private final Context context;
    /**
     * Null until create() runs, so showAtLocation must come after create().
     */
    private PopupWindow popupWindow;
    private View contentView;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private boolean backgroundDark;
    /**
     * Window alpha while dimmed: 0.7 unless setBgDarkAlpha changes it, where 1 is no dimming.
     */
    private float bgDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener onDismissListener;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (backgroundDark) {
            // Dims before showing, so the background darkens as the popup appears.
            setWindowAlpha(bgDarkAlpha);
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private CustomPopWindow build() {
        // Focusable, so the popup takes key events and back closes it.
        popupWindow = new PopupWindow(contentView, width, height, true);
        // A background drawable is set, which lets outside taps and back dismiss the popup; the
        // colour is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        // Runs on every dismissal (dissmiss(), an outside tap or back) and restores full alpha
        // only when dimming was enabled.
        popupWindow.setOnDismissListener(() -> {
            if (backgroundDark) {
                setWindowAlpha(1f);
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        return this;
    }

    private void setWindowAlpha(float alpha) {
        // With a non-Activity context nothing is dimmed or restored.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        /**
         * Takes LayoutParams sizes or pixels; both default to WRAP_CONTENT.
         */
        public PopupWindowBuilder size(int width, int height) {
            window.width = width;
            window.height = height;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            // A view that still has a parent can't become the popup content, so it is detached
            // first.
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            window.contentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            window.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            window.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return window.build();
        }
    }
}
