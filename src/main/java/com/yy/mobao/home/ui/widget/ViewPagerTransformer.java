/*
 * Shrinks each ViewPager page according to how far its horizontal centre sits from the pager's
 * centre. The pager is taken from the first transformed page's parent and cached. transformPage
 * works out the page's pixel offset and a padding-aware position, then hands them to scale, which
 * applies a linear shrink to both axes.
 */
package com.yy.mobao.home.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.yy.mobao.app.MiChatApplication;

public class ViewPagerTransformer implements ViewPager.PageTransformer {

    /**
     * Set lazily on the first transformPage call, on the assumption that every page's parent is
     * this ViewPager.
     */
    private ViewPager viewPager;

    private int maxTranslateOffsetX;

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;
    public ViewPagerTransformer(Context context) {
        maxTranslateOffsetX = dp2px(context, 180);
    }
    @Override
    public void transformPage(View view, float position) {
        if (viewPager == null) {
            viewPager = (ViewPager) view.getParent();
        }

        // Page centre minus pager centre, in pixels, after removing the scroll. Example: pager
        // width 1000, scroll 1000, page left 1200, page width 600 gives 200 + 300 - 500 = 0, so
        // the page is centred.
        float leftInScreen = view.getLeft() - viewPager.getScrollX() + view.getMeasuredWidth() / 2 - viewPager.getMeasuredWidth() / 2;

        float localPosition = getPositionConsiderPadding(viewPager,view);

        scale(view,leftInScreen,localPosition);
    }
    private void scale(View view, float leftInScreen, float localPosition){
        // Pages shrink the further their centre is from the pager's centre
        float scale = 1 - Math.abs(0.38f * leftInScreen/viewPager.getMeasuredWidth());
        // Scale reaches zero once the offset is about 2.63 pager widths. Past that point the page
        // keeps whatever scale it was last given. Example: an offset of 500 in a 1000-wide pager
        // gives 1 - 0.19 = 0.81.
        if (scale > 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    private float getPositionConsiderPadding(ViewPager viewPager, View view) {
        int clientWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        // Distance from the content start to the page's left edge, as a fraction of the width left
        // after padding.
        return (float) (view.getLeft() - viewPager.getScrollX() - viewPager.getPaddingLeft()) / clientWidth;
    }


    private int dp2px(Context context, float dpValue) {
        // Density comes from the application context, not the context passed in. Adding 0.5 before
        // the int cast rounds to the nearest pixel.
        final float scale = MiChatApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
