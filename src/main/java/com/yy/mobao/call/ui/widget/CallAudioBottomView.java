/*
 * Bottom bar of the audio call screen that switches between three panels: the in-call control row,
 * an embedded CallAcceptView for an incoming call, and a debug row shown instead of the controls
 * when IS_MI() is true. Taps in the control and debug rows become OperationType values sent to the
 * OnControlListener. setOnControlListener also hands the same listener to the embedded
 * CallAcceptView, so its answer and reject taps reach the same place. Both the listener and the
 * CallControl must be set before any tap, since onClick uses them unchecked.
 */
package com.yy.mobao.call.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.mobao.R;
import com.yy.mobao.call.entity.CallControl;
import com.yy.mobao.call.entity.OperationType;
import com.yy.mobao.new_login.UserLoginHelper;

public class CallAudioBottomView extends LinearLayout implements View.OnClickListener {

    private OnControlListener onControlListener;
    private CallControl callControl;
    private ConstraintLayout ll_control_layout;
    public ImageView iv_loudspeaker;
    public ImageView iv_muted;
    private ImageView iv_hangup;
    private ImageView iv_sendgifts;
    public CallAcceptView callAcceptView;
    private ConstraintLayout mDebugLayout;
    private ImageView debug_loudspeaker;
    private ImageView debug_muted;
    private ImageView debug_accept;

    public CallAudioBottomView(Context context) {
        super(context);
        initView();
    }

    public CallAudioBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Buttons are looked up inside their own container, ll_control_layout or
     * call_audio_debug_layout. The embedded CallAcceptView also contains views with the ids
     * iv_loudspeaker and iv_muted, and scoping the lookup keeps these references on the control
     * row.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_audio_bottom, this);

        ll_control_layout = findViewById(R.id.ll_control_layout);

        iv_loudspeaker = ll_control_layout.findViewById(R.id.iv_loudspeaker);
        iv_muted = ll_control_layout.findViewById(R.id.iv_muted);
        iv_hangup = ll_control_layout.findViewById(R.id.iv_hangup);
        iv_sendgifts = ll_control_layout.findViewById(R.id.iv_sendgifts);

        iv_loudspeaker.setOnClickListener(this);
        iv_muted.setOnClickListener(this);
        iv_hangup.setOnClickListener(this);
        iv_sendgifts.setOnClickListener(this);

        mDebugLayout = findViewById(R.id.call_audio_debug_layout);
        debug_loudspeaker = mDebugLayout.findViewById(R.id.debug_loudspeaker);
        debug_muted = mDebugLayout.findViewById(R.id.debug_muted);
        debug_accept = mDebugLayout.findViewById(R.id.debug_accept);

        debug_loudspeaker.setOnClickListener(this);
        debug_muted.setOnClickListener(this);
        debug_accept.setOnClickListener(this);

        callAcceptView = findViewById(R.id.callAcceptView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Debug buttons share the case of their counterparts, so debug_loudspeaker toggles the
            // speaker exactly like iv_loudspeaker. It then updates the icon of iv_loudspeaker, not
            // its own icon.
            case R.id.debug_loudspeaker:
            case R.id.iv_loudspeaker:
                onControlListener.onControl(OperationType.LoudSpeaker);
                if (callControl.isSpeaker())
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                else
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                break;
            case R.id.debug_muted:
            case R.id.iv_muted:
                onControlListener.onControl(OperationType.Muted);
                if (callControl.isMicEnalbe()){
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_s);
                } else {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_n);
                }
                break;
            // debug_accept falls through to the hangup case, so it sends Hangup.
            case R.id.debug_accept:
            case R.id.iv_hangup:
                onControlListener.onControl(OperationType.Hangup);
                break;
            case R.id.iv_reject:
                onControlListener.onControl(OperationType.Reject);
                break;
            case R.id.iv_quickreply:
                onControlListener.onControl(OperationType.QuickReply);
                break;
            case R.id.iv_sendgifts:
                onControlListener.onControl(OperationType.SendGift);
                break;
        }
    }

    public void bindData() {

    }

    /**
     * Outgoing-call layout: with IS_MI() true only the debug row is visible, otherwise only the
     * control row; the accept panel is hidden in both cases.
     */
    public void showCallingView() {
        if (UserLoginHelper.IS_MI()) {
            mDebugLayout.setVisibility(View.VISIBLE);
            callAcceptView.setVisibility(View.GONE);
            ll_control_layout.setVisibility(View.GONE);
        } else {
            ll_control_layout.setVisibility(View.VISIBLE);
            callAcceptView.setVisibility(View.GONE);
            mDebugLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the control row and hides the other two panels regardless of IS_MI().
     */
    public void showCalledView() {
        ll_control_layout.setVisibility(View.VISIBLE);
        callAcceptView.setVisibility(View.GONE);
        mDebugLayout.setVisibility(View.GONE);

    }

    /**
     * Switches to the accept panel; the debug row's visibility is left as it was.
     */
    public void showAcceptingView() {
        ll_control_layout.setVisibility(View.GONE);
        callAcceptView.setVisibility(View.VISIBLE);
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    /**
     * Within this class, this forwarding call is the only place the embedded CallAcceptView
     * receives a listener.
     */
    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
        callAcceptView.setOnControlListener(onControlListener);
    }
}
