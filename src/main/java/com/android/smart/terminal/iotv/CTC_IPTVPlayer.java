package com.android.smart.terminal.iotv;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.player.CTCIPTVPlayer;

/**
 * Thin wrapper that forwards every call to a CTCIPTVPlayer delegate and logs each entry; it checks
 * no playback state itself, so any call-order rules (such as prepare before start) are left to the
 * delegate.
 */
public class CTC_IPTVPlayer {
    public static final int INT_SUBTITILE_FLAG_YES = 1;
    public static final int INT_SUBTITILE_FLAG_NO = 0;
    public static final int INT_NATIVEUI_FLAG_YES = 1;
    public static final int INT_NATIVEUI_FLAG_NO = 0;
    public static final int INT_RANDOM_FLAG_YES = 1;
    public static final int INT_RANDOM_FLAG_NO = 0;
    public static final int INT_MUTEUI_FLAG_YES = 1;
    public static final int INT_MUTEUI_FLAG_NO = 0;
    public static final int INT_RINGER_MODE_MUTE = 1;
    public static final int INT_RINGER_MODE_NORMAL = 0;
    public static final int INT_CYCLE_PLAY = 0;
    public static final int INT_SINGLE_PLAY = 1;
    public static final int TYPE_MUSIC = 1;
    public static final int TYPE_TVOD = 1;
    public static final int TYPE_VOD = 1;
    public static final int TYPE_CHANNEL = 1;
    public static final int INT_PLAY_MODE_SINGLE = 0;
    public static final int INT_PLAY_MODE_LIST = 1;
    public static final int INT_VEDIO_DISPLAY_MODE_SETTED = 0;
    public static final int INT_VEDIO_DISPLAY_MODE_SCREEN_HIDE = 255;
    public static final int INT_VEDIO_DISPLAY_MODE_FULL_SCREEN = 1;
    public static final int INT_VEDIO_DISPLAY_MODE_BY_WIDTH = 2;
    public static final int INT_VEDIO_DISPLAY_MODE_BY_HEIGHT = 3;
    private static final String TAG = "CTC_IPTVPlayer";
    /**
     * Event IDs are consecutive from this base. EVENT_GO_CHANNEL is base + 1 and
     * EVENT_VOMUME_CHANGE is base + 14 (25182208 + 14 = 25182222); keep new IDs in this sequence.
     */
    private static final int TV_COMP_CMD_OFFSET = 25182208;
    /**
     * Shares its value with TV_COMP_CMD_OFFSET and EVENT_TVCTRL2BW_MSG_BASE_VALID, so a switch on
     * event IDs cannot tell these three apart.
     */
    private static final int EVT_TV_PLAYER_CTRL = 25182208;
    private static final int EVENT_GO_CHANNEL = 25182209;
    private static final int EVENT_PLAYMODE_CHANGE = 25182210;
    private static final int EVENT_MEDIA_BEGINING = 25182211;
    private static final int EVENT_MEDIA_END = 25182212;
    private static final int EVENT_MEDIA_ERROR = 25182213;
    private static final int EVENT_MEDIA_RECORD = 25182214;
    private static final int EVENT_MEDIA_IDLE = 25182215;
    private static final int EVENT_MEDIA_PLAYING = 25182216;
    private static final int EVENT_LTSTV_REVIEW = 25182217;
    private static final int EVENT_LTSTV_RECSTART = 25182218;
    private static final int EVENT_TVCTRL2BW_MSG_BASE_VALID = 25182208;
    /**
     * Resumes the sequence after EVENT_LTSTV_RECSTART (base + 10), at base + 11.
     */
    private static final int EVENT_BANDWIDTH_RESOURCE = 25182219;
    private static final int EVENT_MEDIA_CORRECT = 25182220;
    private static final int EVENT_MUTE_CHANGE = 25182221;
    private static final int EVENT_VOMUME_CHANGE = 25182222;
    /* 未知视频错误 */
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    /* 服务不可用 */
    public static final int MEDIA_ERROR_SERVER_DIED = 100;
    /* 未知消息类型 */
    public static final int MEDIA_INFO_UNKNOWN = 1;
    /* 视频播放丢失 */
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    /* 视频播放中出现缓冲 */
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    /* 视频见缓冲结束 */
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    /* 错误的视频交错 */
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    /* 视频不能拖动 */
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    /* 可以更新metadata */
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;

    /**
     * Assigned once in the constructor, so it is never null for any instance; every forwarding
     * method relies on this.
     */
    private CTCIPTVPlayer mCTC_IPTVPlayer;
    /**
     * Set only through init; an instance built by create or by the public constructor leaves this
     * null.
     */
    private Uri miUri;
    /**
     * Set only by the static create and init methods; the public constructor leaves it null.
     */
    private Context mContext;
    private int miPlayerID;
    /**
     * Each listener has a single slot: a later setter call replaces the earlier listener, and
     * passing null clears it.
     */
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    /**
     * Shared instance. create always replaces it, while init replaces it only when it is null.
     */
    private static CTC_IPTVPlayer minstance;

    /**
     * Each wrapper owns a separate delegate, so wrappers built here do not share playback with the
     * static instance.
     */
    public CTC_IPTVPlayer() {
        this.mCTC_IPTVPlayer = new CTCIPTVPlayer();
    }

    /**
     * All four values, including Stringparam, are ints and are forwarded unchanged.
     */
    public void setParams(int EventID,int lParam1,int lParam2,int Stringparam)
    {
        LogEx.i(TAG, "setParams start");
        mCTC_IPTVPlayer.setParams(EventID,lParam1,lParam2,Stringparam);
    }

    public void setVideoDisplayArea(int left, int top, int width, int height) {
        LogEx.i(TAG, "setVideoDisplayArea start");
        mCTC_IPTVPlayer.setVideoDisplayArea(left, top, width, height);
    }
    /**
     * Always builds a new instance and drops the reference to the previous one. Unlike init, it
     * does not call CTCIPTVPlayer.create and does not set a URI.
     */
    public static void create(Context mContext) {
        minstance = new CTC_IPTVPlayer();
        minstance.mContext = mContext;
    }
    /**
     * Repeated calls return the same object but overwrite its context and URI and call
     * CTCIPTVPlayer.create again each time. The log tag here reads "create".
     */
    public static CTC_IPTVPlayer init(Context context, Uri uRI) {
        LogEx.i(TAG, "create start");
        if (minstance == null) {
            minstance = new CTC_IPTVPlayer();
        }
        if (minstance != null) {
            minstance.mContext = context;
            minstance.miUri = uRI;
            // This is a static call on the library class; it goes through the class, not through
            // this instance's delegate.
            CTCIPTVPlayer.create(minstance.mContext, minstance.miUri);
        }
        return minstance;
    }

    /**
     * The URL is passed through as given, with no null or empty check at this level.
     */
    public void setProgramURL(String URL) {
        LogEx.i(TAG, "setProgramURL start");
        mCTC_IPTVPlayer.setProgramURL( URL);
    }

    /**
     * Two overloads exist so callers can pass either a raw Surface or a SurfaceView; both go to
     * the same delegate.
     */
    public void setSurface(Surface surface) {
        mCTC_IPTVPlayer.setSurface(surface);
    }

    public void setSurface(SurfaceView surfaceView) {
        mCTC_IPTVPlayer.setSurface(surfaceView);
    }

    public void prepare() {
        LogEx.i(TAG, "prepare start");
        mCTC_IPTVPlayer.prepare();
    }

    /**
     * Unlike prepare, this may return before the player is ready; readiness is reported through
     * OnPreparedListener.
     */
    public void prepareAsync() {
        LogEx.i(TAG, "prepareAsync start");
        mCTC_IPTVPlayer.prepareAsync();
    }

    /**
     * Returns the delegate's value unchanged; the wrapper does not substitute a value when no
     * video is known yet.
     */
    public int getVideoWidth() {
        int iVideoWidth;
        LogEx.i(TAG, "getVideoWidth start");
        iVideoWidth = mCTC_IPTVPlayer.getVideoWidth();
        LogEx.d(TAG, "iVideoWidth is " + iVideoWidth);
        return iVideoWidth;
    }

    public int getVideoHeight() {
        int iVideoHeight;
        LogEx.i(TAG, "getVideoHeight start");
        iVideoHeight = mCTC_IPTVPlayer.getVideoHeight();
        LogEx.d(TAG, "iVideoHeight is " + iVideoHeight);
        return iVideoHeight;
    }

    public boolean isPlaying() {
        LogEx.i(TAG, "isPlaying start");
        return mCTC_IPTVPlayer.isPlaying();
    }
    public int GetPlayState() {
        LogEx.i(TAG, "GetPlayState start");
        return mCTC_IPTVPlayer.GetPlayState();
    }


    /**
     * The delegate returns an int, and it is passed back without conversion despite the local
     * variable's name.
     */
    public int getCurrentPosition() {
        int strCurrentPosition;
        LogEx.i(TAG, "getCurrentPosition start");
        strCurrentPosition = mCTC_IPTVPlayer.getCurrentPosition();
        LogEx.d(TAG, "strCurrentPosition is:" + strCurrentPosition);
        return strCurrentPosition;
    }

    public int getDuration() {
        LogEx.i(TAG, "getDuration start");
        return mCTC_IPTVPlayer.getDuration();
    }

    /**
     * The argument goes to the delegate as is; its unit follows the delegate's seekTo.
     */
    public void seekTo(int second) {
        LogEx.i(TAG, "seekTo start");
        mCTC_IPTVPlayer.seekTo(second);
    }

    public void pause() {
        LogEx.i(TAG, "pause start");
        mCTC_IPTVPlayer.pause();
    }

    public void start() {
        LogEx.i(TAG, "start");
        mCTC_IPTVPlayer.start();
    }

    public void stop() {
        LogEx.i(TAG, "stop start");
        mCTC_IPTVPlayer.stop();
    }

    public void reset() {
        LogEx.i(TAG, "reset start");
        mCTC_IPTVPlayer.reset();
    }

    /**
     * The delegate field is not cleared. If this object is still the shared instance, a later init
     * returns it with the same released delegate.
     */
    public void release() {
        LogEx.i(TAG, "release start");
        mCTC_IPTVPlayer.release();
    }

    /**
     * Sets the volume in this <code>CTC_IPTVPlayer</code> object.
     * Call {@link #getVolume} to get the current volume.
     * @see #getVolume
     * @param volume the volume to set.
     */
    public void setVolume(int volume) {
        LogEx.i(TAG, "setVolume start");
        mCTC_IPTVPlayer.setVolume(volume);
    }

    /**
     * Gets the volume in this <code>CTC_IPTVPlayer</code> object.
     * @return the current volume.
     */
    public int getVolume() {
        LogEx.i(TAG, "getVolume start");
        return mCTC_IPTVPlayer.getVolume();
    }

    public int GetAudioBalance()
    {
        int iLAudioBalance;
        LogEx.i(TAG, "GetAudioBalance start");
        iLAudioBalance = mCTC_IPTVPlayer.GetAudioBalance();
        LogEx.i(TAG, "strAudioBalance is: " + iLAudioBalance);
        return iLAudioBalance;
    }

    public void SetAudioBalance(int iAudio)
    {
        LogEx.i(TAG, "SetAudioBalance start");
        mCTC_IPTVPlayer.SetAudioBalance(iAudio);
    }

    /**
     * Sets the fast forward speed in this <code>CTC_IPTVPlayer</code> object.
     * @param speed the speed that fast forward.
     */
    public void fastForward(int speed) {
        // Speed is an int here and is passed on without range checks.
        LogEx.i(TAG, "fastForward start");
        mCTC_IPTVPlayer.fastForward(speed);
    }

    /**
     * Sets the fast rewind speed in this <code>CTC_IPTVPlayer</code> object.
     * @param speed the speed that fast rewind.
     */
    public void fastRewind(int speed) {
        LogEx.i(TAG, "fastRewind start");
        mCTC_IPTVPlayer.fastRewind(speed);
    }

    /**
     * Init CTC_IPTVPlayer
     */
    private native int JNI_create(int CTCIPTVPlayer_ID,
                                  int xPOs, int yPos,
                                  int width, int height,
                                  int iSubtitileFlag,
                                  int iNativeUIFlag, int iPlayMode,
                                  int iVideoDirectFlag, int iMuteUIFlag,
                                  int iRingerMode, int iAudioID,
                                  int iAudioMute);

    /**
     * Signature must match the native library exactly, including argument order and the trailing
     * String parameters; renaming or reordering breaks JNI linking at call time.
     */
    private native int JNI_setProgramURL(int CTCIPTVPlayer_ID,
                                         String mProgramURL,
                                         String mProgramCode,
                                         int iSubtitileFlag, int iPlayMode,
                                         int iIndexPosition,
                                         int iVideoDisplayMode,
                                         int iStartPosition, int iType,
                                         int iDuration, int iIPPlayflag,
                                         String mProgramURLs,String FCCServerIP, String FCCServerPort);

    /**
     * The rate is a float here, while the public fastForward and fastRewind take an int.
     */
    private native int JNI_seekTo(int CTCIPTVPlayer_ID,
                                  int iStartPosition, String mProgramCode,
                                  float iFastForward);

    private native int JNI_fastForward(int CTCIPTVPlayer_ID,
                                       float iFastForward);

    private native int JNI_fastReward(int CTCIPTVPlayer_ID,
                                      float iFastReward);

    private native int JNI_setVolume(int CTCIPTVPlayer_ID, int iVolume);

    private native int JNI_getVolume(int CTCIPTVPlayer_ID);

    private native int JNI_getVideoWidth(int CTCIPTVPlayer_ID);

    private native int JNI_getVideoHeight(int CTCIPTVPlayer_ID);

    /**
     * Returns a String, while the public getCurrentPosition returns an int from the delegate.
     */
    private native String JNI_getCurrentPosition(int CTCIPTVPlayer_ID);

    private native int JNI_getVideoLength(int CTCIPTVPlayer_ID);

    /**
     * Returns a String, while the public isPlaying returns a boolean from the delegate.
     */
    private native String JNI_isPlaying(int CTCIPTVPlayer_ID);

    private native int JNI_start(int CTCIPTVPlayer_ID);

    private native int JNI_pause(int CTCIPTVPlayer_ID);

    private native int JNI_stop(int CTCIPTVPlayer_ID);

    private native int JNI_reset(int CTCIPTVPlayer_ID);

    private native int JNI_release(int CTCIPTVPlayer_ID);

    /**
     * Returns a String, while the public GetAudioBalance returns an int from the delegate.
     */
    private native String JNI_GetAudioBalance(int CTCIPTVPlayer_ID);

    private native int JNI_SetAudioBalance(int CTCIPTVPlayer_ID,int iAudioBalance);

    public interface OnBufferingUpdateListener {

        /**
         * Called to update status in buffering a media stream.
         *
         * @param mp
         *            the CTC_IPTVPlayer the update pertains to
         * @param percent
         *            the percentage of the content that has been
         *            buffered or played thus far
         */
        void onBufferingUpdate(CTC_IPTVPlayer mp, int percent);
    }

    /**
     * Register a callback to be invoked when the status of a network stream's
     * buffer has changed.
     *
     * @param listener
     *            the callback that will be run.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    /**
     * Interface definition of a callback to be invoked indicating the
     * completion of a seek operation.
     */
    public interface OnSeekCompleteListener {

        /**
         * Called to indicate the completion of a seek operation.
         *
         * @param mp
         *            the CTC_IPTVPlayer that issued the seek operation
         */
        void onSeekComplete(CTC_IPTVPlayer mp);
    }

    /**
     * Register a callback to be invoked when a seek operation has been
     * completed.
     *
     * @param listener
     *            the callback that will be run
     */
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /**
     * Interface definition of a callback to be invoked when the video size is
     * first known or updated
     */
    public interface OnVideoSizeChangedListener {

        /**
         * Called to indicate the video size.
         *
         * @param mp
         *            the CTC_IPTVPlayer associated with this callback.
         * @param width
         *            the width of the video.
         * @param height
         *            the height of the video.
         */
        void onVideoSizeChanged(CTC_IPTVPlayer mp, int width, int height);
    }

    /**
     * Register a callback to be invoked when the video size is known or
     * updated.
     *
     * @param listener
     *            the callback that will be run
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    /**
     * Interface definition for a callback to be invoked when the CTC_IPTVPlayer
     * is ready for playback.
     */
    public interface OnPreparedListener {

        /**
         * Called when the CTC_IPTVPlayer is ready for playback.
         *
         * @param mp
         *            the CTC_IPTVPlayer that is ready for playback
         */
        void onPrepared(CTC_IPTVPlayer mp);
    }

    /**
     * Register a callback to be invoked when the CTC_IPTVPlayer is ready for
     * playback.
     *
     * @param listener
     *            the callback that will be run
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * Interface definition for a callback to be invoked when playback of a
     * media source has completed.
     */
    public interface OnCompletionListener {

        /**
         * Called when the end of a media source has been reached during
         * playback.
         *
         * @param mp
         *            the CTC_IPTVPlayer that reached the end of the file
         */
        void onCompletion(CTC_IPTVPlayer mp);
    }

    /**
     * Register a callback to be invoked when the end of a media source has been
     * reached during playback.
     *
     * @param listener
     *            the callback that will be run
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * Interface definition of a callback to be invoked when there has been an
     * error during an asynchronous operation.
     */
    public interface OnErrorListener {

        /**
         * Called to indicate an error.
         *
         * @param mp
         *            the CTC_IPTVPlayer the error pertains to
         * @param what
         *            the type of error that has occurred: MEDIA_ERROR_UNKNOWN
         *            MEDIA_ERROR_SERVER_DIED
         * @param extra
         *            an extra code, specific to the error.
         * @return True if the method handled the error, false if it didn't.
         */
        boolean onError(CTC_IPTVPlayer mp, int what, int extra);
    }

    /**
     * Register a callback to be invoked when an error has happened during an
     * asynchronous operation.
     *
     * @param listener
     *            the callback that will be run
     */
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * Interface definition of a callback to be invoked to communicate some
     * info and/or warning about the media or its playback.
     */
    public interface OnInfoListener {

        /**
         * Called to indicate an info or a warning.
         *
         * @param mp
         *            the CTC_IPTVPlayer the info pertains to.
         * @param what
         *            the type of info or warning. MEDIA_INFO_UNKNOWN
         *            MEDIA_INFO_VIDEO_TRACK_LAGGING
         *            MEDIA_INFO_BUFFERING_START MEDIA_INFO_BUFFERING_END
         *            MEDIA_INFO_BAD_INTERLEAVING MEDIA_INFO_NOT_SEEKABLE
         *            MEDIA_INFO_METADATA_UPDATE
         * @param extra
         *            an extra code, specific to the info.
         * @return True if the method handled the info, false if it didn't.
         */
        boolean onInfo(CTC_IPTVPlayer mp, int what, int extra);
    }

    /**
     * Register a callback to be invoked when an info/warning is available.
     *
     * @param listener
     *            the callback that will be run
     */
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * The event is only logged; it is not passed to any registered listener.
     */
    public void PlayerEvtNotify(int EventId, int lParam1, int lParam2,
                                String Stringparam) {
        LogEx.d(TAG, "PlayerEvtNotify start!");
        LogEx.d(TAG, "PlayerEvtNotify end!");
    }
}
