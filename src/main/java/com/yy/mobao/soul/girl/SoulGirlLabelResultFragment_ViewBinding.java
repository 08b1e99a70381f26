/*
 * The constructor finds both views in source and assigns them to the target's fields, throwing if
 * an id is missing or the view has the wrong type. unbind clears them again.
 */
package com.yy.mobao.soul.girl;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yy.mobao.R;

/**
 * Fills the label's picture and name; both ids are required by the layout.
 */
public class SoulGirlLabelResultFragment_ViewBinding<T extends SoulGirlLabelResultFragment> implements Unbinder {
  protected T target;

  public SoulGirlLabelResultFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the lookup fails.
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.label_tv = finder.findRequiredViewAsType(source, R.id.label_tv, "field 'label_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.label_tv = null;
  }
}
