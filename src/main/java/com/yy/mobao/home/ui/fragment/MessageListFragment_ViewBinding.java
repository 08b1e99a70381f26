/*
 * Attaches a MessageListFragment to its views. recyclerView and llNet are plain typed lookups,
 * while the five TextViews tv_dynamic, tv_visitor, tv_honey, tv_follow and tv_fans are stored on
 * the fragment and each given a debounced click listener that forwards to onViewClicked. Those
 * clicked views are also held here, so unbind can strip their listeners after nulling the
 * fragment's fields. unbind is valid once, after construction.
 */
package com.yy.mobao.home.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.yy.mobao.R;

/**
 * Each click-view field pairs with one view that carries a listener; unbind calls methods on all
 * five without null checks, which holds because the constructor sets each of them from a required
 * lookup.
 */
public class MessageListFragment_ViewBinding<T extends MessageListFragment> implements Unbinder {
  protected T target;

  private View tvDynamicClickView;

  private View tvVisitorClickView;

  private View tvHoneyClickView;

  private View tvFollowClickView;

  private View tvFansClickView;

  /**
   * target is final so the anonymous listeners can capture it. Lookups run top to bottom, and a
   * missing id aborts construction at that view with its quoted description.
   */
  public MessageListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.llNet = finder.findRequiredViewAsType(source, R.id.ll_net, "field 'llNet'", LinearLayout.class);
    // The one local is reused for each clickable view; after each assignment, the matching field
    // keeps its own reference for unbind.
    View view;
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onViewClicked'");
    target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    tvDynamicClickView = view;
    // The tapped view itself is forwarded, so onViewClicked can tell the five TextViews apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_visitor, "field 'tvVisitor' and method 'onViewClicked'");
    target.tvVisitor = finder.castView(view, R.id.tv_visitor, "field 'tvVisitor'", TextView.class);
    tvVisitorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_honey, "field 'tvHoney' and method 'onViewClicked'");
    target.tvHoney = finder.castView(view, R.id.tv_honey, "field 'tvHoney'", TextView.class);
    tvHoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansClickView = view;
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
    // A repeat call throws here instead of working on click views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.llNet = null;
    target.tvDynamic = null;
    target.tvVisitor = null;
    target.tvHoney = null;
    target.tvFollow = null;
    target.tvFans = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // fragment after unbind.
    tvDynamicClickView.setOnClickListener(null);
    tvDynamicClickView = null;
    tvVisitorClickView.setOnClickListener(null);
    tvVisitorClickView = null;
    tvHoneyClickView.setOnClickListener(null);
    tvHoneyClickView = null;
    tvFollowClickView.setOnClickListener(null);
    tvFollowClickView = null;
    tvFansClickView.setOnClickListener(null);
    tvFansClickView = null;

    // Clearing target last is what makes the check above detect a second unbind.
    this.target = null;
  }
}
