/*
 * Gives the app one shared object that turns each request into a numbered message for
 * HomeCloudInterface, plus two login calls that return an int directly. getInstance builds the
 * single instance, and its constructor runs initSdk, which creates the static HomeCloudInterface
 * and IHttpProxyCallbackImpl and registers the callback before any message can be sent. Each void
 * method passes its JSON string unchanged to SendMessage with a fixed message id and returns at
 * once with no result. The callback object registered in initSdk is the only object this class
 * hands to HomeCloudInterface for callbacks.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy;

import com.homecloud.HomeCloudInterface;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

/**
 * @ClassName : IHttpProxyImpl
 * @PackageName : com.talletia.iptvclient.android.androidsdk.operation.http.proxy
 * @Description : implements ihttpproxyinterface by sending messages to homecloud, with ihttpproxycallback registered for replies
 */
public class IHttpProxyImpl implements IHttpProxyInterface {
    /**
     * Used only by the LogEx.d calls. getFolderList and every method from getPhotoInfoList onward
     * send without logging.
     */
    private static final String TAG = "ICloudImpl";

    /**
     * Static and set in initSdk. The constructor is private and calls initSdk, so any instance
     * method finds this non-null when it calls SendMessage or a login method.
     */
    private static HomeCloudInterface iHomeCloud;
    /**
     * Created at most once because of the null check in initSdk. The same object is registered
     * with iHomeCloud each time initSdk runs.
     */
    private static IHttpProxyCallbackImpl iHttpProxyCallback;
    /**
     * Created on the first getInstance call and returned unchanged afterwards, so initSdk runs
     * only once through this path.
     */
    private static IHttpProxyImpl INSTANCE;

    private IHttpProxyImpl() {
        initSdk();
    }

    /**
     * The only way to obtain the object, because the constructor is private. The first call does
     * all SDK setup.
     */
    public static IHttpProxyImpl getInstance() {
        if (INSTANCE == null)
            INSTANCE = new IHttpProxyImpl();
        return INSTANCE;
    }

    /**
     * Returns HomeCloudInterface's int result unchanged. This method is not declared in
     * IHttpProxyInterface, so callers need the concrete type to reach it.
     */
    public int LocalLogin(int loginMode) {
        return iHomeCloud.LocalLogin(loginMode);
    }

    /**
     * The null checks keep static objects that already exist. setCallBackObject and CallBackInit
     * still run on every call.
     */
    private void initSdk() {
        if (iHomeCloud == null) {
            iHomeCloud = new HomeCloudInterface();
        }
        if (iHttpProxyCallback == null) {
            iHttpProxyCallback = new IHttpProxyCallbackImpl();
        }
        // The callback object is set before CallBackInit is called, and initSdk keeps that order.
        iHomeCloud.setCallBackObject(iHttpProxyCallback);
        iHomeCloud.CallBackInit();
    }

    /**
     * Pattern for every void method below: hand the string to SendMessage with one fixed id and
     * return. For example, getFolderList("{}") becomes SendMessage(10102, "{}"), and nothing is
     * returned to the caller.
     */
    @Override
    public void getFolderList(String reqJson) {
        iHomeCloud.SendMessage(10102, reqJson);
    }

    @Override
    public void getPhotoMonthList(String reqJson) {
        // The full request JSON goes into the debug log, so log size grows with the payload.
        LogEx.d(TAG, "getPhotoMonthList:" + reqJson);
        iHomeCloud.SendMessage(10101, reqJson);
    }

    @Override
    public void getMeidaInfo(String reqJson) {
        LogEx.d(TAG, "getMeidaInfo:" + reqJson);
        iHomeCloud.SendMessage(10001, reqJson);
    }

    @Override
    public void getVideoFile(String reqJson) {
        // From here to getSmartInfo each log line includes the id being sent, which is useful for
        // matching the log against the SendMessage traffic.
        LogEx.d(TAG, "getVideoFile msgId:10201,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10201, reqJson);

    }

    @Override
    public void getDeviceId(String reqJson) {
        // The id in the log text is written literally and separately from the SendMessage
        // argument, so changing one id means editing both lines.
        LogEx.d(TAG, "getDeviceId msgId:10902,reqJson:" + reqJson);

        iHomeCloud.SendMessage(10902, reqJson);
    }

    @Override
    public void getDeviceInfo(String reqJson) {
        LogEx.d(TAG, "getDeviceInfo msgId:10901,reqJson:" + reqJson);

        iHomeCloud.SendMessage(10901, reqJson);
    }

    @Override
    public void addBookmark(String reqJson) {
        LogEx.d(TAG, "addBookmark msgId:10202,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10202, reqJson);
    }

    @Override
    public void deleteBookmark(String reqJson) {
        LogEx.d(TAG, "deleteBookmark msgId:10203,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10203, reqJson);
    }

    @Override
    public void deleteVideoFile(String reqJson) {
        LogEx.d(TAG, "deleteVideoFile msgId:10204,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10204, reqJson);
    }

    @Override
    public void getMusic(String reqJson) {
        LogEx.d(TAG, "getMusic msgId:10301,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10301, reqJson);
    }

    @Override
    public void deleteMusic(String reqJson) {
        LogEx.d(TAG, "deleteMusic msgId:10302,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10302, reqJson);
    }

    @Override
    public void getDiskInfo(String reqJson) {
        LogEx.d(TAG, "getDiskInfo msgId:10903,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10903, reqJson);
    }

    @Override
    public void getDiskSleep(String reqJson) {
        LogEx.d(TAG, "getDiskSleep msgId:10904,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10904, reqJson);
    }

    @Override
    public void setDiskSleep(String reqJson) {
        LogEx.d(TAG, "setDiskSleep msgId:10905,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10905, reqJson);
    }

    @Override
    public void setSamba(String reqJson) {
        LogEx.d(TAG, "setSamba msgId:10906,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10906, reqJson);
    }

    @Override
    public void getSambaStatus(String reqJson) {
        LogEx.d(TAG, "getSambaStatus msgId:10907,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10907, reqJson);
    }

    @Override
    public void setStb2BackFolder(String reqJson) {
        LogEx.d(TAG, "setStb2BackFolder msgId:10908,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10908, reqJson);
    }

    /**
     * Only sends the request. The id used by getFormatProgress is separate, and a caller that
     * wants progress must send that request itself.
     */
    @Override
    public void startDiskFormat(String reqJson) {
        LogEx.d(TAG, "startDiskFormat msgId:10909,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10909, reqJson);
    }

    @Override
    public void getFormatProgress(String reqJson) {
        LogEx.d(TAG, "getFormatProgress msgId:10910,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10910, reqJson);
    }

    @Override
    public void getDeviceNameList(String reqJson) {
        LogEx.d(TAG, "getDeviceNameList msgId:10914,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10914, reqJson);
    }

    @Override
    public void getDeviceName(String reqJson) {
        LogEx.d(TAG, "getDeviceNameList msgId:10915,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10915, reqJson);
    }

    @Override
    public void setDeviceName(String reqJson) {
        LogEx.d(TAG, "getDeviceNameList msgId:10916,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10916, reqJson);
    }

    @Override
    public void startDiskSmart(String reqJson) {
        // Starting and stopping use separate ids, 10912 and 10913. getSmartInfo (10911) and
        // getSmartProgress (10919) are further ids again.
        LogEx.d(TAG, "startDiskSmart msgId:10912,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10912, reqJson);
    }

    @Override
    public void stopDiskSmart(String reqJson) {
        LogEx.d(TAG, "stopDiskSmart msgId:10913,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10913, reqJson);
    }

    @Override
    public void getSmartInfo(String reqJson) {
        LogEx.d(TAG, "getSmartInfo msgId:10911,reqJson:" + reqJson);
        iHomeCloud.SendMessage(10911, reqJson);
    }

    //////////////////photo//////////////////////////////////
    @Override
    public void getPhotoInfoList(String reqJson) {
        // The photo-group methods below send without any LogEx call, so these requests leave no
        // trace in the debug log.
        iHomeCloud.SendMessage(10103, reqJson);

    }

    @Override
    public void getPhotoSourceList(String reqJson) {
        iHomeCloud.SendMessage(10102, reqJson);
    }

    @Override
    public void deletePhotoFile(String reqJson) {
        iHomeCloud.SendMessage(10106, reqJson);
    }

    @Override
    public void getPhotoMonthIndex(String reqJson) {
        iHomeCloud.SendMessage(10104, reqJson);
    }

    @Override
    public void importUsb(String reqJson) {
        iHomeCloud.SendMessage(10107, reqJson);
    }

    /**
     * Declared among the photo methods, but it sends a 109xx id like the disk SMART methods above.
     */
    @Override
    public void getSmartProgress(String reqJson) {
        iHomeCloud.SendMessage(10919, reqJson);
    }

    @Override
    public void getHc100StoragePath(String reqJson) {
        iHomeCloud.SendMessage(10920, reqJson);
    }

    @Override
    public void exportUsb(String reqJson) {
        iHomeCloud.SendMessage(10108, reqJson);
    }

    @Override
    public void setPhotoFavorite(String reqJson) {
        iHomeCloud.SendMessage(10105, reqJson);
    }

    ///////////////////HttpProxy////////////////////////////////////////////
    @Override
    public void downloadVideo(String content) {
        // The proxy methods take a parameter named content and send ids between 50001 and 50048.
        // Like the photo group, they do not log.
        iHomeCloud.SendMessage(50001, content);
    }

    @Override
    public void updateUrl(String content) {
        iHomeCloud.SendMessage(50002, content);
    }

    @Override
    public void deleteFile(String content) {
        iHomeCloud.SendMessage(50021, content);
    }

    @Override
    public void reportAllDownloadInfo(String content) {
        iHomeCloud.SendMessage(50031, content);
    }

    @Override
    public void updateVideoInfo(String content) {
        iHomeCloud.SendMessage(50003, content);
    }

    @Override
    public void clearExpiredData(String content) {
        // Forwards content unchanged. This class does not check what data the string selects.
        iHomeCloud.SendMessage(50022, content);
    }

    @Override
    public void stopVideoDownload(String content) {
        iHomeCloud.SendMessage(50004, content);
    }

    @Override
    public void setAllStorePath(String content) {
        iHomeCloud.SendMessage(50011, content);
    }

    @Override
    public void changeVideoStorePath(String content) {
        iHomeCloud.SendMessage(50012, content);
    }

    @Override
    public void queryVideoInfo(String content) {
        iHomeCloud.SendMessage(50032, content);
    }

    @Override
    public void queryVideoExpiration(String content) {
        iHomeCloud.SendMessage(50033, content);
    }

    @Override
    public void getTotalSpace(String content) {
        iHomeCloud.SendMessage(50034, content);
    }

    @Override
    public void getFreeSpace(String content) {
        iHomeCloud.SendMessage(50035, content);

    }

    @Override
    public void getAvailableSpace(String content) {
        iHomeCloud.SendMessage(50036, content);

    }

    @Override
    public void queryProxyState(String content) {
        iHomeCloud.SendMessage(50037, content);

    }

    @Override
    public void setLogLevel(String content) {
        iHomeCloud.SendMessage(50041, content);

    }

    @Override
    public void setSpaceThreashold(String content) {
        iHomeCloud.SendMessage(50042, content);

    }

    /**
     * stopHttpProxyServer, uninitProxyServer and restartHttpServer each only send their own id
     * (50043, 50044, 50045). This class keeps no running state, so it does not enforce any order
     * between them.
     */
    @Override
    public void stopHttpProxyServer(String content) {
        iHomeCloud.SendMessage(50043, content);

    }

    @Override
    public void uninitProxyServer(String content) {
        iHomeCloud.SendMessage(50044, content);

    }

    @Override
    public void restartHttpServer(String content) {
        iHomeCloud.SendMessage(50045, content);

    }

    @Override
    public void updateKey(String content) {
        iHomeCloud.SendMessage(50046, content);

    }

    @Override
    public void initDrm(String content) {
        iHomeCloud.SendMessage(50047, content);

    }

    /**
     * Unlike the message methods, this returns HomeCloudInterface.LoginByAddr's int result
     * directly, passing remoteAddress and loginMode through unchanged.
     */
    @Override
    public int loginByAddr(String remoteAddress, int loginMode) {
        return iHomeCloud.LoginByAddr(remoteAddress, loginMode);
    }

    @Override
    public void setCurNetStatus(String netStatus) {
        // Sends netStatus through the same message path as the other proxy calls, using id 50048.
        iHomeCloud.SendMessage(50048, netStatus);

    }

}
