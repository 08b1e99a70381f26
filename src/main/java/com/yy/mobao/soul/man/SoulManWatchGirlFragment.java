/*
 * Runs an auto-playing banner of nine placeholder labels, then asks for the select page.
 * lazyFetchData fills the banner, keeps positionTv showing the 1-based page number, and starts
 * play. play advances one page every 2400 ms. Once the last page is current, it posts a PageEvent
 * for SoulManSelectFragment after 3000 ms. banner and positionTv must be bound before
 * lazyFetchData runs.
 */
package com.yy.mobao.soul.man;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.soul.PageEvent;
import com.yy.mobao.soul.girl.SoulGirlLabelInfoBean;
import com.yy.mobao.soul.view.xbanner.XBanner;
import com.yy.mobao.soul.view.xbanner.XBannerTransformer;
import com.yy.mobao.utils.LifeCycleUtil;

import java.util.ArrayList;
import java.util.List;

public class SoulManWatchGirlFragment extends MichatBaseFragment {
    public static final String TAG = "SoulManWatchGirlFragment";
    TextView positionTv;
    XBanner banner;
    private List<SoulGirlLabelInfoBean> labelInfoBeans;


    @Override
    protected int getContentView() {
        return R.layout.fragment_soul_man_watch_girl;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyFetchData() {
        // Nine entries with null data give the banner nine pages, and play's last-page check
        // depends on this size.
        labelInfoBeans = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            labelInfoBeans.add(new SoulGirlLabelInfoBean(null));
        }
        // The image loader does nothing, so pages show only what the item layout itself contains.
        banner.loadImage((bannerView, item, itemView, position) -> {
        });
        banner.setBannerData(R.layout.item_soul_girl_select_label_banner, labelInfoBeans);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p1, float p2, int p3) {

            }

            @Override
            public void onPageSelected(int p1) {
                positionTv.setText((p1 + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int p1) {

            }
        });
        banner.setCustomPageTransformer(new XBannerTransformer(banner.getViewPager()));
        play();
    }


    private void play() {
        // With nine pages the last index is 8, so starting from page 0 this branch is reached
        // after eight advances, about 19.2 seconds in, and the event follows 3 seconds later.
        if (banner.getBannerCurrentItem() == labelInfoBeans.size() - 1) {
            //最后一个页面状态,需要跳转到下一个页面
            ThreadManager.postEventDelayed(new PageEvent(SoulManSelectFragment.TAG), 3000);
            return;
        }
        ThreadManager.postDelayed(() -> {
            // The fragment may have been detached during the delay, so the advance and the next
            // play call happen only while it is attached and banner is still non-null.
            if (LifeCycleUtil.isAttach(this) && banner != null) {
                banner.setBannerCurrentItem(banner.getBannerCurrentItem() + 1, true);
                play();
            }
        }, 2400);
    }
}
