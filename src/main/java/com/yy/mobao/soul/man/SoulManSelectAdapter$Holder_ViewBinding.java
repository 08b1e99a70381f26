/*
 * Looks up the holder's image and position_tv views in the item view and stores them on the
 * holder. unbind clears both fields and the target, and a second unbind throws. Both lookups are
 * required, so the item layout must contain both ids with matching types.
 */
package com.yy.mobao.soul.man;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class SoulManSelectAdapter$Holder_ViewBinding<T extends SoulManSelectAdapter.Holder> implements Unbinder {
    protected T target;

    public SoulManSelectAdapter$Holder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.position_tv = finder.findRequiredViewAsType(source, R.id.position_tv, "field 'position_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.image = null;
        target.position_tv = null;

        this.target = null;
    }
}
