/*
 * Binds RecordVideo's preview TextureView and its three buttons from the source through the
 * Finder. It sends each button's clicks to the activity's onViewClicked method. The buttons are
 * also kept privately so unbind can detach their listeners. unbind clears the activity's fields,
 * then the listeners, then the target, and it throws if it is called a second time.
 */
package com.yy.mobao.common.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class RecordVideo_ViewBinding<T extends RecordVideo> implements Unbinder {
  /**
   * Null after unbind; unbind checks this to refuse a repeat call.
   */
  protected T target;

  /**
   * Retained solely so unbind can clear this button's listener; the next two fields serve the same
   * purpose.
   */
  private View view2131298400;

  private View view2131296677;

  private View view2131298846;

  public RecordVideo_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvRecord = finder.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextureView.class);
    View view;
    // Fails with the given description if no view with this id exists in the source.
    view = finder.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
    target.record = finder.castView(view, R.id.record, "field 'record'", Button.class);
    view2131298400 = view;
    // Each debounced listener forwards to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'", Button.class);
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.takepicture, "field 'takepicture' and method 'onViewClicked'");
    target.takepicture = finder.castView(view, R.id.takepicture, "field 'takepicture'", Button.class);
    view2131298846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecord = null;
    target.record = null;
    target.cancle = null;
    target.takepicture = null;

    // Clearing the listeners releases the anonymous classes that capture target, so the buttons
    // stop referencing the activity.
    view2131298400.setOnClickListener(null);
    view2131298400 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131298846.setOnClickListener(null);
    view2131298846 = null;

    this.target = null;
  }
}
