/*
 * Pairs a head URL with its own round view, created here from the given context.
 */
package com.yy.mobao.home.entity;

import android.content.Context;

import com.mm.framework.widget.CircleImageView;

/**
 * One head in the strip of MoMoActivity: the user's head URL and the round view that shows it.
 */
public class MomoUserHeadBean {
    public String headUrl;
    public CircleImageView circleImageView;

    public MomoUserHeadBean(String headUrl, Context context) {
        // A null URL becomes "" so readers need no null check.
        this.headUrl = headUrl == null ? "" : headUrl;
        this.circleImageView = new CircleImageView(context);
    }
}
