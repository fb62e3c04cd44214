/*
 * Bundles a Message with the target that processes it and the Handler that receives the result.
 * The target and handler are held through weak references, so their getters return null once
 * either has been collected or when it was never set.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WorkerThreadMsgData {

    private Message m_msg = null;
    private WeakReference<WorkerThread.IWorkerThread> m_instanceIWorkderThread = null;
    private WeakReference<Handler> m_handlerInUIHandler = null;

    public Message getMessage() {
        return m_msg;
    }
    public void setMessage(Message msg) {
        m_msg = msg;
    }

    public WorkerThread.IWorkerThread getInstanceIWorkderThread() { 
        return m_instanceIWorkderThread!=null? m_instanceIWorkderThread.get():null; 
    }
    public void setInstanceIWorkderThread(WorkerThread.IWorkerThread instance) {  
        m_instanceIWorkderThread = new WeakReference<WorkerThread.IWorkerThread>(instance); 
    }
    public Handler getHandlerInUI() { 
        return m_handlerInUIHandler!=null?m_handlerInUIHandler.get():null; 
    }
    public void setHandlerInUI(Handler handlerInUI) { 
        m_handlerInUIHandler = new WeakReference<Handler>(handlerInUI); 
    }
}
