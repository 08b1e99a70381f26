/*
 * ButterKnife binding: the constructor looks up seven views in source and assigns them to the
 * activity's fields. unbind sets those fields back to null and drops the activity, so the binding
 * no longer refers to it. Each binding is meant to be constructed once and unbound once.
 */
package com.yy.mobao.call.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.yy.mobao.R;

/** The video call's top bar (partner, state, follow) and the floating entries' column. */
public class CallVideoActivity_ViewBinding<T extends CallVideoActivity> implements Unbinder {
   protected T target;

   public CallVideoActivity_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;
      // findRequiredViewAsType fails when an id is missing or has another view type; the quoted
      // field name goes into that error.
      target.mTopAuthentication = (ImageView)finder.findRequiredViewAsType(source, R.id.call_video_top_authentication, "field 'mTopAuthentication'", ImageView.class);
      target.mTopHeadImage = (ImageView)finder.findRequiredViewAsType(source, R.id.call_video_top_image, "field 'mTopHeadImage'", ImageView.class);
      target.mTopName = (TextView)finder.findRequiredViewAsType(source, R.id.call_video_top_name, "field 'mTopName'", TextView.class);
      target.mTopState = (TextView)finder.findRequiredViewAsType(source, R.id.call_video_top_state, "field 'mTopState'", TextView.class);
      target.mTopFollow = (RoundButton)finder.findRequiredViewAsType(source, R.id.call_video_top_follow, "field 'mTopFollow'", RoundButton.class);
      target.mTopLayout = (ConstraintLayout)finder.findRequiredViewAsType(source, R.id.call_video_top_layout, "field 'mTopLayout'", ConstraintLayout.class);
      target.mFloatView = (LinearLayout)finder.findRequiredViewAsType(source, R.id.callVideoFloat, "field 'mFloatView'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a second unbind throws instead of passing
      // silently.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mTopAuthentication = null;
         target.mTopHeadImage = null;
         target.mTopName = null;
         target.mTopState = null;
         target.mTopFollow = null;
         target.mTopLayout = null;
         target.mFloatView = null;
         // Clearing target last makes this binding one-shot.
         this.target = null;
      }
   }
}
