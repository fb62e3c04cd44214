/*
 * Shows a DVB stream on a full-size SurfaceView inside this frame layout and drives an
 * org.ngb.media Player from a private "mediaplayer" handler thread. The public request methods
 * only post coded messages, and the handler callback turns each one into a call on the current
 * Player on that thread. Opening a stream asks the MediaManager singleton for a player built from
 * a Locator of the path, registers this view for player events and binds the player to the surface
 * holder kept by surfaceCreated. Before posting, each request removes some queued messages, so a
 * later request overrides an earlier conflicting one still waiting in the queue.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;

import org.davic.net.Locator;
import org.ngb.media.MediaManager;
import org.ngb.media.Player;
import org.ngb.media.PlayerEvent;
import org.ngb.media.PlayerListener;

public class VideoView4DVB extends FrameLayout implements
		SurfaceHolder.Callback, PlayerListener {
	/**
	 * Message codes that the handler callback switches on; the values only need to be distinct.
	 */
	private static final int MSG_OPEN = 1;
	private static final int MSG_START = 2;
	private static final int MSG_STOP = 3;
	private static final int MSG_RELEASE = 4;
	private static final int MSG_STARTEX = 5;
	private static final int MSG_SEEK = 6;
	private static final int MSG_PAUSE = 7;
	private static final int MSG_RESUME = 8;
	private static final String TAG = "VideoView4DVB";
	private Handler mHandler;
	private HandlerThread mHandlerThread;
	/**
	 * The current player, created and replaced only by handleOpenPlayer on the handler thread, and
	 * used by every other handler.
	 */
	Player mPlayer;
	String mPlayUrl = "";
	MediaManager mManager;
	SurfaceView mSurface;
	/**
	 * Holder whose surface is given to each new player; initView sets it and surfaceCreated
	 * replaces it on the UI thread.
	 */
	SurfaceHolder mHolder;

	public VideoView4DVB(Context paramContext) {
		super(paramContext);
		initView();
	}

	public VideoView4DVB(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initView();
	}

	public VideoView4DVB(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	void initView() {
		mSurface = new SurfaceView(getContext());

		// -1 for both sizes is MATCH_PARENT, so the surface fills the frame.
		mSurface.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

		mSurface.getHolder().addCallback(this);

		// Puts this surface above other media surfaces in the window but still behind the window
		// itself.
		mSurface.setZOrderMediaOverlay(true);
		mSurface.setFocusable(false);
		mSurface.setClickable(false);
		mHolder = mSurface.getHolder();

		mSurface.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				LogEx.d(TAG, "VideoElement onClick ");
			}
		});
		// Clearing index 0 first keeps exactly one surface as the bottom child; on a fresh layout
		// the count is 0 and nothing is removed.
		if (getChildCount() > 0)
			removeViewAt(0);
		addView(mSurface, 0, new FrameLayout.LayoutParams(-1, -1));

		setFocusable(true);
		// player calls run on their own thread
		mHandlerThread = new HandlerThread("mediaplayer", 1);
		mHandlerThread.start();

		// Precondition: an open must be handled before start, seek, pause or resume, because
		// their handlers use mPlayer without a null check.
		mHandler = new Handler(mHandlerThread.getLooper(),
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message message) {
						LogEx.d(
								TAG,
								("paramMessage what: " + message.what
										+ "; video: " + mSurface));
						if (null == mSurface) {
							LogEx.e(TAG, "surfaceview is not created");
							return false;
						}
						// Codes not listed fall through and are still reported as handled by the
						// return below.
						switch (message.what) {
						case MSG_OPEN:
							handleOpenPlayer((String) message.obj);
							break;
						case MSG_START:
							handleStartPlayer();
							break;
						case MSG_STOP:
							handleStopPlayer();
							break;
						case MSG_RELEASE:
							handleReleasePlayer();
							break;
						case MSG_STARTEX:
							handleStartPlayerEx();
							break;
						case MSG_SEEK:
							handleSeekPlayer(message.arg1);
							break;
						case MSG_PAUSE:
							handlePausePlayer();
							break;
						case MSG_RESUME:
							handleResumePlayer();
							break;
						}
						return true;
					}
				});
		// Singleton used by handleOpenPlayer to create every player.
		mManager = MediaManager.getInstance();

	}

	public void openPlayer(String paramString) {
		if (StringUtil.isEmptyString(paramString)) {
			LogEx.e(TAG, "paramString is empty!");
			return;
		}

		// Queued start, stop and release are dropped so they cannot act on the new stream. An
		// empty path is logged and ignored.
		Message localMessage = mHandler.obtainMessage(MSG_OPEN);
		localMessage.obj = paramString;
		mHandler.removeMessages(MSG_START);
		mHandler.removeMessages(MSG_STOP);
		mHandler.removeMessages(MSG_RELEASE);
		mHandler.sendMessage(localMessage);

	}

	public void startPlayer() {
		Message localMessage = mHandler.obtainMessage(MSG_START);
		// A start drops any queued stop or release so it is not undone, but leaves a queued open
		// in place, so open followed by start runs in that order.
		mHandler.removeMessages(MSG_STOP);
		mHandler.removeMessages(MSG_RELEASE);
		mHandler.sendMessage(localMessage);
	}

	public void stopPlayer() {
		LogEx.d(TAG, "stopPlayer time " + TimeUtil.getNow());
		Message localMessage = mHandler.obtainMessage(MSG_STOP);
		// A stop drops a pending open, so a stop posted right after an open means the new stream
		// is never created.
		mHandler.removeMessages(MSG_OPEN);
		mHandler.sendMessage(localMessage);
	}

	public void seek(int index) {
		Message localMessage = mHandler.obtainMessage(MSG_SEEK);
		// The index passes unchanged in arg1 to Player.seek; seeks are not merged, so each call
		// queues its own.
		localMessage.arg1 = index;
		mHandler.sendMessage(localMessage);
	}

	public void pause() {
		Message localMessage = mHandler.obtainMessage(MSG_PAUSE);
		// Pause and resume each drop any queued pause or resume, so after a burst of toggles only
		// the last one reaches the player.
		mHandler.removeMessages(MSG_PAUSE);
		mHandler.removeMessages(MSG_RESUME);
		mHandler.sendMessage(localMessage);
	}

	public void resume() {
		Message localMessage = mHandler.obtainMessage(MSG_RESUME);
		mHandler.removeMessages(MSG_PAUSE);
		mHandler.removeMessages(MSG_RESUME);
		mHandler.sendMessage(localMessage);
	}

	private void handleOpenPlayer(String paramString) {
		// The previous player is stopped before the field is overwritten by the new one.
		if (null != mPlayer) {
			handleReleasePlayer();
		}
		mPlayUrl = paramString;
		mPlayer = mManager.createPlayer(new Locator(mPlayUrl));
		mPlayer.addListener(this);
		// The surface is read from mHolder at open time; a surface created later reaches only
		// players opened after it.
		mPlayer.setSurface(mHolder.getSurface());
	}

	private void handleStartPlayer() {
		mPlayer.start();
	}

	void handleStartPlayerEx() {

	}

	private void handleStopPlayer() {

		// A stop before any open does nothing.
		if (null == mPlayer) {
			return;
		}
		mPlayer.stop();

	}

	private void handleReleasePlayer() {

		mPlayer.stop();
	}

	private void handleSeekPlayer(int index) {

		mPlayer.seek(index);

	}

	private void handlePausePlayer() {

		mPlayer.pause();

	}

	private void handleResumePlayer() {

		mPlayer.resume();

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		mHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {

	}

	@Override
	public void OnPlayerEvent(PlayerEvent paramPlayerEvent) {
		// Player events are only logged; playback state is not changed here.
		LogEx.d(TAG, "OnPlayerEvent type: " + paramPlayerEvent.getType()
				+ "; reason:" + paramPlayerEvent.getReason());
		paramPlayerEvent.getType();

	}
}
