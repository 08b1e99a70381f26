/*
 * Looks up the five views of SessionListFragment by id and assigns them to its package-visible
 * fields, then clears them again on unbind.
 */
package com.yy.mobao.message_center.v4;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.yy.mobao.R;
import com.yy.mobao.home.ui.widget.ScaleTabLayout;

public class SessionListFragment_ViewBinding<T extends SessionListFragment> implements Unbinder {
  protected T target;

  public SessionListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.frameLayout = finder.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.topMenuRecyclerView = finder.findRequiredViewAsType(source, R.id.top_menu_recycler_view, "field 'topMenuRecyclerView'", RecyclerView.class);
    target.scaleTabLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_tab, "field 'scaleTabLayout'", ScaleTabLayout.class);
    target.ivHotEvent = finder.findRequiredViewAsType(source, R.id.svga_img, "field 'ivHotEvent'", SVGAImageView.class);
    target.civRed = finder.findRequiredViewAsType(source, R.id.civ_red, "field 'civRed'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLayout = null;
    target.topMenuRecyclerView = null;
    target.scaleTabLayout = null;
    target.ivHotEvent = null;
    target.civRed = null;

    // Clearing target both drops the reference to the fragment and marks this binding as used.
    this.target = null;
  }
}
