/*
 * Fills a TopMenuAdapter holder's three view fields from source when constructed and empties them
 * in unbind. unreadView is fetched with findRequiredView, so any View type is accepted for it,
 * while the image must be an SVGAImageView and the title a TextView.
 */
package com.yy.mobao.message_center.v4.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.opensource.svgaplayer.SVGAImageView;
import com.yy.mobao.R;

/**
 * Binds the SVGA image, unread dot and title of a top menu row and clears them on unbind.
 */
public class TopMenuAdapter$ViewHolder_ViewBinding<T extends TopMenuAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public TopMenuAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.imageView = finder.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SVGAImageView.class);
        target.unreadView = finder.findRequiredView(source, R.id.unread_view, "field 'unreadView'");
        target.titleView = finder.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.unreadView = null;
        target.titleView = null;

        this.target = null;
    }
}
