/*
 * Wraps a ViewPager created in code and drives it from a main-thread Handler. setPages installs a
 * PagerAdapter that builds each page from a fresh holder. start and pause post or remove the
 * self-rescheduling next runnable. With no adapter or no pages, next keeps rescheduling but moves
 * nothing. The loop stops only on pause.
 */
package com.yy.mobao.soul.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobao.common.widget.MZbanner.holder.MZHolderCreator;
import com.yy.mobao.common.widget.MZbanner.holder.MZViewHolder;

import java.util.List;

/**
 * A banner of user pages that, once started, moves on a page every 2 seconds, from the last back to
 * the first, until paused.
 */
public class SoulUserBannerView<T> extends FrameLayout {
    private static final long DELAY = 2000;
    private final ViewPager mViewPager;
    /**
     * The handler uses the main looper so next runs on the UI thread, where the pager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                // The modulo wraps the last page back to the first. For example, with 3 pages,
                // page 2 goes to page 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // next reschedules itself even when nothing moved, so the loop continues until pause
            // removes it.
            handler.postDelayed(this, DELAY);
        }
    };

    public SoulUserBannerView(Context context) {
        this(context, null);
    }

    public SoulUserBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager needs an id for its state to be saved and restored, and a view built in code
        // has none until given one.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> creator, ViewPager.PageTransformer transformer) {
        // Passing true sets reverse drawing order. The transformer is called for every attached
        // page on each scroll.
        mViewPager.setPageTransformer(true, transformer);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count reads datas live, but the adapter is never notified, so the list must
                // not change size after setPages or ViewPager throws.
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh holder, so holders never share state between pages.
                MZViewHolder<T> holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, datas.get(position));
                container.addView(page);
                // The page view itself is returned as the key object, which matches
                // isViewFromObject's identity test and destroyItem's cast.
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void start() {
        // Removing first means repeated start calls never queue more than one pending next. The
        // first move comes DELAY after the call.
        pause();
        handler.postDelayed(next, DELAY);
    }

    public void pause() {
        // Removes only a queued run of next. The current page and the adapter stay as they are.
        handler.removeCallbacks(next);
    }
}
