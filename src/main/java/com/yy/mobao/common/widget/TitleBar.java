/*
 * Title bar view that inflates view_titlebar into itself and exposes the left image and the centre
 * text; setTitleBarCall makes the left image finish the given activity.
 */
package com.yy.mobao.common.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobao.R;

/**
 * The title bar over a screen of MichatBaseActivity: a left (back) image and a centred title.
 */
public class TitleBar extends RelativeLayout {
    private final ImageView left;
    private final TextView center;

    public TitleBar(Context context) {
        super(context);
        // attachToRoot true merges the layout's views under this RelativeLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        left = findViewById(R.id.titlebar_left);
        center = findViewById(R.id.titlebar_center);
    }

    public void setLeftImage(int drawable) {
        left.setImageResource(drawable);
    }

    public void setTitleBarBackColor(int color) {
        // Takes a colour resource id, not a colour value, and resolves it through
        // ContextCompat.getColor.
        setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    public void setCenterText(String title) {
        center.setText(title);
    }

    /**
     * Exposed so callers can restyle the title beyond what setCenterText does.
     */
    public TextView getCenterView() {
        return center;
    }

    /** The left image closes the screen. */
    public void setTitleBarCall(final Activity activity) {
        left.setOnClickListener(v -> activity.finish());
    }
}
