/*
 * Processes messages on a fixed pool of 10 threads shared through one lazily created instance.
 * addMsgData submits a task that hands the message to the data's IWorkerThreadPool target. For a
 * non-null result, the task posts it to the UI handler with the original what, arg1 and arg2.
 * Unlike WorkerThread, tasks run concurrently, so results may reach the UI in a different order
 * than they were added.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkerThreadPool {

    private static final String LOG_TAG = "WorkerThreadPool";

    /**
     * 定义一个回调机制：在这个类中定义回调的接口。 约束类
     * 用于让实现IWorkerThreadPool 接口的类来实现接口中的方法onPoolProcessMessage ()，这个方法用于 处理线程信息。
     */
    public interface IWorkerThreadPool {
        public Object onPoolProcessMessage(Message msg);
    }

    private ExecutorService mexecutorServicePool = null;
    /**
     * Read only in the constructor, so changing it later has no effect on the pool size.
     */
    private int miThreadNum = 10;

    private static WorkerThreadPool mWorkerThreadPoolMgr;

    private WorkerThreadPool() {
        mexecutorServicePool = Executors.newFixedThreadPool(miThreadNum);
    }

    public void start() {

    }

    public static WorkerThreadPool getInstance() {
        synchronized (WorkerThreadPool.class) {
            if (mWorkerThreadPoolMgr != null) // 已经对mWorkerThreadPoolMgr执行了new操作，则直接返回该对象
            {
                return mWorkerThreadPoolMgr;
            }

            mWorkerThreadPoolMgr = new WorkerThreadPool();
            return mWorkerThreadPoolMgr;
        }
    }

    public void addMsgData(final WorkerThreadPoolMsgData smsgData) {
        LogEx.d(LOG_TAG, "obj=" + smsgData.getMessage().obj);
        // Because submit is used, an exception thrown inside run is held in the returned Future,
        // which is discarded, and does not reach the thread.
        mexecutorServicePool.submit(new Runnable() {
            @Override
            public void run() {
                IWorkerThreadPool instanceOfWorkThread = smsgData.getInstanceIWorkderThreadPool();

                Message msgCurrent = smsgData.getMessage();
                if (msgCurrent == null) {
                    LogEx.w(LOG_TAG, "msgCurrent is null.");
                }

                Object objResult = instanceOfWorkThread.onPoolProcessMessage(smsgData.getMessage());
                LogEx.w(LOG_TAG, "onPoolProcessMessage, objResult=" + objResult);
                if (objResult != null) {
                    Handler handlerInUI = smsgData.getHandlerInUI();
                    if (handlerInUI != null) {
                        Message msgUI = handlerInUI.obtainMessage();
                        // A null original message still produces a UI message, but with default
                        // fields and no result.
                        if (msgCurrent != null) {
                            msgUI.what = msgCurrent.what;
                            msgUI.arg1 = msgCurrent.arg1;
                            msgUI.arg2 = msgCurrent.arg2;
                            msgUI.obj = objResult;
                        }

                        msgUI.sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * Lets already submitted tasks finish; any later addMsgData is rejected by the executor with
     * RejectedExecutionException.
     */
    public void shutdown() {
        mexecutorServicePool.shutdown();
    }
}
