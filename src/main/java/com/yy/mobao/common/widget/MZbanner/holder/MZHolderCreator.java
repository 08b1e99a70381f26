/*
 * Factory the banner calls to make a new holder for each page.
 */
package com.yy.mobao.common.widget.MZbanner.holder;

/**
 * Makes a banner's page holders, one a page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
