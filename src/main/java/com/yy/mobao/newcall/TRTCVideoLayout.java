/*
 * A RelativeLayout that holds one TXCloudVideoView for rendering a stream and turns touches into
 * two gestures. A single tap is reported to the listener given through setOnClickListener, and,
 * when the layout is moveable, a drag shifts it by changing its RelativeLayout margins. All
 * touches go through one GestureDetector that the constructor installs as the touch listener.
 */
package com.yy.mobao.newcall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.mobao.R;

/**
 * Video layout in TRTC room.
 */
class TRTCVideoLayout extends RelativeLayout {
    private View.OnClickListener mClickListener;
    private ViewGroup mVgFuc;
    /**
     * False by default; TRTCVideoLayoutManager sets it per slot so that only small tiles can be
     * dragged.
     */
    private boolean mMoveable;
    private GestureDetector mSimpleOnGestureListener;
    private TXCloudVideoView mVideoView;

    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }

    public TRTCVideoLayout(Context context) {
        this(context, null);
    }

    public TRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFuncLayout();
        initGestureListener();
    }

    private void initFuncLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns the root, so mVgFuc is this layout itself and
        // the video view is searched among its newly added children.
        mVgFuc = (ViewGroup) inflater.inflate(R.layout.layout_trtc_func, this, true);
        mVideoView = mVgFuc.findViewById(R.id.trtc_tc_cloud_view);
    }

    private void initGestureListener() {
        mSimpleOnGestureListener = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event keeps the detector receiving the gesture.
                // Otherwise the touch listener would return false and the later move and up events
                // would not arrive.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent ev) {
                if(mClickListener != null) {
                    mClickListener.onClick(TRTCVideoLayout.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if(!mMoveable) {
                    return false;
                }
                // Dragging works only inside a RelativeLayout parent; with other parents the
                // scroll is still consumed but nothing moves. The margins are shifted by the
                // distance from the initial down point, e2 minus e1.
                if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
                    int left = (int) (param.leftMargin +(e2.getX() - e1.getX())) ;
                    int top =(int)( param.topMargin + (e2.getY() - e1.getY()));
                    param.leftMargin = left;
                    param.topMargin = top;
                    setLayoutParams(param);
                }
                return true;
            }
        });

        // A later setOnTouchListener call on this view would replace this listener and disable
        // both tap and drag.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return mSimpleOnGestureListener.onTouchEvent(ev);
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
    }

    public void setMoveable(boolean moveable) {
        mMoveable = moveable;
    }
}
