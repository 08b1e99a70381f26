/*
 * Connects a ReplyToDialog to its four TextViews. The constructor finds each one by id in source,
 * stores it in the dialog's field, keeps it in a private field and gives it a debouncing click
 * listener that forwards to the dialog's onViewClicked. unbind reverses this once: it clears the
 * dialog fields, removes the listeners and drops the dialog. A second call throws
 * IllegalStateException.
 */
package com.yy.mobao.newcall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class ReplyToDialog_ViewBinding<T extends ReplyToDialog> implements Unbinder {
  protected T target;

  private View view2131298456;

  private View view2131298457;

  private View view2131298458;

  private View view2131298459;

  public ReplyToDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the content view lacks the id or the view is not a TextView, so a
    // layout mismatch fails when the dialog binds rather than on a later click.
    view = finder.findRequiredView(source, R.id.replyto_cancel, "field 'replytoCancel' and method 'onViewClicked'");
    target.replytoCancel = finder.castView(view, R.id.replyto_cancel, "field 'replytoCancel'", TextView.class);
    view2131298456 = view;
    // The listener captures the final target, so the view keeps the dialog reachable until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.replyto_txt1, "field 'replytoTxt1' and method 'onViewClicked'");
    target.replytoTxt1 = finder.castView(view, R.id.replyto_txt1, "field 'replytoTxt1'", TextView.class);
    view2131298457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.replyto_txt2, "field 'replytoTxt2' and method 'onViewClicked'");
    target.replytoTxt2 = finder.castView(view, R.id.replyto_txt2, "field 'replytoTxt2'", TextView.class);
    view2131298458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.replyto_txt3, "field 'replytoTxt3' and method 'onViewClicked'");
    target.replytoTxt3 = finder.castView(view, R.id.replyto_txt3, "field 'replytoTxt3'", TextView.class);
    view2131298459 = view;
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
    // The null check catches a second call after target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.replytoCancel = null;
    target.replytoTxt1 = null;
    target.replytoTxt2 = null;
    target.replytoTxt3 = null;

    // Clearing the listeners on the kept views releases the dialog captured by each anonymous
    // listener.
    view2131298456.setOnClickListener(null);
    view2131298456 = null;
    view2131298457.setOnClickListener(null);
    view2131298457 = null;
    view2131298458.setOnClickListener(null);
    view2131298458 = null;
    view2131298459.setOnClickListener(null);
    view2131298459 = null;

    this.target = null;
  }
}
