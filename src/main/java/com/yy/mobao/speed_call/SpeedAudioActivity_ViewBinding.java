/*
 * Fills the view fields of a SpeedAudioActivity from its layout and clears them again on unbind.
 * The constructor does all lookups at once, and unbind undoes them exactly once.
 */
package com.yy.mobao.speed_call;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class SpeedAudioActivity_ViewBinding<T extends SpeedAudioActivity> implements Unbinder {
   protected T target;

   public SpeedAudioActivity_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;
      // Each required lookup fails at bind time, reporting the quoted field description, if the id
      // is absent from source or has the wrong type.
      target.mFloatView = (LinearLayout)finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
      // mMaskView is bound as a plain View, so no cast is applied.
      target.mMaskView = finder.findRequiredView(source, R.id.call_audio_mask, "field 'mMaskView'");
      target.tvLast = (TextView)finder.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
      target.tvLastContent = (TextView)finder.findRequiredViewAsType(source, R.id.tv_last_content, "field 'tvLastContent'", TextView.class);
      target.tv_free = (TextView)finder.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", TextView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws rather than passing silently.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mFloatView = null;
         target.mMaskView = null;
         target.tvLast = null;
         target.tvLastContent = null;
         target.tv_free = null;
         // Dropping the target reference marks this binding as spent for later unbind calls.
         this.target = null;
      }
   }
}
