/*
 * A read-only response holder: ghost has no setter and stays null until it is filled from the
 * check's answer.
 */
package com.yy.mobao.soul.api;

/**
 * A woman's soul match state: the label she has chosen, null before she chooses.
 */
public class GirlCheckBean {
    private LabelInfoBean.DataBean ghost;

    public LabelInfoBean.DataBean getGhost() {
        return ghost;
    }
}
