/*
 * Shows a full-window page of randomly suggested users in a three-column grid and lets the user
 * send one greeting text to all of them at once. The first page and its preset greetings arrive as
 * a Parcelable intent extra. The "next" button fetches a fresh page through FriendshipService, and
 * setNextData keeps sayhellowId in step with whatever the grid shows. Tapping a preset in the
 * collapsible panel copies it into the text field. Sending waits one second and calls
 * FriendshipService.randSendUser; on success it starts QuickSendServer with the ids and text, and
 * on either outcome it closes the page.
 */
package com.yy.mobao.home.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.base.BaseResultBean;
import com.yy.mobao.base.LoadDialog;
import com.yy.mobao.chat.service.FriendshipService;
import com.yy.mobao.chat.service.QuickSendServer;
import com.yy.mobao.common.activity.WebActivity;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.adapter.RecomSpinnerAdapter;
import com.yy.mobao.home.entity.RandSendUserBean;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.ProgressDialogUtils;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.ToastUtil;
import com.yy.mobao.utils.rom.GlideLoadUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RandSendUserActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Intent extra key under which callers put the RandSendUserBean that initView reads.
     */
    public static String RANDSENDUSERLIST = "randsenduserlist";
    /**
     * Created only when the launching intent carried a bean; while it is null, recommendNext
     * discards what it fetches.
     */
    private RandSendUserViewHolder mAdapter;
    private RecyclerView mRecyclerView;
    private ImageView mCloseImage;
    private TextView mSendBtn;
    private TextView mEditText;
    private TextView mMoreBtn;
    private TextView mNextText;
    private RecyclerView recommendSpinner;
    private RecomSpinnerAdapter recomSpinnerAdapter;
    private RelativeLayout customBtn;
    private View wrap;
    private View recommendWrap;
    private RandSendUserBean randSendUserBean;
    private List<String> recommendList;
    private FriendshipService friendshipService;
    /**
     * User ids of the page currently in the grid; setNextData clears and refills it, and
     * sendManyMessage passes this same list on to QuickSendServer.
     */
    private ArrayList<String> sayhellowId = new ArrayList<>();
    private ImageView recommend_send_image;
    private View recommend_send_layout;
    /**
     * Allows a single send per activity instance. The send click clears it, and only onCreate sets
     * it back, which is enough because every completed send path ends in finish().
     */
    private volatile boolean flag = true;
    /**
     * On Android 8.0 (API 26), with a translucent or floating window, the request is dropped
     * without calling super; on any other release or window type it passes through unchanged.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //considering application mistakes on Android 8.0
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            //ignore
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //considering application mistakes on Android 8.0
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Runs before super.onCreate, so the activity info already reads unspecified when the
            // base class handles creation; the orientation request follows only if the reflective
            // reset worked.
            boolean result = fixOrientation();
            if (result) {
                // hook success
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_randsenduser);
        try {
            // Stretches the window to match the parent in both directions, whatever size the theme
            // would give it; a failure is only logged, so the page still opens.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-arms sending for a newly created instance.
        flag = true;
        initView();
    }
    //hook activitinfo
    private boolean fixOrientation() {
        // Reads Activity's private mActivityInfo by reflection and sets its screenOrientation to
        // unspecified; if the field cannot be found or read, this returns false and the declared
        // orientation stays.
        Field field = null;
        try {
            field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    //hook TypedArray
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            // Fetches the hidden Window styleable array, resolves this activity's theme against
            // it, and hands the result to the hidden static ActivityInfo.isTranslucentOrFloating;
            // any reflection failure leaves result false, so the Android 8.0 branches are skipped.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    protected void initView() {
        // Null when the extra is missing; the grid then gets no adapter, and the greeting field
        // keeps its layout text.
        randSendUserBean = getIntent().getParcelableExtra(RANDSENDUSERLIST);
        mCloseImage = (ImageView) findViewById(R.id.recommend_close);
        mRecyclerView = (RecyclerView) findViewById(R.id.recommend_recycler);
        mSendBtn = (TextView) findViewById(R.id.recommend_send);
        recommend_send_image = findViewById(R.id.recommend_send_image);
        recommend_send_layout = findViewById(R.id.recommend_send_layout);
        mEditText = (TextView) findViewById(R.id.et_sayhellow);
        mMoreBtn = (TextView) findViewById(R.id.recommend_more);
        mNextText = (TextView) findViewById(R.id.recommend_next);
        recommendSpinner = (RecyclerView) findViewById(R.id.recommend_spinner);
        recommendWrap = findViewById(R.id.recommend_wrap);
        customBtn = (RelativeLayout) findViewById(R.id.recommend_custom_layout);
        customBtn.setOnClickListener(this);
        wrap = findViewById(R.id.wrap);
        wrap.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        // Empty text shows a toast and leaves flag untouched, so the user can type and try again;
        // non-empty text sends only while flag is still true.
        recommend_send_image.setOnClickListener(v->{
            Log.d("233333333333333","onClick: ");
            if(StringUtil.isEmpty(mEditText.getText().toString())){
                ToastUtil.showToast(this, getResources().getString(R.string.type_greetings),0).show();
            }else{
                if(flag){
                    flag = false;
                    sendManyMessage(sayhellowId,mEditText.getText().toString());
                }
            }
        });
        // Shrinks the send layout to 80% on press and restores it on release; returning false
        // leaves the event unconsumed, so the click listener above still fires.
        recommend_send_image.setOnTouchListener((v,event) -> {
            int action = event.getAction();
            if (action==MotionEvent.ACTION_DOWN){
                showScaleAnimation(recommend_send_layout,0.8f);
            }else if (action==MotionEvent.ACTION_UP){
                showScaleAnimation(recommend_send_layout,1.0f);
            }
            return false;
        });
        mNextText.setOnClickListener(this);
        mCloseImage.setOnClickListener(this);
        // The label depends on the user's own sex value, with "2" choosing the first text.
        if(AppConstants.SELF_SEX.equals("2")){
            mSendBtn.setText("给所有帅哥打招呼");
        }else{
            mSendBtn.setText("给所有美女打招呼");

        }
        if(randSendUserBean!= null){
            // Three columns, matching the one-third cell width computed in convert.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            mAdapter = new RandSendUserViewHolder();
            // setNextData writes into mAdapter, so it must come after the adapter is created.
            setNextData(randSendUserBean);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Opens the profile of the user in the tapped cell.
                    HomeIntentManager.navToOtherUserInfoActivity(RandSendUserActivity.this,mAdapter.getItem(i).getUserid());
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            mEditText.setText(randSendUserBean.getWillmsg());
        }
        // Runs even without a bean; the presets list then simply stays empty.
        setRecommendSpinner();
    }
    /**
     * Each animator starts from the view's current scale, so releasing midway through the shrink
     * still ends at full size after 200 ms.
     */
    private void showScaleAnimation(View view,float scaleX) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
        anim.setDuration(200).start();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleY", scaleX);
        anim1.setDuration(200).start();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recommend_close:
                finish();
                break;
            case R.id.recommend_more:
                // The "more" button toggles the preset panel; tapping the surrounding wrap only
                // ever hides it.
                if (recommendWrap.getVisibility() == View.VISIBLE) {
                    recommendWrap.setVisibility(View.GONE);
                } else {
                    recommendWrap.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.recommend_custom_layout:
                Intent intent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                // WebActivity receives the custom URL and an empty title through its extras.
                bundle.putString("URI", HttpApi.CUSTOM_URL);
                bundle.putString("title", "");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.wrap:
                recommendWrap.setVisibility(View.GONE);
                break;
            case R.id.recommend_next:
                recommendNext();
                break;
        }
    }
    /**
     * Shows a progress dialog and requests a new random page. Success replaces the grid and the
     * ids, while failure only closes the dialog, leaving the old page ready to send.
     */
    private void recommendNext(){
        ProgressDialogUtils.showProgressDialog2(this, getResources().getString(R.string.loading));
        // Created on first use and reused for later "next" taps.
        if (friendshipService == null) {
            friendshipService = new FriendshipService();
        }
        friendshipService.getRandSendUserList(new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean randSendUserBean) {
                if (mAdapter != null) {
                    setNextData(randSendUserBean);
                }
                ProgressDialogUtils.closeProgressDialog();
            }
            @Override
            public void onFail(int code, String msg) {
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }
    /**
     * Presets from the bean are appended to recommendList, which the spinner adapter is then built
     * on.
     */
    private void setRecommendSpinner(){
        if(recommendList == null)
            recommendList = new ArrayList<>();
        if(randSendUserBean != null && randSendUserBean.getWillmsg_list() != null){
            for(int i = 0; i < randSendUserBean.getWillmsg_list().size(); i++) {
                recommendList.add(randSendUserBean.getWillmsg_list().get(i));
            }
        }
        // Posted so the grid has been laid out and has a real height; the preset panel is then
        // sized to that same height.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int height =mRecyclerView.getHeight();
                ViewGroup.LayoutParams layoutParams = recommendWrap.getLayoutParams();
                layoutParams.height = height;
                recommendWrap.setLayoutParams(layoutParams);
            }
        });
        recomSpinnerAdapter= new RecomSpinnerAdapter(recommendList);
        recommendSpinner.setAdapter(recomSpinnerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recommendSpinner.setLayoutManager(linearLayoutManager);
        recomSpinnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes recommendList directly, because it is the list the adapter
                // was built from.
                String s = recommendList.get(i);
                mEditText.setText(s);
            }
        });
    }

    /**
     * 设置下一页的数据
     * @param randSendUserBean
     */
    private void setNextData(RandSendUserBean randSendUserBean){
        mAdapter.setNewData(randSendUserBean.getData());
        // Cleared before refilling so a shorter page drops old ids. For example, a nine-user page
        // followed by a six-user page leaves six ids, matching the six cells shown.
        sayhellowId.clear();
        if(randSendUserBean.getData() != null){//拿到这一页所有有关人的信息
            for(int i = 0; i< randSendUserBean.getData().size(); i++){
                sayhellowId.add(randSendUserBean.getData().get(i).getUserid());
            }
        }
    }
    //发送快捷打招呼
    private void sendManyMessage(final ArrayList<String> list, String textSend){
        // The loading dialog appears at once, and the server call runs one second later; the
        // delayed task returns early if the page is already finishing, and in that case the dialog
        // is never hidden here.
        LoadDialog.showLoadDialog(getSupportFragmentManager(), "正在发送...");
        ThreadManager.postDelayed(() ->{
            if (LifeCycleUtil.isFinishing(this)) return ;
            // Makes a new service object for this call instead of using the friendshipService
            // field.
            new FriendshipService().randSendUser(new ReqCallback<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean data) {
                    Intent intent = new Intent(MiChatApplication.getContext(), QuickSendServer.class);
                    // Hands the ids, the text and send type 4 to QuickSendServer, starting it from
                    // the application context because this activity finishes right after.
                    intent.putStringArrayListExtra(QuickSendServer.QUICK_MANY_USER_LIST, list);
                    intent.putExtra(QuickSendServer.QUICK_MANY_USER_TEXT, textSend);
                    intent.putExtra(QuickSendServer.QUICK_SEND_TYPE,4 );
                    MiChatApplication.getContext().startService(intent);
                    LoadDialog.hideLoadDialog();
                    finish();
                }
                @Override
                public void onFail(int code, String msg) {
                    LoadDialog.hideLoadDialog();
                    ToastUtil.showShortToastCenter(msg);
                    // A failure shows the server message and still closes the page, so flag never
                    // needs re-arming.
                    finish();
                }
            });
        },1000L);
    }
    /**
     * Grid adapter for the suggested users, one square avatar cell per DataBean.
     */
    public class RandSendUserViewHolder extends BaseQuickAdapter<RandSendUserBean.DataBean, BaseViewHolder> {

        public RandSendUserViewHolder() {
            super(R.layout.item_randsenduser);
        }

        @Override
        protected void convert(BaseViewHolder helper, RandSendUserBean.DataBean item) {
            // Cell side is (screen width − 98dp) / 3. On a 1080px screen at density 3, 98dp is
            // 294px, so (1080 − 294) / 3 = 262px.
            int width = DimenUtil.getScreenWidth(RandSendUserActivity.this) - DimenUtil.dp2px(RandSendUserActivity.this, 98.0F);
            width = width / 3;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,
                    width);
            // Adds 4dp above and below, and centers each cell in its frame.
            layoutParams.topMargin = layoutParams.bottomMargin = DimenUtil.dp2px(RandSendUserActivity.this, 4.0F);
            layoutParams.gravity = Gravity.CENTER;
            helper.getView(R.id.item_recommend_layout).setLayoutParams(layoutParams);
            // An empty avatar URL skips loading and clears the cell's load and image, so a recycled
            // cell does not keep (or still receive) the previous user's image.
            if (!StringUtil.isEmpty(item.getSmallheadpho())) {
                if(AppConstants.SELF_SEX.equals("2")){//是帅哥
                    GlideLoadUtil.getInstance().glideManDefaultActivity(RandSendUserActivity.this, item.getSmallheadpho(), (ImageView) helper.getView(R.id.riv_headpho));
                }else{
                    GlideLoadUtil.getInstance().glideGirlDefaultActivity(RandSendUserActivity.this, item.getSmallheadpho(), (ImageView) helper.getView(R.id.riv_headpho));
                }
            } else {
                GlideInstance.with(RandSendUserActivity.this).clear((ImageView) helper.getView(R.id.riv_headpho));
            }

        }
    }
}
