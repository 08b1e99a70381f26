/*
 * Inflates the incoming-call panel with answer, reject, quick-reply, loudspeaker and mute buttons,
 * and turns each tap into an OperationType sent to the OnControlListener. The owner must call
 * setOnControlListener before any tap, and setCallControl before a loudspeaker or mute tap,
 * because onClick uses both without null checks. After a loudspeaker or mute tap, the icon is
 * chosen from the CallControl state read once the listener returns, so the listener is expected to
 * update that state before returning. bindData only stores the call id and option and changes
 * nothing on screen.
 */
package com.yy.mobao.call.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.callsdk.ILVCallOption;
import com.yy.mobao.R;
import com.yy.mobao.call.entity.CallControl;
import com.yy.mobao.call.entity.OperationType;
import com.yy.mobao.new_login.UserLoginHelper;

public class CallAcceptView extends ConstraintLayout implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();
    private int callId;
    private ILVCallOption callOption;
    private OnControlListener onControlListener;
    private CallControl callControl;

    private ConstraintLayout ll_accepted_layout;
    public ImageView iv_quickreply;
    public ImageView iv_loudspeaker;
    public ImageView iv_muted;
    private ImageView iv_answer;
    private ImageView iv_reject;

    public CallAcceptView(Context context) {
        super(context);
        initView();
    }

    public CallAcceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAcceptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this view itself, so the buttons found below are its children. All
     * five buttons share this class as click listener, and onClick tells them apart by view id.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_accept_layout, this);

        ll_accepted_layout = findViewById(R.id.ll_accepted_layout);

        iv_loudspeaker = findViewById(R.id.iv_loudspeaker);
        iv_quickreply = findViewById(R.id.iv_quickreply);
        iv_muted = findViewById(R.id.iv_muted);
        iv_answer = findViewById(R.id.iv_answer);
        iv_reject = findViewById(R.id.iv_reject);

        iv_loudspeaker.setOnClickListener(this);
        iv_quickreply.setOnClickListener(this);
        iv_muted.setOnClickListener(this);
        iv_answer.setOnClickListener(this);
        iv_reject.setOnClickListener(this);
    }

    public void bindData(int callId, ILVCallOption callOption) {
        this.callId = callId;
        this.callOption = callOption;
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_answer:
                // A tap on answer while the user is not logged in is reported as Reject, so the
                // call is declined rather than accepted.
                if (!UserLoginHelper.isLogin(getContext())){
                    onControlListener.onControl(OperationType.Reject);
                    return;
                }
                onControlListener.onControl(OperationType.Accept);
                break;
            case R.id.iv_reject:
                onControlListener.onControl(OperationType.Reject);
                break;
            case R.id.iv_quickreply:
                onControlListener.onControl(OperationType.QuickReply);
                break;
            case R.id.iv_loudspeaker:
                onControlListener.onControl(OperationType.LoudSpeaker);
                // Runs after onControl, so the icon reflects whatever speaker state the listener
                // left in callControl: speaker on gives the _s icon, off gives _n.
                if (callControl.isSpeaker())
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                else
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                break;
            case R.id.iv_muted:
                onControlListener.onControl(OperationType.Muted);
                // Same order as the speaker case: if callControl reports the mic enabled after
                // onControl, the icon is _s, otherwise _n.
                if (callControl.isMicEnalbe()) {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_s);
                } else {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_n);
                }
                break;
        }
    }


}
