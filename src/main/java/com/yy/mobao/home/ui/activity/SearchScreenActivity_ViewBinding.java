/*
 * Injects the filter screen's radio buttons, text views, id field and clear button into a
 * SearchScreenActivity, and sends clicks from eight views to its single onViewClicked method. The
 * constructor does every lookup and listener setup; unbind clears the fields and listeners and can
 * run only once.
 */
package com.yy.mobao.home.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class SearchScreenActivity_ViewBinding<T extends SearchScreenActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as used up.
   */
  protected T target;

  /**
   * Kept so that unbind can detach its listener; the same view is also stored in the activity's
   * clearEditView.
   */
  private View view2131296767;

  private View view2131297467;

  private View view2131297422;

  private View view2131297421;

  private View view2131299216;

  private View view2131299220;

  private View view2131299013;

  private View view2131298572;

  public SearchScreenActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the layout lacks the id or the view
    // has a different type.
    target.radioMaritalStatusItem1 = finder.findRequiredViewAsType(source, R.id.radio_marital_status_item1, "field 'radioMaritalStatusItem1'", RadioButton.class);
    target.radioMaritalStatusItem2 = finder.findRequiredViewAsType(source, R.id.radio_marital_status_item2, "field 'radioMaritalStatusItem2'", RadioButton.class);
    target.radioMaritalStatusItem3 = finder.findRequiredViewAsType(source, R.id.radio_marital_status_item3, "field 'radioMaritalStatusItem3'", RadioButton.class);
    target.radioMaritalStatus = finder.findRequiredViewAsType(source, R.id.radio_marital_status, "field 'radioMaritalStatus'", RadioGroup.class);
    target.tvSelectAddress = finder.findRequiredViewAsType(source, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
    target.tvSelectAge = finder.findRequiredViewAsType(source, R.id.tv_select_age, "field 'tvSelectAge'", TextView.class);
    target.editUserId = finder.findRequiredViewAsType(source, R.id.edit_user_id, "field 'editUserId'", EditText.class);
    // clear_edit_view is both an injected field and a click source, so a single lookup feeds both.
    view2131296767 = finder.findRequiredView(source, R.id.clear_edit_view, "field 'clearEditView' and method 'onViewClicked'");
    target.clearEditView = view2131296767;
    // Every listener here forwards to onViewClicked, which picks the action by the clicked view's
    // id.
    view2131296767.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131297467 = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131297467.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131297422 = finder.findRequiredView(source, R.id.item_select_age, "method 'onViewClicked'");
    view2131297422.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131297421 = finder.findRequiredView(source, R.id.item_select_address, "method 'onViewClicked'");
    view2131297421.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131299216 = finder.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    view2131299216.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131299220 = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view2131299220.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131299013 = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131299013.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root view is bound too; its click only hides the keyboard, since onViewClicked has no
    // case for its id.
    view2131298572 = finder.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
    view2131298572.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the layout's views.
    target.radioMaritalStatusItem1 = null;
    target.radioMaritalStatusItem2 = null;
    target.radioMaritalStatusItem3 = null;
    target.radioMaritalStatus = null;
    target.tvSelectAddress = null;
    target.tvSelectAge = null;
    target.editUserId = null;
    target.clearEditView = null;

    // Each listener is removed before its reference is dropped, so a later click on that view no
    // longer reaches the activity through this binding.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131297467.setOnClickListener(null);
    view2131297467 = null;
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
    view2131299216.setOnClickListener(null);
    view2131299216 = null;
    view2131299220.setOnClickListener(null);
    view2131299220 = null;
    view2131299013.setOnClickListener(null);
    view2131299013 = null;
    view2131298572.setOnClickListener(null);
    view2131298572 = null;

    this.target = null;
  }
}
