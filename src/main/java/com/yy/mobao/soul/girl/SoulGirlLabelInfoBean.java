/*
 * An immutable wrapper for one banner page. Because a placeholder page holds null, code reading
 * the label from getDataBean needs a null check first.
 */
package com.yy.mobao.soul.girl;

import com.yy.mobao.soul.api.LabelInfoBean;

/**
 * A banner page of soul labels: the label it shows (null for a placeholder page).
 */
public class SoulGirlLabelInfoBean {
    private final LabelInfoBean.DataBean dataBean;

    public SoulGirlLabelInfoBean(LabelInfoBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public LabelInfoBean.DataBean getDataBean() {
        return dataBean;
    }
}
