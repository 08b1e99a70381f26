/*
 * Injects the list and empty-state views into a SearchResultActivity and routes back-button clicks
 * to its OnClick method. The constructor does all lookups and listener setup; unbind reverses them
 * and may run only once.
 */
package com.yy.mobao.home.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.luck.picture.lib.R;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  private View view2131297467;

  public SearchResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws an exception naming the quoted field if the layout lacks the id, so
    // a missing view fails here rather than as a later null.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noneDataView = finder.findRequiredView(source, com.yy.mobao.R.id.none_data_view, "field 'noneDataView'");
    view2131297467 = finder.findRequiredView(source, com.yy.mobao.R.id.iv_back, "method 'OnClick'");
    view2131297467.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noneDataView = null;

    view2131297467.setOnClickListener(null);
    view2131297467 = null;

    this.target = null;
  }
}
