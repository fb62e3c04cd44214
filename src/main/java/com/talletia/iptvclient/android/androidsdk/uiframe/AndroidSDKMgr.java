/*
 * Brings the SDK up and down through static methods. initSDK starts the message-processing thread
 * and, when QCS or DLNA-only QCS is on, blocks until that thread reports its library loaded. It
 * then prepares resources, logs and config, creates the agent for the configured proxy type, and
 * initializes the download, image and thread-pool singletons. Next it starts the crash-upload
 * service and the worker pool, and last it starts saving logs to file. The static flags are read
 * during initSDK, so their setters must be called before it to change its path. destroySDK shuts
 * the worker pool and a thread pool, and the remaining methods pass settings on to ConfigMgr,
 * SessionMgr and BitmapUtil.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.talletia.androidsdk.ImageLoader;
import com.talletia.androidsdk.download.DataDownload;
import com.talletia.iptvclient.android.androidsdk.MsgTransMgr;
import com.talletia.iptvclient.android.androidsdk.SDKMgr;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.operation.agent.AgentFactory;
import com.talletia.iptvclient.android.androidsdk.operation.common.ProcessMessageThread;
import com.talletia.iptvclient.android.androidsdk.ui.BitmapUtil;

public class AndroidSDKMgr extends SDKMgr
{
    /**
     * Holds the Context passed to the most recent initSDK call and stays null until initSDK runs.
     */
    public static Context context = null;
    private static boolean mbUseQCS = false;
    private static boolean mbStartMethodTracing = false;
    private static boolean mbUseQCSLoginOnly = false;
    /**
     * Defaults to true, so initSDK waits for the message thread's library even with QCS off,
     * unless setUseQCSDLNAOnly(false) is called beforehand.
     */
    private static boolean mbUseQCSDLNAOnly = true;
    public static final String LOG_TAG = "AndroidSDKMgr";

    public static void initSDK(Context ctx)
    {
        LogEx.i(LOG_TAG, "Init androidsdk.");
        // mhandler comes from SDKMgr, and new Handler() binds to the calling thread's Looper, so
        // initSDK has to run on a thread that has one.
        mhandler = new Handler();
        context = ctx;

        // start processmsg thread
        ProcessMessageThread.getInstance().start();
        LogEx.i(LOG_TAG, "ProcessMsg thread started.");

        // Polls every 10 ms until the message thread reports its library loaded. There is no
        // timeout, and an interrupt is only printed before polling resumes.
        if (mbUseQCS || mbUseQCSDLNAOnly)
        {
            while (true)
            {
                try
                {
                    Thread.sleep(10);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                
                if (ProcessMessageThread.getInstance().isLibLoadOK())
                {
                    break;
                }
            }
        }

        // Resources, log data and config are prepared first, then the agent the config names. The
        // log level copied into ConfigMgr and the pools that take ctx come after them.
        ResMgr.initResource(ctx);
        LogEx.initData(ctx);
        ConfigMgr.prepareConfig(ctx);
        // The proxy type is read from the prepared config, so this call has to follow
        // prepareConfig.
        AgentFactory.createAgent(ConfigMgr.getProxyType(), ctx);

        ConfigMgr.setLogLevel(LogEx.getLogLevel());
        com.talletia.androidsdk.ThreadPoolMgr.getInstance().init(ctx);
        DataDownload.getInstance().init(ctx);
        ImageLoader.getInstance().init(ctx);
        ImageLoader.getInstance().setPreferenceImageSpace(2 * 1024);   
                
        ImageDisplayMgr.getInstance().init(ctx, null);

        // Starts the crash-upload service with an explicit Intent on the given context.
        ctx.startService(new Intent(ctx, UploadCrashService.class));

        // start worker thread
        WorkerThreadPool.getInstance().start();
        LogEx.i(LOG_TAG, "Worker thread started.");

        // MsgTransMgr is created only for full QCS use; DLNA-only mode waits for the library above
        // but skips this step.
        if (mbUseQCS)
        {
            MsgTransMgr.createInstance();
        }

        // Saving logs to a local file starts last, after the pools and the service above are
        // running.
        LogEx.saveLogToLocalFileThread();
    }

    public static void setUseQCS(boolean bUseQCS)
    {
        mbUseQCS = bUseQCS;
    }
    
    public static boolean getUseQCS()
    {
        return mbUseQCS;
    }
    
    public static void enableMethodTracing(boolean bStartMethodTracing)
    {
        mbStartMethodTracing = bStartMethodTracing;
    }
    
    public static boolean isMethodTracing()
    {
        return mbStartMethodTracing;
    }
    
    public static void setUseQCSLoginOnly(boolean bUseQCSLoginOnly)
    {
        mbUseQCSLoginOnly = bUseQCSLoginOnly;
    }
    
    public static boolean isUseQCSLoginOnly()
    {
        return mbUseQCSLoginOnly;
    }
    
    public static void setUseQCSDLNAOnly(boolean bUseQCSDLNAOnly)
    {
        mbUseQCSDLNAOnly = bUseQCSDLNAOnly;
    }
    
    public static boolean isUseQCSDLNAOnly()
    {
        return mbUseQCSDLNAOnly;
    }
    
    /**
     * Shuts down the worker pool first, then destroys the ThreadPoolMgr singleton from the common
     * package.
     */
    public static void destroySDK()
    {
        LogEx.i(LOG_TAG, "Destroy androidsdk.");

        // stop worker thread 
        WorkerThreadPool.getInstance().shutdown();
        LogEx.i(LOG_TAG, "Worker thread stoped.");
        
        LogEx.i(LOG_TAG, "ProcessMsg thread stoped.");
        
        // destroy thread pool
        com.talletia.iptvclient.android.androidsdk.common.ThreadPoolMgr.getInstance().destroy();
        LogEx.i(LOG_TAG, "Thread pool stoped.");
        
    }

    public static void setReferenceDisplayMaxWidthHeight(int iRefMaxWidthPX, int iRefMaxHeightPX)
    {
        LogEx.i(LOG_TAG, "Set reference display width to " + iRefMaxWidthPX + "(px)"
            + " and height to " + iRefMaxHeightPX + "(px).");
        ConfigMgr.setReferenceDisplayMaxWidthHeight(iRefMaxWidthPX, iRefMaxHeightPX);
    }

    public static void setDefaultRequestTimeoutInterval(int iTimeoutIntervalMS)
    {
        LogEx.i(LOG_TAG, "Set default request timeout interval to "
            + iTimeoutIntervalMS + "(ms).");
        // The value is stored in the SessionMgr singleton, which getDefaultRequestTimeoutInterval
        // reads back.
        SessionMgr.getInstance().setTimeoutInterval(iTimeoutIntervalMS);
    }
    
    public static int getDefaultRequestTimeoutInterval()
    {
        return SessionMgr.getInstance().getTimeoutInterval();
    }

    public static void setMaxBitmapFileSize(int iMaxBitmapFileSizeByte)
    {
        LogEx.i(LOG_TAG, "Set max bitmap file size to " + iMaxBitmapFileSizeByte + "(Byte).");
        BitmapUtil.setMaxBitmapSize(iMaxBitmapFileSizeByte);
    }

    /**
     * Joins the fixed prefix with getVersionCode, giving ZXIPTV-ANDROIDSDKV3.04.01.
     */
    public static String getVersionDesc()
    {
        String strDesc = "ZXIPTV-ANDROIDSDKV" + getVersionCode();
        return strDesc;
    }
    
    public static String getVersionCode()
    {
        return "3.04.01";
    }
}
