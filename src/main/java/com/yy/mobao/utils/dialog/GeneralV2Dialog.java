/*
 * Shows a dialog fragment whose four texts come from its argument Bundle and whose buttons close
 * it before telling an optional listener. Callers build it with getInstance, set the listener and
 * then call showDialog. onCreateView binds the views through ButterKnife and fills them, and
 * onDestroyView releases that binding. The left and right buttons each dismiss first and then call
 * the matching listener method, while the close view only dismisses.
 */
package com.yy.mobao.utils.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobao.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A two-button dialog: title, text, a left (cancel) and a right (submit) button and a close icon.
 * Its texts come in the arguments content_title, content_text, left_title and right_title.
 */
public class GeneralV2Dialog extends DialogFragment {
    TextView title_tv;
    TextView submitTv;
    TextView cancelTv;
    TextView contentTv;
    View closeView;
    /**
     * Optional; when it is null, the buttons still dismiss the dialog but notify nobody.
     */
    private OnClickListener onClickListener;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    public interface OnClickListener {
        void OnLeftClick();

        void OnRightClick();
    }

    /**
     * The Bundle becomes the fragment's arguments, so the texts survive the system recreating the
     * fragment.
     */
    public static GeneralV2Dialog getInstance(Bundle bundle) {
        GeneralV2Dialog dialog = new GeneralV2Dialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_general_v2, container, false);
        // Binding must come before the setText calls below, because those calls read the bound
        // view fields.
        unbinder = ButterKnife.bind(this, view);
        // With no arguments an empty Bundle takes their place, so every text falls back to the
        // empty default instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        title_tv.setText(args.getString("content_title", ""));
        contentTv.setText(args.getString("content_text", ""));
        cancelTv.setText(args.getString("left_title", ""));
        submitTv.setText(args.getString("right_title", ""));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Dismissal is requested before OnRightClick runs; with no listener the click only closes the
     * dialog.
     */
    void onSubmitTvClicked() {
        dismiss();
        if (onClickListener != null) {
            onClickListener.OnRightClick();
        }
    }

    void onCancelTvClicked() {
        dismiss();
        if (onClickListener != null) {
            onClickListener.OnLeftClick();
        }
    }

    /**
     * Ends the dialog without calling either listener method.
     */
    void onClose() {
        dismiss();
    }
}
