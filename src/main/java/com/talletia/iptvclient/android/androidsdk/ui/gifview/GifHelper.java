/*
 * Decodes a whole gif stream up front, then steps through its frames for an animating view. read
 * loads the gif and reports the outcome, getImage returns the current frame, nextDelay says how
 * long to show it, and nextBitmap moves on, wrapping after the last frame. read must come first,
 * and each call replaces the decoder and the current frame.
 */
package com.talletia.iptvclient.android.androidsdk.ui.gifview;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.InputStream;

/**
 * Decodes a gif (with Glide's gif decoder) and hands out its frames one after another, looping.
 * read reports to the listener: 0 once the first frame is ready, else the decoder's status.
 */
public class GifHelper {
	private static final String LOG_TAG = "GifHelper";

	public interface IGifHelperListener {
		void onImageReady(int nErrorCode);
	}

	private IGifHelperListener mListener;
	private StandardGifDecoder mDecoder;
	private Bitmap mbmpCurFrame;

	public void setGifHelperListener(IGifHelperListener listener) {
		mListener = listener;
	}

	public void read(InputStream is) {
		mDecoder = new StandardGifDecoder(new FrameProvider());
		int status = mDecoder.read(is, 0);
		if (status == GifDecoder.STATUS_OK && mDecoder.getFrameCount() > 0) {
			// advance must come before getNextFrame, because a new decoder sits before the first
			// frame. Afterwards the current frame is frame 0.
			mDecoder.advance();
			mbmpCurFrame = mDecoder.getNextFrame();
		} else {
			LogEx.w(LOG_TAG, "gif not decoded, status " + status);
			// A stream that parses but holds no frames is reported as a format error, so a
			// listener never sees OK without an image.
			status = status == GifDecoder.STATUS_OK ? GifDecoder.STATUS_FORMAT_ERROR : status;
		}
		if (mListener != null) {
			// Runs on the thread that called read, after the first frame has been stored.
			mListener.onImageReady(status);
		}
	}

	/**
	 * @return how long the current frame shows, in ms; 0 before a gif is read
	 */
	public int nextDelay() {
		// getNextDelay returns the delay of the frame just advanced to, which is the one getImage
		// returns.
		return mbmpCurFrame == null ? 0 : mDecoder.getNextDelay();
	}

	public Bitmap getImage() {
		return mbmpCurFrame;
	}

	public Bitmap nextBitmap() {
		if (mbmpCurFrame != null) {
			// After a failed read the frame stays null, so this returns null without touching the
			// decoder.
			mDecoder.advance();
			mbmpCurFrame = mDecoder.getNextFrame();
		}
		return mbmpCurFrame;
	}

	/**
	 * Each frame gets a bitmap of its own, as the view keeps showing the last one.
	 */
	private static class FrameProvider implements GifDecoder.BitmapProvider {
		@NonNull
		@Override
		public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
			// Each bitmap is new and never recycled, so the next decode cannot draw over a frame
			// that was already handed out.
			return Bitmap.createBitmap(width, height, config);
		}

		/**
		 * Release does nothing; dropped bitmaps and arrays are left for the garbage collector.
		 */
		@Override
		public void release(@NonNull Bitmap bitmap) {
		}

		@NonNull
		@Override
		public byte[] obtainByteArray(int size) {
			return new byte[size];
		}

		@Override
		public void release(@NonNull byte[] bytes) {
		}

		@NonNull
		@Override
		public int[] obtainIntArray(int size) {
			return new int[size];
		}

		@Override
		public void release(@NonNull int[] array) {
		}
	}
}
