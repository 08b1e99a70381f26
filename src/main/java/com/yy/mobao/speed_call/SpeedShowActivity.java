/*
 * The saved show is loaded on start and drawn either as banner pictures or as a video through a
 * TXVodPlayer on video_view. A newly chosen video replaces it on screen and is kept in videoPath.
 * Upload sends that file to Qiniu, then hands the returned URL to setSpeedShow and closes the
 * screen when the server answers errno 0. The player's events drive the cover, seekbar and time
 * text. The player is created in initView and released in onDestroy, so every play call assumes
 * initView has run.
 */
package com.yy.mobao.speed_call;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kelin.banner.view.BannerView;
import com.kelin.banner.view.PointIndicatorView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.douyin.entity.SResult;
import com.yy.mobao.golden_house.entry.GHouseEntry;
import com.yy.mobao.home.entity.QiniuToken;
import com.yy.mobao.home.service.QiniuService;
import com.yy.mobao.personal.model.QiniuUploadParams;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.speed_call.entity.SpeedShow;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.ToastUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One's speed show: the show the other side's speed screen plays (pictures in the banner, or a
 * video). record_preview records a new video or picks one, which plays here as a preview with its
 * progress; tv_update uploads it and makes it the show.
 */
public class SpeedShowActivity extends MichatBaseActivity implements ITXLivePlayListener {
    /**
     * Request code of the recordOrPick chooser; onActivityResult ignores results carrying any
     * other code.
     */
    static final int REQUEST_VIDEO = 301;

    View iv_back;
    View record_preview;
    View tv_update;
    BannerView banner;
    PointIndicatorView biv_indicator;
    RelativeLayout rl_video;
    TXCloudVideoView video_view;
    TextView progress_time;
    SeekBar seekbar;
    ImageView cover;

    /**
     * Created in initView with this activity as its listener, so onPlayEvent updates the views;
     * detached and stopped in onDestroy.
     */
    private TXVodPlayer player;
    /** The recorded or picked video not yet uploaded; null while the show is the saved one. */
    String videoPath;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_speed_show;
    }

    @Override
    protected void initView() {
        super.initView();
        // The player renders into video_view and reports to onPlayEvent; it must exist before any
        // play call, including the one initData's answer may make.
        player = new TXVodPlayer(this);
        player.setPlayerView(video_view);
        player.setPlayListener(this);
        iv_back.setOnClickListener(v -> finish());
        record_preview.setOnClickListener(v -> recordOrPick());
        tv_update.setOnClickListener(v -> upload());
    }

    @Override
    protected void initData() {
        super.initData();
        // Asks for the user's own show with type argument "3" and SELF_ID. The answer may arrive
        // after a video was picked; videoPath is then set, and the saved show is not drawn over
        // the preview.
        UserService.getInstance().getShow("3", AppConstants.SELF_ID, new ReqCallback<SpeedShow>() {
            @Override
            public void onSuccess(SpeedShow show) {
                // Skips a closing screen, a pending new video, and an answer without data or type,
                // so the getters below see both set.
                if (isFinishing() || videoPath != null || show.getData() == null || show.getData().getType() == null) {
                    return;
                }
                // Type "0" means pictures: each URL becomes a banner entry with an empty second
                // field. Any other type plays video_url.
                if ("0".equals(show.getData().getType())) {
                    List<GHouseEntry> entries = new ArrayList<>();
                    for (String url : show.getData().getList().getImg_url()) {
                        entries.add(new GHouseEntry(url, ""));
                    }
                    banner.setEntries(entries);
                    banner.setVisibility(View.VISIBLE);
                    rl_video.setVisibility(View.GONE);
                } else {
                    play(show.getData().getList().getVideo_url());
                }
            }

            @Override
            public void onFail(int errno, String content) {
                ToastUtil.showShortToastCenter(content);
            }
        });
    }

    /** The camera to record a video, or the picker for one already made. */
    private void recordOrPick() {
        // The chooser's main target is the video picker, and camera capture is offered as an extra
        // choice; both answer under REQUEST_VIDEO.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(pick, "录制或选择视频");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_VIDEO_CAPTURE)});
        startActivityForResult(chooser, REQUEST_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice or another request leaves the current show as it is.
        if (requestCode != REQUEST_VIDEO || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> picks = PictureSelector.obtainMultipleResult(data);
        // An empty pick list leaves videoPath and the preview unchanged.
        if (picks.isEmpty()) {
            return;
        }
        // Only the first pick is kept. Setting videoPath marks it for upload and makes a late
        // initData answer skip drawing.
        videoPath = picks.get(0).getPath();
        play(videoPath);
    }

    /**
     * Switches to the video area with the cover shown and progress reset to 00:00, then restarts
     * the player on url. The cover stays up until PLAY_EVT_PLAY_BEGIN. Used both for the saved
     * show's URL and for a local path.
     */
    private void play(String url) {
        banner.setVisibility(View.GONE);
        rl_video.setVisibility(View.VISIBLE);
        cover.setVisibility(View.VISIBLE);
        seekbar.setProgress(0);
        progress_time.setText("00:00");
        // Any earlier video is stopped first, so a second pick replaces the first rather than
        // running beside it.
        player.stopPlay(true);
        player.startPlay(url);
    }

    private void upload() {
        // Only a new recording or pick can be uploaded; the saved show needs no upload.
        if (videoPath == null) {
            ToastUtil.showShortToastCenter(this, "请先录制或选择视频");
            return;
        }
        // Disabled until a callback answers, so a second tap can't start a second upload; every
        // outcome below enables it again.
        tv_update.setEnabled(false);
        // On success, the first uploaded file's URL (read through getImgUrl, even for a video) is
        // saved as the show.
        QiniuService.getInstance().qiniuUpload(new File(videoPath), "upload", "video", "speed_show",
                new QiniuService.IQiniuUploadRes() {
                    @Override
                    public void onFailure(ResponseInfo responseInfo) {
                        tv_update.setEnabled(true);
                        ToastUtil.showShortToastCenter(SpeedShowActivity.this, "上传失败");
                    }

                    @Override
                    public void onSuccess(QiniuToken token, ResponseInfo info, JSONObject response,
                                          List<QiniuUploadParams> files) {
                        UserService.getInstance().setSpeedShow(files.get(0).getImgUrl(), new ReqCallback<SResult>() {
                            @Override
                            public void onSuccess(SResult result) {
                                tv_update.setEnabled(true);
                                ToastUtil.showShortToastCenter(result.getContent());
                                // Only errno 0 closes the screen; any other errno keeps it open
                                // with the server's message shown.
                                if (result.getErrno() == 0) {
                                    finish();
                                }
                            }

                            @Override
                            public void onFail(int errno, String content) {
                                tv_update.setEnabled(true);
                                ToastUtil.showShortToastCenter(content);
                            }
                        });
                    }
                });
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // PLAY_BEGIN hides the cover so the video shows. PLAY_PROGRESS carries position and
        // duration in ms, e.g. 65000 of 120000 sets max 120000 and progress 65000, and the time
        // text from 65000.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            cover.setVisibility(View.GONE);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
            seekbar.setMax(param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS));
            seekbar.setProgress(progress);
            progress_time.setText(StringUtil.ms2MS(progress));
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared first, so no event arriving during shutdown touches views being
        // destroyed; the view is released only after the player stops.
        player.setPlayListener(null);
        player.stopPlay(true);
        video_view.onDestroy();
        super.onDestroy();
    }
}
