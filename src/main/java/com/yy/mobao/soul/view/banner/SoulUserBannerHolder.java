/*
 * Supplies each banner page view from one fixed layout. onBind ignores its arguments, so every
 * page looks the same whatever string is given.
 */
package com.yy.mobao.soul.view.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.mobao.R;
import com.yy.mobao.common.widget.MZbanner.holder.MZViewHolder;

/**
 * A page of the in-matching banner: a user card placeholder while the match is sought.
 */
public class SoulUserBannerHolder implements MZViewHolder<String> {

    @Override
    public View createView(Context context) {
        // The view is inflated without a parent, so the layout root's own layout params are not
        // applied. The pager adds the view itself.
        return LayoutInflater.from(context).inflate(R.layout.item_soul_user_banner, null, false);
    }

    @Override
    public void onBind(Context context, int position, String data) {
    }
}
