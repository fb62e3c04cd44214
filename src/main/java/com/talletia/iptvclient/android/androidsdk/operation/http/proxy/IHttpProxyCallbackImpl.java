/*
 * Turns the asynchronous callbacks of the HomeCloud interface into Android Message objects for the
 * client's UI and download layers. CallBackInfo receives a numeric command id and a JSON string,
 * and a switch sends each id to one deal… handler. Most handlers parse the JSON with the shared
 * Gson instance into a response bean, then build a Message whose what is the command id, whose
 * arg1 is 0 or the device's nonzero returncode, and whose obj carries the payload. getUiTagBySeq
 * reads the receiver tag out of the reply's seq, and HttpProxyManager.sendMessageByTag delivers
 * the message to that tag. Some notices go instead to the fixed "upload" tag or to every receiver
 * through sendAllMessage. Any exception thrown while handling a reply becomes a -1003 message
 * broadcast by sendJsonException, so a bad reply never escapes the callback.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.homecloud.HomeCloudInterface;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.DeviceInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.DiskInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.MediaInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.MusicInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.VideoFile;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResAddBookmark;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResChangeVideoStorePath;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResClearExpiredData;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDeleteBookmark;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDeleteFile;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDeleteMusicFile;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDeleteVideoFile;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDeviceId;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDeviceInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDeviceName;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDeviceNameList;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDiskInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDiskSleepStatus;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDownloadTaskErrorReport;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDownloadTaskPictureReport;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDownloadTaskSelfReport;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResDownloadVideo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResGetAvailableSpace;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResGetFreeSpace;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResGetSmartInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResGetTotalSpace;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResHc100StoragePath;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResInfoBase;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResInitDrm;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResMediaInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResMusic;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResPhotoChange;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResPhotoMonth;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResPhotoMonthIndex;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResPhotoQuery;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResPhotoSource;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResQueryProxyState;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResQueryVideoExpiration;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResQueryVideoInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResReportAllDownloadInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResRestartHttpServer;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResSambaStatus;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResSetAllStorePath;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResSetDeviceName;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResSetDiskSleepStatus;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResSetLogLevel;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResSetSamba;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResSetSpaceThreashold;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResSmartProgress;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResStartDidkSmart;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResStopDiskSmart;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResStopHttpProxyServer;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResStopVideoDownload;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResUninitProxyServer;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResUpdateKey;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResUpdateUrl;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResUpdateVideoInfo;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResUpload;
import com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response.ResVideoFile;
import com.talletia.iptvclient.android.androidsdk.player.download.DownloadJsonToolHttp;
import com.talletia.iptvclient.android.androidsdk.player.download.DownloadTaskBeanHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Callback target handed to HomeCloudInterface. It holds no state between calls apart from the
 * Gson instance, so every reply is handled on its own, using only its JSON and its seq.
 */
public class IHttpProxyCallbackImpl implements HomeCloudInterface.HomeCloudCallBack {

    /**
     * A single Gson created in the constructor and reused by every fromJson call below. The one
     * handler that does not use it is dealQueryVideoInfo, which reads its reply with org.json.
     */
    private Gson gson;

    public IHttpProxyCallbackImpl() {
        GsonBuilder builder = new GsonBuilder();
        // HTML escaping is switched off on the builder before create(), because the setting is
        // fixed once the Gson instance exists.
        builder.disableHtmlEscaping();
        gson = builder.create();
    }

    /**
     * msgID
     */
    @Override
    public void CallBackInfo(int id, String result) {
        // Every callback is logged at error level with its full raw result, including ids that no
        // case below handles.
        Log.e("ICloudCallbackImpl", "msgId:" + id + ",result:" + result);
        // Each case forwards the raw result to a handler that uses the same number as msg.what, so
        // receivers can switch on the command id. An id missing from this switch is logged above
        // and then dropped without any message.
        switch (id) {
        case 10001:// 查询媒体信息
            dealMediaQueryFileNums(result);
            break;
        case 10101:// 查询照片月份
            dealPhotoQueryMonth(result);
            break;
        case 10102:// 查询照片源数据
            dealPhotoQuerySource(result);
            break;
        case 10103:// 查询照片文件
            dealPhotoQueryFile(result);
            break;
        case 10104:// 查询照片文件索引
            delaPhotoQueryIndex(result);
            break;
        case 10105:// 照片标记操作
            dealPhotoOptStar(result);
            break;
        case 10106:// 删除照片
            dealDelPhoto(result);
            break;
        case 10107:// USB导入照片
            dealPhotoUsbImport(result);
            break;
        case 10108:// USB导出照片
            dealPhotoUsbExport(result);
            break;
        case 10109:// 照片更换通知
            dealPhotoChangeNotify(result);
            break;
        case 10110:// 照片上传通知
            dealPhotoUploadNotify(result);
            break;
        case 10201:// 查询视频文件列表
            dealVideoQueryFile(result);
            break;
        case 10202:// 视频新增书签
            dealVideoAddBoomark(result);
            break;
        case 10203:// 视频删除书签
            dealVideoDelBookmark(result);
            break;
        case 10204:// 删除视频
            dealVideoDelVideo(result);
            break;
        case 10301:// 查询音频文件列表
            dealMusicQueryFile(result);
            break;
        case 10302:// 删除音频文件
            dealMusicDel(result);
            break;
        case 10901:// 查询设备信息
            dealDeviceInfo(result);
            break;
        case 10902:// 查询设备ID
            dealDeviceId(result);
            break;
        case 10903:// 查询硬盘信息
            dealDeviceDiskInfo(result);
            break;
        case 10904:// 查询硬盘休眠状态
            dealDeviceDiskSleep(result);
            break;
        case 10905:// 设置硬盘休眠状态
            dealDeviceSetDiskSleep(result);
            break;
        case 10906:// 开启或关闭Samba协议
            dealDeviceSetSambaStatus(result);
            break;
        case 10907:// 查询samba协议状态
            dealDeviceGetSambaStatus(result);
            break;
        case 10910:// 磁盘格式化进度通知
            dealDeviceGetFormatProgress(result);
            break;
        case 10911:// 获取磁盘Smart信息
            dealDeviceGetSmartInfo(result);
            break;
        case 10912:// 启动磁盘Smart检测
            dealDeviceStartSmart(result);
            break;
        case 10913:// 停止磁盘Smart检测
            dealDeviceStopSmart(result);
            break;
        case 10914:// 获取设备名称列表
            dealDeviceNameList(result);
            break;
        case 10915:// 获取设备名称
            dealDeviceName(result);
            break;
        // 10916 carries the reply to a device-name change. Its handler forwards the name even when
        // the returncode reports a failure.
        case 10916:
            dealDeviceSetDeviceName(result);
            break;
        // 10919 and 10910 are both read with the ResSmartProgress bean and differ only in the what
        // value they send.
        case 10919:
            dealDeviceGetSmartProgress(result);
            break;
        // 10920 replies carry a folder name, read through ResHc100StoragePath.
        case 10920:
            dealDeviceGetFolderName(result);
            break;
        case 11001:// 设备断开连接通知
            // The disconnect notice ignores result entirely. Its handler is the only one with no
            // JSON to parse and no try block.
            dealDeviceNetDisConnectNotify();
            break;
        case 50001:// 下载视频
            dealDownloadVideo(result);
            break;
        case 50002:// 更新下载链接
            dealUpdateUrl(result);
            break;
        case 50003:// 更新视频信息
            dealUpdateVideoInfo(result);
            break;
        case 50004:// 停止任务
            dealStopVideoDownload(result);
            break;
        case 50011:// 设置存储路径
            dealSetAllStorePath(result);
            break;
        case 50012:// 更改存储路径
            dealChangeVideoStorePath(result);
            break;
        case 50021:// 删除视频文件
            dealDeleteFile(result);
            break;
        case 50022:// 清理过期数据
            dealClearExpiredData(result);
            break;
        case 50031:// 上报所有下载信息
            dealReportAllDownloadInfo(result);
            break;
        case 50032:// 查询下载信息
            dealQueryVideoInfo(result);
            break;
        case 50033:// 查询视频有效期
            dealQueryVideoExpiration(result);
            break;
        case 50034:// 获取总空间
            dealGetTotalSpace(result);
            break;
        case 50035:// 获取空闲空间
            dealGetFreeSpace(result);
            break;
        case 50036:// 获取可用空间
            dealGetAvailableSpace(result);
            break;
        case 50037:// 查询代理状态
            dealQueryProxyState(result);
            break;
        case 50041:// 设置日志输出等级
            dealSetLogLevel(result);
            break;
        case 50042:// 设置日志文件空间阀值
            dealSetSpaceThreashold(result);
            break;
        case 50043:// 停止HTTP代理服务
            dealStopHttpProxyServer(result);
            break;
        case 50044:// 去初始化代理服务
            dealUninitProxyServer(result);
            break;
        case 50045:// 重启HTTP服务
            dealRestartHttpServer(result);
            break;
        case 50046:// 更新授权码
            dealUpdateKey(result);
            break;
        // 50047 is parsed as ResInitDrm and reports only success or failure.
        case 50047:
            dealInitDrm(result);
            break;
        case 50051:// 上报任务信息
            dealDownloadTaskSelfReport(result);
            break;
        case 50052:// 上报海报信息
            dealPictureReport(result);
            break;
        case 50053:// 上报错误事件
            dealErrorReport(result);
            break;
        }
    }

    /**
     * Builds a MediaInfo from the music, picture and video counts in the reply. Unlike the
     * download handlers further down, it sends without checking for an empty tag.
     */
    private void dealMediaQueryFileNums(String result) {
        try {
            Message msg = new Message();
            msg.what = 10001;
            ResMediaInfo resMedia = gson.fromJson(result, ResMediaInfo.class);
            // On failure arg1 carries the returncode and obj stays null, so receivers must check
            // arg1 before they cast obj.
            if (resMedia.getReturncode() == 0) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMusicnum(resMedia.getMusicnum());
                mediaInfo.setPicnum(resMedia.getPicnum());
                mediaInfo.setVideonum(resMedia.getVideonum());
                msg.arg1 = 0;
                msg.obj = mediaInfo;
            } else {
                msg.arg1 = resMedia.getReturncode();
            }
            // getUiTagBySeq never returns null. A seq without a comma resolves to
            // "DownloadTaskMgr", so a reply that has lost its tag still goes somewhere.
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resMedia.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Forwards the month list of the photo library. It follows the guarded pattern: it works out
     * the tag, logs it, and sends only when the tag is non-empty.
     */
    private void dealPhotoQueryMonth(String result) {
        try {
            ResPhotoMonth resPhotoMonth = gson.fromJson(result, ResPhotoMonth.class);
            Message msg = new Message();
            msg.what = 10101;
            if (resPhotoMonth.getReturncode() == 0) {
                msg.arg1 = 0;
                // Only the month list travels on success. The rest of ResPhotoMonth is discarded.
                msg.obj = resPhotoMonth.getMonthlist();
            } else {
                msg.arg1 = resPhotoMonth.getReturncode();
            }
            // getUiTagBySeq has no side effects, so working out the tag again on the send line
            // gives the same string.
            String tagStr = getUiTagBySeq(resPhotoMonth.getSeq());
            Log.e("ICloudCallbackImpl", "tag:" + tagStr);
            // Because of the "DownloadTaskMgr" fallback, this check only filters out a seq whose
            // comma is its last character, such as "12,".
            if (!TextUtils.isEmpty(tagStr)) {
                Log.e("ICloudCallbackImpl", "tag:" + tagStr);
                HttpProxyManager.sendMessageByTag(getUiTagBySeq(resPhotoMonth.getSeq()), msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * 查询照片源数据
     * 
     * @param result
     */
    private void dealPhotoQuerySource(String result) {
        // Unlike the month query, this handler forwards the whole ResPhotoSource bean on success,
        // so the receiver reads whichever fields it needs.
        try {
            ResPhotoSource resPhotoSource = gson.fromJson(result, ResPhotoSource.class);
            Message msg = new Message();
            msg.what = 10102;
            if (resPhotoSource.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resPhotoSource;
            } else {
                msg.arg1 = resPhotoSource.getReturncode();
            }
            String tagStr = getUiTagBySeq(resPhotoSource.getSeq());
            Log.e("ICloudCallbackImpl", "tag:" + tagStr);
            if (!TextUtils.isEmpty(tagStr)) {
                Log.e("ICloudCallbackImpl", "tag:" + tagStr);
                HttpProxyManager.sendMessageByTag(getUiTagBySeq(resPhotoSource.getSeq()), msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }

    }

    /**
     * 查询照片文件信息
     * 
     * @param result
     */
    private void dealPhotoQueryFile(String result) {
        try {
            // A photo-file query can come from the UI or from the upload flow. The seq tells them
            // apart.
            ResPhotoQuery resPhotoQuery = gson.fromJson(result, ResPhotoQuery.class);
            Message msg = new Message();
            msg.what = 10103;
            if (resPhotoQuery.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resPhotoQuery;
            } else {
                msg.arg1 = resPhotoQuery.getReturncode();
            }
            // This check runs before the tag is worked out, because upload-flow queries are routed
            // by a fixed tag and not by their seq. A reply with no seq throws here, and the catch
            // turns that into the -1003 broadcast.
            if (resPhotoQuery.getSeq().equals(HttpProxyManager.UPLOAD_SEQ)) {
                // The result goes to the receiver registered under "upload", the same tag
                // dealPhotoUploadNotify uses.
                HttpProxyManager.sendMessageByTag("upload", msg);
                return;
            }
            String tagStr = getUiTagBySeq(resPhotoQuery.getSeq());
            Log.e("ICloudCallbackImpl", "tag:" + tagStr);
            if (!TextUtils.isEmpty(tagStr)) {
                Log.e("ICloudCallbackImpl", "tag:" + tagStr);
                HttpProxyManager.sendMessageByTag(getUiTagBySeq(resPhotoQuery.getSeq()), msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Sends only the index from ResPhotoMonthIndex as obj, with what set to 10104.
     */
    private void delaPhotoQueryIndex(String result) {
        try {
            ResPhotoMonthIndex resPhotoMonth = gson.fromJson(result, ResPhotoMonthIndex.class);
            Message msg = new Message();
            msg.what = 10104;
            if (resPhotoMonth.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resPhotoMonth.getIndex();
            } else {
                msg.arg1 = resPhotoMonth.getReturncode();
            }
            String tagStr = getUiTagBySeq(resPhotoMonth.getSeq());
            Log.e("ICloudCallbackImpl", "tag:" + tagStr);
            if (!TextUtils.isEmpty(tagStr)) {
                Log.e("ICloudCallbackImpl", "tag:" + tagStr);
                HttpProxyManager.sendMessageByTag(getUiTagBySeq(resPhotoMonth.getSeq()), msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Forwards the entire ResInfoBase as obj and never sets arg1, which keeps the default 0 of a
     * new Message. A receiver of 10105 must therefore read the returncode from obj, not from arg1.
     */
    private void dealPhotoOptStar(String result) {
        try {
            ResInfoBase resInfoBase = gson.fromJson(result, ResInfoBase.class);
            Message msg = new Message();
            msg.what = 10105;
            msg.obj = resInfoBase;
            // No empty-tag guard here. A seq ending in a comma would send to the tag "".
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfoBase.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Delete replies carry no payload. The receiver learns only the outcome through arg1.
     */
    private void dealDelPhoto(String result) {
        try {
            ResInfoBase resInfoBase = gson.fromJson(result, ResInfoBase.class);
            Message msg = new Message();
            msg.what = 10106;
            // In both branches arg1 ends up equal to the returncode. For example, 0 gives 0 and 7
            // gives 7. The split only spells out the success value.
            if (resInfoBase.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = resInfoBase.getReturncode();
            }
            if (!TextUtils.isEmpty(getUiTagBySeq(resInfoBase.getSeq()))) {
                HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfoBase.getSeq()), msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * USB import uses the same shape as photo deletion: arg1 holds the outcome, there is no obj,
     * and it sends only to a non-empty tag.
     */
    private void dealPhotoUsbImport(String result) {
        try {
            ResInfoBase resInfoBase = gson.fromJson(result, ResInfoBase.class);
            Message msg = new Message();
            msg.what = 10107;
            if (resInfoBase.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = resInfoBase.getReturncode();
            }
            if (!TextUtils.isEmpty(getUiTagBySeq(resInfoBase.getSeq()))) {
                HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfoBase.getSeq()), msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * USB export is handled the same way as import, under what 10108.
     */
    private void dealPhotoUsbExport(String result) {
        try {
            ResInfoBase resInfoBase = gson.fromJson(result, ResInfoBase.class);
            Message msg = new Message();
            msg.what = 10108;
            if (resInfoBase.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = resInfoBase.getReturncode();
            }
            if (!TextUtils.isEmpty(getUiTagBySeq(resInfoBase.getSeq()))) {
                HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfoBase.getSeq()), msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * A photo-change notice is not a reply to any one request, so it ignores seq and goes to every
     * receiver.
     */
    private void dealPhotoChangeNotify(String result) {
        try {
            Log.e("ICloudCallbackImpl", "image changed");
            ResPhotoChange resPhotoChange = gson.fromJson(result, ResPhotoChange.class);
            Message msg = new Message();
            msg.what = 10109;
            msg.obj = resPhotoChange;
            // sendAllMessage is also the channel sendJsonException uses, so every receiver must be
            // ready for both 10109 and -1003.
            HttpProxyManager.sendAllMessage(msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Upload notices are forwarded only when status equals "1", and always to the "upload" tag.
     * Every other status is dropped without a message.
     */
    private void dealPhotoUploadNotify(String result) {
        try {
            ResUpload resUpload = gson.fromJson(result, ResUpload.class);
            // getStatus() is the receiver of equals, so a notice without a status throws, and the
            // catch broadcasts -1003.
            if (resUpload.getStatus().equals("1")) {
                Message msg = new Message();
                msg.what = 10110;
                msg.obj = resUpload;
                HttpProxyManager.sendMessageByTag("upload", msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }

    }

    /**
     * Turns the column-wise video reply into a list of VideoFile rows. Each field in ResVideoFile
     * is a parallel list, and row i takes element i of every list.
     */
    private void dealVideoQueryFile(String result) {
        try {
            ResVideoFile resVideoFile = gson.fromJson(result, ResVideoFile.class);
            Message msg = new Message();
            msg.what = 10201;
            if (resVideoFile.getReturncode() == 0) {
                msg.arg1 = 0;
                List<VideoFile> videoList = new ArrayList<VideoFile>();
                // arg2 holds the total number of matching videos, while the list holds only the
                // current page. For example, totalcount "57" and currecord "20" give arg2 = 57 and
                // a list of 20 entries.
                msg.arg2 = Integer.parseInt(resVideoFile.getTotalcount());
                // currecord is parsed as the row count on every pass. Each of the parallel lists
                // must hold at least that many entries. A shorter list throws
                // IndexOutOfBoundsException, a non-numeric count throws NumberFormatException, and
                // either becomes the -1003 broadcast with no partial list sent.
                for (int index = 0; index < Integer.parseInt(resVideoFile.getCurrecord()); index++) {
                    VideoFile videoFile = new VideoFile();
                    videoFile.setDownloadtime(resVideoFile.getDownloadtime().get(index));
                    videoFile.setFileid(resVideoFile.getFileid().get(index));
                    videoFile.setFilename(resVideoFile.getFilename().get(index));
                    videoFile.setFilesize(resVideoFile.getFilesize().get(index));
                    videoFile.setFilesource(resVideoFile.getFilesource().get(index));
                    videoFile.setFiletype(resVideoFile.getFiletype().get(index));
                    videoFile.setMymark(resVideoFile.getMymark().get(index));
                    videoFile.setPathname(resVideoFile.getPathname().get(index));
                    videoFile.setSerialname(resVideoFile.getSerialname().get(index));
                    videoFile.setSerialno(resVideoFile.getSerialno().get(index));
                    videoFile.setSerialnow(resVideoFile.getSerialnow().get(index));
                    videoFile.setSerialnum(resVideoFile.getSerialnum().get(index));
                    videoFile.setSerialpath(resVideoFile.getSerialpath().get(index));
                    videoFile.setSerialtype(resVideoFile.getSerialtype().get(index));
                    videoFile.setSrcfrom(resVideoFile.getSrcfrom().get(index));
                    videoFile.setStar(resVideoFile.getStar().get(index));
                    videoFile.setThumbnaiid(resVideoFile.getThumbnailid().get(index));
                    videoFile.setThumbnail(resVideoFile.getThumbnail().get(index));
                    videoFile.setThumbnailpath(resVideoFile.getThumbnailpath().get(index));
                    videoFile.setUpdateflag(resVideoFile.getUpdateflag().get(index));
                    videoFile.setVideoactor(resVideoFile.getVideoactor().get(index));
                    videoFile.setVideodetail(resVideoFile.getVideodetail().get(index));
                    videoFile.setVideodiretor(resVideoFile.getVideodiretor().get(index));
                    videoFile.setVideosnapfile(resVideoFile.getVideosnapfile().get(index));
                    videoFile.setVideostar(resVideoFile.getVideostar().get(index));
                    videoFile.setVideotitle(resVideoFile.getVideotitle().get(index));
                    videoFile.setBookmark(resVideoFile.getBookmark().get(index));
                    videoList.add(videoFile);
                }
                // The list is attached only after all rows are built. A failure in any row sends
                // nothing for this request except the -1003 broadcast.
                msg.obj = videoList;
            } else {
                msg.arg1 = resVideoFile.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resVideoFile.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }

    }

    /**
     * Bookmark replies carry no payload. Only the outcome in arg1 reaches the tag taken from the
     * seq.
     */
    private void dealVideoAddBoomark(String result) {
        try {
            ResAddBookmark resInfoBase = gson.fromJson(result, ResAddBookmark.class);
            Message msg = new Message();
            msg.what = 10202;
            if (resInfoBase.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = resInfoBase.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfoBase.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }

    }

    /**
     * Same shape as adding a bookmark, under what 10203.
     */
    private void dealVideoDelBookmark(String result) {
        try {
            ResDeleteBookmark resDel = gson.fromJson(result, ResDeleteBookmark.class);
            Message msg = new Message();
            msg.what = 10203;
            if (resDel.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = resDel.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resDel.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * On success obj is the list of deleted file ids from the reply, so the receiver can drop
     * exactly those entries.
     */
    private void dealVideoDelVideo(String result) {
        try {
            ResDeleteVideoFile resDel = gson.fromJson(result, ResDeleteVideoFile.class);
            Message msg = new Message();
            msg.what = 10204;
            if (resDel.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resDel.getFileidlist();
            } else {
                msg.arg1 = resDel.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resDel.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Builds MusicInfo rows from parallel lists, as dealVideoQueryFile does, but it joins two
     * pairs of columns into full paths.
     */
    private void dealMusicQueryFile(String result) {
        try {
            ResMusic resMusic = gson.fromJson(result, ResMusic.class);
            Message msg = new Message();
            msg.what = 10301;
            if (resMusic.getReturncode() == 0) {
                msg.arg1 = 0;
                List<MusicInfo> musicList = new ArrayList<MusicInfo>();
                // The loop bound is currecord, the number of rows in this reply, not the overall
                // total.
                for (int index = 0; index < Integer.parseInt(resMusic.getCurrecord()); index++) {
                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.setFileid(resMusic.getFileid().get(index));
                    musicInfo.setMusicactor(resMusic.getMusicactor().get(index));
                    // The path is pathname and filename joined with "/". For example,
                    // "/mnt/sda1/music" and "a.mp3" give "/mnt/sda1/music/a.mp3". A pathname that
                    // already ends in "/" would yield a double slash.
                    musicInfo.setMusicpath(resMusic.getPathname().get(index) + "/" + resMusic.getFilename().get(index));
                    musicInfo.setMusictitle(resMusic.getMusictitle().get(index));
                    // The thumbnail path is built the same way, from musicsnappath and
                    // musicsnapfile.
                    musicInfo.setMusicthumbain(resMusic.getMusicsnappath().get(index) + "/"
                            + resMusic.getMusicsnapfile().get(index));
                    musicInfo.setTimelength(resMusic.getTimelength().get(index));
                    musicList.add(musicInfo);
                }
                msg.obj = musicList;
                // totalcount is parsed after the loop, so a non-numeric total throws only after
                // the whole list is built. The catch then sends -1003 and the list is lost.
                msg.arg2 = Integer.parseInt(resMusic.getTotalcount());
            } else {
                msg.arg1 = resMusic.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resMusic.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * On success obj is the list of deleted file ids and arg2 is the parsed totalnum.
     */
    private void dealMusicDel(String result) {
        try {
            ResDeleteMusicFile resDel = gson.fromJson(result, ResDeleteMusicFile.class);
            Message msg = new Message();
            msg.what = 10302;
            if (resDel.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resDel.getFileidlist();
                // A missing or non-numeric totalnum throws here, after obj is set, so no 10302
                // message is sent at all.
                msg.arg2 = Integer.parseInt(resDel.getTotalnum());
            } else {
                msg.arg1 = resDel.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resDel.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * On success obj is only the progress value from ResSmartProgress.
     */
    private void dealDeviceGetSmartProgress(String result) {
        try {
            Message msg = new Message();
            msg.what = 10919;
            ResSmartProgress resProgress = gson.fromJson(result, ResSmartProgress.class);
            if (resProgress.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resProgress.getProgress();
            } else {
                msg.arg1 = resProgress.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resProgress.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }
    
    /**
     * Sends the whole ResGetSmartInfo bean as obj on success, leaving the receiver to read the
     * individual SMART fields.
     */
    private void dealDeviceGetSmartInfo(String result) {
        try {
            Message msg = new Message();
            msg.what = 10911;
            ResGetSmartInfo resInfo = gson.fromJson(result, ResGetSmartInfo.class);
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resInfo;
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Starting and stopping the SMART check both report only the outcome in arg1.
     */
    private void dealDeviceStartSmart(String result) {
        try {
            Message msg = new Message();
            msg.what = 10912;
            ResStartDidkSmart resInfo = gson.fromJson(result, ResStartDidkSmart.class);
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Same shape as the start handler, under what 10913.
     */
    private void dealDeviceStopSmart(String result) {
        try {
            Message msg = new Message();
            msg.what = 10913;
            ResStopDiskSmart resInfo = gson.fromJson(result, ResStopDiskSmart.class);
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * The disconnect notice has no seq, so the empty string is passed in. It has no comma, so the
     * tag is always "DownloadTaskMgr" and the guard below always passes.
     */
    private void dealDeviceNetDisConnectNotify() {
        Message msg = new Message();
        msg.what = 11001;
        String tagStr = getUiTagBySeq("");
        if (!TextUtils.isEmpty(tagStr)) {
             HttpProxyManager.sendMessageByTag(tagStr, msg);
        }
    }

    /**
     * obj is set before the returncode is checked, so the receiver gets the device name from the
     * reply whether or not the change succeeded.
     */
    private void dealDeviceSetDeviceName(String result) {
        try {
            Message msg = new Message();
            msg.what = 10916;
            ResSetDeviceName resInfo = gson.fromJson(result, ResSetDeviceName.class);
            msg.obj = resInfo.getDevicename();
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Sends the device name as obj only on success. On failure obj stays null.
     */
    private void dealDeviceName(String result) {
        try {
            Message msg = new Message();
            msg.what = 10915;
            ResDeviceName resInfo = gson.fromJson(result, ResDeviceName.class);
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resInfo.getDevicename();
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * On success obj is the name list and arg2 its reported total. A non-numeric totalnum throws,
     * and the reply then surfaces only as -1003.
     */
    private void dealDeviceNameList(String result) {
        try {
            Message msg = new Message();
            msg.what = 10914;
            ResDeviceNameList resInfo = gson.fromJson(result, ResDeviceNameList.class);
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resInfo.getDevicenamelist();
                msg.arg2 = Integer.parseInt(resInfo.getTotalnum());
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * On success obj is the Samba state from the reply.
     */
    private void dealDeviceGetSambaStatus(String result) {
        try {
            Message msg = new Message();
            msg.what = 10907;
            ResSambaStatus resInfo = gson.fromJson(result, ResSambaStatus.class);
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resInfo.getState();
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Setting the Samba state reports only the outcome in arg1.
     */
    private void dealDeviceSetSambaStatus(String result) {
        try {
            Message msg = new Message();
            msg.what = 10906;
            ResSetSamba resInfo = gson.fromJson(result, ResSetSamba.class);
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Setting disk sleep reports only the outcome in arg1.
     */
    private void dealDeviceSetDiskSleep(String result) {
        try {
            Message msg = new Message();
            msg.what = 10905;
            ResSetDiskSleepStatus resInfo = gson.fromJson(result, ResSetDiskSleepStatus.class);
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * On success obj is the current disk sleep state.
     */
    private void dealDeviceDiskSleep(String result) {
        try {
            Message msg = new Message();
            msg.what = 10904;
            ResDiskSleepStatus resInfo = gson.fromJson(result, ResDiskSleepStatus.class);
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resInfo.getState();
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Copies the disk's paths and its space breakdown (free, total, music, picture, video, other)
     * field by field into a DiskInfo. The receiver gets that type and not the response bean.
     */
    private void dealDeviceDiskInfo(String result) {
        try {
            Message msg = new Message();
            msg.what = 10903;
            ResDiskInfo resInfo = gson.fromJson(result, ResDiskInfo.class);
            if (resInfo.getReturncode() == 0) {
                DiskInfo info = new DiskInfo();
                info.setDevicepath(resInfo.getDevicepath());
                info.setDiskfreespace(resInfo.getDiskfreespace());
                info.setDisktotalspace(resInfo.getDisktotalspace());
                info.setMountpath(resInfo.getMountpath());
                info.setMusicspace(resInfo.getMusicspace());
                info.setOtherspace(resInfo.getOtherspace());
                info.setPicspace(resInfo.getPicspace());
                info.setVideospace(resInfo.getVideospace());
                msg.arg1 = 0;
                msg.obj = info;
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Format progress is read with the same ResSmartProgress bean as the SMART progress, and only
     * its progress value is forwarded.
     */
    private void dealDeviceGetFormatProgress(String result) {
        try {
            Message msg = new Message();
            msg.what = 10910;
            ResSmartProgress resPrgromgress = gson.fromJson(result, ResSmartProgress.class);
            if (resPrgromgress.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resPrgromgress.getProgress();
            } else {
                msg.arg1 = resPrgromgress.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resPrgromgress.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Builds one DeviceInfo per attached device from parallel lists. getTotalcount() is used
     * directly as the loop bound, with no parsing.
     */
    private void dealDeviceInfo(String result) {
        try {
            Message msg = new Message();
            msg.what = 10901;
            ResDeviceInfo resInfo = gson.fromJson(result, ResDeviceInfo.class);
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
                List<DeviceInfo> disList = new ArrayList<DeviceInfo>();
                for (int index = 0; index < resInfo.getTotalcount(); index++) {
                    DeviceInfo info = new DeviceInfo();
                    info.setDevicepath(resInfo.getDevicepath().get(index));
                    info.setDevicetype(resInfo.getDevicetype().get(index));
                    // Free and total space arrive as strings and are parsed to long. A value with
                    // a decimal point or any other non-digit throws NumberFormatException, and the
                    // catch turns it into -1003.
                    info.setDiskfreespace(Long.parseLong(resInfo.getDiskfreespace().get(index)));
                    info.setDisktotalspace(Long.parseLong(resInfo.getDisktotalspace().get(index)));
                    disList.add(info);
                }
                msg.obj = disList;
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * On success obj is the device id string from the reply.
     */
    private void dealDeviceId(String result) {
        try {
            Message msg = new Message();
            msg.what = 10902;
            ResDeviceId resDeviceId = gson.fromJson(result, ResDeviceId.class);
            if (resDeviceId.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resDeviceId.getDeviceid();
            } else {
                msg.arg1 = resDeviceId.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resDeviceId.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * On success obj is the folder name from the ResHc100StoragePath reply.
     */
    private void dealDeviceGetFolderName(String result) {
        try {
            Message msg = new Message();
            msg.what = 10920;
            ResHc100StoragePath resInfo = gson
                    .fromJson(result, ResHc100StoragePath.class);
            if (resInfo.getReturncode() == 0) {
                msg.arg1 = 0;
                msg.obj = resInfo.getFoldername();
            } else {
                msg.arg1 = resInfo.getReturncode();
            }
            HttpProxyManager.sendMessageByTag(getUiTagBySeq(resInfo.getSeq()), msg);
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Download-command replies set obj even on failure. Here it is the video id, so the receiver
     * knows which task the outcome belongs to.
     */
    private void dealDownloadVideo(String result) {
        try {

            ResDownloadVideo rsp = gson.fromJson(result, ResDownloadVideo.class);
            Message msg = new Message();
            msg.what = 50001;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = rsp.getVideoid();
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Updating a download URL reports only the outcome in arg1, and sends only to a non-empty tag.
     */
    private void dealUpdateUrl(String result) {
        try {
            ResUpdateUrl rsp = gson.fromJson(result,
                    ResUpdateUrl.class);
            Message msg = new Message();
            msg.what = 50002;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * obj starts as "" and is replaced only by a non-null video id, so receivers of 50021 never
     * get null in obj.
     */
    private void dealDeleteFile(String result) {
        try {
            ResDeleteFile rsp = gson.fromJson(result, ResDeleteFile.class);
            Message msg = new Message();
            msg.what = 50021;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = "";
            if (rsp.getVideoid() != null) {
                msg.obj = rsp.getVideoid();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Updating video info reports only the outcome.
     */
    private void dealUpdateVideoInfo(String result) {
        try {
            ResUpdateVideoInfo rsp = gson.fromJson(result,
                    ResUpdateVideoInfo.class);
            Message msg = new Message();
            msg.what = 50003;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * obj carries the expiredtime from the reply, whatever the returncode.
     */
    private void dealClearExpiredData(String result) {
        try {
            ResClearExpiredData rsp = gson.fromJson(result,
                    ResClearExpiredData.class);
            Message msg = new Message();
            msg.what = 50022;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = rsp.getExpiredtime();
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * obj carries the stopped task's video id on both success and failure.
     */
    private void dealStopVideoDownload(String result) {
        try {
            ResStopVideoDownload rsp = gson.fromJson(result,
                    ResStopVideoDownload.class);
            Message msg = new Message();
            msg.what = 50004;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = rsp.getVideoid();
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Setting all store paths reports only the outcome in arg1.
     */
    private void dealSetAllStorePath(String result) {
        try {
            ResSetAllStorePath rsp = gson.fromJson(result,
                    ResSetAllStorePath.class);
            Message msg = new Message();
            msg.what = 50011;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Changing the video store path reports only the outcome in arg1.
     */
    private void dealChangeVideoStorePath(String result) {
        try {
            ResChangeVideoStorePath rsp = gson.fromJson(result,
                    ResChangeVideoStorePath.class);
            Message msg = new Message();
            msg.what = 50012;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Reads one key from an org.json object as a String, and returns "" when StringUtil reports
     * the key empty or the read fails.
     */
    private static String analysisEachJason(JSONObject downloadTask, String key) {
        if (StringUtil.isEmptyString(key)) {
            return "";
        }
        String analysisStr = "";

        try {
            // The cast needs the stored value to be a JSON string. A number such as returncode 0
            // stored without quotes raises ClassCastException, which is logged here, and the
            // method returns "".
            analysisStr = (String) downloadTask.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            LogEx.w("", "Failed to parse json , JSONException : " + e);
        }
        return analysisStr;
    }

    /**
     * This handler reads its reply with org.json instead of Gson, keeping the nested videoinfo
     * object as raw JSON text for DownloadJsonToolHttp to parse.
     */
    private void dealQueryVideoInfo(String result) {
        try {
            ResQueryVideoInfo rsp = new ResQueryVideoInfo();
            // A result that is not a valid JSON object makes the constructor throw JSONException,
            // which the outer catch reports as -1003.
            JSONObject jsonObj = new JSONObject(result);
            // Each top-level field is copied only when present, so an absent field keeps the
            // default of a new ResQueryVideoInfo.
            if (jsonObj.has("cmd")) {
                String cmd = analysisEachJason(jsonObj, "cmd");
                rsp.setCmd(cmd);
            }
            if (jsonObj.has("seq")) {
                String seq = analysisEachJason(jsonObj, "seq");
                rsp.setSeq(seq);
            }
            if (jsonObj.has("videoid")) {
                String videoid = analysisEachJason(jsonObj, "videoid");
                rsp.setVideoid(videoid);
            }
            if (jsonObj.has("errormsg")) {
                String errormsg = analysisEachJason(jsonObj, "errormsg");
                rsp.setErrormsg(errormsg);
            }
            if (jsonObj.has("returncode")) {
                // If the helper returned "", for example when returncode was a JSON number,
                // Integer.valueOf throws NumberFormatException and the whole reply becomes -1003.
                int returncode = Integer.valueOf(analysisEachJason(jsonObj, "returncode"));
                rsp.setReturncode(returncode);
            }
            // org.json's getJSONObject throws when videoinfo is missing or is not an object, so
            // such a reply reaches the catch and not the else branch below.
            JSONObject videoinfo = jsonObj.getJSONObject("videoinfo");
            if (null != videoinfo) {
                rsp.setVideoinfo(videoinfo.toString());
            } else {
                rsp.setVideoinfo(null);
            }

            Message msg = new Message();
            msg.what = 50032;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            // The raw videoinfo text is turned into a DownloadTaskBeanHttp, which becomes obj.
            // This happens after arg1 is set, so a failing returncode still carries whatever bean
            // the text yields.
            DownloadTaskBeanHttp bean = DownloadJsonToolHttp.getBeanFromStr(rsp
                    .getVideoinfo());
            // The cover path on the parsed bean is cleared to "" before it is sent.
            bean.setCoverPath("");
            msg.obj = bean;
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * obj carries the expiry time from the reply, whatever the returncode.
     */
    private void dealQueryVideoExpiration(String result) {
        try {
            ResQueryVideoExpiration rsp = gson.fromJson(result,
                    ResQueryVideoExpiration.class);
            Message msg = new Message();
            msg.what = 50033;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = rsp.getTime();
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * The three space queries share one shape, and obj is the size value as returned in the reply.
     * This one sends totalsize.
     */
    private void dealGetTotalSpace(String result) {
        try {
            ResGetTotalSpace rsp = gson.fromJson(result,
                    ResGetTotalSpace.class);
            Message msg = new Message();
            msg.what = 50034;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = rsp.getTotalsize();
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Same shape as the total-space query, sending freesize.
     */
    private void dealGetFreeSpace(String result) {
        try {
            ResGetFreeSpace rsp = gson.fromJson(result,
                    ResGetFreeSpace.class);
            Message msg = new Message();
            msg.what = 50035;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = rsp.getFreesize();
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Same shape again, sending availablesize.
     */
    private void dealGetAvailableSpace(String result) {
        try {
            ResGetAvailableSpace rsp = gson.fromJson(result,
                    ResGetAvailableSpace.class);
            Message msg = new Message();
            msg.what = 50036;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = rsp.getAvailablesize();
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * obj is the proxy state from the reply, sent whatever the returncode.
     */
    private void dealQueryProxyState(String result) {
        try {
            ResQueryProxyState rsp = gson.fromJson(result,
                    ResQueryProxyState.class);
            Message msg = new Message();
            msg.what = 50037;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = rsp.getProxystate();
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Setting the log level is the first of a run of control replies (through 50047) that report
     * only the outcome in arg1, with no obj, sent only to a non-empty tag.
     */
    private void dealSetLogLevel(String result) {
        try {
            ResSetLogLevel rsp = gson.fromJson(result,
                    ResSetLogLevel.class);
            Message msg = new Message();
            msg.what = 50041;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Setting the log space threshold follows that outcome-only shape.
     */
    private void dealSetSpaceThreashold(String result) {
        try {
            ResSetSpaceThreashold rsp = gson.fromJson(result,
                    ResSetSpaceThreashold.class);
            Message msg = new Message();
            msg.what = 50042;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Stopping the HTTP proxy service replies with the outcome only.
     */
    private void dealStopHttpProxyServer(String result) {
        try {
            ResStopHttpProxyServer rsp = gson.fromJson(result,
                    ResStopHttpProxyServer.class);
            Message msg = new Message();
            msg.what = 50043;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Uninitialising the proxy service replies with the outcome only.
     */
    private void dealUninitProxyServer(String result) {
        try {
            ResUninitProxyServer rsp = gson.fromJson(result,
                    ResUninitProxyServer.class);
            Message msg = new Message();
            msg.what = 50044;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Restarting the HTTP service replies with the outcome only.
     */
    private void dealRestartHttpServer(String result) {
        try {
            ResRestartHttpServer rsp = gson.fromJson(result,
                    ResRestartHttpServer.class);
            Message msg = new Message();
            msg.what = 50045;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Updating the key replies with the outcome only.
     */
    private void dealUpdateKey(String result) {
        try {
            ResUpdateKey rsp = gson.fromJson(result,
                    ResUpdateKey.class);
            Message msg = new Message();
            msg.what = 50046;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * The 50047 reply is parsed as ResInitDrm and gives the outcome only.
     */
    private void dealInitDrm(String result) {
        try {
            ResInitDrm rsp = gson.fromJson(result,
                    ResInitDrm.class);
            Message msg = new Message();
            msg.what = 50047;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Task, picture and error reports forward their whole response bean as obj, alongside the
     * outcome in arg1.
     */
    private void dealDownloadTaskSelfReport(String result) {
        try {
            ResDownloadTaskSelfReport rsp = gson.fromJson(result,
                    ResDownloadTaskSelfReport.class);
            Message msg = new Message();
            msg.what = 50051;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = rsp;
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * The picture report sends ResDownloadTaskPictureReport as obj under what 50052.
     */
    private void dealPictureReport(String result) {
        try {
            ResDownloadTaskPictureReport rsp = gson.fromJson(result,
                    ResDownloadTaskPictureReport.class);
            Message msg = new Message();
            msg.what = 50052;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = rsp;
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * The error report sends ResDownloadTaskErrorReport as obj under what 50053.
     */
    private void dealErrorReport(String result) {
        try {
            ResDownloadTaskErrorReport rsp = gson.fromJson(result,
                    ResDownloadTaskErrorReport.class);
            Message msg = new Message();
            msg.what = 50053;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            msg.obj = rsp;
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Rebuilds the full download task list from parallel columns into DownloadTaskBeanHttp
     * objects. The list is attached whatever the returncode.
     */
    private void dealReportAllDownloadInfo(String result) {
        try {
            ResReportAllDownloadInfo rsp = gson.fromJson(result,
                    ResReportAllDownloadInfo.class);
            Message msg = new Message();
            msg.what = 50031;
            if (rsp.getReturncode() == 0) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = rsp.getReturncode();
            }
            List<DownloadTaskBeanHttp> list = new ArrayList<DownloadTaskBeanHttp>();
            // totalcount is the row count, parsed on every pass. Each column list must hold at
            // least that many entries, or the whole reply ends as -1003 with no list.
            for (int index = 0; index < Integer.parseInt(rsp.getTotalcount()); index++) {
                DownloadTaskBeanHttp bean = new DownloadTaskBeanHttp();
                bean.setVideoheadid(rsp.getVideohead().get(index));
                bean.setTaskID(rsp.getVideoid().get(index));
                bean.setProcess(rsp.getProgress().get(index));
                bean.setFincount(rsp.getFincount().get(index));
                bean.setCoverPath(rsp.getPicurl().get(index));
                String tempTotal = rsp.getTotalsize().get(index);
                String tempDownload = rsp.getDownloadsize().get(index);
                // Sizes may arrive with a fractional part, so everything after the first dot is
                // dropped before Long.valueOf. For example, "2048.75" becomes "2048". The dot is
                // escaped because split takes a regex, in which an unescaped "." matches every
                // character.
                if (tempTotal.contains(".")) {
                    String[] strArray = tempTotal.split("\\.");
                    tempTotal = strArray[0];
                }
                if (tempDownload.contains(".")) {
                    String[] strArray = tempDownload.split("\\.");
                    tempDownload = strArray[0];
                }
                // A size that is still non-numeric after the cut, such as an empty string, throws
                // NumberFormatException and sends -1003 instead of the list.
                bean.setVideoSize(Long.valueOf(tempTotal));
                bean.setSizeAlreadyDownloaded(Long.valueOf(tempDownload));
                // The state string from the reply is mapped to the bean's task status through
                // DownloadJsonToolHttp.getDownloadStatus.
                bean.setTaskStatus(DownloadJsonToolHttp.getDownloadStatus(rsp.getState().get(index)));
                bean.setSeriescount(rsp.getSeriescount().get(index));
                bean.setType(rsp.getContenttype().get(index));
                list.add(bean);
            }
            msg.obj = list;
            String tagStr = getUiTagBySeq(rsp.getSeq());
            if (!TextUtils.isEmpty(tagStr)) {
                HttpProxyManager.sendMessageByTag(tagStr, msg);
            }
        } catch (Exception e) {
            sendJsonException(e);
        }
    }

    /**
     * Handles every exception caught by the handlers, not only JSON errors: number parsing, list
     * indexing and null seq or status values all end here. The message goes to all receivers
     * because the failed reply's tag may be unknown.
     */
    private void sendJsonException(Throwable e) {
        Message msg = new Message();
        msg.what = -1003;
        // The Throwable itself is passed as obj, so a receiver can log or inspect it.
        msg.obj = e;
        HttpProxyManager.sendAllMessage(msg);
    }

    /**
     * The tag is the part of the seq after its comma (HttpProxyManager.getSeq). A reply or notice
     * whose seq carries no tag goes to "DownloadTaskMgr".
     */
    private String getUiTagBySeq(String seq) {
        // Only the first comma counts. For example, "12,photoList" gives "photoList", "a,b,c"
        // gives "b,c", and "12" or null gives the fallback. "12," gives "", which the guarded
        // handlers then drop.
        int comma = seq == null ? -1 : seq.indexOf(',');
        return comma < 0 ? "DownloadTaskMgr" : seq.substring(comma + 1);
    }

}
