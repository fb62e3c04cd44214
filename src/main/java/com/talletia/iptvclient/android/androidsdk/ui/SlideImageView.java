/*
 * Shows a rotating sequence of images in a rounded-corner view. The images come from an internal
 * list filled by addImageURL, or from an IDataSrcListInterface that is queried item by item while
 * that list is empty. startSlider shows the first image at once through ImageDisplayMgr. When
 * there is more than one item, it starts a repeating TimerMgr timer whose callback advances the
 * index and shows the next image unless the view is paused. mstrTimerSessionID keeps a second
 * timer from starting. stopSlider and clearAll stop the timer and null the id so a later start
 * works. Size and scale from setImageProperty go into every display call, so set them before
 * starting.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionUtil;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimerMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;

import java.util.ArrayList;
import java.util.List;

public class SlideImageView extends RoundCornerImageView implements IShowCurProgramInterface{
	public static final String LOG_TAG = "SlideImageView";
	/**
	 * Adds, clears and reads by index take this list's lock, while the isEmpty and size checks
	 * read it without the lock.
	 */
	private List<ImageItem> mlistImageURLs = new ArrayList<ImageItem>();
	/**
	 * Reset to 0 by startSlider, then advanced and wrapped by each slide-timer tick.
	 */
	private int miImageIndex = 0;
	/**
	 * Null means no slide timer is running; startSliderWithCheck starts one only in that case.
	 */
	private String mstrTimerSessionID = null;
	/**
	 * Milliseconds between slides, 4000 by default; it is read only when the timer starts, so a
	 * change applies from the next start.
	 */
	private int miSlideInterval = 4000;
	/**
	 * While true, timer ticks return at once, so the timer keeps running but the index and the
	 * picture stay put.
	 */
	private boolean mbPauseSlide = false;
	/**
	 * Used only while the URL list is empty.
	 */
	private IDataSrcListInterface mIDataSrcListInterface = null;
	private int miWidth = 0;
	private int miHeight = 0;
	private int miScaleType = 0;
	private boolean mbCareImageError = false;//只有一个url且图片加载失败时，是否定时重试显示图片
	/**
	 * The caller's object rides along unchanged and is handed back by getCurrentItem.
	 */
	public static class ImageItem{
		public String mstrURL;
		public Object mobjUser;
	}
    public SlideImageView(Context context){
    	super(context);
    }
    
    public SlideImageView(Context context, AttributeSet attrs){
    	super(context, attrs);
    }
    
    public SlideImageView(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    }
    
    /**
     * Values are stored without checks and passed to ImageDisplayMgr on every later display call.
     */
    public void setImageProperty(int iWidth,int iHeight,int iScaleType){
    	miWidth = iWidth;
    	miHeight = iHeight;
    	miScaleType = iScaleType;
    }
    
    /**
     * Returns null when the index is outside the list, for example after clearAll or in
     * data-source mode, where the list is empty.
     */
    public ImageItem getCurrentItem(){
    	if(miImageIndex>=0 && miImageIndex<mlistImageURLs.size()){
    		return mlistImageURLs.get(miImageIndex);
    	}
    	return null;
    }
    
    /**
     * Same bounds check as getCurrentItem, but it reports -1 instead of null.
     */
    public int getCurrentIndex(){
    	if(miImageIndex>=0 && miImageIndex<mlistImageURLs.size()){
    		return miImageIndex;
    	}else{
    		return -1;
    	}
    }
    
    public void setDataSrc(IDataSrcListInterface iDataSrcListInterface){
    	mIDataSrcListInterface = iDataSrcListInterface;
    }
    
    public IDataSrcListInterface getDataSrcInstance(){
    	return mIDataSrcListInterface;
    }
    
    public void setSlideInterval(int iInterval){
    	// Zero or negative values are refused with a warning, and the previous interval is kept.
    	if (iInterval > 0){
    		miSlideInterval = iInterval;
    	}else{
    		LogEx.w(LOG_TAG, "Invalid interval=" + iInterval + ", mutst > 0!");
    	}
    }
    
    public void startSlider(){
    	miImageIndex = 0;
    	
    	// List mode: show entry 0 now and let the timer take over from there.
    	if (!mlistImageURLs.isEmpty()) 
    	{
    		ImageItem item = null;
    		synchronized(mlistImageURLs)
    		{
    			item = mlistImageURLs.get(miImageIndex);
    		}
    		// Held in a final variable so the retry timer below can reload exactly this URL.
    		final String strImageURL = item.mstrURL;
    		
    		LogEx.d(LOG_TAG, "show strImageURL=" + strImageURL);
    		ImageDisplayMgr.getInstance().showImageView(strImageURL, this, miWidth, miHeight,
    				miScaleType, new ImageDisplayMgr.IImagePrepareListener() {
						
						@Override
						public void onImageReady(String strURL) {
							
						}
						
						// A retry happens only when the list holds exactly one image, the error
						// code is not 404 and mbCareImageError is set.
						@Override
						public void onImageError(String strURL, int errcode, String strMsg) {
							
							// 404 时不重试
							if(mlistImageURLs.size() == 1 
									&& errcode != 404
									&& mbCareImageError){
								final String strGetImageTimerID = SessionUtil.genSessionID();
								// A separate timer with its own fresh session id keeps reloading
								// the same URL until a load succeeds or an error no longer meets
								// the retry conditions.
								TimerMgr.getInstance().start(strGetImageTimerID, 0, 10*1000, new TimerMgr.ITimerMgr() {
									
									@Override
									public void onTimer(String strID) {
										ImageDisplayMgr.getInstance().showImageView(strImageURL,SlideImageView.this,miWidth,miHeight,miScaleType,
										new ImageDisplayMgr.IImagePrepareListener() {
													
													@Override
													public void onImageReady(String strURL) {
														TimerMgr.getInstance().stop(strGetImageTimerID);
														
													}
													
													@Override
													public void onImageError(String strURL, int errcode, String strMsg) {
														// An empty branch means keep retrying; any other
														// case stops the retry timer.
														if(mlistImageURLs.size() == 1 
																&& errcode != 404
																&& mbCareImageError){
														}else{
															TimerMgr.getInstance().stop(strGetImageTimerID);
														}
														
													}
												});
										
									}
								});
							}
							
						}
					});
    		
    		// A single image needs no timer: with one URL it is shown once and stays.
    		if (mlistImageURLs.size() > 1) {
        		startSliderWithCheck();
        	}
    	}else{//列表为空时，先从数据源查询图片URL，再显示
    		if (mIDataSrcListInterface != null) {
    			String strImageFirstURL = null;
    			if (mIDataSrcListInterface != null) {
    				// In data-source mode the first item comes from the source, and the timer
    				// later steps it forward.
    				strImageFirstURL = mIDataSrcListInterface.queryFirstItemProgramURL();
    			}
    			
    			LogEx.d(LOG_TAG, "show strImageFirstURL=" + strImageFirstURL);
    			ImageDisplayMgr.getInstance().showImageView(strImageFirstURL, this,miWidth,miHeight,miScaleType,
    					new ImageDisplayMgr.IImagePrepareListener() {
    						
    						@Override
    						public void onImageReady(String strURL) {
    							
    						}
    						
    						@Override
    						public void onImageError(String strURL, int errcode, String strMsg) {
    							
    						}
    					});
    			
    			// The slide timer is needed only when the source reports more than one item.
    			if(mIDataSrcListInterface.getCount()>1){
    				startSliderWithCheck();
    			}
    		}
    	}
    }
    
    /**
     * Only sets the flag; the timer keeps firing and skips its ticks until resumeSlider.
     */
    public void pauseSlider()
    {
        mbPauseSlide = true;
    }
    
    public boolean isSliderPause(){
    	return mbPauseSlide;
    }
    
    public void resumeSlider()
    {
        mbPauseSlide = false;
    }
    
    /**
     * Starts a timer only when none is recorded, so repeated calls never stack timers.
     */
    private void startSliderWithCheck()
    {
    	if (StringUtil.isEmptyString(mstrTimerSessionID)) {
    		mstrTimerSessionID = TimerMgr.getInstance().start(0, miSlideInterval, new TimerMgr.ITimerMgr() {
				
				@Override
				public void onTimer(String strID) {
					if (mbPauseSlide)	return;
					
					// Example: with three images the index goes from 2 to 3 and wraps to 0.
					miImageIndex++;
					
					// The list is checked on every tick, so URLs added while sliding are picked
					// up, and an emptied list falls back to the data source.
					if (!mlistImageURLs.isEmpty()) {
						if (miImageIndex >= mlistImageURLs.size()) {
							miImageIndex = 0;
						}
						
						ImageItem item = null;
						synchronized(mlistImageURLs)
						{
							item = mlistImageURLs.get(miImageIndex);
						}
						String strImageURL = item.mstrURL;
						
						LogEx.d(LOG_TAG, "show strImageURL="+strImageURL);
						ImageDisplayMgr.getInstance().showImageView(strImageURL, SlideImageView.this,miWidth,miHeight,
								miScaleType, new ImageDisplayMgr.IImagePrepareListener() {
							
							@Override
							public void onImageReady(String strURL) {
								
							}
							
							@Override
							public void onImageError(String strURL, int errcode, String strMsg) {
								
							}
						});
					}else if(mIDataSrcListInterface != null){
						String strImageURL = null;
						// The source steps forward until it has no next item, then starts again at
						// the first, so it cycles.
						if (mIDataSrcListInterface.hasNextItemProgramURL()) {
							strImageURL = mIDataSrcListInterface.queryNextItemProgramURL();
						}else{
							strImageURL = mIDataSrcListInterface.queryFirstItemProgramURL();
						}
						
						LogEx.d(LOG_TAG, "show strImageURL="+strImageURL);
						ImageDisplayMgr.getInstance().showImageView(strImageURL, SlideImageView.this,miWidth,miHeight,
								miScaleType, new ImageDisplayMgr.IImagePrepareListener() {
							
							@Override
							public void onImageReady(String strURL) {
								
							}
							
							@Override
							public void onImageError(String strURL, int errcode, String strMsg) {
								
							}
						});
					}
				}
			});
    	}
    }
    

    
    // 停止轮播图片. 
    public void stopSlider(){
    	// Clearing the id lets a later startSliderWithCheck start a fresh timer.
    	TimerMgr.getInstance().stop(mstrTimerSessionID);
    	mstrTimerSessionID = null;
    }
    
    /**
     * Empty URLs are dropped with a warning; the new item's user object stays null.
     */
    public void addImageURL(String strURL){
    	LogEx.d(LOG_TAG, "strURL="+strURL);
    	
    	if (!StringUtil.isEmptyString(strURL)) {
    		ImageItem item = new ImageItem();
    		item.mstrURL = strURL;
    		synchronized(mlistImageURLs)
    		{
    			mlistImageURLs.add(item);
    		}
    	}else{
    		LogEx.w(LOG_TAG, "strURL is empty!");
    	}
    }
    
    /**
     * The caller's item object itself is stored, so later changes to it show up in the list.
     */
    public void addImageURL(ImageItem item){
    	LogEx.d(LOG_TAG, "strURL="+item.mstrURL);
    	
    	if (!StringUtil.isEmptyString(item.mstrURL)) {
    		synchronized(mlistImageURLs)
    		{
    			mlistImageURLs.add(item);
    		}

    	}else{
    		LogEx.w(LOG_TAG, "strURL is empty!");
    	}
    }
    /**
     * Stops the timer, empties the list and drops the source. The index is not reset, so
     * getCurrentIndex returns -1 until the list is refilled.
     */
    public void clearAll()
    {
    	TimerMgr.getInstance().stop(mstrTimerSessionID);
    	mstrTimerSessionID = null;
    	
    	synchronized(mlistImageURLs)
    	{
    		mlistImageURLs.clear();
    	}
    	
    	if(mIDataSrcListInterface != null)
    	{
    		synchronized(mIDataSrcListInterface)
    		{
    			mIDataSrcListInterface = null;
    		}
    	}
    }
@Override
public void showCurProgram(String strURL) {
	LogEx.d(LOG_TAG, "url="+strURL);
	
	if (StringUtil.isEmptyString(strURL)) {
		LogEx.w(LOG_TAG, "strURL is empty!");
		return;
	}
	
	// The slide timer is stopped, the given URL is shown, and a timer is started again even when
	// the list has one or no entries. The index is unchanged, so the next tick continues from the
	// old position.
	stopSlider();
		ImageDisplayMgr.getInstance().showImageView(strURL, SlideImageView.this,miWidth,miHeight,
				miScaleType, new ImageDisplayMgr.IImagePrepareListener() {
			
			@Override
			public void onImageReady(String strURL) {
				
			}
			
			@Override
			public void onImageError(String strURL, int errcode, String strMsg) {
				
			}
		});
		startSliderWithCheck();
	
}
}
