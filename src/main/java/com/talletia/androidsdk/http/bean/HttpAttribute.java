/*
 * A plain holder with no checks. Both fields start at 0, so a new instance keeps the helper's
 * defaults until a setter is called.
 */
package com.talletia.androidsdk.http.bean;

/**
 * Timeouts in milliseconds for one request; 0 or less keeps the helper's default.
 */
public class HttpAttribute {
	private int connectTimeout;
	private int socketTimeout;

	public HttpAttribute() {
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}

	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}
}
