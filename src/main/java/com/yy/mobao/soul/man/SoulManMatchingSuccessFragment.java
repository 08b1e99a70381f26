/*
 * Plays the match-found animation when lazy fetch runs. A decelerating 1200 ms count from 10 to 92
 * is written into matching_num as a percentage. As the count starts, the two avatars slide toward
 * the screen centre. onViewClicked returns to the in-matching page by posting a PageEvent when it
 * is given the R.id.iv4 view.
 */
package com.yy.mobao.soul.man;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.soul.PageEvent;
import com.yy.mobao.utils.DimenUtil;

import org.greenrobot.eventbus.EventBus;

public class SoulManMatchingSuccessFragment extends MichatBaseFragment {

    public static final String TAG = "SoulManMatchingSuccessFragment";

    @Override
    protected int getContentView() {
        return R.layout.fragment_soul_man_matching_success;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(10, 92);
        valueAnimator.setDuration(1200);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener((valueAnimator1) -> {
            // ofInt yields Integer values, so the cast is safe; each frame shows a whole number
            // such as "57%".
            String value = (int) valueAnimator1.getAnimatedValue() + "%";
            matching_num.setText(value);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Posted on leftHeadIv so that its width is read after layout, not as 0.
                leftHeadIv.post(() -> {
                    int heightOffset = DimenUtil.dp2px(MiChatApplication.getContext(), 10);
                    // f1 places the left avatar's right edge at the screen centre, and adding
                    // heightOffset pushes it 10 dp past the centre. f2 places the right avatar's
                    // left edge 10 dp before the centre, so the two overlap. For example, a 1080
                    // px screen, a 200 px avatar and a 30 px offset give the left avatar x = 370
                    // (right edge at 570) and the right avatar x = 510.
                    float f1 = DimenUtil.getScreenWidth(MiChatApplication.getContext()) / 2.0f - leftHeadIv.getWidth();
                    float f2 = DimenUtil.getScreenWidth(MiChatApplication.getContext()) / 2.0f - heightOffset;
                    leftHeadIv.animate().
                            x(f1 + heightOffset).
                            setDuration(1100).start();
                    rightHeadIv.animate().
                            x(f2).
                            setDuration(1100).start();
                });
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    CircleImageView leftHeadIv;
    CircleImageView rightHeadIv;


    TextView matching_num;

    RecyclerView recyclerView;

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv4) {
            EventBus.getDefault().post(new PageEvent(SoulManInMatchingFragment.TAG));
        }
    }


}
