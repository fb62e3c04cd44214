/*
 * Three callbacks, each given the request it answers, except onError, which receives only the
 * exception.
 */
package com.talletia.androidsdk.http.download;

import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpResponse;

/**
 * Result of a request sent through DataDownload; called on a pool thread. The response is null
 * when the request failed.
 */
public interface IHttpDownloadListener {
	void onError(Exception e);

	void onData(HttpRequest request, HttpResponse response);

	void onCancel(HttpRequest request, HttpResponse response);
}
