/*
 * Binds VoiceActivity's views by resource id into the activity's fields and sends clicks from six
 * call buttons and the zoom image through debounced listeners to target.onViewClicked. The
 * constructor binds in one pass and unbind undoes it once, in the same way as the video binding.
 * The view fields keep the clickable views so their listeners can be detached after the activity's
 * fields are nulled.
 */
package com.yy.mobao.newcall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;

public class VoiceActivity_ViewBinding<T extends com.yy.mobao.newcall.VoiceActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as released.
   */
  protected T target;

  /**
   * The seven clickable views, saved here so unbind can clear their listeners; field order differs
   * from binding order, which does not matter because each field is handled by name.
   */
  private View view2131299429;

  private View view2131299430;

  private View view2131299434;

  private View view2131299431;

  private View view2131299427;

  private View view2131299432;

  private View view2131299444;

  /**
   * Each required lookup throws if the id is absent from the layout or the view has a different
   * type; the quoted text identifies the field in that error.
   */
  public VoiceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch holder for each clickable view before it is cast into the target field and copied
    // into its own view field.
    View view;
    target.voiceHead = finder.findRequiredViewAsType(source, R.id.voice_head, "field 'voiceHead'", CircleImageView.class);
    target.voiceName = finder.findRequiredViewAsType(source, R.id.voice_name, "field 'voiceName'", TextView.class);
    target.voice_txt = finder.findRequiredViewAsType(source, R.id.voice_txt, "field 'voice_txt'", TextView.class);
    target.voiceTime = finder.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.voice_gift, "field 'voiceGift' and method 'onViewClicked'");
    target.voiceGift = finder.castView(view, R.id.voice_gift, "field 'voiceGift'", TextView.class);
    view2131299429 = view;
    // Only the first of a rapid run of clicks reaches onViewClicked; gift, hands, mute, hangup,
    // answer, hangup_one and zoom all share that one handler, which must branch on the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_hands, "field 'voiceHands' and method 'onViewClicked'");
    target.voiceHands = finder.castView(view, R.id.voice_hands, "field 'voiceHands'", TextView.class);
    view2131299430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_mute, "field 'voiceMute' and method 'onViewClicked'");
    target.voiceMute = finder.castView(view, R.id.voice_mute, "field 'voiceMute'", TextView.class);
    view2131299434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // voice_hangup and voice_hangup_one are separate views with separate fields, yet both end up
    // in the same onViewClicked.
    view = finder.findRequiredView(source, R.id.voice_hangup, "field 'voiceHangup' and method 'onViewClicked'");
    target.voiceHangup = finder.castView(view, R.id.voice_hangup, "field 'voiceHangup'", TextView.class);
    view2131299431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_answer, "field 'voiceAnswer' and method 'onViewClicked'");
    target.voiceAnswer = finder.castView(view, R.id.voice_answer, "field 'voiceAnswer'", TextView.class);
    view2131299427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_hangup_one, "field 'voiceHangupOne' and method 'onViewClicked'");
    target.voiceHangupOne = finder.castView(view, R.id.voice_hangup_one, "field 'voiceHangupOne'", TextView.class);
    view2131299432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // voiceBrg is bound between clickable views but gets no listener, so it has no saved view
    // field and is only nulled in unbind.
    target.voiceBrg = finder.findRequiredViewAsType(source, R.id.voice_brg, "field 'voiceBrg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.voice_zoom, "field 'voiceZoom' and method 'onViewClicked'");
    target.voiceZoom = finder.castView(view, R.id.voice_zoom, "field 'voiceZoom'", ImageView.class);
    view2131299444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Uses the same callAudioFloat id as the video binding's mFloatView.
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind hits this check and throws instead of running the cleanup again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's thirteen view references so the views can be released with the layout.
    target.voiceHead = null;
    target.voiceName = null;
    target.voice_txt = null;
    target.voiceTime = null;
    target.voiceGift = null;
    target.voiceHands = null;
    target.voiceMute = null;
    target.voiceHangup = null;
    target.voiceAnswer = null;
    target.voiceHangupOne = null;
    target.voiceBrg = null;
    target.voiceZoom = null;
    target.mFloatView = null;

    // The target's fields are already null, so the saved view fields are the only handle left for
    // detaching listeners that still capture target.
    view2131299429.setOnClickListener(null);
    view2131299429 = null;
    view2131299430.setOnClickListener(null);
    view2131299430 = null;
    view2131299434.setOnClickListener(null);
    view2131299434 = null;
    view2131299431.setOnClickListener(null);
    view2131299431 = null;
    view2131299427.setOnClickListener(null);
    view2131299427 = null;
    view2131299432.setOnClickListener(null);
    view2131299432 = null;
    view2131299444.setOnClickListener(null);
    view2131299444 = null;

    // Set last, so the check at the top of unbind sees the binding as cleared.
    this.target = null;
  }
}
