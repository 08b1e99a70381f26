/*
 * Shows the matching-in-progress page. It has a banner of three pages that starts when lazy fetch
 * runs and pauses when the view is destroyed. It also has a loading text whose trailing dots cycle
 * every 800 ms through a self-rescheduling task.
 */
package com.yy.mobao.soul.man;

import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.soul.view.banner.SoulManBannerTransformer;
import com.yy.mobao.soul.view.banner.SoulUserBannerHolder;
import com.yy.mobao.soul.view.banner.SoulUserBannerView;
import com.yy.mobao.utils.LifeCycleUtil;

import java.util.ArrayList;
import java.util.List;

public class SoulManInMatchingFragment extends MichatBaseFragment {
    public static final String TAG = "SoulManInMatchingFragment";

    @Override
    protected int getContentView() {
        return R.layout.fragment_soul_man_in_matching;
    }

    @Override
    protected void initView() {
        List<String> listData = new ArrayList<>();
        // The three empty strings exist only to give the banner three pages to cycle through.
        listData.add("");
        listData.add("");
        listData.add("");
        soulUserBannerView.setPages(listData, SoulUserBannerHolder::new, new SoulManBannerTransformer(soulUserBannerView.getmViewPager()));

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        if (soulUserBannerView != null) {
            soulUserBannerView.start();
            // The dot loop is started here together with the banner, and only when the banner was
            // bound.
            showLoading();
        }
    }

    private volatile boolean isRun = false;

    private void showLoading() {
        // isRun is true while a tick is waiting. The method returns early only when a tick is
        // waiting and the fragment is detached; in every other case it schedules a new tick.
        if (isRun && !LifeCycleUtil.isAttach(SoulManInMatchingFragment.this)) return;
        isRun = true;
        ThreadManager.postDelayed(() -> {
            if (!LifeCycleUtil.isAttach(SoulManInMatchingFragment.this)) return;
            String info = loadTv.getText().toString();
            // The longest run of dots is checked first, because ". . ." also contains ". ." and
            // ".". The text therefore cycles from no dots to one, then two, then three, and back
            // to none.
            if (info.contains(". . .")) {
                loadTv.setText("正 在 灵 魂 匹 配 中 ");
            } else if (info.contains(". .")) {
                loadTv.setText("正 在 灵 魂 匹 配 中 " + ". . .");
            } else if (info.contains(".")) {
                loadTv.setText("正 在 灵 魂 匹 配 中 " + ". .");
            } else {
                loadTv.setText("正 在 灵 魂 匹 配 中 " + ".");
            }
            isRun = false;
            // Each tick schedules the next one, so the loop ends only when a tick finds the
            // fragment detached.
            showLoading();
        }, 800);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (soulUserBannerView != null) {
            // The banner is paused here because lazyFetchData started it.
            soulUserBannerView.pause();
        }
    }

    SoulUserBannerView<String> soulUserBannerView;
    TextView loadTv;
}
