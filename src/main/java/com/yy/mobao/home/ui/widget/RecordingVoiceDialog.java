/*
 * Shows a bottom dialog that records a voice clip of up to 60 seconds to an MP3 file, lets the
 * user play it back or record it again, and saves it. One status field drives both the screen
 * (setStatus) and what a tap on the play icon does (onViewClicked), so each click handler moves
 * the dialog to a new status. While recording, a pooled background thread adds one to nowTime each
 * second and posts the label update to the UI thread. Saving runs three async calls in a chain:
 * QiniuService uploads the file, UploadFileService turns the result into a URL, and
 * UserService.setUserinfo stores that URL with the duration before the listener is told.
 */
package com.yy.mobao.home.ui.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.buihha.audiorecorder.Mp3Recorder;
import com.qiniu.android.http.ResponseInfo;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.base.BaseDialog;
import com.yy.mobao.base.LoadDialog;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.home.entity.QiniuToken;
import com.yy.mobao.home.service.QiniuService;
import com.yy.mobao.personal.entity.UpLoadBean;
import com.yy.mobao.personal.model.QiniuUploadParams;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.upload.UploadFileService;
import com.yy.mobao.utils.FastClickUtil;
import com.yy.mobao.utils.FileUtil;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.MediaPlayerAudioUtils;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class RecordingVoiceDialog extends BaseDialog {
    /**
     * The values only need to be distinct: NONE means a clip exists and is idle, and READY means
     * nothing has been recorded yet.
     */
    private static final int STATUS_NONE = 0; //录音完成
    private static final int STATUS_RECORDING = 1;// 录音中
    private static final int STATUS_PLAYING = 2;// 播放中
    private static final int STATUS_READY = 3;//空闲

    AnimateBgView animateBgView;
    ImageView ivClose;
    TextView titleTv;
    TextView timeTv;
    ImageView playIcon;
    ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView hintText;
    private OnReplaceListener listener;

    /**
     * Set once per dialog instance, so recording again overwrites the same file; while isOld is
     * true, oldUrl is played instead.
     */
    private final String  voicePath = FileUtil.VOICE_PATH + System.currentTimeMillis() + ".mp3";
    /**
     * Starts as STATUS_NONE so a dialog opened with an existing clip shows the finished state; see
     * initView.
     */
    private int nowStatus = STATUS_NONE;//2 播放 0完成（播放/前往录制）  1录制
    /**
     * Clip length in whole seconds: taken from the "time" argument, reset to 0 when recording
     * starts, and raised by the timer thread.
     */
    private int nowTime = 0;
    private static final int MAX_TIME = 60;
    private static final int MIN_TIME = 5;
    private Mp3Recorder mRecorder;
    /**
     * volatile because the timer thread reads it while handlers on the UI thread clear it to stop
     * the loop.
     */
    private volatile boolean isRun = false;
    private UploadFileService uploadFileService;

    /**
     * True while the dialog shows a clip saved earlier; playVoice streams oldUrl instead of the
     * local file until a new recording finishes.
     */
    private boolean isOld = false;
    private String oldUrl;

    @Override
    public int getAnimation() {
        return R.style.SelectHeadPicDialogAnimation;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_recording_voice;
    }

    /**
     * The dialog is not cancelable, so it closes only through paths that call recycle: the close
     * icon or a successful save.
     */
    public static RecordingVoiceDialog getInstance(String url, String time) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("time", time);
        RecordingVoiceDialog recordingVoiceDialog = new RecordingVoiceDialog();
        recordingVoiceDialog.setCancelable(false);
        recordingVoiceDialog.setArguments(bundle);
        return recordingVoiceDialog;
    }

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        oldUrl = bundle.getString("url", "");
        // A missing or null "time" parses the default "0"; any other non-integer string throws
        // NumberFormatException.
        nowTime = Integer.parseInt(bundle.getString("time", "0"));
        if (oldUrl != null && oldUrl.length() > 0) {
            isOld = true;
        }
    }


    public RecordingVoiceDialog setListener(OnReplaceListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void initView() {
        // With no saved URL there is nothing to play, so the dialog opens ready to record;
        // otherwise it keeps STATUS_NONE so play is offered.
        if (oldUrl == null || oldUrl.length() == 0) {
            setStatus(STATUS_READY);
        } else {
            setStatus(nowStatus);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setStatus(int status) {
        // Skipped once the fragment is detached, because the timer thread and player callbacks can
        // call this after the views are gone; nowStatus is not updated in that case either.
        if (!LifeCycleUtil.isAttach(this)) {
            return;
        }
        this.nowStatus = status;
        // The left and right actions (record again, save) are shown only in NONE and PLAYING, when
        // a clip exists.
        switch (nowStatus) {
            case STATUS_NONE:
                timeTv.setText(nowTime + "秒");
                hintText.setText("录音完成");
                hintText.setTextColor(0xff999999);

                leftIcon.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.recording_voice_icon2);
                animateBgView.setVisibility(View.GONE);
                animateBgView.end();
                break;
            case STATUS_RECORDING:
                timeTv.setText("00:00 | " + MAX_TIME);
                hintText.setText("语音录制中...");
                hintText.setTextColor(0xffF7B500);

                leftIcon.setVisibility(View.GONE);
                leftText.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                playIcon.setImageResource(R.drawable.recording_voice_icon6);
                // The background animation runs while recording and during playback, and is
                // stopped and hidden in the other two states.
                animateBgView.start(0);
                animateBgView.setVisibility(View.VISIBLE);
                break;
            case STATUS_PLAYING:
                timeTv.setText(nowTime + "秒");
                hintText.setText("录音试听");
                hintText.setTextColor(0xff999999);

                leftIcon.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.recording_voice_icon5);
                animateBgView.start(0);
                animateBgView.setVisibility(View.VISIBLE);
                break;
            case STATUS_READY:
                timeTv.setText("00:00 | " + MAX_TIME);
                hintText.setText("点击录制");
                hintText.setTextColor(0xff999999);

                leftIcon.setVisibility(View.GONE);
                leftText.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                playIcon.setImageResource(R.drawable.recording_voice_icon4);
                animateBgView.setVisibility(View.GONE);
                animateBgView.end();
                break;
            default:
                break;
        }
    }

    @Override
    public WindowManager.LayoutParams getDialogLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        return layoutParams;
    }

    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Taps within 300 ms of the previous accepted tap are dropped.
        if (FastClickUtil.isFastClick(300)) return;
        switch (view.getId()) {
            case R.id.iv_close:
                recycle();
                break;
            case R.id.left_icon:
            case R.id.left_text:
                stopVoice();
                setStatus(STATUS_READY);
                break;
            // The play icon switches by state: NONE starts playback, PLAYING stops it, READY
            // starts recording, and RECORDING stops it once at least MIN_TIME seconds have passed.
            case R.id.play_icon:
                switch (nowStatus) {
                    case STATUS_NONE:
                        playVoice();
                        setStatus(STATUS_PLAYING);
                        break;
                    case STATUS_RECORDING:
                        // endRecording sets the status itself, and keeps recording if the clip is
                        // still shorter than MIN_TIME.
                        endRecording();
                        break;
                    case STATUS_PLAYING:
                        stopVoice();
                        setStatus(STATUS_NONE);
                        break;
                    case STATUS_READY:
                        // The status is set first so that, if the recorder throws, startRecording
                        // can return the dialog to READY.
                        setStatus(STATUS_RECORDING);
                        startRecording();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.right_icon:
            case R.id.right_text:
                upVoice();
                break;
            default:
                break;
        }
    }


    private void stopVoice() {
        MediaPlayerAudioUtils.getInstance().stop(true);
    }

    private void playVoice() {
        stopVoice();
        if (isOld && oldUrl != null) {
            // The completion callback returns the screen to NONE when playback ends by itself.
            MediaPlayerAudioUtils.getInstance().play(oldUrl, mediaPlayer -> setStatus(STATUS_NONE));
        } else {
            MediaPlayerAudioUtils.getInstance().play(new File(voicePath), mediaPlayer -> setStatus(STATUS_NONE));
        }

    }

    private void upVoice() {
        // A clip under 5 seconds is rejected with a toast before any upload; this also covers a
        // saved clip whose "time" argument was below 5.
        if (nowTime < MIN_TIME) {
            ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.recording_short));
            return;
        }

        File file = null;
        if (!StringUtil.isEmpty(voicePath)) {
            file = FileUtil.getFileByPath(voicePath);
        }
        // If no File comes back for the path, nothing happens and no loading dialog is shown.
        if (file != null) {
            uploadAudio(file);
        }
    }

    private void uploadAudio(File file) {
        // The loading dialog is hidden on every failure and on final success; a successful first
        // step only hands over to uploadAudioSuccess and leaves it showing.
        LoadDialog.showLoadDialog(getChildFragmentManager(), "正在保存录音...");
        QiniuService.getInstance().qiniuUpload
                (file, "upload", "image", "head", new QiniuService.IQiniuUploadRes() {
                    @Override
                    public void onFailure(ResponseInfo responseInfo) {
                        LoadDialog.hideLoadDialog();
                        ToastUtil.showShortToastCenter("语音上传失败");
                    }

                    @Override
                    public void onSuccess(QiniuToken tokenData,
                                          ResponseInfo info, JSONObject res, List<QiniuUploadParams> params) {
                        uploadAudioSuccess(params);
                    }
                });
    }

    /**
     * Second and third steps: passes the upload params to UploadFileService to get a URL, then
     * saves that URL with nowTime through setUserinfo. The listener is told only after both
     * succeed, and the dialog then closes.
     */
    private void uploadAudioSuccess(List<QiniuUploadParams> params) {
        if (uploadFileService == null) {
            // Created on first use and reused by later save attempts.
            uploadFileService = new UploadFileService();
        }
        uploadFileService.uploadFile("audio", "N", params, new ReqCallback<UpLoadBean>() {
            @Override
            public void onSuccess(UpLoadBean upLoadBean) {
                String url = upLoadBean.url;
                UserService.getInstance().setUserinfo(url,
                        String.valueOf(nowTime), new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String unbind) {
                                if (listener != null) {
                                    listener.OnReplace(url,String.valueOf(nowTime));
                                }
                                ToastUtil.showShortToastCenter("保存成功");
                                LoadDialog.hideLoadDialog();
                                recycle();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                LoadDialog.hideLoadDialog();
                                ToastUtil.showShortToastCenter(msg);
                            }
                        });
            }

            @Override
            public void onFail(int code, String msg) {
                LoadDialog.hideLoadDialog();
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }


    private void startRecording() {
        // Stops a second recorder and timer thread from starting if recording is triggered while
        // one is already running.
        if (isRun) {
            return;
        }
        isRun = true;
        nowTime = 0;
        File file = new File(voicePath);
        if (!file.exists()) {
            // mkdir creates one directory level, and its boolean result is only logged.
            Log.d("23333333333333333", "startRecording: " + file.getParentFile().mkdir());
            file = new File(voicePath);
        }

        //开始录音
        mRecorder = new Mp3Recorder();
        try {
            mRecorder.startRecording(file.getParentFile().getPath(), file.getName());
            // Timer loop: sleeps one second, then checks isRun and attachment again so a stop or
            // close during the sleep is not counted, then adds one to nowTime. At 60 it posts
            // endRecording and exits; otherwise it posts a label such as "00:07 | 60" for 7 or
            // "00:12 | 60" for 12.
            ThreadManager.getLongPool().execute(() -> {
                while (isRun && LifeCycleUtil.isAttach(this)) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!isRun || !LifeCycleUtil.isAttach(this)) {
                        break;
                    }
                    nowTime += 1;
                    // Reaching MAX_TIME stops the recording automatically; MAX_TIME is above
                    // MIN_TIME, so endRecording accepts it.
                    if (nowTime == MAX_TIME) {
                        ThreadManager.runOnUiThread(this::endRecording);
                        break;
                    }
                    ThreadManager.runOnUiThread(() -> {
                        if (isRun && LifeCycleUtil.isAttach(this) && timeTv != null) {
                            String string = "00:" + (nowTime > 9 ? String.valueOf(nowTime) : ("0" + nowTime)) + " | " + MAX_TIME;
                            timeTv.setText(string);
                        }
                    });
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            // If the recorder cannot start, clear isRun and return to READY so the user can try
            // again; no timer thread was started.
            isRun = false;
            setStatus(STATUS_READY);
        }

    }

    private void endRecording() {
        // A clip that is too short keeps recording: isRun stays true and the timer goes on, so the
        // user can tap again later.
        if (nowTime < MIN_TIME) {
            ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.recording_short));
            return;
        }
        try {
            // Clears isOld so playback uses the new local file, then stops the timer loop, then
            // the recorder; the status changes only if stopRecording does not throw.
            isOld = false;
            isRun = false;
            mRecorder.stopRecording();
            setStatus(STATUS_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the animation, timer, recorder and playback before hiding the dialog; the recorder is
     * stopped again even if a recording already ended.
     */
    private void recycle() {
        if (animateBgView != null) {
            animateBgView.end();
        }
        isRun = false;
        if (mRecorder != null) {
            mRecorder.stopRecording();
        }
        stopVoice();
        hideDialog();

    }

    @Override
    public void onDestroy() {
        // Stops the timer and recorder when the fragment is destroyed without going through
        // recycle.
        isRun = false;
        if (mRecorder != null) {
            mRecorder.stopRecording();
        }
        super.onDestroy();
    }


    /**
     * Receives the saved clip's URL and its length in seconds as a string.
     */
    public interface OnReplaceListener {
        void OnReplace(String url,String audioTime);
    }

}
