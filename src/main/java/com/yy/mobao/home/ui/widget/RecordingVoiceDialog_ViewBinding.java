/*
 * Looks up each required view of RecordingVoiceDialog's layout, stores it in the matching field of
 * the target, and wires the six clickable views to target.onViewClicked. All binding happens in
 * the constructor, so the dialog's view fields are set only after it runs. unbind reverses it by
 * nulling each field, removing the click listeners and dropping the target. Each clickable view is
 * also kept in its own field here, so unbind can remove its listener without looking the view up
 * again.
 */
package com.yy.mobao.home.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings({ "unchecked", "deprecation" })
public class RecordingVoiceDialog_ViewBinding<T extends RecordingVoiceDialog> implements Unbinder {
  protected T target;

  // Each of these fields holds one clickable view so unbind can clear its listener; views used
  // only for display need no such field.
  private View view2131297492;

  private View view2131297742;

  private View view2131297745;

  private View view2131298492;

  private View view2131298229;

  private View view2131298496;

  // findRequiredView and findRequiredViewAsType fail at bind time when an id is missing from the
  // layout or has the wrong type, rather than leaving a field null.
  @UiThread
  public RecordingVoiceDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused as a scratch variable for each clickable lookup before it is stored in its own field.
    View view;
    target.animateBgView = finder.findRequiredViewAsType(source, R.id.animate_bg_view, "field 'animateBgView'", AnimateBgView.class);
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131297492 = view;
    // Every listener sends the tap to the single onViewClicked, which switches on the view id;
    // DebouncingOnClickListener holds back rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleTv, timeTv and hintText get no listeners; they only show text set by setStatus.
    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.play_icon, "field 'playIcon' and method 'onViewClicked'");
    target.playIcon = finder.castView(view, R.id.play_icon, "field 'playIcon'", ImageView.class);
    view2131298229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_icon, "field 'leftIcon' and method 'onViewClicked'");
    target.leftIcon = finder.castView(view, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    view2131297742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_text, "field 'leftText' and method 'onViewClicked'");
    target.leftText = finder.castView(view, R.id.left_text, "field 'leftText'", TextView.class);
    view2131297745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'onViewClicked'");
    target.rightIcon = finder.castView(view, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    view2131298492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    view2131298496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hintText = finder.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the dialog's view fields are null, so dialog code that touches them must run only
    // while it is bound.
    target.animateBgView = null;
    target.ivClose = null;
    target.titleTv = null;
    target.timeTv = null;
    target.playIcon = null;
    target.leftIcon = null;
    target.leftText = null;
    target.rightIcon = null;
    target.rightText = null;
    target.hintText = null;

    // Listeners are removed so the views no longer point back to the target.
    view2131297492.setOnClickListener(null);
    view2131297492 = null;
    view2131298229.setOnClickListener(null);
    view2131298229 = null;
    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131297745.setOnClickListener(null);
    view2131297745 = null;
    view2131298492.setOnClickListener(null);
    view2131298492 = null;
    view2131298496.setOnClickListener(null);
    view2131298496 = null;

    this.target = null;
  }
}
