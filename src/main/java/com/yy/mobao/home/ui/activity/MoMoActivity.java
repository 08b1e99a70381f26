/*
 * Shows a stack of user cards that can be swiped, skipped or greeted, with a row of round avatars
 * mirroring the stack. The static user list holds the only order. Its last element is the top
 * card. A swipe moves a card to the front, a skip removes the last one, and tapping an avatar
 * moves its user to the end. After each change the adapter is refreshed, and setScale enlarges the
 * avatar of the new top card and sets the greet icon from that card's say-hello flag. Greeting
 * goes through a confirm dialog, a gift request, an icon animation and a delayed removal of the
 * greeted card.
 */
package com.yy.mobao.home.ui.activity;

import android.animation.Animator;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.entity.MomoUserBean;
import com.yy.mobao.home.entity.MomoUserHeadBean;
import com.yy.mobao.home.entity.SayHelloBean;
import com.yy.mobao.home.service.GiftsService;
import com.yy.mobao.home.ui.widget.MomoDialog;
import com.yy.mobao.home.ui.widget.OverLayCardLayoutManager;
import com.yy.mobao.home.ui.widget.RenRenCallback;
import com.yy.mobao.utils.ClickUtil;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.SendGiftUtil;
import com.yy.mobao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MoMoActivity extends MichatBaseActivity {

    @BindView(R.id.concubinage_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.user_head_ll)
    LinearLayout userHeadLl;

    @BindView(R.id.right_iv)
    ImageView rightIv;

    /**
     * Avatar entries built in initView in reverse list order, so index 0 belongs to the top card;
     * avatars are matched to users by head URL.
     */
    public List<MomoUserHeadBean> userHeadList;

    /**
     * Static list shared by initView, the handlers and the adapter's getTopItem; it is not
     * assigned in this class, and its last element is the card treated as top.
     */
    public static List<MomoUserBean.DataBean> mUserlistInfos;

    private RecommendAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_momo;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        setImmersive(true, -1);
        userHeadList = new ArrayList<>();
        //层叠卡片效果
        OverLayCardLayoutManager mLayoutManager = new OverLayCardLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the same static list that the swipe, skip and avatar handlers later
        // reorder before calling notifyDataSetChanged.
        mAdapter = new RecommendAdapter(mUserlistInfos);
        mRecyclerView.setAdapter(mAdapter);
        if (mUserlistInfos != null && mUserlistInfos.size() > 0) {
            for (int i = 0; i < mUserlistInfos.size(); i++) {
                // Reads the list from the end, so for users [A, B, C] the avatars are created C,
                // B, A and the top card's avatar comes first in the row.
                MomoUserHeadBean momoUserHeadBean = new MomoUserHeadBean(mUserlistInfos.get(mUserlistInfos.size() - 1 - i).getHeadpho(), this);
                userHeadList.add(momoUserHeadBean);
            }
        }
        RenRenCallback renRenCallback = new RenRenCallback();
        renRenCallback.setSwipeListener(new RenRenCallback.OnSwipeListener() {
            @Override
            public void onSwipeTo(RecyclerView.ViewHolder holder, float swipeValue) {
            }

            @Override
            public void onSwiped(int pos, int direction) {
                // Moving the swiped card to index 0 sends it to the bottom of the stack instead of
                // discarding it; with [A, B, C] and C swiped, the list becomes [C, A, B] and B is
                // now on top.
                MomoUserBean.DataBean o = mUserlistInfos.remove(pos);
                mUserlistInfos.add(0, o);
                mRecyclerView.getAdapter().notifyDataSetChanged();
                // Re-highlights the avatar of the new top card and refreshes the greet icon for
                // it.
                setScale();
            }
        });
        // ItemTouchHelper drives the drag gestures and reports completed swipes to the listener
        // set on renRenCallback above.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(renRenCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every card gets the same insets: 56 dp top, 160 dp bottom and 20 dp on each
                // side, converted to pixels on each call.
                outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 56);
                outRect.bottom = DimenUtil.dp2px(MiChatApplication.getContext(), 160);
                outRect.left = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
                outRect.right = DimenUtil.dp2px(MiChatApplication.getContext(), 20);

            }
        });
        // Runs after userHeadList is filled and mAdapter is set, because it adds one view per
        // entry and setScale asks the adapter for its top item.
        addUserHead();
    }

    /**
     * Rebuilds the avatar row from userHeadList: each avatar is a 30 dp square with an 18 dp right
     * margin, shows a solid colour until Glide loads its head URL, and on tap brings its user to
     * the top of the stack.
     */
    private void addUserHead() {
        userHeadLl.removeAllViews();
        int pixSize = DimenUtil.dp2px(MiChatApplication.getContext(), 30);
        for (MomoUserHeadBean bean : userHeadList) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    pixSize,
                    pixSize);
            layoutParams.rightMargin = DimenUtil.dp2px(MiChatApplication.getContext(), 18);
            CircleImageView circleImageView = bean.circleImageView;
            userHeadLl.addView(circleImageView,
                    layoutParams
            );
            // Placeholder drawable so the circle is visible before the image request completes.
            circleImageView.setImageDrawable(new ColorDrawable(0xff333333));
            circleImageView.setOnClickListener(v -> {
                // Resets every avatar to normal size so that only the tapped one ends up enlarged.
                for (int i = 0; i < userHeadLl.getChildCount(); i++) {
                    View view = userHeadLl.getChildAt(i);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
                // Grows the tapped avatar to 4/3 of its size over 200 ms; this happens before the
                // empty-list check below, so it runs even when no card changes.
                v.animate()
                        .scaleY(1.3333334f)
                        .scaleX(1.3333334f)
                        .setDuration(200)
                        .start();
                if (mAdapter.getTopItem() == null) {
                    return;
                }
                String str = "";
                // Finds the head URL of the tapped avatar by comparing each entry's image view
                // with this one by identity.
                for (MomoUserHeadBean userHead : userHeadList) {
                    if (userHead.circleImageView == circleImageView) {
                        str = userHead.headUrl;
                    }
                }
                // Moves the first user with that head URL to the end of the list, making it the
                // top card; breaking right after the removal keeps the for-each iterator from
                // continuing over the modified list.
                for (MomoUserBean.DataBean dataBean : mUserlistInfos) {
                    if (str.equals(dataBean.getHeadpho())) {
                        mUserlistInfos.remove(dataBean);
                        mUserlistInfos.add(dataBean);
                        break;
                    }
                }
                // The avatar highlight was already applied by the tap animation, so only the cards
                // are refreshed here.
                mAdapter.notifyDataSetChanged();
            });
            GlideInstance.with(this)
                    .load(bean.headUrl)
                    .into(circleImageView);
        }
        // Highlights the avatar that matches the current top card once the row is built.
        setScale();
    }

    /**
     * Enlarges the avatar of the current top card and sets the greet icon to match its say-hello
     * flag; it returns early when there are no avatars or no users.
     */
    private void setScale() {
        if (userHeadLl.getChildCount() == 0 || mUserlistInfos.size() == 0) {
            return;
        }
        // Deferred with post so the work runs on a later main-thread pass, after the calling
        // handler has finished changing the list and the row.
        userHeadLl.post(() -> {
            for (int i = 0; i < userHeadLl.getChildCount(); i++) {
                View view = userHeadLl.getChildAt(i);
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
            for (MomoUserHeadBean userHeadBean : userHeadList) {
                // Only the first avatar whose URL equals the top card's is enlarged; getTopItemUrl
                // never returns null, so this equals call needs no null check.
                if (mAdapter.getTopItemUrl().equals(userHeadBean.headUrl)) {
                    userHeadBean.circleImageView
                            .animate()
                            .scaleY(1.3333334f)
                            .scaleX(1.3333334f)
                            .setDuration(200)
                            .start();
                    break;
                }
            }
            // A flag of 1 shows the liked icon; any other value shows the not-liked icon.
            if (mAdapter.getTopItem().getIs_say_hello_gift() == 1) {
                rightIv.setImageResource(R.mipmap.momo_user_like_icon);
            } else {
                rightIv.setImageResource(R.mipmap.momo_user_like_false_icon);
            }
        });
    }

    /**
     * Click handler wired by the view binding for the skip, greet and home buttons; both card
     * buttons ignore taps that ClickUtil reports as too fast.
     */
    public void OnClick(View view) {
        if (view.getId() == R.id.left_iv) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            delItem();
        } else if (view.getId() == R.id.right_iv) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            MomoUserBean.DataBean topItem = mAdapter.getTopItem();
            if (topItem == null) {
                return;
            }
            // With flag 0, MomoDialog is shown and its listener calls sayHello for the card that
            // was on top at tap time. Any other value shows a toast saying this user was already
            // greeted today, with the pronoun chosen from AppConstants.SELF_SEX.
            if (topItem.getIs_say_hello_gift() == 0) {
                MomoDialog momoDialog = new MomoDialog();
                momoDialog.setOnClickListener(() -> sayHello(topItem));
                momoDialog.show(getSupportFragmentManager(), "MomoDialog");
            } else {
                ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX) ? "他" : "她") + "了哦");
            }
        } else if (view.getId() == R.id.to_home_tv) {
            // Opens the home screen with argument 0 and closes this one.
            HomeIntentManager.navToHomeActivity(this, 0);
            finish();
        }
    }

    /**
     * Removes the top card (the last element) and its avatar view, then refreshes. With one card
     * left the activity finishes instead, and an empty list does nothing.
     */
    private void delItem() {
        int size = mUserlistInfos.size();
        if (size > 0) {
            if (size == 1) {
                finish();
                return;
            }
            MomoUserBean.DataBean remove = mUserlistInfos.remove(size - 1);
            // Removes from the row the first avatar view whose head URL matches the removed user.
            for (MomoUserHeadBean userHeadBean : userHeadList) {
                if (userHeadBean.headUrl.equals(remove.getHeadpho())) {
                    userHeadLl.removeView(userHeadBean.circleImageView);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
            setScale();
        }
    }

    /**
     * Shrinks the greet icon to nothing in 200 ms, swaps it to the liked image at that point, and
     * grows it back over 300 ms.
     */
    private void showHelloAnimator() {
        rightIv.animate()
                .scaleX(0)
                .scaleY(0)
                .setDuration(200)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        rightIv.setImageResource(R.mipmap.momo_user_like_icon);
                        // setListener(null) matters because a ViewPropertyAnimator keeps its
                        // listener for later animations; without it, this grow animation would
                        // call onAnimationEnd again and restart the cycle.
                        rightIv.animate()
                                .scaleX(1)
                                .scaleY(1f)
                                .setDuration(300)
                                .setListener(null)
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .start();
    }

    /**
     * For a card not yet greeted, sends the say-hello gift request. On success it marks the card
     * greeted locally, animates the icon, plays the gift animation and schedules removal of the
     * card.
     */
    private void sayHello(MomoUserBean.DataBean item) {
        if (item == null) {
            return;
        }
        if (item.getIs_say_hello_gift() == 0) {
            String userid = item.getUserid();
            GiftsService.getInstance().giftSayHello(userid, "index", new ReqCallback<SayHelloBean.DateBean>() {
                @Override
                public void onSuccess(SayHelloBean.DateBean data) {
                    // Callbacks may arrive while the activity is closing, so both paths stop here
                    // before touching views.
                    if (LifeCycleUtil.isFinishing(MoMoActivity.this)) {
                        return;
                    }
                    // Setting the flag on the shared bean makes later taps on the greet button
                    // show the already-greeted toast without another request.
                    item.setIs_say_hello_gift(1);
                    showHelloAnimator();
                    GiftsService.getInstance().sendGiftAnimation(getSupportFragmentManager(),
                            data.gift_url,
                            data.say_msg,
                            userid,
                            data.gift_id,
                            data.gift_name);
                    // The card is removed after 4200 ms, giving the gift animation time to play.
                    // The activity state and that the card is still on top are checked before removing it.
                    ThreadManager.postDelayed(()->{
                        if (LifeCycleUtil.isFinishing(MoMoActivity.this) || mAdapter.getTopItem() != item) {
                                return;
                        }
                        delItem();
                    },4200);
                }

                @Override
                public void onFail(int code, String err) {
                    if (LifeCycleUtil.isFinishing(MoMoActivity.this)) {
                        return;
                    }
                    // Error code 104 hands the error text to SendGiftUtil together with the
                    // argument 2; every other code only shows the text.
                    if(code == 104){
                        new SendGiftUtil().analysisGiftData(MoMoActivity.this, err, 2);
                    }else {
                        ToastUtil.showShortToastCenter(err);
                    }

                }
            });
        } else {
            ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX) ? "他" : "她") + "了哦");
        }
    }

    /**
     * Binds each card from a user bean and exposes the top of the stack. Although the class is
     * static, it reads the outer static list directly, so its top item follows the activity's
     * reordering.
     */
    static class RecommendAdapter extends BaseQuickAdapter<MomoUserBean.DataBean, BaseViewHolder> {

        RecommendAdapter(List<MomoUserBean.DataBean> itemDatas) {
            super(R.layout.item_momo_user, itemDatas);
        }

        @Override
        protected void convert(BaseViewHolder helper, MomoUserBean.DataBean item) {
            ImageView head = helper.getView(R.id.item_concubinage_head);
            GlideInstance.with(head.getContext()).load(item.getHeadpho()).into(head);
            TextView name = helper.getView(R.id.item_concubinage_name);
            TextView signature = helper.getView(R.id.item_concubinage_signature);
            ImageView sexBg = helper.getView(R.id.sex_bg);
            TextView age = helper.getView(R.id.age_tv);
            if ("2".equals(item.getGender())) {
                sexBg.setImageResource(R.mipmap.momo_user_age_woman_icon);
            } else {
                sexBg.setImageResource(R.mipmap.momo_user_age_man_icon);
            }
            age.setText(item.getAge());
            name.setText(item.getNickname());
            signature.setText(item.getArea());
        }

        /**
         * Returns the last element, the card treated as top, or null when the list is null or
         * empty.
         */
        public MomoUserBean.DataBean getTopItem() {
            if (mUserlistInfos == null || mUserlistInfos.size() == 0) {
                return null;
            }
            return mUserlistInfos.get(mUserlistInfos.size() - 1);
        }

        /**
         * Never returns null, so callers such as setScale can compare against it with equals
         * directly.
         */
        public String getTopItemUrl() {
            if (getTopItem() == null) {
                return "";
            }
            String headpho = getTopItem().getHeadpho();
            if (headpho == null) {
                return "";
            }
            return headpho;
        }
    }
}
