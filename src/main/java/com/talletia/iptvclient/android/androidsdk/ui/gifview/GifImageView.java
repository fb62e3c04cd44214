/*
 * Shows an animated GIF by decoding it through a GifHelper and drawing one frame per draw pass.
 * When the helper reports a successful decode, the view records its size, takes the first frame
 * and starts a background thread. That thread calls postInvalidate, then sleeps for the frame's
 * delay plus an extra delay. Each onDraw paints the current frame and then advances the helper to
 * the next one, scaled to the stored size when that size is positive. Detaching stops the thread
 * and remembers whether to restart it on the next attach.
 */
package com.talletia.iptvclient.android.androidsdk.ui.gifview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.ui.BitmapUtil;

import java.io.InputStream;

public class GifImageView extends ImageView implements Runnable, GifHelper.IGifHelperListener
{
	 public static final String LOG_TAG = "GifImageView";
	 private GifHelper mhelperGifOpen = new GifHelper();
	 /**
	  * Volatile because stop() writes it on the calling thread while run() reads it on the frame
	  * thread.
	  */
	 private volatile boolean mbStopGif = false;
	 private boolean mbResumeOnAttach = false;
	 private int miDelayMS = 0;
	 private Bitmap mbmpCurFrame = null;
	 private Thread mthreadUpdateGifFrame = null;
	 private int miImgViewHeight;
	 private int miImgViewWidth;
	 /**
	  * Once setWidthAndHeight sets this, getImgViewSize keeps the given size instead of reading
	  * the view's laid-out size.
	  */
	 private boolean sizeDecided = false;
	 private Paint mPaint= new Paint();
	 
	public GifImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		dealStyle(context, attrs);
		
		
		this.mhelperGifOpen.setGifHelperListener(this);
	}
	public GifImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		
		dealStyle(context, attrs);
		
		
		this.mhelperGifOpen.setGifHelperListener(this);
	}
	
	public GifImageView(Context context)
	{
		this(context, null);
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		this.mhelperGifOpen.setGifHelperListener(this);
		
	}

	public void stop()
	{
		this.mbStopGif = true;
		if (this.mthreadUpdateGifFrame == null)
		{
			return;
		}
		try
		{
			// Blocks the caller until the loop sees the flag and exits, which can take up to one
			// frame's sleep.
			this.mthreadUpdateGifFrame.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	public void start()
	{
		// Stopping first means a second start() joins the old thread before creating a new one.
		stop();
		this.mbStopGif = false;
		this.mthreadUpdateGifFrame = new Thread(this);
		this.mthreadUpdateGifFrame.start();
	}

	public void run()
	{
		while(!this.mbStopGif)
		{
			this.postInvalidate();
			int im = this.mhelperGifOpen.nextDelay();
			try
			{
				// A delay of zero or less falls back to 100 ms; otherwise nextDelay 80 with
				// setDelay(20) sleeps 100 ms.
				if(im > 0)
				{
				    Thread.sleep(im + miDelayMS);
				}
				else
				{
					Thread.sleep(100);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void setImageStream(InputStream is)
	{
		this.mhelperGifOpen.read(is);
	}
	
	public void setImageRawResource(int nResourceId)
	{
		this.mhelperGifOpen.read(getResources().openRawResource(nResourceId));
	}

	public void onImageReady(int nErrorCode)
	{
		// 0 means the gif was decoded successfully
		if(nErrorCode == 0)
		{
			// The size must be read before the first frame is fetched so that frame is scaled. If
			// the view is not yet laid out, getWidth and getHeight return 0 and frames stay
			// unscaled.
			getImgViewSize();
			regetCurFrame();
			start();
		}
		else
		{
			LogEx.w(LOG_TAG,"Failed to load gif!");
		}
	}

	public void setDelay(int ms)
	{
		this.miDelayMS = ms;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Resume only if a thread was created and not stopped through stop().
		this.mbResumeOnAttach = this.mthreadUpdateGifFrame != null && !this.mbStopGif;
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (this.mbResumeOnAttach)
		{
			this.mbResumeOnAttach = false;
			start();
		}
	}

	protected void onDraw(Canvas canvas)
	{
		LogEx.d("test", "onDraw------------");
	 if(mbmpCurFrame != null)
		{
			canvas.drawBitmap(mbmpCurFrame, 0, 0, mPaint);
			// The frame advances inside the draw pass, so any extra invalidation from elsewhere
			// also moves the animation forward.
			regetNextFrame();
			 LogEx.d("test", "width:"+miImgViewWidth);
			 LogEx.d("test", "height:"+miImgViewHeight);
		}
		else
		{
			super.onDraw(canvas);
		}
	}

	private void dealStyle(Context context, AttributeSet attrs)
	{
	}
	
	private void getImgViewSize()
	{
		LogEx.d("test", "getImgViewSize------------");
		 LogEx.d("test", "width:"+miImgViewWidth);
		 LogEx.d("test", "height:"+miImgViewHeight);

		if(sizeDecided)
		{
			return;
		}
		miImgViewHeight =this.getHeight();
		miImgViewWidth = this.getWidth();
	}
	
	private void regetCurFrame()
	{
		LogEx.d("test", "regetCurFrame-----------");
		 LogEx.d("test", "width:"+miImgViewWidth);
		 LogEx.d("test", "height:"+miImgViewHeight);
		// Scaling needs both dimensions positive; a zero in either uses the decoded frame as is.
		if(miImgViewHeight > 0 && miImgViewWidth > 0)
		{
			mbmpCurFrame = BitmapUtil.scaleBitmap(miImgViewWidth,miImgViewHeight,mhelperGifOpen.getImage(),0);
		}
		else
		{
			mbmpCurFrame = mhelperGifOpen.getImage();
		}
	}
	
	private void regetNextFrame()
	{
		LogEx.d("test", "regetNextFrame-----------");
		 LogEx.d("test", "width:"+miImgViewWidth);
		 LogEx.d("test", "height:"+miImgViewHeight);
		if(miImgViewHeight > 0 && miImgViewWidth > 0)
		{
			mbmpCurFrame = BitmapUtil.scaleBitmap(miImgViewWidth,miImgViewHeight,mhelperGifOpen.nextBitmap(),0);
		}
		else
		{
			mbmpCurFrame = mhelperGifOpen.nextBitmap();
		}
	}
	
	public void setWidthAndHeight(int width,int height){
		LogEx.d("test", "set size");
		// Each frame fetch reads these fields, so later frames use the new size.
		this.sizeDecided=true;
		this.miImgViewWidth=width;
		this.miImgViewHeight=height; 
		LogEx.d("test", "width:"+miImgViewWidth);
		 LogEx.d("test", "height:"+miImgViewHeight);
	}
	
}
