/*
 * Wires SoulGirlSelectLabelFragment's views. The constructor finds the required banner and
 * select_tv and gives select_tv a debounced listener that calls target.click. unbind nulls those
 * fields, removes the listener, and throws if it is called a second time.
 */
package com.yy.mobao.soul.girl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.stx.xhb.xbanner.XBanner;
import com.yy.mobao.R;

public class SoulGirlSelectLabelFragment_ViewBinding<T extends SoulGirlSelectLabelFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the select_tv view only so that unbind can remove its click listener.
   */
  private View view2131298664;

  public SoulGirlSelectLabelFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    // The same view both fills the select_tv field and receives the click listener.
    view = finder.findRequiredView(source, R.id.select_tv, "field 'select_tv' and method 'click'");
    target.select_tv = finder.castView(view, R.id.select_tv, "field 'select_tv'", TextView.class);
    view2131298664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently running on an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.select_tv = null;

    view2131298664.setOnClickListener(null);
    view2131298664 = null;
  }
}
