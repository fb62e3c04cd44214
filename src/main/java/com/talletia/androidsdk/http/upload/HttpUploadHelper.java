/*
 * Posts one local file, plus an optional comment text, to a URL as a multipart form body through
 * Apache HttpClient, and wraps the status code and response entity in an HttpFileResponse. The
 * request is checked before any connection is made: a null request, an empty or malformed URL, or
 * a null or absent file is logged and returns null. Timeouts default to 10 s for connecting and 40
 * s for socket reads, and each is replaced only by a positive value from the optional
 * HttpAttribute. Any status code is returned to the caller, while a protocol or I/O failure
 * returns null.
 */
package com.talletia.androidsdk.http.upload;

import com.talletia.androidsdk.http.FormDataBuilder;
import com.talletia.androidsdk.http.bean.HttpAttribute;
import com.talletia.androidsdk.http.upload.bean.HttpFileRequest;
import com.talletia.androidsdk.http.upload.bean.HttpFileResponse;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class HttpUploadHelper {

	private static final String LOG_TAG = HttpUploadHelper.class
			.getSimpleName();

	/**
	 * Connect timeout in milliseconds: 10 * 1000 = 10000.
	 */
	private static final int Default_Timeout_Connection = 10 * 1000;

	/**
	 * Socket read timeout in milliseconds: 40 * 1000 = 40000.
	 */
	private static final int Default_Timeout_Socket = 40 * 1000;
	
	/**
	 * Same as the two-argument form with no HttpAttribute, so both default timeouts apply.
	 */
	public static HttpFileResponse upload(HttpFileRequest request) {
		return upload(request, null);
	}

	/**
	 * Returns null for rejected input or a failed exchange, otherwise a response for every status,
	 * including 4xx and 5xx, so callers must check the status code themselves.
	 */
	public static HttpFileResponse upload(HttpFileRequest request, HttpAttribute attr) {
		if (null == request) {
			LogEx.w(LOG_TAG, "HttpRequest is null!");
			return null;
		}
		String uri = request.getUrl();
		if (null == uri || "".equals(uri)) {
			LogEx.w(LOG_TAG, "URI is empty!");
			return null;
		}
		// 判断uri的合法性
		LogEx.d(LOG_TAG, "URI=" + uri);
		try {
			// The URL object is built only to check syntax and is then dropped; a
			// MalformedURLException rejects the request.
			new URL(uri);
		} catch (MalformedURLException e) {
			LogEx.e(LOG_TAG, "URI is error:" + uri + " : " + e.getMessage());
			return null;
		}
		File file = request.getFile();
		if (file == null) {
			LogEx.w(LOG_TAG, "File expected is null!");
			return null;
		}
		if (!file.exists()) {
			LogEx.w(LOG_TAG, "File expected is not existed!");
			return null;
		}
		int connectTime = Default_Timeout_Connection;
		int socketTime = Default_Timeout_Socket;
		// A value of zero or below in attr keeps the default, e.g. connect timeout 0 and socket
		// timeout 5000 give 10000 and 5000.
		if (attr != null) {
			if (attr.getConnectTimeout() > 0) {
				connectTime = attr.getConnectTimeout();
			}
			if (attr.getSocketTimeout() > 0) {
				socketTime = attr.getSocketTimeout();
			}
		}
		// 设置连接超时
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParams = httpClient.getParams();
		httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				connectTime);
		httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, socketTime);
		HttpResponse response = null;
		HttpPost post = new HttpPost(uri);
		try {
			// The file, and the comment when there is one, go as a multipart form with the
			// request's headers.
			FormDataBuilder builder = FormDataBuilder.create();
			if (request.getCommet() != null) {
				builder.addPartParameter("comment", request.getCommet());
			}
			builder.addPartFile("file", file);
			// The built form text is encoded as ISO-8859-1, which turns each char in the range 0
			// to 255 into one byte of the same value.
			post.setEntity(new StringEntity(builder.build(), "ISO-8859-1"));
			// The header map is created by the HttpFileRequest constructor; every stored header is
			// copied onto the post.
			for (Map.Entry<String, String> header : request.getHeaderMap().entrySet()) {
				post.addHeader(header.getKey(), header.getValue());
			}
			// Runs after the copy, so a Content-Type the caller put in the request is replaced by
			// the builder's, which also carries the form's boundary.
			post.setHeader("Content-Type", builder.getContentTypeHeader());
			response = httpClient.execute(post);
			HttpEntity content = response.getEntity();
			int statusCode = response.getStatusLine().getStatusCode();
			// These branches only choose the log level; every status goes on to the returned
			// response.
			if (HttpStatus.SC_OK == statusCode) {
				LogEx.d(LOG_TAG, "connect " + uri + " 200 OK");
			} else if (HttpStatus.SC_PARTIAL_CONTENT == statusCode) {
				LogEx.d(LOG_TAG, "connect " + uri + " 206 PARTIAL CONTENT");
			} else if (HttpStatus.SC_NOT_MODIFIED == statusCode) {
				LogEx.i(LOG_TAG, "connect " + uri + " 304 NOT MODIFIED");
			} else {
				LogEx.w(LOG_TAG, "connect " + uri + " with statuscode="
						+ statusCode);
			}
			// The entity is handed over unread, so the caller is the one who consumes the body.
			return new HttpFileResponse(statusCode, content);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after one of the caught exceptions.
		return null;
	}
}
