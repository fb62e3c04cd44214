/*
 * Bundles what one send needs. Fields are package-visible, so HttpsRequestParams reads req
 * directly. The three-argument constructor leaves httpAttr null, which makes the helper fall back
 * to its default timeouts.
 */
package com.talletia.androidsdk.http.bean;

import com.talletia.androidsdk.download.bean.DataAttribute;
import com.talletia.androidsdk.http.download.IHttpDownloadListener;

/**
 * What DataDownload.sendHttpRequest takes: the request, how to merge it (attr, may be null), its
 * timeouts (httpAttr, may be null) and the listener for the result.
 */
public class HttpRequestParams {
	DataAttribute attr;
	HttpAttribute httpAttr;
	HttpRequest req;
	IHttpDownloadListener listener;

	public HttpRequestParams(DataAttribute attr, HttpRequest req, IHttpDownloadListener listener) {
		this(attr, null, req, listener);
	}

	public HttpRequestParams(DataAttribute attr, HttpAttribute httpAttr, HttpRequest req,
			IHttpDownloadListener listener) {
		this.attr = attr;
		this.httpAttr = httpAttr;
		this.req = req;
		this.listener = listener;
	}

	public DataAttribute getAttr() {
		return attr;
	}

	public HttpAttribute getHttpAttr() {
		return httpAttr;
	}

	public HttpRequest getReq() {
		return req;
	}

	public IHttpDownloadListener getListener() {
		return listener;
	}

	/**
	 * Only the listener can change after construction; the other fields are set once.
	 */
	public void setListener(IHttpDownloadListener listener) {
		this.listener = listener;
	}
}
