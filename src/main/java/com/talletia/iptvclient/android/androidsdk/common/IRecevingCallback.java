/*
 * Listener for one download: onReceving reports the running byte count against the total, and
 * onFinished or onError reports how the download ended.
 */
package com.talletia.iptvclient.android.androidsdk.common;

/**
 * Progress of a download (HttpHelper.download).
 */
public interface IRecevingCallback {

    /**
     * @param current bytes received so far
     * @param max the length of the body, -1 when unknown
     */
    void onReceving(long current, long max);

    void onFinished();

    /**
     * @param e the cause, or null when the body ended short or the reply was not 200
     */
    void onError(Exception e);
}
