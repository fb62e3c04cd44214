/*
 * Behaves exactly as HttpResponse, reading the entity fully in its constructor, and only gives
 * uploads a type of their own.
 */
package com.talletia.androidsdk.http.upload.bean;

import com.talletia.androidsdk.http.bean.HttpResponse;

import org.apache.http.HttpEntity;

/**
 * The server's answer to an upload.
 */
public class HttpFileResponse extends HttpResponse {

	public HttpFileResponse(int statusCode, HttpEntity entity) {
		super(statusCode, entity);
	}
}
