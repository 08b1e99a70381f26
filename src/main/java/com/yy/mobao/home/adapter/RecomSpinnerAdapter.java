/*
 * BaseQuickAdapter that inflates item_recom_spinner for each greeting and writes the string into
 * recom_spinner_tv.
 */
package com.yy.mobao.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.mobao.R;

import java.util.List;

/**
 * The greetings to choose from on the greet-all screen, one line each.
 */
public class RecomSpinnerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RecomSpinnerAdapter(List<String> data) {
        super(R.layout.item_recom_spinner, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.recom_spinner_tv, item);
    }
}
