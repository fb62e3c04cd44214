/*
 * A FrameLayout that plays a stream URL either with Android MediaPlayer, when the HLS flag is
 * true, or with CTCIPTVPlayer. It can also layer a splash or poster image over the video. In the
 * MediaPlayer path, public calls such as openPlayer, startPlayer, stopPlayer and releasePlayer
 * post MSG_* codes to a "mediaplayer" HandlerThread, where the handle* methods create and tear
 * down the player. Player callbacks and Timer tasks post numeric codes to mMainHandler, which
 * removes the splash, starts playback or retries. Playback begins only once preparation has
 * finished (bIsReady), the splash timer has expired (bIsTimeUp) and the view is visible
 * (mSurfaceShown). initElement must run before any call in the MediaPlayer path, since it creates
 * mHandler.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.player.CTCIPTVPlayer;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;

import java.util.Timer;
import java.util.TimerTask;

public class MyVideoView extends FrameLayout implements MediaPlayer.OnVideoSizeChangedListener,
MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, SurfaceHolder.Callback,
MediaPlayer.OnBufferingUpdateListener, MediaController.MediaPlayerControl, CTCIPTVPlayer.OnErrorListener,
CTCIPTVPlayer.OnCompletionListener, CTCIPTVPlayer.OnPreparedListener
{
	/**
	 * Main-handler code that hides the default poster; startPlayer sends it after
	 * CTCIPTVPlayer.start returns 0.
	 */
	public static final int INT_MSG_CODE_HIDE = 2001;

	/**
	 * Main-handler code that shows the default poster; the CTCIPTVPlayer error callback sends it.
	 */
	public static final int INT_MSG_CODE_SHOW = 2002;

	public static final String LOG_TAG = "MyVideoView";

	/**
	 * Codes for the worker handler built in initElement; the public methods remove conflicting
	 * pending codes before posting one.
	 */
	private static final int MSG_OPEN = 1;

    private static final int MSG_RELEASE = 4;

    private static final int MSG_START = 2;

    private static final int MSG_STARTEX = 5;

    private static final int MSG_STOP = 3;

    /**
     * Worker-thread handler bound to mHandlerThread's looper; null until initElement runs.
     */
    private Handler mHandler;

    private HandlerThread mHandlerThread;

    /**
     * Set by initElement and surfaceCreated, cleared by surfaceDestroyed; handleOpenPlayer does
     * nothing while it is null.
     */
    private SurfaceHolder mHolder;

    /**
     * Receives forwarded completion, error, info, prepared and buffering events; every forward
     * checks it for null.
     */
    MyVideoViewListener mListener;

    /**
     * Created by handleOpenPlayer and set back to null by handleStopPlayer and
     * handleReleasePlayer; null means there is no player to start or pause.
     */
    public MediaPlayer mMediaPlayer;

    /**
     * Video surface, kept at child index 0 by initElement.
     */
    protected SurfaceView mSurfaceView;

	/**加载图片view*/
	private ImageView ivLoading = null;

	/**
	 * Poster built by setLocalImage at child index 1 and toggled by showImage and hideImage.
	 */
	private ImageView ivwDefaultPoster = null;

	private Bitmap mBitmap = null;

	private boolean mAutoPlay = false;

	/**播放器播放的URL*/
	private String mstrURL = ""; 

	/**
	 * 本地图片地址
	 */
	private String mLocalImage = "";

	/**
	 * 开机画面URL
	 */
	private String mImageUrl = "";

	/**
	 * 开机画面显示时间
	 */
	private int mImageTime = 3;

	/**
	 * Splash countdown from SetBitmap; when it fires it sets bIsTimeUp and posts 1003.
	 */
	private Timer timerImage = null;

	/**
	 * One-shot retry timer from onError; when it fires after mRetryTime ms it posts 2000.
	 */
	private Timer timerRetry = null;

	/**
	 * Retry delay in milliseconds; the default 30000 means a retry 30 s after an error.
	 */
	private int mRetryTime = 30000;

	/**
	 * _true:播放器准备就绪，可以播放
	 */
	private boolean bIsReady = false;

	/**
	 * Starts true, so that without a splash onPrepared starts playback at once; SetBitmap clears
	 * it until its timer fires.
	 */
	private boolean bIsTimeUp = true;

	/**
	 * Mirrors this view's visibility as reported to onVisibilityChanged; playback is not started
	 * while false.
	 */
	private boolean mSurfaceShown = true;

	/**
	 * handleOpenPlayer stops after storing the URL when this is false.
	 */
	private boolean mSurfaceCreated = true;

	/**
	 * While true, SetBitmap returns before requesting the image again or restarting the timer; the
	 * error callback for the current URL clears it.
	 */
	private boolean bImageLoading = false;

	/**
	 * When false, onError only notifies mListener and schedules no retry.
	 */
	private boolean bNeedRetry = false;
	/**
	 * 视频播放器 代理、
	 */
	private CTCIPTVPlayer mCtciptvPlayer = null;
	/**
	 * Geometry stored by setWidget; openPlayer passes it to CTCIPTVPlayer.setParams in the order
	 * left, top, height, width.
	 */
	private int mileft = 0;
	private int mitop = 0;
	private int miwidth = 0;
	private int miheigh = 0;
	
	
	//当前播放器是否时HLS
	private boolean mbIsHLS = true;
	private int miboxType = 1;


	private int mRetryMaxNum = 15;
	private long mRetryDelayTime = 2000;
	
	//是否显示海报
	private boolean mbShowPoster = false;
	/**
	 * Receives the surface lifecycle events after this view has handled them.
	 */
	private SurfaceHoldCallback m_Callback = null;

    /**
     * Bound to the looper of the thread that constructs the view; Timer tasks, image callbacks and
     * player callbacks post codes here so that view changes happen on that thread.
     */
    Handler mMainHandler = new Handler()
    {
        public void handleMessage(Message paramMessage)
        {
            switch(paramMessage.what)
            {
                // 1002 carries a splash image path; ShowImage with bIsStop false may also reopen
                // the player if the surface view is hidden.
                case 1002:
                    if (null == paramMessage.obj)
                    {
                        return;
                    }
                    String strLocal = paramMessage.obj.toString();
                    ShowImage(strLocal, false);
                    break;
                // 1003 comes from the splash timer. If the player is not prepared yet, this
                // returns and onPrepared starts playback later, because bIsTimeUp is now true.
                case 1003:
                    if (!bIsReady)
                    {
                    	return;
                    }
                    if (null != ivLoading && mSurfaceShown)
                    {
                        LogEx.d("MyVideoView", "time is " + TimeUtil.getNow());
                        // 4 is View.INVISIBLE; the splash view is hidden, detached and forgotten
                        // so that ShowImage can build a new one.
                        ivLoading.setVisibility(4);
                        MyVideoView.this.removeView(ivLoading);
                        ivLoading = null;
                        LogEx.d("MyVideoView", "ivLoading=" + ivLoading);
                    }
                    // Starting is handed to the worker thread as MSG_STARTEX, which calls start on
                    // the existing prepared player instead of reopening it.
                    if (null != mMediaPlayer && mSurfaceShown)
                    {
                        Message msg = new Message();
                        msg.what = MSG_STARTEX;
                        mHandler.sendMessage(msg);
                    }
                    break;
                case INT_MSG_CODE_HIDE:
                	hideImage();
                	break;
                case INT_MSG_CODE_SHOW:
                	showImage();
                	break;                    
                // 1001 is posted by onPrepared after it starts playback, to remove the splash.
                case 1001:
                    HideImage();
                    break;                    
                // 2000 is posted by the retry timer; openPlayer reopens the stored URL, posting
                // MSG_OPEN in HLS mode.
                case 2000:
                    if (false == StringUtil.isEmptyString(mstrURL))
                    {
                        Log.d(LOG_TAG,"retry: " + mstrURL);
                        openPlayer(mstrURL);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * The XML inflation path always builds the surface and worker thread and keeps the MediaPlayer
     * path.
     */
    public MyVideoView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context,attrs,defStyle);
        initElement();
    }

    /**
     * The first flag decides whether initElement runs; the second is the HLS flag, and when it is
     * false a CTCIPTVPlayer is created for the other path.
     */
    public MyVideoView(Context paramContext, boolean paramBoolean1, boolean paramBoolean2) 
    {
        super(paramContext);
        mbIsHLS = paramBoolean2;
        
        if(!mbIsHLS)
        {
            mCtciptvPlayer =  new CTCIPTVPlayer();
        }
        
        if (paramBoolean1)
        {
            initElement();
        }
    	// After initElement the surface is child 0 and these two views take indexes 1 and 2;
    	// setLocalImage and ShowImage later remove whatever sits at index 1 before inserting their
    	// image there.
    	View face = new View(getContext());
    	View foreground = new View(getContext());
    	MyVideoView.this.addView(face);
    	MyVideoView.this.addView(foreground);
    }    

    public MyVideoView(Context paramContext) 
    {
        // Defaults to building the surface and using the MediaPlayer path.
        this(paramContext, true);
    }

    public MyVideoView(Context paramContext, boolean paramBoolean) 
    {
        this(paramContext, paramBoolean, true);
    }

    public MyVideoView(Context paramContext, AttributeSet paramAttributeSet) 
    {
        this(paramContext, paramAttributeSet, 0);
    }
	
	public void setCallback(SurfaceHoldCallback cb)
	{
		m_Callback = cb;
	}
	
    public void setBoxType(int boxType)
    {
        miboxType = boxType;
    }    
    
    /**
     * Requests mImageUrl through ImageDisplayMgr and shows it once ready, without starting a
     * splash timer; errors are ignored.
     */
    public void ShowBitmapByUI()
    {
        Log.d(LOG_TAG,"ShowBitmapByUI URL is "+ mImageUrl);

        if (true != StringUtil.isEmptyString(mImageUrl))
        {                    		
        	ImageDisplayMgr.getInstance().showImageView(mImageUrl, null, 0, 0, 0, new ImageDisplayMgr.IImagePrepareListener() {
				@Override
				public void onImageReady(String path) {
					// The callback can belong to an earlier request, so only a path equal to the
					// current URL is stored and posted as 1002.
					if (mImageUrl.equals(path)){
						mLocalImage = path;
						Message msg = new Message();
						msg.what = 1002;
						msg.obj = path;
						mMainHandler.sendMessage(msg);
	                    Log.d(LOG_TAG,"onImageReady");					
					}
				}

				@Override
				public void onImageError(String url, int errCode, String errDescription) {
				}
			});
		}
    }
    
	/**
	 * 设置开机画面
	 */
	public void ShowBitmap()
	{
		// mImageTime is converted to a non-empty string here, so a non-empty URL always gets a
		// timer; for example 3 becomes "3" and a 3000 ms countdown.
		SetBitmap(mImageUrl, String.valueOf(mImageTime));
	}
	/**
	 * 隐藏默认海报
	 */
	public void hideImage()
	{
		// The flag is cleared even when no poster exists.
		mbShowPoster = false;
		LogEx.d(LOG_TAG,"-------------hideImage-------------");	
		if (null != ivwDefaultPoster && ivwDefaultPoster.getVisibility() == VISIBLE){
			ivwDefaultPoster.setVisibility(GONE);
		}
	}
	/**
	 * 用UI的handler发送消息
	 */
	public void sendMsg(int iMgsCode)
	{
		// Posting instead of calling directly makes the code run on mMainHandler's thread,
		// whichever thread calls this.
		LogEx.d(LOG_TAG,"iMgsCode=" + iMgsCode);
		Message msg = new Message();
		msg.what = iMgsCode;
		mMainHandler.sendMessage(msg);	
	}
	/**
	 * 显示默认海报
	 */
	public void showImage()
	{
		mbShowPoster = true;
		if (null != ivwDefaultPoster && ivwDefaultPoster.getVisibility() != VISIBLE){
			LogEx.d(LOG_TAG,"-------------set default poster visible-------------");	
			ivwDefaultPoster.setVisibility(VISIBLE);
		}
	}

	/**
	 * Builds a stretched poster from a drawable resource and puts it at index 1, replacing
	 * whatever child was there.
	 */
	public void setLocalImage(int res)
	{
		LogEx.d(LOG_TAG,"---------------setLocalImage------------");
		ivwDefaultPoster = new ImageView(getContext());
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);		
		ivwDefaultPoster.setScaleType(ImageView.ScaleType.FIT_XY);
		ivwDefaultPoster.setBackgroundResource(res);
		if (getChildCount() > 1)
		{
			removeViewAt(1);
		}
		addView(ivwDefaultPoster, 1, param);
	}
	/**
	 * 向ImageMgr发出获取开机画面请求，异步调用
	 * @param path 开机画面URL
	 * @param strTime 显示时间
	 */
	public void SetBitmap(String path, String strTime)
	{
		LogEx.d(LOG_TAG, "Image URL is " + path + ",strTime=" + strTime);
		mImageUrl = path;
		if (false == StringUtil.isEmptyString(strTime)){
			// Integer.valueOf throws NumberFormatException for a non-numeric string; for "5" the
			// countdown below becomes 5 × 1000 = 5000 ms.
			mImageTime = Integer.valueOf(strTime);
		}
		if (false == StringUtil.isEmptyString(mImageUrl)){
			// A request already in flight blocks new ones, including the timer restart further
			// down.
			if (true == bImageLoading){
				return;
			}
			bImageLoading = true;

        	ImageDisplayMgr.getInstance().showImageView(mImageUrl, null, 0, 0, 0, new ImageDisplayMgr.IImagePrepareListener() {
				@Override
				public void onImageReady(String path) {
				}

				@Override
				public void onImageError(String url, int errCode, String errDescription) {
					// Only onImageError for the current URL is acted on: it stores the URL as the
					// local image and posts 1002 so ShowImage tries to decode it.
					if (mImageUrl.equals(url)){
						bImageLoading = false;
						mLocalImage = url;
						LogEx.d(LOG_TAG,"mLocalImage="+ mLocalImage);
						Message msg = new Message();
						msg.what = 1002;
						msg.obj = url;
						mMainHandler.sendMessage(msg);							
					}
				}
			});            
            
        	//开机画面定时器
            if(null != timerImage)
            {
            	// Cancelling the previous timer leaves at most one splash countdown pending.
            	timerImage.cancel();
            	timerImage.purge();
            	timerImage = null;
            }

			// Cleared before scheduling, so a preparation that finishes during the countdown only
			// marks the player ready.
			bIsTimeUp = false;
			// With an empty time no timer is scheduled and bIsTimeUp stays false.
			if(true == StringUtil.isEmptyString(strTime))
			{
				return;
			}			
			
			timerImage = new Timer();
			// The task runs on the Timer's own thread, so it only posts 1003 to the main handler.
			timerImage.schedule(new TimerTask(){
				@Override
				public void run()
				{
					bIsTimeUp = true;
					Message msg = new Message();
					msg.what = 1003;
					mMainHandler.sendMessage(msg);
				}
			},mImageTime * 1000);
		}
	}
    
    public void setURL(String paramString)
    {
        // Only stores the URL; startPlayer and the retry code later open it.
        this.mstrURL = paramString;
    }   
    
    /**
     * 设置重连接间隔,缺省30s 。<br> 
     * 
     * @param i 单位为毫秒
     */
    public void setRetryTime(int i)
    {
        mRetryTime = i;
    }    
    
    /**
     * 视频流失败后进行重试的次数
     */
    public void setRetryNum(int paramString)
    {
        this.mRetryMaxNum = paramString;
    }   
    
    public void setRetryDelayTime(long paramString)
    {
        this.mRetryDelayTime = paramString;
    }    
    
    /**
     * Runs on the worker thread when called from messages, but ShowImage also calls it on the main
     * handler's thread. It does nothing when the URL is empty or no surface holder exists.
     * Otherwise it releases any existing player first, so only one MediaPlayer exists at a time.
     */
    private void handleOpenPlayer(String paramString)
    {
        LogEx.d(LOG_TAG,"paramString=" + paramString);
        
        if(StringUtil.isEmptyString(paramString))
        {
            return;
        }
        
        if(null == mHolder)
        {
            return;
        }
        
        handleReleasePlayer();
        
        if(mbIsHLS)
        {
            try
            {
                mstrURL = paramString;
                if (!mSurfaceCreated)
                {
                	return;
                }

            	// Cleared so that a 1003 arriving while preparation runs does not try to start the
            	// new player.
            	bIsReady = false;

                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnVideoSizeChangedListener(this);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnInfoListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setDataSource(mstrURL);
                LogEx.d(LOG_TAG, "this.mHolder= " + mHolder);
                mMediaPlayer.setDisplay(mHolder);
                // 3 is AudioManager.STREAM_MUSIC.
                mMediaPlayer.setAudioStreamType(3);
                // Preparation is asynchronous; onPrepared decides whether to start.
                mMediaPlayer.prepareAsync();
            }
            catch (Exception ex)
            {
                // Errors such as a failing setDataSource go through onError with what = 1, so
                // listener notification and retry apply as for a player error.
                onError(mMediaPlayer, 1, 0);
            }
        }
        else
        {
            // The CTCIPTVPlayer path prepares and starts synchronously; an exception reports -1 to
            // its error callback, which shows the poster.
            mCtciptvPlayer.setProgramURL(paramString);
            try {  						
                mCtciptvPlayer.prepare();
                mCtciptvPlayer.start();
            } catch (Exception e) 
            {
                LogEx.e(LOG_TAG,"----------------Exception---------------"+e);
                e.printStackTrace();
            	onError(mCtciptvPlayer, -1, 0);
            }
        }
    }
    
    private void handleReleasePlayer()
    {
        LogEx.d(LOG_TAG,"handleReleasePlayer ");
        if(null == mMediaPlayer)
        {
            return;
        }
        // reset before release; the field is then cleared so later stop, release or start calls
        // see no player.
        mMediaPlayer.reset();
        mMediaPlayer.release();
        this.mMediaPlayer = null;
    }
    
    private void handleStartPlayer()
    {
        LogEx.d(LOG_TAG,"handleStartPlayer URL is " + this.mstrURL);    	
    	// Starting means reopening the stored URL from scratch, not resuming a paused player.
    	handleOpenPlayer(mstrURL);
    }
    
    private void handleStartPlayerEx()
    {
        LogEx.d(LOG_TAG,"handleStartPlayer");
        // With no player this does nothing; otherwise it starts the one handleOpenPlayer prepared.
        if (null == this.mMediaPlayer)
        {
            return;
        }
        LogEx.d(LOG_TAG, "URL is " + mstrURL);
        mMediaPlayer.start();
    }
    
    private void handleStopPlayer()
    {
        LogEx.d(LOG_TAG,"handleStopPlayer time:" + TimeUtil.getNow());
        if(null == this.mMediaPlayer)
        {
            return;
        }
        // Same teardown as handleReleasePlayer: reset, release, then clear the field.
        mMediaPlayer.reset();
        mMediaPlayer.release();
        this.mMediaPlayer = null;
        LogEx.d(LOG_TAG,"after StopPlayer time:" + TimeUtil.getNow());
    }
    
    public boolean isAutoPlay() 
    {
        return this.mAutoPlay;
    }
    
    public void openPlayer(String paramString)
    {
        // An empty URL is logged and ignored on both paths.
        if (StringUtil.isEmptyString(paramString))
        {
            LogEx.e(LOG_TAG, "paramString is empty!");
            return;
        }
        LogEx.i(LOG_TAG, "paramString=" + paramString + ";mbIsHLS=" + mbIsHLS);
    	if(mbIsHLS){
    		// Pending start, stop and release messages are dropped so that a queued stop or
    		// release cannot tear down the player this open creates.
    		Message localMessage = this.mHandler.obtainMessage(MSG_OPEN);
    		localMessage.obj = paramString;
    		this.mHandler.removeMessages(MSG_START);
    		this.mHandler.removeMessages(MSG_STOP);
    		this.mHandler.removeMessages(MSG_RELEASE);
    		this.mHandler.sendMessage(localMessage);
    	}else{
    		if(mCtciptvPlayer != null)
    		{
    			// The CTCIPTVPlayer path is configured and prepared on the caller's thread and not
    			// started here; startPlayer starts it.
    			mCtciptvPlayer.setSurface(mSurfaceView);
                mstrURL = paramString;
                mCtciptvPlayer.setParams(mileft,mitop,miheigh,miwidth);
                mCtciptvPlayer.setProgramURL(mstrURL);
                mCtciptvPlayer.setOnCompletionListener(this);
                mCtciptvPlayer.setOnPreparedListener(this);
                mCtciptvPlayer.prepare();
        		LogEx.i(LOG_TAG, "mCtciptvPlayer has start this object"+this);
    		}
    	}
    }
    
    public void releasePlayer()
    {
    	if(mbIsHLS){
        	// The stored splash is shown over the surface first, with bIsStop true so ShowImage
        	// does not reopen the player.
        	if (false == StringUtil.isEmptyString(mLocalImage)){
        		ShowImage(mLocalImage, true);
        	}			
    		// A pending open is removed so that it cannot recreate the player after the release.
    		Message localMessage = this.mHandler.obtainMessage(MSG_RELEASE);
    		this.mHandler.removeMessages(MSG_OPEN);
    		this.mHandler.sendMessage(localMessage);
            // Cancelling both timers prevents a later 1003 or 2000 from restarting playback after
            // the release.
            ReleaseTimer();  		
    	}else{
    		// The CTCIPTVPlayer path releases at once on the caller's thread.
    		mCtciptvPlayer.ReleasePlay();
    	}
    }
    
    public void onCompletion(MediaPlayer paramMediaPlayer)
    {
        LogEx.e(LOG_TAG,"onCompletion ");
    	// OnCompleted is an empty hook here; the listener is notified after it.
    	OnCompleted(paramMediaPlayer);
		if (null != mListener){
			mListener.OnCompletion(paramMediaPlayer);
		}
    }
    
    public void startPlayer()
    {
        if(StringUtil.isEmptyString(mstrURL))
        {
            LogEx.e(LOG_TAG, "mstrURL is empty!");
            return;
        }
    	if(mbIsHLS){   		
    		SetBitmap(mImageUrl, String.valueOf(mImageTime));
    		// MSG_START reopens mstrURL on the worker thread. Pending stop and release messages
    		// are dropped so that they cannot follow it. SetBitmap above restarts the splash
    		// timer, so playback again waits for it.
    		Message localMessage = this.mHandler.obtainMessage(MSG_START);
    		this.mHandler.removeMessages(MSG_STOP);
    		this.mHandler.removeMessages(MSG_RELEASE);
    		this.mHandler.sendMessage(localMessage);
    	}else
    	{   		
	        mCtciptvPlayer.prepare();
	        int iHr = mCtciptvPlayer.start();
	        LogEx.d(LOG_TAG,"iHr=" + iHr);
	        // A start result of 0 counts as success and hides the poster; any other value goes to
	        // the CTCIPTVPlayer error callback, which shows it.
	        if (iHr != 0)
	        {
	        	onError(mCtciptvPlayer, iHr, 0);
	        }else{
	        	sendMsg(INT_MSG_CODE_HIDE);
	        }
    	}
    }
    
    public boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
    {
    	LogEx.e(LOG_TAG,"player on error: " + paramInt1 + "/" + paramInt2);
		
		if (null != mListener){
			// The listener is told about every error, whether or not a retry follows.
			mListener.OnError(paramMediaPlayer, paramInt1, paramInt2);
		}
		
		if (false == bNeedRetry){
			// Returning false lets MediaPlayer go on to call its completion listener, so
			// onCompletion also runs after an error.
			return false;
		}

		// Any pending retry is replaced, so at most one retry is scheduled at a time.
		if (null != timerRetry){
			timerRetry.cancel();
			timerRetry.purge();
			timerRetry = null;
		}		

		timerRetry = new Timer();
		timerRetry.schedule(new TimerTask(){
					@Override
					public void run()
					{
		                Log.d(LOG_TAG, "Retry Timer called");
				        Message msg = new Message();				        
				        msg.what = 2000;
				        mMainHandler.sendMessage(msg);
					}
				},mRetryTime);
		
        return false;
    }    
    
    public boolean onInfo(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
    {
		if (null != mListener){
			mListener.OnInfo(paramMediaPlayer, paramInt1, paramInt2);
		}
        // Returning false tells MediaPlayer the info was not handled here.
        return false;
    }   
    
    /**
     * MediaPlayer calls this on the looper of the thread that created it. If the splash time is
     * already up and the view is visible, it starts at once and posts 1001 to remove the splash.
     * Otherwise bIsReady stays true for the 1003 handler.
     */
    public void onPrepared(MediaPlayer paramMediaPlayer)
    {
		LogEx.d(LOG_TAG, "onPrepared thread id: "+Thread.currentThread().getId());
		bIsReady = true;

		LogEx.d(LOG_TAG, "bIsTimeUp=" + bIsTimeUp + ",mSurfaceShown=" + mSurfaceShown);
		// With a 3 s splash and a 1 s preparation, this is false at 1 s and playback starts at 3 s
		// through 1003. With a 5 s preparation, 1003 at 3 s returns early and playback starts here
		// at 5 s.
		if (bIsTimeUp && mSurfaceShown)
		{
		    mMediaPlayer.start();
	        Message msg = new Message();				        
	        msg.what = 1001;
	        mMainHandler.sendMessage(msg);	
	        // Cleared after starting so that a later 1003 does not start the player a second time.
	        bIsReady = false;
		}

		if (null != mListener)
		{
			mListener.OnPrepared(paramMediaPlayer);
		}
    }
    
    public void stopPlayer()
    {
    	LogEx.e(LOG_TAG,"stopPlayer time " + TimeUtil.getNow());
    	if(mbIsHLS){
        	// As in releasePlayer, the splash covers the surface without reopening the player, and
        	// both timers are cancelled below.
        	if (false == StringUtil.isEmptyString(mLocalImage)){
        		ShowImage(mLocalImage, true);
        	}					
    		// A pending open is dropped so that it cannot restart playback after the stop.
    		Message localMessage = this.mHandler.obtainMessage(MSG_STOP);
    		this.mHandler.removeMessages(MSG_OPEN);
    		this.mHandler.sendMessage(localMessage);	
    		ReleaseTimer();
    	}else{
    		// The CTCIPTVPlayer path stops at once on the caller's thread.
    		mCtciptvPlayer.stop();
    	}
    }

    /**
     * Builds the surface view, registers this view for its holder callbacks and creates the worker
     * thread and mHandler that every MSG_* post needs.
     */
    public void initElement()
    {
        this.mSurfaceView = new SurfaceView(getContext());
        this.mSurfaceView.setLayoutParams(new LayoutParams(-1, -1));
        this.mSurfaceView.getHolder().addCallback(this);
        this.mSurfaceView.setZOrderMediaOverlay(true);
        this.mSurfaceView.setFocusable(false);
        this.mSurfaceView.setClickable(false);
        this.mHolder = this.mSurfaceView.getHolder();
        
        this.mSurfaceView.setOnClickListener(new OnClickListener()
        {
            public void onClick(View paramView)
            {
                LogEx.d(LOG_TAG, "VideoElement onClick ");
            }
        });
        
        // Child 0 is replaced, so the surface always occupies index 0.
        if (getChildCount() > 0)
        {				
        	removeViewAt(0);
        }
        addView(this.mSurfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        setFocusable(true);
        
        // Each call starts a new HandlerThread and replaces mHandler.
        this.mHandlerThread = new HandlerThread("mediaplayer",1);
        this.mHandlerThread.start();
        this.mHandler = new Handler(this.mHandlerThread.getLooper(), new Handler.Callback()
        {
            public boolean handleMessage(Message paramMessage)
            {
                LogEx.d(LOG_TAG, "paramMessage what: "+paramMessage.what+"; video: "+mSurfaceView);
                if(mSurfaceView == null)
                {
                    LogEx.e(LOG_TAG,"surfaceview is not created");
                     return false;
                }
                
                switch (paramMessage.what)
                {
                    case MSG_START:
                    	handleStartPlayer();
                        break;
                    case MSG_RELEASE:
                        handleReleasePlayer();
                        break;
                    case MSG_STOP:
                    	handleStopPlayer();
                        break;
                    case MSG_OPEN:							
                        String paramString = (String)paramMessage.obj;
                        handleOpenPlayer(paramString);
                        break;
                    case MSG_STARTEX:
                    	handleStartPlayerEx();
                    	break;
                    default:
                        break;
                }
                // Every message reaching the switch counts as handled, including unknown codes.
                return true;
            }
        });        
    }
    
    public void SetOnViewListener(MyVideoViewListener nListener)
    {
        this.mListener = nListener;
    }
    
    public void onVideoSizeChanged(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
    {
        LogEx.d(LOG_TAG, String.format("onVideoSizeChanged width=%d, height=%d",
                new Object[] { Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) }));
    }
    
    /**
     * Called when this view or one of its ancestors changes visibility; only VISIBLE sets
     * mSurfaceShown, while GONE and INVISIBLE clear it.
     */
    protected void onVisibilityChanged(View paramView, int paramInt)
    {
        super.onVisibilityChanged(paramView, paramInt);
        
        if((GONE == paramInt)||(INVISIBLE == paramInt))
        {
        	mSurfaceShown = false;
        }
        else if(VISIBLE == paramInt)
        {
        	mSurfaceShown = true;
        }
        LogEx.d(LOG_TAG, "onVisibilityChanged " + paramInt+", thread id:" +Thread.currentThread().getId());
    }
    
    public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
    {
        LogEx.d(LOG_TAG, "surfaceChanged");
		if (null != m_Callback){
			m_Callback.surfaceChanged(paramSurfaceHolder, paramInt1, paramInt2, paramInt3);
		}        
    }
    
    public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
    {
        LogEx.d(LOG_TAG, "surfaceCreated" + " thread id:" + Thread.currentThread().getId() 
				+ ", VideoElement.this.getWidth()="+ this.getWidth() 
				+ ",VideoElement.this.getHeight()=" + this.getHeight());
        
        // The new holder is stored but no player is reopened here; a later open uses it.
        mHolder = paramSurfaceHolder;
		if (null != m_Callback){
			m_Callback.surfaceCreated(paramSurfaceHolder);
		}
    }

    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
    {
        LogEx.d(LOG_TAG, "surfaceDestroyed");
        // Without a holder, handleOpenPlayer returns early until the surface is created again.
        mHolder = null;
		if (null != m_Callback){
			m_Callback.surfaceDestroyed(paramSurfaceHolder);
		}        
    }

    /**
     * Empty hook called by onCompletion before the listener.
     */
    void OnCompleted(MediaPlayer mp)
    {
    }

    void OnError()
    {
    	
    }

	private void HideImage()
	{
		LogEx.d(LOG_TAG,"--------------HideImage-----------------");
		// The splash is removed only when it is visible; otherwise this only logs.
		if (null != ivLoading && View.VISIBLE == ivLoading.getVisibility())
		{
			LogEx.d(LOG_TAG,"time is " + TimeUtil.getNow());
			ivLoading.setVisibility(View.INVISIBLE);
			removeView(ivLoading);
			ivLoading = null;
		}
		else
		{
			LogEx.d(LOG_TAG,"ivLoading=" + ivLoading);
		}		
	}
	/**
	 * 显示开机画面
	 * @param strLocal 本地目录
	 */
	private void ShowImage(String strLocal, boolean bIsStop)
	{
		LogEx.d(LOG_TAG,"strLocal="+strLocal + ",isStop="+bIsStop);
		mBitmap = BitmapFactory.decodeFile(strLocal);
		if (null != mBitmap){
			LogEx.d(LOG_TAG,"mBitmap=" + mBitmap);
			if (null == ivLoading){
				ivLoading = new ImageView(getContext());
				LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);		
				ivLoading.setScaleType(ImageView.ScaleType.FIT_XY);
				// Whatever child sits at index 1, such as the poster or a placeholder, is removed
				// so the splash takes that slot.
				if (getChildCount() > 1){
					removeViewAt(1);
				}
				addView(ivLoading, 1, param);
				ivLoading.setImageBitmap(mBitmap);

                // When the surface is hidden and this is not a stop or release, the surface is
                // shown and the stored URL reopened.
                if((null != this.mSurfaceView)
                &&(View.VISIBLE != this.mSurfaceView.getVisibility())
                &&(false == bIsStop))
                {              	
    				this.mSurfaceView.setVisibility(View.VISIBLE);
    				//这里会是一个耗时操作，可能阻塞UI线程
    				handleOpenPlayer(mstrURL);
                }
                
                ivLoading.setVisibility(View.VISIBLE);
			}					
		}else{
			LogEx.d(LOG_TAG,"mBitmap=" + mBitmap);
		}
	}
	
	private void ReleaseTimer()
	{
        // Cancels both timers and drops them so that neither has another scheduled run.
        if (null != timerImage)
        {
            timerImage.cancel();
            timerImage.purge();
            timerImage = null;
        }    	
        
        if (null != timerRetry)
        {
            timerRetry.cancel();
            timerRetry.purge();
            timerRetry = null;
        }        
	}
	
	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public void pause() {
        if (null == mMediaPlayer)
        {
        	return;
        }		
		// The isPlaying guard calls pause only on a player that is playing.
		if (mMediaPlayer.isPlaying() == true){
			mMediaPlayer.pause();
		}
	}

	public void resume() {
        if (null == mMediaPlayer)
        {
        	return;
        }			
		// Calls start on the current player without checking its state.
		mMediaPlayer.start();
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return 0;
	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public void seekTo(int pos) {
		
	}

	@Override
	public void start() {
		
	}

	/**
	 * Only the CTCIPTVPlayer path uses these values, in openPlayer.
	 */
	public void setWidget(int ileft, int itop, int iwidth, int iheight)
    {
		LogEx.i(LOG_TAG, "ileft="+ileft + "  "+"itop=" + itop + " " + "iwidth=" + iwidth + " " + "iheight=" + iheight);
        mileft = ileft;
        mitop = itop;
        miwidth = iwidth;
        miheigh = iheight;
	}
	
	@Override
	public void onPrepared(CTCIPTVPlayer cTCIPTVPlayer) {
		// Only logs; unlike the MediaPlayer callback, this neither starts playback nor notifies
		// mListener.
		LogEx.i(LOG_TAG, "------CTCIPTVPlayer  onPrepared-------");
	}

	@Override
	public void onCompletion(CTCIPTVPlayer cTCIPTVPlayer) {
		LogEx.i(LOG_TAG, "------CTCIPTVPlayer  onCompletion-------"+this);
	}

	@Override
	public boolean onError(CTCIPTVPlayer cTCIPTVPlayer, int what, int extra) {
		LogEx.i(LOG_TAG, "------CTCIPTVPlayer  onError what="+what);
		// Shows the poster through the main handler; this path schedules no retry.
		sendMsg(INT_MSG_CODE_SHOW);
		return false;
	}

	public SurfaceView getSurfaceView(){
		return mSurfaceView;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		// Resumes playback as soon as a seek finishes.
		mp.start();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		LogEx.d(LOG_TAG, "onBufferingUpdate: "+percent);
		if (null != mListener){
			mListener.onBufferingUpdate(mp, percent);
		}
	}
	/**
	 * Lets a client follow the surface lifecycle; surfaceCreated and surfaceDestroyed reach it
	 * after mHolder has been updated.
	 */
	public interface SurfaceHoldCallback
	{
		void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height);
		void surfaceCreated(SurfaceHolder surfaceHolder);
		void surfaceDestroyed(SurfaceHolder surfaceHolder);
	}	
}
