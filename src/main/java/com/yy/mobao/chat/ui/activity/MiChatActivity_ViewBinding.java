/*
 * Looks up the chat screen's views in the layout, stores them in MiChatActivity's fields, and
 * undoes this on unbind. The constructor fills each field through the Finder, so the activity must
 * not read those fields before binding. A required lookup fails if an id is missing from source or
 * has the wrong type. Clicks on fate_invitation_view go through a debouncing listener to
 * target.fateInvitationView(). unbind nulls every field and detaches that listener, and it may run
 * only once.
 */
package com.yy.mobao.chat.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;
import com.yy.mobao.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.yy.mobao.chat.ui.widget.MessageListView;
import com.yy.mobao.chat.ui.widget.OtherUserMsgView;
import com.yy.mobao.chat.ui.widget.VoiceSendingView;

public class MiChatActivity_ViewBinding<T extends MiChatActivity> implements Unbinder {
  /**
   * target is held until unbind, and null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * This is kept only so unbind can remove the click listener, since the activity has no field for
   * this view.
   */
  private View fateInvitationViewField;

  public MiChatActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.msg_listview = finder.findRequiredViewAsType(source, R.id.msg_listview, "field 'msg_listview'", MessageListView.class);
    target.ekBar = finder.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", QqEmoticonsKeyBoard.class);
    target.mLodingMore = finder.findRequiredViewAsType(source, R.id.michat_progressBar, "field 'mLodingMore'", ProgressBar.class);
    target.voiceSendingView = finder.findRequiredViewAsType(source, R.id.voiceSendingView, "field 'voiceSendingView'", VoiceSendingView.class);
    target.mMichatGift = finder.findRequiredViewAsType(source, R.id.michat_gift, "field 'mMichatGift'", ImageView.class);
    target.mMichatPhone = finder.findRequiredViewAsType(source, R.id.michat_phone, "field 'mMichatPhone'", ImageView.class);
    target.mMichatVideo = finder.findRequiredViewAsType(source, R.id.michat_video, "field 'mMichatVideo'", ImageView.class);
    target.mMichatRedPacket = finder.findRequiredViewAsType(source, R.id.michat_red_packet, "field 'mMichatRedPacket'", ImageView.class);
    target.mMichaTextBind = finder.findRequiredViewAsType(source, R.id.txt_unreadcccc111100, "field 'mMichaTextBind'", TextView.class);
    target.relativeLayoutBind = finder.findRequiredViewAsType(source, R.id.bindphone_layout, "field 'relativeLayoutBind'", RelativeLayout.class);
    target.mHotheart_IV = finder.findRequiredViewAsType(source, R.id.iv_home_hotheart, "field 'mHotheart_IV'", ImageView.class);
    target.mMichatGiftText = finder.findRequiredViewAsType(source, R.id.michat_gift_text, "field 'mMichatGiftText'", TextView.class);
    target.mMichatPhoneText = finder.findRequiredViewAsType(source, R.id.michat_phone_text, "field 'mMichatPhoneText'", TextView.class);
    target.mMichatVideoText = finder.findRequiredViewAsType(source, R.id.michat_video_text, "field 'mMichatVideoText'", TextView.class);
    target.mMichatRedPacketText = finder.findRequiredViewAsType(source, R.id.michat_red_packet_text, "field 'mMichatRedPacketText'", TextView.class);
    target.mGuideLayout = finder.findRequiredViewAsType(source, R.id.michat_guide_layout, "field 'mGuideLayout'", RelativeLayout.class);
    target.michatVideoImage = finder.findRequiredViewAsType(source, R.id.michat_video_image, "field 'michatVideoImage'", ImageView.class);
    target.michatPhoneImage = finder.findRequiredViewAsType(source, R.id.michat_phone_image, "field 'michatPhoneImage'", ImageView.class);
    target.michatRedPacketImage = finder.findRequiredViewAsType(source, R.id.michat_red_packet_image, "field 'michatRedPacketImage'", ImageView.class);
    target.michatGiftImage = finder.findRequiredViewAsType(source, R.id.michat_gift_image, "field 'michatGiftImage'", ImageView.class);
    target.unReadUserView = finder.findRequiredViewAsType(source, R.id.unread_user_view, "field 'unReadUserView'", OtherUserMsgView.class);
    // Fetched as a plain View, with no type cast.
    target.topFateInvitationGirlCardView = finder.findRequiredView(source, R.id.top_card_view, "field 'topFateInvitationGirlCardView'");
    target.fateContentTv = finder.findRequiredViewAsType(source, R.id.fate_content_tv, "field 'fateContentTv'", TextView.class);
    target.fate_civ_head1 = finder.findRequiredViewAsType(source, R.id.fate_civ_head1, "field 'fate_civ_head1'", CircleImageView.class);
    target.fate_civ_head2 = finder.findRequiredViewAsType(source, R.id.fate_civ_head2, "field 'fate_civ_head2'", CircleImageView.class);
    // The description names the method, so a lookup error points at the click binding rather than
    // at a field.
    View view = finder.findRequiredView(source, R.id.fate_invitation_view, "method 'fateInvitationView'");
    fateInvitationViewField = view;
    // The debouncing listener ignores clicks that come too close together, so a double tap does
    // not run fateInvitationView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fateInvitationView();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Any read of these fields after unbind gets null, so the activity must not use them once the
    // views are released.
    target.msg_listview = null;
    target.ekBar = null;
    target.mLodingMore = null;
    target.voiceSendingView = null;
    target.mMichatGift = null;
    target.mMichatPhone = null;
    target.mMichatVideo = null;
    target.mMichatRedPacket = null;
    target.mMichaTextBind = null;
    target.relativeLayoutBind = null;
    target.mHotheart_IV = null;
    target.mMichatGiftText = null;
    target.mMichatPhoneText = null;
    target.mMichatVideoText = null;
    target.mMichatRedPacketText = null;
    target.mGuideLayout = null;
    target.michatVideoImage = null;
    target.michatPhoneImage = null;
    target.michatRedPacketImage = null;
    target.michatGiftImage = null;
    target.unReadUserView = null;
    target.topFateInvitationGirlCardView = null;
    target.fateContentTv = null;
    target.fate_civ_head1 = null;
    target.fate_civ_head2 = null;

    // Detaching the listener drops the reference to target that the view held through it.
    fateInvitationViewField.setOnClickListener(null);
    fateInvitationViewField = null;

    // Clearing target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
