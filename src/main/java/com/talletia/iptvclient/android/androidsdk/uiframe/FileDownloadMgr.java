/*
 * Wraps HttpUtil.download so that a caller receives per-URL progress and completion events through
 * IFileDownloadListener. downloadFile builds an HttpAttr whose receiving callback forwards byte
 * counts, reports success as code 0 and any exception as ErrCode.getErrCode(0, 4), then starts the
 * transfer. cancelDownload passes a URL and local path pair to HttpUtil. The singleton keeps no
 * state of its own.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import com.talletia.iptvclient.android.androidsdk.common.HttpAttr;
import com.talletia.iptvclient.android.androidsdk.common.HttpUtil;
import com.talletia.iptvclient.android.androidsdk.common.IRecevingCallback;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;

public class FileDownloadMgr {
    private static final String LOG_TAG = "FileDownloadMgr";
    private static volatile FileDownloadMgr mInstance;

    private FileDownloadMgr() {
    }

    public static FileDownloadMgr getInstance() {
        if (mInstance == null) {
            mInstance = new FileDownloadMgr();
        }
        return mInstance;
    }

    /**
     * listener must not be null, because every callback dereferences it; strURL tags each event so
     * that one listener can serve several downloads.
     */
    public void downloadFile(final String strURL, String strLocalPath,
                          final IFileDownloadListener listener) {
        HttpAttr attr = new HttpAttr();
        attr.setRspCallback(new IRecevingCallback() {
            @Override
            public void onReceving(long current, long max) {
                listener.onDownloadProgressReport(strURL, current, max);
            }

            @Override
            public void onFinished() {
                LogEx.i(LOG_TAG , "onFinished do");
                listener.onDownloadFinish(strURL, 0);
            }

            @Override
            public void onError(Exception e) {
                LogEx.w(LOG_TAG, "onError do");
                // Failures arrive through the same finish callback as success, told apart from
                // success's 0 only by this code.
                listener.onDownloadFinish(strURL, ErrCode.getErrCode(0, 4));
            }
        });
        HttpUtil.download(strURL, strLocalPath, attr);
    }

    /**
     * Static, so it needs no instance.
     */
    public static void cancelDownload(String strURL, String strLocalPath) {
        LogEx.i(LOG_TAG, "strURL=" + strURL + ",strLocalPath=" + strLocalPath);
        HttpUtil.cancelDownload(strURL, strLocalPath);
    }

    /***********************Public interface definition***************************************/
    public interface IFileDownloadListener {
        void onDownloadBegin(String strURL);

        void onDownloadProgressReport(String strURL, long currentBytes, long totalBytes);

        void onDownloadFinish(String strURL, int iErrorCode);
    }
    /***********************Public interface definition***************************************/

}
