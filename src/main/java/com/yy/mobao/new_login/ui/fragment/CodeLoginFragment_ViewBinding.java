/*
 * Connects CodeLoginFragment's view fields and click handlers to views found in source, and undoes
 * that in unbind. The constructor looks up each view by resource id, stores it in the fragment's
 * fields and attaches debounced click listeners that forward to the fragment. Four clicked views
 * are also kept in private fields so that unbind can detach their listeners. The binding must be
 * built after the layout holding these ids exists, and unbind may run only once; after it, the
 * fragment's bound fields are null.
 */
package com.yy.mobao.new_login.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class CodeLoginFragment_ViewBinding<T extends CodeLoginFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, so a second unbind call can detect it and throw.
   */
  protected T target;

  /**
   * Views that carry listeners are kept here rather than read back from the target, because
   * iv_close and login_tv have no field on the fragment.
   */
  private View sendTvView;

  private View uncheckViewView;

  private View ivCloseView;

  private View loginTvView;

  public CodeLoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so layout and field types must stay in step.
    target.inputPhoneEt = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'inputPhoneEt'", EditText.class);
    target.inputCodeEt = finder.findRequiredViewAsType(source, R.id.code_edit, "field 'inputCodeEt'", EditText.class);
    View view;
    // The view is looked up once and used both as the field value and as the click source. The
    // description string appears only in the error message when the lookup fails.
    view = finder.findRequiredView(source, R.id.send_tv, "field 'requestCodeBtn' and method 'onViewClicked'");
    target.requestCodeBtn = finder.castView(view, R.id.send_tv, "field 'requestCodeBtn'", TextView.class);
    sendTvView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
    // click's reset has run on the main thread. send_tv, iv_close and login_tv all call the same
    // onViewClicked, which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wxLogin = finder.findRequiredViewAsType(source, R.id.wx_login, "field 'wxLogin'", ImageView.class);
    target.qqLogin = finder.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLogin'", ImageView.class);
    target.xieTv = finder.findRequiredViewAsType(source, R.id.xie_tv, "field 'xieTv'", TextView.class);
    target.helloTv = finder.findRequiredViewAsType(source, R.id.hello_tv, "field 'helloTv'", TextView.class);
    target.checkBox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // uncheck_view is kept as a plain View, and its clicks go to the separate unCheckView method
    // rather than to onViewClicked.
    view = finder.findRequiredView(source, R.id.uncheck_view, "field 'unCheckView' and method 'unCheckView'");
    target.unCheckView = view;
    uncheckViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unCheckView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv, "method 'onViewClicked'");
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and checks target before touching anything else. A second call therefore throws here
    // instead of failing with a NullPointerException on the view fields cleared below.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputPhoneEt = null;
    target.inputCodeEt = null;
    target.requestCodeBtn = null;
    target.wxLogin = null;
    target.qqLogin = null;
    target.xieTv = null;
    target.helloTv = null;
    target.checkBox = null;
    target.unCheckView = null;

    // Each listener captures target, so leaving a listener attached would keep the fragment
    // reachable from a view that outlives this binding.
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    uncheckViewView.setOnClickListener(null);
    uncheckViewView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;

    this.target = null;
  }
}
