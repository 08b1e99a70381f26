/*
 * Wires SoulManActivity's views. The constructor finds the required status bar spacer and the
 * frame_layout container that holds the fragments, and sets a debounced listener on back_iv that
 * calls back. unbind clears these fields and the listener, and throws if it is called twice.
 */
package com.yy.mobao.soul.man;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class SoulManActivity_ViewBinding<T extends SoulManActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back_iv view only so that unbind can remove its click listener; back_iv has no field
   * on the activity.
   */
  private View view2131296412;

  public SoulManActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.statusBarView = finder.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.frameLayout = finder.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once bindings are cleared, a repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.frameLayout = null;

    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
