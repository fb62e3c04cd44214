/*
 * Built by a download helper from a status code and an entity. The constructor drains the entity
 * into a byte array at once, so later reads need no open connection. The helper then sets the
 * headers and the charset. Callers decode the body with getBody, or read the same bytes again
 * through getInputStream.
 */
package com.talletia.androidsdk.http.bean;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * A response whose entity is read into memory when it is made, so getBody and getInputStream can
 * each be called any number of times. Without an entity both return null. A body that breaks
 * off while it is read throws IllegalStateException, which the download helpers report as no
 * response.
 */
public class HttpResponse {
	private static final String LOG_TAG = HttpResponse.class.getSimpleName();

	int statusCode;
	byte[] data;
	String charset;
	/**
	 * Null until setHeaderMap is called; HttpsDownloadHelper fills it with one value per header
	 * name.
	 */
	Map<String, String> headerMap;

	public HttpResponse(int statusCode, HttpEntity entity) {
		this.statusCode = statusCode;
		if (entity != null) {
			try {
				charset = EntityUtils.getContentCharSet(entity);
				data = EntityUtils.toByteArray(entity);
			} catch (IOException e) {
				LogEx.w(LOG_TAG, "Read response failed." + e.getMessage());
				throw new IllegalStateException("Read response failed.", e);
			}
		}
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Map<String, String> getHeaderMap() {
		return headerMap;
	}

	public void setHeaderMap(Map<String, String> headerMap) {
		this.headerMap = headerMap;
	}

	/**
	 * The charset getBody decodes with; until set it is the entity's, else ISO-8859-1.
	 */
	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getBody() {
		if (data == null) {
			return null;
		}
		try {
			// With no charset, ISO-8859-1 decodes each byte to one char, so a 3-byte body gives a
			// 3-char string.
			return new String(data, charset == null ? "ISO-8859-1" : charset);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name falls back to the platform default charset instead of
			// failing.
			return new String(data);
		}
	}

	public InputStream getInputStream() {
		return data == null ? null : new ByteArrayInputStream(data);
	}

	/**
	 * This is the number of bytes actually read, not a Content-Length header; it is 0 when there
	 * was no entity.
	 */
	public long getContentLength() {
		return data == null ? 0 : data.length;
	}
}
