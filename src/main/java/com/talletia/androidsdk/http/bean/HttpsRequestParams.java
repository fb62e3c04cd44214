/*
 * Stores no TLS settings of its own and reads them through the wrapped request when asked. They
 * therefore follow whatever the HttpsRequest holds at that moment. The two-argument constructor
 * leaves the listener and the timeouts null.
 */
package com.talletia.androidsdk.http.bean;

import com.talletia.androidsdk.download.bean.DataAttribute;
import com.talletia.androidsdk.http.download.IHttpDownloadListener;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

/**
 * HttpRequestParams whose hostname verifier and SSL context DataDownload hands to
 * HttpsDownloadHelper; they are those of the request when it is an HttpsRequest, else null.
 */
public class HttpsRequestParams extends HttpRequestParams {

	public HttpsRequestParams(DataAttribute attr, HttpRequest req) {
		super(attr, null, req, null);
	}

	public HttpsRequestParams(DataAttribute attr, HttpAttribute httpAttr, HttpRequest req,
			IHttpDownloadListener listener) {
		super(attr, httpAttr, req, listener);
	}

	public HostnameVerifier getHostnameVerifier() {
		// A plain HttpRequest gives null here, so the platform defaults apply.
		return req instanceof HttpsRequest ? ((HttpsRequest) req).getHostnameVerifier() : null;
	}

	public SSLContext getSSLContext() {
		return req instanceof HttpsRequest ? ((HttpsRequest) req).getSSLContext() : null;
	}
}
