/*
 * Because onNotify runs off the main thread, any UI change made in it must be posted to the main
 * thread.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna;

import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;

/**
 * Receives the events of the DLNA object (device online/offline, init failure, action replies).
 * It is called on the DLNA stack's own thread.
 */
public interface OnDLNAEventListener
{
    public void onNotify(DLNAEvent event);
}
