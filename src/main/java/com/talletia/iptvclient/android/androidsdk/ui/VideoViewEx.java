/*
 * Hosts a platform VideoView that fills this frame and runs its playback calls in order on a
 * dedicated handler thread, with this class as the handler callback. Each public request posts one
 * coded message, and handleMessage maps it to a single VideoView call. setVideoPath records the
 * path that getPath returns. onMeasure sizes the inner view to the frame. A private reflection
 * step can swap VideoView's own surface callback for a wrapper that forwards every surface event
 * to it.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.lang.reflect.Field;

/**
 * Wraps a VideoView and runs its calls on a "mediaplayer" handler thread. Every constructor
 * creates mView, mHandlerThread and mHandler.
 */
public final class VideoViewEx extends FrameLayout implements
		Handler.Callback {

	public static final String LOG_TAG = "VideoViewEx";
	private static final int MSG_OPEN = 1;
	private static final int MSG_START = 2;
	private static final int MSG_STOP = 3;
	private static final int MSG_RELEASE = 4;
	private static final int MSG_PAUSE = 5;
	private static final int MSG_RESUME = 6;

	private Handler mHandler;
	private HandlerThread mHandlerThread;
	protected VideoView mView;

	/**
	 * The last path set on the view; it stays null until the first open is handled or setVideoPath
	 * is called.
	 */
	private String mstrPath = null;

	/**
	 * VideoView's own surface callback as read by init; while it is null the wrapper forwards
	 * nothing.
	 */
	SurfaceHolder.Callback mSHCallbackOld = null;
	/**
	 * Forwards each surface event to the saved callback; synchronized (this) locks this anonymous
	 * wrapper, so forwarded calls never overlap.
	 */
	SurfaceHolder.Callback mSHCallbackNew = new SurfaceHolder.Callback() {

		public void surfaceChanged(SurfaceHolder holder, int format, int w,
				int h) {

			if (mSHCallbackOld != null) {
				synchronized (this) {

					mSHCallbackOld.surfaceChanged(holder, format, w, h);
				}
			}

		}

		public void surfaceCreated(SurfaceHolder holder) {

			if (mSHCallbackOld != null) {
				synchronized (this) {

					mSHCallbackOld.surfaceCreated(holder);
				}
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			if (mSHCallbackOld != null) {
				synchronized (this) {

					mSHCallbackOld.surfaceDestroyed(holder);
				}
			}

		}
	};

	public VideoViewEx(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);

		mView = new VideoView(getContext());
		// -1 for both sizes means MATCH_PARENT, so the inner view fills the frame.
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-1, -1);
		this.addView(mView, localLayoutParams);

		Log.d(LOG_TAG, "create thread");
		mHandlerThread = new HandlerThread("mediaplayer", 1);
		mHandlerThread.start();

		mHandler = new Handler(mHandlerThread.getLooper(), this);

	}

	public VideoViewEx(Context paramContext, AttributeSet paramAttributeSet) {
		// The shorter constructors delegate with a default style of 0, so every instance creates
		// its view and thread exactly once.
		this(paramContext, paramAttributeSet, 0);

	}

	public VideoViewEx(Context paramContext) {
		this(paramContext, null, 0);

	}

	public String getPath() {
		return mstrPath;
	}

	// Replaces VideoView's own surface callback with a wrapper that forwards to it.
	private void init() {

		// Fields are matched by name because the target is private; the loop stops at the first
		// match, and if none matches mSHCallbackOld stays null.
		Field[] fields = VideoView.class.getDeclaredFields();
		for (int x = 0; x < fields.length; x++) {
			fields[x].setAccessible(true);
			if ("mSHCallback".equals(fields[x].getName())) {
				try {
					mSHCallbackOld = (SurfaceHolder.Callback) fields[x]
							.get(this);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		LogEx.d(LOG_TAG, "mSHCallbackOld = " + mSHCallbackOld);
		// The old callback is removed before the wrapper is added, so each surface event reaches
		// it once, through the wrapper.
		mView.getHolder().removeCallback(mSHCallbackOld);
		mView.getHolder().addCallback(mSHCallbackNew);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes whatever size the parent offers and ignores the child's preferred size. Under
		// UNSPECIFIED it keeps its current width and height, which are 0 before the first layout.
		// The inner view is measured to exactly that size.
		int i = getDefaultSize(getWidth(), widthMeasureSpec);
		int j = getDefaultSize(getHeight(), heightMeasureSpec);
		setMeasuredDimension(i, j);
		measureChildren(MeasureSpec.makeMeasureSpec(i, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(j, MeasureSpec.EXACTLY));
	}

	public void openPlayer(String strPath) {

		// Opening does not drop anything already queued.
		Message localMessage = mHandler.obtainMessage(MSG_OPEN);
		localMessage.obj = strPath;
		mHandler.sendMessage(localMessage);
	}

	/**
	 * Release drops a pending open and then stops playback, just as a stop does.
	 */
	public void releasePlayer() {
		Message localMessage = mHandler.obtainMessage(MSG_RELEASE);
		mHandler.removeMessages(MSG_OPEN);
		mHandler.sendMessage(localMessage);
	}

	/**
	 * Start drops nothing, so it runs after any open that is already queued.
	 */
	public void startPlayer() {
		Message localMessage = mHandler.obtainMessage(MSG_START);
		mHandler.sendMessage(localMessage);
	}

	public void stopPlayer() {
		Message localMessage = mHandler.obtainMessage(MSG_STOP);
		mHandler.removeMessages(MSG_OPEN);
		mHandler.sendMessage(localMessage);
	}

	public void pausePlayer() {
		Message localMessage = mHandler.obtainMessage(MSG_PAUSE);
		// A pending open is dropped, so a path queued before the pause is never set.
		mHandler.removeMessages(MSG_OPEN);
		mHandler.sendMessage(localMessage);
	}

	/**
	 * Runs on the handler thread; every code, unknown ones included, returns true.
	 */
	public boolean handleMessage(Message paramMessage) {

		Log.d(LOG_TAG, "msg what is " + paramMessage.what);
		switch (paramMessage.what) {

		case MSG_OPEN:
			setVideoPath((String) paramMessage.obj);
			break;
		case MSG_START:
			mView.start();
			break;
		case MSG_STOP:
			mView.stopPlayback();
			break;
		case MSG_RELEASE:
			mView.stopPlayback();
			break;
		case MSG_PAUSE:
			mView.pause();
			break;
		case MSG_RESUME:
			mView.resume();
			break;
		}
		return true;
	}


	/**
	 * Public and callable directly; unlike openPlayer it runs on the caller's thread instead of
	 * going through the queue.
	 */
	public void setVideoPath(String strPath) {

		mstrPath = strPath;
		mView.setVideoPath(mstrPath);
	}

}
