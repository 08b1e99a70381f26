/*
 * Lets a user pick one label from an image carousel and send the choice. When lazy fetch runs, it
 * first sets the banner's image loader and then sends two requests. The first is a check whose
 * non-null ghost jumps straight to the result page. The second fetches an image list that fills
 * the banner and reveals the select button. The fetched list is kept in dataBeans so that submit
 * can send the id at the banner's current position. Page changes are made by posting a PageEvent
 * on EventBus, which SoulManActivity handles by switching fragments.
 */
package com.yy.mobao.soul.girl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.soul.api.GhostChoiceBean;
import com.yy.mobao.soul.api.GirlCheckBean;
import com.yy.mobao.soul.api.LabelInfoBean;
import com.yy.mobao.soul.PageEvent;
import com.yy.mobao.soul.api.SoulService;
import com.yy.mobao.soul.view.xbanner.XBannerTransformer;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SoulGirlSelectLabelFragment extends MichatBaseFragment {
    public static final String TAG = "SoulGirlSelectLabelFragment";

    @Override
    protected int getContentView() {
        return R.layout.fragment_soul_girl_select_label;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        // The loader is set before loadData runs, so it is in place when the list arrives. It
        // draws each page by casting the model back to SoulGirlLabelInfoBean and loading that
        // bean's image into the item's R.id.image view.
        banner.loadImage(
                (banner, model, view, position) -> {
                    if (model instanceof SoulGirlLabelInfoBean) {
                        SoulGirlLabelInfoBean soulGirlLabelInfoBean = (SoulGirlLabelInfoBean) model;
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        GlideInstance.with(SoulGirlSelectLabelFragment.this).load(soulGirlLabelInfoBean.getDataBean().getImage()).into(imageView);
                    }
                }
        );

        loadData();
    }

    private void loadData() {
        SoulService.getInstance().girlCheck(new ReqCallback<GirlCheckBean>() {
            @Override
            public void onSuccess(GirlCheckBean response) {
                // A label already chosen shows its result page, as after a choice.
                if (response.getGhost() != null) EventBus.getDefault().post(new PageEvent(SoulGirlLabelResultFragment.TAG));
            }

            @Override
            public void onFail(int code, String desc) {

            }
        });

        SoulService.getInstance().getGhostImgList(new ReqCallback<LabelInfoBean>() {
            @Override
            public void onSuccess(LabelInfoBean labelInfoBean) {
                // Results that arrive after the fragment has detached are dropped, so the views
                // below are never touched on a detached fragment.
                if (!LifeCycleUtil.isAttach(SoulGirlSelectLabelFragment.this)) return;
                // Kept for submit, which indexes it by banner position. The wrapped list below is
                // built in the same order, so banner index 2 and dataBeans index 2 are the same
                // label.
                dataBeans = labelInfoBean.getData();
                List<SoulGirlLabelInfoBean> list = new ArrayList<SoulGirlLabelInfoBean>();
                for (LabelInfoBean.DataBean dataBean : dataBeans) {
                    SoulGirlLabelInfoBean soulGirlLabelInfoBean = new SoulGirlLabelInfoBean(dataBean);
                    list.add(soulGirlLabelInfoBean);
                }
                banner.setBannerData(R.layout.item_soul_girl_select_label_banner, list);
                banner.setCustomPageTransformer(new XBannerTransformer((banner.getViewPager())));
                // The select button is shown only once the banner has data to choose from.
                select_tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(int code, String desc) {
                // A failed fetch only shows the server's message; the banner stays empty and the
                // button stays as it was.
                ToastUtil.showShortToastCenter(desc);
            }
        });
    }


    /**
     * Bound by SoulGirlSelectLabelFragment_ViewBinding, which also routes debounced clicks on
     * select_tv to click.
     */
    XBanner banner;

    TextView select_tv;
    private List<LabelInfoBean.DataBean> dataBeans;

    public void click(View view) {
        if (view.getId() == R.id.select_tv) {
            submit();
        }
    }

    private void submit() {
        // Sends nothing until the list has loaded, or when the position is past its end. For
        // example, with 3 items a current item of 3 sends no request.
        if (dataBeans != null && dataBeans.size() > banner.getBannerCurrentItem()) {
            SoulService.getInstance().girlGhostChoice(dataBeans.get(banner.getBannerCurrentItem()).getId(), new ReqCallback<GhostChoiceBean>() {
                @Override
                public void onSuccess(GhostChoiceBean ghostChoiceBean) {
                    // On success the same result page as the girlCheck path is shown.
                    EventBus.getDefault().post(new PageEvent(SoulGirlLabelResultFragment.TAG));
                }

                @Override
                public void onFail(int code, String desc) {

                }
            });
        }
    }
}
