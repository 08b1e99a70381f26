/*
 * Connects RegisterFragment's views to its fields, sends clicks on five views to its onViewClicked
 * method, and reverses all of this in unbind. The constructor finds each view by id in source,
 * casts it and stores it in the fragment. It also keeps every clicked view in a private field so
 * that unbind can later remove the listener. Because all five clicks share one handler, the
 * fragment must branch on the clicked view. unbind may run only once.
 */
package com.yy.mobao.new_login.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  /**
   * Cleared to null at the end of unbind, which is how a repeated call is detected.
   */
  protected T target;

  private View headIvView;

  private View quickGirlView;

  private View quickManView;

  private View registerTvView;

  private View randomIvView;

  public RegisterFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if head_iv is absent, and castView throws if it is not a
    // CircleImageView, so a mismatch fails at construction rather than on first use.
    view = finder.findRequiredView(source, R.id.head_iv, "field 'mQuickHead' and method 'onViewClicked'");
    target.mQuickHead = finder.castView(view, R.id.head_iv, "field 'mQuickHead'", CircleImageView.class);
    headIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nick_edit gets a field but no listener, so it is the only bound view not tracked for unbind.
    target.mNameEdit = finder.findRequiredViewAsType(source, R.id.nick_edit, "field 'mNameEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.quick_login_girl, "field 'mQuickGirl' and method 'onViewClicked'");
    target.mQuickGirl = finder.castView(view, R.id.quick_login_girl, "field 'mQuickGirl'", LinearLayout.class);
    quickGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quick_login_man, "field 'mQuickMan' and method 'onViewClicked'");
    target.mQuickMan = finder.castView(view, R.id.quick_login_man, "field 'mQuickMan'", LinearLayout.class);
    quickManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_tv, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.register_tv, "field 'rbCommit'", TextView.class);
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // random_iv has no fragment field. randomIvView is the only reference kept to it, used just to
    // detach its listener.
    view = finder.findRequiredView(source, R.id.random_iv, "method 'onViewClicked'");
    randomIvView = view;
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
    // Checked first so that a second call throws IllegalStateException before it reaches the view
    // fields the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQuickHead = null;
    target.mNameEdit = null;
    target.mQuickGirl = null;
    target.mQuickMan = null;
    target.rbCommit = null;

    // Each listener holds target, so detaching them lets the fragment be collected even if the
    // views stay alive.
    headIvView.setOnClickListener(null);
    headIvView = null;
    quickGirlView.setOnClickListener(null);
    quickGirlView = null;
    quickManView.setOnClickListener(null);
    quickManView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    randomIvView.setOnClickListener(null);
    randomIvView = null;

    this.target = null;
  }
}
