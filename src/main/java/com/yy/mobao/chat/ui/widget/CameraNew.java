/*
 * Wraps the android.hardware.Camera API around a TextureView. open starts a preview,
 * startRecordingVideo hands the camera to a MediaRecorder, finishRecordingVideo takes it back, and
 * takePicture writes a JPEG. camera and recorder are the shared state, and each method returns
 * early when the one it needs is null. release tears both down and runs at the start of every
 * open.
 */
package com.yy.mobao.chat.ui.widget;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.TextureView;

import com.yy.mobao.chat.ui.widget.listener.OnCameraCallbackListener;
import com.yy.mobao.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A camera shown on a TextureView: opens camera 0 (back) or 1 (front) at a preview size, records a
 * video into FileUtil.VIDEO_PATH and takes pictures there; reports to its OnCameraCallbackListener.
 */
public class CameraNew {
    private final Activity activity;
    private final TextureView textureView;
    private Camera camera;
    private MediaRecorder recorder;
    private String videoPath;
    private OnCameraCallbackListener listener;

    public CameraNew(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
    }

    public void setCameraCallbackListener(OnCameraCallbackListener listener) {
        this.listener = listener;
    }

    /** Opens camera id (when there is one) with the preview width x height; mirror is not applied here. */
    public void open(int id, int width, int height, boolean mirror) {
        release();
        try {
            // The id is clamped to the cameras present: with one camera, id 1 gives min(1, 0) = 0.
            // Camera.open throws RuntimeException when opening fails, and the catch below handles
            // it.
            camera = Camera.open(Math.min(id, Math.max(Camera.getNumberOfCameras() - 1, 0)));
            Camera.Parameters params = camera.getParameters();
            // A preview size the camera does not support makes setParameters throw, which also
            // ends in the catch.
            params.setPreviewSize(width, height);
            camera.setParameters(params);
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture != null) {
                camera.setPreviewTexture(texture);
            }
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            // Frees a camera that opened but failed at a later step, and leaves camera null so
            // every other method does nothing.
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    public void startRecordingVideo() {
        // Does nothing without an open camera, or while a recording is already running.
        if (camera == null || recorder != null) {
            return;
        }
        new File(FileUtil.VIDEO_PATH).mkdirs();
        // For example, a start at millisecond 123 gives VIDEO_PATH + "123.mp4".
        videoPath = FileUtil.VIDEO_PATH + System.currentTimeMillis() + ".mp4";
        // MediaRecorder can only use the camera once it is unlocked; stopRecorder locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // The sources must be set before setProfile, and the profile before the output file, or
        // MediaRecorder throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        recorder.setOutputFile(videoPath);
        try {
            recorder.prepare();
            recorder.start();
            if (listener != null) listener.onStartVideoRecord();
        } catch (IOException | RuntimeException e) {
            // stopRecorder also releases the recorder and relocks the camera, so a later start can
            // try again.
            stopRecorder();
            if (listener != null) listener.onCancelVideoRecord();
        }
    }

    /** Stops the recording: the video's file goes to onFinishVideoRecord. */
    public void finishRecordingVideo() {
        if (recorder == null) {
            return;
        }
        boolean ok = stopRecorder();
        if (listener != null) {
            // ok is false when stop threw, and the recording is then reported as a cancel instead
            // of a file.
            if (ok) listener.onFinishVideoRecord(videoPath);
            else listener.onCancelVideoRecord();
        }
    }

    public void takePicture() {
        if (camera == null) {
            return;
        }
        // The JPEG callback receives the bytes. The preview stops after a picture, so it is
        // restarted below.
        camera.takePicture(null, null, (data, cam) -> {
            new File(FileUtil.VIDEO_PATH).mkdirs();
            String path = FileUtil.VIDEO_PATH + System.currentTimeMillis() + ".jpg";
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(data);
            } catch (IOException e) {
                return;
            }
            cam.startPreview();
            // The listener is called through the activity's UI thread.
            if (listener != null) activity.runOnUiThread(() -> listener.onTakePictureCompleted(path));
        });
    }

    private boolean stopRecorder() {
        boolean ok = true;
        try {
            // stop throws RuntimeException when no valid data was recorded, for example when
            // stopped right after start; that makes the result false.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        // Takes the camera back from the recorder, since startRecordingVideo unlocked it.
        camera.lock();
        return ok;
    }

    public void release() {
        // The recorder is stopped first because stopRecorder still locks the camera, which must
        // not be released before that.
        if (recorder != null) {
            stopRecorder();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
