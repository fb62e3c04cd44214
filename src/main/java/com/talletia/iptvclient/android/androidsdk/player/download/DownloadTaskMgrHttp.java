/*
 * Keeps the client's list of video download tasks in step with a native download proxy, reached
 * through ProxyInterface, and with an HTTP manager that posts its replies to an internal Handler.
 * One shared instance holds two lists, tasks still in progress and finished tasks. Each reply code
 * has a handler case that marks, updates, moves or removes entries and then tells the one
 * registered UI callback. Startup loads settings, starts the local HTTP proxy server, then an
 * AsyncTask initialises the proxy with DRM settings; when it completes, the task list is requested
 * and a connectivity receiver is registered. Network changes go through a filter on the current
 * network type and then stop or start all downloads according to the user's settings.
 */
package com.talletia.iptvclient.android.androidsdk.player.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drmproxy.ProxyInterface;
import com.talletia.iptvclient.android.androidsdk.common.AndroidUniqueCode;
import com.talletia.iptvclient.android.androidsdk.common.ClientNetworkInfo;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimeUtil;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.HttpProxyManager;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDownloadTaskErrorReport;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDownloadTaskPictureReport;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDownloadTaskSelfReport;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the ProxyInterface callback, so the native proxy calls the Report* methods at the end
 * of this class once init or startDownloadProxy has passed this object to setCallBackObject.
 */
public class DownloadTaskMgrHttp implements ProxyInterface.ClientToProxyCallBack {

	private Context mContext;

	/**
	 * Maps the active network's type name to a NET_* value and hands it to handleNetWorkChange.
	 * Type names other than MOBILE and WIFI skip that call but still reach the DRM retry and the
	 * status push below. With no active network, it is handled as NET_NONE.
	 */
	private BroadcastReceiver mNetWorkReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!action.equals(CONNECTIVITY_CHANGE_ACTION)) {
				LogEx.d(LOG_TAG, "mNetWorkReceiver action error,action is:" + action);
				return;
			}
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				String typeName = mNetworkInfo.getTypeName();
				LogEx.d(LOG_TAG, "NetWork Changed to:" + typeName);
				if (typeName.equals("MOBILE")) {
					handleNetWorkChange(NET_MOBILE);
				} else if (typeName.equals("WIFI")) {
					handleNetWorkChange(NET_WIFI);
				}

				// DRM init is retried only from the not-ready state; a proxy that is initing,
				// ready or failed is left alone here.
				if (mProxyStatus == PROXY_STATUS_NOT_READY) {
					initDrm();
				}

			} else {
				handleNetWorkChange(NET_NONE);
				LogEx.d(LOG_TAG, "NetWork Changed to:null");
			}
			// The status string comes from the device's interface list, not from the broadcast,
			// and is passed on to the HTTP manager on every connectivity broadcast.
			String CurNetStatus = checkNetStatus();
			mHttpProxyManager.setCurNetStatus(CurNetStatus);
		}
	};

	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	public static final String LOG_TAG = "DownloadTaskMgr";

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static DownloadTaskMgrHttp instance = null;

	/**
	 * Network kinds stored in currentNetwork. The receiver and initNetworkStatus assign NET_NONE,
	 * NET_MOBILE and NET_WIFI.
	 */
	public static final int NET_NONE = 1;

	public static final int NET_MOBILE = 2;

	public static final int NET_WIFI = 3;

	public static final int NET_CABEL = 4;

	/**
	 * Starts as NET_NONE. It is written by initNetworkStatus and NetworkBroadcastfilter. The
	 * resume checks, startAllDownload, checkProxyStatus and ReInitProxyTask read it.
	 */
	private int currentNetwork = NET_NONE;

	/**
	 * Selectors accepted by getDownloadList.
	 */
	public static final int LIST_DOWNLOADING = 0;

	public static final int LIST_DOWNLOADED = 1;

	/**
	 * Task status values. addToList sends TASK_DONE tasks to the finished list. checkDownloading
	 * counts DOWNLOADING and WAITING as active. updateTask keeps TASK_STOPPED for a short time
	 * after a stop request.
	 */
	public static final int TASK_DOWNLOADING = 0;

	public static final int TASK_STOPPED = 1;

	public static final int TASK_WAITING = 3;

	public static final int TASK_DONE = 4;

	/**
	 * State strings reported by the proxy. updateTask compares a reported state with FINISH to
	 * decide whether a task moves to the finished list.
	 */
	public static final String FINISH = "0";

	public static final String LOADING = "1";

	public static final String URLNULL = "3";

	public static final String WAITFORLOAD = "2";

	public static final String ERROR = "-1";

	/**
	 * Tasks not yet complete. getDownloadList hands this same list object to callers, so they see
	 * every change the handler makes.
	 */
	private ArrayList<DownloadTaskBeanHttp> m_listDownloading = new ArrayList<DownloadTaskBeanHttp>();

	private ArrayList<DownloadTaskBeanHttp> m_listDownloaded = new ArrayList<DownloadTaskBeanHttp>();

	/**
	 * Video names by task ID, filled from video-info replies and read by getVideoNameByTaskId.
	 */
	private Map<String, String> m_mapVideoName = new HashMap<String, String>();

	private UICallBackInterface mCallback;

	private ProxyPlayerMsgCallbackInterface mPlayerCallback;

	/**
	 * Receives every reply from mHttpProxyManager. msg.what holds the reply code, arg1 the return
	 * code, and obj the per-case payload.
	 */
	private Handler mHandler;

	private HttpProxyManager mHttpProxyManager;

	private ProxyInterface mProxy;

	/**
	 * Together with mIp, the address put into play URLs. startDownloadProxy, setHC100Addr and a
	 * restart in checkProxyStatus set it.
	 */
	private int mPort;

	private String mIp;

	/**
	 * Lifecycle: NOT_READY, then INITING while a background task runs, then READY or FAIL when
	 * onPostExecute runs; destory and ReInitProxyTask put it back to NOT_READY.
	 */
	private int mProxyStatus = PROXY_STATUS_NOT_READY;

	public static final int PROXY_STATUS_NOT_READY = 1;

	public static final int PROXY_STATUS_INITING = 2;

	public static final int PROXY_STATUS_READY = 3;

	public static final int PROXY_STATUS_FAIL = 4;

	/**
	 * IDs for which a detail query was sent by handleAddTask; isQureied searches it.
	 */
	private List<String> m_listRequreid = new ArrayList<String>();

	/**
	 * Dongle mode and its login address are set by the two setters below. dealNetdiscnnect reads
	 * them to decide how to reconnect.
	 */
	private boolean isDongleDevice = false;
	private String loginIpforDongle = ""; // 网元的ip

	private int loginPortforDongle = -1; // 网元侧的port

	public void setIsDongleDevice(boolean isDongleDevice) {
		this.isDongleDevice = isDongleDevice;
		
	}

	public void setLoginIpAndPort(String loginIp, int port) {
		loginIpforDongle = loginIp;
		loginPortforDongle = port;

	}

	private void dealNetdiscnnect() {
		if (isDongleDevice) {
			// Dongle设备

			new Thread() {
				int returncode = -1;

				public void run() {
					do {
						try {
							sleep(3*1000);							
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// getInstance returns this same object, so the retry updates this
						// manager's mIp and mPort.
						returncode = DownloadTaskMgrHttp.getInstance().setHC100Addr(loginIpforDongle, loginPortforDongle);
						
						LogEx.w(LOG_TAG, "returncode =   "+ returncode);
						
					} while (returncode != 0);
				}
			}.start();
		} else {

			new Thread() {
				public void run() {
					int result = -1;

					do {
						// Each attempt stops the server first, so every start is made from a
						// stopped server.
						mProxy.StopHttpProxyServer();

						try {
							sleep(3 * 1000);

						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						result = mProxy.StartHttpProxyServer();

						LogEx.w(LOG_TAG, "result =   " + result);

					} while (result == -1);

					// Saved so that getPorxyPort reports the newly started server.
					iPorxyPort = result;

					int ret = setHC100Addr("127.0.0.1", iPorxyPort);

					LogEx.w(LOG_TAG, "ret =   " + ret);

				}
			}.start();

		}
	}

	/**
	 * -1 until a server start succeeds; then it holds the port that StartHttpProxyServer returned.
	 */
	private int iPorxyPort = -1;

	/**
	 * Private constructor, used only by getInstance. The HTTP manager is created last because it
	 * needs the Handler to post replies to.
	 */
	private DownloadTaskMgrHttp() {
		mProxy = new ProxyInterface();

		// A Handler built without a Looper binds to the Looper of the thread running the
		// constructor. The first getInstance call must therefore come from a thread with a Looper,
		// normally the main thread, and all the list changes below run on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				int msgcode = msg.what;

				LogEx.d(LOG_TAG, "msgcode = " + msgcode);

				switch (msgcode) {

				case 11001: // proxy device disconnected

					dealNetdiscnnect();

					break;
				// Return code 0 or 1 marks the matching in-progress task WAITING. With code 0 and
				// an empty ID, as sent by resumeAllDownload4Playing, every in-progress task is
				// marked WAITING. Code 2 drops the task and reports it deleted; any other code is
				// only logged.
				case 50001: { // download video result

					String videoid = (String) msg.obj;
					LogEx.d(LOG_TAG, "videoid =" + videoid);
					int returncode = msg.arg1;

					LogEx.d(LOG_TAG, "returncode = " + returncode);

					if (returncode == 0) {
						if (!(StringUtil.isEmptyString(videoid))) {

							for (int i = 0; i < m_listDownloading.size(); i++) {
								if (StringUtil.isSameString(videoid, m_listDownloading.get(i).getTaskID())) {
									m_listDownloading.get(i).setTaskStatus(TASK_WAITING);
									break;
								}

							}
						} else {
							for (int i = 0; i < m_listDownloading.size(); i++) {
								m_listDownloading.get(i).setTaskStatus(TASK_WAITING);
							}

						}

						notifyUI(UICallBackInterface.MSG_RESUME_DOWNLOAD_SUCC, "");
						WorldToast.getInstance().showToast("File Downloading");

					} else if (1 == returncode)
					{

						for (int i = 0; i < m_listDownloading.size(); i++) {
							if (StringUtil.isSameString(videoid, m_listDownloading.get(i).getTaskID())) {
								m_listDownloading.get(i).setTaskStatus(TASK_WAITING);
								break;
							}
						}
						WorldToast.getInstance().showToast("File Downloading");
						notifyUI(UICallBackInterface.MSG_RESUME_DOWNLOAD_SUCC, "");

					} else if (2 == returncode) {
						for (int i = 0; i < m_listDownloading.size(); i++) {
							if (videoid.equals(m_listDownloading.get(i).getTaskID())) {
								m_listDownloading.remove(i);
							}
						}
						notifyUI(UICallBackInterface.MSG_DEL_SUCC, videoid);
					} else {
						LogEx.e(LOG_TAG, "downloadvideo failed! ");

					}
					break;
				}
				// Mirrors the resume reply but marks tasks STOPPED. Codes 0 and 1 are both treated
				// as stopped; they differ only in the toast text. An empty ID stops every
				// in-progress task.
				case 50004: { // stop download result

					String videoid = (String) msg.obj;
					LogEx.d(LOG_TAG, "videoid =" + videoid);
					int returncode = msg.arg1;

					LogEx.d(LOG_TAG, "returncode = " + returncode);

					if (returncode == 0 || 1 == returncode) {

						if (!(StringUtil.isEmptyString(videoid))) {

							for (int i = 0; i < m_listDownloading.size(); i++) {
								if (StringUtil.isSameString(videoid, m_listDownloading.get(i).getTaskID())) {
									m_listDownloading.get(i).setTaskStatus(TASK_STOPPED);
									break;
								}

							}
						} else {
							for (int i = 0; i < m_listDownloading.size(); i++) {
								m_listDownloading.get(i).setTaskStatus(TASK_STOPPED);
							}

						}

						notifyUI(UICallBackInterface.MSG_STOP_DOWNLOAD_SUCC, "");

						if (returncode == 0) {
							WorldToast.getInstance().showToast("File Downloading stopped");
						} else {
							WorldToast.getInstance().showToast("File Downloading have been stopped");
						}

					} else if (2 == returncode) {
						for (int i = 0; i < m_listDownloading.size(); i++) {
							if (videoid.equals(m_listDownloading.get(i).getTaskID())) {
								m_listDownloading.remove(i);
							}
						}
						notifyUI(UICallBackInterface.MSG_DEL_SUCC, videoid);
					} else {
						LogEx.e(LOG_TAG, "stopdownload failed! ");
					}
					break;
				}
				// Codes 0 and 1 both count as deleted, so a file that no longer exists is still
				// taken out of both lists.
				case 50021: { // delete file result

					String videoid = (String) msg.obj;
					int returncode = msg.arg1;

					LogEx.d(LOG_TAG, "returncode = " + returncode);

					if (returncode == 0 || 1 == returncode) {

						if (0 == returncode) {
							WorldToast.getInstance().showToast("Deletefile Succeed");
						} else {
							
						WorldToast.getInstance().showToast("File is not exist");}

						LogEx.d(LOG_TAG, "task del successfully ,id:" + videoid);

						for (int i = 0; i < m_listDownloaded.size(); i++) {
							if (videoid.equals(m_listDownloaded.get(i).getTaskID())) {
								m_listDownloaded.remove(i);
							}
						}
						for (int i = 0; i < m_listDownloading.size(); i++) {
							if (videoid.equals(m_listDownloading.get(i).getTaskID())) {
								m_listDownloading.remove(i);
							}
						}

						notifyUI(UICallBackInterface.MSG_DEL_SUCC, videoid);
					} else {
						LogEx.e(LOG_TAG, "Deletefile failed! ");

					}

					break;
				}

				case 50011: { // batch delete file result
					int returncode = msg.arg1;

					LogEx.d(LOG_TAG, "returncode = " + returncode);

					if (returncode == 0) {
						LogEx.d(LOG_TAG, "Deletefile succeed! ");
					} else {

						LogEx.e(LOG_TAG, "Deletefile failed! ");
					}
				}
					break;

				case 50012: { // change video store path result

					int returncode = msg.arg1;

					LogEx.d(LOG_TAG, "returncode = " + returncode);

					if (returncode == 0) {

						LogEx.d(LOG_TAG, "Deletefile succeed! ");

					} else {
					 WorldToast.getInstance().showToast("ChangeVideoStorePath Failed");				
						
						
					}
				}
					break;
				// obj carries the whole task list. fillDataIntoList clears both lists before
				// asking, so this rebuilds them. addToList places each task by its own status and
				// skips IDs already present.
				case 50031: { // report all download info result

					List<DownloadTaskBeanHttp> listBatchTasks = (List<DownloadTaskBeanHttp>) msg.obj;

					int returncode = msg.arg1;

					LogEx.d(LOG_TAG, "returncode = " + returncode);

					if (returncode == 0) {

						// 在此对接口返回的对缓冲数据统一检查处理
						for (int i = 0; i < listBatchTasks.size(); i++) {
							addToList(listBatchTasks.get(i), (listBatchTasks.get(i).getTaskStatus()));
						}

						notifyUI(UICallBackInterface.MSG_LISTUPDATED, "");

					} else {
						LogEx.e(LOG_TAG, "reportalldownloadinfo failed! ");

					}
				}
					break;

				// The flag is cleared first. addToListForQueryVideoInfo sets it only when a task
				// already in a list receives a non-empty name. In that case the UI gets
				// MSG_UPDATE_VIDEONAME with the ID; otherwise it gets a full list refresh.
				case 50032: { // query video info result
					DownloadTaskBeanHttp singletask = (DownloadTaskBeanHttp) msg.obj;
					String videoid2 = singletask.getTaskID();
					int returncode2 = msg.arg1;

					LogEx.d(LOG_TAG, "returncode = " + returncode2);

					if (returncode2 == 0) {
						isUpdateVideoName = false;

						addToListForQueryVideoInfo(singletask, singletask.getTaskStatus());

						// 控制刷新时机
						if (isUpdateVideoName)
							notifyUI(UICallBackInterface.MSG_UPDATE_VIDEONAME, videoid2);
						else {
							notifyUI(UICallBackInterface.MSG_LISTUPDATED, "");
						}

					} else {
						LogEx.e(LOG_TAG, "QueryVideoInfo failed! ");

					}
				}
					break;

				// Maps the return code to the string sent to the UI: 0 gives "0", 600004 gives
				// "-1", 600005 gives "-2", and any other value gives "-3".
				case 50033: { // query video expiration result
					int returncode3 = msg.arg1;

					LogEx.d(LOG_TAG, "returncode = " + returncode3);

					String result = "-3";
					if (returncode3 == 0) {
						result = "0";
					} else if (600004 == returncode3) {
						result = "-1";
					} else if (600005 == returncode3) {
						result = "-2";

					}
					notifyUI(UICallBackInterface.MSG_QUERYVIDEOEXPIRATION_RESULT, result);
				}
					break;

				case 50041: { // set log level result

					int returncode4 = msg.arg1;

					LogEx.d(LOG_TAG, "returncode = " + returncode4);
					if (returncode4 == 0) {
						LogEx.d(LOG_TAG, "SetLogLevel Succeed");

					} else {
						LogEx.e(LOG_TAG, "SetLogLevel Failed");

					}
				}
					break;

				case 50003: {

					int returncode = msg.arg1;
					LogEx.d(LOG_TAG, "returncode = " + returncode);

					if (returncode == 0) {
						notifyUI(UICallBackInterface.MSG_LISTUPDATED, "");
					} else {
						LogEx.e(LOG_TAG, "Deletefile Failed");
					}

				}
					break;

				case 50042: { // set space threshold result

					int returncode6 = msg.arg1;
					LogEx.d(LOG_TAG, "returncode = " + returncode6);
					if (returncode6 == 0) {
						LogEx.d(LOG_TAG, "SetSpaceThreashold Succeed");
					} else {
						LogEx.e(LOG_TAG, "SetSpaceThreashold Failed");

					}

				}
					break;

				case 50046: { // update key result
					int returncode5 = msg.arg1;
					LogEx.d(LOG_TAG, "returncode = " + returncode5);
					if (returncode5 == 0) {
						LogEx.d(LOG_TAG, "UpdateKey Succeed");
					} else {
						LogEx.e(LOG_TAG, "UpdateKey Failed");

					}

				}
					break;

				// The report carries parallel lists that share one index. A null list gives an
				// empty string for that field, but a non-null list must hold at least totalcount
				// entries.
				case 50051: { // self download task report

					ResDownloadTaskSelfReport result = (ResDownloadTaskSelfReport) msg.obj;

					if (result == null) {
						break;
					}

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// 上报所有自身任务结果
					String totalcount = result.getTotalcount();
					LogEx.d(LOG_TAG, "totalcount = " + totalcount);

					List<String> videoid = result.getVideoid();
					List<String> downloadsize = result.getDownloadsize();
					List<String> progress = result.getProgress();
					List<String> state = result.getState();
					List<String> picurl = result.getPicurl();
					List<String> totalsize = result.getTotalsize();

					int returncode = msg.arg1;
					LogEx.d(LOG_TAG, "returncode = " + returncode);

					// totalcount is parsed again on each pass. Text that is not a number throws
					// NumberFormatException out of the handler.
					for (int i = 0; i < Integer.valueOf(totalcount); i++) {
						String videoID = "";
						String State = "";
						String TotalSize = "";
						String DownloadSize = "";
						String Picurl = "";
						if (videoid != null) {

							videoID = videoid.get(i);
						}
						if (state != null) {
							State = state.get(i);
						}
						if (totalsize != null) {
							TotalSize = totalsize.get(i);
						}
						if (downloadsize != null) {
							DownloadSize = downloadsize.get(i);
						}
						if (picurl != null) {
							Picurl = picurl.get(i);
						}

						LogEx.d(LOG_TAG, "videoID =" + videoID + ", state =" + State + ", totalsize =" + TotalSize
								+ ", downloadSize =" + DownloadSize);

						// Sizes may come with a fraction. Only the integer part is kept, so
						// "1048576.75" becomes "1048576" before Integer.valueOf. Text that is empty
						// or does not fit in an int keeps the task's stored sizes.
						if (TotalSize.contains(".")) {
							String[] strs = TotalSize.split("\\.");
							TotalSize = strs[0];
						}
						if (DownloadSize.contains(".")) {
							String[] strs = DownloadSize.split("\\.");
							DownloadSize = strs[0];
						}

						// On return code 0, a known in-progress ID gets the reported sizes and
						// state. An unknown ID starts a detail query instead of being added here.
						if (returncode == 0) {

							if (checkIsDownloading(videoID)) {
								long total;
								long current;
								try {
									total = Long.valueOf(TotalSize);
									current = Long.valueOf(DownloadSize);
								} catch (NumberFormatException e) {
									// Sizes that do not parse fall back to the overload that
									// reuses the task's stored sizes, so only the state and cover
									// change.
									handleUpdateTask(videoID, State, Picurl);
									continue;
								}
								handleUpdateTask(videoID, total, current, State, Picurl);

							} else {// 新任务
								// The task joins a list only when the 50032 reply to this query
								// arrives.
								handleAddTask(videoID, State);
							}

						} else {
							// 下载异常处理
							handleDownloadFail(videoID, String.valueOf(returncode), String.valueOf(returncode));

							// 同步任务状态
							if (checkIsDownloading(videoID)) {
								handleUpdateTask(videoID, State, Picurl);
							} else {
								// 上报异常仍然视作新任务处理
								handleAddTask(videoID, State);
							}

						}

					}
				}

					break;
				// Sets the cover on the first matching entry in each list. This happens only when
				// the URL is non-null and the return code is 0, and only then is the UI refreshed.
				case 50052: { // cover picture report

					ResDownloadTaskPictureReport result1 = (ResDownloadTaskPictureReport) msg.obj;
					if (result1 == null) {
						break;
					}

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					String Picid = result1.getPicid();
					String Picurl1 = result1.getPicurl();
					int returncode2 = msg.arg1;
					LogEx.d(LOG_TAG, "returncode = " + returncode2);
					if (null != Picurl1) {
						if (returncode2 == 0) {

							for (int i = 0; i < m_listDownloading.size(); i++) {
								if (Picid.equals(m_listDownloading.get(i).getTaskID())) {
									m_listDownloading.get(i).setCoverPath(Picurl1);
									break;
								}

							}
							for (int i = 0; i < m_listDownloaded.size(); i++) {
								if (Picid.equals(m_listDownloaded.get(i).getTaskID())) {
									m_listDownloaded.get(i).setCoverPath(Picurl1);
									break;
								}

							}

							notifyUI(UICallBackInterface.MSG_LISTUPDATED, "");
						}

					}
				}
					break;
				case 50053: { // task error report

					ResDownloadTaskErrorReport result2 = (ResDownloadTaskErrorReport) msg.obj;
					if (result2 == null) {
						break;
					}

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					String videoid3 = result2.getVideoid();
					String state3 = result2.getState();

					int returncode3 = msg.arg1;
					LogEx.d(LOG_TAG, "returncode = " + returncode3);

					break;
				}

				}
				super.handleMessage(msg);
			}
		};

		mHttpProxyManager = new HttpProxyManager(LOG_TAG, mHandler);

	}

	/**
	 * Lazily creates the single instance; every later call returns the same object.
	 */
	public static DownloadTaskMgrHttp getInstance() {
		if (instance == null) {
			instance = new DownloadTaskMgrHttp();
		}

		return instance;
	}

	/**
	 * Loads settings for the login mode and sets log level 4 on both channels. It stops early when
	 * the download module is off; otherwise it registers this object for native callbacks. A
	 * background thread then retries the server start every 3 s until it gets a port other than
	 * -1, and only then calls initProxy.
	 */
	public void init(Context context, int login_mode) {

		this.mContext = context;

		Log.e(LOG_TAG, "DownloadTaskMgr Begin to init");

		DownloadSettingVo.getInstance().loadSetting(this.mContext, login_mode);

		Log.d(LOG_TAG, "DownloadSetting Loaded");

		mProxy.SetLogLevel(4);

		mHttpProxyManager.setLogLevel("4");

		if (!DownloadSettingVo.getInstance().isModuleOn()) {
			Log.e(LOG_TAG, "Download Module is off, init give up");
			return;
		}

		mProxy.InitJavaCallBack();
		mProxy.setCallBackObject(this);

		new Thread() {
			public void run() {
				int result = -1;

				do {
					mProxy.StopHttpProxyServer();

					try {
						sleep(3 * 1000);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					result = mProxy.StartHttpProxyServer();

					LogEx.w(LOG_TAG, "result =   " + result);

				} while (result == -1);

				iPorxyPort = result;

				initProxy(context);

			}
		}.start();

	}

	/**
	 * Returns -1 until a server start has succeeded.
	 */
	public int getPorxyPort() {
		return iPorxyPort;
	}

	/**
	 * Synchronous variant. It reports the storage paths, loads settings and starts the proxy once.
	 * initProxy is called whatever startDownloadProxy returned; a failed start is only logged.
	 */
	public void init(Context context) {
		this.mContext = context;

		Log.e(LOG_TAG, "DownloadTaskMgr Begin to init");

		reportAllStoragePath(this.mContext);

		DownloadSettingVo.getInstance().loadSetting(this.mContext);

		Log.d(LOG_TAG, "DownloadSetting Loaded");

		mHttpProxyManager.setLogLevel("4");

		if (!DownloadSettingVo.getInstance().isModuleOn()) {
			Log.e(LOG_TAG, "Download Module is off, init give up");
			return;
		}

		if (startDownloadProxy(context) != 0) {
			LogEx.e(LOG_TAG, "Download Proxy start failed");

		} else {
			LogEx.d(LOG_TAG, "Download Proxy started");
		}

		initProxy(context);

	}

	/**
	 * 
	 * @param ip
	 *            hc100 addr
	 * @param port
	 *            http port
	 */
	public int setHC100Addr(String ip, int port) {
		LogEx.d(LOG_TAG, "ip = " + ip + ", port = " + port);

		mPort = port;
		mIp = ip;		
		return mHttpProxyManager.LoginByAddr(ip, port);
	}

	/**
	 * Stops and uninitialises the proxy and resets the status. Android throws
	 * IllegalArgumentException when a receiver that is not registered is unregistered, which is
	 * what happens when init never reached the receiver registration; that exception is ignored
	 * here.
	 */
	public void destory(Context context) {
		LogEx.d(LOG_TAG, "Download Proxy begin to stop");
		mProxy.StopHttpProxyServer();
		mProxy.UnInitProxyServer();
		mProxyStatus = PROXY_STATUS_NOT_READY;
		try {
			context.unregisterReceiver(mNetWorkReceiver);
		} catch (IllegalArgumentException e) {

		}
		LogEx.d(LOG_TAG, "Download Proxy finish to stop");
	}

	/**
	 * 检查DRM信息是否变化，变化时保存并重新初始化下载代理
	 */
	public void procedureAfterLogin(String loginMode) {

		if (loginMode.equals("guestphone") || loginMode.equals("guestpad")) {
			// guest logins continue with the DRM check as well
		}

		// Nothing is compared unless stored DRM values exist. A null IP or company, or port 0,
		// ends the check.
		String oldIP = DownloadSettingVo.getInstance().getDrmIP();
		String oldCompany = DownloadSettingVo.getInstance().getDrmCompany();
		int oldPort = DownloadSettingVo.getInstance().getDrmPort();

		if (oldIP == null || oldCompany == null || oldPort == 0) {
			LogEx.d(LOG_TAG, "Old Drm info is null, return");
			return;
		}

		String newIP = AccessLocalInfo.getPortalPropertyValueDirectly("DRM_Server_IP");
		String newCompany = AccessLocalInfo.getPortalPropertyValueDirectly("DRM_Company_Name");
		String newPort = AccessLocalInfo.getPortalPropertyValueDirectly("DRM_Server_Port");

		if (newIP == null || newCompany == null || newPort == null) {
			LogEx.d(LOG_TAG, "New Drm info is null, return");
			return;
		}

		// The portal port arrives as text. For example, stored port 8080 and portal "8081" parse
		// to different values, so the info counts as changed and the proxy is reinitialised.
		int NewPort = 0;

		try {
			NewPort = Integer.parseInt(newPort);
		} catch (NumberFormatException e) {
			LogEx.d(LOG_TAG, "Server_Port is not a Nunber, return");
			return;
		}

		if (newIP.equals("") || newCompany.equals("")) {
			LogEx.d(LOG_TAG, "Drm info got from portal.properties is null");
			return;
		}

		if (oldIP.equals(newIP) && oldCompany.equals(newCompany) && oldPort == NewPort) {
			LogEx.d(LOG_TAG, "Drm info not changed, no need to reinit download proxy");
			return;
		} else {
			LogEx.d(LOG_TAG, "Drm info changed, update drm info into preference");
			LogEx.d(LOG_TAG, "New Drm IP:" + newIP);
			LogEx.d(LOG_TAG, "New Drm Company:" + newCompany);
			LogEx.d(LOG_TAG, "New Drm Port:" + NewPort);

			DownloadSettingVo.getInstance().setDrmIP(newIP);
			DownloadSettingVo.getInstance().setDrmCompany(newCompany);
			DownloadSettingVo.getInstance().setDrmPort(NewPort);

		}

		LogEx.d(LOG_TAG, "Drm info changed, reinit download proxy ");

		// Reads mContext, so one of the init methods must have run first.
		String MAC = AndroidUniqueCode.getDeviceMacAddress(mContext);
		new ReInitProxyTask().execute(MAC);

	}

	/**
	 * Runs InitDrmTask, which sets the status to INITING, then to READY or FAIL.
	 */
	public void initDrm() {
		new InitDrmTask().execute();
	}

	/**
	 * 
	 * @return 1:not ready;2:initing;3:ready;4:fail
	 */
	public int getDownloadProxyInitStatus() {
		return mProxyStatus;
	}

	/**
	 * Does nothing while the proxy is ready or initing. Otherwise it restarts the HTTP server if
	 * the proxy reports it down, storing the new port for both play URLs and getPorxyPort. It
	 * retries DRM init only when currentNetwork is not NET_NONE. For example, status FAIL on wifi
	 * leads to an optional restart, then initDrm.
	 */
	public void checkProxyStatus() {

		if (mProxy == null) {
			LogEx.w(LOG_TAG, "In checkProxyStatus,mProxy is null!");
			return;
		}

		LogEx.d(LOG_TAG, "Begin to check download proxy status");

		if (mProxyStatus == PROXY_STATUS_READY) {
			LogEx.d(LOG_TAG, "download proxy is normal, return");
			return;
		}

		if (mProxyStatus == PROXY_STATUS_INITING) {
			LogEx.d(LOG_TAG, "download proxy is initing, return");
			return;
		}

		if (!mProxy.QueryProxyState()) {
			mPort = mProxy.ReStartHttpServer();
			iPorxyPort = mPort;
			LogEx.d(LOG_TAG, "HTTP SERVER IS UNNORMAl, RESTART");
		}

		if (currentNetwork == NET_NONE) {
			return;
		}

		initDrm();

	}

	/* UI用于监听代理状态回调 */
	public interface UICallBackInterface {
		/**
		 * msgid values sent through onUINotify. The string argument carries the video ID for
		 * MSG_DEL_SUCC and MSG_UPDATE_VIDEONAME, the text for MSG_TOAST, and the result code for
		 * MSG_QUERYVIDEOEXPIRATION_RESULT; the other messages send an empty string.
		 */
		public static final int MSG_LISTUPDATED = 0;
		public static final int MSG_TOAST = 1;
		public static final int MSG_DEL_SUCC = 2;
		public static final int MSG_DEL_FAIL = 3;
		public static final int MSG_UPKEY_SUCC = 4;
		public static final int MSG_UPKEY_FAIL = 5;
		public static final int MSG_INITUPDATED = 6;
		public static final int MSG_QUERYVIDEOEXPIRATION_RESULT = 7;
		public static final int MSG_STOP_DOWNLOAD_SUCC = 8;
		public static final int MSG_RESUME_DOWNLOAD_SUCC = 9;

		public static final int MSG_UPDATE_VIDEONAME = 10;

		public void onUINotify(int msgid, String message);
	}

	/* Player用于监听代理状态回调 */
	public interface ProxyPlayerMsgCallbackInterface {
		/**
		 * Receives the errormsg field parsed in ReportPlayError, or a default text when parsing
		 * fails.
		 */
		public void onExitPlay(String errorMsg);
	}

	/**
	 * Only one UI listener is held; setting a new one replaces the old one.
	 */
	public void setCallback(UICallBackInterface cb) {
		this.mCallback = cb;
	}

	public void removeCallback() {
		this.mCallback = null;
	}

	public void setPlayerCallback(ProxyPlayerMsgCallbackInterface cb) {
		this.mPlayerCallback = cb;
	}

	public void removePlayerCallback() {
		this.mPlayerCallback = null;
	}

	public void changeDownloadPath(String path) {
		mHttpProxyManager.changeVideoStorePath(path);
		LogEx.d(LOG_TAG, "Download Path Changed:" + path);
	}

	/**
	 * 只更改下载存储路径，不上报总空间
	 * 
	 * @param path
	 */

	public void setRealStoragePath(String path) {
		mHttpProxyManager.changeVideoStorePath(path);
	}

	/**
	 * 
	 * @param whichList
	 *            0: downloading,1: downloaded
	 */
	public ArrayList<DownloadTaskBeanHttp> getDownloadList(int whichList) {
		ArrayList<DownloadTaskBeanHttp> list;
		switch (whichList) {
		case LIST_DOWNLOADING:
			list = m_listDownloading;
			break;
		case LIST_DOWNLOADED:
			list = m_listDownloaded;
			break;
		default:
			LogEx.e(LOG_TAG, "getDownloadList Error,whichList is not known:" + whichList);
			return null;
		}
		return list;
	}

	/**
	 * 恢复单个下载
	 * 
	 * @param task
	 * @return 0 操作成功
	 * @return -1 传入为空
	 * @return -91 无可用的网络
	 * @return -92 手机网络且设置为不允许在手机网络下载
	 * @return -93 存储不可用：选择存储在SD卡且SD卡不可用
	 */
	public int resumeTask(DownloadTaskBeanHttp task) {
		// Checks run in this order and the first failure returns: null task, no network, mobile
		// network with getPremitNet() equal to 1, then store path 1 with no SD card mounted. For
		// example, a task on wifi with the SD path mounted passes all checks and returns 0.
		if (task == null) {
			return -1;
		}
		this.initNetworkStatus();
		if (this.currentNetwork == NET_NONE) {
			return -91;
		}
		if (this.currentNetwork == NET_MOBILE && DownloadSettingVo.getInstance().getPremitNet() == 1) {
			return -92;
		}
		if (DownloadSettingVo.getInstance().getStorePath() == 1
				&& !DownloadPathUtil.isSDMounted()) {
			return -93;
		}

		this.initNetworkStatus();
		String id = task.getTaskID();
		LogEx.d(LOG_TAG, "task begin to resume, task id:" + id);
		String expiredTimeStr = null;
		// The expiry is sent as Date.toString text, or null when the task has no expiry date.
		if (task.getExpiredDate() != null) {
			expiredTimeStr = task.getExpiredDate().toString();
		}
		// Returning 0 only means the request was sent; the outcome arrives later as reply 50001.
		mHttpProxyManager.downloadVideo("2", task.getDownloadUrl(), id,
				task.getVideoheadid(), DownloadJsonToolHttp.getJsonStrFromBean(task), expiredTimeStr);
		return 0;
	}

	/**
	 * 恢复所有下载
	 * 
	 * @return 0 操作成功
	 * @return -91 无可用的网络
	 * @return -92 手机网络且设置为不允许在手机网络下载
	 * @return -93 存储不可用：选择存储在SD卡且SD卡不可用
	 */
	public int resumeAllDownload4Playing() {

		// Same checks as resumeTask. The empty ID makes the 50001 reply mark every in-progress
		// task WAITING.
		this.initNetworkStatus();
		if (this.currentNetwork == NET_NONE) {
			return -91;
		}
		if (this.currentNetwork == NET_MOBILE && DownloadSettingVo.getInstance().getPremitNet() == 1) {
			return -92;
		}
		if (DownloadSettingVo.getInstance().getStorePath() == 1
				&& !DownloadPathUtil.isSDMounted()) {
			return -93;
		}

		mHttpProxyManager.downloadVideo("2", "", "", "", "", "");
		return 0;
	}

	public void stopTask(DownloadTaskBeanHttp task) {
		if (task == null) {
			return;
		}
		String id = task.getTaskID();
		LogEx.d(LOG_TAG, "task begin to stop, task id:" + id);
		// Recording the stop time makes updateTask keep this task STOPPED for 7 s even if progress
		// reports still say otherwise.
		deleteTime = System.currentTimeMillis();
		mHttpProxyManager.stopVideoDownload(id);
		LogEx.d(LOG_TAG, "task stopped, task id:" + id);

	}

	public void removeTask(ArrayList<DownloadTaskBeanHttp> tasks) {
		// A null or empty list sends no request.
		if (tasks == null) {
			return;
		} else if (tasks != null && tasks.size() == 0) {
			return;
		}
		int size = tasks.size();
		String id = "";
		String coverPath = "";
		// Joins IDs and head IDs with "&" in list order. For example, tasks A (head h1) and B
		// (head h2) give "A&B" and "h1&h2".
		for (int i = 0; i < size; i++) {
			String taskID = tasks.get(i).getTaskID();
			String headID = tasks.get(i).getVideoheadid();
			if (i == 0) {
				id = taskID;
				coverPath = headID;
			} else {
				id += "&" + taskID;
				coverPath += "&" + headID;
			}
		}
		LogEx.d(LOG_TAG, "tasks begin to delete, task id:" + id);
		mHttpProxyManager.deleteFile(id, coverPath);
	}

	/**
	 * 单个查询Drm有效期的方法
	 * 
	 * @param task
	 */
	public void quereyDrmStatus(DownloadTaskBeanHttp task) {
		if (task == null) {
			return;
		}
		// The outcome arrives as reply 50033 and reaches the UI as
		// MSG_QUERYVIDEOEXPIRATION_RESULT.
		mHttpProxyManager.queryVideoExpiration(task.getTaskID());
	}

	/**
	 * Sets the new date on the given bean and on the list entry with the same ID, then sends the
	 * given bean's JSON. The ID must be in one of the lists, because the entry found by
	 * getTaskByID is used without a null check.
	 */
	public void updateVideoExpiredTime(DownloadTaskBeanHttp task, Date date) {
		String id = task.getTaskID();
		task.setExpiredDate(date);
		DownloadTaskBeanHttp target = getTaskByID(id);
		target.setExpiredDate(date);
		String json = DownloadJsonToolHttp.getJsonStrFromBean(task);
		mHttpProxyManager.updateVideoInfo(id, json);
	}

	/**
	 * Same as the overload above but serialises the list entry itself; the ID must be in one of
	 * the lists.
	 */
	public void updateVideoExpiredTime(String taskId, Date date) {
		String id = taskId;
		DownloadTaskBeanHttp target = getTaskByID(id);
		target.setExpiredDate(date);
		String json = DownloadJsonToolHttp.getJsonStrFromBean(target);
		mHttpProxyManager.updateVideoInfo(id, json);
	}

	public void updateDrm(DownloadTaskBeanHttp task) {
		if (task == null) {
			return;
		}
		mHttpProxyManager.updateKey(task.getTaskID());
	}

	/**
	 * Play URLs use mIp and mPort, so they point to a working server only after one of the methods
	 * that set those fields has run. The online form appends the download URL after "playurl="
	 * exactly as given.
	 */
	public String getPlayURLForOnline(String taskId, String url) {
		return "http://" + mIp + ":" + mPort + "/" + taskId + "/ZteOnLinePlay/index.m3u8?playurl=" + url;
	}

	public String getPlayURLForOffline(String taskId) {
		return "http://" + mIp + ":" + mPort + "/" + taskId + "/ZteLocalPlay/index.m3u8";
	}

	public String getPlayURL(DownloadTaskBeanHttp task, Boolean onLine) {
		if (onLine) {
			return "http://" + mIp + ":" + mPort + "/" + task.getTaskID() + "/ZteOnLinePlay/index.m3u8?playurl="
					+ task.getDownloadUrl();
		} else {
			return "http://" + mIp + ":" + mPort + "/" + task.getTaskID() + "/ZteLocalPlay/index.m3u8";
		}

	}

	/**
	 * True only when now is strictly after the expiry date; Date.after throws on a null argument,
	 * so the task must have an expiry date.
	 */
	public Boolean isVideoOverTime(DownloadTaskBeanHttp task) {
		Boolean result = false;
		Date now = TimeUtil.getNow();
		Date expiredTime = task.getExpiredDate();
		if (now.after(expiredTime)) {
			result = true;
		}
		return result;
	}

	/**
	 * Needs mContext from an init call. Network type names other than MOBILE and WIFI leave
	 * currentNetwork unchanged. Because this method also writes currentNetwork, a later broadcast
	 * for the same type is filtered out as no change.
	 */
	public void initNetworkStatus() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean isHavaNet = ClientNetworkInfo.isNetworkAvailable(cm);

		if (info != null) {
			String network = info.getTypeName();
			if (network.equals("MOBILE")) {
				this.currentNetwork = NET_MOBILE;
			} else if (network.equals("WIFI")) {
				this.currentNetwork = NET_WIFI;
			}
		} else {
			this.currentNetwork = NET_NONE;
		}
	}

	public int getNetworkStatus() {
		return this.currentNetwork;
	}

	public DownloadTaskBeanHttp getTaskByID(String ID) {
		// A null or empty ID returns null. In-progress tasks are searched before finished ones,
		// and the first match wins.
		if (ID == null || "".equals(ID)) {
			return null;
		}
		for (int i = 0; i < m_listDownloading.size(); i++) {
			if (ID.equals(m_listDownloading.get(i).getTaskID())) {
				return m_listDownloading.get(i);
			}
		}
		for (int i = 0; i < m_listDownloaded.size(); i++) {
			if (ID.equals(m_listDownloaded.get(i).getTaskID())) {
				return m_listDownloaded.get(i);
			}
		}
		return null;
	}

	/**
	 * Does nothing when there is no network, when the network is mobile and mobile download is not
	 * allowed, or when no tasks are in progress. Otherwise it sends a request with all fields
	 * empty.
	 */
	private void startAllDownload() {
		if (this.currentNetwork == NET_NONE) {
			LogEx.d(LOG_TAG, "current network is none, give up start all download");
			return;
		}

		if (this.currentNetwork == NET_MOBILE && DownloadSettingVo.getInstance().getPremitNet() == 1) {
			LogEx.d(LOG_TAG, "download in mobile network is not permitted, give up start all download");
			return;
		}

		if (m_listDownloading.size() == 0) {
			return;
		}

		LogEx.d(LOG_TAG, "Start All Download");
		mHttpProxyManager.downloadVideo("", "", "", "", "", "");

	}

	private void stopAllDownload() {
		if (m_listDownloading.size() == 0) {
			return;
		}
		LogEx.d(LOG_TAG, "Stop All Download");
		// Marks the stop time so the 7-second guard in updateTask holds STOPPED; the empty ID
		// makes the 50004 reply stop every in-progress task.
		deleteTime = System.currentTimeMillis();
		mHttpProxyManager.stopVideoDownload("");

	}

	/**
	 * Public form of stopAllDownload with the same empty-list check and stop-time mark.
	 */
	public void stopAllDownload4Playing() {
		if (m_listDownloading.size() == 0) {
			return;
		}
		LogEx.d(LOG_TAG, "Stop All Download");
		deleteTime = System.currentTimeMillis();
		mHttpProxyManager.stopVideoDownload("");

	}

	/**
	 * Replaces both lists with ten half-downloaded tasks at 50 of 100 and five finished tasks at
	 * 100 of 100.
	 */
	private void initTestData() {
		m_listDownloading.clear();
		for (int i = 0; i < 10; i++) {
			DownloadTaskBeanHttp task = new DownloadTaskBeanHttp();
			task.setTaskStatus(0);
			task.setTaskDefinition("HD");
			task.setVideoName("Program Name" + (i + 1));
			task.setSizeAlreadyDownloaded(50);
			task.setVideoSize(100);
			m_listDownloading.add(task);
		}
		m_listDownloaded.clear();
		for (int i = 0; i < 5; i++) {
			DownloadTaskBeanHttp task = new DownloadTaskBeanHttp();
			task.setTaskStatus(TASK_DONE);
			task.setTaskDefinition("HD");
			task.setVideoName("Program Name" + (i + 1));
			task.setSizeAlreadyDownloaded(100);
			task.setVideoSize(100);
			m_listDownloaded.add(task);
		}
	}

	/**
	 * Starts the server once and sets the loopback address used in play URLs. It returns -1 after
	 * stopping the server when the start fails, and 0 otherwise. iPorxyPort takes the start result
	 * even when that result is -1.
	 */
	private int startDownloadProxy(Context context) {
		Log.d(LOG_TAG, "DownloadProxy begin to init!");

		mProxy.InitJavaCallBack();
		mProxy.setCallBackObject(this);

		mPort = mProxy.StartHttpProxyServer();
		mIp = "127.0.0.1";

		iPorxyPort = mPort;

		/* -1表示启动失败 */
		Log.d(LOG_TAG, "Download Proxy http server Start succeefully! port=" + mPort);

		if (mPort == -1) {
			LogEx.e(LOG_TAG, "Download Proxy http server Start failed!");
			mProxy.StopHttpProxyServer();
			return -1;
		}

		return 0;
	}

	/**
	 * Gathers DRM settings, device MAC, storage paths and network state, and passes them as
	 * strings. The order (IP, port, company, MAC, DRM path, download path, "true" or "false") must
	 * match the indices read in InitProxyTask.doInBackground.
	 */
	private void initProxy(Context context) {
		String drmIP = DownloadSettingVo.getInstance().getDrmIP();
		int drmPort = DownloadSettingVo.getInstance().getDrmPort();
		String drmCompany = DownloadSettingVo.getInstance().getDrmCompany();
		String mac = AndroidUniqueCode.getDeviceMacAddress(context);
		String drmPath = DownloadSettingVo.getInstance().getDrmStorePath();
		String downloadPath = DownloadSettingVo.getInstance().getRealStorePath();
		Boolean isNet = isNetworkAvailbe(context);
		initNetworkStatus();
		new InitProxyTask().execute(drmIP, String.valueOf(drmPort), drmCompany, mac, drmPath, downloadPath,
				String.valueOf(isNet));

	}

	/**
	 * Registers mNetWorkReceiver for connectivity broadcasts with priority 1000. destory
	 * unregisters it.
	 */
	private void initBoradCastReceiver(Context context) {
		LogEx.d(LOG_TAG, "register receiver " + CONNECTIVITY_CHANGE_ACTION);
		IntentFilter filter = new IntentFilter();
		filter.addAction(CONNECTIVITY_CHANGE_ACTION);
		filter.setPriority(1000);
		context.registerReceiver(mNetWorkReceiver, filter);
	}

	/* 向UI线程发送数据更新消息，通用 */
	private void notifyUI(int what, String videoid) {

		// When no callback is registered, the message is logged and dropped; nothing is kept for a
		// listener set later.
		LogEx.d(LOG_TAG, "Prepare to notify UI");

		if (mCallback != null) {
			mCallback.onUINotify(what, videoid);
			LogEx.d(LOG_TAG, "UI is notified, type=" + what + "msg=" + videoid);
		} else {
			LogEx.d(LOG_TAG, "UI is null, no need to notify");

		}

	}

	/**
	 * True only when an active network exists and reports itself available.
	 */
	private boolean isNetworkAvailbe(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * Collects the non-empty paths for the three location kinds requested from DownloadPathUtil.
	 * They are sent with their count as text; for example, two non-empty paths give the count "2".
	 */
	private void reportAllStoragePath(Context context) {
		List<String> store = new ArrayList<String>();
		String inner = DownloadPathUtil.getRealPath(context, 0);
		if (!StringUtil.isEmptyString(inner)) {
			store.add(inner);
		}
		String outer = DownloadPathUtil.getRealPath(context, 1);
		if (!StringUtil.isEmptyString(outer)) {
			store.add(outer);
		}
		String sd = DownloadPathUtil.getRealPath(context, 3);
		if (!StringUtil.isEmptyString(sd)) {
			store.add(sd);
		}
		mHttpProxyManager.setAllStorePath(store, Integer.toString(store.size()));
	}

	/**
	 * Both lists stay empty until reply 50031 arrives and refills them, so readers can see empty
	 * lists in between.
	 */
	public void fillDataIntoList() {
		m_listDownloaded.clear();
		m_listDownloading.clear();
		mHttpProxyManager.reportAllDownloadInfo("2", "");
	}

	/**
	 * Linear search of the in-progress list; taskID must not be null.
	 */
	public boolean checkIsDownloading(String taskID) {
		for (int i = 0; i < m_listDownloading.size(); i++) {
			if (taskID.equals(m_listDownloading.get(i).getTaskID())) {
				LogEx.d(LOG_TAG, "downloading is --------" + taskID);
				return true;
			}
		}
		return false;
	}

	public boolean checkIsDownloaded(String taskID) {
		for (int i = 0; i < m_listDownloaded.size(); i++) {
			if (taskID.equals(m_listDownloaded.get(i).getTaskID())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only DOWNLOADING and WAITING tasks count. A list of stopped tasks gives false, so a network
	 * change does not stop anything.
	 */
	private Boolean checkDownloading() {

		for (int i = 0; i < m_listDownloading.size(); i++) {
			if (m_listDownloading.get(i).getTaskStatus() == TASK_DOWNLOADING
					|| m_listDownloading.get(i).getTaskStatus() == TASK_WAITING) {
				return true;
			}
		}

		return false;
	}

	private void handleAddTask(String taskID, String state) {
		/**
		 * 新任务，请求详细信息
		 */

		m_listRequreid.add(taskID);

		// The ID is appended on every report that finds the task unknown, so the same ID can
		// appear in the list several times.
		mHttpProxyManager.queryVideoInfo(taskID);
	}

	public void queryVideoInfo(String taskID) {
		mHttpProxyManager.queryVideoInfo(taskID);
	}

	/**
	 * Linear search; true when a detail query was ever recorded for the ID.
	 */
	private boolean isQureied(String taskID) {

		if (m_listRequreid.size() == 0) {
			return false;
		}

		int index = 0;

		for (; index < m_listRequreid.size(); index++) {
			if (taskID.equals(m_listRequreid.get(index))) {
				break;
			}
		}

		if (index < m_listRequreid.size()) {
			return true;

		} else {

			return false;
		}

	}

	/**
	 * TASK_DONE goes to the finished list and every other status to the in-progress list. An ID
	 * already in the target list is skipped, but the other list is not checked.
	 */
	private void addToList(DownloadTaskBeanHttp Task, int typeList) {

		if (Task == null) {
			LogEx.e(LOG_TAG, "the task added is null");
			return;
		}

		if (TASK_DONE == typeList) {
			for (int i = 0; i < m_listDownloaded.size(); i++) {
				if (m_listDownloaded.get(i).getTaskID().equals(Task.getTaskID())) {
					return;
				}
			}
			m_listDownloaded.add(Task);
			LogEx.d(LOG_TAG, "task add to downloaded list(succ)! id:" + Task.getTaskID());

		} else {
			for (int i = 0; i < m_listDownloading.size(); i++) {
				if (m_listDownloading.get(i).getTaskID().equals(Task.getTaskID())) {
					return;
				}
			}
			m_listDownloading.add(Task);
			LogEx.d(LOG_TAG, "task add to downloading list(succ)! id:" + Task.getTaskID());
		}
	}

	/**
	 * A task already in either list only has its name updated, when the new name is non-empty, and
	 * raises the name-update flag. A task in neither list goes to the in-progress list whatever
	 * its status. The name map is filled in all three paths.
	 */
	private void addToListForQueryVideoInfo(DownloadTaskBeanHttp Task, int typeList) {

		if (Task == null) {
			LogEx.e(LOG_TAG, "the task added is null");
			return;
		}
		for (int i = 0; i < m_listDownloaded.size(); i++) {
			if (m_listDownloaded.get(i).getTaskID().equals(Task.getTaskID())) {

				if (!StringUtil.isEmptyString(Task.getVideoName())) {
					isUpdateVideoName = true;
					m_mapVideoName.put(Task.getTaskID(), Task.getVideoName());

					m_listDownloaded.get(i).setVideoName(Task.getVideoName());

				}

				return;
			}
		}
		for (int i = 0; i < m_listDownloading.size(); i++) {
			if (m_listDownloading.get(i).getTaskID().equals(Task.getTaskID())) {

				if (!StringUtil.isEmptyString(Task.getVideoName())) {
					isUpdateVideoName = true;
					m_mapVideoName.put(Task.getTaskID(), Task.getVideoName());
					m_listDownloading.get(i).setVideoName(Task.getVideoName());

				}

				return;
			}
		}

		// not in either list yet
		if (!StringUtil.isEmptyString(Task.getVideoName())) {
			m_mapVideoName.put(Task.getTaskID(), Task.getVideoName());
		}

		m_listDownloading.add(Task);
		LogEx.d(LOG_TAG, "task add to downloading list(succ)! id:" + Task.getTaskID());

	}

	/**
	 * Returns null when no non-empty name has been recorded for the ID.
	 */
	public String getVideoNameByTaskId(String videoID) {

		return m_mapVideoName.get(videoID);

	}

	/**
	 * Set only by addToListForQueryVideoInfo and read right after it in the 50032 case, so it
	 * describes the latest reply only.
	 */
	private boolean isUpdateVideoName = false;

	/**
	 * Reuses the task's stored sizes, so only the state and cover come from the report. IDs not in
	 * the in-progress list are ignored.
	 */
	private void handleUpdateTask(String taskID, String state, String coverPath) {
		DownloadTaskBeanHttp task = getTaskFromDownloading(taskID);
		if (task == null) {
			return;
		}
		handleUpdateTask(taskID, task.getVideoSize(), task.getSizeAlreadyDownloaded(), state, coverPath);
	}

	/**
	 * Ignores IDs that are not in the in-progress list; finished tasks are never updated here.
	 */
	private void handleUpdateTask(String taskID, long total, long current, String state, String coverPath) {
		DownloadTaskBeanHttp task = getTaskFromDownloading(taskID);
		if (task == null) {
			return;
		}
		updateTask(task, total, current, state, coverPath);

	}

	private void updateTask(DownloadTaskBeanHttp task, long total, long current, String state, String coverPath) {

		// The reported state replaces the status unless the task is STOPPED and less than 7 s have
		// passed since the last stop request. For example, a stop sent at t, then a report at t+3
		// s saying downloading, leaves the task STOPPED; a report at t+8 s is applied.
		if ((task.getTaskStatus() != TASK_STOPPED) || ((System.currentTimeMillis() - deleteTime) > (7 * 1000))) {
			task.setTaskStatus(DownloadJsonToolHttp.getDownloadStatus(state));
		}
		task.setSizeAlreadyDownloaded(current);
		task.setVideoSize(total);

		if (!StringUtil.isEmptyString(coverPath)) {
			task.setCoverPath(coverPath);
		}
		// On FINISH the downloaded size is set equal to the total and the task moves to the
		// finished list, so later reports for this ID are ignored.
		if (FINISH.equals(state)) {

			task.setSizeAlreadyDownloaded(total);
			m_listDownloading.remove(task);

			m_listDownloaded.add(task);
		}
		notifyUI(UICallBackInterface.MSG_LISTUPDATED, "");
	}

	/**
	 * Builds a toast from the task name and the code. For example, task "A" with code 5 gives
	 * "A:Download failed.(5)", and an unknown task gives ":Download failed.(5)". One specific
	 * error code instead stops all downloads and shows the storage message.
	 */
	private void handleDownloadFail(String taskID, String code, String errorcode) {
		DownloadTaskBeanHttp task = getTaskFromDownloading(taskID);
		String taskname = "";
		if (task != null) {
			taskname = task.getVideoName();
		}
		String toastMessage = taskname + ":" + "Download failed.";
		if ("600006001".equals(errorcode)) {
			mHttpProxyManager.stopVideoDownload("");
			toastMessage = "The storage is not enough. The file may not be completely downloaded.";
		} else {
			toastMessage = toastMessage + "(" + code + ")";
		}
		WorldToast.getInstance().showToast(toastMessage);
	}

	/**
	 * Returns the first in-progress task with the ID, or null.
	 */
	private DownloadTaskBeanHttp getTaskFromDownloading(String taskID) {
		DownloadTaskBeanHttp task;
		int length = m_listDownloading.size();
		DownloadTaskBeanHttp res = null;
		for (int i = 0; i < length; i++) {
			task = m_listDownloading.get(i);
			String taskID1 = task.getTaskID();
			if (taskID1.equals(taskID)) {

				res = task;

				break;

			}
		}
		return res;
	}

	/**
	 * Time of the last stop request in milliseconds. While it is 0, the 7-second guard in
	 * updateTask never holds a status.
	 */
	private long deleteTime = 0;

	/**
	 * define:<br>
	 * 1) 针对设置进行判定；<br>
	 * 2) 实际网络状态判定；<br>
	 * 3) 最终执行任务添加
	 * 
	 * @param networkbroadcast
	 */
	private void handleNetWorkChange(int networkbroadcast) {

		// The filter returns 0 when the type has not changed, which falls to the default branch,
		// so repeated broadcasts for the same network do nothing.
		switch (NetworkBroadcastfilter(networkbroadcast)) {
		case NET_NONE:

			if (!checkDownloading()) {
				LogEx.d(LOG_TAG, "No Task Is Downloading, No need to do anything");
				break;
			}

			stopAllDownload();

			break;
		case NET_MOBILE:

			if (!checkDownloading()) {
				LogEx.d(LOG_TAG, "No Task Is Downloading, No need to do anything");
				break;
			}

			// Mobile download is forbidden when getPremitNet() is 1; then all downloads stop,
			// otherwise the UI is told that downloading continues on mobile.
			Boolean is3gDownloadForbid = DownloadSettingVo.getInstance().getPremitNet() == 1;
			if (is3gDownloadForbid) {
				stopAllDownload();
			} else {
				// 允许了3g下载，提示当前为移动网络
				notifyUI(UICallBackInterface.MSG_TOAST, "Current network environment is 2G/3G.File downloading.");
			}
			break;
		case NET_WIFI:

			// On wifi, all downloads start unless getPremitWifi() is non-zero or no tasks are in
			// progress.
			if (m_listDownloading == null || m_listDownloading.size() == 0) {
				LogEx.d(LOG_TAG, "No Task In Downloading List, No need to do anything");
				break;
			}

			Boolean isWifiDownloadForbid = DownloadSettingVo.getInstance().getPremitWifi() != 0;
			if (isWifiDownloadForbid) {
				LogEx.d(LOG_TAG, "Auto download in WIFI is off,No need to do anything");
			} else {
				startAllDownload();
				WorldToast.getInstance().showToast("Network swithed to Wifi,File downloading");
			}
			break;
		default:
			LogEx.d(LOG_TAG, "network change ignored");
			break;
		}
	}

	/**
	 * 过滤计数<br>
	 * 为避免出现到达、中断、恢复等状态的显示出现重复，借助此方法对消息进行过滤
	 * 
	 * @see #currentNetwork
	 * @param result
	 *            :the result needed to be checked
	 * @return msg self value, or 0 when the network is unchanged
	 */
	private int NetworkBroadcastfilter(int result) {

		// Records a changed network type and returns it, or returns 0 when it matches
		// currentNetwork. For example, with WIFI current, a WIFI broadcast gives 0, while a MOBILE
		// broadcast sets MOBILE and returns 2.
		int return_value = 0;

		if (result != currentNetwork) {
			currentNetwork = result;
			return_value = result;
		}

		return return_value;

	}

	/**
	 * Native-proxy callback; only logs the video ID.
	 */
	public void ReportQueryResolution(String videoid) {
		LogEx.d(LOG_TAG, "Receive proxy callback---ReportQueryResolution:" + videoid);
	}

	/**
	 * The argument is parsed as JSON. A "returncode" of "0" sends MSG_UPKEY_SUCC and any other
	 * value sends MSG_UPKEY_FAIL; a parse error sends nothing to the UI.
	 */
	public void ReportUpdatekeyResult(String videoid) {
		LogEx.d(LOG_TAG, "Receive proxy callback---ReportUpdatekeyResult:" + videoid);
		try {
			JSONObject result = new JSONObject(videoid);
			String code = result.getString("returncode");
			if (code.equals("0")) {
				notifyUI(UICallBackInterface.MSG_UPKEY_SUCC, "");
			} else {
				notifyUI(UICallBackInterface.MSG_UPKEY_FAIL, "");
			}
		} catch (JSONException e) {
			LogEx.d(LOG_TAG, "ReportUpdatekeyResult json parse error");
			e.printStackTrace();
		}
	}

	public void ReportPlayError(String str) {
		LogEx.d(LOG_TAG, "Receive proxy callback---ReportPlayError:" + str);
		// The default text is kept when the JSON cannot be parsed or has no "errormsg".
		String mError = "Proxy Play Error";

		try {

			JSONObject playErrorJson = new JSONObject(str);
			mError = playErrorJson.getString("errormsg");

		} catch (JSONException e) {

		}

		if (mPlayerCallback != null) {
			LogEx.d(LOG_TAG, "Proxy Play error, notify player");
			mPlayerCallback.onExitPlay(mError);
		} else {
			LogEx.d(LOG_TAG, "PlayerCallback is null, no need to callback");
		}
	}

	public void ReportDownloadInfo(String str) {
		// this method is left empty on purpose
	}

	public void ReportDeleteFileResult(String str) {
		// this method is left empty on purpose
	}

	/**
	 * Reinitialises the proxy after the DRM info changes. If an init is running, it waits once for
	 * 1 s and does not loop. Network state comes from currentNetwork. Unlike InitProxyTask, it
	 * does not refill the lists or register the receiver.
	 */
	private class ReInitProxyTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			if (mProxyStatus == PROXY_STATUS_INITING) {
				Log.d(LOG_TAG, "In ReInitProxyTask, proxy is initing, waiting");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					Log.d(LOG_TAG, "In ReInitProxyTask, Thread.sleep error");
					e.printStackTrace();
				}
			}

			mProxyStatus = PROXY_STATUS_NOT_READY;
			mProxy.UnInitProxyServer();
			LogEx.d(LOG_TAG, "Download Proxy is unInited");

			LogEx.d(LOG_TAG, "Download Proxy is initing");
			mProxyStatus = PROXY_STATUS_INITING;
			String drmIP = DownloadSettingVo.getInstance().getDrmIP();
			LogEx.d(LOG_TAG, "DRM IP:" + drmIP);

			int drmPort = DownloadSettingVo.getInstance().getDrmPort();
			LogEx.d(LOG_TAG, "DRM Port:" + drmPort);

			String drmCompany = DownloadSettingVo.getInstance().getDrmCompany();
			LogEx.d(LOG_TAG, "DRM Company:" + drmCompany);
			String mac = params[0];
			LogEx.d(LOG_TAG, "MAC:" + mac);

			String drmPath = DownloadSettingVo.getInstance().getDrmStorePath();
			LogEx.d(LOG_TAG, "DrmPath:" + drmPath);
			String downloadPath = DownloadSettingVo.getInstance().getRealStorePath();
			LogEx.d(LOG_TAG, "DownloadPath:" + downloadPath);
			Boolean isNet = true;
			if (currentNetwork == NET_NONE) {
				isNet = false;
			}
			LogEx.d(LOG_TAG, "Network:" + isNet);

			int result = mProxy
					.InitProxyServer(drmIP, drmPort, mac, drmCompany, drmPath, downloadPath, isNet.booleanValue());

			if (result == 0) {
				return "succ";
			} else {
				return "fail";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after doInBackground, so the final status is written there.
			if (result.equals("succ")) {
				LogEx.d(LOG_TAG, "Download Proxy init succ");
				mProxyStatus = PROXY_STATUS_READY;
			} else {
				LogEx.e(LOG_TAG, "Download Proxy init fail");
				mProxyStatus = PROXY_STATUS_FAIL;
			}
			super.onPostExecute(result);

		}

	}

	/**
	 * First-time proxy init. params must follow the order built in initProxy. After the result,
	 * onPostExecute sets the space threshold, rebuilds the lists, registers the connectivity
	 * receiver, may start all downloads, and tells the UI MSG_INITUPDATED.
	 */
	private class InitProxyTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			Log.e(LOG_TAG, "Download Proxy is initing");
			mProxyStatus = PROXY_STATUS_INITING;

			String drmIP = params[0];
			LogEx.d(LOG_TAG, "DRM IP:" + drmIP);

			// The port text comes from String.valueOf of an int in initProxy, so it parses back to
			// the same value.
			int drmPort = Integer.parseInt(params[1]);
			LogEx.d(LOG_TAG, "DRM Port:" + drmPort);

			String drmCompany = params[2];
			LogEx.d(LOG_TAG, "DRM Company:" + drmCompany);
			String mac = params[3];
			LogEx.d(LOG_TAG, "MAC:" + mac);

			String drmPath = params[4];
			LogEx.d(LOG_TAG, "DrmPath:" + drmPath);
			String downloadPath = params[5];
			LogEx.e(LOG_TAG, "DownloadPath:" + downloadPath);
			String networkFlag = params[6];
			Boolean isNet = false;
			// Only the exact text "true" turns networking on; any other value leaves it false.
			if (networkFlag.equals("true")) {
				isNet = true;
			}
			LogEx.d(LOG_TAG, "Network:" + isNet);

			int result = mProxy
					.InitProxyServer(drmIP, drmPort, mac, drmCompany, drmPath, downloadPath, isNet.booleanValue());

			if (result == 0) {
				return "succ";
			} else {
				return "fail";
			}
		}

		@Override
		protected void onPostExecute(String result) {

			if (result.equals("succ")) {
				LogEx.e(LOG_TAG, "Download Proxy init succ");
				mProxyStatus = PROXY_STATUS_READY;
			} else {
				LogEx.e(LOG_TAG, "Download Proxy init fail");
				mProxyStatus = PROXY_STATUS_FAIL;
			}
			int min = DownloadSettingVo.getInstance().getMinimumSpace();
			LogEx.d(LOG_TAG, "Download Minimun Size:" + min);
			mHttpProxyManager.setSpaceThreashold(Integer.toString(min));
			LogEx.d(LOG_TAG, "Download Minimun Size Setted");

			fillDataIntoList();
			initBoradCastReceiver(DownloadTaskMgrHttp.this.mContext);

			// A getPremitAuto() value of 0 allows downloads to start when the app starts;
			// startAllDownload still applies its own network checks.
			if (DownloadSettingVo.getInstance().getPremitAuto() == 0) {
				LogEx.d(LOG_TAG, "begin to check if need to start download when app start");
				startAllDownload();
			}

			notifyUI(UICallBackInterface.MSG_INITUPDATED, "");

			super.onPostExecute(result);
		}
	}

	/**
	 * Initialises only the DRM part of the proxy, without reloading settings. The status goes to
	 * INITING, then READY or FAIL.
	 */
	private class InitDrmTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			mProxyStatus = PROXY_STATUS_INITING;
			LogEx.d(LOG_TAG, "Drm begin to init independentedly");
			int result = mProxy.InitDrm();

			if (result == 0) {
				return "succ";
			} else {
				return "fail";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("succ")) {
				LogEx.d(LOG_TAG, "Drm init succ");
				mProxyStatus = PROXY_STATUS_READY;
			} else {
				LogEx.e(LOG_TAG, "Drm init fail");
				mProxyStatus = PROXY_STATUS_FAIL;
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Only the first interface from the enumeration is examined: "eth0" gives "0", "wlan0" gives
	 * "1", and anything else, or a SocketException, gives "-1".
	 */
	private String checkNetStatus() {
		String CurNetStatus = "-1";

		try {
			Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();

			if (nifs.hasMoreElements()) {
				NetworkInterface inf = nifs.nextElement();

				if (inf.getName().toLowerCase().equals("eth0")) {
					CurNetStatus = "0";
				} else if (inf.getName().toLowerCase().equals("wlan0")) {
					CurNetStatus = "1";
				}
			}
		} catch (SocketException e) {
			LogEx.d(LOG_TAG, "In ReInitProxyTask, Thread.sleep error");
			e.printStackTrace();
		}

		return CurNetStatus;
	}

	// dongle添加

	public void initDongleAfterLongin(Context context) {

		// Dongle setup after login. It does not start or initialise the native proxy. It loads
		// dongle settings, rebuilds the lists, registers the receiver, may start all downloads,
		// and notifies the UI, which is the same follow-up that InitProxyTask.onPostExecute
		// performs.
		this.mContext = context;

		DownloadSettingVo.getInstance().loadSettingForDongle(this.mContext);

		mHttpProxyManager.setLogLevel("4");

		if (!DownloadSettingVo.getInstance().isModuleOn()) {
			Log.e(LOG_TAG, "Download Module is off, init give up");
			return;
		}

		fillDataIntoList();
		initBoradCastReceiver(this.mContext);

		if (DownloadSettingVo.getInstance().getPremitAuto() == 0) {
			LogEx.d(LOG_TAG, "begin to check if need to start download when app start");
			startAllDownload();
		}
		notifyUI(UICallBackInterface.MSG_INITUPDATED, "");

	}

	/**
	 * Asks the native proxy to release its play resources; nothing happens when no proxy object
	 * exists.
	 */
	public void releasePlayResourse() {
		if (null != mProxy) {
			mProxy.ReleasePlayResource();
		}
	}
}
