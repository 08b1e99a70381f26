/*
 * Wires a MedalInfoBoySeeGirlDialog to its views. The constructor looks up each required id, casts
 * and stores the five views that have fields on the dialog, and attaches a
 * DebouncingOnClickListener to the eight ids that route to onViewClicked. Each clicked view is
 * also kept in a private field here. unbind then clears the dialog's fields, removes each listener
 * through those kept views and drops the target, so it must follow the constructor and may run
 * only once.
 */
package com.yy.mobao.home.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.yy.mobao.R;

/**
 * The private click-view fields let unbind detach listeners even from views the dialog has no
 * field for: honors_detail_image, honors_detail_gary_btn, iv_close and honors_detail_layout.
 */
public class MedalInfoBoySeeGirlDialog_ViewBinding<T extends MedalInfoBoySeeGirlDialog> implements Unbinder {
  protected T target;

  private View ivImgClickView;

  private View honorsDetailTextClickView;

  private View honorsDetailRecyclerClickView;

  private View honorsDetailBtnClickView;

  private View honorsDetailImageClickView;

  private View honorsDetailGaryBtnClickView;

  private View ivCloseClickView;

  private View honorsDetailLayoutClickView;

  /**
   * target is final because the anonymous listeners capture it; each one passes the tapped view
   * on, so the dialog's switch can branch on its id.
   */
  public MedalInfoBoySeeGirlDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One findRequiredView call serves both the field and the click handler; castView then checks
    // that same view against the field type and names the field if the type does not match.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    ivImgClickView = view;
    // DebouncingOnClickListener forwards clicks to doClick and, per the library, suppresses rapid
    // repeat clicks, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.honors_detail_text, "field 'honorsDetailText' and method 'onViewClicked'");
    target.honorsDetailText = finder.castView(view, R.id.honors_detail_text, "field 'honorsDetailText'", TextView.class);
    honorsDetailTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.honors_detail_recycler, "field 'honorsDetailRecycler' and method 'onViewClicked'");
    target.honorsDetailRecycler = finder.castView(view, R.id.honors_detail_recycler, "field 'honorsDetailRecycler'", RecyclerView.class);
    honorsDetailRecyclerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.honors_detail_btn, "field 'honorsDetailBtn' and method 'onViewClicked'");
    target.honorsDetailBtn = finder.castView(view, R.id.honors_detail_btn, "field 'honorsDetailBtn'", RoundButton.class);
    honorsDetailBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // honorsDetailMoney has no click handler, so it is looked up with a plain typed find and gets
    // no listener.
    target.honorsDetailMoney = finder.findRequiredViewAsType(source, R.id.honors_detail_money, "field 'honorsDetailMoney'", TextView.class);
    // Views bound only for the method are looked up without a cast, and their description names
    // only the method.
    view = finder.findRequiredView(source, R.id.honors_detail_image, "method 'onViewClicked'");
    honorsDetailImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.honors_detail_gary_btn, "method 'onViewClicked'");
    honorsDetailGaryBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.honors_detail_layout, "method 'onViewClicked'");
    honorsDetailLayoutClickView = view;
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
    // A second unbind throws here instead of dereferencing click views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImg = null;
    target.honorsDetailText = null;
    target.honorsDetailRecycler = null;
    target.honorsDetailBtn = null;
    target.honorsDetailMoney = null;

    // Listeners are removed before the stored views are released, so a view that outlives the
    // dialog no longer calls back into it.
    ivImgClickView.setOnClickListener(null);
    ivImgClickView = null;
    honorsDetailTextClickView.setOnClickListener(null);
    honorsDetailTextClickView = null;
    honorsDetailRecyclerClickView.setOnClickListener(null);
    honorsDetailRecyclerClickView = null;
    honorsDetailBtnClickView.setOnClickListener(null);
    honorsDetailBtnClickView = null;
    honorsDetailImageClickView.setOnClickListener(null);
    honorsDetailImageClickView = null;
    honorsDetailGaryBtnClickView.setOnClickListener(null);
    honorsDetailGaryBtnClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    honorsDetailLayoutClickView.setOnClickListener(null);
    honorsDetailLayoutClickView = null;

    // Nulling target last lets the check above catch a repeat call.
    this.target = null;
  }
}
