/*
 * Connects MoMoActivity to its layout. The constructor looks up the required views, stores three
 * of them in the activity's fields, and attaches debouncing click listeners to the greet, skip and
 * home views, all forwarding to the activity's OnClick. The clickable views are kept in private
 * fields so that unbind can detach their listeners, null the activity's fields and drop the
 * target.
 */
package com.yy.mobao.home.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class MoMoActivity_ViewBinding<T extends MoMoActivity> implements Unbinder {
  protected T target;

  private View rightIvView;

  private View leftIvView;

  private View toHomeTvView;

  public MoMoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The required-view lookups fail with the given description when a view is missing or has the
    // wrong type.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.concubinage_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.userHeadLl = finder.findRequiredViewAsType(source, R.id.user_head_ll, "field 'userHeadLl'", LinearLayout.class);
    View view;
    // right_iv is both a field and a click target, so it is found once and then cast to ImageView.
    view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'OnClick'");
    target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // left_iv and to_home_tv only receive listeners and are not stored on the activity.
    view = finder.findRequiredView(source, R.id.left_iv, "method 'OnClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_home_tv, "method 'OnClick'");
    toHomeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.userHeadLl = null;
    target.rightIv = null;

    rightIvView.setOnClickListener(null);
    rightIvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    toHomeTvView.setOnClickListener(null);
    toHomeTvView = null;

    this.target = null;
  }
}
