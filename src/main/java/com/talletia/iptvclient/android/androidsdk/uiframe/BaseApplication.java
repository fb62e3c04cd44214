/*
 * Loads config through ConfigMgr.initConfig at application start, then installs CrashHandler using
 * the exception file path read from that config, so the config step must come first. The
 * application registers itself as the listener, and reported uncaught exceptions pass on to
 * onGlobalUncaughtExceptionOccured for subclasses to override.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.Application;

import com.talletia.iptvclient.android.androidsdk.common.CrashHandler;

/******************************************************************************
 * [DESCRIPTION]: 定制部分基础Application的基础.
 * 实现了一些通用的功能封装和一些Application 生命周期回调.
 *****************************************************************************/
public class BaseApplication extends Application implements CrashHandler.ICrashHandler
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        // 初始化配置数据
        ConfigMgr.initConfig(getApplicationContext());
        
        // 初始化CrashHandler,CrashHandler对UncaughtExceptionHandler进行了实现
        CrashHandler crashHandler = CrashHandler.getInstance(ConfigMgr.getApplicationExceptionFilePath());
        // The listener is set before init, so it is in place once the handler is installed.
        crashHandler.setICrashHandlerListener(this);
        crashHandler.init(getApplicationContext());
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }
    
    // 捕获到未处理的异常，通知界面
    public boolean onUncaughtExceptionOccured(Thread thread, Throwable ex)
    {
        return onGlobalUncaughtExceptionOccured(thread, ex);
    }
    
    public boolean onGlobalUncaughtExceptionOccured(Thread thread, Throwable ex)
    {
        // The default returns false; subclasses override this to react to the exception.
        return false;
    }

}
