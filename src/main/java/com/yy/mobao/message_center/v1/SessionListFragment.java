/*
 * Hosts two child fragments under a two-tab radio group and switches between them by hiding every
 * child, then showing the one for the checked tab or adding it on first use. The SysParamBean
 * given to getInstance travels through the arguments bundle into initView and then into the first
 * tab's child. The view fields it uses are filled by ButterKnife in onCreateView and cleared in
 * onDestroyView. A looping scale animation on matching_view runs while the fragment is resumed and
 * is cleared on pause, and tapping that view opens a link after a login and fast-click check.
 * lazyFetchData shows a guide dialog once for users who are not visitors.
 */
package com.yy.mobao.message_center.v1;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.yy.mobao.message_center.v1.left.ConversationFragment;
import com.yy.mobao.message_center.v1.right.ZifuFragment;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.model.SysParamBean;
import com.yy.mobao.speed_call.entity.SpringScaleInterpolator;
import com.yy.mobao.utils.ClickUtil;
import com.yy.mobao.utils.SpTimeUtil;

import java.util.List;

//会话fragment
public class SessionListFragment extends MichatBaseFragment {
    /**
     * Bundle key under which getInstance stores the SysParamBean and initView reads it back.
     */
    public static final String SYS_PARAMS = "sysParams";
    /**
     * Only a newly created ConversationFragment receives this bean; a child found again by its tag
     * keeps the one it was made with.
     */
    private SysParamBean sysParamBean;

    /**
     * These six view fields are set by SessionListFragment_ViewBinding when onCreateView binds,
     * and are set back to null by unbind in onDestroyView.
     */
    RadioButton tabRadioButton1;
    RadioButton tabRadioButton2;
    RadioGroup tabRadioGroup;
    FrameLayout frameLayout;
    View matching_view;
    Unbinder unbinder;

    /**
     * Create the fragment through this method, because initView calls getArguments() without a
     * null check.
     */
    public static SessionListFragment getInstance(SysParamBean sysParams) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SYS_PARAMS, sysParams);
        SessionListFragment fragment = new SessionListFragment();
        fragment.setArguments(bundle);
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
        // Every later check change goes through initRadio, and the direct call below sets up the
        // first tab on start whatever the group's checked state is.
        tabRadioGroup.setOnCheckedChangeListener((group, checkedId) -> initRadio(checkedId));
        initRadio(tabRadioButton1.getId());
    }

    /**
     * 初始化Radio
     *
     * @param checkedId id
     */
    private void initRadio(int checkedId) {
        // Each branch animates the chosen tab's text from 14 to 20 sp and the other tab's from 20
        // to 14 over 300 ms, bolds and darkens the chosen tab, then shows its child fragment.
        if (checkedId == tabRadioButton1.getId()) {
            showAnimator(tabRadioButton1, 14, 20);

            showAnimator(tabRadioButton2, 20, 14);
            tabRadioButton2.setTextSize(14);

            tabRadioButton1.getPaint().setFakeBoldText(true);
            tabRadioButton2.getPaint().setFakeBoldText(false);

            tabRadioButton1.setTextColor(0xff000000);
            tabRadioButton2.setTextColor(0xff343434);

            // The tag must match the literal that switchFragment compares against, or a
            // ZifuFragment would be created instead.
            switchFragment("ConversationFragment");
        } else if (checkedId == tabRadioButton2.getId()) {
            // A visitor who is not logged in is sent back to the first tab; the radio group's
            // checked state is reset too, and the check change sets up the first tab.
            if (!UserLoginHelper.isLogin(getActivity())) {
                tabRadioGroup.check(tabRadioButton1.getId());
                return;
            }

            showAnimator(tabRadioButton2, 14, 20);

            showAnimator(tabRadioButton1, 20, 14);
            tabRadioButton1.setTextSize(14);
            tabRadioButton1.setTextColor(0xff343434);


            tabRadioButton2.getPaint().setFakeBoldText(true);
            tabRadioButton1.getPaint().setFakeBoldText(false);

            tabRadioButton2.setTextColor(0xff000000);

            switchFragment("ZifuFragment");
        }
    }

    /**
     * 播放动画
     *
     * @param radioButton RadioButton
     * @param startSize   原大小
     * @param endSize     结束大小
     */
    private void showAnimator(RadioButton radioButton, float startSize, float endSize) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startSize, endSize);
        // setTextSize(float) takes scaled pixels, so each frame sets a size between startSize and
        // endSize in sp.
        valueAnimator.addUpdateListener(animation -> {
            float newSize = (float) animation.getAnimatedValue();
            radioButton.setTextSize(newSize);
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * 切换fragment
     *
     * @param tag 标记
     */
    private void switchFragment(String tag) {
        // Using the child manager keeps both tabs tied to this fragment's lifecycle.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        //隐藏所有fragment
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment1 : fragments) {
                ft.hide(fragment1);
            }
        }
        // Looking the child up by tag reuses the existing one, so its state survives switching.
        // For example, the first tap on tab 2 adds a ZifuFragment, and a later tap only shows it
        // again.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            if ("ConversationFragment".equals(tag)) {
                fragment = ConversationFragment.newInstance(sysParamBean);
            } else {
                fragment = new ZifuFragment();
            }
            ft.add(frameLayout.getId(), fragment, tag);
        } else {
            ft.show(fragment);
        }
        // Allowing state loss lets the switch go through even after the state has been saved, but
        // the change may then be missing after a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void lazyFetchData() {
        // The isFirst and saveFirst pair under one key limits the dialog to a single showing, and
        // visitors skip it without using up the flag.
        if (!UserLoginHelper.isVisitor() && SpTimeUtil.getInstance().isFirst("key_is_show_mlpp")) {
            SpTimeUtil.getInstance().saveFirst("key_is_show_mlpp");
            new MlppGuideDialog().showDialog(getChildFragmentManager(), "MlppGuideDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear the bound fields again.
        unbinder = ButterKnife.bind(this, view);
        // The animation starts here and again in onResume; the clearAnimation call in
        // showIconAnimation keeps the two starts from overlapping.
        showIconAnimation();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view field and throws if it is called a second time.
        unbinder.unbind();
    }

    /**
     * 展示动画
     */
    private void showIconAnimation() {
        // The null check covers the time after unbind, when matching_view has been cleared.
        if (matching_view != null) {
            matching_view.clearAnimation();
            matching_view.startAnimation(getAnimation());
        }
    }

    /**
     * 获取动画
     *
     * @return 动画
     */
    private Animation getAnimation() {
        // 以自身水平中点、底边为缩放中心，纵向从0.8倍放大到原大小
        ScaleAnimation sAnimation = new ScaleAnimation(1.0f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        sAnimation.setDuration(1500);// 设置动画播放时间
        sAnimation.setFillAfter(false);// false，动画结束后不保留最后一帧
        // The animation repeats without end, so only clearAnimation in onPause stops it.
        sAnimation.setRepeatCount(Animation.INFINITE);
        sAnimation.setInterpolator(new SpringScaleInterpolator(0.6f));
        return sAnimation;
    }


    /**
     * 清除动画
     */
    private void clearIconAnimation() {
        // Called from onPause to stop the looping animation while the fragment is not resumed.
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
        clearIconAnimation();
        super.onPause();
    }

    public void onViewClicked() {
        if (!UserLoginHelper.isLogin(getActivity())) {
            return;
        }
        FragmentActivity activity = getActivity();
        // ClickUtil drops taps that come too quickly, and this comes on top of the debouncing
        // listener the binding installs.
        if (!ClickUtil.isFastClick()) {
            PaseJsonData.parseWebViewTag("in://charm_matching", activity);
        }
    }
}
