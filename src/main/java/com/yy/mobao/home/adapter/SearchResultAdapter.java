/*
 * Holds the accumulated pages of results in list, plus at most one footer row. Positions below
 * list.size() are users, and the one position after them is the footer; item count, view type and
 * binding all follow that split. addList appends a page, setLoadMore toggles the footer, and
 * refreshFollow rewrites is_follow on rows that match a follow event.
 */
package com.yy.mobao.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.entity.SearchResultBean;
import com.yy.mobao.home.event.RefreshUserFollowEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The users found by a search, one row each (head picture, nickname, sex and age, area, followed),
 * with a "loading" row at the end while the next page is fetched. A tap on a row opens that user's
 * profile.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_USER = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private final Context context;
    private final List<SearchResultBean.DataBean> list = new ArrayList<>();
    /**
     * When true, getItemCount adds one footer row after the users.
     */
    private boolean loadMore;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /** Appends a page of users; null adds nothing. */
    public void addList(List<SearchResultBean.DataBean> page) {
        if (page != null) {
            // Pages are appended as they come, with no check for users already present.
            list.addAll(page);
        }
        notifyDataSetChanged();
    }

    /** Shows or hides the "loading" row at the end. */
    public void setLoadMore(boolean loadMore) {
        // Skips the refresh when the state is unchanged.
        if (this.loadMore != loadMore) {
            this.loadMore = loadMore;
            notifyDataSetChanged();
        }
    }

    /** Shows the new follow state of the user the event names. */
    public void refreshFollow(RefreshUserFollowEvent event) {
        // Updates every row with that userid, not only the first, and skips rows whose userid is
        // null.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).userid != null && list.get(i).userid.equals(event.userid)) {
                list.get(i).is_follow = event.isFollow;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 20 users with loadMore give 21 rows, the last being the footer.
        return list.size() + (loadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past list.size() is the footer; only one can exist, since
        // getItemCount adds at most one.
        return position < list.size() ? TYPE_USER : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_LOAD_MORE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_search_load_more, parent, false)) {
            };
        }
        return new UserHolder(inflater.inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer layout is static and needs no binding.
        if (!(holder instanceof UserHolder)) {
            return;
        }
        SearchResultBean.DataBean bean = list.get(position);
        UserHolder h = (UserHolder) holder;
        GlideInstance.with(context).load(bean.headpho).placeholder(R.drawable.head_default)
                .error(R.drawable.head_default).into(h.ivHead);
        h.tvNickname.setText(bean.nickname);
        // The age on a blue (man) or pink (woman) tag; without an age the tag shows the sex alone.
        boolean woman = "2".equals(bean.sex);
        // For example, sex "2" and age "25" show "♀ 25岁" on the woman background, while sex "1"
        // with a null age shows "♂ " alone.
        String age = bean.age == null ? "" : bean.age;
        h.tvAge.setText((woman ? "♀ " : "♂ ") + (age.isEmpty() ? "" : age + "岁"));
        h.tvAge.setBackgroundResource(woman ? R.drawable.search_sex_woman_bg : R.drawable.search_sex_man_bg);
        h.tvArea.setText(bean.area == null || bean.area.isEmpty() ? "未知地区" : bean.area);
        // Shown only for "Y", so a refreshFollow change appears through notifyItemChanged.
        h.tvFollow.setVisibility("Y".equals(bean.is_follow) ? View.VISIBLE : View.GONE);
        // bean is captured at bind time, so a tap opens the user bound at that moment; the
        // listener is replaced whenever the holder is reused.
        h.itemView.setOnClickListener(v -> HomeIntentManager.navToOtherUserInfoActivity((Activity) context, bean.userid));
    }

    /**
     * Looks up the row's views once per holder, so binds skip findViewById.
     */
    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView ivHead;
        final TextView tvNickname;
        final TextView tvAge;
        final TextView tvArea;
        final TextView tvFollow;

        UserHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvAge = itemView.findViewById(R.id.tv_age);
            tvArea = itemView.findViewById(R.id.tv_area);
            tvFollow = itemView.findViewById(R.id.tv_follow);
        }
    }
}
