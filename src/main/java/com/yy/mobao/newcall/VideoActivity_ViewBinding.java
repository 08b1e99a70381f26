/*
 * Looks up VideoActivity's views by resource id and stores them in the activity's fields. It
 * routes clicks on the six video buttons and the zoom image through one debounced listener each to
 * target.onViewClicked. The constructor binds everything in one pass, and unbind reverses it
 * exactly once, nulling the activity's fields and detaching the listeners. Each clickable view is
 * also kept in a field of its own, so its listener can still be removed after the activity's
 * fields are cleared. A second unbind throws.
 */
package com.yy.mobao.newcall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;

public class VideoActivity_ViewBinding<T extends com.yy.mobao.newcall.VideoActivity> implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of these seven fields holds one clickable view so unbind can detach its listener without
   * relying on the target's fields.
   */
  private View view2131299371;

  private View view2131299372;

  private View view2131299373;

  private View view2131299374;

  private View view2131299375;

  private View view2131299376;

  private View view2131299395;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes Butter Knife throw,
   * and the quoted description names the field in the message. The layout and these fields must
   * therefore stay in step.
   */
  public VideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A scratch variable reused for each clickable view. The view is found first as a plain View,
    // then cast into the target field and saved in its own view field.
    View view;
    target.videoBrg = finder.findRequiredViewAsType(source, R.id.video_brg, "field 'videoBrg'", ImageView.class);
    target.videoHead = finder.findRequiredViewAsType(source, R.id.video_head, "field 'videoHead'", CircleImageView.class);
    target.videoName = finder.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoTxt = finder.findRequiredViewAsType(source, R.id.video_txt, "field 'videoTxt'", TextView.class);
    target.videoTime = finder.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.video_btn1, "field 'videoBtn1' and method 'onViewClicked'");
    target.videoBtn1 = finder.castView(view, R.id.video_btn1, "field 'videoBtn1'", TextView.class);
    view2131299371 = view;
    // The debouncing listener lets only the first of a burst of rapid clicks through. All seven
    // clickable views call the same target.onViewClicked, which has to tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn2, "field 'videoBtn2' and method 'onViewClicked'");
    target.videoBtn2 = finder.castView(view, R.id.video_btn2, "field 'videoBtn2'", TextView.class);
    view2131299372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn3, "field 'videoBtn3' and method 'onViewClicked'");
    target.videoBtn3 = finder.castView(view, R.id.video_btn3, "field 'videoBtn3'", TextView.class);
    view2131299373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn4, "field 'videoBtn4' and method 'onViewClicked'");
    target.videoBtn4 = finder.castView(view, R.id.video_btn4, "field 'videoBtn4'", TextView.class);
    view2131299374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn5, "field 'videoBtn5' and method 'onViewClicked'");
    target.videoBtn5 = finder.castView(view, R.id.video_btn5, "field 'videoBtn5'", TextView.class);
    view2131299375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn6, "field 'videoBtn6' and method 'onViewClicked'");
    target.videoBtn6 = finder.castView(view, R.id.video_btn6, "field 'videoBtn6'", TextView.class);
    view2131299376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The element with id trtc_lay must be a TRTCVideoLayoutManager, or the type check in
    // findRequiredViewAsType throws.
    target.mTRTCVideoLayout = finder.findRequiredViewAsType(source, R.id.trtc_lay, "field 'mTRTCVideoLayout'", TRTCVideoLayoutManager.class);
    target.videoHeadBrg = finder.findRequiredViewAsType(source, R.id.video_head_brg, "field 'videoHeadBrg'", ImageView.class);
    target.videoProgress2 = finder.findRequiredViewAsType(source, R.id.video_progress2, "field 'videoProgress2'", SeekBar.class);
    target.videoProgressTxt1 = finder.findRequiredViewAsType(source, R.id.video_progress_txt1, "field 'videoProgressTxt1'", TextView.class);
    target.videoPlay1 = finder.findRequiredViewAsType(source, R.id.video_play1, "field 'videoPlay1'", LinearLayout.class);
    target.videoProgress1 = finder.findRequiredViewAsType(source, R.id.video_progress1, "field 'videoProgress1'", SeekBar.class);
    target.videoProgressTxt2 = finder.findRequiredViewAsType(source, R.id.video_progress_txt2, "field 'videoProgressTxt2'", TextView.class);
    target.videoPlay2 = finder.findRequiredViewAsType(source, R.id.video_play2, "field 'videoPlay2'", LinearLayout.class);
    // The zoom image is the seventh and last clickable view; it is kept in view2131299395 for
    // unbind.
    view = finder.findRequiredView(source, R.id.video_zoom, "field 'videoZoom' and method 'onViewClicked'");
    target.videoZoom = finder.castView(view, R.id.video_zoom, "field 'videoZoom'", ImageView.class);
    view2131299395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mFloatView is bound from the callAudioFloat id, the same id VoiceActivity's binding uses, so
    // both layouts need that element.
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and checking for null makes a second unbind fail fast instead of
    // touching views that were already released.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the views, so they can be freed
    // along with the layout.
    target.videoBrg = null;
    target.videoHead = null;
    target.videoName = null;
    target.videoTxt = null;
    target.videoTime = null;
    target.videoBtn1 = null;
    target.videoBtn2 = null;
    target.videoBtn3 = null;
    target.videoBtn4 = null;
    target.videoBtn5 = null;
    target.videoBtn6 = null;
    target.mTRTCVideoLayout = null;
    target.videoHeadBrg = null;
    target.videoProgress2 = null;
    target.videoProgressTxt1 = null;
    target.videoPlay1 = null;
    target.videoProgress1 = null;
    target.videoProgressTxt2 = null;
    target.videoPlay2 = null;
    target.videoZoom = null;
    target.mFloatView = null;

    // Listeners are removed through the saved view fields because the target's fields were nulled
    // above. Each anonymous listener captures target, so a listener left attached would keep the
    // activity reachable from its view.
    view2131299371.setOnClickListener(null);
    view2131299371 = null;
    view2131299372.setOnClickListener(null);
    view2131299372 = null;
    view2131299373.setOnClickListener(null);
    view2131299373 = null;
    view2131299374.setOnClickListener(null);
    view2131299374 = null;
    view2131299375.setOnClickListener(null);
    view2131299375 = null;
    view2131299376.setOnClickListener(null);
    view2131299376 = null;
    view2131299395.setOnClickListener(null);
    view2131299395 = null;

    // Cleared last, so the null check at the top rejects any later unbind.
    this.target = null;
  }
}
