/*
 * Sets up and tears down the SDK's shared singletons through static methods. initSDK starts the
 * message-processing thread and blocks until that thread reports its library loaded. Only then
 * does it initialise the downloaders, image loaders and configuration, create the agent and create
 * the message-transfer manager. destroySDK only stops the message thread.
 */
package com.talletia.iptvclient.android.androidsdk;

import android.content.Context;
import android.os.Handler;

import com.talletia.androidsdk.ImageLoader;
import com.talletia.androidsdk.ThreadPoolMgr;
import com.talletia.androidsdk.download.DataDownload;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.agent.AgentFactory;
import com.talletia.iptvclient.android.androidsdk.operation.common.ProcessMessageThread;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ImageDisplayMgr;

/**
 * Sdk init and destroy,set logging level
 * 
 */
public class SDKMgr
{
    public static final String LOG_TAG = "SDKMgr";
    public static Handler mhandler = null;


    /**
     * Inits the sdk.
     * 
     * @param ctx
     *            the ctx
     */
    public static void initSDK(Context ctx)
    {
        LogEx.i(LOG_TAG, "init sdk begin.");
        mhandler = new Handler();//在调用initSDK方法的线程中构造Handler对象，这样该Handler实例就依附在对应的线程中
        ProcessMessageThread.getInstance().start();
        LogEx.i(LOG_TAG, "ProcessMsg thread started.");

        //必须等到ProcessMessageThread线程初始化完成之后才能进行下面的操作
        while (true) {
            // Polls every 500 ms and checks only after the first sleep, so init always takes at
            // least half a second; there is no timeout, and an interrupt is printed and the wait
            // continues.
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (ProcessMessageThread.getInstance().isLibLoadOK()) {
                break;
            }
        }

        ThreadPoolMgr.getInstance().init(ctx);
        DataDownload.getInstance().init(ctx);
        ImageLoader.getInstance().init(ctx);
        ImageDisplayMgr.getInstance().init(ctx, null);
        ConfigMgr.prepareConfig(ctx);
        AgentFactory.createAgent(ConfigMgr.getProxyType(), ctx);
        ConfigMgr.setLogLevel(LogEx.getLogLevel());
        MsgTransMgr.createInstance();
        LogEx.i(LOG_TAG, "init sdk end.");
    }


    /**
     * Destroy sdk.
     */
    public static void destroySDK()
    {
        LogEx.i(LOG_TAG, "Destroy androidsdk.");
        ProcessMessageThread.getInstance().stopThread();
        LogEx.d(LOG_TAG, "ProcessMsg thread thread stop.");
    }


    /**
     * Sets the log level.
     */
    public static void setLogLevel(LogEx.LogLevelType logLevel)
    {
        LogEx.i(LOG_TAG, "Set log level to " + logLevel + ".");
        ConfigMgr.setLogLevel(logLevel);
    }
    
    /**
     * Stops the image loader.
     */
    public static void stopImageLoader()
    {
        // Fully qualified because this is the Universal Image Loader singleton, not the imported
        // com.talletia ImageLoader initialised in initSDK.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().stop();
    }

}
