/*
 * Plays videos back to back. URLs come from its own list or, while that list is empty, from an
 * IDataSrcListInterface that also supplies a picture URL and a time string per item. startSlider
 * opens the first entry. When playback ends, through the OnCompleted override or the MediaPlayer
 * listeners that initData installs, the list index advances with wraparound, or the source steps
 * to its next item, and playVideo opens the result. playVideo shows the extra picture through
 * SetBitmap before openPlayer and logs when opening takes over three seconds. Stop and pause both
 * stop the player, and resume reopens the current list entry.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlideVideoView extends MyVideoView implements IShowCurProgramInterface{
	public static final String LOG_TAG = "SlideVideoView";
	/**
	 * Adds, clear and reads by index take this list's lock.
	 */
	private List<String> mlistVideoURLs = new ArrayList<String>();
	/**
	 * Bitmaps keyed by URL; a null bitmap is accepted.
	 */
	private Map<String,Bitmap> mlistBitmapURLs = new HashMap<String,Bitmap>();
	/**
	 * Advanced and wrapped each time a video completes or fails.
	 */
	private int miVideoIndex = 0;
	private IDataSrcListInterface mIDataSrcListInterface = null;
	
    public SlideVideoView(Context context) {
		super(context);
	}

	public SlideVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public void setDataSrc(IDataSrcListInterface iDataSrcListInterface){
    	mIDataSrcListInterface = iDataSrcListInterface;
    }
    
    public IDataSrcListInterface getDataSrcInstance(){
    	return mIDataSrcListInterface;
    }
    
    /**
     * Both listeners pick the next URL the same way OnCompleted does. Returning true from onError
     * tells MediaPlayer the error is handled, so the completion callback does not also run for it.
     */
    public void initData(){
    	mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				String strNextVideoURL = null;
				String extraurl =null;
				String extratime = null;
				// Example: with two entries the index goes from 1 to 2 and wraps to 0.
				if (!mlistVideoURLs.isEmpty()) {
					miVideoIndex++;
					if (miVideoIndex >= mlistVideoURLs.size()) {
						miVideoIndex = 0;
					}
					
					synchronized(mlistVideoURLs)
					{
						strNextVideoURL = mlistVideoURLs.get(miVideoIndex);
					}
					
					LogEx.d(LOG_TAG, "show strNextVideoURL="+strNextVideoURL);
				}else if(mIDataSrcListInterface != null){
					if (mIDataSrcListInterface.hasNextItemProgramURL()) {
						strNextVideoURL = mIDataSrcListInterface.queryNextItemProgramURL();
					}else{
						strNextVideoURL = mIDataSrcListInterface.queryFirstItemProgramURL();
					}	
					// The source must return non-null values here, since toString is called on
					// both.
					extraurl = mIDataSrcListInterface.getExtra().toString();
					extratime = mIDataSrcListInterface.getExtraTime().toString();
					LogEx.d(LOG_TAG, "show strNextVideoURL="+strNextVideoURL);
				}
				// With an empty list and no source the URL stays null, and playVideo only logs a
				// warning.
				playVideo(strNextVideoURL,extraurl,extratime);
				
			}
		});
    	
    	mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				String strNextVideoURL = null;
				String extraurl =null;
				String extratime = null;
				if (!mlistVideoURLs.isEmpty()) {
					miVideoIndex++;
					if (miVideoIndex >= mlistVideoURLs.size()) {
						miVideoIndex = 0;
					}
					
					synchronized(mlistVideoURLs)
					{
						strNextVideoURL = mlistVideoURLs.get(miVideoIndex);
					}
					
					LogEx.d(LOG_TAG, "show strNextVideoURL="+strNextVideoURL);
				}else if(mIDataSrcListInterface != null){
					if (mIDataSrcListInterface.hasNextItemProgramURL()) {
						strNextVideoURL = mIDataSrcListInterface.queryNextItemProgramURL();
					}else{
						strNextVideoURL = mIDataSrcListInterface.queryFirstItemProgramURL();
					}	
					extraurl = mIDataSrcListInterface.getExtra().toString();
					extratime = mIDataSrcListInterface.getExtraTime().toString();
					LogEx.d(LOG_TAG, "show strNextVideoURL="+strNextVideoURL);
				}
				playVideo(strNextVideoURL,extraurl,extratime);
				return true;
				
			}
		});
    }
    
    /**
     * List mode always restarts at entry 0 with no extra picture; data-source mode takes the first
     * item together with its picture and time.
     */
    public void startSlider(){
    	Log.d(LOG_TAG,"startSlider");
    	String strFirstVideoURL = null;
    	String strExtraUrl = null;
    	String exatratime = null;
    	if (!mlistVideoURLs.isEmpty()) {
    		miVideoIndex = 0;
    		
    		synchronized(mlistVideoURLs)
    		{
    			strFirstVideoURL = mlistVideoURLs.get(miVideoIndex);
    		}
    		
    		Log.d(LOG_TAG,"show strFirstVideoURL="+strFirstVideoURL);
    	}else if(mIDataSrcListInterface != null){
    		if (mIDataSrcListInterface != null) {
    			strFirstVideoURL = mIDataSrcListInterface.queryFirstItemProgramURL();
    		}
    		strExtraUrl=mIDataSrcListInterface.getExtra().toString();
			exatratime=mIDataSrcListInterface.getExtraTime().toString();			
    		LogEx.e(LOG_TAG, "show strExtraURL="+strExtraUrl);
    		
    		
    	}
    		playVideo(strFirstVideoURL,strExtraUrl,exatratime);
    }
    
    
    /**
     * The picture is set before the player opens so it is in place while the video loads; the time
     * string goes only to SetBitmap.
     */
    private void playVideo(String strVideoURL,String strPicUrl,String extratime){
    	LogEx.e(LOG_TAG, "strVideoURL="+strVideoURL+"strExtraURL: "+strPicUrl);
    	if (!StringUtil.isEmptyString(strVideoURL)) {
    		LogEx.i(LOG_TAG, "start play movie strVideoURL="+strVideoURL);
    		long lBegin = System.currentTimeMillis();
    		
    		
    		if(!StringUtil.isEmptyString(strPicUrl)){
    			SetBitmap(strPicUrl,extratime);
    		}
    		
    		openPlayer(strVideoURL);
    		long lEnd = System.currentTimeMillis();
    		
    		// Example: begin 1000 and end 4500 give 3500 ms, which is over 3000, so both
    		// timestamps are logged.
    		if (lEnd-lBegin > 3000) {
    			LogEx.e(LOG_TAG, "[VPDEBUG] start="+lBegin+"; end="+lEnd);
    		}
    	}else{
    		LogEx.w(LOG_TAG, "strVideoURL is empty!");
    	}
    }
    /**
     * Overload without a picture, used by resumeSlider and showCurProgram.
     */
    private void playVideo(String strVideoURL){
    	LogEx.e(LOG_TAG, "strVideoURL="+strVideoURL);
    	if (!StringUtil.isEmptyString(strVideoURL)) {
    		LogEx.i(LOG_TAG, "start play movie strVideoURL="+strVideoURL);
    		long lBegin = System.currentTimeMillis();
    		openPlayer(strVideoURL);
    		long lEnd = System.currentTimeMillis();
    		
    		if (lEnd-lBegin > 3000) {
    			LogEx.e(LOG_TAG, "[VPDEBUG] start="+lBegin+"; end="+lEnd);
    		}
    	}else{
    		LogEx.w(LOG_TAG, "strVideoURL is empty!");
    	}
    }
    
    public void stopSlider()
    {
    	stopPlayer();
    }
    
    /**
     * Same as stop, so no position is kept; resuming reopens the entry from its start.
     */
    public void pauseSlider()
    {
    	stopPlayer();
    }
    
    public void resumeSlider()
    {
    	// Data-source mode has no entry to reopen here, so it starts again from the first item.
    	String strVideoURL = null;
    	// The index is clamped under the lock; if the list shrank, for example index 3 with size
    	// 2, it goes back to 0.
    	synchronized(mlistVideoURLs)
    	{
    		if (miVideoIndex >= mlistVideoURLs.size()) {
    			miVideoIndex = 0;
    		}
    		if (!mlistVideoURLs.isEmpty()) {
    			strVideoURL = mlistVideoURLs.get(miVideoIndex);
    		}
    	}
    	// Null means the list is empty, so startSlider decides between the data source and doing
    	// nothing.
    	if (strVideoURL == null) {
    		startSlider();
    		return;
    	}
    	playVideo(strVideoURL);
    }
    
    
    public void addVideoURL(String strURL){
    	LogEx.d(LOG_TAG, "strVideoURL="+strURL);
    	
    	if (!StringUtil.isEmptyString(strURL)) {
    		synchronized(mlistVideoURLs)
    		{
    			mlistVideoURLs.add(strURL);
    		}
    	}else{
    		LogEx.w(LOG_TAG, "strVideoURL is empty!");
    	}
    }
    
    /**
     * Skipped for empty URLs; the same URL again replaces the earlier bitmap.
     */
    public void addVideoImage(String strURl,Bitmap mBitmapImage){
    	if(!StringUtil.isEmptyString(strURl)){
    		mlistBitmapURLs.put(strURl, mBitmapImage);
    	}
    }
    
    /**
     * Does not stop the player or reset the index; resumeSlider clamps the index later.
     */
    public void clearAll()
    {
    	synchronized(mlistVideoURLs)
    	{
    		mlistVideoURLs.clear();
    	}
    	
    	if(mIDataSrcListInterface != null)
    	{
    		synchronized(mIDataSrcListInterface)
    		{
    			mIDataSrcListInterface = null;
    		}
    	}
    	
    }

    /**
     * 实现接口,播放单个视频
     */
	@Override
	public void showCurProgram(String strURL) {
		LogEx.d(LOG_TAG, "url="+strURL);
		
		if (StringUtil.isEmptyString(strURL)) {
			LogEx.w(LOG_TAG, "strURL is empty!");
			return;
		}
		
		// The current video is stopped before the given URL opens. The index is unchanged, so the
		// next completion continues the list.
		stopSlider();
		playVideo(strURL);
		
		
	}

	/**
	 * Same next-item logic as the completion listener, with the extra picture passed on in
	 * data-source mode.
	 */
	@Override
	void OnCompleted(MediaPlayer mp) {
		String strNextVideoURL = null;
		String strPicUrl = null;
		String extratime = null;
		if (!mlistVideoURLs.isEmpty()) {
			miVideoIndex++;
			if (miVideoIndex >= mlistVideoURLs.size()) {
				miVideoIndex = 0;
			}
			
			synchronized(mlistVideoURLs)
			{
				strNextVideoURL = mlistVideoURLs.get(miVideoIndex);
			}
			
			LogEx.d(LOG_TAG, "show strNextVideoURL="+strNextVideoURL);
		}else if(mIDataSrcListInterface != null){
			if (mIDataSrcListInterface.hasNextItemProgramURL()) {
				strNextVideoURL = mIDataSrcListInterface.queryNextItemProgramURL();
			}else{
				strNextVideoURL = mIDataSrcListInterface.queryFirstItemProgramURL();
			}	
			strPicUrl = mIDataSrcListInterface.getExtra().toString();
			extratime = mIDataSrcListInterface.getExtraTime().toString();
			LogEx.d(LOG_TAG, "show strNextVideoURL="+strNextVideoURL);
		}
		playVideo(strNextVideoURL,strPicUrl,extratime);
	}
	@Override
	void OnError() {
		
	}
	private List<Runnable> mlistRunables = new ArrayList<Runnable>();
    private boolean mbStopThread = false;
	/**
	 * Worker loop: takes tasks first in, first out under the queue lock and runs them outside it,
	 * so a task can queue more. It sleeps 100 ms when the queue is empty and exits once
	 * mbStopThread is true.
	 */
	private Thread mThreadTask = new Thread(){
    	@Override
    	public void run(){
    		while(mbStopThread == false){
    			Runnable runnable = null;
    			
    			synchronized(mlistRunables)
    			{
    				if(!mlistRunables.isEmpty()){
    					runnable = mlistRunables.remove(0);
    				}
    			}
    			
    			if(runnable != null){
    				runnable.run();
    			}else{
    				try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
    			}
    		}
    		super.run();
    	}
    };

}
