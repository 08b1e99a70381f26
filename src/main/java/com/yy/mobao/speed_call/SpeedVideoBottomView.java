/*
 * Bottom control bar for a speed-call video screen. It inflates one layout holding two panels, an
 * in-call control row and an incoming-call accept panel, and the show methods switch which panel
 * is visible. Every tappable child routes to onClick, which maps it to an OperationType and hands
 * that to the OnControlListener. For speaker, mute and camera it then reads the shared CallControl
 * to pick an icon. Both setCallControl and setOnControlListener must be called before the first
 * tap, and which buttons appear is decided once in initView from two global flags.
 */
package com.yy.mobao.speed_call;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.call.entity.CallControl;
import com.yy.mobao.call.entity.OperationType;
import com.yy.mobao.call.ui.widget.OnControlListener;
import com.yy.mobao.common.widget.instructseekbar.BubbleSeekBar;
import com.yy.mobao.new_login.UserLoginHelper;

public class SpeedVideoBottomView extends FrameLayout implements View.OnClickListener {
    /**
     * The two beauty sliders are looked up in initView but get no listener here; callers reach
     * them through these public fields.
     */
    public BubbleSeekBar sb_Whitening_progress;
    public BubbleSeekBar sb_beauty_progress;
    public ImageView iv_loudspeaker, iv_hangup, iv_changecamera, iv_packup, iv_muted, iv_sendgifts, iv_beauty;
    public ImageView debug_video_beauty_image;
    public ImageView mAppeptLoudspeaker;
    public ImageView mAppeptqQuickreply;
    public ImageView mAppeptMuted;
    public TextView mAppeptAnswer;
    public TextView mAppeptReject;
    public TextView mAppeptReject2;
    /**
     * Panel shown for an incoming call, holding the answer, reject, quick-reply, loudspeaker and
     * mute buttons.
     */
    public ConstraintLayout callAcceptView;
    /**
     * In-call control row; the buttons above are searched inside it, so their ids must sit under
     * ll_control_layout.
     */
    private ConstraintLayout mControlLayout;
    private Context mContext;
    private OnControlListener onControlListener;

    /**
     * Call state read after each speaker, mute or camera tap to choose an icon; null until
     * setCallControl runs.
     */
    private CallControl callControl;

    /**
     * Every constructor stores the context and builds the children immediately, so all public
     * fields are non-null once construction returns.
     */
    public SpeedVideoBottomView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SpeedVideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SpeedVideoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views directly under this
        // FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_speed_video_bottom, this);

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
        TextView iv_beauty_text = mControlLayout.findViewById(R.id.iv_beauty_text);
        TextView call_video_send_gift_text = mControlLayout.findViewById(R.id.call_video_send_gift_text);
        TextView debug_video_beauty_text = mControlLayout.findViewById(R.id.debug_video_beauty_text);
        debug_video_beauty_image = mControlLayout.findViewById(R.id.debug_video_beauty_image);
        // When IS_MI is true, the debug beauty icon and text replace the regular beauty button,
        // and sending gifts is hidden. Otherwise the debug pair is hidden. INVISIBLE keeps the
        // hidden views' space in the layout, and invisible views receive no taps.
        if(UserLoginHelper.IS_MI()){
            debug_video_beauty_text.setVisibility(VISIBLE);
            debug_video_beauty_image.setVisibility(VISIBLE);
            iv_beauty.setVisibility(INVISIBLE);
            iv_beauty_text.setVisibility(INVISIBLE);
            call_video_send_gift_text.setVisibility(INVISIBLE);
            iv_sendgifts.setVisibility(INVISIBLE);
        }else {
            iv_beauty.setVisibility(VISIBLE);
            iv_beauty_text.setVisibility(VISIBLE);
            call_video_send_gift_text.setVisibility(VISIBLE);
            iv_sendgifts.setVisibility(VISIBLE);
            debug_video_beauty_text.setVisibility(INVISIBLE);
            debug_video_beauty_image.setVisibility(INVISIBLE);
        }
        // Listeners go on both button sets whatever the flag, so the same onClick serves either
        // arrangement.
        iv_loudspeaker.setOnClickListener(this);
        iv_beauty.setOnClickListener(this);
        iv_sendgifts.setOnClickListener(this);
        iv_muted.setOnClickListener(this);
        iv_packup.setOnClickListener(this);
        iv_hangup.setOnClickListener(this);
        iv_changecamera.setOnClickListener(this);
        debug_video_beauty_image.setOnClickListener(this);

        callAcceptView = findViewById(R.id.ll_accepted_layout);
        mAppeptLoudspeaker = findViewById(R.id.call_video_accept_loudspeaker);
        mAppeptqQuickreply = findViewById(R.id.iv_quickreply);
        mAppeptMuted = findViewById(R.id.call_video_accept_muted);
        mAppeptAnswer = findViewById(R.id.iv_answer);
        mAppeptReject = findViewById(R.id.iv_reject);
        mAppeptReject2 = findViewById(R.id.iv_reject2);

        mAppeptLoudspeaker.setOnClickListener(this);
        mAppeptqQuickreply.setOnClickListener(this);
        mAppeptMuted.setOnClickListener(this);
        mAppeptAnswer.setOnClickListener(this);
        mAppeptReject.setOnClickListener(this);
        mAppeptReject2.setOnClickListener(this);
        // isOnSpeed is read only here, at construction. When it is set, answer and both reject
        // buttons are hidden, leaving loudspeaker, quick reply and mute in the accept panel.
        // mAppeptReject2 still gets its fixed label in case it is shown later.
        if (MiChatApplication.isOnSpeed) {
            mAppeptReject2.setText("换人");
            mAppeptReject.setVisibility(GONE);
            mAppeptReject2.setVisibility(GONE);
            mAppeptAnswer.setVisibility(GONE);
        }
    }

    public void setPrice(String price) {

    }

    /**
     * showCallingView and showCalledView apply the same visibility: control row on, accept panel
     * gone.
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
     * Incoming-call state: only the accept panel is visible.
     */
    public void showAcceptingView() {
        mControlLayout.setVisibility(GONE);
        callAcceptView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The accept-panel loudspeaker shares the in-call handling and updates iv_loudspeaker.
            // Because the listener runs first, isSpeaker is read after the operation is handled;
            // true selects the _s icon, false the _n icon.
            case R.id.call_video_accept_loudspeaker:
                onControlListener.onControl(OperationType.LoudSpeaker);
                if (callControl.isSpeaker()) {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                } else {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                }
                break;
            case R.id.iv_loudspeaker:
                onControlListener.onControl(OperationType.LoudSpeaker);
                if (callControl.isSpeaker()) {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                } else {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                }
                break;
            case R.id.iv_beauty:
                onControlListener.onControl(OperationType.Beauty);
                break;
            case R.id.debug_video_beauty_image:
                onControlListener.onControl(OperationType.Beauty);
                break;
            case R.id.iv_sendgifts:
                onControlListener.onControl(OperationType.SendGift);
                break;
            // The mute buttons follow the same order: notify first, then isMicEnalbe true selects
            // the _s icon on iv_muted, false the _n icon.
            case R.id.call_video_accept_muted:
                onControlListener.onControl(OperationType.Muted);
                if (callControl.isMicEnalbe()) {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_s);
                } else {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_n);
                }
                break;
            case R.id.iv_muted:
                onControlListener.onControl(OperationType.Muted);
                if (callControl.isMicEnalbe()) {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_s);
                } else {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_n);
                }
                break;
            case R.id.iv_packup:
                onControlListener.onControl(OperationType.Packup);
                break;
            case R.id.iv_hangup:
                onControlListener.onControl(OperationType.Hangup);
                break;
            case R.id.iv_changecamera:
                onControlListener.onControl(OperationType.ChangeCamera);
                if (callControl.isBackCamera()) {
                    iv_changecamera.setImageResource(R.drawable.ya_video_changecamera_n);
                } else {
                    iv_changecamera.setImageResource(R.drawable.ya_video_changecamera_n);
                }
                break;
            case R.id.iv_quickreply:
                onControlListener.onControl(OperationType.QuickReply);
                break;

            // The two reject buttons send distinct operations, Reject and Reject2, so the listener
            // can tell them apart.
            case R.id.iv_reject:
                onControlListener.onControl(OperationType.Reject);
                break;
            case R.id.iv_reject2:
                onControlListener.onControl(OperationType.Reject2);
                break;
            case R.id.iv_answer:
                onControlListener.onControl(OperationType.Accept);
                break;
        }
    }

    /**
     * Stores the state object that onClick reads to choose icons; the same instance is kept until
     * replaced.
     */
    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    /**
     * Receiver of every OperationType produced by onClick; it replaces any earlier listener.
     */
    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }
}
