/*
 * Binds the settings screen's views into the fields of a SystemSettingActivity2 and sends every
 * click on its rows to the activity's single onViewClicked handler. The constructor looks up each
 * required view in the source. Where the activity keeps a field, it casts the view into it. For
 * clickable rows it also stores the view in a private field of this binding before attaching a
 * debounced listener. unbind() reverses this: it nulls the activity's fields, detaches the
 * listeners through the stored views and drops the target, so it must run only once, after
 * construction.
 */
package com.yy.mobao.personal.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.yy.mobao.R;

/**
 * Generic over T so a subclass of SystemSettingActivity2 can reuse these bindings; target becomes
 * null once unbind() has run, and that is how a second unbind is detected.
 */
public class SystemSettingActivity2_ViewBinding<T extends SystemSettingActivity2> implements Unbinder {
  protected T target;

  /**
   * Each *View field holds a clicked row only so unbind() can remove its listener, even after the
   * activity's own field is nulled, or where the activity has no field at all, as for the
   * choose-time, agreement, privacy and SDK rows.
   */
  private View stvNewmsgView;

  private View stvDenialView;

  private View stvPowerView;

  private View stvAboutView;

  private View stvClearView;

  private View stvExitView;

  private View stvDeleteView;

  private View changeLoginView;

  private View stvChoosetimeView;

  private View stvAgreementView;

  private View stvPrivacyView;

  private View stvSdkExplainView;

  /**
   * target is final because every anonymous listener below captures it; they all forward to the
   * same onViewClicked, which has to tell rows apart by the clicked view. findRequiredView throws
   * if an id is absent from the layout, and the description string names the field or method in
   * that error.
   */
  public SystemSettingActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is fetched untyped first because it is used twice: it is cast into the activity's
    // SuperTextView field and kept here for listener removal.
    view = finder.findRequiredView(source, R.id.stv_newmsg, "field 'stvNewmsg' and method 'onViewClicked'");
    target.stvNewmsg = finder.castView(view, R.id.stv_newmsg, "field 'stvNewmsg'", SuperTextView.class);
    stvNewmsgView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier dispatched click is
    // still pending, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; no listener is attached, so unbind() needs no stored view for it.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.stv_denial, "field 'stvDenial' and method 'onViewClicked'");
    target.stvDenial = finder.castView(view, R.id.stv_denial, "field 'stvDenial'", SuperTextView.class);
    stvDenialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_power, "field 'stvPower' and method 'onViewClicked'");
    target.stvPower = finder.castView(view, R.id.stv_power, "field 'stvPower'", SuperTextView.class);
    stvPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_about, "field 'stvAbout' and method 'onViewClicked'");
    target.stvAbout = finder.castView(view, R.id.stv_about, "field 'stvAbout'", SuperTextView.class);
    stvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_clear, "field 'stvClear' and method 'onViewClicked'");
    target.stvClear = finder.castView(view, R.id.stv_clear, "field 'stvClear'", SuperTextView.class);
    stvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_exit, "field 'stvExit' and method 'onViewClicked'");
    target.stvExit = finder.castView(view, R.id.stv_exit, "field 'stvExit'", SuperTextView.class);
    stvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_delete, "field 'stvDelete' and method 'onViewClicked'");
    target.stvDelete = finder.castView(view, R.id.stv_delete, "field 'stvDelete'", SuperTextView.class);
    stvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id and the field name differ here, so a rename on either side must be matched in
    // both the lookup and the assignment.
    view = finder.findRequiredView(source, R.id.change_login_accout, "field 'change_login' and method 'onViewClicked'");
    target.change_login = finder.castView(view, R.id.change_login_accout, "field 'change_login'", SuperTextView.class);
    changeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The account buttons and bind rows are fields only, with no listeners; clicks on them are not
    // routed by this binding.
    target.mQQbtn = finder.findRequiredViewAsType(source, R.id.setuserinfo_qq_btn, "field 'mQQbtn'", Button.class);
    target.mWXbtn = finder.findRequiredViewAsType(source, R.id.setuserinfo_wx_btn, "field 'mWXbtn'", Button.class);
    target.mPHONEbtn = finder.findRequiredViewAsType(source, R.id.setuserinfo_phone_btn, "field 'mPHONEbtn'", Button.class);
    target.stvbindweixin = finder.findRequiredViewAsType(source, R.id.stv_bindweixin, "field 'stvbindweixin'", SuperTextView.class);
    target.stvbindqq = finder.findRequiredViewAsType(source, R.id.stv_bindqq, "field 'stvbindqq'", SuperTextView.class);
    target.stvbindphone = finder.findRequiredViewAsType(source, R.id.stv_bindphone, "field 'stvbindphone'", SuperTextView.class);
    // These rows have no field in the activity, so the view is not cast; only the listener is
    // attached, and the view is kept for unbind().
    view = finder.findRequiredView(source, R.id.stv_choosetime, "method 'onViewClicked'");
    stvChoosetimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_agreement, "method 'onViewClicked'");
    stvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_privacy, "method 'onViewClicked'");
    stvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_sdk_explain, "method 'onViewClicked'");
    stvSdkExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local lets one null check guard the rest; a second call throws
    // IllegalStateException because target is cleared at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stvNewmsg = null;
    target.easyrectclerview = null;
    target.stvDenial = null;
    target.stvPower = null;
    target.stvAbout = null;
    target.stvClear = null;
    target.stvExit = null;
    target.stvDelete = null;
    target.change_login = null;
    target.mQQbtn = null;
    target.mWXbtn = null;
    target.mPHONEbtn = null;
    target.stvbindweixin = null;
    target.stvbindqq = null;
    target.stvbindphone = null;

    // Listeners are removed as well as fields nulled, since each listener holds the activity and
    // the views could otherwise keep it reachable.
    stvNewmsgView.setOnClickListener(null);
    stvNewmsgView = null;
    stvDenialView.setOnClickListener(null);
    stvDenialView = null;
    stvPowerView.setOnClickListener(null);
    stvPowerView = null;
    stvAboutView.setOnClickListener(null);
    stvAboutView = null;
    stvClearView.setOnClickListener(null);
    stvClearView = null;
    stvExitView.setOnClickListener(null);
    stvExitView = null;
    stvDeleteView.setOnClickListener(null);
    stvDeleteView = null;
    changeLoginView.setOnClickListener(null);
    changeLoginView = null;
    stvChoosetimeView.setOnClickListener(null);
    stvChoosetimeView = null;
    stvAgreementView.setOnClickListener(null);
    stvAgreementView = null;
    stvPrivacyView.setOnClickListener(null);
    stvPrivacyView = null;
    stvSdkExplainView.setOnClickListener(null);
    stvSdkExplainView = null;

    // Clearing target last marks this binding as spent for the guard at the top.
    this.target = null;
  }
}
