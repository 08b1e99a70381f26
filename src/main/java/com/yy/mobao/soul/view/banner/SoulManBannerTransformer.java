/*
 * transformPage turns each page's offset into a nearness from 0 to 1. It then interpolates scale
 * and alpha linearly between their minimums and 1, so a page one width or more away is drawn at
 * 0.8 scale and 0.5 alpha.
 */
package com.yy.mobao.soul.view.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades and shrinks the in-matching banner's side cards, so the current card stands out; positions
 * count from the pager's left padding, where the current card starts.
 */
public class SoulManBannerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;
    private final ViewPager viewPager;

    public SoulManBannerTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        // ViewPager measures positions from its left edge, so the left padding, as a fraction of
        // the content width, is subtracted. For example, a content width of 800 with a padding of
        // 100 shifts positions by 0.125. Before layout the width is not positive and no shift is
        // applied.
        int width = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        if (width > 0) {
            position -= (float) viewPager.getPaddingLeft() / width;
        }
        // near is 1 at position 0 and 0 from one page away. For example, position 0.5 gives near
        // 0.5, scale 0.9 and alpha 0.75.
        float near = 1 - Math.min(1, Math.abs(position));
        page.setScaleX(MIN_SCALE + (1 - MIN_SCALE) * near);
        page.setScaleY(MIN_SCALE + (1 - MIN_SCALE) * near);
        page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * near);
    }
}
