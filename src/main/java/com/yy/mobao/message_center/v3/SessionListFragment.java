/*
 * Shows a two-tab message screen: a radio group switches between a conversation list and a
 * ZifuFragment, both hosted in a child frame, and a pulsing matching icon opens a web-view route
 * when tapped. initView reads the SysParamBean from the arguments, listens for tab checks and
 * selects the first tab. initRadio restyles both buttons with text-size animations, then asks
 * switchFragment to hide every child and show or create the chosen one by tag. The second tab
 * requires login; without it the first tab is checked again. View fields are filled by the binding
 * created in onCreateView and cleared in onDestroyView.
 */
package com.yy.mobao.message_center.v3;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.home.ui.widget.MlppGuideDialog;
import com.yy.mobao.message_center.v1.right.ZifuFragment;
import com.yy.mobao.message_center.v3.left.ConversationFragment;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.model.SysParamBean;
import com.yy.mobao.speed_call.entity.SpringScaleInterpolator;
import com.yy.mobao.utils.ClickUtil;
import com.yy.mobao.utils.SpTimeUtil;

import java.util.List;

public class SessionListFragment extends MichatBaseFragment {

    /**
     * Handed to ConversationFragment when that fragment is first created; null until initView
     * runs.
     */
    private SysParamBean sysParamBean;

    public static final String SYS_PARAMS = "sysParams";

    /**
     * Stores the bean in the arguments bundle so it survives fragment re-creation; initView reads
     * it back under SYS_PARAMS, so getArguments is only non-null when the fragment is built here.
     */
    public static SessionListFragment getInstance(SysParamBean sysParamsBean) {
        Bundle args = new Bundle();
        args.putParcelable(SYS_PARAMS, sysParamsBean);
        SessionListFragment fragment = new SessionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_new_session_list_v1;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        sysParamBean = getArguments().getParcelable(SYS_PARAMS);
        // Every later check change goes through initRadio, including the programmatic re-check for
        // logged-out users.
        tabRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            initRadio(checkedId);
        });
        // Calls initRadio directly for the starting state, since the listener only fires when the
        // checked button changes.
        initRadio(tabRadioButton1.getId());
    }

    private void initRadio(int checkedId) {
        if (checkedId == tabRadioButton1.getId()) {
            // The selected tab grows from 14 to 20 sp and the other shrinks from 20 to 14 over 300
            // ms; the setTextSize call below sets the other tab's size at once, before its
            // animator frames arrive.
            showAnimator(tabRadioButton1, 14.0f, 20.0f);
            showAnimator(tabRadioButton2, 20.0f, 14.0f);
            tabRadioButton2.setTextSize(14.0f);
            tabRadioButton1.getPaint().setFakeBoldText(true);
            tabRadioButton2.getPaint().setFakeBoldText(false);
            // ARGB colours: opaque black for the selected tab, dark gray for the other.
            tabRadioButton1.setTextColor(0xff000000);
            tabRadioButton2.setTextColor(0xff343434);

            switchFragment("ConversationFragment");
        } else if (checkedId == tabRadioButton2.getId()) {
            //验证登录逻辑
            boolean isLogin = UserLoginHelper.isLogin(getActivity());
            if (!isLogin) {
                // Checks button 1 again; the check change restyles and switches to the conversation
                // tab, so the early return below must stay to keep the second branch from running.
                tabRadioGroup.check(tabRadioButton1.getId());
                return;
            }
            showAnimator(tabRadioButton2, 14.0f, 20.0f);
            showAnimator(tabRadioButton1, 20.0f, 14.0f);
            tabRadioButton1.setTextSize(14.0f);
            tabRadioButton1.setTextColor(0xff343434);
            tabRadioButton2.getPaint().setFakeBoldText(true);
            tabRadioButton1.getPaint().setFakeBoldText(false);
            tabRadioButton2.setTextColor(0xff000000);
            switchFragment("ZifuFragment");
        }
    }

    /**
     * Each frame writes the animated value as the text size in sp; with the default
     * accelerate-decelerate timing, a 14 to 20 run is at 17 sp at 150 ms, halfway through.
     */
    private void showAnimator(RadioButton view, float startValue, float endValue) {
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(startValue, endValue);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float textSize = (float) animation.getAnimatedValue();
                view.setTextSize(textSize);
            }
        });
        scaleAnimator.setDuration(300);
        scaleAnimator.start();
    }

    /**
     * Hides every child fragment first, then either shows the one already registered under tag or
     * creates and adds it, so each tab is built once and keeps its state while hidden. Any tag
     * other than "ConversationFragment" creates a ZifuFragment.
     */
    private void switchFragment(String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                transaction.hide(fragment);
            }
        }
        Fragment mFragment = fragmentManager.findFragmentByTag(tag);
        if (mFragment == null) {
            if ("ConversationFragment".equals(tag)) {
                mFragment = ConversationFragment.newInstance(sysParamBean);
            } else {
                mFragment = new ZifuFragment();
            }
            transaction.add(frameLayout.getId(), mFragment, tag);
        } else {
            transaction.show(mFragment);
        }
        // Unlike commit, this does not throw if the fragment's state was already saved; the change
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void lazyFetchData() {
        // The guide dialog appears only to non-visitors and only while isFirst reports the key
        // unseen; saveFirst records the key before the dialog is shown.
        if (!UserLoginHelper.isVisitor() && SpTimeUtil.getInstance().isFirst("key_is_show_mlpp")) {
            SpTimeUtil.getInstance().saveFirst("key_is_show_mlpp");
            new MlppGuideDialog().showDialog(getChildFragmentManager(), "MlppGuideDialog");
        }
    }

    /**
     * Package-private so the binding class in this package can assign and clear them; they are
     * null outside the span from onCreateView to onDestroyView.
     */
    RadioButton tabRadioButton1;
    RadioButton tabRadioButton2;
    RadioGroup tabRadioGroup;
    FrameLayout frameLayout;
    Unbinder unbinder;
    View matching_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before showIconAnimation, which needs matching_view to be set.
        unbinder = ButterKnife.bind(this, view);
        showIconAnimation();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields; the Unbinder throws if unbind is called a second time.
        unbinder.unbind();
    }

    /**
     * Clearing first restarts the loop from 80% height; the null check covers calls made while no
     * view is bound.
     */
    private void showIconAnimation() {
        if (matching_view != null) {
            matching_view.clearAnimation();
            matching_view.startAnimation(getAnimation());
        }
    }

    private Animation getAnimation() {
        // Scales only vertically, from 0.8 to 1.0, pivoting at the bottom centre, so a 100 px tall
        // icon grows upward from 80 px to 100 px every 1500 ms, repeating indefinitely (-1).
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF
                , 1f);
        animation.setDuration(1500);
        animation.setFillAfter(false);
        animation.setRepeatCount(-1);

        animation.setInterpolator(new SpringScaleInterpolator(0.6f));
        return animation;
    }

    private void clearIconAnimation() {
        if (matching_view != null) {
            matching_view.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        showIconAnimation();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the endless loop while the fragment is paused; onResume starts it again.
        clearIconAnimation();
        super.onPause();
    }

    /**
     * Invoked by the bound click listener on matching_view; does nothing for logged-out users and
     * skips taps that ClickUtil.isFastClick flags.
     */
    public void onViewClicked() {
        boolean isLogin = UserLoginHelper.isLogin(getActivity());
        if (!isLogin) {
            return;
        }
        if (!ClickUtil.isFastClick()) {
            PaseJsonData.parseWebViewTag("in://charm_matching", getActivity());
        }
    }
}
