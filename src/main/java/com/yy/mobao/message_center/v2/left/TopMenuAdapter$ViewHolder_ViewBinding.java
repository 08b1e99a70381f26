/*
 * Fills the holder's image field from the SVGA view with id "image" in the source, and clears it
 * again on unbind.
 */
package com.yy.mobao.message_center.v2.left;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.opensource.svgaplayer.SVGAImageView;
import com.yy.mobao.R;

public class TopMenuAdapter$ViewHolder_ViewBinding<T extends TopMenuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TopMenuAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageView = finder.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;

    this.target = null;
  }
}
