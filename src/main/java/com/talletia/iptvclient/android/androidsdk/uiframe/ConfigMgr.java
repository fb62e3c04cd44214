/*
 * Static store of SDK settings and screen facts shared by the whole process. prepareConfig must
 * run before properties are read; otherwise every lookup falls back to a system property or the
 * default. Display and reference sizes start at 0 and stay there until set, and DisplayManager
 * treats 0 as not yet known.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import android.content.Context;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

/******************************************************************************
 * [DESCRIPTION]: The SDK's settings. prepareConfig reads the asset sdk.properties; a system
 * property "sdk.<key>" overrides the file's value of <key> (e.g. to point an address at a local
 * server). The framework also leaves the display sizes, the battery level and the crash file
 * folder here.
 *****************************************************************************/
public class ConfigMgr
{
    private static final String LOG_TAG = "ConfigMgr";

    private static final String CONFIG_FILE = "sdk.properties";

    /**
     * One Properties object serves the whole process. A second prepareConfig loads into it again,
     * so keys from both loads remain and the later values win.
     */
    private static final Properties mProperties = new Properties();

    private static String mstrExceptionFilePath = null;

    private static int miRefMaxWidthPix = 0;

    private static int miRefMaxHeightPix = 0;

    private static int miDisplayWidthPix = 0;

    private static int miDisplayHeightPix = 0;

    private static int miBatteryLevel = 0;

    public static void initConfig(Context ctx)
    {
        prepareConfig(ctx);
    }

    /**
     * Loads the properties file from the assets and names the crash file folder.
     */
    public static synchronized void prepareConfig(Context ctx)
    {
        // Set before the file is read, so the path exists even when the asset is missing. The
        // folder itself is not created here.
        mstrExceptionFilePath = new File(ctx.getFilesDir(), "crash").getPath();
        try
        {
            InputStream in = ctx.getAssets().open(CONFIG_FILE);
            try
            {
                // Properties.load reads ISO 8859-1 text and handles backslash escapes.
                mProperties.load(in);
            }
            finally
            {
                // Closing in finally means a failed load does not leak the asset stream, and the
                // IOException still reaches the catch below.
                in.close();
            }
        }
        catch (IOException e)
        {
            // A missing or unreadable asset is only logged. The SDK then runs on system properties
            // and defaults.
            LogEx.w(LOG_TAG, "Read " + CONFIG_FILE + " failed! " + e.getMessage());
        }
    }

    public static void setLogLevel(LogEx.LogLevelType logLevel)
    {
        LogEx.setLogLevel(logLevel);
    }

    /**
     * @return the value of key, or null when it is not set
     */
    public static String readPropertie(String key)
    {
        return readPropertie(key, null);
    }

    public static String readPropertie(String key, String defValue)
    {
        // The file's value, or defValue if the file lacks the key, is the fallback for
        // System.getProperty. So a system property wins, then the file, then the default: with
        // ProxyType=2 in the file and sdk.ProxyType=3 set, 3 is read.
        return System.getProperty("sdk." + key, mProperties.getProperty(key, defValue));
    }

    /**
     * True when requests go through the agent (ProxyEnable=1).
     */
    public static boolean isProxyEnable()
    {
        // Only the exact text "1" turns this on. Values such as "true" or " 1" do not, because
        // nothing is trimmed.
        return "1".equals(readPropertie("ProxyEnable"));
    }

    /**
     * The agent type (ProxyType, default 1, the CBT agent).
     */
    public static int getProxyType()
    {
        try
        {
            // trim allows surrounding spaces, so " 2 " gives 2. Any text that is not a number
            // falls back to 1.
            return Integer.parseInt(readPropertie("ProxyType", "1").trim());
        }
        catch (NumberFormatException e)
        {
            LogEx.w(LOG_TAG, "ProxyType is not a number.");
            return 1;
        }
    }

    public static String getApplicationExceptionFilePath()
    {
        return mstrExceptionFilePath;
    }

    public static void setReferenceDisplayMaxWidthHeight(int iRefMaxWidthPX, int iRefMaxHeightPX)
    {
        // The values are not checked. A width of 0 or less makes DisplayManager leave every view
        // unscaled.
        miRefMaxWidthPix = iRefMaxWidthPX;
        miRefMaxHeightPix = iRefMaxHeightPX;
    }

    public static int getReferenceDisplayMaxWidthPix()
    {
        return miRefMaxWidthPix;
    }

    public static int getReferenceDisplayMaxHeightPix()
    {
        return miRefMaxHeightPix;
    }

    public static void setDisplayMetrics(int iWidthPix, int iHeightPix)
    {
        miDisplayWidthPix = iWidthPix;
        miDisplayHeightPix = iHeightPix;
    }

    public static int getDisplayMetricsWidthPix()
    {
        return miDisplayWidthPix;
    }

    public static int getDisplayMetricsHeightPix()
    {
        return miDisplayHeightPix;
    }

    public static void setBatteryLevel(int iLevel)
    {
        miBatteryLevel = iLevel;
    }
}
