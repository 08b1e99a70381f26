/*
 * Holds a horizontally scrolling row of set buttons. addToolItemView asks the subclass for a new
 * button view, lets it fill that view from a PageSetEntity, and appends it to an inner
 * LinearLayout. The base class only stores the item click listener and never calls it, so
 * reporting taps is left to the subclass.
 */
package com.yy.mobao.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.yy.mobao.chat.ui.keyboard.data.PageSetEntity;
import com.yy.mobao.utils.DimenUtil;

/**
 * The row of emoticon set buttons under the emoticon pages; a subclass gives the button view and
 * fills it. A tap on a button reports its set to the item click listener.
 */
public abstract class EmoticonsToolBarView extends HorizontalScrollView {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * 50 dp converted to pixels, for subclasses to size their buttons; the base class does not use
     * it.
     */
    protected final int mBtnWidth;
    protected OnToolBarItemClickListener mItemClickListeners;
    /**
     * A HorizontalScrollView takes a single child, so the buttons go into this row instead.
     */
    private final LinearLayout items;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBtnWidth = DimenUtil.dp2px(context, 50);
        items = new LinearLayout(context);
        addView(items, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract View getCommonItemToolBtn();

    protected abstract void initItemToolBtn(View toolBtnItem, int resId, PageSetEntity pageSetEntity,
                                            OnClickListener onCustomClickListener);

    /** Adds the button of one emoticon set. */
    public void addToolItemView(PageSetEntity pageSetEntity) {
        View item = getCommonItemToolBtn();
        // A subclass that returns null adds nothing.
        if (item == null) {
            return;
        }
        // Always passes resId 0 and no custom click listener.
        initItemToolBtn(item, 0, pageSetEntity, null);
        items.addView(item);
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        mItemClickListeners = listener;
    }

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }
}
