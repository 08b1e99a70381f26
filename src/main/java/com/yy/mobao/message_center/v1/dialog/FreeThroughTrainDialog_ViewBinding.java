/*
 * Finds the dialog's three text views by resource id and assigns them to its fields, then sends
 * clicks on the to_tv view to onViewClicked through a debouncing listener. A missing id makes the
 * findRequired calls fail. unbind nulls the fields, detaches the listener and drops the target, so
 * a second call throws.
 */
package com.yy.mobao.message_center.v1.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class FreeThroughTrainDialog_ViewBinding<T extends FreeThroughTrainDialog> implements Unbinder {
  protected T target;

  /**
   * to_tv has no field on the dialog, so this reference is what lets unbind detach its listener.
   */
  private View toTv;

  public FreeThroughTrainDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = finder.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.validityDayTv = finder.findRequiredViewAsType(source, R.id.validity_day_tv, "field 'validityDayTv'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.to_tv, "method 'onViewClicked'");
    toTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.contentTv = null;
    target.validityDayTv = null;

    toTv.setOnClickListener(null);
    toTv = null;

    this.target = null;
  }
}
