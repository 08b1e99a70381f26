/*
 * Looks up each view field of GirlFateCallV2Activity by layout ID and wires three click handlers
 * through DebouncingOnClickListener: voice_view to voicePlay, accept_tv to AcceptTv and iv_close
 * to Close. unbind reverses the work: it nulls the fields, detaches the listeners and drops the
 * target, so a second unbind throws.
 */
package com.yy.mobao.fate_call;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Binding for {@link GirlFateCallV2Activity}.
 */
public class GirlFateCallV2Activity_ViewBinding<T extends GirlFateCallV2Activity> implements Unbinder {
  /**
   * These three views are kept so unbind can remove their listeners. iv_close has no field on the
   * activity, so closeClickView is its only reference.
   */
  private View voiceViewClickView;

  private View acceptTvClickView;

  private View closeClickView;

  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public GirlFateCallV2Activity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the ID is missing from the layout or the view has another
    // type. The quoted name appears in that error.
    target.headBgView = finder.findRequiredViewAsType(source, R.id.head_bg_view, "field 'headBgView'", HeadBgView.class);
    target.userHeadIv = finder.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", ImageView.class);
    target.ratingBar = finder.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", MaterialRatingBar.class);
    target.charmValueTv = finder.findRequiredViewAsType(source, R.id.charm_value_tv, "field 'charmValueTv'", TextView.class);
    target.connectionRateTv = finder.findRequiredViewAsType(source, R.id.connection_rate_tv, "field 'connectionRateTv'", TextView.class);
    target.nickNameTv = finder.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.userInfoTv = finder.findRequiredViewAsType(source, R.id.user_info_tv, "field 'userInfoTv'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.voiceAnimateView = finder.findRequiredViewAsType(source, R.id.voice_animate_view, "field 'voiceAnimateView'", VoiceAnimateView.class);
    target.mometextTimeTv = finder.findRequiredViewAsType(source, R.id.mometext_time_tv, "field 'mometextTimeTv'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // error messages.
    view = finder.findRequiredView(source, R.id.voice_view, "field 'voiceView' and method 'voicePlay'");
    target.voiceView = finder.castView(view, R.id.voice_view, "field 'voiceView'", LinearLayout.class);
    voiceViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voicePlay();
      }
    });
    // authView is used only for visibility, so it stays a plain View with no cast.
    target.authView = finder.findRequiredView(source, R.id.auth_view, "field 'authView'");
    // accept_tv is stored as acceptView, which initV also gives a touch listener for the press
    // animation.
    view = finder.findRequiredView(source, R.id.accept_tv, "field 'acceptView' and method 'AcceptTv'");
    target.acceptView = view;
    acceptTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AcceptTv();
      }
    });
    target.fate_call_voice_play_icon = finder.findRequiredViewAsType(source, R.id.fate_call_voice_play_icon, "field 'fate_call_voice_play_icon'", ImageView.class);
    // The close button is looked up only to attach its click handler.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'Close'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Close();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headBgView = null;
    target.userHeadIv = null;
    target.ratingBar = null;
    target.charmValueTv = null;
    target.connectionRateTv = null;
    target.nickNameTv = null;
    target.userInfoTv = null;
    target.recyclerView = null;
    target.voiceAnimateView = null;
    target.mometextTimeTv = null;
    target.voiceView = null;
    target.authView = null;
    target.acceptView = null;
    target.fate_call_voice_play_icon = null;

    // Clearing the listeners stops the views from holding the target through these anonymous
    // classes.
    voiceViewClickView.setOnClickListener(null);
    voiceViewClickView = null;
    acceptTvClickView.setOnClickListener(null);
    acceptTvClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;

    this.target = null;
  }
}
