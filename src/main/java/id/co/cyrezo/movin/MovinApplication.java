/*
 * Application class that starts shared managers in a fixed order, exposes itself through a static
 * instance() and owns one Volley RequestQueue. The instance is published before the managers below
 * are initialized, so instance() works from that point onward. onTerminate releases SessionManager
 * and clears the instance. An uncaught exception on any thread is logged and then ends the
 * process.
 */
package id.co.cyrezo.movin;

import android.app.Application;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.uiframe.AndroidSDKMgr;

import id.co.cyrezo.libmovinphone.utils.FileHelper;
import id.co.cyrezo.libmovinphone.utils.Lg;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.ConfigManager;
import id.co.cyrezo.movin.manager.PhoneManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.WifiConnectionManager;
import id.co.cyrezo.movin.phone.favourite.FavouritesManager;

import net.danlew.android.joda.JodaTimeAndroid;

public class MovinApplication extends Application {
    /**
     * Created on the first getRequestQueue call and reused afterwards.
     */
    RequestQueue requestQueue = null;
    private static MovinApplication instance;

    /**
     * Throws instead of returning null before onCreate has run or after onTerminate has cleared
     * the field.
     */
    public static final MovinApplication instance() {
        if (instance != null) {
            return instance;
        } else {
            throw new RuntimeException("Act not instantiated yet");
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Lg.init(this, true);

        instance = this;

        // init joda time library
        JodaTimeAndroid.init(this);
        ConfigManager.init(this);

        FileHelper.init(this);
        ApiManager.init(this);

        WifiConnectionManager.initialize(this);


        SessionManager.init(this);

        // Logs use the MOVIN tag, show two stack-method lines, omit thread info and print at every
        // level.
        Logger.init("MOVIN").setMethodCount(2).setLogLevel(LogLevel.FULL).hideThreadInfo();

        PhoneManager.init(this);
        FavouritesManager.init(this);

        requestQueue = getRequestQueue();


        // Replaces the default handler: the exception is printed and logged, and System.exit(1)
        // ends the process; any previously installed default handler is not called.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                throwable.printStackTrace();
                Log.e("Error", "Unhandled exception: " + throwable.getMessage());
                System.exit(1);
            }
        });
    }

    /**
     * Builds the queue with the application context on the first call and returns that same queue
     * on later calls.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The platform calls onTerminate only in emulated process environments and never on a
     * production device.
     */
    @Override
    public void onTerminate() {
        SessionManager.unInit(this);
        instance = null;
        super.onTerminate();
    }

    /**
     * Sets every SDK flag before initSDK is called, using the application context.
     */
    private void initUseeTVSDK() {
        AndroidSDKMgr.setUseQCS(true);
        AndroidSDKMgr.setUseQCSLoginOnly(true);
        AndroidSDKMgr.setUseQCSDLNAOnly(true);
        AndroidSDKMgr.enableMethodTracing(false);
        AndroidSDKMgr.setLogLevel(LogEx.LogLevelType.TYPE_LOG_LEVEL_WARNING);
        AndroidSDKMgr.initSDK(getApplicationContext());
    }

}
