/*
 * Arranges three video layouts for a call in a float arrangement. The layout at list position 0
 * fills the parent, and the others are small, draggable tiles stacked near the right edge. Callers
 * allocate a free layout for a user and stream type, look it up later, and recycle it when the
 * stream ends; tapping a small tile swaps it with the full-screen one. Each entity's index stays
 * equal to its list position, and position 0 is the full-screen slot, which makeFullVideoView
 * maintains by swapping both the list slots and the layout params.
 */
package com.yy.mobao.newcall;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.mobao.app.MiChatApplication;

import java.util.ArrayList;

/**
 * TRTC场景下视频画面的合成视图，它由多个TXCloudVideoView源组成，每个视频画面分布在不同的RelativeLayout的位置上
 */
public class TRTCVideoLayoutManager extends RelativeLayout {
    private static final String TAG = TRTCVideoLayoutManager.class.getSimpleName();
    /**
     * The only mode defined; recyclerCloudViewView checks it before swapping the full-screen view.
     */
    public static final int MODE_FLOAT = 1;
    private int mMode;
    /**
     * Holds exactly three entries created in initView. Entries are swapped in place and never
     * added or removed later.
     */
    private ArrayList<TRTCLayoutEntity> mLayoutEntityList;
    /**
     * Used by recyclerCloudViewView to choose the user shown full screen when the full-screen
     * stream goes away. If it is null or not found, the full-screen slot is left unchanged.
     */
    private String mSelfUserId;
    /**
     * Computed once from the parent size and reused. Its LayoutParams objects are the ones
     * assigned to the views, so drag moves change them as well.
     */
    private ArrayList<LayoutParams> mFloatParamList;

    public TRTCVideoLayoutManager(Context context) {
        super(context);
        initView(context);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化内部三个videoView的位置
     * float模式：其中一个View为主View，全屏显示，其余View小屏显示
     */
    private void initView(Context context) {
        Log.i(TAG, "initView: ");
        mLayoutEntityList = new ArrayList<>();

        // Each slot starts hidden with an empty userId, which marks it as free for
        // allocCloudVideoView.
        for (int i = 0; i < 3; i++) {
            TRTCVideoLayout rtcVideoLayout = new TRTCVideoLayout(context);
            rtcVideoLayout.setVisibility(GONE);
            rtcVideoLayout.setBackgroundColor(0xFF000000);
            rtcVideoLayout.setMoveable(false);


            TRTCLayoutEntity entity = new TRTCLayoutEntity();
            entity.layout = rtcVideoLayout;
            entity.index = i;
            mLayoutEntityList.add(entity);
        }

        // default mode is float mode
        mMode = MODE_FLOAT;
        // Posted so that it runs after this view has been measured, since getWidth is needed to
        // place the small tiles against the right edge.
        this.post(new Runnable() {
            @Override
            public void run() {
                makeFloatLayout(true);
            }
        });
    }

    public void setMySelfUserId(String userId) {
        this.mSelfUserId = userId;
    }

    public TXCloudVideoView findCloudViewView(String userId, int streamType) {
        if (userId == null) {
            return null;
        }

        for (TRTCLayoutEntity entity: mLayoutEntityList) {
            // Matches on both stream type and user id, so one user can hold separate slots for
            // different stream types.
            if (entity.streamType == streamType && entity.userId.equals(userId)) {
                return entity.layout.getVideoView();
            }
        }
        return null;
    }

    /**
     * 外部播放进入房间其他用户时调用，分配一个空闲的TXCloudVideoView
     *
     * @return TXCloudVideoView
     */
    public TXCloudVideoView allocCloudVideoView(String userId, int streamType) {
        // Returns null when userId is null or all three slots are taken.
        if (userId == null) {
            return null;
        }

        // Scans in list order, so the first user allocated lands in position 0, the full-screen
        // slot. There is no check for an existing slot with the same user and stream type, so
        // allocating twice uses two slots.
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals("")) {
                entity.userId = userId;
                entity.streamType = streamType;
                entity.layout.setVisibility(VISIBLE);
                return entity.layout.getVideoView();
            }
        }
        return null;
    }

    /**
     * 进入房间其他用户退出或者关闭摄像头时，视频录像Manager应该清空对应的video View
     */
    public void recyclerCloudViewView(String userId, int streamType) {
        if (userId == null) {
            return;
        }

        // 回收前判断如果是大画面，那么需要把自己切换成全屏画面
        if (mMode == MODE_FLOAT) {
            // 当前全屏的是哪一路画面
            TRTCLayoutEntity currentFullEntity = mLayoutEntityList.get(0);
            // Example: if the user shown full screen leaves, the self entity found by findEntity
            // is swapped into position 0 before the leaving user's slot is cleared.
            if (userId.equals(currentFullEntity.userId) && currentFullEntity.streamType == streamType) {
                TRTCLayoutEntity myEntity = findEntity(mSelfUserId);
                if (myEntity != null) {
                    makeFullVideoView(myEntity.index);
                }
            }
        }

        // 开始回收对应的渲染view
        TRTCLayoutEntity recyclerEntity = null;
        // Searched after the possible swap, so the entity is found wherever it now sits.
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.streamType == streamType && userId.equals(entity.userId)) {
                recyclerEntity = entity;
                break;
            }
        }
        // The slot keeps its position and params. Only its visibility and identity fields are
        // reset, so it can be allocated again.
        if(recyclerEntity != null) {
            recyclerEntity.layout.setVisibility(GONE);
            recyclerEntity.userId = "";
            recyclerEntity.streamType = -1;
        }
    }

    private TRTCLayoutEntity findEntity(String userId) {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            // Matches on user id alone and returns the first slot in list order, whatever its
            // stream type.
            if (entity.userId.equals(userId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Float模式边界布局,上下分布
     */
    private void makeFloatLayout(boolean bForceInitLayout) {
        // Recomputed only while the list is missing or empty. initFloatParamList yields four
        // params for the three entities, so the last one is never assigned.
        if (mFloatParamList == null || mFloatParamList.size() == 0) {
            mFloatParamList = initFloatParamList(getContext(), getWidth(), getHeight());
        }
        for (int i = 0; i < mLayoutEntityList.size(); i++) {
            TRTCLayoutEntity entity = mLayoutEntityList.get(i);
            LayoutParams params = mFloatParamList.get(i);
            entity.layout.setLayoutParams(params);
            // Only the full-screen slot is fixed; the small tiles can be dragged.
            if (i == 0) {
                entity.layout.setMoveable(false);
            } else {
                entity.layout.setMoveable(true);
            }
            addFloatViewClickListener(entity.layout);

            // 在第一次添加view的时候启动，后续只需要调整他们的位置就行了
            if (bForceInitLayout) {
                addView(entity.layout);
            }
        }
    }

    private void addFloatViewClickListener(TRTCVideoLayout layout) {
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the tapped view to its current index at click time, because indices
                // change with every swap.
                for (TRTCLayoutEntity entity : mLayoutEntityList) {
                    if(entity.layout == v) {
                        makeFullVideoView(entity.index);
                        break;
                    }
                }
            }
        });
    }

    public void setViewss() {
        // Always true with the three slots from initView, so this shows the layout at position 1
        // full screen.
        if(mLayoutEntityList.size()>1){
            makeFullVideoView(1);
        }

    }

    /**
     * @param from 需要全屏的view在的位置
     */
    private void makeFullVideoView(int from) {
        // Position 0 is already full screen, and out-of-range positions are ignored.
        if (from <= 0 || mLayoutEntityList.size() <= from) {
            return;
        }

        Log.i(TAG, "makeFullVideoView: from = " + from);
        TRTCLayoutEntity fromEntity = mLayoutEntityList.get(from);
        ViewGroup.LayoutParams from_param = fromEntity.layout.getLayoutParams();

        TRTCLayoutEntity toEntity = mLayoutEntityList.get(0);
        ViewGroup.LayoutParams to_param = toEntity.layout.getLayoutParams();
        // Example with from = 1: the tile takes the MATCH_PARENT params, and the former
        // full-screen layout takes the tile's 120 by 180 dp params and position.
        if (to_param != null) fromEntity.layout.setLayoutParams(to_param);
        fromEntity.index = 0;

        toEntity.layout.setLayoutParams(from_param);
        toEntity.index = from;

        fromEntity.layout.setMoveable(false);
        // The new full-screen layout loses its tap listener, so tapping it does nothing until it
        // becomes a tile again.
        fromEntity.layout.setOnClickListener(null);
        toEntity.layout.setMoveable(true);
        addFloatViewClickListener(toEntity.layout);


        mLayoutEntityList.set(0, fromEntity);
        mLayoutEntityList.set(from, toEntity);

        // Bringing each child to the front in list order leaves position 0 lowest, so the small
        // tiles are drawn above the full-screen video.
        for (int i = 0; i < mLayoutEntityList.size(); i++) {
            bringChildToFront(mLayoutEntityList.get(i).layout);
        }
    }


    /**
     * Returns one MATCH_PARENT entry followed by three tiles of 120 by 180 dp, each with its right
     * edge 15 dp from the parent's right side.
     */
    public static ArrayList<LayoutParams> initFloatParamList(Context context, int parentW, int parentH) {
        ArrayList<LayoutParams> paramArrayList = new ArrayList<>();

        LayoutParams fullParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramArrayList.add(fullParam);

        int marginDP = 10;
        int marginSmallDP = 15;
        int topMarginDP = 20;
        int smallW = 120;
        int smallH = 180;
        int margin = dip2px(context, marginDP);
        int marginSmall = dip2px(context, marginSmallDP);
        int topMargin = dip2px(context, topMarginDP);
        int w = dip2px(context, smallW);
        int h = dip2px(context, smallH);
        for (int i = 0; i < 3; i++) {
            LayoutParams lp = new LayoutParams(w, h);
            lp.leftMargin = parentW - marginSmall - w;
            // Tiles stack downward: i = 0 sits 20 dp from the top, i = 1 at 20 + 180 + 10 = 210
            // dp, and i = 2 at 400 dp.
            lp.topMargin = topMargin + i * h + i * margin;
            paramArrayList.add(lp);
        }
        return paramArrayList;
    }


    public static int dip2px(Context context, float dipValue) {
        // Density is read from the application context, not the passed one. Example at density 3:
        // 10 dp gives (int)(30 + 0.5) = 30 px, and adding 0.5 before truncation rounds positive
        // values to the nearest pixel.
        final float scale = MiChatApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * One slot. An empty userId together with a streamType of -1 means the slot is free, and index
     * mirrors the entity's position in mLayoutEntityList.
     */
    private static class TRTCLayoutEntity {
        public TRTCVideoLayout layout;
        public int index = -1;
        public String userId = "";
        public int streamType = -1;
    }

}
