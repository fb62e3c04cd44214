/*
 * Callbacks that mirror MediaPlayer's completion, error, info, prepared and buffering events; what
 * and extra arrive unchanged.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.media.MediaPlayer;

/**
 * The player events MyVideoView passes on to its user (SetOnViewListener).
 */
public interface MyVideoViewListener {
	void OnCompletion(MediaPlayer mp);

	void OnError(MediaPlayer mp, int what, int extra);

	void OnInfo(MediaPlayer mp, int what, int extra);

	void OnPrepared(MediaPlayer mp);

	void onBufferingUpdate(MediaPlayer mp, int percent);
}
