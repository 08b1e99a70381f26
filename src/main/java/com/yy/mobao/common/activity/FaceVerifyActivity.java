/*
 * Shows a face-verification outcome with no title bar. The "success" extra selects the success
 * panel or the retry panel. A static FaceVerifyHelper lets retry start verification again;
 * onDestroy clears it, and retry then only shows a toast. Exit sets RESULT_OK before closing,
 * while back closes without setting a result.
 */
package com.yy.mobao.common.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.ocr.FaceVerifyHelper;
import com.yy.mobao.utils.ToastUtil;

public class FaceVerifyActivity extends MichatBaseActivity {

    @BindView(R.id.success_view)
    LinearLayout successView;
    @BindView(R.id.retry_view)
    LinearLayout retryView;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_verify;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing "success" extra counts as failure and shows the retry panel.
        if(!getIntent().getBooleanExtra("success",false)){
            retryView.setVisibility(View.VISIBLE);
            successView.setVisibility(View.GONE);
        }else{
            retryView.setVisibility(View.GONE);
            successView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static and shared across instances. It is nulled in onDestroy, so it must be set again
     * before a later retry can use it.
     */
    public static FaceVerifyHelper faceVerifyHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        faceVerifyHelper = null;
    }

    @OnClick({R.id.back_iv, R.id.retry_iv, R.id.exit_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.retry_iv:
                // With no helper, the retry tap only shows a "do not operate too often" toast.
                if(faceVerifyHelper == null){
                    ToastUtil.showShortToastCenter("请勿频繁操作");
                }else{
                    faceVerifyHelper.startFaceVerify();
                }
                // The screen closes in both branches, whether or not verification was restarted.
                finish();
                break;
            case R.id.exit_iv:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
