/*
 * Collects device identifiers: the IMEI from TelephonyManager, the CPU serial from /proc/cpuinfo,
 * a MAC address through WifiManager, and a derived AndroidId and UUID. getDeviceMacAddress and
 * getAndroidId first read the "DeviceInfo" preferences and write back newly obtained values. After
 * the first success they keep returning the stored value even if the hardware source changes.
 * getAndroidId falls back to getDeviceMacAddress, and getUniqueIdentifier derives its value from
 * that MAC, so all three depend on the same stored MAC. Every method that takes a context returns
 * null when it is null.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * Android平台获取设备唯一码实现方式封装
 * 支持IMEI、CPU序列号、AndroidId（IMEI或MAC地址）及MAC地址，
 * AndroidId与MAC地址获取成功后缓存到"DeviceInfo"配置文件中。
 */
public final class AndroidUniqueCode {
    private static final String LOG_TAG = "AndroidUniqueCode";

    /**
     * Preference keys in the "DeviceInfo" file; both caching methods open the same file name, so
     * the two values live side by side.
     */
    private static final String ANDROID_ID  = "AndroidId";
    private static final String MAC_ADDRESS = "MacAddress";

    /**
     * 获取手机的IMEI唯一识别码
     * @param ctx 上下文
     * @return 手机的IMEI唯一识别码
     */
    public static String getDeviceIMEI(Context ctx) {
        if (null == ctx) {
            LogEx.w(LOG_TAG,"null== ctx");
            return null;
        }

        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        String strDeviceId = tm.getDeviceId();
        LogEx.d(LOG_TAG,"strDeviceId=" + strDeviceId);
        return strDeviceId;
    }


    /**
     * 从/proc/cpuinfo中读取cpu序列号
     * @return "Serial"行冒号之后的内容，未找到或读取失败时返回null
     */
    public static String getCPUSerial() {
        String cpuAddress = null;
        InputStreamReader str_reader = null;
        LineNumberReader num_reader = null;
        InputStream input = null;
        // 读取CPU信息
        Process pp = null;
        try {
            // The process output is read as a stream, and only the first line containing "Serial"
            // anywhere is used, because the loop breaks there.
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            input =  pp.getInputStream();
            if(null == input)
            {
                LogEx.w(LOG_TAG,"getInputStream is null");
                return null;
            }
            str_reader = new InputStreamReader(input);
            num_reader = new LineNumberReader(str_reader);
            String line = null;

            while ((line = num_reader.readLine()) != null)
            {
                if (line.indexOf("Serial") > -1) {
                    // For a line "Serial : 12ab" this takes " 12ab" and then trims it to "12ab"; a
                    // line without a colon gives indexOf -1, so the whole line is kept.
                    cpuAddress = line.substring(line.indexOf(':') + 1,line.length());
                    // A value of only whitespace is left untrimmed rather than turned into empty.
                    if((!StringUtil.isEmptyString(cpuAddress)) && (!StringUtil.isEmptyString(cpuAddress.trim())))
                    {
                        cpuAddress = cpuAddress.trim();
                    }
                    break;
                }
            }
            str_reader.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            LogEx.w(LOG_TAG,"Exception occured:" + e.getMessage());
            return null;
        }

        // Null here means no line contained "Serial".
        return cpuAddress;
    }



    /**
     * Returns the AndroidId stored in "DeviceInfo". If none is stored, it uses the IMEI, then the
     * MAC address, and stores any non-empty result other than the all-zero placeholder MAC.
     * Returns null only for a null context.
     */
    public static String getAndroidId(Context context) {
        String m_strAndroidid = null;
        if(null == context)
        {
            LogEx.w(LOG_TAG,"null == ctx");
            return null;
        }
        PreferenceHelper preHelper = new PreferenceHelper(context,"DeviceInfo");

        // The empty default makes a missing key look like an empty value, which sends control to
        // the IMEI and MAC lookup below.
        m_strAndroidid = preHelper.getString(ANDROID_ID, "");
        if(!StringUtil.isEmptyString(m_strAndroidid))
        {
            LogEx.d(LOG_TAG, "get android id from file,androidid is" + m_strAndroidid);
            return m_strAndroidid;
        }

        // Use the device IMEI code; if it is unavailable, fall back to the MAC address.
        LogEx.d(LOG_TAG, "get android id from local");
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String strDeviceId = tm.getDeviceId();
        if(!StringUtil.isEmptyString(strDeviceId))
        {
            LogEx.d(LOG_TAG,"get android id from local,strDeviceId is" + strDeviceId);
            m_strAndroidid = strDeviceId;
        }
        else
        {
            // For a non-null context this never returns empty; the all-zero placeholder MAC is
            // returned but not stored as the AndroidId.
            m_strAndroidid = getDeviceMacAddress(context);
            LogEx.d(LOG_TAG,"get android id from mac,m_strAndroidid is" + m_strAndroidid);
        }
        // Not storing the placeholder means a later call retries the lookup instead of being stuck
        // with the all-zero value.
        if(!StringUtil.isEmptyString(m_strAndroidid) && !"00:00:00:00:00:00".equals(m_strAndroidid))
        {
            LogEx.d(LOG_TAG, "put android id to file,m_strAndroidid is" + m_strAndroidid);
            preHelper.putString(ANDROID_ID, m_strAndroidid);
        }

        return m_strAndroidid;
    }

    public static String getDeviceMacAddress(Context ctx) {


        if(null == ctx)
        {
            LogEx.w(LOG_TAG,"null == ctx");
            return null;
        }
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);

        PreferenceHelper preHelper = new PreferenceHelper(ctx,"DeviceInfo");

        // A stored MAC is returned without asking WifiManager, so the first value that was saved
        // stays in force.
        String strMacAddress = preHelper.getString(MAC_ADDRESS, "");
        if(!StringUtil.isEmptyString(strMacAddress))
        {
            LogEx.d(LOG_TAG, "get mac from file,strMacAddress is" + strMacAddress);
            return strMacAddress;
        }
        strMacAddress =  ClientNetworkInfo.getMacAddressByWifi(wifiManager);
        if(StringUtil.isEmptyString(strMacAddress))
        {
            // The placeholder is returned but not saved, so the next call queries WifiManager
            // again.
            strMacAddress = "00:00:00:00:00:00";
        }
        else
        {
            LogEx.d(LOG_TAG, "get mac from clientNetworkInfo or cmd,put to file,strMacAddress is" + strMacAddress);
            preHelper.putString(MAC_ADDRESS, strMacAddress);

        }
        return strMacAddress;
    }

    /**
     * UUID: Base64 of the MD5 of the device MAC address
     * @return the UUID, or null if ctx is null
     */
    public static String getUniqueIdentifier(Context ctx) {
        if (null == ctx) {
            LogEx.w(LOG_TAG, "null == ctx");
            return null;
        }

        String strMac = getDeviceMacAddress(ctx);
        if (null != strMac) {
            byte[] brutByte = Security.Encrypt(strMac, "MD5").getBytes();
            // Flag 2 is Base64.NO_WRAP, so the encoded string has no line terminators.
            String uuid_value = Base64.encodeToString(brutByte, 2);
            LogEx.e(LOG_TAG, "VCAS_UUID is " + uuid_value);
            return uuid_value;
        }

        return null;
    }

}
