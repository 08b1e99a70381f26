/*
 * Fills five of GirlSpeedAudioActivity's view fields from source in the constructor and nulls them
 * again in unbind; the binding holds its target only between those two calls.
 */
package com.yy.mobao.speed_call;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class GirlSpeedAudioActivity_ViewBinding<T extends GirlSpeedAudioActivity> implements Unbinder {
  protected T target;

  public GirlSpeedAudioActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // The required lookups fail when an id is missing from source, so the layout must hold all
    // five ids; the AsType variants also check each view's class.
    target.mFloatView = (LinearLayout)finder.findRequiredViewAsType(source, R.id.mFloatView, "field 'mFloatView'", LinearLayout.class);
    target.mMaskView = finder.findRequiredView(source, R.id.mMaskView, "field 'mMaskView'");
    target.tv_back_home = (TextView)finder.findRequiredViewAsType(source, R.id.tv_back_home, "field 'tv_back_home'", TextView.class);
    target.tv_free_text = (TextView)finder.findRequiredViewAsType(source, R.id.tv_free_text, "field 'tv_free_text'", TextView.class);
    target.tv_free = (TextView)finder.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFloatView = null;
    target.mMaskView = null;
    target.tv_back_home = null;
    target.tv_free_text = null;
    target.tv_free = null;

    // Dropping the reference marks this binding as spent.
    this.target = null;
  }
}
