/*
 * Plays one video file full screen in a loop, with a close button that appears on touch and hides
 * itself shortly after. The path comes from the VIDEO_PATH intent extra. initView builds the
 * MediaPlayer, but preparation starts only once the SurfaceView's surface exists, and onPrepared
 * then starts playback. onStop releases the player, and surfaceCreated rebuilds it from the same
 * extra when the surface comes back. Each touch restarts a Timer whose task counts down on a
 * background thread and posts to mHandler, which hides the close button on the main thread.
 */
package com.yy.mobao.chat.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.utils.DimenUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends MichatBaseActivity implements SurfaceHolder.Callback,
    MediaPlayer.OnPreparedListener{

  public static final String VIDEO_PATH = "video_path";

  Timer screenTouchTimer = null;
  /**
   * Number of timer ticks the close button stays visible after the last touch; touchTime counts
   * down from it on the timer thread.
   */
  int SHOW_TIME=3;
  int touchTime = SHOW_TIME;
  ImageView img_close;

  /**
   * Created while the activity is constructed on the main thread, so the timer thread's message is
   * handled where the ImageView may be changed.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0){
        img_close.setVisibility(View.GONE);
        stopTouchTimer();
      }
    }
  };

  @Override
  protected void beforeCreate(Bundle savedInstanceState) {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置窗口为全屏，隐藏状态栏，必须设置在setContentView()前面
    requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题，必须设置在setContentView()前面
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_play_video;
  }

  @Override
  protected boolean hasTitleBar() {
    return false;
  }

  private SurfaceView videoSurface;
  private MediaPlayer player;

  @Override
  protected void initView() {

    videoSurface = (SurfaceView) findViewById(R.id.video);
    img_close = (ImageView) findViewById(R.id.img_close);

    videoSurface.getHolder().addCallback(this);
    // The player gets its data source here but is not prepared until surfaceCreated supplies a
    // display.
    player = new MediaPlayer();
    player.setOnPreparedListener(this);
    player.setLooping(true);

    player.setOnVideoSizeChangedListener((mp, width, height) -> {
      changedVideoSize(mp);
    });

    String uri = getIntent().getStringExtra(VIDEO_PATH);
    try {
      player.setDataSource(uri);
    } catch (Exception e) {
      e.printStackTrace();
      // A path the player rejects closes the activity at once.
      finish();
    }
  }

  //改变视频尺寸的方法
  private void changedVideoSize(MediaPlayer mp) {
    //获取视频文件的宽和高(widths,heights)
    float widths = mp.getVideoWidth() ;
    float heights = mp.getVideoHeight();

    float viewWidth = DimenUtil.getScreenWidth(MiChatApplication.getContext());

    ViewGroup.LayoutParams params = videoSurface.getLayoutParams();

    // Height keeps the video's aspect ratio at full screen width: a 1280 by 720 video on a 1080
    // pixel wide screen gives 1080 / 1.777 = 607 pixels. A zero video height makes the ratio
    // infinite, which gives a height of 0.
    params.height = (int) (viewWidth / (widths / heights));//等比设置视频的宽和高
    params.width = (int) viewWidth;
    //设置Surface的宽和高
    videoSurface.setLayoutParams(params);
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (player != null) {
      player.release();
      player = null;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    stopTouchTimer();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {

    try {
      // The player is null after onStop released it, so coming back to the activity rebuilds it
      // with the same listeners and path before preparing again.
      if (player == null) {
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setLooping(true);
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
          changedVideoSize(mp);
        });
        player.setDataSource(getIntent().getStringExtra(VIDEO_PATH));
      }
      player.setDisplay(holder);
      // prepareAsync returns at once; playback begins in onPrepared.
      player.prepareAsync();
    } catch (IllegalStateException e) {
      Log.e("VideoActivity", "IllegalStateException");
    } catch (NullPointerException e) {
      Log.e("VideoActivity", "NullPointerException");
    } catch (Exception e) {
      Log.e("VideoActivity", "NullPointerException");
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    stopTouchTimer();
    // Only a player that is playing is stopped and released here; a paused or unprepared one is
    // left for onStop.
    if (player != null && player.isPlaying()) {
      player.stop();
      player.release();
      player = null;
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    player.start();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every touch shows the button and restarts the countdown, so the button stays until no touch
    // comes for one full countdown; returning false leaves the event unconsumed.
    if (img_close.getVisibility() == View.GONE){
      img_close.setVisibility(View.VISIBLE);
    }

    //启动定时器
    stopTouchTimer();
    startTouchTimer();

    return false;
  }

  public void onClick(View v){
    switch (v.getId()) {
      case R.id.img_close:
        finish();
        break ;
    }
  }

  /**
   * The first tick comes 100 ms after scheduling, then one per second, so touchTime drops from 3
   * to 2, 1 and 0. The hide message goes out on the third tick, about 2.1 seconds after the touch.
   */
  public void startTouchTimer() {
    touchTime = SHOW_TIME;
    screenTouchTimer = new Timer();
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        touchTime -= 1;
        Log.i("PlayVideoActivity", "" + touchTime);
        if (touchTime <= 0){
          mHandler.sendEmptyMessage(0);
        }
      }
    };

    screenTouchTimer.schedule(task, 100, 1000);
  }

  /**
   * Nulling the field after cancelling lets onTouchEvent, the handler, surfaceDestroyed and
   * onDestroy all call this repeatedly with no further effect.
   */
  public void stopTouchTimer() {
    try{
      if (screenTouchTimer != null) {
        Log.d("TETT", "-*-*-*-*-*");
        screenTouchTimer.cancel(); // 退出计时器
        screenTouchTimer = null;
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }
}
