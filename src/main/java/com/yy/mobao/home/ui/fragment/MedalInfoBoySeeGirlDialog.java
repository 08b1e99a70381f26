/*
 * Shows a centred dialog for one medal, with its image, tip text, a horizontal strip of gift items
 * and an action button whose label depends on whose medal it is and on its status. getInstance
 * packs a user id and a raw JSON string into the arguments; getBundle reads them back, and
 * initView parses the JSON into a ListBean and fills the views from it. So initView needs
 * getBundle to have set dataInfo first. Button taps and gift taps go to an optional
 * OnClickListener that the host sets through setOnClickListener, and the close icon dismisses the
 * dialog.
 */
package com.yy.mobao.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.widget.RoundButton;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.base.BaseDialog;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.home.entity.MedalInfoBean;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.rom.GlideLoadUtil;

import java.util.List;

/**
 * 点亮勋章查看
 */
public class MedalInfoBoySeeGirlDialog extends BaseDialog {

    /**
     * Optional host callback; each use checks it for null, so with none set the action buttons and
     * gift taps have no effect.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Width is the screen width minus DimenUtil.dp2px(…, 36): if that gives 108px on a 1080px-wide
     * screen, the dialog is 972px wide, centred, with a height that wraps its content.
     */
    @Override
    public WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams attributes) {
        attributes.gravity = Gravity.CENTER;
        attributes.width = DimenUtil.getScreenWidth(MiChatApplication.getContext())-DimenUtil.dp2px(MiChatApplication.getContext(),36);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return attributes;
    }

    @Override
    public int getAnimation() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_honorsdetail_dialog;
    }

    private String userId;
    private String dataInfo;
    private MedalInfoBean.DataBean.MedalBean.ListBean listBean;

    /**
     * The medal is passed as unparsed JSON text, so a bad string does not fail here; it is handled
     * when initView parses it.
     */
    public static MedalInfoBoySeeGirlDialog getInstance(String userId,String medal_info) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("dataInfo",medal_info);
        MedalInfoBoySeeGirlDialog f = new MedalInfoBoySeeGirlDialog();
        f.setArguments(bundle);
        return f;
    }

    /**
     * A missing key yields an empty string rather than null for either value.
     */
    @Override
    public void getBundle(Bundle bundle) {
        userId = bundle.getString("userId", "");
        dataInfo = bundle.getString("dataInfo","");
    }

    @Override
    public void initView() {
        // Malformed JSON is only logged; listBean then stays null on a first run, and the check
        // below skips all setup, leaving the bare layout.
        try {
            listBean = new Gson().fromJson(dataInfo,MedalInfoBean.DataBean.MedalBean.ListBean.class);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        if (listBean == null ) return;
        GlideLoadUtil.getInstance().glideLoadNoDefault(getActivity(), listBean.getImg(),ivImg);
        // The bean's gift list is handed to the adapter as it is; the same adapter instance is
        // later passed back to the host on gift taps.
        GiftViewHolder giftViewHolder = new GiftViewHolder(listBean.getGift());
        honorsDetailRecycler.setAdapter(giftViewHolder);
        honorsDetailRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Gift items are spaced 6dp apart by the decoration added here.
        int dp2px = DimenUtil.dp2px(MiChatApplication.getContext(), 6);
        SpaceDecoration spaceDecoration = new SpaceDecoration(dp2px);
        spaceDecoration.setPaddingEdgeSide(false);
        spaceDecoration.setPaddingStart(false);
        spaceDecoration.setPaddingHeaderFooter(true);
        honorsDetailRecycler.addItemDecoration(spaceDecoration);
        // When the session user id equals the passed userId, the medal is the viewer's own and the
        // button asks friends to light it. Otherwise the button offers to light it directly. A
        // status of 1 switches either label to its "again" form; for another user's medal, the
        // second setText replaces the first.
        if (UserSession.getUserid().equals(userId)){
            if (1==listBean.getStatus()){
                honorsDetailBtn.setText("再次请求好友点亮");
            }else {
                honorsDetailBtn.setText("请求好友点亮");
            }
        }else {
            honorsDetailBtn.setText("一键点亮");
            if (1==listBean.getStatus()){
                honorsDetailBtn.setText("再次点亮");
            }
        }
        honorsDetailText.setText(listBean.getMedal_tips());
        // A gift tap reports the adapter and the position, so the host can read the tapped
        // GiftBean from it; the tap is dropped when no listener is set.
        giftViewHolder.setOnItemClickListener((adapter, view, position) -> {
            if (null != onClickListener && null != adapter) {
                onClickListener.adapterItemClick(giftViewHolder, position);
            }
        });


        // The cash reward line is filled only when money is non-empty and AppConstants.SELF_SEX is
        // "2"; otherwise honorsDetailMoney keeps whatever text the layout gives it.
        if (listBean.getMoney()!=null && listBean.getMoney().length()>0 && "2".equals(AppConstants.SELF_SEX)){
            String text = "点亮勋章奖励："+listBean.getMoney()+"元现金红包";
            honorsDetailMoney.setText(text);
        }
    }

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.honors_detail_text)
    TextView honorsDetailText;
    @BindView(R.id.honors_detail_recycler)
    RecyclerView honorsDetailRecycler;
    @BindView(R.id.honors_detail_btn)
    RoundButton honorsDetailBtn;
    @BindView(R.id.honors_detail_money)
    TextView honorsDetailMoney;

    /**
     * Eight ids route here, but only the two buttons and the close icon act; clicks on the image,
     * text, list, honors_detail_image and layout match no case and do nothing.
     */
    @OnClick({R.id.iv_img, R.id.honors_detail_text, R.id.honors_detail_recycler, R.id.honors_detail_btn, R.id.honors_detail_image, R.id.honors_detail_gary_btn, R.id.iv_close ,R.id.honors_detail_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Both button ids share one callback, so the host cannot tell which of them was
            // tapped.
            case R.id.honors_detail_btn:
            case R.id.honors_detail_gary_btn:
                if (null != onClickListener) {
                    onClickListener.onClick();
                }
                break;
            case R.id.iv_close:
                this.dismiss();
                break;
        }
    }



    /**
     * Host contract: onClick fires for either action button, and adapterItemClick fires for a
     * tapped gift with its adapter position.
     */
    public interface OnClickListener {
        void onClick();

        void adapterItemClick(GiftViewHolder adapter, int position);
    }


    /**
     * Although named GiftViewHolder, this is a BaseQuickAdapter; it renders each GiftBean with the
     * item_honors_details_gift layout.
     */
    public static class GiftViewHolder extends BaseQuickAdapter<MedalInfoBean.DataBean.MedalBean.ListBean.GiftBean, BaseViewHolder> {


        public GiftViewHolder(List<MedalInfoBean.DataBean.MedalBean.ListBean.GiftBean> data) {
            super(R.layout.item_honors_details_gift, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalInfoBean.DataBean.MedalBean.ListBean.GiftBean item) {
            ImageView itemHonorsDetailImage = helper.getView(R.id.item_honors_detail_image);
            TextView itemHonorsDetailText = helper.getView(R.id.item_honors_detail_text);
            itemHonorsDetailText.setText(item.getName());
            GlideLoadUtil.getInstance().glideLoadNoDefault(itemHonorsDetailImage.getContext(), item.getUrl(),itemHonorsDetailImage);
            // The fixed grey background is applied on every bind, so recycled rows all look the
            // same behind the loaded image.
            itemHonorsDetailImage.setBackgroundColor(Color.parseColor("#F3F3F3"));

            TextView medalNumTv = helper.getView(R.id.medal_num_tv);
            // The count badge shows only for a positive giftNum and is hidden for zero or less;
            // its text is set in both branches, so the view always holds the current item's
            // number.
            if (item.getGiftNum()>0){
                medalNumTv.setVisibility(View.VISIBLE);
                medalNumTv.setText(String.valueOf(item.getGiftNum()));
            }else {
                medalNumTv.setVisibility(View.GONE);
                medalNumTv.setText(String.valueOf(item.getGiftNum()));
            }
        }
    }

}
