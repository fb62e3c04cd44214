/*
 * A mutable request that the download helpers read and DataDownload compares. equals delegates to
 * compareTo, and hashCode uses only the URL. The two stay consistent, because equal requests
 * always have equal URLs. Headers live in one map per request: addHeader joins repeated values
 * with semicolons, while setHeader overwrites. HttpsDownloadHelper checks the canceled flag once,
 * just before it connects.
 */
package com.talletia.androidsdk.http.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * One HTTP request: method ("Get", "Post" or "Put"), URL, form params or a body, and headers.
 * Two requests with the same method, URL, params and body are equal, so DataDownload can merge
 * them; headers and flags are not compared.
 */
public class HttpRequest {
	/**
	 * compareTo ignores case here, but HttpsDownloadHelper accepts only the exact spellings Get,
	 * Post and Put.
	 */
	String method;
	String url;
	List<NameValuePair> params;
	String body;
	/**
	 * Starts empty, so headers can be added without a null check.
	 */
	Map<String, String> headerMap = new HashMap<String, String>();
	boolean canceled;
	/**
	 * HttpsDownloadHelper passes this to setInstanceFollowRedirects. It is false by default, so
	 * redirect statuses come back unfollowed.
	 */
	boolean autoRedirect;
	Object extra;

	public HttpRequest(String method) {
		this.method = method;
	}

	public HttpRequest(String method, String url) {
		this(method, url, null, null);
	}

	public HttpRequest(String method, String url, String body) {
		this(method, url, null, body);
	}

	public HttpRequest(String method, String url, List<NameValuePair> params) {
		this(method, url, params, null);
	}

	public HttpRequest(String method, String url, List<NameValuePair> params, String body) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.body = body;
	}

	/**
	 * True when method (ignoring case), URL, params and body are the same.
	 */
	public boolean compareTo(HttpRequest other) {
		if (other == null) {
			return false;
		}
		// Params are compared with List.equals, so the same pairs in another order make the
		// requests unequal.
		return (method == null ? other.method == null : method.equalsIgnoreCase(other.method))
				&& same(url, other.url) && same(params, other.params) && same(body, other.body);
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof HttpRequest && compareTo((HttpRequest) o);
	}

	@Override
	public int hashCode() {
		// Requests to one URL with different bodies share a hash bucket and are then told apart by
		// equals.
		return url == null ? 0 : url.hashCode();
	}

	/**
	 * Blank names or values are ignored. A value added under a name already set is appended after
	 * ";" unless it is already there.
	 */
	public void addHeader(String headerName, String value) {
		if (headerName == null || "".equals(headerName.trim()) || value == null || "".equals(value.trim())) {
			return;
		}
		headerName = headerName.trim();
		value = value.trim();
		// Example: with Accept already set to "a/b", adding " c/d " stores "a/b;c/d". Adding "A/B"
		// afterwards changes nothing, because items are matched ignoring case.
		String added = headerMap.get(headerName);
		if (added != null && !"".equals(added)) {
			// Split items are not trimmed, so a stored "a/b; c/d" holds the item " c/d", which
			// does not match "c/d".
			for (String item : added.split(";")) {
				if (item.equalsIgnoreCase(value)) {
					return;
				}
			}
			value = added + ";" + value;
		}
		headerMap.put(headerName, value);
	}

	/**
	 * Unlike addHeader, this replaces any earlier value.
	 */
	public void setHeader(String headerName, String value) {
		if (headerName == null || "".equals(headerName.trim()) || value == null || "".equals(value.trim())) {
			return;
		}
		headerMap.put(headerName.trim(), value.trim());
	}

	public Map<String, String> getHeaderMap() {
		return headerMap;
	}

	/**
	 * The given map is stored as it is, not copied, so the caller's later changes show up in the
	 * request.
	 */
	public void setHeaderMap(Map<String, String> headerMap) {
		this.headerMap = headerMap;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<NameValuePair> getParams() {
		return params;
	}

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	public boolean isAutoRedirect() {
		return autoRedirect;
	}

	public void enableAutoRedirect(boolean autoRedirect) {
		this.autoRedirect = autoRedirect;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}
}
