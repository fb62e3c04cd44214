/*
 * Drives set-top-box playback by sending JSON commands to the TV_Client component over a shared
 * McspCompCommun channel, and turns that component's events back into listener calls. Request
 * methods such as PlayFromStart format a JSON body. InvokeService puts a little-endian command
 * type and session word in front of it and returns the trimmed reply, and
 * PlayerJsonTool.ParserJson picks out the keys the caller wants. The expected order is create,
 * setParams or setVideoDisplayArea, optionally setProgramURL, then prepare or prepareAsync to get
 * a player ID, then start, and finally stop or release. The channel, player ID, URI and
 * play-channel flag are static, so every instance sees the values set last. Incoming events reach
 * the static notify callback, which finds the target instance through the weak map that prepare
 * fills.
 */
package com.talletia.iptvclient.android.androidsdk.player;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;

import common.android.mscpcfg.McspCfgmanager;
import common.mcspevtmanager.McspCompCommun;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CTCIPTVPlayer {
	private static final String TAG = "CTCIPTVPlayer";
	private int miLeft;
	private int miTop;
	private int miHeight;
	private int miWidth;
	public static final int BOX_TYPE_B760D = 0;
	public static final int BOX_TYPE_B760E = 1;
	public static final int BOX_TYPE_B760H = 2;
	public static final int BOX_TYPE_S805 = 3;
	/**
	 * Read by the constructor, which skips loading CTC_MediaControl for the default B760H, and by
	 * setSurface(SurfaceView). SetSTBType must therefore run before create for the library choice
	 * to follow it.
	 */
	private static int BOX_TYPE = BOX_TYPE_B760H;

	private boolean mProcessActive = false;

	public static final int INT_MUTEUI_FLAG_NO = 0;
	public static final int INT_MUTEUI_FLAG_YES = 1;
	public static final int INT_NATIVEUI_FLAG_NO = 0;
	public static final int INT_NATIVEUI_FLAG_YES = 1;
	public static final int INT_SUBTITILE_FLAG_NO = 0;
	public static final int INT_SUBTITILE_FLAG_YES = 1;
	public static final int INT_SINGLE_PLAY = 1;
	public static final int INT_CYCLE_PLAY = 0;
	public static final int INT_RANDOM_FLAG_YES = 1;
	public static final int INT_RANDOM_FLAG_NO = 0;
	public static final int TYPE_MUSIC = 1;
	public static final int TYPE_VOD = 1;
	public static final int TYPE_CHANNEL = 1;
	public static final int TYPE_TVOD = 1;
	public static final int INT_VEDIO_DISPLAY_MODE_FULL_SCREEN = 1;
	public static final int INT_VEDIO_DISPLAY_MODE_BY_WIDTH = 2;
	public static final int INT_VEDIO_DISPLAY_MODE_BY_HEIGHT = 3;
	public static final int INT_VEDIO_DISPLAY_MODE_SCREEN_HIDE = 255;
	public static final int INT_PLAY_MODE_SINGLE = 0;
	public static final int INT_PLAY_MODE_LIST = 1;
	public static final int INT_RINGER_MODE_NORMAL = 0;
	public static final int INT_RINGER_MODE_MUTE = 1;
	public static final int INT_VEDIO_DISPLAY_MODE_SETTED = 0;
	/**
	 * Target component name for every service call made in this class.
	 */
	private static final String COMP_TVCLIENT_NAME = "TV_Client";
	/**
	 * Channel number and play-channel flag are written by setProgramURL and read by prepare,
	 * prepareAsync, start and stop. Because they are static, a later player's setProgramURL
	 * changes them for every instance.
	 */
	private static String mChannelNo = null;
	/**
	 * Player ID from GetAviablePlayerID. Every request built in this class and every event routed
	 * by notify uses this one static value, so the instance prepared last owns it.
	 */
	private static int miPlayerID;
	private static boolean bPlayChannel = false;
	private static Context mContext = null;
	private static Uri miUri = null;
	private SurfaceHolder mHolder;
	private Surface mSurface;
	/**
	 * Maps a player ID, boxed as Long, to the instance that prepared it. The weak reference lets a
	 * dropped player be collected, after which PlayerEvtNotify finds null and returns. Lookups
	 * must use a Long key, because an Integer key would never match.
	 */
	private static Map<Long, WeakReference<CTCIPTVPlayer>> mapObj = new HashMap<Long, WeakReference<CTCIPTVPlayer>>();

	private static final String COMP_NAME = "CTCIPTVPlayer";
	private static final String COMP_NAME_BROWSER = "MCSP_Browser";
	/**
	 * Shared event channel, replaced by each constructor call through registerCompComm;
	 * InvokeService returns an empty reply while it is null.
	 */
	private static McspCompCommun mCompComm = null;
	private static McspCfgmanager cfgmanager = null;
	/**
	 * Event IDs subscribed in start and unsubscribed in stop and release; the count passed to the
	 * library is this array's length.
	 */
	private int[] aEventPara = { 25186304, 25190326, 25190327 };
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;
	private static String mplayId = "";
	/**
	 * Scratch key list and parse result reused by every request method. Each call clears listKey,
	 * adds its own keys and replaces mapResult, so overlapping calls on one instance would
	 * overwrite each other's keys.
	 */
	List<String> listKey = new ArrayList<String>();
	Map<String, String> mapRequest = new HashMap<String, String>();
	Map<String, String> mapResult = new HashMap<String, String>();

	public static final int MEDIA_ERROR_SERVER_DIED = 100;
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	/**
	 * 数据块未拖动好
	 */
	public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_METADATA_UPDATE = 802;
	/**
	 * 现在不可以拖动
	 */
	public static final int MEDIA_INFO_NOT_SEEKABLE = 801;

	public static final int MEDIA_INFO_UNKNOWN = 1;
	public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

	/**
	 * Loads the event, log and watchdog libraries first. An UnsatisfiedLinkError from any of those
	 * three propagates to the caller, while a failure to load CTC_MediaControl is only printed.
	 */
	public CTCIPTVPlayer() {
		System.loadLibrary("mcspevtmanager");
		System.loadLibrary("mcsplog");
		System.loadLibrary("mcspsoftdog");
		String strSTBName = Build.MODEL;

		if (BOX_TYPE != BOX_TYPE_B760H) {
			try {
				System.loadLibrary("CTC_MediaControl");
			} catch (UnsatisfiedLinkError e2) {

				e2.printStackTrace();
			}
		}

		registerCompComm(COMP_NAME);
	}

	/**
	 * Creates the shared channel, initializes it and registers this class's notify and invoke
	 * callbacks by method name, so those strings must keep matching the static methods. An init
	 * failure is only logged and registration still goes on. The config manager is then bound to
	 * the same channel.
	 */
	private void registerCompComm(String compName) {
		mCompComm = new McspCompCommun(compName);
		if (mCompComm == null) {
			LogEx.d(TAG, "----------> compCom null error");
			return;
		}

		int ret = mCompComm.MCSP_SrvEvt_Init();
		if (ret < 0) {
			LogEx.d(TAG, "MCSP_SrvEvt_Init error! ret = " + ret);
		}

		String class_name = getClass().getName();
		mCompComm.MCSP_RegisterMethod(this, class_name, "notify", "invoke");

		cfgmanager = new McspCfgmanager();
		cfgmanager.newComoCommun(mCompComm);
	}

	/**
	 * Changes the box type for all instances constructed afterwards, and for later
	 * setSurface(SurfaceView) checks.
	 */
	public static void SetSTBType(int st_type) {
		BOX_TYPE = st_type;
	}

	/**
	 * Stores the display rectangle, with height before width, unlike setVideoDisplayArea. Nothing
	 * is sent until prepare, prepareAsync or setPlayerVideoDisplayArea() pushes these fields.
	 */
	public void setParams(int iLeft, int iTop, int iHeight, int iWidth) {
		LogEx.i(TAG, "setParams start");

		miLeft = iLeft;
		miTop = iTop;
		miHeight = iHeight;
		miWidth = iWidth;
	}

	public void setVideoDisplayArea(int iLeft, int iTop, int iWidth, int iHeight) {
		LogEx.i(TAG, "setVideoDisplayArea start");

		miLeft = iLeft;
		miTop = iTop;
		miHeight = iHeight;
		miWidth = iWidth;
	}

	/**
	 * Builds a player, which loads the libraries and registers the event channel, then stores the
	 * context and URI in static fields. The URI therefore replaces the one any earlier player
	 * would use in prepare.
	 */
	public static CTCIPTVPlayer create(Context cntxt, Uri uri) {
		LogEx.i(TAG, "create start");

		CTCIPTVPlayer mediaPlayer = new CTCIPTVPlayer();

		mContext = cntxt;
		miUri = uri;

		return mediaPlayer;
	}

	public void setProgramURL(String strURL) {
		LogEx.i(TAG, "setProgramURL start");
		if (StringUtil.isEmptyString(strURL)) {
			LogEx.e(TAG, "play uri is null");
			return;
		}

		if (strURL.contains("rtsp://")) {
			miUri = Uri.parse(strURL);
			bPlayChannel = false;
		} else {
			mChannelNo = strURL;
			bPlayChannel = true;
		}

	}

	public void setSurface(Surface surface) {
		mSurface = surface;
	}

	public void setSurface(SurfaceView surface) {
		mHolder = surface.getHolder();
		mSurface = mHolder.getSurface();

		if (BOX_TYPE_B760E == BOX_TYPE && mProcessActive == false) {
			mProcessActive = true;
		}
	}

	/**
	 * Must run before start. It fetches a player ID, registers this instance for events, sets
	 * display mode 0, sends the stored rectangle and refreshes the display. Outside channel mode
	 * it also hands the URI to the player.
	 */
	public void prepare() {

		String strPlayerID = GetAviablePlayerID();
		LogEx.i(TAG, "strPlayerID=" + strPlayerID);
		// When no ID comes back, miPlayerID keeps its previous value, 0 if it was never set, and
		// this instance is still registered under that value.
		if (!StringUtil.isEmptyString(strPlayerID)) {
			miPlayerID = Integer.valueOf(strPlayerID);
		} else {
			LogEx.e(TAG, "strPlayerID is null!!!");
		}
		mapObj.put((long) miPlayerID, new WeakReference<CTCIPTVPlayer>(this));

		PlayerSetDisplayMode(INT_VEDIO_DISPLAY_MODE_SETTED);

		LogEx.i(TAG, "miPlayerID=" + miPlayerID);

		setPlayerVideoDisplayArea(miPlayerID, miLeft, miTop, miWidth, miHeight);

		if (mProcessActive == false) {
			mProcessActive = true;
		}

		refreshVideoDisplay();

		// For rtsp playback, miUri must have been set by create or setProgramURL, or toString
		// throws NullPointerException. Channel playback leaves everything to PlayChannel in start.
		if (!bPlayChannel) {
			String strRes = SetSingleMedia(miUri.toString());
			LogEx.d(TAG, "res is " + strRes);
		}
	}

	public void prepareAsync() {
		LogEx.i(TAG, "prepareAsync start");
		// Unlike prepare, there is no empty check here, so Integer.valueOf on an empty or null
		// reply throws NumberFormatException. This path does not set the display mode. The
		// instance is registered in mapObj so that events reach it.
		miPlayerID = Integer.valueOf(GetAviablePlayerID());
		mapObj.put((long) miPlayerID, new WeakReference<CTCIPTVPlayer>(this));

		setPlayerVideoDisplayArea(miPlayerID, miLeft, miTop, miWidth, miHeight);

		refreshVideoDisplay();

		if (!bPlayChannel) {
			String strRes = SetSingleMedia(miUri.toString());
			LogEx.d(TAG, "res is " + strRes);
		}

		// The listener runs on the calling thread before prepareAsync returns, after the same ID,
		// area and media steps as prepare.
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(this);
		}
	}

	public int getVideoWidth() {
		LogEx.i(TAG, "getVideoWidth start");
		int iVideoWidth = 0;

		LogEx.d(TAG, "iVideoWidth is " + iVideoWidth);
		return iVideoWidth;
	}

	public int getVideoHeight() {
		LogEx.i(TAG, "getVideoHeight start");
		int iVideoHeight = 0;

		LogEx.d(TAG, "iVideoHeight is " + iVideoHeight);
		return iVideoHeight;
	}

	/**
	 * Parses the raw GetPlayMode reply. Only a playmode of Normal Play, in any letter case, counts
	 * as playing. An empty reply raises a JSONException, which is swallowed, so the result is
	 * false.
	 */
	public boolean isPlaying() {
		LogEx.i(TAG, "isPlaying start");
		String strPlayState = GetPlayMode();
		LogEx.d(TAG, "strPlayState is: " + strPlayState);
		String strPlayMode = "";
		try {
			JSONObject event = (JSONObject) new JSONTokener(strPlayState).nextValue();
			strPlayMode = event.getString("playmode");
			LogEx.d(TAG, "strPlayMode is " + strPlayMode);
		} catch (JSONException ex) {
			// do nothing
		}

		if ("Normal Play".equalsIgnoreCase(strPlayMode)) {
			return true;
		}

		return false;
	}

	/**
	 * 查询系统播放的状态
	 * 
	 * @return 0 停播， 1 暂停， 2 普通播放， 3 快进快退等trickmode， 6 无效
	 */
	public int GetPlayState() {
		LogEx.i(TAG, "GetPlayState start");
		String strPlayState = "";
		LogEx.d(TAG, "strPlayState is: " + strPlayState);
		String strPlayMode = "";
		try {
			JSONObject event = (JSONObject) new JSONTokener(strPlayState).nextValue();
			strPlayMode = event.getString("playmode");
			LogEx.d(TAG, "strPlayMode is " + strPlayMode);
		} catch (JSONException ex) {
			// do nothing
		}

		if ("Stoped".equalsIgnoreCase(strPlayMode)) {
			return 0;
		} else if ("Pause".equalsIgnoreCase(strPlayMode)) {
			return 1;
		} else if ("Normal Play".equalsIgnoreCase(strPlayMode)) {
			return 2;
		} else if ("Trickmode".equalsIgnoreCase(strPlayMode)) {
			return 3;
		}
		return 6;
	}

	/**
	 * An empty reply gives 0, and a non-numeric currentplaytime throws NumberFormatException. The
	 * number is returned as the service reports it, without conversion.
	 */
	public int getCurrentPosition() {
		LogEx.i(TAG, "getCurrentPosition start");
		String strCurrentPosition = "";
		strCurrentPosition = PlayerGetCurTime();
		LogEx.d(TAG, "strCurrentPosition is:" + strCurrentPosition);

		int iCurrentPosition = 0;
		if (!StringUtil.isEmptyString(strCurrentPosition)) {
			iCurrentPosition = Integer.valueOf(strCurrentPosition);
		}

		return iCurrentPosition;
	}

	/**
	 * Same parsing as getCurrentPosition, applied to the mediaduration key.
	 */
	public int getDuration() {
		LogEx.i(TAG, "getDuration start");

		String strDuration = PlayerGetDuration();

		int iDuration = 0;
		if (!StringUtil.isEmptyString(strDuration)) {
			iDuration = Integer.valueOf(strDuration);
		}
		return iDuration;
	}

	/**
	 * Sends the position as decimal text through PlayByTime with time type 1 and speed 1; for
	 * example, 90000 becomes playtime "90000". The reply code is discarded.
	 */
	public void seekTo(int msec) {
		LogEx.i(TAG, "seekTo start");
		String strMediaUrl = "" + msec;
		PlayByTime(strMediaUrl);
	}

	public void pause() {
		PausePlay();
	}

	/**
	 * Subscribes to aEventPara before the play command goes out. It then plays from the start for
	 * a URI, or joins mChannelNo in channel mode. It returns the returncode as an int, or -1 when
	 * the reply has none; for example, returncode "0" yields 0. Non-numeric text throws
	 * NumberFormatException.
	 */
	public int start() {

		if (mCompComm != null) {
			mCompComm.MCSP_EVTSubscribe(aEventPara, aEventPara.length);
		}

		if (mProcessActive == false) {
			mProcessActive = true;
		}
		
		int iHr = -1;
		String strRes = "";
		if (!bPlayChannel) {
			strRes = PlayFromStart();
		} else {
			strRes = PlayChannel(mChannelNo);
		}

		if (!StringUtil.isEmptyString(strRes)) {
			iHr = Integer.valueOf(strRes);
		}

		LogEx.d(TAG, "iHr=" + iHr);
		return iHr;
	}

	/**
	 * Unsubscribes first, then sends the stop command that matches the mode chosen by
	 * setProgramURL: StopPlay for a URI, LeaveChannel for a channel.
	 */
	public void stop() {
		LogEx.i(TAG, "stop start");
		if (mCompComm != null) {
			mCompComm.MCSP_EVTUnsubscribe(aEventPara, aEventPara.length);
		}

		if (!bPlayChannel) {
			StopPlay();
		} else {
			LeaveChannel();
		}
	}

	/**
	 * Always sends StopPlay, even in channel mode, and leaves the event subscription and listeners
	 * in place.
	 */
	public void reset() {
		LogEx.i(TAG, "reset start");
		StopPlay();
	}

	/**
	 * Drops all listeners and unsubscribes before ReleasePlay, so an event dispatched afterwards
	 * calls nothing. The mapObj entry stays until its weak reference is cleared.
	 */
	public void release() {
		LogEx.i(TAG, "release start");

		mOnPreparedListener = null;
		mOnBufferingUpdateListener = null;
		mOnCompletionListener = null;
		mOnSeekCompleteListener = null;
		mOnErrorListener = null;
		mOnInfoListener = null;
		mOnVideoSizeChangedListener = null;

		if (mCompComm != null) {
			mCompComm.MCSP_EVTUnsubscribe(aEventPara, aEventPara.length);
		}

		ReleasePlay();
	}

	public void setVolume(int iVolume) {
		LogEx.i(TAG, "setVolume start");
	}

	/**
	 * There is no empty check here. A reply without a volume key passes null to Integer.valueOf,
	 * which throws NumberFormatException.
	 */
	public int getVolume() {
		LogEx.i(TAG, "getVolume start");

		return Integer.valueOf(PlayerGetVolume());
	}

	/**
	 * Maps audiochannel text, ignoring case, to 0 for Left, 1 for Right, 2 for Stereo and 3 for
	 * JointStereo. Any other or missing value also yields 0, so it cannot be told apart from Left.
	 */
	public int GetAudioBalance() {
		LogEx.i(TAG, "GetAudioBalance start");
		String strAudioBalance = PlayerGetAudioType();
		LogEx.d(TAG, "strAudioBalance is: " + strAudioBalance);
		int iAudioBalance = 0;

		if ("Left".equalsIgnoreCase(strAudioBalance)) {
			iAudioBalance = 0;
		} else if ("Right".equalsIgnoreCase(strAudioBalance)) {
			iAudioBalance = 1;
		} else if ("Stereo".equalsIgnoreCase(strAudioBalance)) {
			iAudioBalance = 2;
		} else if ("JointStereo".equalsIgnoreCase(strAudioBalance)) {
			iAudioBalance = 3;
		} else {
			iAudioBalance = 0;
		}

		return iAudioBalance;
	}

	/**
	 * Sends the balance as its decimal text; for example, 2 becomes audiochannel "2". The
	 * returncode is only logged.
	 */
	public void SetAudioBalance(int iBalance) {
		LogEx.i(TAG, "SetAudioBalance start");
		String strAudioBalance = PlayerSetAudioType("" + iBalance);
		LogEx.d(TAG, "iResult is: " + strAudioBalance);
		return;
	}

	public void fastForward(int speed) {
		LogEx.i(TAG, "fastForward start");
		int iResult = 0;

		LogEx.d(TAG, "iResult is: " + iResult);
		return;

	}

	public void fastRewind(int speed) {
		LogEx.i(TAG, "fastRewind start");
		int iResult = 0;

		LogEx.d(TAG, "iResult is: " + iResult);
		return;
	}

	/**
	 * Sends a recover request under a different registration ID and command type from the player
	 * requests and ignores its reply. It then posts an event. The return value is always empty.
	 */
	public String ResetVideoPlayer() {

		String strPara = "{" + "\"recoverflag\": \"1\"," + "\"serviceflag\":\"0\"" + "}";
		InvokeService(COMP_TVCLIENT_NAME, 25186218, 1, 0, strPara);
		int iCmdType = 21118979;
		EventPost(iCmdType);

		return "";
	}

	/**
	 * Builds a 10-byte payload, the command in little-endian order followed by six zero bytes, and
	 * posts it with the command as the event type. For example, 0x01020304 gives 04 03 02 01 00 00
	 * 00 00 00 00. Unlike InvokeService, it relies on mCompComm having been set by the
	 * constructor.
	 */
	int EventPost(int command) {
		LogEx.d(TAG, "SendScenesSavedResume iType is " + command);
		int iCmdType = command;

		int iDataLength = 4;
		byte[] aCmdData = new byte[4];

		// little-endian command type
		LogEx.d(TAG, "iCmdType: " + iCmdType);
		aCmdData[0] = (byte) (iCmdType & 0xFF);
		LogEx.d(TAG, "aCmdData[0]: " + aCmdData[0]);
		aCmdData[1] = (byte) ((iCmdType >> 8) & 0xFF);
		LogEx.d(TAG, "aCmdData[1]: " + aCmdData[1]);
		aCmdData[2] = (byte) ((iCmdType >> 16) & 0xFF);
		LogEx.d(TAG, "aCmdData[2]: " + aCmdData[2]);
		aCmdData[3] = (byte) ((iCmdType >> 24) & 0xFF);
		LogEx.d(TAG, "aCmdData[3]: " + aCmdData[3]);

		byte[] aData = new byte[10];

		for (int i = 0; i < aCmdData.length; i++) {
			aData[i] = aCmdData[i];
		}
		for (int j = iDataLength; j < aData.length; j++) {
			aData[j] = 0;
		}
		int iRs = mCompComm.MCSP_EVTPost(iCmdType, aData, aData.length);
		LogEx.d(TAG, "Send Evt rs is " + iRs);
		return iRs;
	}

	/**
	 * Sends the ID query with no body, so InvokeService transmits only the eight header bytes. It
	 * returns whatever ParserJson stores for mplayerid; prepare checks that value for emptiness,
	 * and prepareAsync does not.
	 */
	public String GetAviablePlayerID() {

		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182330;
		int iSession = 0;
		String strPara = null;

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strPara);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("mplayerid");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("mplayerid");
	}

	/**
	 * Every field except the URL and player ID is fixed, including the media code, type codes and
	 * start and end times, and callers cannot change them. miPlayerID must already have been set
	 * by prepare or prepareAsync.
	 */
	public String SetSingleMedia(String strMediaUrl) {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182220;
		int iSession = 0;

		String strRequest = String.format(
				"{\"cmd\":\"setsinglemedia\",\"session\":%d,\"mplayerid\":%d,"
						+ "\"mediaURL\":\"%s\",\"mediaCode\":\"%s\",\"mediaType\":%d,"
						+ "\"audioType\":%d,\"videoType\":%d,\"streamType\":%d,"
						+ "\"drmType\":%d,\"fingerPrint\":%d,\"copyProtection\":%d,"
						+ "\"allowTrickmode\":%d,\"startTime\":\"%s\",\"endTime\":\"%s\",\"entryID\":\"%s\"}",
				0, miPlayerID, strMediaUrl, "code1", 2, 1, 1, 1, 1, 0, 1, 1, "0", "5000", "entry1");

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	/**
	 * This request quotes its numbers as JSON strings, whereas SetSingleMedia and the play
	 * commands send bare numbers.
	 */
	public String setPlayerVideoDisplayArea(int iPlayerID, int iLeft, int iTop, int iWidth, int iHeight) {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182245;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\",\"left\":\"%d\",\"top\":\"%d\",\"width\":\"%d\",\"height\":\"%d\"}",
				miPlayerID, iLeft, iTop, iWidth, iHeight);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	/**
	 * Resends the stored rectangle, for use when setParams or setVideoDisplayArea change it after
	 * prepare has already run.
	 */
	public String setPlayerVideoDisplayArea() {
		return setPlayerVideoDisplayArea(miPlayerID, miLeft, miTop, miWidth, miHeight);
	}

	public String refreshVideoDisplay() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182274;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\"}", miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	/**
	 * Sends a rectangle plus the full-screen flag directly, without storing them in miLeft and the
	 * other fields, so a later setPlayerVideoDisplayArea() sends the stored rectangle again.
	 */
	public String setPlayWindow(int iFullscreen, int iLeft, int iTop, int iWidth, int iHeight) {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182237;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\",\"fullscreen\":\"%d\",\"left\":\"%d\",\"top\":\"%d\",\"width\":\"%d\",\"height\": \"%d\" }",
				miPlayerID, iFullscreen, iLeft, iTop, iWidth, iHeight);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	/**
	 * Unlike the other queries, this returns the raw trimmed reply rather than a parsed value; the
	 * ParserJson call only refreshes mapResult. The %s with an int produces the same digits as %d.
	 */
	public String GetPlayMode() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182280;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\": \"%s\"}", miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		listKey.add("playmode");
		listKey.add("speed");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);

		return strRsp;
	}

	/**
	 * Shares its command type with PlayByTime; the two requests differ only in the cmd field and
	 * the extra time fields.
	 */
	public String PlayFromStart() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182211;
		int iSession = 0;

		String strRequest = String.format("{\"cmd\":\"playfromstart\",\"session\":%d, \"mplayerid\":%d}", iSession, miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	public String PlayByTime(String strStartTime) {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182211;
		int iSession = 0;

		String strRequest = String.format("{\"cmd\":\"playbytime\",\"session\":%d, \"mplayerid\":%d, \"timetype\":%d, \"playtime\":\"%s\",\"playspeed\":%d}",
				iSession, miPlayerID, 1, strStartTime, 1);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	public String PausePlay() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182213;
		int iSession = 0;

		String strRequest = String.format("{\"cmd\":\"pause\",\"session\":%d, \"mplayerid\":%d}", iSession, miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	public String ResumePlay() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182214;
		int iSession = 0;

		String strRequest = String.format("{\"cmd\":\"resume\",\"session\":%d, \"mplayerid\":%d}", iSession, miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	/**
	 * Used by stop for URI playback and by reset in every mode.
	 */
	public String StopPlay() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182219;
		int iSession = 0;

		String strRequest = String.format("{\"cmd\":\"stop\",\"session\":%d, \"mplayerid\":%d}", iSession, miPlayerID);
		LogEx.d(TAG, "strRequest is " + strRequest);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	/**
	 * Channel-mode counterpart of StopPlay, chosen by stop when bPlayChannel is set. Its body
	 * carries only the player ID, with no cmd or session field.
	 */
	public String LeaveChannel() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182210;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":%d}", miPlayerID);
		LogEx.d(TAG, "strRequest is " + strRequest);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	/**
	 * Speed is sent as a bare JSON number. RewindPlay builds the same request with a different cmd
	 * value and command type.
	 */
	public String FastorwardPlay(int iSpeed) {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182215;
		int iSession = 0;

		String strRequest = String.format("{\"cmd\":\"fastforward\",\"session\":%d, \"mplayerid\":%d,\"playspeed\":%d }", iSession, miPlayerID, iSpeed);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	public String RewindPlay(int iSpeed) {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182216;
		int iSession = 0;

		String strRequest = String.format("{\"cmd\":\"fastrewind\",\"session\":%d, \"mplayerid\":%d,\"playspeed\":%d }", iSession, miPlayerID, iSpeed);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	public String ReleasePlay() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182272;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\"}", miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	/**
	 * Returns the volume text, or whatever ParserJson yields when the key is absent; getVolume
	 * converts it without an empty check.
	 */
	public String PlayerGetVolume() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182223;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\"}", miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		listKey.add("volume");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("volume");
	}

	public String PlayerSetVolume(int iVolume) {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182222;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\", \"volume\":\"%d\"}", miPlayerID, iVolume);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	public String PlayerGetDuration() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182243;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\"}", miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		listKey.add("mediaduration");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("mediaduration");
	}

	public String PlayerGetCurTime() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182244;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\"}", miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		listKey.add("currentplaytime");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("currentplaytime");
	}

	public String PlayerGetAudioType() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182227;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\"}", miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		listKey.add("audiochannel");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("audiochannel");
	}

	public String PlayerSetAudioType(String iType) {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182226;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\", \"audiochannel\": \"%s\"}", miPlayerID, iType);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	public String PlayerGetMediaHeight() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182304;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\"}", miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		listKey.add("mediaheight");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("mediaheight");
	}

	public String PlayerGetMediaWidth() {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182303;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\"}", miPlayerID);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		listKey.add("mediawidth");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("mediawidth");
	}

	/**
	 * prepare calls this with 0 before sending the display area and refreshing.
	 */
	public String PlayerSetDisplayMode(int iMode) {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182238;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\", \"displaymode\":\"%d\"}", miPlayerID, iMode);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	/**
	 * Called by start in channel mode with the mChannelNo stored by setProgramURL. The channel
	 * number is sent as a quoted string.
	 */
	public String PlayChannel(String strChannelNo) {
		String strSrvName = COMP_TVCLIENT_NAME;
		int iSrvRegID = 25182208;
		int iCmdType = 25182209;
		int iSession = 0;

		String strRequest = String.format("{\"mplayerid\":\"%d\", \"channelno\": \"%s\"}", miPlayerID, strChannelNo);

		String strRsp = InvokeService(strSrvName, iSrvRegID, iCmdType, iSession, strRequest);
		LogEx.d(TAG, "rsp is " + strRsp);

		listKey.clear();
		listKey.add("returncode");
		mapResult = PlayerJsonTool.ParserJson(listKey, strRsp);
		return mapResult.get("returncode");
	}

	// Event callback registered by name with the MCSP component
	private static void notify(int src_id, byte[] buf, int len) {

		// Bytes 0 to 3 hold the event ID in little-endian order, bytes 4 to 7 are skipped, and the
		// rest is text. Buffers shorter than 8 bytes are dropped. The copies below use buf.length,
		// not len.
		if (buf == null || buf.length < 8) {
			LogEx.w(TAG, "notify: event buffer too short");
			return;
		}

		LogEx.d(TAG, new String(buf));
		int cmd_len = 4;
		byte[] cmd = new byte[cmd_len];
		for (int i = 0; i < cmd_len; i++) {
			cmd[i] = buf[i];
		}
		int iCmd = byte2Int(cmd);
		LogEx.d(TAG, "cmd is " + iCmd);

		// A 12-byte buffer gives aData bytes 8 to 11, which is four bytes of text; an 8-byte
		// buffer gives an empty string.
		byte[] aData = new byte[buf.length - 8];
		for (int j = 0; j < (buf.length - 8); j++) {
			aData[j] = buf[j + 8];
		}
		String strData = new String(aData);
		// Routing uses the static miPlayerID, not src_id, so the event goes to whichever instance
		// is registered under the current ID.
		PlayerEvtNotify(miPlayerID, src_id, iCmd, strData);

	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(CTCIPTVPlayer mp, int percent);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(CTCIPTVPlayer mp);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(CTCIPTVPlayer mp, int width, int height);
	}

	public interface OnPreparedListener {
		void onPrepared(CTCIPTVPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(CTCIPTVPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(CTCIPTVPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(CTCIPTVPlayer mp, int what, int extra);
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	/**
	 * Resolves the player through the weak map and returns quietly when there is no entry or the
	 * player has been collected. For a known event ID, it then calls the matching listener if one
	 * is set. Listener return values are ignored.
	 */
	public static void PlayerEvtNotify(int iPlayerID, int src_id, int iEventID, String strEvtData) {
		LogEx.d(TAG, "PlayerEvtNotify start!");
		CTCIPTVPlayer currPlayer = null;

		if (mapObj != null) {
			WeakReference<CTCIPTVPlayer> weak = mapObj.get(Long.valueOf(iPlayerID));

			if (weak != null) {
				currPlayer = weak.get();
			}
		}

		if (currPlayer == null) {
			LogEx.w(TAG, "Get player object failed!");
			return;
		}

		LogEx.d(TAG, "Event is: " + iEventID);

		// Event IDs not listed here are ignored. One ID leads to onCompletion, and four lead to
		// onInfo with MEDIA_INFO_UNKNOWN and 0. Listeners therefore cannot tell those events apart
		// by their arguments.
		switch (iEventID) {
		// #########################################################
		// #
		// # Media Player Evt
		// #
		// #########################################################
		case 25186308:
			LogEx.d(TAG, "-----EVENT_MEDIA_END----");
			if (currPlayer.mOnCompletionListener != null) {
				LogEx.d(TAG, "onCompletion called");
				currPlayer.mOnCompletionListener.onCompletion(currPlayer);
			}
			break;

		// onError always receives 0 for both what and extra, so listeners get no detail about the
		// failure.
		case 25186309:
			LogEx.d(TAG, "-----EVENT_MEDIA_ERROR----");
			if (currPlayer.mOnErrorListener != null) {
				LogEx.d(TAG, "onError called");
				currPlayer.mOnErrorListener.onError(currPlayer, 0, 0);
			}
			break;

		case 25186312:
			LogEx.d(TAG, "-----EVENT_MEDIA_PLAYING----");
			if (currPlayer.mOnInfoListener != null) {
				LogEx.d(TAG, "onInfo called");
				currPlayer.mOnInfoListener.onInfo(currPlayer, MEDIA_INFO_UNKNOWN, 0);
			}
			break;

		case 25186306:
			LogEx.d(TAG, "-----EVENT_PLAYMODE_CHANGE----");
			if (currPlayer.mOnInfoListener != null) {
				LogEx.d(TAG, "onInfo called");
				currPlayer.mOnInfoListener.onInfo(currPlayer, MEDIA_INFO_UNKNOWN, 0);
			}
			break;
		/*
		 * 以下是静音状态改变
		 */
		case 25186317:
			LogEx.d(TAG, "-----EVENT_MUTE_CHANGE----");
			if (currPlayer.mOnInfoListener != null) {
				LogEx.d(TAG, "onInfo called");
				currPlayer.mOnInfoListener.onInfo(currPlayer, MEDIA_INFO_UNKNOWN, 0);
			}
			break;

		case 25186318:
			LogEx.d(TAG, "-----EVENT_PLAYMODE_CHANGE----");
			if (currPlayer.mOnInfoListener != null) {
				LogEx.d(TAG, "onInfo called");
				currPlayer.mOnInfoListener.onInfo(currPlayer, MEDIA_INFO_UNKNOWN, 0);
			}
			break;
		}

		LogEx.d(TAG, "PlayerEvtNotify end!");
	}

	/**
	 * Returns an empty string when no channel exists. Otherwise the request is the command type,
	 * then the session, each four little-endian bytes, then the body bytes in the platform
	 * charset.
	 */
	public String InvokeService(String strComp, int iSrvRegID, int iCmdType, int iSession, String strRequest) {
		LogEx.d(TAG, "InvokeService: strComp is " + strComp + "; iCmdType is " + iCmdType + "; iSession is " + iSession + "; strReq is " + strRequest);

		if (mCompComm == null) {
			LogEx.e(TAG, "mCompComm is null");
			return "";
		}

		// aOutLen carries the reply buffer's capacity. The length written back is never read,
		// because the whole buffer is decoded and trimmed.
		byte[] aOutBuf = new byte[1024];

		int[] aOutLen = new int[1];
		aOutLen[0] = 1024;

		byte[] aCmdData = int2Byte(iCmdType);
		LogEx.d(TAG, "aCmdData: " + aCmdData[0] + aCmdData[1] + aCmdData[2] + aCmdData[3]);
		byte[] aSession = int2Byte(iSession);
		byte[] aReqData = null;
		if (strRequest == null) {
			aReqData = null;
		} else {
			aReqData = strRequest.getBytes();
		}

		// request layout: command type, session, request body
		int iTotalLength = aCmdData.length + aSession.length + (aReqData == null ? 0 : aReqData.length);
		// The buffer holds at least 1024 bytes, but only iDataLength of them are sent. For
		// example, the 17-byte body {"mplayerid":"3"} gives 4 + 4 + 17 = 25 bytes.
		byte[] aData = new byte[Math.max(1024, iTotalLength)];
		int iDataLength = 0;

		for (int i = 0; i < aCmdData.length; i++) {
			aData[iDataLength] = aCmdData[i];
			++iDataLength;
		}

		LogEx.d(TAG, "iDataLength : " + iDataLength);

		for (int j = 0; j < aSession.length; j++) {
			aData[iDataLength] = aSession[j];
			++iDataLength;
		}

		LogEx.d(TAG, "iDataLength : " + iDataLength);

		if (aReqData != null) {
			for (int k = 0; k < aReqData.length; k++) {
				aData[iDataLength] = aReqData[k];
				++iDataLength;
			}
		}

		LogEx.d(TAG, "iDataLength : " + iDataLength);

		LogEx.d(TAG, "aCmdData: " + aData[0] + aData[1] + aData[2] + aData[3]);

		// iRes is only logged, so a failed call still returns whatever text the reply buffer
		// holds.
		int iRes = mCompComm.MCSP_InvokeService(strComp, iSrvRegID, aData, iDataLength, aOutBuf, aOutLen);
		LogEx.d(TAG, "result : " + iRes);

		String strRsp = new String(aOutBuf);
		LogEx.d(TAG, "Rsp: " + strRsp);
		// trim also strips the NUL characters left in the unused tail of aOutBuf, so a buffer the
		// call never wrote to yields an empty string.
		strRsp = strRsp.trim();
		LogEx.d(TAG, "Rsp: " + strRsp);
		return strRsp;
	}

	/**
	 * Little-endian order: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}. byte2Int reverses it.
	 */
	public static byte[] int2Byte(int value) {
		byte[] byte_src = new byte[4];
		byte_src[0] = (byte) (value & 0xFF);
		byte_src[1] = (byte) ((value >> 8) & 0xFF);
		byte_src[2] = (byte) ((value >> 16) & 0xFF);
		byte_src[3] = (byte) ((value >> 24) & 0xFF);

		return byte_src;
	}

	/**
	 * Reads four little-endian bytes and needs at least four. Masking and the shift pair remove
	 * sign extension. For example, {0x04, 0x03, 0x02, 0x01} gives 0x01020304, and a third byte of
	 * 0x80 contributes 0x00800000 rather than a negative value.
	 */
	public static int byte2Int(byte[] res) {
		// 一个byte数据左移24位，变成0xaa000000，再右移8位，变成0x00aa0000

		int targets = (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示按位或
				| ((res[2] << 24) >>> 8) | (res[3] << 24);
		return targets;
	}

	private native int JNI_create(int ids, int isources, int ivideoformat,
			int iaudioformat, int istreamtype, int idrmtype, int ipid, int ifps,
			int icodecformat, int iwidth, int iheight, int ibitrate, int p12);

	// Invoke callback registered by name with the MCSP component
	private static int invoke(int id, byte[] src, int srclen, byte[] exchange, int[] outlen) {
		return 0;
	}

	native int nativeInit(int status, int sourceType, int iVideoType,
			int iAudioType, String mediains, int dslen);

	native void nativeGetVideoPixels();

	native void nativeSetEPGSize(int wScreen, int hScreen);

	native int nativeSetVideoWindow(int left, int top, int width,
			int height);

	native void nativeSetVideoHole(int left, int top, int width,
			int height);

	native boolean nativeStartPlay();

	native boolean nativeResume();

	native boolean nativePause();

	native boolean nativeStop();

	native boolean nativeSetVolume(int volume);

	native int nativeGetVolume();

	native boolean nativeSetRatio(int ratio);

	native int nativeVideoShow();

	native int nativeVideoHide();

	native int nativeWriteData(String strAssetID);

	native boolean nativeFast();

	native boolean nativeStopFast();

	native boolean nativeSeek();

	native int nativeGetPlayMode();

	native int nativeGetAudioBalance();

	native boolean nativeSetAudioBalance(int type);

	native void nativeWriteFile(String url, String playid,
			String playurl);

	native int nativeCreateSurface(Object surface, int w, int h);

	native void nativeGetMediaProcess();

	native void nativeDelMediaProcess();

	native boolean nativeIsSoftFit();
}
