/*
 * Fetches and shows the chosen label when lazyFetchData runs. It asks SoulService for the woman's
 * check and fills the two views that the ButterKnife binding assigned. It does this only if the
 * fragment is still attached and a label exists.
 */
package com.yy.mobao.soul.girl;

import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.soul.api.GirlCheckBean;
import com.yy.mobao.soul.api.SoulService;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.ToastUtil;

/**
 * The woman's soul label once chosen: its picture and name, as her check answers them.
 */
public class SoulGirlLabelResultFragment extends MichatBaseFragment {
    public static final String TAG = "SoulGirlLabelResultFragment";

    /**
     * These are package-private so the generated _ViewBinding can assign them, and they are null
     * again after unbind.
     */
    ImageView image;
    TextView label_tv;

    @Override
    protected int getContentView() {
        return R.layout.fragment_soul_girl_label_result;
    }

    @Override
    protected void lazyFetchData() {
        SoulService.getInstance().girlCheck(new ReqCallback<GirlCheckBean>() {
            @Override
            public void onSuccess(GirlCheckBean response) {
                // The answer may arrive after the fragment is detached, when getString would
                // throw, so the method stops there. A null ghost (no label chosen yet) leaves the
                // views untouched.
                if (!LifeCycleUtil.isAttach(SoulGirlLabelResultFragment.this) || response.getGhost() == null) return;
                label_tv.setText(getString(R.string.soul_label_result, response.getGhost().getName()));
                GlideInstance.with(SoulGirlLabelResultFragment.this).load(response.getGhost().getImage()).into(image);
            }

            @Override
            public void onFail(int code, String desc) {
                // A failure only shows the server's message, and the views keep whatever they
                // showed before.
                ToastUtil.showShortToastCenter(desc);
            }
        });
    }
}
