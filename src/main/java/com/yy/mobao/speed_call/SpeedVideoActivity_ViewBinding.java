/*
 * Wires the SpeedVideoActivity fields to views in its layout: a top bar (authentication badge,
 * avatar, name, state, follow button and its container), a floating panel, the video view, a
 * banner and several text and image views. The constructor looks every view up in source; unbind
 * sets the same sixteen fields back to null and drops the target. Calls must run in that order,
 * once each: bind, then a single unbind.
 */
package com.yy.mobao.speed_call;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kelin.banner.view.BannerView;
import com.mm.framework.widget.RoundButton;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.mobao.R;

public class SpeedVideoActivity_ViewBinding<T extends SpeedVideoActivity> implements Unbinder {
   protected T target;

   public SpeedVideoActivity_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;
      // Every lookup is required and typed, so a missing id or a mismatched class stops binding
      // with the quoted field description.
      target.mTopAuthentication = (ImageView)finder.findRequiredViewAsType(source, R.id.call_video_top_authentication, "field 'mTopAuthentication'", ImageView.class);
      target.mTopHeadImage = (ImageView)finder.findRequiredViewAsType(source, R.id.call_video_top_image, "field 'mTopHeadImage'", ImageView.class);
      target.mTopName = (TextView)finder.findRequiredViewAsType(source, R.id.call_video_top_name, "field 'mTopName'", TextView.class);
      target.mTopState = (TextView)finder.findRequiredViewAsType(source, R.id.call_video_top_state, "field 'mTopState'", TextView.class);
      target.mTopFollow = (RoundButton)finder.findRequiredViewAsType(source, R.id.call_video_top_follow, "field 'mTopFollow'", RoundButton.class);
      target.mTopLayout = (ConstraintLayout)finder.findRequiredViewAsType(source, R.id.call_video_top_layout, "field 'mTopLayout'", ConstraintLayout.class);
      target.mFloatView = (LinearLayout)finder.findRequiredViewAsType(source, R.id.callVideoFloat, "field 'mFloatView'", LinearLayout.class);
      target.videoView = (TXCloudVideoView)finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
      target.bannerView = (BannerView)finder.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView.class);
      // tvLast and tvLastContent bind to the ids tv_lasts and tv_last_contents here, unlike the
      // audio activity, which binds the same field names to tv_last and tv_last_content.
      target.tvLast = (TextView)finder.findRequiredViewAsType(source, R.id.tv_lasts, "field 'tvLast'", TextView.class);
      target.tvLastContent = (TextView)finder.findRequiredViewAsType(source, R.id.tv_last_contents, "field 'tvLastContent'", TextView.class);
      target.tv_change = (TextView)finder.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
      // iv_answer_q is bound as a TextView even though its name starts with iv_.
      target.iv_answer_q = (TextView)finder.findRequiredViewAsType(source, R.id.iv_answer_q, "field 'iv_answer_q'", TextView.class);
      target.tv_show = (TextView)finder.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
      target.tv_show_contents = (TextView)finder.findRequiredViewAsType(source, R.id.tv_show_contents, "field 'tv_show_contents'", TextView.class);
      target.iv_pay_speed = (ImageView)finder.findRequiredViewAsType(source, R.id.iv_pay_speed, "field 'iv_pay_speed'", ImageView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran, so a repeat call throws.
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
         target.videoView = null;
         target.bannerView = null;
         target.tvLast = null;
         target.tvLastContent = null;
         target.tv_change = null;
         target.iv_answer_q = null;
         target.tv_show = null;
         target.tv_show_contents = null;
         target.iv_pay_speed = null;
         // Releasing the target after nulling its fields makes any later unbind hit the exception
         // above.
         this.target = null;
      }
   }
}
