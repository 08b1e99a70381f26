/*
 * Shows paged user search results for filter values passed in by the launching screen. initView
 * reads the filters, sets up a RecyclerView with an adapter and a scroll listener, then requests
 * page 1. Each later page is requested when the listener fires: it bumps page and calls loadData
 * again. The response callback appends rows, re-arms or stops load-more, and toggles the
 * empty-state view, while follow-status changes arrive over EventBus for as long as the activity
 * is registered.
 */
package com.yy.mobao.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.adapter.SearchResultAdapter;
import com.yy.mobao.home.entity.SearchResultBean;
import com.yy.mobao.home.event.RefreshUserFollowEvent;
import com.yy.mobao.home.ui.widget.RecyclerListener;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchResultActivity extends MichatBaseActivity {

    /**
     * Injected by SearchResultActivity_ViewBinding; the rows it shows are held by the adapter.
     */
    RecyclerView recyclerView;

    /**
     * Empty-state view, shown only when the adapter has no items after a successful response.
     */
    View noneDataView;

    /**
     * Page number sent to the server; starts at 1, goes up by one per load-more and back down by
     * one on a failed request.
     */
    private int page = 1;
    /**
     * Search filters from the launching Intent; each is replaced by an empty string when absent,
     * so the request never receives null for them.
     */
    private String userid, age, address, canxxoo, married;
    private SearchResultAdapter adapter;
    private RecyclerListener recyclerListener;

    /**
     * Bound to the back button by the binding class; any click closes the screen whatever view is
     * passed.
     */
    public void OnClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check skips the redraw if initView has not yet built the adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void refreshUserFollow(RefreshUserFollowEvent event) {
        if (event != null) {
            // Only non-null events reach the adapter, which applies the follow change to its own
            // rows.
            adapter.refreshFollow(event);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        age = intent.getStringExtra("age");
        address = intent.getStringExtra("address");
        canxxoo = intent.getStringExtra("canxxoo");
        married = intent.getStringExtra("married");
        if(userid==null){
            userid = "";
        }
        if(age==null){
            age = "";
        }
        if(address==null){
            address = "";
        }
        if(canxxoo==null){
            canxxoo = "";
        }
        if(married==null){
            married = "";
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(adapter);
        // Runs when the scroll listener asks for more: puts the adapter into load-more mode,
        // advances to the next page and requests it.
        recyclerListener = new RecyclerListener(() -> {
            adapter.setLoadMore(true);
            page++;
            loadData();
        });
        recyclerView.addOnScrollListener(recyclerListener);
        // Load-more stays off until the first response, so scrolling cannot request page 2 while
        // page 1 is still loading.
        recyclerListener.setLoadEnable(false);
        noneDataView.setVisibility(View.GONE);
        // The spinner is dismissed in both the success and the failure callback.
        showLoading("正在搜索...");
        loadData();
    }


    private void loadData() {
        // Page and filters go out as strings, with married passed before canxxoo; both callbacks
        // first return if the activity is finishing, so no view is touched while the screen is
        // closing.
        UserService.getInstance().getSearchUserResult(page + "",userid,age,address,married,canxxoo, new ReqCallback<SearchResultBean>() {
            @Override
            public void onSuccess(SearchResultBean searchResultBean) {
                if (isFinishing()) {
                    return;
                }
                // Called in both callbacks before load-more is enabled again, marking this request
                // as done for the scroll listener.
                recyclerListener.setFinish();
                recyclerListener.setLoadEnable(true);
                adapter.setLoadMore(false);
                dismissLoading();
                List<SearchResultBean.DataBean> list = searchResultBean.getData();
                // Each page is handed to addList; a null or empty page then turns load-more off,
                // treating it as the last page.
                adapter.addList(list);
                if (list == null || list.size() == 0) {
                    recyclerListener.setLoadEnable(false);
                }
                // The empty view follows the whole adapter count, not this page: an empty page 3
                // after two full pages keeps the list visible.
                if (adapter.getItemCount() == 0) {
                    noneDataView.setVisibility(View.VISIBLE);
                } else {
                    noneDataView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int error, String errorString) {
                if (isFinishing()) {
                    return;
                }
                recyclerListener.setFinish();
                // After a failure load-more is left on and the page counter is rolled back, so
                // the next scroll asks for the failed page again.
                page--;
                recyclerListener.setLoadEnable(true);
                adapter.setLoadMore(false);
                dismissLoading();
                // The server's error text is shown as a centred toast.
                ToastUtil.showShortToastCenter(errorString);
            }

        });
    }

}
