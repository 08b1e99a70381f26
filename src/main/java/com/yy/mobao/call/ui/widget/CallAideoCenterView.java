/*
 * Shows the remote party's avatar, nickname, signature and a call-state line, using the
 * view_call_video_center layout. Data arrives in a single bindData call from a
 * SendCallCustomParam. The state text is updated separately through setCallStatus.
 */
package com.yy.mobao.call.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.call.entity.SendCallCustomParam;
import com.yy.mobao.chat.ui.widget.CircleImageView;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.utils.StringUtil;

public class CallAideoCenterView extends ConstraintLayout {
    CircleImageView rivAudiopho;
    TextView tvNickname;
    TextView tvCallState;
    TextView mCallVoiceSignature;

    public CallAideoCenterView(Context context) {
        super(context);
        initView();
    }

    public CallAideoCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAideoCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_center, this);
        // When IS_MI() is false, the inflated root gets michat_bg as its background; otherwise the
        // layout's own background stays.
        if (!UserLoginHelper.IS_MI()) {
            view.setBackgroundResource(R.drawable.michat_bg);
        }
        rivAudiopho = findViewById(R.id.riv_audiopho);
        tvNickname = findViewById(R.id.tv_nickname);
        tvCallState = findViewById(R.id.tv_call_state);
        mCallVoiceSignature = findViewById(R.id.call_video_signature);
    }

    public void bindData(SendCallCustomParam bindData) {

        // A null param leaves every field unchanged. An empty headpho or nickname keeps the
        // previously shown avatar or name.
        if (bindData != null) {
            if (!StringUtil.isEmpty(bindData.headpho)){
                // Loads the avatar as a bitmap with high request priority and no fade animation.
                // It bypasses the memory cache but keeps the decoded image in the disk cache.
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
            // Only an exact empty string falls back to the default_signature text; any other
            // value, null included, goes straight to setText.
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
