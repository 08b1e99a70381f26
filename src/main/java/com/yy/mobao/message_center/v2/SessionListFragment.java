/*
 * A two-tab message screen: a radio group switches between a conversation child fragment and a
 * second child fragment, animating the tab labels as it does so, and a four-column grid of
 * animated menu items sits above them. The parameter bean travels from getInstance through the
 * fragment arguments and is read in initView, then handed to the conversation fragment the first
 * time that fragment is created. The view fields are filled by the binding made in onCreateView
 * and cleared in onDestroyView, so view work is only valid between those two calls. Switching tabs
 * hides every child fragment and then shows or creates the chosen one, so each child is built once
 * and kept.
 */
package com.yy.mobao.message_center.v2;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.message_center.v1.right.ZifuFragment;
import com.yy.mobao.message_center.v2.left.ConversationFragment;
import com.yy.mobao.message_center.v2.left.TopMenuAdapter;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.model.SysParamBean;
import com.yy.mobao.utils.ClickUtil;
import com.yy.mobao.utils.SpTimeUtil;

import java.util.List;

public class SessionListFragment extends MichatBaseFragment {
    public static final String SYS_PARAMS = "sysParams";
    RadioButton tabRadioButton1;
    RadioButton tabRadioButton2;
    RadioGroup tabRadioGroup;
    FrameLayout frameLayout;
    RecyclerView topMenuRecyclerView;

    Unbinder unbinder;
    private SysParamBean sysParamBean;

    /**
     * The bean goes into the arguments Bundle rather than a field, so the framework restores it
     * when it recreates the fragment and initView can read it back.
     */
    public static SessionListFragment getInstance(SysParamBean bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SYS_PARAMS, bean);
        SessionListFragment fragment = new SessionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sysParamBean = bundle.getParcelable(SYS_PARAMS);
        }
        // The listener is registered before the first tab is styled by hand, so every later check
        // change, including the re-check done for logged-out users, goes through initRadio.
        tabRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            initRadio(checkedId);
        });
        initRadio(tabRadioButton1.getId());
        TopMenuAdapter adapter = new TopMenuAdapter();
        topMenuRecyclerView.setAdapter(adapter);
        // With no list set, the adapter reports four items, so this grid shows exactly one row.
        topMenuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
    }

    /**
     * The chosen tab grows from 14 to 20 sp and becomes bold black, while the other shrinks from
     * 20 to 14 sp and turns grey. Ids that match neither button are ignored.
     */
    private void initRadio(int checkedId) {
        if (checkedId == tabRadioButton1.getId()) {
            showAnimator(tabRadioButton1, 14f, 20f);
            showAnimator(tabRadioButton2, 20f, 14f);
            tabRadioButton2.setTextSize(14);
            tabRadioButton1.getPaint().setFakeBoldText(true);//加粗
            tabRadioButton2.getPaint().setFakeBoldText(false);//正常字体
            tabRadioButton1.setTextColor(Color.BLACK);
            tabRadioButton2.setTextColor(Color.parseColor("#343434"));
            switchFragment("ConversationFragment");
        } else if (checkedId == tabRadioButton2.getId()) {
            // The second tab's content is only created for a logged-in user.
            if (!UserLoginHelper.isLogin(getActivity())){
                // Checks button 1 again, and the check change restyles and shows the first tab.
                tabRadioGroup.check(tabRadioButton1.getId());
                return;
            }
            showAnimator(tabRadioButton2, 14f, 20f);
            showAnimator(tabRadioButton1, 20f, 14f);
            tabRadioButton1.setTextSize(14);
            tabRadioButton1.setTextColor(Color.parseColor("#343434"));
            tabRadioButton2.getPaint().setFakeBoldText(true);//加粗
            tabRadioButton1.getPaint().setFakeBoldText(false);//正常字体
            tabRadioButton2.setTextColor(Color.BLACK);
            switchFragment("ZifuFragment");
        }
    }


    /**
     * setTextSize(float) takes sp, so the label size moves from start to end sp on each animation
     * frame over 300 ms.
     */
    private void showAnimator(RadioButton radioButton, float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            radioButton.setTextSize(value);
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();

    }

    /**
     * Any tag other than "ConversationFragment" creates a ZifuFragment. The new child is added
     * under its tag, so later calls find it with findFragmentByTag and only show it.
     */
    private void switchFragment(String tag) {

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                transaction.hide(fragment);
            }
        }

        Fragment temp = fragmentManager.findFragmentByTag(tag);
        if (temp == null) {
            if ("ConversationFragment".equals(tag)) {
                temp = ConversationFragment.newInstance(sysParamBean);
            } else {

                temp = new ZifuFragment();
            }

            transaction.add(frameLayout.getId(), temp, tag);
        } else {
            transaction.show(temp);
        }
        // commitAllowingStateLoss lets the switch go through even after state is saved, at the
        // cost of the switch being lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void lazyFetchData() {


        // For non-visitors, the first call consumes the "key_is_show_mlpp" first-time flag by
        // saving it, so later calls find it already set.
        if (!UserLoginHelper.isVisitor()) {
            if (SpTimeUtil.getInstance().isFirst("key_is_show_mlpp")) {
                SpTimeUtil.getInstance().saveFirst("key_is_show_mlpp");

            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come after the base class inflates the view. The Unbinder is kept so
        // onDestroyView can release the same views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null until the next onCreateView binds them again.
        unbinder.unbind();
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_new_session_list_v2;
    }

    /**
     * A logged-out user is stopped here, and a rapid repeat click is ignored, so the route opens
     * at most once per click burst.
     */
    public void onViewClicked() {
        if (!UserLoginHelper.isLogin(getActivity())) return;
        if (!ClickUtil.isFastClick()) {
            PaseJsonData.parseWebViewTag("in://charm_matching", getActivity());
        }

    }


}
