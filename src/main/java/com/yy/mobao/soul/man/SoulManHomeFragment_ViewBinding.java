/*
 * Wires SoulManHomeFragment's three required text views, tv1 to tv3, which its intro animation
 * uses. It sets no click listeners, so unbind only nulls those fields and throws if it is called a
 * second time.
 */
package com.yy.mobao.soul.man;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class SoulManHomeFragment_ViewBinding<T extends SoulManHomeFragment> implements Unbinder {
  protected T target;

  public SoulManHomeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = finder.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = finder.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
