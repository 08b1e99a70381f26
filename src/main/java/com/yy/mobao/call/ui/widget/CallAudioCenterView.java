/*
 * Shows the remote party's avatar, nickname, a charm or plute value with its icon, a signature and
 * a call-state line on the audio call screen. bindData fills everything from one
 * SendCallCustomParam, and setCallStatus updates only the state line. The signature TextView is
 * public, so callers can also change it directly.
 */
package com.yy.mobao.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.call.entity.SendCallCustomParam;
import com.yy.mobao.chat.ui.widget.CircleImageView;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.utils.StringUtil;

public class CallAudioCenterView extends RelativeLayout {
    CircleImageView rivAudiopho;
    TextView tvNickname;
    ImageView ivValue;
    TextView tvValue;
    TextView tvCallState;
    public TextView mCallVoiceSignature;

    public CallAudioCenterView(Context context) {
        super(context);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_voice_center, this);
        rivAudiopho = (CircleImageView) findViewById(R.id.riv_audiopho);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        ivValue = (ImageView) findViewById(R.id.iv_value);
        tvValue = (TextView) findViewById(R.id.tv_value);
        tvCallState = (TextView) findViewById(R.id.tv_call_state);
        mCallVoiceSignature = (TextView) findViewById(R.id.call_voice_signature);
    }

    public void bindData(SendCallCustomParam bindData) {

        // A null param changes nothing. Empty headpho, nickname or value strings leave whatever
        // was shown before.
        if (bindData != null) {
            if (!StringUtil.isEmpty(bindData.headpho)){
                // Loads the avatar as a bitmap at high priority with no fade animation. It skips
                // the memory cache but keeps the decoded image in the disk cache.
                GlideInstance.with(getContext())
                        .asBitmap()
                        .load(bindData.headpho)
                        .skipMemoryCache( true )
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .into(rivAudiopho);
            }

            if (!StringUtil.isEmpty(bindData.nickname))
                tvNickname.setText(bindData.nickname);
            // sex is dereferenced directly, so it must be non-null whenever bindData is non-null.
            // The value "2" selects the charm icon and charmvalue; any other value selects the
            // plute icon and plutevalue.
            if (bindData.sex.equals("2")){
                ivValue.setImageResource(R.drawable.ic_charmvalue);
                if (!StringUtil.isEmpty(bindData.charmvalue))
                    tvValue.setText(bindData.charmvalue);
            }else {
                ivValue.setImageResource(R.drawable.ic_plutevalue);
                if (!StringUtil.isEmpty(bindData.plutevalue))
                    tvValue.setText(bindData.plutevalue);
            }
            // Only an exact empty string shows default_signature; null or any other text is passed
            // straight to setText.
            if ("".equals(bindData.signature)){
                mCallVoiceSignature.setText(MiChatApplication.getContext().getString(R.string.default_signature));
            }else {
                mCallVoiceSignature.setText(bindData.signature);
            }

        }
    }

    public void setCallStatus(String msg) {
        tvCallState.setText(msg);
    }

}
