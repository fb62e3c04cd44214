package com.talletia.iptvclient.android.androidsdk.common;

/**
 * 打印性能辅助类<br>
 * 
 */
public class PerformanceHelper {
    
    /** LOG TAG */
    public final static String LOG_TAG = "PerformanceHelper";
    
    /**
     * 性能记录
     * @param strInfo 打印内容
     */
    public static void record(String strInfo) {
        // Records go to the debug log under LOG_TAG; nothing is stored or timed here.
        LogEx.d(LOG_TAG, strInfo);
    }
}
