/*
 * Wires SoulManInMatchingFragment's required views: the user banner from soul_user_banner and the
 * loading text from loading_tv. It sets no listeners, so unbind only nulls both fields and throws
 * on a second call.
 */
package com.yy.mobao.soul.man;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yy.mobao.R;
import com.yy.mobao.soul.view.banner.SoulUserBannerView;

public class SoulManInMatchingFragment_ViewBinding<T extends SoulManInMatchingFragment> implements Unbinder {
  protected T target;

  public SoulManInMatchingFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.soulUserBannerView = finder.findRequiredViewAsType(source, R.id.soul_user_banner, "field 'soulUserBannerView'", SoulUserBannerView.class);
    target.loadTv = finder.findRequiredViewAsType(source, R.id.loading_tv, "field 'loadTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soulUserBannerView = null;
    target.loadTv = null;
  }
}
