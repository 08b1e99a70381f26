/*
 * Single-method callback that receives the OperationType of the pressed control.
 */
package com.yy.mobao.call.ui.widget;

import com.yy.mobao.call.entity.OperationType;

/** Told which control of a call screen's bars was pressed. */
public interface OnControlListener {
    void onControl(OperationType type);
}
