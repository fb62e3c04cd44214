/*
 * Runs HTTP, HTTPS and UDP traffic on named pools from ThreadPoolMgr, reached through a lazily
 * created shared instance. sendHttpRequest runs its bookkeeping as a job on the "DataDownload"
 * pool. That job groups requests by a unique key in mMergeMap according to a merge mode, records
 * the listeners of each request in mCacheMap, and appends requests to send to mLoadingVc, calling
 * addHttpTask once for each request it queues. Each addHttpTask job takes the head of mLoadingVc,
 * sends it, clears its key and listener entry, then calls onData or onCancel on every listener it
 * removed. cancelHttpRequest flags a request and drops it from all three collections.
 */
package com.talletia.androidsdk.download;

import android.content.Context;

import com.talletia.androidsdk.ThreadPoolMgr;
import com.talletia.androidsdk.download.bean.DataAttribute;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpRequestParams;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.http.bean.HttpsRequest;
import com.talletia.androidsdk.http.bean.HttpsRequestParams;
import com.talletia.androidsdk.http.download.HttpDownloadHelper;
import com.talletia.androidsdk.http.download.HttpsDownloadHelper;
import com.talletia.androidsdk.http.download.IHttpDownloadListener;
import com.talletia.androidsdk.udp.IUdpReceivedListener;
import com.talletia.androidsdk.udp.UdpHelper;
import com.talletia.androidsdk.udp.bean.UdpRequest;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

public class DataDownload {
	private static final String LOG_TAG = DataDownload.class.getSimpleName();

	/**
	 * sendHttpRequest reads these values from DataAttribute.getMergeMode(), and only when the
	 * attribute has a unique key; any value not listed here takes the default branch.
	 */
	public static final int FLAG_MERGE_MODE_DEFAULT = 0;
	public static final int FLAG_MERGE_MODE_REPLACE = 1;// the new request replace the old one, add then
	public static final int FLAG_MERGE_MODE_LAST = 2;// only handle the first request
	public static final int FLAG_MERGE_MODE_COMBINE = 3;// combine all request toegether
	public static final int FLAG_MERGE_MODE_STACK = 4;// the new request first, can discard the old request
	public static final int FLAG_MERGE_MODE_QUEUE = 5;

	private static volatile DataDownload mInstance;

	/**
	 * The instance is created on the first call, and later calls return that same object.
	 */
	public static DataDownload getInstance() {
		if (mInstance == null){
			mInstance = new DataDownload();
		}
		return mInstance;
	}

	/**
	 * One pool name serves both the merge bookkeeping jobs and the send jobs, so both kinds share
	 * the six threads.
	 */
	private static final String THREADPOOL_NAME = "DataDownload";
	private static final int THREAD_NUM_DEFAULT = 6;
	private int mThreadNum = THREAD_NUM_DEFAULT;

	/**
	 * Cancels whatever is running under the pool name, then asks ThreadPoolMgr for the pool again
	 * with the current thread count.
	 */
	public void init(Context context){
		ThreadPoolMgr.getInstance().cancelTask(THREADPOOL_NAME);
		ThreadPoolMgr.getInstance().getThreadPool(THREADPOOL_NAME, mThreadNum);
	}

	/**
	 * Pending sends in run order; addHttpTask jobs always take index 0, so inserting at 0 makes a
	 * request the next one sent.
	 */
	private Vector<HttpRequestParams> mLoadingVc = new Vector<HttpRequestParams>();
	/**
	 * Listeners to call when a request finishes, looked up through HttpRequest equals and
	 * hashCode, so equal requests share one entry.
	 */
	private Map<HttpRequest, Vector<IHttpDownloadListener>> mCacheMap = new HashMap<HttpRequest, Vector<IHttpDownloadListener>>();
	/**
	 * Requests grouped under a unique key; the whole key is removed when any request under it
	 * finishes or is canceled.
	 */
	private Map<String, Vector<HttpRequestParams>> mMergeMap = new HashMap<String, Vector<HttpRequestParams>>();

	/**
	 * The string becomes bytes with getBytes() only when the job runs, so the platform default
	 * charset applies. Each destination gets its own one-thread pool named "UDP" + host + port,
	 * for example "UDPbox5000" for host "box" and port 5000, so sends to one destination run one
	 * at a time in submit order.
	 */
	public void sendUdpRequest(final String data, final UdpRequest request, final IUdpReceivedListener listener){
		if (data == null){
			LogEx.w(LOG_TAG, "Nothing to send. Igonre.");
			return;
		}
		if (request == null){
			LogEx.w(LOG_TAG, "UdpRequest is null! Ignore.");
			return;
		}
		final String host = request.getHost();
		final int hostport = request.getHostport();
		if (host == null || hostport <= 0){
			LogEx.d(LOG_TAG, "Destination invalid.Host:" + host + " Port:" + hostport);
			return;
		}
		ExecutorService threadPool = ThreadPoolMgr.getInstance().getThreadPool(
				"UDP" + host + hostport, 1);
		if (threadPool == null){
			LogEx.w(LOG_TAG, "DownLoad Pool is null!");
			return;
		}
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				UdpHelper.sendData(data.getBytes(), request, listener);
			}
		};
		threadPool.submit(runnable);
	}

	/**
	 * Uses the same per-destination pool naming as the String overload and passes the bytes
	 * through as given.
	 */
	public void sendUdpRequest(final byte[] data, final UdpRequest request, final IUdpReceivedListener listener){
		if (data == null){
			LogEx.w(LOG_TAG, "Nothing to send. Igonre.");
			return;
		}
		final String host = request.getHost();
		final int hostport = request.getHostport();
		if (host == null || hostport <= 0){
			LogEx.d(LOG_TAG, "Destination invalid.Host:" + host + " Port:" + hostport);
			return;
		}
		ExecutorService threadPool = ThreadPoolMgr.getInstance().getThreadPool(
				"UDP" + host + hostport, 1);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				UdpHelper.sendData(data, request, listener);
			}
		};
		threadPool.submit(runnable);
	}
	/**
	 * After the same host and port check, the cancel is handed straight to UdpHelper without going
	 * through any pool.
	 */
	public void cancelUdpRequest(final UdpRequest request, final IUdpReceivedListener listener){
		final String host = request.getHost();
		final int hostport = request.getHostport();
		if (host == null || hostport <= 0){
			LogEx.d(LOG_TAG, "Destination invalid.Host:" + host + " Port:" + hostport);
			return;
		}
		UdpHelper.cancelSendData(request, listener);
	}

	public void cancelTask() {
		ThreadPoolMgr.getInstance().cancelTask(THREADPOOL_NAME);
	}

	/**
	 * The canceled flag is set before the entries are removed. The whole unique key is dropped, so
	 * other requests grouped under it lose their group. Removing the mCacheMap entry means a send
	 * already under way finds no listeners and calls none.
	 */
	public void cancelHttpRequest(HttpRequestParams params){
		if(params == null)
			return;
		HttpRequest req = params.getReq();
		req.setCanceled(true);

		DataAttribute attr = params.getAttr();
		synchronized (mMergeMap){
			if (attr != null && attr.getUniqueKey() != null) {
				String uniqueKey = attr.getUniqueKey();
				mMergeMap.remove(uniqueKey);
			}

			mCacheMap.remove(req);
			mLoadingVc.remove(params);
		}
	}
	
	/**
	 * The null checks run on the caller's thread; a missing HttpRequest is reported through
	 * onError with a NullPointerException. All merging is done later on the pool.
	 */
	public void sendHttpRequest(final HttpRequestParams params) {
		if (params == null){
			LogEx.w(LOG_TAG, "HttpRequestParams is null!");
			return;
		}
		final HttpRequest req = params.getReq();
		if(req == null){
			LogEx.w(LOG_TAG, "HttpRequest is null!");
			if (params.getListener() != null){
				params.getListener().onError(new NullPointerException());
			}
			return;
		}
		
		ExecutorService threadPool = ThreadPoolMgr.getInstance().getThreadPool(
				THREADPOOL_NAME, mThreadNum);
		if (threadPool == null){
			LogEx.w(LOG_TAG, "DownLoad Pool is null!");
			return;
		}
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				final IHttpDownloadListener listener = params.getListener();
					DataAttribute attr = params.getAttr();
					// Requests without a unique key skip merging and take the plain path after
					// this block.
					if (attr != null && attr.getUniqueKey() != null) {
						String uniqueKey = attr.getUniqueKey();
						int mergeMode = attr.getMergeMode();
						synchronized (mMergeMap){
							if (mMergeMap.containsKey(uniqueKey)) {
								Vector<HttpRequestParams> paramList = mMergeMap.get(uniqueKey);
								// A key mapped to null is treated like an absent key, and the
								// request starts a new group.
								if (paramList == null){
									paramList = new Vector<HttpRequestParams>();
									paramList.add(params);
									Vector<IHttpDownloadListener> listenerList = new Vector<IHttpDownloadListener>();
									listenerList.add(listener);
									mMergeMap.put(uniqueKey, paramList);
									mCacheMap.put(req, listenerList);
									mLoadingVc.add(params);
									addHttpTask();
									return ;
								}
								switch(mergeMode){
								// An equal request already waiting gains this listener unless an
								// equal listener is attached, and a null listener is then ignored.
								// Otherwise the request gets its own listener entry and send.
								case FLAG_MERGE_MODE_DEFAULT:
								default:
									if (mCacheMap.containsKey(req)) {
										if (listener == null) {
											return;
										}
										Vector<IHttpDownloadListener> listenerList = mCacheMap
												.get(req);
										if (listenerList != null) {
											int i = 0;
											while (listenerList != null
													&& i < listenerList.size()) {
												try {
													IHttpDownloadListener l = listenerList
															.get(i);
													if (l == null) {
														i++;
														continue;
													} else if (listener
															.equals(l)) {
														LogEx.d(LOG_TAG,
																"Same request and same response. Ignore.");
														return;
													}
												} catch (ArrayIndexOutOfBoundsException e) {
												}
												i++;
											}
											listenerList.add(listener);
										}
									} else {
										Vector<IHttpDownloadListener> listenerList = new Vector<IHttpDownloadListener>();
										listenerList.add(listener);
										mCacheMap.put(req, listenerList);
										mLoadingVc.add(params);
										addHttpTask();
									}
									break;
								// The new listener joins the first grouped request that compareTo
								// matches and that still has listeners, so one send serves both.
								// For example, two matching requests under key "k" give one send
								// and two onData calls.
								case FLAG_MERGE_MODE_COMBINE:
									boolean bCombine = false;
									for (int j = 0; j < paramList.size(); ++j) {
										try {
											HttpRequestParams param = paramList
													.get(j);
											if (param == null) {
												continue;
											}
											HttpRequest request = param
													.getReq();
											if (req.compareTo(request)) {
												Vector<IHttpDownloadListener> listenerList = mCacheMap
														.get(request);
												if (listenerList != null
														&& listenerList.size() > 0) {
													listenerList.add(listener);
													bCombine = true;
													break;
												}
											}
										} catch (ArrayIndexOutOfBoundsException e) {
										}
									}
									if (!bCombine) {
										paramList.add(params);
										Vector<IHttpDownloadListener> listenerList = new Vector<IHttpDownloadListener>();
										listenerList.add(listener);
										mCacheMap.put(req, listenerList);
										mLoadingVc.add(params);
										addHttpTask();
									}
									break;
								// A request is dropped only if the same request with an equal
								// listener is already grouped. A matching request with a different
								// listener still gets its own send, so each listener sees its own
								// download, in arrival order.
								case FLAG_MERGE_MODE_QUEUE:
									boolean bQueue = false;
									for (int j = 0; j < paramList.size(); ++j) {
										try {
											HttpRequestParams param = paramList
													.get(j);
											if (param == null) {
												continue;
											}
											HttpRequest request = param
													.getReq();
											if (req.compareTo(request) && listener.equals(param.getListener())) {
												bQueue = true;
												break;
											}
										} catch (ArrayIndexOutOfBoundsException e) {
										}
									}
									if (!bQueue) {
										paramList.add(params);
										Vector<IHttpDownloadListener> listenerList = new Vector<IHttpDownloadListener>();
										listenerList.add(listener);
										mCacheMap.put(req, listenerList);
										mLoadingVc.add(params);
										addHttpTask();
									}
									
									break;
								// The new request goes to the front of both the group and
								// mLoadingVc, so it is sent next. With concurrentNum 2, group [B,
								// A] and new C, the group becomes [C, B, A], and then A is
								// canceled and its listeners dropped, leaving two.
								case FLAG_MERGE_MODE_STACK:
									boolean bStack = false;
									int concurrentNum = attr.getConcurrentNum();
									for (int j = 0; j < paramList.size(); ++j) {
										try {
											HttpRequestParams param = paramList
													.get(j);
											if (param == null) {
												continue;
											}
											HttpRequest request = param
													.getReq();
											if (req.compareTo(request) && listener.equals(param.getListener())) {
												bStack = true;
												break;
											}
										} catch (ArrayIndexOutOfBoundsException e) {
										}
									}
									if (!bStack) {
										paramList.add(0, params);
										if (concurrentNum > 0 && paramList.size() > concurrentNum) {// concurrentNum <= 0 means concurrent is unlimited
											HttpRequestParams discardParams = paramList.remove(paramList.size() - 1);
											discardParams.getReq().setCanceled(true);
											mCacheMap.remove(discardParams.getReq());
											mLoadingVc.remove(discardParams);
										}
										
										Vector<IHttpDownloadListener> listenerList = new Vector<IHttpDownloadListener>();
										listenerList.add(listener);
										mCacheMap.put(req, listenerList);
										mLoadingVc.add(0, params);
										addHttpTask();
									}
									
									break;
								// A request is accepted only when the group list is empty. Because
								// a group is created holding its first request, later requests
								// under the key are dropped without any callback until that key is
								// cleared.
								case FLAG_MERGE_MODE_LAST:
									if (paramList.size() == 0){
										paramList.add(params);
										mLoadingVc.add(params);
										Vector<IHttpDownloadListener> listenerList = new Vector<IHttpDownloadListener>();
										listenerList.add(listener);
										mCacheMap.put(req, listenerList);
										addHttpTask();
									}
									break;
								// Every queued request under the key that compareTo does not match
								// is canceled and taken off the pending queue. Its listeners stay
								// in mCacheMap, so a run already under way reports onCancel. A
								// matching request is kept and given the new listener, in place of
								// its old one, instead of being sent again.
								case FLAG_MERGE_MODE_REPLACE:
									boolean bFind = false;
									int index = 0;
									// removed entries shift the list, so the index only advances on a kept entry
									while (index < paramList.size()) {
										try {
											HttpRequestParams param = paramList
													.get(index);
											if (param == null) {
												continue;
											}
											HttpRequest request = param.getReq();
											if(bFind) {
												request.setCanceled(true);
												paramList.remove(param);
												mLoadingVc.remove(param);
											}
											if (req.compareTo(request)) {// keep the same request and hand it the new listener
												if(!listener.equals(param.getListener())) {
													Vector<IHttpDownloadListener> listenerList = mCacheMap.get(request);
													if (listenerList != null) {// results are delivered to these listeners
														listenerList.remove(param.getListener());
														listenerList.add(listener);
													}
													param.setListener(listener);
												}
												index++;
												bFind = true;
												continue;
											}
											request.setCanceled(true);
											paramList.remove(param);
											mLoadingVc.remove(param);
										} catch (ArrayIndexOutOfBoundsException e) {
										}
									}
									
									// With no match every grouped entry was removed, so the group
									// now holds only the new request. For example, group [A, B]
									// and new C that matches neither leaves [C], and C is queued.
									if (!bFind){
										paramList.add(params);
										mLoadingVc.add(params);
										Vector<IHttpDownloadListener> listenerList = new Vector<IHttpDownloadListener>();
										listenerList.add(listener);
										mCacheMap.put(req, listenerList);
										addHttpTask();
									}
									break;
								}
							} else {
								// The first request under a key starts its group and its send
								// together.
								Vector<HttpRequestParams> paramList = new Vector<HttpRequestParams>();
								paramList.add(params);
								Vector<IHttpDownloadListener> listenerList = new Vector<IHttpDownloadListener>();
								listenerList.add(listener);
								mCacheMap.put(req, listenerList);
								mMergeMap.put(uniqueKey, paramList);
								mLoadingVc.add(params);
								addHttpTask();
							}
							// Keyed requests end here and never reach the plain path below.
							return;
						}
					}
					// This is the same listener merge as the default mode, applied to requests
					// that have no unique key.
					synchronized (mMergeMap){
						if (mCacheMap.containsKey(req)) {
							if (listener == null) {
								return;
							}
							Vector<IHttpDownloadListener> listenerList = mCacheMap.get(req);
							if (listenerList != null) {
								int i = 0;
								while (listenerList != null
										&& i < listenerList.size()) {
									try {
										IHttpDownloadListener l = listenerList.get(i);
										if (l == null) {
											i++;
											continue;
										} else if (listener.equals(l)) {
											return;
										}
									} catch (ArrayIndexOutOfBoundsException e) {
									}
									i++;
								}
								listenerList.add(listener);
							}
						} else {
							Vector<IHttpDownloadListener> listenerList = new Vector<IHttpDownloadListener>();
							listenerList.add(listener);
							mCacheMap.put(req, listenerList);
							mLoadingVc.add(params);
							addHttpTask();
						}
					}
			}
		};
		threadPool.submit(runnable);
	}
	
	/**
	 * Each call submits one job, which sends whatever is at the head of mLoadingVc when it runs,
	 * not necessarily the request that caused the call. If a canceled entry left the queue empty,
	 * the job just returns.
	 */
	private void addHttpTask(){
		ExecutorService threadPool = ThreadPoolMgr.getInstance().getThreadPool(
				THREADPOOL_NAME, mThreadNum);
		
		if (threadPool == null){
			LogEx.w(LOG_TAG, "DownLoad Pool is null!");
			return;
		}
		
		Runnable runnable = new Runnable() {  
		  @Override  
		  public void run() {
				  if (mLoadingVc.size() == 0) {
					  return;
				  }
				  // Taking the head here is what gives STACK mode, which inserts at index 0, its
				  // newest-first order.
				  HttpRequestParams params = mLoadingVc.remove(0);
				  DataAttribute attr = params.getAttr();
				  final HttpRequest req = params.getReq();
				  HttpResponse rsp = null;
				  String uri = req.getUrl();
				  LogEx.d(LOG_TAG, "now uri is :" + uri);
				  URL url;
				  try {
					  url = new URL(uri);
					  // The scheme picks the helper; a scheme other than http or https, or a
					  // malformed URL, leaves rsp null, and the listeners still get called with
					  // it.
					  String pro = url.getProtocol();
					  if ("https".equalsIgnoreCase(pro)){
						  // The request is copied into an HttpsRequest field by field, headers
						  // included; only HttpsRequestParams can supply a hostname verifier and
						  // SSL context.
						  HttpsRequest httpsReq = new HttpsRequest(req.getMethod(),req.getUrl(), req.getParams(), req.getBody());
						  Map<String, String> headerMap = req.getHeaderMap();
						  for (Map.Entry<String, String> entry : headerMap.entrySet()){
							  httpsReq.addHeader(entry.getKey(), entry.getValue());
						  }
						  if(params instanceof HttpsRequestParams){
							  httpsReq.setHostnameVerifier(((HttpsRequestParams)params).getHostnameVerifier());
							  httpsReq.setSSLContext(((HttpsRequestParams)params).getSSLContext());
						  }
						  rsp = HttpsDownloadHelper.send(httpsReq,params.getHttpAttr());
					  } else if ("http".equalsIgnoreCase(pro)){
						  rsp = HttpDownloadHelper.send(req, params.getHttpAttr());
					  } 
				  } catch (MalformedURLException e) {
					e.printStackTrace();
				  }
				  
					  Vector<IHttpDownloadListener> listenerList;
					  // The key and the listener entry are removed under the lock before any
					  // callback. A request that arrives during the callbacks therefore starts a
					  // fresh group and send, instead of joining one that has already finished.
					  synchronized (mMergeMap){
					  if (attr != null && attr.getUniqueKey() != null) {
							String uniqueKey = attr.getUniqueKey();
							mMergeMap.remove(uniqueKey);
					  }
					  
					  listenerList = mCacheMap.remove(req);
					  }
					  // Listeners are called on this pool thread, outside the lock, and each is
					  // removed from the list before it is called.
					  if (listenerList != null) {
						  while (listenerList.size() > 0) {
							  IHttpDownloadListener l = listenerList.remove(0);
							  if (l != null) {
								  // The canceled flag is read only after the send returns. A
								  // request canceled mid-send still completes it, and its
								  // remaining listeners get onCancel with the response that came
								  // back.
								  if (req.isCanceled()) {
									  l.onCancel(req, rsp);
								  } else {
									  l.onData(req, rsp);
								  }
							  }
						  }
					  }
		  }  
		};//end runnable
		threadPool.submit(runnable);
	}
}
