/*
 * Keeps one process-wide map from a name to a fixed-size executor. getInstance returns the single
 * eagerly built manager. getThreadPool creates a pool lazily under the map lock, or replaces one
 * that was shut down. cancelTask takes a pool out of the map and stops it, so the next request for
 * that name builds a fresh pool.
 */
package com.talletia.androidsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Named fixed-size thread pools shared by the SDK (e.g. "DataDownload", "ImageLoader",
 * "RecordData", one "UDP"+host+port pool per destination). A pool is made on its first request and
 * kept until cancelTask shuts it down.
 */
public class ThreadPoolMgr {
	private static final ThreadPoolMgr mInstance = new ThreadPoolMgr();

	/**
	 * Both methods lock on this map itself, because a HashMap is not thread-safe and callers
	 * arrive from many threads.
	 */
	private final Map<String, ExecutorService> mPoolMap = new HashMap<String, ExecutorService>();

	public static ThreadPoolMgr getInstance() {
		return mInstance;
	}

	/**
	 * The pools need nothing from the context.
	 */
	public void init(Context context) {
	}

	/**
	 * Returns the pool under this name, making one with threadNum threads when there is none or
	 * the old one was shut down. The size of an existing pool is not changed.
	 */
	public ExecutorService getThreadPool(String name, int threadNum) {
		synchronized (mPoolMap) {
			ExecutorService pool = mPoolMap.get(name);
			// A pool shut down elsewhere is also replaced, so callers never get an executor that
			// rejects tasks.
			if (pool == null || pool.isShutdown()) {
				// A threadNum of 0 or less still gives one thread, because newFixedThreadPool
				// throws for sizes below one.
				pool = Executors.newFixedThreadPool(threadNum > 0 ? threadNum : 1);
				mPoolMap.put(name, pool);
			}
			return pool;
		}
	}

	/**
	 * Stops the named pool: queued tasks are dropped and running ones interrupted.
	 */
	public void cancelTask(String name) {
		ExecutorService pool;
		synchronized (mPoolMap) {
			pool = mPoolMap.remove(name);
		}
		// shutdownNow runs outside the lock, so a slow shutdown never blocks other callers of
		// getThreadPool.
		if (pool != null) {
			pool.shutdownNow();
		}
	}
}
