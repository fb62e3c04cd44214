/*
 * Declares the requests a caller can make to the home-cloud and HTTP-proxy layer. Every member
 * takes a string and returns nothing, except loginByAddr, which takes an address and a mode and
 * returns an int. Members sit under two banner comments, photo and Sdk HttpProxy. The first group
 * also holds device, disk, music, bookmark and SMART calls. In IHttpProxyImpl each void member
 * forwards its string unchanged as a numbered message, so this layer neither reads nor checks the
 * string.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy;

/**
 * @ClassName : IHttpProxyInterface
 * @PackageName : com.talletia.iptvclient.android.androidsdk.operation.http.proxy
 * @Description : httpProxy interface
 */
public interface IHttpProxyInterface {
    //////////////photo//////////////////
    void getFolderList(String content);

    /**
     * The string is sent as is, and in IHttpProxyImpl the call returns before any reply, so a
     * result cannot come back through this method.
     */
    void getPhotoMonthList(String content);

    void getMeidaInfo(String content);

    void getVideoFile(String content);

    void getDeviceId(String content);

    void getDeviceInfo(String content);

    void addBookmark(String content);

    void deleteBookmark(String content);

    void deleteVideoFile(String content);

    void getMusic(String content);

    void deleteMusic(String content);

    void getDiskInfo(String content);

    void getDiskSleep(String content);

    void setDiskSleep(String content);

    void setSamba(String content);

    void getSambaStatus(String content);

    void setStb2BackFolder(String content);

    void startDiskFormat(String content);

    void getFormatProgress(String content);

    void getDeviceNameList(String content);

    void getDeviceName(String content);

    void setDeviceName(String content);

    void startDiskSmart(String content);

    void stopDiskSmart(String content);

    void getSmartInfo(String content);

    /**
     * IHttpProxyImpl implements this and every later void member without a log line, unlike most
     * members above.
     */
    void getPhotoInfoList(String content);

    void getPhotoSourceList(String content);

    void deletePhotoFile(String content);

    void getPhotoMonthIndex(String content);

    void importUsb(String content);

    void getSmartProgress(String content);

    void getHc100StoragePath(String content);

    void exportUsb(String content);

    void setPhotoFavorite(String content);
    //////////////Sdk HttpProxy////////////////////
    void downloadVideo(String content);

    /**
     * In IHttpProxyImpl this group uses message ids in the 50000s, separate from the 10000s used
     * by the first group.
     */
    void updateUrl(String content);

    void deleteFile(String content);

    void reportAllDownloadInfo(String content);

    void updateVideoInfo(String content);

    void clearExpiredData(String content);

    void stopVideoDownload(String content);

    void setAllStorePath(String content);

    void changeVideoStorePath(String content);

    void queryVideoInfo(String content);

    void queryVideoExpiration(String content);

    void getTotalSpace(String content);

    void getFreeSpace(String content);

    void getAvailableSpace(String content);

    void queryProxyState(String content);

    void setLogLevel(String content);

    void setSpaceThreashold(String content);

    void stopHttpProxyServer(String content);

    void uninitProxyServer(String content);

    void restartHttpServer(String content);

    void updateKey(String content);

    void initDrm(String content);

    /**
     * The only member with a return value. IHttpProxyImpl returns HomeCloudInterface.LoginByAddr's
     * result unchanged.
     */
    int loginByAddr(String remoteAddress, int loginMode);

    /**
     * Named content here and netStatus in IHttpProxyImpl, which sends it as a message like the
     * other members.
     */
    void setCurNetStatus(String content);


}
