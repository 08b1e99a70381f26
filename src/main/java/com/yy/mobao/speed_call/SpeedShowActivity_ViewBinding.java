/*
 * Assigns the SpeedShowActivity view fields from its layout: a back button, preview, update
 * control, banner with point indicator, video container, video view, progress text, seek bar and
 * cover image. The constructor fills all ten fields, and unbind nulls the same ten and then
 * forgets the target. Views stay reachable through the activity only between the two calls.
 */
package com.yy.mobao.speed_call;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kelin.banner.view.BannerView;
import com.kelin.banner.view.PointIndicatorView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.mobao.R;

public class SpeedShowActivity_ViewBinding<T extends SpeedShowActivity> implements Unbinder {
   protected T target;

   public SpeedShowActivity_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;
      // These three fields are bound as plain View with no cast, so any view type under these ids
      // is accepted.
      target.iv_back = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
      target.record_preview = finder.findRequiredView(source, R.id.record_preview, "field 'record_preview'");
      target.tv_update = finder.findRequiredView(source, R.id.tv_update, "field 'tv_update'");
      // The typed lookups throw when the id is missing from source or its view is not the
      // requested class, naming the quoted field.
      target.banner = (BannerView)finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
      target.biv_indicator = (PointIndicatorView)finder.findRequiredViewAsType(source, R.id.biv_indicator, "field 'biv_indicator'", PointIndicatorView.class);
      target.rl_video = (RelativeLayout)finder.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
      target.video_view = (TXCloudVideoView)finder.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", TXCloudVideoView.class);
      target.progress_time = (TextView)finder.findRequiredViewAsType(source, R.id.progress_time, "field 'progress_time'", TextView.class);
      target.seekbar = (SeekBar)finder.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
      target.cover = (ImageView)finder.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // Target is null only after an earlier unbind, so calling unbind twice throws instead of
      // nulling fields again.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.iv_back = null;
         target.record_preview = null;
         target.tv_update = null;
         target.banner = null;
         target.biv_indicator = null;
         target.rl_video = null;
         target.video_view = null;
         target.progress_time = null;
         target.seekbar = null;
         target.cover = null;
         // Clearing the target last means a failure above would leave it set; on success the
         // binding cannot be reused.
         this.target = null;
      }
   }
}
