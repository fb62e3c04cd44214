/*
 * Keeps one static offset between the server clock and the device clock; each parsed Date header
 * replaces it, and getEpgTime applies it to the current device time.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * EPG服务器时间：服务器时间与本机时间之差，由HTTP响应的Date头设置
 */
public class ServerDate
{
    private static final String LOG_TAG = "ServerDate";

    /* 服务器时间减去本机时间，毫秒 */
    private static volatile long mEpgTimeOffset = 0;

    /**
     * Takes an HTTP Date header such as "Tue, 15 Dec 2026 08:00:00 GMT". Null or an unreadable
     * value leaves the offset as it was.
     */
    public static void setEpgTimeOffset(String strDate)
    {
        if (strDate == null)
        {
            return;
        }
        // Made per call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try
        {
            // E.g. a header 5,000 ms ahead of the device clock stores +5000, and getEpgTime adds
            // it back.
            mEpgTimeOffset = format.parse(strDate.trim()).getTime() - System.currentTimeMillis();
        }
        catch (ParseException e)
        {
            LogEx.w(LOG_TAG, "Date invalid:" + strDate);
        }
    }

    /**
     * The current time on the EPG server.
     */
    public static Date getEpgTime()
    {
        // Before any header parses, the offset is 0 and this returns device time.
        return new Date(System.currentTimeMillis() + mEpgTimeOffset);
    }
}
