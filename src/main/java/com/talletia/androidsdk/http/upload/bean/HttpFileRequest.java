/*
 * Holds the target URL, the file, an optional comment, extra headers, a cancel flag and an opaque
 * extra object for one file upload. Equality and hashing look only at the URL and ignore case, so
 * two requests for the same URL with different files count as equal. Header values added under one
 * name are joined with ";" and a value already present, ignoring case, is not added again.
 */
package com.talletia.androidsdk.http.upload.bean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HttpFileRequest {
	
	String url;
	File file;
	String commet;
	
	/**
	 * Accepts subclass instances; a null URL equals only another null URL, and a non-null URL
	 * never equals a null one.
	 */
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		if (!HttpFileRequest.class.isAssignableFrom(o.getClass())) {
			return false;
		}
		HttpFileRequest other = (HttpFileRequest) o;
		if (null == url && other.getUrl() != null) {
			return false;
		}
		return null == url || (url.equalsIgnoreCase(other.getUrl()));
	}
	
	public int hashCode() {
		int h = 0;
		if (url != null) {
			for (int i = 0; i < url.length(); i++) {
				// Lowercasing after uppercasing folds chars the way equalsIgnoreCase compares
				// them, so URLs equal under equals hash alike; e.g. "A" and "a" both give 97.
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(url.charAt(i)));
			}
		}
		return h;
	}
	
	Map<String, String> headerMap;
	
	public Map<String, String> getHeaderMap() {
		return headerMap;
	}

	/**
	 * Blank names or values are ignored and both are trimmed. With "text/html" stored, adding "
	 * TEXT/HTML " is skipped and adding "gzip" stores "text/html;gzip".
	 */
	public void addHeader(String headerName, String value) {
		if (headerName == null || "".equals(headerName.trim())) {
			return;
		}
		if (value == null || "".equals(value.trim())) {
			return;
		}
		headerName = headerName.trim();
		value = value.trim();
		if (headerMap.containsKey(headerName)) {
			String addedValue = headerMap.get(headerName);
			if (addedValue != null && !"".equals(addedValue)) {
				String[] split = addedValue.split(";");
				boolean hasAdded = false;
				for (String item : split) {
					if (item.equalsIgnoreCase(value)) {
						hasAdded = true;
						break;
					}
				}
				if (hasAdded) {
					return;
				}
				value = new StringBuilder(addedValue).append(";").append(value).toString();
			}
		}
		headerMap.put(headerName, value);
	}
	
	/**
	 * Unlike addHeader, this replaces any existing value for the trimmed name.
	 */
	public void setHeader(String headerName, String value) {
		if (headerName == null || "".equals(headerName.trim())) {
			return;
		}
		if (value == null || "".equals(value.trim())) {
			return;
		}
		headerMap.put(headerName.trim(), value.trim());
	}
			
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getCommet() {
		return commet;
	}

	public void setCommet(String commet) {
		this.commet = commet;
	}

	boolean canceled;
	
	Object extra;
	
	/**
	 * The header map exists only once this constructor has run, and both header methods rely on
	 * it.
	 */
	public HttpFileRequest(String url, File file) {
		this.url = url;
		this.file = file;
		headerMap = new HashMap<String, String>();
	}
	
	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}
}
