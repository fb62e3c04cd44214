/*
 * Collects the parts of a form in one StringBuilder, each part opened by a boundary line. Call the
 * add methods in the order the parts should appear. build then appends the closing delimiter, and
 * getContentTypeHeader gives the matching header value.
 */
package com.talletia.androidsdk.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Builds a multipart/form-data body as a String. File bytes are taken as ISO-8859-1 characters, so
 * the body must be sent in ISO-8859-1 (the default of a StringEntity without charset) to keep them.
 */
public class FormDataBuilder {
	/**
	 * Taken from the nanosecond clock, so two builders almost never share a boundary; build and
	 * the header both use this one value.
	 */
	private final String boundary = "----FormData" + Long.toHexString(System.nanoTime());
	private final StringBuilder body = new StringBuilder();

	public static FormDataBuilder create() {
		return new FormDataBuilder();
	}

	/**
	 * A null value is sent as an empty one.
	 */
	public void addPartParameter(String name, String value) {
		body.append("--").append(boundary).append("\r\n");
		body.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n");
		body.append(value == null ? "" : value).append("\r\n");
	}

	public void addPartFile(String name, File file) throws IOException {
		// The whole file is read into memory, into an array sized from its length cast to int.
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int off = 0;
			int n;
			// read may return fewer bytes than asked, so the loop runs until the array is full or
			// the stream ends.
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
		} finally {
			in.close();
		}
		body.append("--").append(boundary).append("\r\n");
		body.append("Content-Disposition: form-data; name=\"").append(name).append("\"; filename=\"")
				.append(file.getName()).append("\"\r\n");
		body.append("Content-Type: application/octet-stream\r\n\r\n");
		// ISO-8859-1 maps each byte value 0 to 255 to exactly one char, so encoding back in
		// ISO-8859-1 gives the same bytes.
		body.append(new String(data, "ISO-8859-1")).append("\r\n");
	}

	public String build() {
		// The final delimiter ends with two extra dashes, which closes the multipart body.
		return body.toString() + "--" + boundary + "--\r\n";
	}

	public String getContentTypeHeader() {
		return "multipart/form-data; boundary=" + boundary;
	}
}
