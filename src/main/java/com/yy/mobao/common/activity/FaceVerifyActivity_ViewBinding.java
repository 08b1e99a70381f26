/*
 * Attaches FaceVerifyActivity's two panels to its fields and sends clicks on the back, exit and
 * retry views to onViewClicked. That method tells them apart by view id. The three clicked views
 * are stored so unbind can remove their listeners. unbind then nulls the panel fields and the
 * target, so a second call throws.
 */
package com.yy.mobao.common.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class FaceVerifyActivity_ViewBinding<T extends FaceVerifyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back, exit and retry listeners.
   */
  private View view2131296412;

  private View view2131296996;

  private View view2131298465;

  public FaceVerifyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.successView = finder.findRequiredViewAsType(source, R.id.success_view, "field 'successView'", LinearLayout.class);
    target.retryView = finder.findRequiredViewAsType(source, R.id.retry_view, "field 'retryView'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_iv, "method 'onViewClicked'");
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.retry_iv, "method 'onViewClicked'");
    view2131298465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.successView = null;
    target.retryView = null;

    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131298465.setOnClickListener(null);
    view2131298465 = null;

    // Clearing target makes any later unbind call fail the check above.
    this.target = null;
  }
}
