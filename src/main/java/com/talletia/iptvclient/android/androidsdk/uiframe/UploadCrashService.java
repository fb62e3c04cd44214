/*
 * Runs a timer that periodically uploads crash log files to a server address read from
 * configuration. Each run lists the crash directory from CrashHandler and posts every file as a
 * multipart form together with user, app and device details. A file is deleted only after its
 * upload gets a response, so failed files are retried on the next run.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.talletia.androidsdk.http.FormDataBuilder;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.download.HttpDownloadHelper;
import com.talletia.androidsdk.util.AndroidUtils;
import com.talletia.iptvclient.android.androidsdk.common.CrashHandler;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 异常日志上传服务
 */
public class UploadCrashService extends Service
{
    private final static String LOG_TAG = UploadCrashService.class.getSimpleName();
    private static final String CRASH_SERVER = "CrashServerUrl";//服务器地址的配置项
	/**
	 * Created in onStart and cancelled in onDestroy; its background thread runs every upload, off
	 * the main thread.
	 */
	Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        timer = new Timer();
        // The first run comes 3000 ms after start, then one every 300000 ms, i.e. every five
        // minutes.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run() {
                uploadCrashLog();
            }
        }, 3000, 300000);
    }
    @Override
    public void onDestroy() {
        if(timer!=null)
        {
            // Cancelling stops further runs; an upload already in progress is not interrupted.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void uploadCrashLog()
    {
        File crashDir = CrashHandler.getInstance(ConfigMgr.getApplicationExceptionFilePath()).getCrashDir();

        String url = ConfigMgr.readPropertie(CRASH_SERVER);
        // Without the CrashServerUrl setting no upload is attempted and the files stay on disk.
        if(url==null)
        {
            return;
        }
        String userLogin = (String) GlobalDataMgr.getInstance().getData("userLogin");
        String terminalType = (String) GlobalDataMgr.getInstance().getData("terminalType");
        if(terminalType==null)
        {
        	terminalType = "UNKNOW";
        }
        // listFiles returns null when the path is not a readable directory, which ends this run.
        File[] crashFiles = crashDir.listFiles();
        if(crashFiles==null)
        {
            return;
        }
        for(File file : crashFiles)
        {
			FormDataBuilder builder = FormDataBuilder.create();
			builder.addPartParameter("userLogin", userLogin);
			builder.addPartParameter("appVersion", getAppVersionName(UploadCrashService.this));
			builder.addPartParameter("terminalType", terminalType);
			builder.addPartParameter("manufacturer", AndroidUtils.getManufacturer());
			builder.addPartParameter("model", AndroidUtils.getModel());
			builder.addPartParameter("osVersion", AndroidUtils.getReleaseVersion());
            try
            {
				builder.addPartFile("file", file);
			}
            catch (IOException e)
            {
				e.printStackTrace();
				// A file that cannot be attached is skipped and kept for the next run.
				continue;
			}
			String data = builder.build();

			HttpRequest req = new HttpRequest("Post", url, data);
			req.addHeader("Content-Type", builder.getContentTypeHeader());

            // A null reply counts as failure: the form body is logged and the file is kept.
            if(HttpDownloadHelper.send(req)==null)
            {
                LogEx.e(LOG_TAG, "upload crash failed!\n"+data);
            }
            else
            {
                file.delete();
            }
        }
    }
    
    /**
     * Returns the package version name, or an empty string when it is missing or the lookup fails.
     */
    private String getAppVersionName(Context context)
    {
    	String appVersionName = "";
    	try
    	{
    	    PackageManager packageManager = context.getPackageManager();
    	    PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
    	    appVersionName = packInfo.versionName;  
    	    if(TextUtils.isEmpty(appVersionName))
    	    {
    	    	appVersionName = "";
    	    }
    	}
    	catch (Exception e)
    	{
    	    e.printStackTrace();
    	}
    	return appVersionName;
    }    
}
