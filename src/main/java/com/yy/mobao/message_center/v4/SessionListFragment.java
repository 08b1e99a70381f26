/*
 * Builds the message-center screen: a row of shortcut buttons filled from cached system
 * parameters, a four-tab bar whose selection swaps child fragments inside one frame, and an
 * animated SVGA hot-activity icon with a red new-message dot. initView registers with EventBus,
 * fills the menu, sets up the tabs, shows the first tab and starts decoding the icon. onResume
 * reloads the parameters if they are still missing and refreshes the red dot. switchFragment is
 * the only place that changes which child fragment is visible. Views are bound in onCreateView and
 * unbound, along with the EventBus unregistration, in onDestroyView.
 */
package com.yy.mobao.message_center.v4;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.widget.CircleImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.base.CustomClickListener;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.MichatBaseFragment;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.fate_call.FateUnreadEvent;
import com.yy.mobao.home.event.RefreshFriendEvent;
import com.yy.mobao.home.ui.widget.ScaleTabLayout;
import com.yy.mobao.message_center.v1.right.ZifuFragment;
import com.yy.mobao.message_center.v4.adapter.TopMenuAdapter;
import com.yy.mobao.message_center.v4.left.ConversationFragment;
import com.yy.mobao.message_center.v4.right.CallRecordsFragment;
import com.yy.mobao.message_center.v4.right.MyAccessFragmentV4;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.model.SysParamBean;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.StringUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionListFragment extends MichatBaseFragment {

    /**
     * Tags under which switchFragment stores and finds child fragments: 1 is the conversation
     * list, 2 ZifuFragment, 3 MyAccessFragmentV4, 4 CallRecordsFragment.
     */
    private static final String TAG_FRAGMENT1 = "fragment1";
    private static final String TAG_FRAGMENT2 = "fragment2";
    private static final String TAG_FRAGMENT3 = "fragment3";
    private static final String TAG_FRAGMENT4 = "fragment4";

    /**
     * These fields are filled by the generated SessionListFragment_ViewBinding and set back to
     * null by unbinder.unbind().
     */
    @BindView(R.id.frame_layout) FrameLayout frameLayout;
    @BindView(R.id.top_menu_recycler_view) RecyclerView topMenuRecyclerView;
    @BindView(R.id.otheruerifo_tab) ScaleTabLayout scaleTabLayout;
    @BindView(R.id.svga_img) SVGAImageView ivHotEvent;//热门活动构建
    @BindView(R.id.civ_red) CircleImageView civRed;//热门活动新消息标志

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private TopMenuAdapter topMenuAdapter;
    /**
     * Parsed from the JSON cached in the michat_systemsetting preferences. It stays null when
     * nothing is cached; the menu then stays empty and ConversationFragment receives null.
     */
    private SysParamBean sysParamBean;

    /**
     * Takes no arguments, so the fragment reads all its data from preferences and UserLoginHelper.
     */
    public static SessionListFragment getInstance() {
        return new SessionListFragment();
    }
    @Override
    protected void initData() {

    }
    /**
     * Re-reads the cached parameters only while sysParamBean is still null, and fills the menu
     * only while it has no items, so a resume never replaces a list that is already shown. The red
     * dot follows UserLoginHelper.hasHotActivityMsg on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        //读取缓存的系统参数
        if (sysParamBean == null) {
            SPUtil util = new SPUtil("michat_systemsetting");
            String jsonData = util.getString(HttpApi.Setting.GET_SYS_PARAM, "");
            if(!StringUtil.isEmpty(jsonData)) {
                sysParamBean = SysParamBean.paseSysPamData(jsonData);
            }
        }
        try {
            // Normally false, because initView has already created the adapter. If reached, it
            // builds a 4-column grid instead of the horizontal list used in initView, with the
            // same click handling.
            if (topMenuAdapter == null){
                TopMenuAdapter adapter = topMenuAdapter = new TopMenuAdapter();
                topMenuRecyclerView.setAdapter(adapter);
                GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(),4);
                topMenuRecyclerView.setLayoutManager(mGridLayoutManager);
                topMenuRecyclerView.setNestedScrollingEnabled(false);
                topMenuAdapter.setListener((item, position) -> {
                    //跳转
                    if(UserLoginHelper.isLogin(getActivity())){
                        try {
                            String url = item.getUrl();
                            if (url != null){
                                PaseJsonData.parseWebViewTag(url,getActivity());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            if (topMenuAdapter.getItemCount() == 0 && sysParamBean !=null){
                topMenuAdapter.setList(sysParamBean.msg_list_top_tab);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            //红点显示问题
            if(UserLoginHelper.hasHotActivityMsg()){
                civRed.setVisibility(View.VISIBLE);
                ivHotEvent.setLoops(0);//loops》0 表示循环次数 小于等于0表示永远循环
                if (!ivHotEvent.isAnimating()) {
                    ivHotEvent.startAnimation();
                }
            }else{
                // Only the dot is hidden; an animation that is already running is left as it is.
                civRed.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Registers with EventBus first, which onDestroyView undoes. It then loads the cached
     * parameters, builds the shortcut row, sets up the tabs, shows the conversation tab, and loads
     * the hot-activity icon.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        if (sysParamBean == null) {
            SPUtil util = new SPUtil("michat_systemsetting");
            String jsonData = util.getString(HttpApi.Setting.GET_SYS_PARAM, "");
            if(!StringUtil.isEmpty(jsonData)) {
                sysParamBean = SysParamBean.paseSysPamData(jsonData);
            }
        }
        // The adapter is stored in the field as well, so onResume skips its rebuild and the
        // FateUnreadEvent handler can refresh it.
        TopMenuAdapter adapter = topMenuAdapter = new TopMenuAdapter();
        topMenuRecyclerView.setAdapter(adapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topMenuRecyclerView.setLayoutManager(mLinearLayoutManager);
        topMenuRecyclerView.setNestedScrollingEnabled(false);

        //菜单项间距
        topMenuRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 20dp above and 10dp below. The first item is inset 17dp. Each
                // later item gets a third of the screen width left over after 342dp. For example,
                // on a 1080px screen at density 3, 342dp is 1026px, so each gap is (1080 - 1026) /
                // 3 = 18px.
                outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(),20);
                outRect.bottom = DimenUtil.dp2px(MiChatApplication.getContext(),10);
                try {
                    if (parent.getChildAdapterPosition(view) != 0){
                        outRect.left = (DimenUtil.getScreenWidth(MiChatApplication.getContext()) - DimenUtil.dp2px(MiChatApplication.getContext(),342))/3;
                    }else{
                        outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(),17);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        //点击事件
        adapter.setListener((item, position) -> {
            //跳转
            if(UserLoginHelper.isLogin(getActivity())){
                // Clicks act only for logged-in users. A null URL is ignored, and any exception
                // from parseWebViewTag is printed rather than thrown.
                try {
                    String url = item.getUrl();
                    if (url != null){
                        PaseJsonData.parseWebViewTag(url,getActivity());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Without cached parameters the row stays empty here; onResume fills it later if the cache
        // has appeared.
        if (sysParamBean != null){
            adapter.setList(sysParamBean.msg_list_top_tab);
        }

        // Title order must match the position switch below: 0 messages, 1 friends, 2 visitors, 3
        // call records.
        List<String> tabList= new ArrayList<>();
        tabList.add("消息");
        tabList.add("蜜友");
        tabList.add("访客");
        tabList.add("通话记录");
        scaleTabLayout.setTitleList(tabList);
        scaleTabLayout.setDefaultSelectPosition(0);
        // Positions outside 0–3 fall through the switch and change nothing.
        scaleTabLayout.addOnScaleTabSelectedListener((lastPosition, position) -> {
            switch (position){
                case 0:
                    switchFragment(TAG_FRAGMENT1);
                    break;
                case 1:
                    switchFragment(TAG_FRAGMENT2);
                    break;
                case 2:
                    switchFragment(TAG_FRAGMENT3);
                    break;
                case 3:
                    switchFragment(TAG_FRAGMENT4);
                    break;
            }
        });
        //默认选中第一个
        switchFragment(TAG_FRAGMENT1);
        //获取热门活动信息，
        try {
            // When decodeFromURL returns null, the shared parser is initialized with the
            // application context and the same decode is tried again. On completion the icon loops
            // forever if a hot-activity message is pending, and otherwise plays once. onError does
            // nothing, so a failed load leaves the view without a drawable.
            if(SVGAParser.Companion.shareParser().decodeFromURL(new URL(UserLoginHelper.getHotActivityIcon()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    try {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        ivHotEvent.setImageDrawable(drawable);
                        //显示动画
                        if(UserLoginHelper.hasHotActivityMsg()){
                            ivHotEvent.setLoops(0);//loops》0 表示循环次数 小于等于0表示永远循环
                        }else{
                            ivHotEvent.setLoops(1);//loops》0 表示循环次数 小于等于0表示永远循环
                        }
                        ivHotEvent.startAnimation();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {

                }
            }) == null){
                SVGAParser.Companion.shareParser().init(MiChatApplication.getContext());//初始化这个方法
                // Same completion handling as the first attempt above.
                SVGAParser.Companion.shareParser().decodeFromURL(new URL(UserLoginHelper.getHotActivityIcon()),new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        try {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            ivHotEvent.setImageDrawable(drawable);
                            //显示动画
                            if(UserLoginHelper.hasHotActivityMsg()){
                                ivHotEvent.setLoops(0);//loops》0 表示循环次数 小于等于0表示永远循环
                            }else{
                                ivHotEvent.setLoops(1);//loops》0 表示循环次数 小于等于0表示永远循环
                            }
                            ivHotEvent.startAnimation();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }

        }catch (Exception e){
            // Also catches MalformedURLException when the hot-activity icon string is not a valid
            // URL.
            e.printStackTrace();
        }
        //点击回传热门活动点击事件
        ivHotEvent.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Opening the events page clears the pending-message flag, so later decodes and
                // resumes treat the icon as read. The icon then plays a single loop.
                Intent intent = new Intent(getActivity(),HotEventsActivity.class);
                startActivity(intent);
                //使没有新消息  加载单次
                UserLoginHelper.setHotActivityMsg(false);
                ivHotEvent.setLoops(1);//loops》0 表示循环次数 小于等于0表示永远循环
                ivHotEvent.startAnimation();
            }
        });
    }
    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_new_session_list_v4;
    }
    /**
     * Builds a single transaction. It hides every fragment in the child manager, then either shows
     * the one found by tag or creates it and adds it to frameLayout. commitAllowingStateLoss lets
     * a call made after state saving go through instead of throwing, at the cost of the change
     * possibly being lost on restore.
     */
    private void switchFragment(String tag) {
        FragmentManager supportFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        List<Fragment> fragments = supportFragmentManager.getFragments();
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = supportFragmentManager.findFragmentByTag(tag);
        // First visit to a tab. The conversation fragment receives sysParamBean as it is now,
        // which may be null. An unknown tag leaves showFragment null, so the transaction only
        // hides fragments.
        if (fragment == null) {
            Fragment showFragment = null;
            if (TAG_FRAGMENT1.equals(tag)) {
                showFragment = ConversationFragment.newInstance(sysParamBean);
            } else if (TAG_FRAGMENT2.equals(tag)) {
                showFragment = new ZifuFragment();
            } else if (TAG_FRAGMENT3.equals(tag)) {
                showFragment = new MyAccessFragmentV4();
            }else if(TAG_FRAGMENT4.equals(tag)){
                showFragment = new CallRecordsFragment();
            }

            if (showFragment != null) {
                transaction.add(frameLayout.getId(), showFragment, tag);
            }
        } else {
            // For the call-records tag, the existing fragment is removed and a new
            // CallRecordsFragment is added under the same tag in the same transaction. As a
            // result, each revisit of that tab gets a fresh instance.
            if(TAG_FRAGMENT4.equals(tag)){
                Fragment newFragment = new CallRecordsFragment();
                transaction.remove(fragment);
                transaction.add(frameLayout.getId(),newFragment,tag);
            }
            transaction.show(fragment);
        }

        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds the annotated fields against the view the base class returns and keeps the Unbinder
     * for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * After this the bound views are null and no further events are delivered. The event handlers
     * therefore rely on the registration made in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without a threadMode this runs on the posting thread. It returns early for a null event or
     * when the fragment is not attached; otherwise it redraws every shortcut item.
     */
    @Subscribe
    public void OnEvent(FateUnreadEvent event) {
        if (event == null) {
            return;
        }
        if (!LifeCycleUtil.isAttach(this)) {
            return;
        }

        if (topMenuAdapter != null){
            try {
                topMenuAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Runs on the main thread. It selects the first tab and shows the conversation list. It
     * restarts the icon animation, stopping it first if it is running, with whatever loop count
     * was last set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(RefreshFriendEvent event) {
            try {
                scaleTabLayout.selectPosition(0);
                switchFragment(TAG_FRAGMENT1);
                if(ivHotEvent.isAnimating()) {
                    ivHotEvent.stopAnimation();
                }
                ivHotEvent.startAnimation();
            }catch (Exception e){
                e.printStackTrace();
            }
    }
}
