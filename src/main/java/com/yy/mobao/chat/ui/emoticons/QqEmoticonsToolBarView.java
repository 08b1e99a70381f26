/*
 * Gives EmoticonsToolBarView QQ-style tool buttons. getCommonItemToolBtn inflates each button's
 * view. initItemToolBtn then sizes its icon, loads the page set's icon image and installs a click
 * handler that reports the page set to the toolbar's listener.
 */
package com.yy.mobao.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.mobao.R;
import com.yy.mobao.chat.ui.keyboard.data.PageSetEntity;
import com.yy.mobao.chat.ui.keyboard.utils.imageloader.ImageLoader;
import com.yy.mobao.chat.ui.keyboard.widget.EmoticonsToolBarView;

import java.io.IOException;

public class QqEmoticonsToolBarView extends EmoticonsToolBarView {

    public QqEmoticonsToolBarView(Context context) {
        super(context);
    }

    public QqEmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getCommonItemToolBtn() {
        // Without an inflater no button view can be made, so null is returned. The inflate call
        // passes no parent, so the layout's root is created without parent layout params.
        if (mInflater == null) {
            return null;
        } else {
            return mInflater.inflate(R.layout.item_toolbtn_qq, null);
        }
    }

    @Override
    protected void initItemToolBtn(View toolBtnItem, int
            resId, final PageSetEntity pageSetEntity, OnClickListener onCustomClickListener) {
        ImageView icon = (ImageView) toolBtnItem.findViewById(R.id.iv_icon);
        // Any resId of zero or below leaves the icon's background unchanged.
        if (resId > 0) {
            icon.setBackgroundResource(resId);
        }
        // The icon takes the toolbar's button width and the full height of its parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(layoutParams);
        // With a null entity the icon gets no tag and no image. The default click handler below
        // then does nothing.
        if (pageSetEntity != null) {
            icon.setTag(R.id.id_tag_pageset, pageSetEntity);
            // If the image loader throws an IOException, the trace is printed and the icon keeps
            // whatever background was set above.
            try {
                ImageLoader.getInstance(mContext).displayImage(pageSetEntity.getIconUri(), icon);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A caller-supplied listener replaces the default one. The default forwards the click to
        // mItemClickListeners only when both that listener and the page set are non-null.
        toolBtnItem.setOnClickListener(onCustomClickListener == null ? new
                OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListeners != null && pageSetEntity != null)
                            mItemClickListeners.onToolBarItemClick(pageSetEntity);
                    }
                } : onCustomClickListener);
    }
}
