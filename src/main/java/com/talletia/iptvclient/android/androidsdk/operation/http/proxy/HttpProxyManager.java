/*
 * Turns app-level calls into JSON request strings, passes them to one shared IHttpProxyImpl
 * instance, and keeps a static map from tags to Android Handlers that messages are delivered
 * through. Each instance registers its Handler under its tag when it is built and unregisters it
 * in destory. Nearly every request gets a seq from getSeq, which ends with a comma and the
 * instance's tag, the same key its Handler is stored under in handlerMap. sendAllMessage and
 * sendMessageByTag are static, so any code can post to every registered Handler or to one tag
 * without holding an instance. A request method needs a constructed instance, because the
 * constructor is what assigns iHttpProxyImpl.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqAddBookmark;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqChangeVideoStorePath;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqClearExpiredData;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqDeleteBookmark;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqDeleteFile;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqDeleteMusicFile;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqDeleteVideoFile;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqDeviceId;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqDeviceInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqDiskFormat;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqDiskFormatProgress;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqDiskInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqDiskSleepStatus;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqDownloadVideo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqFolderList;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqGetAvailableSpace;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqGetDeviceName;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqGetDiviceNameList;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqGetFreeSpace;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqGetSambaStatus;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqGetSmartInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqGetTotalSpace;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqHc100StoragePath;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqInitDrm;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqMediaInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqMusic;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqPhotoDelete;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqPhotoFavorite;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqPhotoMonth;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqPhotoMonthIndex;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqPhotoQuery;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqPhotoSource;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqQueryProxyState;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqQueryVideoExpiration;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqQueryVideoInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqReportAllDownloadInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqRestartHttpServer;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqSetAllStorePath;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqSetCurNetStatus;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqSetDeviceName;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqSetDiskSleepStatus;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqSetLogLevel;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqSetSamba;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqSetSpaceThreashold;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqSmartProgress;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqStartDiskSmart;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqStopDidkSmart;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqStopHttpProxyServer;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqStopVideoDownload;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqUninitProxyServer;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqUpdateKey;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqUpdateUrl;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqUpdateVideoInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqUsbExport;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqUsbImport;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request.ReqVideoFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * <p>
 * Title: HC100
 * </p>
 * <p>
 * Description:HttpProxyManager
 * </p>
 * 
 */
public class HttpProxyManager {

	/**
	 * Shared by every instance and keyed by tag. A second instance built with the same tag
	 * replaces the first one's handler. A later destory removes the stored handler only if it is
	 * the calling instance's own handler.
	 */
	private static Map<String, Handler> handlerMap = new HashMap<String, Handler>();
	/**
	 * Static, and reassigned by every constructor to IHttpProxyImpl.getInstance(), so all
	 * instances share whatever object that call returns. Each request method sends its JSON
	 * through this field.
	 */
	private static IHttpProxyImpl iHttpProxyImpl;
	/**
	 * Per-instance generator used only for the random part of seq values, in getSeq and in
	 * getPhotoSourceList.
	 */
	private Random random;
	/**
	 * 在上传媒体文件界面查询上传图片的列表
	 */
	public static String UPLOAD_SEQ = "UPLOAD_SEQ_BY_ALEXDOE";
	/**
	 * Key under which this instance's Handler is stored in handlerMap. It also forms the text
	 * after the comma in every seq this instance builds.
	 */
	private String handlerTag;
	/**
	 * The Handler this instance registered. destory compares it with the map entry so that it
	 * removes only its own registration.
	 */
	private Handler handlerRef;

	/**
	 * Builds the seq string that tags a request with this instance's tag; most request methods
	 * here call it once, just before sending.
	 */
	private String getSeq() {

		// nextInt(999) returns a value from 0 to 998 inclusive.
		int rd = random.nextInt(999);
		// rd is an int and currentTimeMillis is a long, so the first + adds them as numbers, and
		// only the "," turns the result into a string. With rd=123, millis=5000000 and tag
		// "player", the result is "5000123,player", not "1235000000,player".
		return rd + System.currentTimeMillis() + "," + handlerTag;
	}

	/**
	 * Method HttpProxyManager.
	 * 
	 * @param tag
	 * @param handler
	 */
	public HttpProxyManager(String tag, Handler handler) {
		// Nothing checks tag, so null or empty tags are stored as they are. An empty or null tag
		// can still receive sendAllMessage, but sendMessageByTag rejects it.
		handlerTag = tag;
		handlerRef = handler;
		// HashMap.put replaces any Handler already stored under this tag. The earlier instance's
		// destory then finds a different Handler and leaves the entry alone.
		handlerMap.put(tag, handler);
		random = new Random();
		// Called by every construction, so the static field always holds the result of the most
		// recent getInstance call.
		iHttpProxyImpl = IHttpProxyImpl.getInstance();
	}

	/**
	 * Method destory.
	 */
	public void destory() {
		// Removes by tag only while the stored handler is still this instance's own. If another
		// instance has since re-registered the same tag, its handler is kept.
		if (handlerMap.get(handlerTag) == handlerRef)
			handlerMap.remove(handlerTag);
	}

	/**
	 * Method sendAllMessage.
	 * 
	 * @param msg
	 *            Message
	 */
	public static void sendAllMessage(Message msg) {

		// Iterates a live view of the shared map, so adding or removing a tag during the loop
		// would break the iteration.
		for (Handler handler : handlerMap.values()) {
			// Each Handler gets its own copy from Message.obtain(msg), because one Message object
			// cannot sit in more than one queue at a time. The caller's msg itself is never sent
			// and stays with the caller.
			Message message = Message.obtain(msg);
			// The constructor stores whatever Handler it is given, including null, so null entries
			// are skipped here.
			if (handler != null)
				handler.sendMessage(message);
		}
	}

	/**
	 * Method sendMessageByTag.
	 * 
	 * @param tag
	 *            String
	 * @param msg
	 *            Message
	 */
	public static void sendMessageByTag(String tag, Message msg) {

		// Null or empty tags return at once, so a Handler registered under such a tag can only be
		// reached through sendAllMessage.
		if (TextUtils.isEmpty(tag))
			return;
		// An unknown tag yields null and nothing is sent. A copy is sent, not msg itself, which
		// leaves the original with the caller.
		Handler handler = handlerMap.get(tag);
		if (handler != null)
			handler.sendMessage(Message.obtain(msg));
	}
	
	   /**
	    * Unlike the other requests, this one uses the fixed UPLOAD_SEQ instead of getSeq, so its
	    * seq carries no comma or handler tag.
	    */
	   public void queryPhotoByUploadTime(String uploadtime) {
	        
	        ReqPhotoQuery req = new ReqPhotoQuery();
	        req.setUploadtime(uploadtime);
	        req.setSeq(UPLOAD_SEQ);
	        // The sort and order values are fixed at "-1", and month is empty.
	        req.setSorttype("-1");
	        req.setOrdertype("-1");
	        req.setMonth("");
	        req.setSrcfrom("3");
	        // pageno "-1" with an empty numperpage follows the same rule getPhotoInfoList applies
	        // when its pageno is -1.
	        req.setPageno("-1");
	        req.setNumperpage("");

	        // Sent through the same impl call as getPhotoInfoList, so the two requests differ only
	        // in their fields and seq.
	        iHttpProxyImpl.getPhotoInfoList(req.getJsonString());

	    }
	/**
	 * Method getFolderList.
	 * 
	 * @param foldername
	 *            String
	 */
	public void getFolderList(String foldername) {

		ReqFolderList req = new ReqFolderList();
		// The command name is fixed in code, and foldername is passed through unchecked.
		req.setCmd("queryfolder");
		req.setFoldername(foldername);
		req.setSeq(getSeq());
		iHttpProxyImpl.getFolderList(req.getJsonString());
	}

	/**
	 * Method getPhotoMonthList.
	 * 
	 * @param type
	 *            int
	 * @param ordertype
	 *            int
	 * @param pageno
	 *            int
	 * @param numperpage
	 *            int
	 */
	public void getPhotoMonthList(int type, int ordertype, int pageno, int numperpage) {

		ReqPhotoMonth req = new ReqPhotoMonth();
		// Every int parameter becomes its decimal string through + "", so type 2 is sent as "2"
		// and -1 as "-1".
		req.setType(type + "");
		req.setOrdertype(ordertype + "");
		req.setPageno(pageno + "");
		req.setNumperpage(numperpage + "");
		req.setSeq(getSeq());
		iHttpProxyImpl.getPhotoMonthList(req.getJsonString());
	}

	/**
	 * Method getMeidaInfo.
	 */
	public void getMeidaInfo() {

		// Carries only a seq. No other field is set before sending.
		ReqMediaInfo req = new ReqMediaInfo();
		req.setSeq(getSeq());
		iHttpProxyImpl.getMeidaInfo(req.getJsonString());

	}

	/**
	 * Method getVideoFile.
	 * 
	 * @param serialtype
	 *            String
	 * @param serialname
	 *            String
	 * @param pageno
	 *            int
	 * @param numperpage
	 *            int
	 * @param sorttype
	 *            int
	 * @param ordertype
	 *            int
	 */
	public void getVideoFile(String serialtype, String serialname, int pageno, int numperpage,
			int sorttype, int ordertype) {
		ReqVideoFile req = new ReqVideoFile();
		// The parameter order differs from the setter order. Each value goes into the field of the
		// same name, so reordering these lines does not change the JSON.
		req.setSerialname(serialname);
		req.setSerialtype(serialtype);
		req.setPageno(pageno + "");
		req.setNumperpage(numperpage + "");
		req.setOrdertype(ordertype + "");
		req.setSorttype(sorttype + "");
		req.setSeq(getSeq());
		iHttpProxyImpl.getVideoFile(req.getJsonString());

	}

	/**
	 * Method getDeviceId.
	 */
	public void getDeviceId() {
		ReqDeviceId req = new ReqDeviceId();
		req.setSeq(getSeq());
		iHttpProxyImpl.getDeviceId(req.getJsonString());

	}

	/**
	 * Method getDeviceInfo.
	 */
	public void getDeviceInfo() {
		ReqDeviceInfo req = new ReqDeviceInfo();
		req.setSeq(getSeq());
		iHttpProxyImpl.getDeviceInfo(req.getJsonString());

	}

	/**
	 * Method addBookmark.
	 * 
	 * @param fileId
	 *            String
	 * @param bookmark
	 *            String
	 */
	public void addBookmark(String fileId, String bookmark) {
		ReqAddBookmark req = new ReqAddBookmark();
		req.setFileid(fileId);
		req.setSeq(getSeq());
		// fileId and bookmark are passed through without checks.
		req.setBookmark(bookmark);
		iHttpProxyImpl.addBookmark(req.getJsonString());

	}

	/**
	 * Method deleteBookmark.
	 * 
	 * @param fileId
	 *            String
	 */
	public void deleteBookmark(String fileId) {
		ReqDeleteBookmark req = new ReqDeleteBookmark();
		req.setFileid(fileId);
		req.setSeq(getSeq());
		iHttpProxyImpl.deleteBookmark(req.getJsonString());

	}

	/**
	 * Method deleteVideoFile.
	 * 
	 * @param fileIdList
	 *            List<String>
	 */
	public void deleteVideoFile(List<String> fileIdList) {

		ReqDeleteVideoFile req = new ReqDeleteVideoFile();
		// The list is handed to the request object as given.
		req.setFileidlist(fileIdList);
		// totalnum comes from the list size: ["a","b"] gives "2", and an empty list gives "0". A
		// null list throws NullPointerException here, before the impl is called.
		req.setTotalnum(fileIdList.size() + "");
		req.setSeq(getSeq());
		iHttpProxyImpl.deleteVideoFile(req.getJsonString());

	}

	/**
	 * Method getMusic.
	 * 
	 * @param numperpage
	 *            int
	 * @param sorttype
	 *            int
	 * @param ordertype
	 *            int
	 * @param pageno
	 *            int
	 */
	public void getMusic(int numperpage, int sorttype, int ordertype, int pageno) {
		ReqMusic req = new ReqMusic();
		req.setNumperpage(numperpage + "");
		req.setPageno(pageno + "");
		req.setOrdertype(ordertype + "");
		req.setSorttype(sorttype + "");
		req.setSeq(getSeq());
		iHttpProxyImpl.getMusic(req.getJsonString());

	}

	/**
	 * Method deleteMusic.
	 * 
	 * @param fileid
	 *            List<String>
	 */
	public void deleteMusic(List<String> fileid) {

		ReqDeleteMusicFile req = new ReqDeleteMusicFile();
		req.setFileidlist(fileid);
		// Same count rule as deleteVideoFile. A null list throws before anything is sent.
		req.setTotalnum(fileid.size() + "");
		req.setSeq(getSeq());
		iHttpProxyImpl.deleteMusic(req.getJsonString());
	}

	/**
	 * Method getDiskInfo.
	 */
	public void getDiskInfo() {

		ReqDiskInfo req = new ReqDiskInfo();
		req.setSeq(getSeq());
		iHttpProxyImpl.getDiskInfo(req.getJsonString());

	}

	/**
	 * 获取休眠时间
	 * 
	 * @param devicepath
	 *            devicepath磁盘路径
	 */
	public void getDiskSleep(String devicepath) {
		ReqDiskSleepStatus req = new ReqDiskSleepStatus();
		// Unlike most methods here, seq is set before the other fields. Setter order has no effect
		// on the request contents.
		req.setSeq(getSeq());
		req.setDevicepath(devicepath);
		iHttpProxyImpl.getDiskSleep(req.getJsonString());

	}

	/**
	 * Method setDiskSleep.
	 * 
	 * @param devicepath
	 *            String
	 * @param timeout
	 *            long
	 * @param type
	 *            int
	 */
	public void setDiskSleep(String devicepath, long timeout, int type) {
		ReqSetDiskSleepStatus req = new ReqSetDiskSleepStatus();
		req.setSeq(getSeq());
		req.setDevicepath(devicepath);
		// timeout is a long and is sent as its decimal string. The type is converted the same way.
		req.setTimeout(timeout + "");
		req.setType(type + "");
		iHttpProxyImpl.setDiskSleep(req.getJsonString());

	}

	/**
	 * Method setSamba.
	 * 
	 * @param type
	 *            int 0：stop 1：start
	 */
	public void setSamba(int type) {
		ReqSetSamba req = new ReqSetSamba();
		req.setSeq(getSeq());
		// The existing doc gives 0 and 1 as the values. Nothing here rejects other ints, so they
		// are sent as given.
		req.setType(type + "");
		iHttpProxyImpl.setSamba(req.getJsonString());

	}

	/**
	 * Method getSambaStatus.
	 */
	public void getSambaStatus() {
		ReqGetSambaStatus req = new ReqGetSambaStatus();
		req.setSeq(getSeq());
		iHttpProxyImpl.getSambaStatus(req.getJsonString());
	}

	/**
	 * Method getTaskStatistics.
	 * 
	 * @param diskPath
	 *            String
	 * @param mode
	 *            int
	 * @param partIndex
	 *            int
	 * @param force
	 *            int
	 */
	public void getTaskStatistics(String diskPath, int mode, int partIndex, int force) {

		// Despite its name, this method builds a ReqDiskFormat from its four arguments and sends
		// it to startDiskFormat.
		ReqDiskFormat req = new ReqDiskFormat();
		req.setSeq(getSeq());
		req.setDiskpath(diskPath);
		req.setMode(mode + "");
		req.setPartindex(partIndex + "");
		// force is an int and is sent as its decimal string, like mode and partIndex.
		req.setForce(force + "");
		iHttpProxyImpl.startDiskFormat(req.getJsonString());
	}

	/**
	 * Method getFormatProgress.
	 * 
	 * @param diskPath
	 *            String
	 */
	public void getFormatProgress(String diskPath) {
		ReqDiskFormatProgress req = new ReqDiskFormatProgress();
		req.setSeq(getSeq());
		// Pair this with the diskPath given to getTaskStatistics to ask about the same disk.
		req.setDiskpath(diskPath);
		iHttpProxyImpl.getFormatProgress(req.getJsonString());
	}

	/**
	 * Method getPhotoSourceList.
	 */
	public void getPhotoSourceList() {
		ReqPhotoSource req = new ReqPhotoSource();
		// Builds the seq inline by the same rule as getSeq: int plus long arithmetic, then a comma
		// and the tag.
		int rd = random.nextInt(999);
		req.setSeq(rd + System.currentTimeMillis() + "," + handlerTag);
		// The photo-source request is sent through the impl's getFolderList call, the same entry
		// point getFolderList uses.
		iHttpProxyImpl.getFolderList(req.getJsonString());
	}

	/**
	 * Method detelePhotoFile.
	 * 
	 * @param fileIdList
	 *            List<String>
	 */
	public void detelePhotoFile(List<String> fileIdList) {
		ReqPhotoDelete req = new ReqPhotoDelete();
		req.setFileidlist(fileIdList);
		// Count is taken from the list size, as in the other delete methods. A null list fails
		// here.
		req.setTotalnum(fileIdList.size() + "");
		req.setSeq(getSeq());
		iHttpProxyImpl.deletePhotoFile(req.getJsonString());

	}

	/**
	 * Method getPhotoInfoList.
	 * 
	 * @param urType
	 *            int 0为 从内至外 ，1从外至内 desc
	 * @param srcType
	 *            int
	 * @param srcfrom
	 *            String
	 * @param strMonth
	 *            String
	 * @param strParam
	 *            String
	 * @param pageno
	 *            int
	 * @param numperpage
	 *            int
	 */
	public void getPhotoInfoList(int urType, int srcType, String srcfrom, String strMonth,
			String strParam, int pageno, int numperpage) {
		ReqPhotoQuery req = new ReqPhotoQuery();

		// urType fills sorttype and srcType fills ordertype. strParam fills monthtype, and
		// strMonth fills month.
		req.setSorttype(urType + "");
		req.setOrdertype(srcType + "");
		req.setMonth(strMonth);
		req.setSrcfrom(srcfrom);
		req.setMonthtype(strParam);
		req.setPageno(pageno + "");

		// A pageno of -1 forces numperpage to the empty string whatever was passed. For example,
		// pageno -1 with numperpage 20 sends "", while pageno 0 with numperpage 20 sends "20".
		if (-1 == pageno) {
			req.setNumperpage("");
		} else {
			req.setNumperpage(numperpage + "");
		}

		req.setSeq(getSeq());
		iHttpProxyImpl.getPhotoInfoList(req.getJsonString());

	}

	/**
	 * Method getPhotoMonthIndex.
	 * 
	 * @param browsetype
	 *            int 0为从内至外的索引，1是从外至内的索引
	 * @param combineid
	 *            String
	 * @param ordertype
	 *            int 0为从内至外，1从外至内
	 */
	public void getPhotoMonthIndex(int browsetype, String combineid, int ordertype) {
		ReqPhotoMonthIndex req = new ReqPhotoMonthIndex();
		// combineid is sent in the month field, not in a field of its own.
		req.setMonth(combineid);
		req.setOrdertype(ordertype + "");
		// browsetype and ordertype are ints sent as decimal strings. The existing doc gives their
		// 0/1 meanings.
		req.setBrowsetype(browsetype + "");
		req.setSeq(getSeq());
		iHttpProxyImpl.getPhotoMonthIndex(req.getJsonString());
	}

	/**
	 * Method getDeviceNameList.
	 */
	public void getDeviceNameList() {

		ReqGetDiviceNameList req = new ReqGetDiviceNameList();
		req.setSeq(getSeq());
		iHttpProxyImpl.getDeviceNameList(req.getJsonString());
	}

	/**
	 * Method getDeviceName.
	 */
	public void getDeviceName() {

		ReqGetDeviceName req = new ReqGetDeviceName();
		req.setSeq(getSeq());
		iHttpProxyImpl.getDeviceName(req.getJsonString());
	}

	/**
	 * Method setDeviceName.
	 * 
	 * @param newname
	 *            String
	 */
	public void setDeviceName(String newname) {

		ReqSetDeviceName req = new ReqSetDeviceName();
		req.setSeq(getSeq());
		// newname is passed through without checks for null or empty.
		req.setNewname(newname);
		iHttpProxyImpl.setDeviceName(req.getJsonString());
	}

	/**
	 * Method startDiskSmart.
	 * 
	 * @param mountpath
	 *            String
	 * @param type
	 *            int (2:short,1:extended,3:conveyance)
	 */
	public void startDiskSmart(String mountpath, int type) {
		ReqStartDiskSmart req = new ReqStartDiskSmart();
		req.setSeq(getSeq());
		// mountpath fills the diskpath field.
		req.setDiskpath(mountpath);
		// The type argument goes into the field named online, using the values listed in the
		// existing doc.
		req.setOnline(type + "");
		iHttpProxyImpl.startDiskSmart(req.getJsonString());
	}

	/**
	 * Method stopDiskSmart.
	 */
	public void stopDiskSmart() {
		ReqStopDidkSmart req = new ReqStopDidkSmart();
		req.setSeq(getSeq());
		// Carries only a seq and no disk path, unlike the start, info and progress SMART requests.
		iHttpProxyImpl.stopDiskSmart(req.getJsonString());
	}

	/**
	 * Method getSmartInfo.
	 * 
	 * @param mountpath
	 *            String
	 */
	public void getSmartInfo(String mountpath) {
		ReqGetSmartInfo req = new ReqGetSmartInfo();
		req.setSeq(getSeq());
		req.setDiskpath(mountpath);
		iHttpProxyImpl.getSmartInfo(req.getJsonString());

	}

	/**
	 * Method importUsb.
	 * 
	 * @param data
	 *            List<String>
	 * @param totalcount
	 *            int
	 */
	public void importUsb(List<String> data, int totalcount) {
		ReqUsbImport req = new ReqUsbImport();
		req.setSeq(getSeq());
		// The path list is handed to the request as given.
		req.setSrcpathname(data);
		// totalcount is taken from the caller and not from data.size(), so nothing here keeps the
		// two consistent.
		req.setTotalcount(totalcount + "");
		iHttpProxyImpl.importUsb(req.getJsonString());

	}

	/**
	 * Method exportUsb.
	 * 
	 * @param fileSourceId
	 *            List<String>
	 * @param dstPath
	 *            String
	 * @param totalcount
	 *            int
	 */
	public void exportUsb(List<String> fileSourceId, String dstPath, int totalcount) {

		ReqUsbExport req = new ReqUsbExport();
		req.setSeq(getSeq());
		req.setDstpathname(dstPath);
		req.setFilesourceid(fileSourceId);
		// As in importUsb, totalcount is the caller's value and is not checked against
		// fileSourceId.size().
		req.setTotalcount(totalcount + "");
		iHttpProxyImpl.exportUsb(req.getJsonString());

	}

	/**
	 * Method getSmartProgress.
	 */
	public void getSmartProgress(String mountpath) {
		ReqSmartProgress req = new ReqSmartProgress();
		req.setSeq(getSeq());
		// mountpath fills diskpath, as in startDiskSmart and getSmartInfo.
		req.setDiskpath(mountpath);
		iHttpProxyImpl.getSmartProgress(req.getJsonString());
	}

	/**
	 * Method getHc100StoragePath.
	 * 
	 * @param pathType
	 *            int 0 代表查询扩展盘路径，1代表查询usb路径
	 */
	public void getHc100StoragePath(int pathType) {

		ReqHc100StoragePath req = new ReqHc100StoragePath();
		req.setSeq(getSeq());
		// pathType is sent as its decimal string. The existing doc gives its 0/1 meanings.
		req.setType(pathType + "");
		iHttpProxyImpl.getHc100StoragePath(req.getJsonString());
	}

	/**
	 * Method setPhotoFavorite.
	 * 
	 * @param isFavorite
	 *            boolean
	 * @param idList
	 *            List<String>
	 */
	public void setPhotoFavorite(boolean isFavorite, List<String> idList) {
		ReqPhotoFavorite req = new ReqPhotoFavorite();
		req.setSeq(getSeq());
		req.setFileidlist(idList);
		// The count is taken from idList.size(), so a null list throws before op is chosen.
		req.setTotalnum(idList.size() + "");
		// true sends op "add" and false sends "del". No other op value can come from this method.
		if (isFavorite) {
			req.setOp("add");
		} else {
			req.setOp("del");
		}

		iHttpProxyImpl.setPhotoFavorite(req.getJsonString());

	}
	/**
	 * Method downloadVideo.
	 * 
	 * @param type
	 *            String
	 * @param url
	 *            String
	 * @param videoId
	 *            String
	 * @param videoHeadId
	 *            String
	 * @param videoInfo
	 *            String
	 * @param randData
	 *            String
	 */
	public void downloadVideo(String type, String url, String videoId, String videoHeadId,
			String videoInfo, String randData) {

		ReqDownloadVideo req = new ReqDownloadVideo();

		req.setSeq(getSeq());
		req.setType(type);
		// url fills downloadurl, and the type string is passed through unchanged.
		req.setDownloadurl(url);
		req.setVideoid(videoId);
		req.setVideoheadid(videoHeadId);
		req.setVideoinfo(videoInfo);
		// randData is sent in the expiredtime field.
		req.setExpiredtime(randData);

		iHttpProxyImpl.downloadVideo(req.getJsonString());

	}

	/**
	 * Method updateUrl.
	 * 
	 * @param url
	 *            String
	 * @param videoId
	 *            String
	 * @param positionId
	 *            String
	 */
	public void updateUrl(String url, String videoId, String positionId) {
		ReqUpdateUrl req = new ReqUpdateUrl();
		req.setDownloadurl(url);
		req.setVideoid(videoId);
		// positionId fills videoheadid, the same field downloadVideo fills from videoHeadId.
		req.setVideoheadid(positionId);
		req.setSeq(getSeq());
		iHttpProxyImpl.updateUrl(req.getJsonString());
	}


	/**
	 * Method deleteFile.
	 * 
	 * @param videoId
	 *            String
	 * @param videoHeadId
	 *            String
	 */
	public void deleteFile(String videoId, String videoHeadId) {

		ReqDeleteFile req = new ReqDeleteFile();

		req.setVideoid(videoId);
		// The request carries both the video id and the head id, while stopVideoDownload and
		// queryVideoInfo send a single id.
		req.setVideoheadid(videoHeadId);
		req.setSeq(getSeq());
		iHttpProxyImpl.deleteFile(req.getJsonString());

	}

	/**
	 * Method reportAllDownloadInfo.
	 * 
	 * @param type
	 *            String
	 * @param videoHeadId
	 *            String
	 */
	public void reportAllDownloadInfo(String type, String videoHeadId) {

		ReqReportAllDownloadInfo req = new ReqReportAllDownloadInfo();

		req.setType(type);
		// type and videoHeadId are passed as given strings, with no conversion.
		req.setVideoheadid(videoHeadId);
		req.setSeq(getSeq());
		iHttpProxyImpl.reportAllDownloadInfo(req.getJsonString());

	}

	/**
	 * Method updateVideoInfo.
	 * 
	 * @param videoId
	 *            String
	 * @param videoInfo
	 *            String
	 */
	public void updateVideoInfo(String videoId, String videoInfo) {

		ReqUpdateVideoInfo req = new ReqUpdateVideoInfo();

		req.setVideoid(videoId);
		// videoInfo is sent as the given string, the same field downloadVideo sets.
		req.setVideoinfo(videoInfo);
		req.setSeq(getSeq());
		iHttpProxyImpl.updateVideoInfo(req.getJsonString());

	}

	/**
	 * Method clearExpiredData.
	 * 
	 * @param currentTime
	 *            String
	 */
	public void clearExpiredData(String currentTime) {

		ReqClearExpiredData req = new ReqClearExpiredData();

		// currentTime is a caller-supplied string and is not read from the device clock here.
		req.setCurrenttime(currentTime);
		req.setSeq(getSeq());
		iHttpProxyImpl.clearExpiredData(req.getJsonString());

	}

	/**
	 * Method stopVideoDownload.
	 * 
	 * @param videoHeadId
	 *            String
	 */
	public void stopVideoDownload(String videoHeadId) {

		ReqStopVideoDownload req = new ReqStopVideoDownload();

		// The head id argument is sent in the videoid field, so the request has no separate head
		// id.
		req.setVideoid(videoHeadId);
		req.setSeq(getSeq());
		iHttpProxyImpl.stopVideoDownload(req.getJsonString());

	}

	/**
	 * Method setAllStorePath.
	 * 
	 * @param storePath
	 *            List<String>
	 * @param totalnum
	 *            String
	 */
	public void setAllStorePath(List<String> storePath, String totalnum) {

		ReqSetAllStorePath req = new ReqSetAllStorePath();

		req.setStorepath(storePath);
		// totalnum is the caller's string and is not computed from storePath.size().
		req.setTotalnum(totalnum);
		req.setSeq(getSeq());
		iHttpProxyImpl.setAllStorePath(req.getJsonString());

	}

	/**
	 * 设置stb2的回看目录路径（当前不做任何处理）
	 * 
	 * @param server
	 *            String
	 */
	public void setStb2BackFolder(String server) {

	}

	/**
	 * Method changeVideoStorePath.
	 * 
	 * @param storePath
	 *            String
	 */
	public void changeVideoStorePath(String storePath) {

		ReqChangeVideoStorePath req = new ReqChangeVideoStorePath();

		// Takes a single path, unlike setAllStorePath, which sends a list with a count.
		req.setStorepath(storePath);
		req.setSeq(getSeq());
		iHttpProxyImpl.changeVideoStorePath(req.getJsonString());

	}

	/**
	 * Method queryVideoInfo.
	 * 
	 * @param videoHeadId
	 *            String
	 */
	public void queryVideoInfo(String videoHeadId) {

		ReqQueryVideoInfo req = new ReqQueryVideoInfo();

		// videoHeadId fills the videoid field, as in stopVideoDownload.
		req.setVideoid(videoHeadId);
		req.setSeq(getSeq());
		iHttpProxyImpl.queryVideoInfo(req.getJsonString());

	}

	/**
	 * Method queryVideoExpiration.
	 * 
	 * @param videoHeadId
	 *            String
	 */
	public void queryVideoExpiration(String videoHeadId) {

		ReqQueryVideoExpiration req = new ReqQueryVideoExpiration();

		// Same field mapping as queryVideoInfo: the head id argument becomes videoid.
		req.setVideoid(videoHeadId);
		req.setSeq(getSeq());
		iHttpProxyImpl.queryVideoExpiration(req.getJsonString());

	}

	/**
	 * Method getTotalSpace.
	 * 
	 * @param storePath
	 *            String
	 */
	public void getTotalSpace(String storePath) {

		ReqGetTotalSpace req = new ReqGetTotalSpace();

		// storePath fills the videopath field, as in getFreeSpace and getAvailableSpace.
		req.setVideopath(storePath);
		req.setSeq(getSeq());
		iHttpProxyImpl.getTotalSpace(req.getJsonString());

	}

	/**
	 * Method getFreeSpace.
	 * 
	 * @param storePath
	 *            String
	 */
	public void getFreeSpace(String storePath) {

		ReqGetFreeSpace req = new ReqGetFreeSpace();

		// Same request shape as getTotalSpace. Only the impl method called differs.
		req.setVideopath(storePath);
		req.setSeq(getSeq());
		iHttpProxyImpl.getFreeSpace(req.getJsonString());

	}

	/**
	 * Method getAvailableSpace.
	 * 
	 * @param storePath
	 *            String
	 */
	public void getAvailableSpace(String storePath) {

		ReqGetAvailableSpace req = new ReqGetAvailableSpace();

		// Same request shape as getTotalSpace and getFreeSpace, sent to getAvailableSpace.
		req.setVideopath(storePath);
		req.setSeq(getSeq());
		iHttpProxyImpl.getAvailableSpace(req.getJsonString());

	}

	/**
	 * Method queryProxyState.
	 */
	public void queryProxyState() {

		ReqQueryProxyState req = new ReqQueryProxyState();

		// Carries only a seq, like getDeviceId and getDiskInfo.
		req.setSeq(getSeq());
		iHttpProxyImpl.queryProxyState(req.getJsonString());

	}

	/**
	 * Method setLogLevel.
	 * 
	 * @param logLevel
	 *            String
	 */
	public void setLogLevel(String logLevel) {

		ReqSetLogLevel req = new ReqSetLogLevel();

		req.setSeq(getSeq());
		// logLevel is passed through as a string, with no range check.
		req.setLoglevel(logLevel);
		iHttpProxyImpl.setLogLevel(req.getJsonString());

	}

	/**
	 * Method setSpaceThreashold.
	 * 
	 * @param spaceSize
	 *            String
	 */
	public void setSpaceThreashold(String spaceSize) {

		ReqSetSpaceThreashold req = new ReqSetSpaceThreashold();

		req.setSeq(getSeq());
		// spaceSize is passed through as a string, with no conversion or validation.
		req.setSpacesize(spaceSize);
		iHttpProxyImpl.setSpaceThreashold(req.getJsonString());

	}

	/**
	 * Method stopHttpProxyServer.
	 */
	public void stopHttpProxyServer() {

		ReqStopHttpProxyServer req = new ReqStopHttpProxyServer();

		// Carries only a seq.
		req.setSeq(getSeq());
		iHttpProxyImpl.stopHttpProxyServer(req.getJsonString());

	}

	/**
	 * Method uninitProxyServer.
	 */
	public void uninitProxyServer() {

		ReqUninitProxyServer req = new ReqUninitProxyServer();

		// Sends only a seq to uninitProxyServer. The handler map and the static impl field are not
		// touched.
		req.setSeq(getSeq());
		iHttpProxyImpl.uninitProxyServer(req.getJsonString());

	}

	/**
	 * Method restartHttpServer.
	 */
	public void restartHttpServer() {

		ReqRestartHttpServer req = new ReqRestartHttpServer();

		// Carries only a seq, like the stop and uninit requests.
		req.setSeq(getSeq());
		iHttpProxyImpl.restartHttpServer(req.getJsonString());

	}

	/**
	 * Method updateKey.
	 * 
	 * @param videoId
	 *            String
	 */
	public void updateKey(String videoId) {

		ReqUpdateKey req = new ReqUpdateKey();
		// videoId is sent as given, before the seq is set.
		req.setVideoid(videoId);
		req.setSeq(getSeq());
		iHttpProxyImpl.updateKey(req.getJsonString());

	}

	/**
	 * Method initDrm.
	 */
	public void initDrm() {

		ReqInitDrm req = new ReqInitDrm();
		// Carries only a seq.
		req.setSeq(getSeq());
		iHttpProxyImpl.initDrm(req.getJsonString());

	}
	
	public int LoginByAddr(String remoteAddress,int loginMode) {
		
		// The only public instance method that returns a value. It builds no JSON and no seq, and
		// returns the impl's int result for the address and mode directly.
		return  iHttpProxyImpl.loginByAddr(remoteAddress,loginMode);
		
	}
	/**
	 * Method setCurNetStatus.
	 * 
	 * @param NetStatus
	 *            String
	 */
	public void setCurNetStatus(String NetStatus) {
		
			// No seq is set on this request, so, unlike almost every other request here, its JSON
			// carries no handler tag.
			ReqSetCurNetStatus req = new ReqSetCurNetStatus();
			req.setNetstatus(NetStatus);
			iHttpProxyImpl.setCurNetStatus(req.getJsonString());


	}
}
