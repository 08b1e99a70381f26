/*
 * Scales each banner page by how far it sits from the current slot: full size there, shrinking to
 * 0.85 at one page away or more.
 */
package com.yy.mobao.soul.view.xbanner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the banner's side pages, so the current one stands out; positions count from the pager's
 * left padding, where the current page starts.
 */
public class XBannerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private final ViewPager viewPager;

    public XBannerTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        // Page width is the pager's content width; the shift below divides by it, so a zero or
        // unmeasured width skips the shift instead of dividing by zero.
        int width = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        if (width > 0) {
            // Turns the left padding into page widths, e.g. 40 px padding over 400 px width shifts
            // position by 0.1.
            position -= (float) viewPager.getPaddingLeft() / width;
        }
        // Example: |position| 0 gives 1.0, 0.5 gives 0.925, and 1 or beyond gives 0.85.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1, Math.abs(position)));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
