/*
 * Binds the views of OtherUserInfoFragment4's layout to the fragment's fields and routes their
 * clicks to one handler. The constructor looks up every view by id under the given source, casts
 * it where a typed field is wanted, and attaches debouncing click listeners that all call
 * target.onViewClicked. The binding keeps each clickable view so that unbind can detach its
 * listener and clear the fragment's view fields. The constructor must run after the layout exists,
 * and unbind must run exactly once afterwards.
 */
package com.yy.mobao.douyin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;
import com.yy.mobao.douyin.view.VoiceAnimateView2;
import com.yy.mobao.home.ui.widget.ScaleTabLayout;

/**
 * Because T is bounded by OtherUserInfoFragment4 rather than fixed to it, the same binding can
 * fill a subclass of that fragment.
 */
public class OtherUserInfoFragment4_ViewBinding<T extends OtherUserInfoFragment4> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to recognise a second call and
   * reject it.
   */
  protected T target;

  /**
   * These fields hold the 14 views that get click listeners. Views bound only for their click,
   * such as back or more, have no field on the fragment, so these references are the only way
   * unbind can reach them to remove their listeners.
   */
  private View followClick;

  private View concubinageClick;

  private View concubinageTextClick;

  private View ivGHClick;

  private View ivJinWuClick;

  private View ivXuanFeiClick;

  private View backClick;

  private View moreClick;

  private View leftViewClick;

  private View rightViewClick;

  private View giftViewClick;

  private View messageViewClick;

  private View voiceViewClick;

  private View likeIconViewClick;

  /**
   * Every lookup is required, so an id missing from source makes Butter Knife throw
   * IllegalStateException, with the quoted description string naming the field or method in the
   * message. target is final so that the anonymous listeners below can capture it.
   */
  public OtherUserInfoFragment4_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvNickname = finder.findRequiredViewAsType(source, R.id.otheruerifo_name, "field 'tvNickname'", TextView.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.otheruerifo_id, "field 'rbID'", TextView.class);
    target.mGiftLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_gift_layout, "field 'mGiftLayout'", LinearLayout.class);
    target.auth_status_iv = finder.findRequiredViewAsType(source, R.id.auth_status_iv, "field 'auth_status_iv'", ImageView.class);
    // Bound as a plain View with no cast, so any view type under online_status_iv is accepted.
    target.onLineStatusView = finder.findRequiredView(source, R.id.online_status_iv, "field 'onLineStatusView'");
    target.vipStatusIv = finder.findRequiredViewAsType(source, R.id.vip_status_iv, "field 'vipStatusIv'", ImageView.class);
    target.mBigHeadImage = finder.findRequiredViewAsType(source, R.id.otheruerifo_big_head, "field 'mBigHeadImage'", ImageView.class);

    View view;
    // A view that is both a field and a click target is found once as a plain View, then castView
    // checks its type for the field. The uncast reference is kept for the listener and for unbind.
    view = finder.findRequiredView(source, R.id.otheruerifo_follow, "field 'mFollowText' and method 'onViewClicked'");
    target.mFollowText = finder.castView(view, R.id.otheruerifo_follow, "field 'mFollowText'", TextView.class);
    followClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. Every listener
    // in this class forwards the clicked view to the same onViewClicked, so the fragment has to
    // tell the sources apart by the view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.otheruerifo_concubinage, "field 'mConcubinageImage' and method 'onViewClicked'");
    target.mConcubinageImage = finder.castView(view, R.id.otheruerifo_concubinage, "field 'mConcubinageImage'", ImageView.class);
    concubinageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.otheruerifo_concubinage_text, "field 'mConcubinageText' and method 'onViewClicked'");
    target.mConcubinageText = finder.castView(view, R.id.otheruerifo_concubinage_text, "field 'mConcubinageText'", TextView.class);
    concubinageTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mConcubinageLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_concubinage_layout, "field 'mConcubinageLayout'", LinearLayout.class);
    // The gift and message image and text views are bound as fields only, with no listener. Taps
    // on the gift and message areas arrive through otheruerifo_gift_view and
    // otheruerifo_message_view further down.
    target.mGiftImage = finder.findRequiredViewAsType(source, R.id.otheruerifo_gift, "field 'mGiftImage'", ImageView.class);
    target.mGiftText = finder.findRequiredViewAsType(source, R.id.otheruerifo_gift_text, "field 'mGiftText'", TextView.class);
    target.mMessageImage = finder.findRequiredViewAsType(source, R.id.otheruerifo_message, "field 'mMessageImage'", ImageView.class);
    target.mMessageText = finder.findRequiredViewAsType(source, R.id.otheruerifo_message_text, "field 'mMessageText'", TextView.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_tab, "field 'mTabLayout'", ScaleTabLayout.class);
    target.mVipLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_vip_layout, "field 'mVipLayout'", LinearLayout.class);
    target.tarenzhuyeJuba = finder.findRequiredViewAsType(source, R.id.iv_tarenzhuye_juba, "field 'tarenzhuyeJuba'", ImageView.class);

    view = finder.findRequiredView(source, R.id.iv_gh, "field 'ivGH' and method 'onViewClicked'");
    target.ivGH = finder.castView(view, R.id.iv_gh, "field 'ivGH'", ImageView.class);
    ivGHClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_jinwu, "field 'ivJinWu' and method 'onViewClicked'");
    target.ivJinWu = finder.castView(view, R.id.iv_jinwu, "field 'ivJinWu'", ImageView.class);
    ivJinWuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_xuanfei, "field 'ivXuanFei' and method 'onViewClicked'");
    target.ivXuanFei = finder.castView(view, R.id.iv_xuanfei, "field 'ivXuanFei'", ImageView.class);
    ivXuanFeiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llb = finder.findRequiredViewAsType(source, R.id.otheruerifo_bottom_layout, "field 'llb'", LinearLayout.class);
    target.llCallVideoFloat = finder.findRequiredViewAsType(source, R.id.callVideoFloat, "field 'llCallVideoFloat'", LinearLayout.class);
    // Like onLineStatusView, stored untyped, so the fragment gets only View methods without
    // casting.
    target.newJinWuLl = finder.findRequiredView(source, R.id.new_jin_wu_ll, "field 'newJinWuLl'");

    // likeIcon is bound without a listener. Clicks for the like feature come from like_icon_view
    // at the end of the constructor.
    target.likeIcon = finder.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.memotext = finder.findRequiredViewAsType(source, R.id.memotext, "field 'memotext'", TextView.class);
    target.voice_view = finder.findRequiredView(source, R.id.voice_view, "field 'voice_view'");
    target.voice_animate_view = finder.findRequiredViewAsType(source, R.id.voice_animate_view, "field 'voice_animate_view'", VoiceAnimateView2.class);
    target.voice_time = finder.findRequiredViewAsType(source, R.id.voice_time, "field 'voice_time'", TextView.class);
    target.fate_call_voice_play_icon = finder.findRequiredViewAsType(source, R.id.fate_call_voice_play_icon, "field 'fate_call_voice_play_icon'", ImageView.class);

    // From here on, each binding is click-only: the view is not stored on the fragment, only in
    // this binding's field, so that unbind can clear its listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    moreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.left_view, "method 'onViewClicked'");
    leftViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.right_view, "method 'onViewClicked'");
    rightViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.otheruerifo_gift_view, "method 'onViewClicked'");
    giftViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.otheruerifo_message_view, "method 'onViewClicked'");
    messageViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.otheruerifo_voice_view, "method 'onViewClicked'");
    voiceViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });


    // This is the last listener; like_icon_view wraps the separately bound likeIcon image.
    view = finder.findRequiredView(source, R.id.like_icon_view, "method 'onViewClicked'");
    likeIconViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

  }

  /**
   * Reverses the constructor. The fragment's 30 view fields are nulled, and the 14 listeners are
   * detached so the views no longer hold the anonymous listeners that capture the fragment.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after a failed constructor left target null, throws instead of
    // touching already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these stops the fragment holding views after its layout is gone. Fragment code that
    // reads these fields after unbind will see null.
    target.tvNickname = null;
    target.rbID = null;
    target.mGiftLayout = null;
    target.auth_status_iv = null;
    target.onLineStatusView = null;
    target.vipStatusIv = null;
    target.mBigHeadImage = null;
    target.mFollowText = null;
    target.mConcubinageImage = null;
    target.mConcubinageText = null;
    target.mConcubinageLayout = null;
    target.mGiftImage = null;
    target.mGiftText = null;
    target.mMessageImage = null;
    target.mMessageText = null;
    target.mTabLayout = null;
    target.mVipLayout = null;
    target.tarenzhuyeJuba = null;
    target.ivGH = null;
    target.ivJinWu = null;
    target.ivXuanFei = null;
    target.llb = null;
    target.llCallVideoFloat = null;
    target.newJinWuLl = null;
    target.likeIcon = null;
    target.memotext = null;
    target.voice_view = null;
    target.voice_animate_view = null;
    target.voice_time = null;
    target.fate_call_voice_play_icon = null;

    // Detaching matters because each listener captures target. If a view outlived the binding, it
    // would otherwise still call onViewClicked on a fragment whose view fields are now null.
    followClick.setOnClickListener(null);
    followClick = null;
    concubinageClick.setOnClickListener(null);
    concubinageClick = null;
    concubinageTextClick.setOnClickListener(null);
    concubinageTextClick = null;
    ivGHClick.setOnClickListener(null);
    ivGHClick = null;
    ivJinWuClick.setOnClickListener(null);
    ivJinWuClick = null;
    ivXuanFeiClick.setOnClickListener(null);
    ivXuanFeiClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    moreClick.setOnClickListener(null);
    moreClick = null;
    leftViewClick.setOnClickListener(null);
    leftViewClick = null;
    rightViewClick.setOnClickListener(null);
    rightViewClick = null;
    giftViewClick.setOnClickListener(null);
    giftViewClick = null;
    messageViewClick.setOnClickListener(null);
    messageViewClick = null;
    voiceViewClick.setOnClickListener(null);
    voiceViewClick = null;
    likeIconViewClick.setOnClickListener(null);
    likeIconViewClick = null;

    // This is cleared last, so the check at the top fails on any later unbind call.
    this.target = null;
  }
}
