/*
 * Binds LoginActivity's views to its fields and sends taps on three views to its userAgreement
 * method; unbind undoes all of it. Every lookup is required, so the constructor needs the
 * activity's layout already in place. unbind may run only once.
 */
package com.yy.mobao.login.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.yy.mobao.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners, since the target holds no field for these
   * three views.
   */
  private View uncheckViewRef;
  private View userAgreementRef;
  private View userPrivacyRef;

  /**
   * Each findRequiredView call throws if the id is missing from source, and the quoted description
   * goes into that error, so a layout without one of these ids fails here instead of leaving a
   * null field.
   */
  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.dcbQqlogin = finder.findRequiredView(source, R.id.login_qq, "field 'dcbQqlogin'");
    target.one_key_login = finder.findRequiredViewAsType(source, R.id.quick_login_by_one_key, "field 'one_key_login'", TextView.class);
    target.mLoginImage = finder.findRequiredViewAsType(source, R.id.login_quick, "field 'mLoginImage'", RoundButton.class);
    target.loginWx = finder.findRequiredView(source, R.id.login_wx, "field 'loginWx'");
    target.login_by_sms = finder.findRequiredViewAsType(source, R.id.login_by_sms, "field 'login_by_sms'", TextView.class);
    target.checkBox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    View view = finder.findRequiredView(source, R.id.uncheck_view, "field 'uncheckView' and method 'userAgreement'");
    target.uncheckView = view;
    uncheckViewRef = view;
    // All three listeners call the same method with the tapped view, so userAgreement must tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userAgreement(v);
      }
    });
    view = finder.findRequiredView(source, R.id.quick_login_user_agreement, "method 'userAgreement'");
    userAgreementRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userAgreement(v);
      }
    });
    view = finder.findRequiredView(source, R.id.quick_login_user_privacy, "method 'userAgreement'");
    userPrivacyRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userAgreement(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dcbQqlogin = null;
    target.one_key_login = null;
    target.mLoginImage = null;
    target.loginWx = null;
    target.login_by_sms = null;
    target.checkBox = null;
    target.uncheckView = null;

    // The listeners capture target, so they are removed to keep these views from holding the
    // activity after unbind.
    uncheckViewRef.setOnClickListener(null);
    uncheckViewRef = null;
    userAgreementRef.setOnClickListener(null);
    userAgreementRef = null;
    userPrivacyRef.setOnClickListener(null);
    userPrivacyRef = null;

    this.target = null;
  }
}
