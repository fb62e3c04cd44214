/*
 * Runs HTTP GET, POST and file downloads on a shared pool of four threads, tracking each pending
 * request in a static map keyed by URI, or by URI plus destination path for downloads. Each call
 * records a fresh RequestParams with a timestamp and random UUID and hands that UUID to the
 * listener. A later call for the same key replaces the entry, so the listener of the request that
 * was replaced gets no callback. Completion, callback and removal happen under the map's lock.
 * isSessionValid reports whether a key is still pending, and cancelDownload stops a download
 * through the stored HttpAttr.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import com.talletia.iptvclient.android.androidsdk.operation.common.RequestParams;
import com.talletia.iptvclient.android.androidsdk.operation.common.ResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

public class HttpUtil {
	private static final String LOG_TAG = HttpUtil.class.getSimpleName();
	public static final String METHOD_GET = "get";
	public static final String METHOD_PUT = "put";
	public static final String METHOD_POST = "post";
	/**
	 * Shared by all request methods and worker threads; every read or write of it happens inside
	 * synchronized(sessionMap).
	 */
	private static HashMap<String, RequestParams> sessionMap = new HashMap<String, RequestParams>();
	private static final int THREAD_NUM = 4;
	/**
	 * At most four requests run at once; further submissions wait in the pool's queue.
	 */
	private static ExecutorService es = Executors.newFixedThreadPool(THREAD_NUM);

	public static void sendGet(final String URI, final HttpAttr httpAttr,
			final ResponseListener listener) {
		if (URI == null || "".equals(URI)) {
			return;
		}
		final RequestParams rps = new RequestParams();
		rps.setTimeStamp(Long
				.valueOf(System.currentTimeMillis()));
		rps.setUuid(UUID.randomUUID());

		synchronized (sessionMap) {
			if (sessionMap.containsKey(URI)) {
				// Whether a repeat is dropped depends on RequestParams.equals; otherwise the new
				// entry overwrites the old one and supersedes it.
				if (rps.equals(sessionMap.get(URI))) {
					return;
				}
			} 
			
			sessionMap
					.put(URI, rps);

		}
		if (listener != null) {
			// The listener keeps this UUID so the worker can later tell whether this request is
			// still the newest for the URI.
			listener.setUUID(rps.getUuid());
		}
		es.submit(new Runnable() {
			@Override
			public void run() {
				String response = HttpHelper.get(URI, httpAttr);
				synchronized (sessionMap) {
					// Example: request A for a URI is superseded by request B, each with its own
					// listener; when A finishes the stored UUID is B's, so A's response is
					// discarded and B's entry stays until B finishes.
					if (sessionMap.containsKey(URI)
							&& listener != null) {
						//判断UUID是否相同，避免先前任务处理完之后，移除了当前URI对应的value值
						if (sessionMap.get(URI).getUuid()
								.equals(listener.getUUID())) {
							// The callback runs while the map lock is held, so no other request
							// can register or complete until it returns.
							listener.onResponse(response, null);
							sessionMap.remove(URI);
						}
					} 
				}
			}
		});
	}

	public static void sendPost(final String URI,
			final List<NameValuePair> params, final HttpAttr httpAttr,
			final ResponseListener listener) {
		if (URI == null || "".equals(URI)) {
			return;
		}
		final RequestParams rps = new RequestParams();
		rps.setTimeStamp(Long
				.valueOf(System.currentTimeMillis()));
		rps.setUuid(UUID.randomUUID());
		rps.setNvps(params);

		synchronized (sessionMap) {
			if (sessionMap.containsKey(URI)) {
				if (rps.equals(sessionMap.get(URI))) {
					return;
				}
			} 
		
			sessionMap.put(URI, rps);
		}
		if (listener != null) {
			listener.setUUID(rps.getUuid());
		}
		es.submit(new Runnable() {
			@Override
			public void run() {
				String response = HttpHelper.post(URI, params, httpAttr);
				synchronized (sessionMap) {
					if (sessionMap.containsKey(URI)
							&& listener != null) {
						//判断UUID是否相同，避免先前任务处理完之后，移除了当前URI对应的value值
						if (sessionMap.get(URI).getUuid()
								.equals(listener.getUUID())) {
							// The sent parameter list is passed back as the second argument
							// alongside the response text.
							listener.onResponse(response, params);
							sessionMap.remove(URI);
						}
					}
				}
			}
		});
	}

	public static void sendPost(final String URI, final String body,
			final HttpAttr httpAttr, final ResponseListener listener) {
		if (URI == null || "".equals(URI)) {
			return;
		}
		final RequestParams rps = new RequestParams();
		rps.setTimeStamp(Long
				.valueOf(System.currentTimeMillis()));
		rps.setUuid(UUID.randomUUID());
		rps.setBody(body);

		synchronized (sessionMap) {
			if (sessionMap.containsKey(URI)) {
				if (rps.equals(sessionMap.get(URI))) {
					return;
				}
			} 
			
			sessionMap.put(URI, rps);
		}
		if (listener != null) {
			listener.setUUID(rps.getUuid());
		}
		es.submit(new Runnable() {
			@Override
			public void run() {
				String response = HttpHelper.post(URI, body, httpAttr);
				synchronized (sessionMap) {
					// 若sessionMap中已经包含了URI对应的RequestParams,则回调此URI对应的ResponseListener
					if (sessionMap.containsKey(URI)
							&& listener != null) {
						if (sessionMap.get(URI).getUuid()
								.equals(listener.getUUID())) {
							// Here the raw request body is passed back instead of a parameter
							// list.
							listener.onResponse(response, body);
							sessionMap.remove(URI);
						}
					}
				}
			}
		});
	}

	public static void download(final String URI,final String strDesPath,final HttpAttr httpAttr) {
		LogEx.d(LOG_TAG, "URI=" + URI+",strDesPath="+strDesPath+",attr="+httpAttr);
		if (URI == null || "".equals(URI)) {
			LogEx.w(LOG_TAG,"URI is empty!");
			return;
		}

		if(strDesPath == null || "".equals(strDesPath)) {
			LogEx.w(LOG_TAG,"strDesPath is empty!");
			return;
		}
		
		final RequestParams rps = new RequestParams();
		rps.setTimeStamp(Long
				.valueOf(System.currentTimeMillis()));
		rps.setUuid(UUID.randomUUID());
		// The HttpAttr is kept in the entry so cancelDownload can reach it later through the same
		// key.
		rps.setAttr(httpAttr);
		
		//拼接URI和下载地址作为唯一的链接标识
		final String primaryKey = new StringBuilder(URI).append(" : ")
				.append(strDesPath).toString();
		LogEx.d(LOG_TAG,"primaryKey="+primaryKey);
		synchronized (sessionMap) {
			if (sessionMap.containsKey(primaryKey)) {
				LogEx.d(LOG_TAG,"Already exist,primaryKey="+primaryKey);
				if (rps.equals(sessionMap.get(primaryKey))) {
					LogEx.w(LOG_TAG,"Same download!rps="+rps);
					return;
				}
			} 
			
			sessionMap.put(primaryKey, rps);
		}
	
		// Downloads take no listener; the worker only checks the cancel flag before downloading
		// and then clears the entry.
		es.submit(new Runnable() {
			@Override
			public void run() {
				LogEx.d(LOG_TAG,"URI="+URI);
				// A download cancelled while still waiting in the queue is skipped entirely.
				if(!httpAttr.isCanceled()) {
					HttpHelper.download(URI, strDesPath, httpAttr);
				}
				
				synchronized(sessionMap) {
					sessionMap.remove(primaryKey);
				}
			}
		});
	}
	
	public static void cancelDownload(final String URI,final String strDesPath) {
		LogEx.d(LOG_TAG, "URI=" + URI+",strDesPath="+strDesPath);
		if (URI == null || "".equals(URI)) {
			LogEx.w(LOG_TAG,"URI is empty!");
			return;
		}

		if(strDesPath == null || "".equals(strDesPath)) {
			LogEx.w(LOG_TAG,"strDesPath is empty!");
			return;
		}
		
		//拼接URI和下载地址作为唯一的链接标识
		final String primaryKey = new StringBuilder(URI).append(" : ")
				.append(strDesPath).toString();
		
		RequestParams rps = null;
		synchronized (sessionMap) {
			// Removing the entry frees the key for a new download right away; a null result means
			// nothing is pending for this URI and path.
			rps = sessionMap.remove(primaryKey);
		}
		if(rps != null) {
			// Sets the flag on the same HttpAttr object the queued worker checks, so a download
			// that has not started yet is skipped.
			rps.getAttr().cancel();
		}
	}
	
	/**
	 * @param sessionKey
	 * @return true==>Session, false==>Not Session
	 */
	public static boolean isSessionValid(final String sessionKey) {
		// True from the moment a send or download call registers this key until its worker or
		// cancelDownload removes it.
		synchronized (sessionMap) {
			return sessionMap.containsKey(sessionKey);
		}
	}
}
