package com.yy.mobao.newcall;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Process-wide singleton that keeps one looping player in mPlayer.
 */
public class MediaUtils{
	
	private static MediaUtils instance = new MediaUtils();	
	private MediaPlayer mPlayer;
	
	public static MediaUtils getInstance(){		
		return instance;
	}
	
	/**
	 * 开始播放音频文件
	 */
	public void StartPlay(Context context, int resourceId) {
		
		if(mPlayer != null)
			mPlayer.release();
		//创建MediaPlayer
		mPlayer = MediaPlayer.create(context, resourceId);
		//设置是否循环播放
		mPlayer.setLooping(true);   //设置为true为循环播放，设置为false则是播放一次结束
		// Calling StartPlay again releases the earlier player before mPlayer is replaced, so the
		// earlier one stops sounding.
		mPlayer.start();
	}
	
	
	/**
	 * 停止播放音频文件
	 */
	public void StopPlay(){
		// StopPlay releases the player but leaves the reference in place, so a later StopPlay
		// calls release on the same object again.
		if(mPlayer != null)
			mPlayer.release();
	}
	
	/**
	 * 开始播放音频文件
	 */
	public void StartOnePlay(Context context, int resourceId){
		
		//创建MediaPlayer
		final MediaPlayer mPlayers = MediaPlayer.create(context, resourceId);
		
		// Each one-shot player releases itself when playback ends. Nothing else holds it, so it
		// cannot be stopped early.
		mPlayers.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            	 if(mPlayers != null)
            		 mPlayers.release();
            }
        });
		
		mPlayers.start();
	}
	
}
