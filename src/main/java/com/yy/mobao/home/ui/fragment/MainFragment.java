/*
 * Builds the home screen. It has a tab bar and a ViewPager kept in step with one another, one
 * paged user list for each entry in TYPES, a horizontal row of online users' heads, the speed call
 * icons and a search pop-up. Each list page owns its own UsersAdapter, which asks UserService for
 * the next page when its last row is bound and appends the result. Tapping a list row opens that
 * user's profile. Tapping a head instead copies the whole online list into MoMoActivity's static
 * field before starting it. The fragment listens for NetWorkEvent on the EventBus from
 * onCreateView until onDestroyView, where it also releases the ButterKnife bindings.
 */
package com.yy.mobao.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.mobao.R;
import com.yy.mobao.app.event.NetWorkEvent;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.entity.MomoUserBean;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.home.ui.activity.MoMoActivity;
import com.yy.mobao.home.ui.activity.SearchScreenActivity;
import com.yy.mobao.home.ui.widget.ScaleTabLayout;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.rom.GlideLoadUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The home tab: the user lists (recommended, new, online) under a tab bar, each paged from the
 * server as it is scrolled to its end; a head row of the online users, opening them as cards to accost
 * (MoMoActivity); the speed voice and video icons (in://charm_matching); a search pop-up (a user id
 * opens that user's profile, an empty one the search screen); a bar while the network is down.
 */
public class MainFragment extends Fragment {
    /**
     * Server list names, one per pager page, in this order. The tab titles from R.array.main_tabs
     * are matched to them only by index.
     */
    static final String[] TYPES = {"recommend", "new", "online"};
    ScaleTabLayout mainTab;
    ImageView mSearchImage;
    ConstraintLayout mSearchLayout;
    TextView mSearchCancel;
    TextView editText;
    View startLL;
    TextView toSettingStartTv;
    TextView toSettingStartTvs;
    LinearLayout llNet;
    LinearLayout fol_ll;
    LinearLayout llSpeed;
    RecyclerView mHeadRecycler;
    HorizontalScrollView scrollView;
    ViewPager bottomViewPager;
    ImageView speedVideoView;
    ImageView speedVoiceView;
    LinearLayout statusLl;
    ImageView iv_on_video_speed;
    ImageView iv_on_voice_speed;
    private Unbinder unbinder;
    private final UserService userService = new UserService();
    /**
     * Online users for the head row. It is filled once, from page 1, and openMoMo copies it.
     */
    private final List<OtherUserInfoReqParam> online = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // The bind must come before any of the view fields below are used.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        mainTab.setTitleList(Arrays.asList(getResources().getStringArray(R.array.main_tabs)));
        mainTab.setDefaultSelectPosition(0);
        // Tab and pager drive each other: a tab tap moves the pager, and a swipe selects the tab.
        mainTab.addOnScaleTabSelectedListener((last, position) -> bottomViewPager.setCurrentItem(position));
        bottomViewPager.setAdapter(new ListsAdapter());
        bottomViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mainTab.selectPosition(position);
            }
        });
        mHeadRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        UsersAdapter heads = new UsersAdapter(online, R.layout.item_main_head);
        heads.onClick = user -> openMoMo();
        mHeadRecycler.setAdapter(heads);
        // The head row loads page 1 only. Its adapter has no type, so it never asks for more. The
        // null check matters because the reply can arrive after onDestroyView has unbound the
        // views and set the fields to null.
        userService.getUserList("online", 1, new ReqCallback<OtherUserInfoReqParam[]>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam[] users) {
                online.addAll(Arrays.asList(users));
                if (mHeadRecycler != null) {
                    mHeadRecycler.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errCode, String message) {
            }
        });
        mSearchImage.setOnClickListener(v -> mSearchLayout.setVisibility(View.VISIBLE));
        mSearchCancel.setOnClickListener(v -> mSearchLayout.setVisibility(View.GONE));
        // search always returns true, so every editor action on the box is consumed.
        editText.setOnEditorActionListener((v, actionId, event) -> search());
        speedVoiceView.setOnClickListener(v -> PaseJsonData.parseWebViewTag("in://charm_matching?type=4", getActivity()));
        speedVideoView.setOnClickListener(v -> PaseJsonData.parseWebViewTag("in://charm_matching?type=3", getActivity()));
        return view;
    }

    /** A user id opens that user's profile; no id opens the search screen's filters. */
    private boolean search() {
        // The pop-up is hidden before navigating. The trimmed text is passed on as a user id
        // without any check of its form.
        String id = editText.getText().toString().trim();
        mSearchLayout.setVisibility(View.GONE);
        if (id.isEmpty()) {
            startActivity(new Intent(getActivity(), SearchScreenActivity.class));
        } else {
            HomeIntentManager.navToOtherUserInfoActivity(getActivity(), id);
        }
        return true;
    }

    /** The online users as cards to accost (MoMoActivity reads them from its static list). */
    private void openMoMo() {
        Gson gson = new Gson();
        // Converts through JSON: Gson writes online out and reads it back as
        // MomoUserBean.DataBean, so only fields with matching names carry over. The result is a
        // new list of new objects, so later changes to online do not reach MoMoActivity.
        MoMoActivity.mUserlistInfos = new ArrayList<>(Arrays.asList(gson.fromJson(gson.toJson(online), MomoUserBean.DataBean[].class)));
        startActivity(new Intent(getActivity(), MoMoActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWork(NetWorkEvent event) {
        // The view is null once it has been unbound.
        if (llNet != null) {
            llNet.setVisibility(event.isOpenNet() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView. A recreated view registers again.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /** One page per user list. */
    private class ListsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return TYPES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page builds a new list and adapter and starts loading page 1. A page that the pager
         * destroys and recreates starts again from an empty list.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView list = new RecyclerView(container.getContext());
            list.setLayoutManager(new LinearLayoutManager(container.getContext()));
            List<OtherUserInfoReqParam> users = new ArrayList<>();
            UsersAdapter adapter = new UsersAdapter(users, R.layout.item_main_user);
            adapter.type = TYPES[position];
            list.setAdapter(adapter);
            list.setTag(TYPES[position]);
            container.addView(list);
            adapter.loadMore();
            return list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Users as rows (or heads): head, nickname and age; a tap opens the profile. A list loads its next page at its end. */
    private class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The list this adapter shows and pages into. For the head row it is the fragment's online
         * list.
         */
        private final List<OtherUserInfoReqParam> users;
        private final int layout;
        /**
         * Server list name. A null type means this adapter never loads more pages.
         */
        String type;
        /** A tap on a user; by default their profile. */
        Consumer<OtherUserInfoReqParam> onClick = user -> HomeIntentManager.navToOtherUserInfoActivity(getActivity(), user.userid);
        /**
         * The last page loaded. It is 0 before the first reply, so the first request asks for page
         * 1.
         */
        private int page;
        /**
         * Blocks a second request while one is still running. Binding the last row again would
         * otherwise send duplicates.
         */
        private boolean loading;
        /**
         * Turns false once a page comes back empty. From then on this list stops paging.
         */
        private boolean more = true;

        UsersAdapter(List<OtherUserInfoReqParam> users, int layout) {
            this.users = users;
            this.layout = layout;
        }

        void loadMore() {
            if (loading || !more) {
                return;
            }
            loading = true;
            userService.getUserList(type, page + 1, new ReqCallback<OtherUserInfoReqParam[]>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam[] data) {
                    loading = false;
                    // For example, after pages 1 and 2, page is 2 and the next request asks for 3.
                    // An empty page 3 still moves page to 3 and sets more to false.
                    page++;
                    more = data.length > 0;
                    users.addAll(Arrays.asList(data));
                    notifyDataSetChanged();
                }

                @Override
                public void onFail(int errCode, String message) {
                    // On failure, page and more stay the same, so the next time the last row is
                    // bound the same page is requested again.
                    loading = false;
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OtherUserInfoReqParam user = users.get(position);
            GlideLoadUtil.getInstance().glideLoadHead(holder.itemView.getContext(), user.headpho, holder.itemView.findViewById(R.id.iv_head));
            ((TextView) holder.itemView.findViewById(R.id.tv_nickname)).setText(user.nickname);
            TextView age = holder.itemView.findViewById(R.id.tv_age);
            // The age is set only when the item layout contains the age view.
            if (age != null) {
                age.setText(user.age);
            }
            holder.itemView.setOnClickListener(v -> onClick.accept(user));
            // Binding the last row starts loading the next page. The head row has no type, so it
            // is skipped here.
            if (type != null && position == users.size() - 1) {
                loadMore();
            }
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
