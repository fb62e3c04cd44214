/*
 * Adds two TLS settings to HttpRequest. HttpsDownloadHelper applies each to its connection only
 * when it is non-null. Equality still comes from HttpRequest alone, so these settings have no
 * effect on merging.
 */
package com.talletia.androidsdk.http.bean;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import org.apache.http.NameValuePair;

/**
 * An HttpRequest for an https URL, with the hostname verifier and SSL context to use; null keeps
 * the platform's defaults.
 */
public class HttpsRequest extends HttpRequest {
	/**
	 * Applied with setHostnameVerifier on the connection.
	 */
	HostnameVerifier hostnameVerifier;
	/**
	 * Only its socket factory is used.
	 */
	SSLContext sslContext;

	public HttpsRequest(String method, String url) {
		super(method, url);
	}

	public HttpsRequest(String method, String url, List<NameValuePair> params, String body) {
		super(method, url, params, body);
	}

	public HostnameVerifier getHostnameVerifier() {
		return hostnameVerifier;
	}

	public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
		this.hostnameVerifier = hostnameVerifier;
	}

	public SSLContext getSSLContext() {
		return sslContext;
	}

	public void setSSLContext(SSLContext sslContext) {
		this.sslContext = sslContext;
	}
}
