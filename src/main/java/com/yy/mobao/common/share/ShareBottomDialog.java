/*
 * Bottom sheet that shows a ShareInfo's title and lets the user copy its link to the clipboard or
 * cancel. The ShareInfo travels as a Parcelable in the fragment arguments. getBundle reads it back
 * into shareInfo, and onViewCreated then fills the title and wires the two buttons.
 */
package com.yy.mobao.common.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import android.support.v4.app.FragmentManager;

import com.yy.mobao.R;
import com.yy.mobao.base.BaseDialog;
import com.yy.mobao.common.entity.ShareInfo;
import com.yy.mobao.utils.ToastUtil;

/**
 * The share sheet at the bottom of the screen: the title of what is shared and its targets; the one
 * target the app offers is copying the link to the clipboard.
 */
public class ShareBottomDialog extends BaseDialog {
    private ShareInfo shareInfo;

    public ShareBottomDialog() {
    }

    /**
     * Stores shareInfo in the arguments under "shareInfo", the key getBundle reads; when the
     * system recreates the fragment through the no-argument constructor, these arguments come back
     * with it.
     */
    public ShareBottomDialog(Context context, ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shareInfo", shareInfo);
        setArguments(bundle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_bottom;
    }

    @Override
    public void getBundle(Bundle bundle) {
        // Gives null when the arguments lack the key; the title line in onViewCreated tolerates
        // that.
        shareInfo = bundle.getParcelable("shareInfo");
    }

    /** The sheet has no bound views; onViewCreated fills them in. */
    @Override
    public void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.share_title)).setText(shareInfo == null ? "" : shareInfo.title);
        view.findViewById(R.id.share_copy_link).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The title becomes the clip's label and the url its text.
            clipboard.setPrimaryClip(ClipData.newPlainText(shareInfo.title, shareInfo.url));
            ToastUtil.showShortToastCenter(v.getContext(), v.getContext().getString(R.string.share_link_copied));
            hideDialog();
        });
        view.findViewById(R.id.share_cancel).setOnClickListener(v -> hideDialog());
    }

    @Override
    public WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams lp) {
        // Full width and gravity at the bottom give the sheet its place at the foot of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        return lp;
    }

    public void show(FragmentManager manager) {
        // Always uses the tag "ShareBottomDialog".
        show(manager, "ShareBottomDialog");
    }
}
