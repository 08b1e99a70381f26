/*
 * Bottom area of the video call screen. It holds two beauty seek bars, a control row for an
 * ongoing call and an inline accept panel for an incoming one; showCallingView, showCalledView and
 * showAcceptingView switch between the row and the panel. Every button in both shares this class
 * as click listener, and onClick maps each view id to an OperationType for the OnControlListener,
 * refreshing the speaker and mute icons from CallControl after the listener returns. Both setters
 * must run before the user can tap, since onClick uses them unchecked.
 */
package com.yy.mobao.call.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.call.entity.CallControl;
import com.yy.mobao.call.entity.OperationType;
import com.yy.mobao.common.widget.instructseekbar.BubbleSeekBar;
import com.yy.mobao.new_login.UserLoginHelper;

public class CallVideoBottomView extends FrameLayout implements View.OnClickListener {
    public BubbleSeekBar sb_beauty_progress ;
    public BubbleSeekBar sb_Whitening_progress;
    private ConstraintLayout mControlLayout;
    private CallControl callControl;

    public ImageView debug_video_beauty_image;
    public ImageView iv_beauty;
    public ImageView iv_sendgifts;
    public ImageView iv_muted;
    public ImageView iv_packup;
    public ImageView iv_hangup;
    public ImageView iv_changecamera;

    public ImageView iv_loudspeaker;
    public ConstraintLayout callAcceptView;
    public ImageView mAppeptLoudspeaker;
    public ImageView mAppeptMuted;
    public ImageView mAppeptqQuickreply;
    public ImageView mAppeptAnswer;
    public ImageView mAppeptReject;

    private OnControlListener onControlListener;
    private Context mContext;

    public CallVideoBottomView(Context context) {
        super(context);
        mContext=context;
        initView();
    }

    public CallVideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initView();
    }

    public CallVideoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_bottom, this);
        sb_beauty_progress = findViewById(R.id.sb_beauty_progress);
        sb_Whitening_progress = findViewById(R.id.sb_Whitening_progress);
        mControlLayout = findViewById(R.id.ll_control_layout);

        iv_loudspeaker = mControlLayout.findViewById(R.id.iv_loudspeaker);
        iv_beauty = mControlLayout.findViewById(R.id.iv_beauty);
        iv_sendgifts = mControlLayout.findViewById(R.id.iv_sendgifts);
        iv_muted = mControlLayout.findViewById(R.id.iv_muted);
        iv_packup = mControlLayout.findViewById(R.id.iv_packup);
        iv_hangup = mControlLayout.findViewById(R.id.iv_hangup);
        iv_changecamera = mControlLayout.findViewById(R.id.iv_changecamera);
        TextView ivBeautyText = mControlLayout.findViewById(R.id.iv_beauty_text);
        TextView ivSendGiftText = mControlLayout.findViewById(R.id.call_video_send_gift_text);
        TextView debugBeautyText = mControlLayout.findViewById(R.id.debug_video_beauty_text);
        debug_video_beauty_image = mControlLayout.findViewById(R.id.debug_video_beauty_image);

        // With IS_MI() true, the debug beauty text and image replace the regular beauty button,
        // its label, and the send-gift button and label. Hidden views use INVISIBLE, so they still
        // take up space and the row keeps its spacing.
        if (UserLoginHelper.IS_MI()) {
            debugBeautyText.setVisibility(VISIBLE);
            debug_video_beauty_image.setVisibility(VISIBLE);
            iv_beauty.setVisibility(INVISIBLE);
            ivBeautyText.setVisibility(INVISIBLE);
            ivSendGiftText.setVisibility(INVISIBLE);
            iv_sendgifts.setVisibility(INVISIBLE);
        } else {
            iv_beauty.setVisibility(VISIBLE);
            ivBeautyText.setVisibility(VISIBLE);
            ivSendGiftText.setVisibility(VISIBLE);
            iv_sendgifts.setVisibility(VISIBLE);
            debugBeautyText.setVisibility(INVISIBLE);
            debug_video_beauty_image.setVisibility(INVISIBLE);
        }

        iv_loudspeaker.setOnClickListener(this);
        iv_beauty.setOnClickListener(this);
        iv_sendgifts.setOnClickListener(this);
        iv_muted.setOnClickListener(this);
        iv_packup.setOnClickListener(this);
        iv_hangup.setOnClickListener(this);
        iv_changecamera.setOnClickListener(this);
        debug_video_beauty_image.setOnClickListener(this);

        // The accept panel is part of this layout rather than a separate CallAcceptView, so its
        // buttons are wired to this class's onClick directly.
        callAcceptView = findViewById(R.id.ll_accepted_layout);

        mAppeptLoudspeaker = findViewById(R.id.call_video_accept_loudspeaker);
        mAppeptqQuickreply = findViewById(R.id.iv_quickreply);
        mAppeptMuted = findViewById(R.id.call_video_accept_muted);
        mAppeptAnswer = findViewById(R.id.iv_answer);
        mAppeptReject = findViewById(R.id.iv_reject);

        mAppeptLoudspeaker.setOnClickListener(this);
        mAppeptqQuickreply.setOnClickListener(this);
        mAppeptMuted.setOnClickListener(this);
        mAppeptAnswer.setOnClickListener(this);
        mAppeptReject.setOnClickListener(this);

    }

    /**
     * The calling and called states use the same arrangement: control row shown, accept panel
     * hidden.
     */
    public void showCallingView() {
        mControlLayout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
    }

    public void showCalledView() {
        mControlLayout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
    }

    /**
     * Only the two containers change; the beauty seek bars keep whatever visibility they had.
     */
    public void showAcceptingView() {
        mControlLayout.setVisibility(GONE);
        callAcceptView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The accept panel's loudspeaker button shares this case, so a tap there refreshes the
            // control row's iv_loudspeaker icon, not mAppeptLoudspeaker. If callControl reports
            // the speaker on, the icon is _s, otherwise _n.
            case R.id.call_video_accept_loudspeaker:
            case R.id.iv_loudspeaker:
                onControlListener.onControl(OperationType.LoudSpeaker);
                if (callControl.isSpeaker())
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                else
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                break;
            // The mute buttons share a case in the same way: a tap on the accept panel's button
            // updates iv_muted, which shows _s when callControl reports the mic enabled after
            // onControl and _n otherwise.
            case R.id.call_video_accept_muted:
            case R.id.iv_muted:
                onControlListener.onControl(OperationType.Muted);
                if (callControl.isMicEnalbe())
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_s);
                else
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_n);
                break;
            // The debug beauty image, visible only when IS_MI() is true, sends the same Beauty
            // operation as the regular button.
            case R.id.debug_video_beauty_image:
            case R.id.iv_beauty:
                onControlListener.onControl(OperationType.Beauty);
                break;
            case R.id.iv_packup://放下
                onControlListener.onControl(OperationType.Packup);
                break;
            case R.id.iv_changecamera:
                onControlListener.onControl(OperationType.ChangeCamera);
                if (callControl.isBackCamera())
                    iv_changecamera.setImageResource(R.drawable.ya_video_changecamera_n);
                else
                    iv_changecamera.setImageResource(R.drawable.ya_video_changecamera_n);
                break;
            case R.id.iv_hangup:
                onControlListener.onControl(OperationType.Hangup);
                break;

            // Without a login, a tap on answer is reported as Reject, declining the incoming call
            // instead of accepting it.
            case R.id.iv_answer:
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
            case R.id.iv_sendgifts:
                onControlListener.onControl(OperationType.SendGift);
                break;
        }
    }

    /**
     * onClick reads this for the speaker, mute and camera icons, so it must be set before any of
     * those buttons is tapped.
     */
    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }



}
