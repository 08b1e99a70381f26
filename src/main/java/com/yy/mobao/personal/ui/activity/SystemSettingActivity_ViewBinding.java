/*
 * Looks up the recycler view, switch buttons, text row and layout of a SystemSettingActivity in
 * the source and assigns them to its fields, attaching no listeners. unbind() nulls the same
 * fields and then the target, so it can run only once.
 */
package com.yy.mobao.personal.ui.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.yy.mobao.R;

public class SystemSettingActivity_ViewBinding<T extends SystemSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType throws if its id is missing or the view has another type, so a
   * layout lacking any of these views fails at bind time rather than leaving a null field.
   */
  public SystemSettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.sbNewmsgvoice = finder.findRequiredViewAsType(source, R.id.sb_newmsgvoice, "field 'sbNewmsgvoice'", SwitchButton.class);
    target.sbNewmsgshake = finder.findRequiredViewAsType(source, R.id.sb_newmsgshake, "field 'sbNewmsgshake'", SwitchButton.class);
    target.sbNewcallvoice = finder.findRequiredViewAsType(source, R.id.sb_newcallvoice, "field 'sbNewcallvoice'", SwitchButton.class);
    target.sbNewcallshake = finder.findRequiredViewAsType(source, R.id.sb_newcallshake, "field 'sbNewcallshake'", SwitchButton.class);
    target.sbdisturbenable = finder.findRequiredViewAsType(source, R.id.disturbenable, "field 'sbdisturbenable'", SwitchButton.class);
    target.stvDenial = finder.findRequiredViewAsType(source, R.id.stv_denial, "field 'stvDenial'", SuperTextView.class);
    target.llDisturbenable = finder.findRequiredViewAsType(source, R.id.ll_disturbenable, "field 'llDisturbenable'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;
    target.sbNewmsgvoice = null;
    target.sbNewmsgshake = null;
    target.sbNewcallvoice = null;
    target.sbNewcallshake = null;
    target.sbdisturbenable = null;
    target.stvDenial = null;
    target.llDisturbenable = null;

    // Because this binding attached no listeners, clearing the fields and the target is all that
    // releases the views.
    this.target = null;
  }
}
