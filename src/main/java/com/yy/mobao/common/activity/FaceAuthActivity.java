/*
 * Runs the real-person face verification screen. It shows the avatar and verification status, lets
 * the user replace the avatar and take a selfie, and submits that selfie for review. A picture
 * chosen in the picture selector returns through onActivityResult and is uploaded to Qiniu by
 * uploadAvatar. Depending on the flag, it is then either kept as the pending selfie or registered
 * as the new avatar with the app server. startFace sends the kept selfie to the verification
 * service, refreshes the status through setAuthStatus and may open FaceAuthResultActivity. The
 * status field, filled from the server, decides whether openCamera may take a selfie, and the
 * static temp_* URLs outlive the activity until a CancelAuthFace event clears them.
 */
package com.yy.mobao.common.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.klog.KLog;
import com.qiniu.android.http.ResponseInfo;
import com.yy.mobao.R;
import com.yy.mobao.app.event.CancelAuthFace;
import com.yy.mobao.base.BaseResultBean;
import com.yy.mobao.chat.event.ImageDownLoadCallBack;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.common.utils.PictureSelectorUtil;
import com.yy.mobao.home.entity.QiniuToken;
import com.yy.mobao.home.event.RefreshMySelfInfoEvent;
import com.yy.mobao.home.event.RefreshUnReadEvent;
import com.yy.mobao.home.service.QiniuService;
import com.yy.mobao.home.ui.widget.FaceAuthHintDialog;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.UserIntentManager;
import com.yy.mobao.personal.entity.AuthStatusBean;
import com.yy.mobao.personal.entity.UpLoadBean;
import com.yy.mobao.personal.model.QiniuUploadParams;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.upload.UploadFileService;
import com.yy.mobao.utils.DownLoadImageServiceUtils;
import com.yy.mobao.utils.FileUtil;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.PermissionUtil;
import com.yy.mobao.utils.ProgressDialogUtils;
import com.yy.mobao.utils.ToastUtil;
import com.yy.mobao.utils.dialog.GeneralV2Dialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FaceAuthActivity extends MichatBaseActivity {
    /**
     * Log tag for the Qiniu upload failure messages in uploadAvatar.
     */
    String TAG = FaceAuthActivity.class.getSimpleName();
    /**
     * Avatar URL returned by the upload service in uploadAvatarSuccess; the commit callbacks read
     * it back to show, download and save the new avatar.
     */
    String userHeadPhoto = null;
    /** 修改后的大头像 */
    public static String temp_headpho = "";
    /** 修改后的中头像 */
    public static String temp_midleheadpho = "";
    /** 修改后的小头像 */
    public static String temp_smallheadpho = "";

    /**
     * Avatar URL passed in the "upload_headpho_url" extra; getIntentData turns null into "", so
     * initView can call equals on it directly.
     */
    String intentHeadPho = "";
    ImageView img_user_headpho;

    ImageView img_modify_head;

    ImageView real_head_iv;
    ImageView auth_face_bottom_image;

    TextView tv_notice;

    View waitView;
    View unAuthView;
    View successView;

    TextView reviewTv;

    /**
     * Set together with realHeadUrl only when a selfie upload returns a non-null first image URL;
     * startFace needs both before it submits.
     */
    private List<QiniuUploadParams> qiniuUploadParamsReal;

    private String realHeadUrl;


    /**
     * One shared QiniuService instance is used for both avatar and selfie uploads.
     */
    private QiniuService qiniuService = QiniuService.getInstance();


    @Override
    protected void getIntentData() {
        // getIntentData has to run before initView, because initView decides from this value which
        // avatar to download and show.
        intentHeadPho = getIntent().getStringExtra("upload_headpho_url");
        if (intentHeadPho == null)
            intentHeadPho = "";

    }

    /**
     * File from the last successful downloadHeadpho call; the mHandler message 1 loads it into the
     * avatar view.
     */
    public File downFile;

    /**
     * Downloads the image at mURL, copies it to FileUtil.PRIVATE_HEAD_PATH and keeps the
     * downloaded file in downFile; a failed download is ignored and leaves downFile unchanged.
     */
    void downloadHeadpho(String mURL) {
        new DownLoadImageServiceUtils(this, mURL, new ImageDownLoadCallBack() {

            public void onDownLoadSuccess(File file) {
                File targetFile = new File(FileUtil.PRIVATE_HEAD_PATH);
                FileUtil.copyFile(file.getPath(), targetFile.getPath());
                downFile = file;
            }

            public void onDownLoadFailed() {
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.face_auth;
    }

    @Override
    protected String getBarTitle() {
        return getResourceString(R.string.identity_verification);
    }

    @Override
    protected void initView() {
        // Registration is needed to receive CancelAuthFace; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setImmersive(getResources().getColor(R.color.title_bg), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.title_bg);
        titleBar.setTitleBarCall(this);
        // Underlines the notice text so it looks like a link; tapping it opens FaceAuthHintDialog.
        tv_notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_notice.getPaint().setAntiAlias(true);
        tv_notice.setOnClickListener(view -> {
            showHintDialog();
        });
        // Picks the avatar source in order: the intent URL first. If there is none and the session
        // has an avatar, the newer temp_headpho is downloaded when it is set, but the session
        // avatar is what gets displayed. With no intent URL and no session avatar, nothing is
        // loaded here and setAuthStatus later shows the server avatar.
        if (!intentHeadPho.equals("")) {
            downloadHeadpho(intentHeadPho);
            setHeadpho(intentHeadPho);
        } else if (!UserSession.getSelfHeadpho().equals("")) {
            if (!temp_headpho.equals(""))
                downloadHeadpho(temp_headpho);
            else
                downloadHeadpho(UserSession.getSelfHeadpho());
            setHeadpho(UserSession.getSelfHeadpho());
        }

        // The flag overload of Html.fromHtml exists only from API 24, so older devices use the
        // one-argument form with the same markup.
        if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            reviewTv.setText(Html.fromHtml("您的头像<a><big><strong>" +
                    "<font color='#FF5555'>未通过</font></strong></big></a>系统审核，已为您提交进行" +
                    "<a><font color='#FF9415'>人工审核</font></a>，人工审核将在24小时内完成，审核结果会以官方系统 消息进行通知。",Html.FROM_HTML_MODE_COMPACT));
        }else{
            reviewTv.setText(Html.fromHtml("您的头像<a><big><strong>" +
                    "<font color='#FF5555'>未通过</font></strong></big></a>系统审核，已为您提交进行" +
                    "<a><font color='#FF9415'>人工审核</font></a>，人工审核将在24小时内完成，审核结果会以官方系统 消息进行通知。"));
        }

        // The status request is asynchronous; until it answers, status stays at its initial 0, so
        // openCamera refuses to take a selfie.
        setAuthStatus();

        // Asks the user to complete the profile before verifying when the profile is not complete
        // and AppConstants.SELF_SEX equals "2".
        if (!UserLoginHelper.isPerfectUserInfo() && "2".equals(AppConstants.SELF_SEX)) {
            showEditUserInfoDialog();
        }

        String authFaceBottomImage = UserLoginHelper.getAuthRewardImage();
        // The reward image is shown only for a non-empty URL; otherwise the view keeps the
        // visibility set in the layout.
        if (authFaceBottomImage != null && authFaceBottomImage.length() > 0) {
            auth_face_bottom_image.setVisibility(View.VISIBLE);
            GlideInstance.with(this)
                    .load(authFaceBottomImage)
                    .into(auth_face_bottom_image);
        }
    }

    private void showHintDialog() {
        FaceAuthHintDialog faceAuthHintDialog = new FaceAuthHintDialog();
        faceAuthHintDialog.show(getSupportFragmentManager(), "FaceAuthHintDialog");

    }

    // 0 审核中 1已通过 2未通过
    private int status = 0;


    /**
     * Fetches the verification state, shows exactly one of the wait, unverified and success
     * panels, and shows the avatar edit button only for status 2. A status outside 0–2 leaves all
     * panels as they were. The avatar is always reloaded, and the selfie view is hidden when the
     * server has no photo.
     */
    private void setAuthStatus() {
        userService.getAuthStatus(new ReqCallback<AuthStatusBean>() {
            @Override
            public void onSuccess(AuthStatusBean data) {
                // Stored before the switch so openCamera sees the server value, including any
                // value outside 0–2.
                status = data.getStatus();
                switch (data.getStatus()) {
                    case 0:
                        waitView.setVisibility(View.VISIBLE);
                        unAuthView.setVisibility(View.GONE);
                        successView.setVisibility(View.GONE);
                        img_modify_head.setVisibility(View.GONE);
                        break;
                    case 1:
                        successView.setVisibility(View.VISIBLE);
                        unAuthView.setVisibility(View.GONE);
                        waitView.setVisibility(View.GONE);
                        img_modify_head.setVisibility(View.GONE);
                        break;
                    case 2:
                        waitView.setVisibility(View.GONE);
                        unAuthView.setVisibility(View.VISIBLE);
                        successView.setVisibility(View.GONE);
                        img_modify_head.setVisibility(View.VISIBLE);
                        break;
                }
                GlideInstance.with(FaceAuthActivity.this)
                        .load(data.getAvatar())
                        .into(img_user_headpho);
                if (data.getPhoto() != null && data.getPhoto().length() != 0) {
                    real_head_iv.setVisibility(View.VISIBLE);
                    GlideInstance.with(FaceAuthActivity.this)
                            .load(data.getPhoto())
                            .into(real_head_iv);
                } else {
                    real_head_iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure without a message shows no toast.
                if (msg != null) {
                    showShortToast(msg);
                }
            }
        });

    }

    /**
     * 用新的头像地址设置头像
     *
     */
    public void setHeadpho(String mURL) {
        // Glide must be called on the main thread, so a call from another thread does nothing; a
        // finishing activity is skipped so no load targets a closing screen.
        if (Util.isOnMainThread()) {
            if (isFinishing()) {
                return;
            }
            // The memory cache is skipped so each call is decoded again from disk or network; a
            // failed load shows the default head image.
            GlideInstance.with(FaceAuthActivity.this).load(mURL)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .into(img_user_headpho);
        }
    }

    /**
     * Asks for storage and camera permissions, then opens the avatar picker with request code 103,
     * whose result onActivityResult passes to uploadUserHeadPho.
     */
    public void replaceHead() {
        List<String> permissionList = PermissionUtil.newPermissionList(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);
        PermissionUtil.requestPermission(permissionList, this,
                "同意使用内存读写权限后，才能正常使用上传头像功能", "需要同意使用内存读写权限，才能正常使用上传头像功能！\n\n请前往设置-应用-权限里面开启对应权限",
                new PermissionUtil.OnResultListener() {
                    @Override
                    public void OnOpen() {
                        PictureSelectorUtil.selectHeadPho(FaceAuthActivity.this, 103);
                    }

                    @Override
                    public void OnCancel() {

                    }

                    @Override
                    public void OnClose() {

                    }
                });
    }

    public void openCamera() {
        //审核中/已通过的时候不允许上传
        if (status == 1 || status == 0) {
            return;
        }

        // A selfie needs an avatar to compare against, either the session avatar or a freshly
        // uploaded temp_headpho.
        if (UserSession.getSelfHeadpho().equals("") && temp_headpho.equals("")) {
            ToastUtil.showShortToastCenter(getResourceString(R.string.please_portrait));
            return;
        }

        List<String> permissionList = PermissionUtil.newPermissionList(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);
        PermissionUtil.requestPermission(permissionList, this,
                "同意使用相机、内存读写权限后，才能正常使用上传头像功能", "需要同意使用相机、内存读写权限，才能正常使用上传头像功能！\n\n请前往设置-应用-权限里面开启对应权限",
                new PermissionUtil.OnResultListener() {
                    @Override
                    public void OnOpen() {
                        // Request code 188 sends the photo to uploadAuthPho through
                        // onActivityResult.
                        PictureSelectorUtil.openCamera(FaceAuthActivity.this, 188);
                    }

                    @Override
                    public void OnCancel() {

                    }

                    @Override
                    public void OnClose() {

                    }
                });
    }

    /**
     * Submits only after a selfie upload has filled both realHeadUrl and qiniuUploadParamsReal;
     * otherwise it asks the user to take one first.
     */
    public void startFace() {
        if (realHeadUrl != null && qiniuUploadParamsReal != null) {
            uploadAuthSuccess(realHeadUrl, qiniuUploadParamsReal);
        } else {
            ToastUtil.showShortToastCenter("请先上传自拍照");
        }

    }

    /**
     * Switches the screen to the unverified layout without asking the server so the user can try
     * again.
     */
    public void restartFace() {
        waitView.setVisibility(View.GONE);
        unAuthView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
        img_modify_head.setVisibility(View.VISIBLE);

        // Only the image is cleared; realHeadUrl and qiniuUploadParamsReal keep their values.
        real_head_iv.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 111 is neither 0 nor 1, so openCamera no longer blocks a new selfie.
        status = 111;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker results are ignored; 103 is the avatar picker and 188 the
        // selfie camera.
        if (resultCode == RESULT_OK) {
            if (requestCode == 103) {
                uploadUserHeadPho(data);
            } else if (requestCode == 188) {
                uploadAuthPho(data);
            }
        }
    }

    /**
     * Uploads the first returned photo as a selfie (isAuth true), preferring the compressed file
     * over the cropped one.
     */
    private void uploadAuthPho(Intent data) {
        ProgressDialogUtils.showProgressDialog(this, getResourceString(R.string.uploading_picture));
        List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
        if (localMedias.size() != 0) {
            uploadAvatar(localMedias.get(0).isCompressed()
                    ? FileUtil.getFileByPath(localMedias.get(0).getCompressPath())
                    : FileUtil.getFileByPath(localMedias.get(0).getCutPath()), true);
        }
    }


    /**
     * 1 用于清空imageview的头像 防止出现头像贴错位置的问题
     */
    void reset_img_user_headpho() {
        // Clears the old bitmap, drawable and drawable state before a new avatar is loaded into
        // the view.
        try {
            //这个set可以毫不客气的清空imageview的所有状态和图像内存
            img_user_headpho.setImageBitmap(null);
            img_user_headpho.setImageDrawable(null);
            img_user_headpho.refreshDrawableState();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 2 上传头像(从服务器) 然后提交服务器
     *
     */
    void commitUserHeadPho(String bigUrl, String midUrl, String smallUrl) {
        // Saves the large, medium and small avatar URLs; on success it refreshes and downloads the
        // avatar, tells the personal page to refresh and opens the selfie camera right away with
        // code 188.
        UserService.getInstance().setUserHeadpho(bigUrl, midUrl, smallUrl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                reset_img_user_headpho();
                setHeadpho(userHeadPhoto);
                downloadHeadpho(userHeadPhoto);
                EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());
                PictureSelectorUtil.openCamera(FaceAuthActivity.this, 188);

            }

            @Override
            public void onFail(int code, String msg) {
                showShortToast(msg);

            }
        });

    }

    /**
     * 用户头像
     *
     */
    private void commitUserHeadPic(String bigUrl) {
        // Saves one avatar URL. On success it shows the new avatar, stores it in UserSession
        // through both save and set, updates AppConstants.SELF_HEAD_URL, downloads a local copy
        // and posts refresh events for the profile and personal pages.
        UserService.getInstance().setUserHeadPic(bigUrl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                reset_img_user_headpho();
                setHeadpho(userHeadPhoto);
                UserSession.saveSelfHeadpho(userHeadPhoto);
                UserSession.setSelfHeadpho(userHeadPhoto);
                EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                AppConstants.SELF_HEAD_URL = userHeadPhoto;
                downloadHeadpho(userHeadPhoto);
                EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());

            }

            @Override
            public void onFail(int code, String msg) {
                showShortToast(msg);

            }
        });
    }

    /**
     * 上传用户头像到自己的服务器上
     *
     */
    private void uploadUserHeadPho(Intent data) {
        ProgressDialogUtils.showProgressDialog(this, getResourceString(R.string.uploading_picture));
        List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
        if (localMedias.size() != 0) {
            uploadAvatar(localMedias.get(0).isCompressed()
                    ? FileUtil.getFileByPath(localMedias.get(0).getCompressPath())
                    : FileUtil.getFileByPath(localMedias.get(0).getCutPath()), false);
        }
    }

    private UserService userService = new UserService();

    /**
     * Uploads file to Qiniu under the "head" category. With isAuth true the result becomes the
     * pending selfie; with false it goes on to uploadAvatarSuccess, which registers it as the new
     * avatar.
     */
    private void uploadAvatar(File file, boolean isAuth) {
        qiniuService.qiniuUpload(file, "upload", "image",
                "head",
                new QiniuService.IQiniuUploadRes() {
                    @Override
                    public void onFailure(ResponseInfo responseInfo) {
                        // Callbacks that arrive after the activity has started finishing return
                        // before touching any views.
                        if(LifeCycleUtil.isFinishing(FaceAuthActivity.this)){
                            return ;
                        }
                        // A null ResponseInfo means the upload token could not be fetched;
                        // otherwise the Qiniu response is logged.
                        if (responseInfo == null) {
                            Log.e(TAG, "onFailure: get token failure");
                        } else {
                            Log.e(TAG, responseInfo.toString());
                        }
                        if (isAuth) {
                            showShortToast("图片上传失败");
                        } else {
                            showShortToast("头像上传失败");
                        }
                        ProgressDialogUtils.closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(QiniuToken qiniuToken, ResponseInfo responseInfo, JSONObject response, List<QiniuUploadParams> qiniuUploadParamsList) {
                        if(LifeCycleUtil.isFinishing(FaceAuthActivity.this)){
                            return ;
                        }
                        if (isAuth) {
                            // 真人验证
                            if (qiniuUploadParamsList != null && qiniuUploadParamsList.size() > 0 && qiniuUploadParamsList.get(0).getImgUrl() != null) {
                                realHeadUrl = qiniuUploadParamsList.get(0).getImgUrl();
                                qiniuUploadParamsReal = qiniuUploadParamsList;
                                real_head_iv.setVisibility(View.VISIBLE);
                                GlideInstance.with(FaceAuthActivity.this)
                                        .load(realHeadUrl)
                                        .into(real_head_iv);
                            }
                            ProgressDialogUtils.closeProgressDialog();
                        } else {
                            // 替换头像
                            uploadAvatarSuccess(qiniuUploadParamsList);
                        }
                    }
                });
    }

    /**
     * Submits the selfie for verification. Both outcomes refresh the status panels, and success
     * always opens the result screen with isAuthOK true.
     */
    private void uploadAuthSuccess(String realHeadUrl, List<QiniuUploadParams> qiniuUploadParams) {
        ProgressDialogUtils.showProgressDialog(FaceAuthActivity.this, "真人认证中");
        new UploadFileService()
                .uploadAuth(realHeadUrl, qiniuUploadParams, new ReqCallback<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean data) {
                        ProgressDialogUtils.closeProgressDialog();
                        setAuthStatus();
                        ToastUtil.showShortToastCenter(data.getContent());
                        startActivity(new Intent(FaceAuthActivity.this, FaceAuthResultActivity.class).putExtra("isAuthOK", true));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if(LifeCycleUtil.isFinishing(FaceAuthActivity.this)){
                            return ;
                        }
                        KLog.w(msg);
                        ProgressDialogUtils.closeProgressDialog();
                        setAuthStatus();
                        // Code 101 opens the profile dialog instead of the failure result screen.
                        if (code == 101) {
                            // 请填写基本身份资料信息
                            showEditUserInfoDialog();
                        } else {
                            showShortToast(msg);
                            startActivity(new Intent(FaceAuthActivity.this, FaceAuthResultActivity.class).putExtra("isAuthOK", false));
                        }
                    }
                });

    }

    /**
     * Two-button prompt; only the right button acts, opening the profile editor, and the left
     * button just closes it.
     */
    private void showEditUserInfoDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("content_title", "提示");
        bundle.putString("content_text", "您暂未完善个人资料，请先完善个人资料才能进行真人认证哦！");
        bundle.putString("left_title", "取消");
        bundle.putString("right_title", "立即完善");
        GeneralV2Dialog generalV2Dialog = GeneralV2Dialog.getInstance(bundle);
        generalV2Dialog.setOnClickListener(new GeneralV2Dialog.OnClickListener() {
            @Override
            public void OnRightClick() {
                UserIntentManager.navToSetUserInfo(FaceAuthActivity.this, true);
            }

            @Override
            public void OnLeftClick() {
            }
        });
        generalV2Dialog.showDialog(getSupportFragmentManager(), "GeneralV2Dialog");
    }

    /**
     * Registers the Qiniu upload with the app server. update_status "" or "1" commits the returned
     * URL as the avatar, and "1" also stores the large, middle and small URLs in the static temp_*
     * fields. Any other status only closes the progress dialog. For example, "1" with url U sets
     * userHeadPhoto and temp_headpho to U.
     */
    private void uploadAvatarSuccess(List<QiniuUploadParams> qiniuUploadParams) {
        new UploadFileService()
                .uploadFile("image", "Y", qiniuUploadParams, new ReqCallback<UpLoadBean>() {
                    @Override
                    public void onSuccess(UpLoadBean data) {

                        ProgressDialogUtils.closeProgressDialog();
                        if (data.update_status.equals("")) {
                            commitUserHeadPic(data.url);
                            // Set right after commitUserHeadPic is called; its success callback
                            // reads userHeadPhoto when the server replies.
                            userHeadPhoto = data.url;
                        }
                        if (data.update_status.equals("1")) {
                            userHeadPhoto = data.url;
                            commitUserHeadPic(data.url);
                            FaceAuthActivity.temp_headpho = data.url;
                            FaceAuthActivity.temp_smallheadpho = data.smallurl;
                            FaceAuthActivity.temp_midleheadpho = data.midleurl;
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        KLog.w(msg);
                        showShortToast(msg);
                        ProgressDialogUtils.closeProgressDialog();
                    }
                });

    }

    @Override
    protected void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CancelAuthFace cancelAuthFace) {
        try {
            // isDestroyed exists only from API 17, so older devices skip this check and always
            // finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // A screen that is already finishing or destroyed returns before the temp_* URLs
                // are cleared.
                if (isFinishing() || isDestroyed())
                    return;
            }
            finish();
            temp_headpho = "";
            temp_smallheadpho = "";
            temp_midleheadpho = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 处理头像的handler */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    GlideInstance.with(FaceAuthActivity.this)
                            .load(Uri.fromFile(downFile))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(img_user_headpho);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees Glide's memory cache for the whole app and drops the EventBus registration made in
        // initView.
        Glide.get(this).clearMemory();
        EventBus.getDefault().unregister(this);
    }
}
