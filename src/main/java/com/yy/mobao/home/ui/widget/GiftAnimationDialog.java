/*
 * newInstance stores the URL in the fragment arguments, and onCreateView reads it back.
 * onCreateView makes a ChatGiftAnimation the dialog's whole content, loads the picture into it
 * through GlideInstance and starts it. The animation's callback then closes the dialog, ignoring
 * the position and bean it is given.
 */
package com.yy.mobao.home.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.yy.mobao.chat.view.ChatGiftAnimation;
import com.yy.mobao.common.utils.GlideInstance;

/**
 * Plays a sent gift's picture (argument "url") over the screen once, then closes itself.
 */
public class GiftAnimationDialog extends DialogFragment {
    private static final String URL = "url";

    public static GiftAnimationDialog newInstance(String url) {
        GiftAnimationDialog dialog = new GiftAnimationDialog();
        Bundle args = new Bundle();
        args.putString(URL, url);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // No title and a transparent window background leave only the animation visible, not the
        // dialog frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ChatGiftAnimation animation = new ChatGiftAnimation(inflater.getContext());
        GlideInstance.with(this).load(getArguments().getString(URL)).into(animation);
        // dismissAllowingStateLoss does not throw if the host has already saved its state when the
        // animation finishes.
        animation.m_viewCallBack = (position, bean) -> dismissAllowingStateLoss();
        animation.start(true);
        return animation;
    }
}
