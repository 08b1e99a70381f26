/*
 * Plays the intro text animation. tv1 fades and slides in after 800 ms, and tv2 and tv3 start
 * together 600 ms after that. One second after tv3's animation ends, a PageEvent moves to the
 * watch-girl page. Each delay is posted from inside the step before it, so the steps always run in
 * this order.
 */
package com.yy.mobao.soul.man;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.soul.PageEvent;

public class SoulManHomeFragment extends MichatBaseFragment {

    public static final String TAG = "SoulManHomeFragment";

    @Override
    protected int getContentView() {
        return R.layout.fragment_soul_man_home;
    }

    @Override
    protected void initView() {

        ThreadManager.postDelayed(() -> {
            showAnimation(tv1, null);
            ThreadManager.postDelayed(() -> {
                showAnimation(tv2, null);
                showAnimation(tv3, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //倒计时1秒后 跳转下一页
                        ThreadManager.postEventDelayed(new PageEvent("SoulManWatchGirlFragment"), 1000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }, 600);
        }, 800);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {

    }

    TextView tv1;
    TextView tv2;
    TextView tv3;

    /**
     * The view becomes visible and rises from two of its own heights below its place while fading
     * in from 0 to 1 over 800 ms. For example, a 40 px view starts 80 px lower. A view not yet
     * measured has a height of 0, so it only fades.
     */
    private void showAnimation(View view, Animation.AnimationListener animationListener) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, view.getHeight() * 2, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(800);
        if (animationListener != null) {
            // Only tv3 is given a listener, so the page change is triggered by its animation
            // alone.
            animationSet.setAnimationListener(animationListener);
        }
        view.startAnimation(animationSet);
    }
}
