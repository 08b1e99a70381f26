/*
 * Lists the current user's own short videos. initView registers on EventBus, wires back and
 * upload, builds the adapter and makes the first load. Each load replaces the rows with the
 * server's answer for UserSession's user id. A RefreshSvEvent, delivered on the main thread, runs
 * the same load. onDestroy unregisters, so the bus stops holding the activity.
 */
package com.yy.mobao.douyin;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yy.mobao.R;
import com.yy.mobao.chat.event.RefreshSvEvent;
import com.yy.mobao.chat.ui.activity.PlayVideoActivity;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.douyin.adapter.SVGirlMainAdapter;
import com.yy.mobao.douyin.entity.SvGirlList;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.personal.service.UserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One's own short videos (SVGirlMainAdapter): each with its review status and who accosted it (a tap
 * on one opens the chat with them); a tap on a cover plays the video. Upload opens AddSVActivity, and
 * the list is fetched again when a video was published (RefreshSvEvent).
 */
public class SVGActivity extends MichatBaseActivity {
    private SVGirlMainAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_s_v_g;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Must stay paired with the unregister in onDestroy; otherwise EventBus keeps a reference
        // to this activity.
        EventBus.getDefault().register(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add).setOnClickListener(v -> AddSVActivity.Companion.start(this));
        RecyclerView rc = findViewById(R.id.rc);
        rc.setLayoutManager(new LinearLayoutManager(this));
        // The callback gets a row position and a user id; only the position is used here, to look
        // up the video URL.
        adapter = new SVGirlMainAdapter(R.layout.sv_gril_item, (position, userId) -> {
            // Reads adapter when the click happens, long after the constructor call has assigned
            // the field.
            SvGirlList.DataBean.ListBean item = adapter.getData().get(position);
            startActivity(new Intent(this, PlayVideoActivity.class).putExtra(PlayVideoActivity.VIDEO_PATH, item.video_url));
        }, this);
        rc.setAdapter(adapter);
        load();
    }

    private void load() {
        UserService.getInstance().getSvGirlList(UserSession.getUserid(), new ReqCallback<SvGirlList>() {
            @Override
            public void onSuccess(SvGirlList list) {
                // A missing data or list leaves the shown rows unchanged.
                if (list.data != null && list.data.list != null) adapter.replaceData(list.data.list);
            }

            @Override
            public void onFail(int errCode, String message) {
                showShortToast(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublished(RefreshSvEvent event) {
        load();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
