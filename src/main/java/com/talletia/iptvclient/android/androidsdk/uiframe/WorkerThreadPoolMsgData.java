/*
 * Adds a weak link to the pool's processor interface on top of the inherited message data.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import java.lang.ref.WeakReference;

/**
 * WorkerThreadMsgData for WorkerThreadPool: the same message and UI handler, with the pool's
 * processor (held weakly) in place of the single thread's.
 */
public class WorkerThreadPoolMsgData extends WorkerThreadMsgData {

    /**
     * Held weakly so that a queued message does not keep the processor alive. The getter returns
     * null both when the link was never set and once the processor has been collected, so callers
     * must check for it.
     */
    private WeakReference<WorkerThreadPool.IWorkerThreadPool> m_instanceIWorkderThreadPool = null;

    public WorkerThreadPool.IWorkerThreadPool getInstanceIWorkderThreadPool() {
        return m_instanceIWorkderThreadPool!=null? m_instanceIWorkderThreadPool.get():null;
    }
    public void setInstanceIWorkderThreadPool(WorkerThreadPool.IWorkerThreadPool instance) {
        m_instanceIWorkderThreadPool = new WeakReference<WorkerThreadPool.IWorkerThreadPool>(instance);
    }
}
