/*
 * Reads the stored lock password on each tap, so the value checked is the one current at that
 * moment. A match closes the dialog and posts the event; a mismatch leaves it open with a toast.
 */
package com.yy.mobao.home.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.yy.mobao.R;
import com.yy.mobao.home.event.DebLockAccountEvent;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Unlocks a locked account: the lock password (SPUtil.KEY_LOCKPASSWORD of "sys_setting") posts
 * DebLockAccountEvent(true); a wrong one is refused. It can't be dismissed without it.
 */
public class DeblockingAccountDialog extends Dialog {

    public DeblockingAccountDialog(Activity activity) {
        super(activity);
        // The back key can't close it, so the only way out is the right password.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_deblocking_account);
        EditText password = findViewById(R.id.et_lockpassword);
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            if (password.getText().toString().equals(new SPUtil("sys_setting").getString(SPUtil.KEY_LOCKPASSWORD, ""))) {
                // Dismissed before posting, so listeners see the dialog already gone.
                dismiss();
                EventBus.getDefault().post(new DebLockAccountEvent(true));
            } else {
                // A wrong password only shows a toast; the field keeps its text and the dialog
                // stays open.
                ToastUtil.showShortToastCenter(getContext().getString(R.string.lock_password_wrong));
            }
        });
    }
}
