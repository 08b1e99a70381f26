/*
 * A BaseQuickAdapter that binds one gift per row. It loads the gift picture into iv_gift_image
 * from the image view's own context, and shows the name and the price with a coin suffix. The list
 * it shows is the one passed in at construction.
 */
package com.yy.mobao.newcall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.mobao.R;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.speed_call.entity.SpeedInfo;

import java.util.List;

/**
 * The speed screens' row of gifts (the speed info's gifts): picture, name and price; a tap opens
 * the count chooser.
 */
public class SpeedGiftAdapter extends BaseQuickAdapter<SpeedInfo.DataBean.GiftBean, BaseViewHolder> {

    public SpeedGiftAdapter(int layoutResId, List<SpeedInfo.DataBean.GiftBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedInfo.DataBean.GiftBean item) {
        ImageView image = helper.getView(R.id.iv_gift_image);
        GlideInstance.with(image.getContext()).load(item.getImage()).into(image);
        helper.setText(R.id.tv_gift_name, item.getName());
        // The price is concatenated as it comes, so a 10 shows as "10金币".
        helper.setText(R.id.tv_gift_price, item.getPrice() + "金币");
    }
}
