/*
 * Lazily creates a shared holder of a fixed pool of 10 worker threads; submitTask queues a
 * Runnable and always returns 0. destroy clears the shared instance when it is this one, so the
 * next getInstance builds a fresh pool. It then shuts down the pool and waits up to 500 ms for
 * queued work.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ThreadPoolMgr {
	private static volatile ThreadPoolMgr mmgrThreadPoolMgr = null;
	ExecutorService mthreadpoolWorker = Executors.newFixedThreadPool(10);
	
	public static ThreadPoolMgr getInstance() {
		if (mmgrThreadPoolMgr == null) {
			mmgrThreadPoolMgr = new ThreadPoolMgr();
		}
		return mmgrThreadPoolMgr;
	}
	
	public int submitTask(Runnable runnableTask) {
		mthreadpoolWorker.execute(runnableTask);
		return 0;
	}
	
	public void destroy() {
		try {
			if (mmgrThreadPoolMgr == this) {
				mmgrThreadPoolMgr = null;
			}
			mthreadpoolWorker.shutdown();
			// The wait result is ignored, and tasks still running after 500 ms carry on.
			mthreadpoolWorker.awaitTermination(500, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
