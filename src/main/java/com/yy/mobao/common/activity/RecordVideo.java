/*
 * Full-screen, title-less screen that shows a camera preview in a TextureView and drives a
 * CameraNew wrapper from three buttons. The record button opens the camera and starts recording,
 * the cancel button finishes recording, and the picture button takes a still. The single cameraNew
 * instance is created in initView, shared by every click branch, and released in onDestroy.
 */
package com.yy.mobao.common.activity;

import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yy.mobao.R;
import com.yy.mobao.chat.ui.widget.CameraNew;
import com.yy.mobao.chat.ui.widget.listener.OnCameraCallbackListener;
import com.yy.mobao.common.base.MichatBaseActivity;

public class RecordVideo extends MichatBaseActivity {
    @BindView(R.id.tv_record)
    TextureView tvRecord;
    @BindView(R.id.record)
    Button record;
    @BindView(R.id.cancle)
    Button cancle;
    @BindView(R.id.takepicture)
    Button takepicture;
    CameraNew cameraNew;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, so this setup cannot
        // move to initView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        // CameraNew renders into tvRecord; every branch of onViewClicked and onDestroy use this
        // one instance.
        cameraNew = new CameraNew(this, tvRecord);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the only release of the camera wrapper; it runs after the base class teardown.
        cameraNew.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method through RecordVideo_ViewBinder.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.record, R.id.cancle,R.id.takepicture})
    public void onViewClicked(View view) {
        // One handler serves all three buttons, and the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.record:
                // The camera is opened on every record press, immediately before recording starts.
                cameraNew.open(1, 720, 1280, false);
                cameraNew.startRecordingVideo();
                break;
            case R.id.cancle:
                cameraNew.finishRecordingVideo();

                // The listener is installed only when cancel is pressed, and each callback body is
                // empty, so the events are received and nothing happens.
                cameraNew.setCameraCallbackListener(new OnCameraCallbackListener() {
                    @Override
                    public void onStartVideoRecord() {

                    }

                    @Override
                    public void onFinishVideoRecord(String path) {

                    }

                    @Override
                    public void onCancelVideoRecord() {

                    }

                    @Override
                    public void onTakePictureCompleted(String path) {

                    }
                });


                break;
            case R.id.takepicture:
                cameraNew.takePicture();
                break;
        }
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recordvideo;
    }
}
