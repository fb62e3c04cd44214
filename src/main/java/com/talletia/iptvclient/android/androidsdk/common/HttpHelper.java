/*
 * Sends HTTP GET and POST requests through Apache HttpClient and returns the body of a 200
 * response as a string, or null on an empty URI, any other status or an I/O failure; it also
 * streams a GET response body into a file. Each public method reads optional settings from an
 * HttpAttr: timeouts, a semicolon-separated header string, request encoding, response charset, a
 * progress callback and a cancel flag. It builds its own client with those timeouts and parses the
 * header string the same way as the others. Downloads go through a 1 KB buffer, check HttpUtil
 * session validity when an attr was given, and report progress, completion or error to the
 * callback.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	private static final String TAG = HttpHelper.class.getSimpleName();
	/**
	 * Connect timeout in milliseconds, used whenever attr is null or gives zero or less; the
	 * socket timeout below follows the same rule with 40000 ms.
	 */
	private static int miDefault_Timeout_Connection = 10000; // 10seconds
	private static int miDefault_Timeout_Socket = 40000; // 40seconds

	/**
	 * @param strUri
	 * @return null or the response if success
	 */
	public static String get(String strUri) {
		// A null attr means the defaults: 10000 ms connect, 40000 ms socket, no extra headers and
		// the charset the response itself declares.
		return get(strUri, null);
	}

	/**
	 * @param strUri
	 * @param attr
	 * @return null or the response if success
	 */
	public static String get(String strUri, HttpAttr attr) {
		LogEx.d(TAG, "URI=" + strUri);
		// A null or empty URI is refused before any client is built, so the caller gets null
		// rather than an exception.
		if (StringUtil.isEmptyString(strUri)) {
			LogEx.w(TAG, "URI is empty!");
			return null;
		}

		int connTimout = miDefault_Timeout_Connection;
		int iSocketTimeout = miDefault_Timeout_Socket;

		LogEx.d(TAG, "URI=" + strUri + ",attr=" + attr);
		String strReqHeaders = null;
		String strCharset = null;
		if (null != attr) {
			// Only positive values override, so an attr connect timeout of 0 keeps 10000 ms.
			if (attr.getConnectTimeout() > 0) {
				connTimout = attr.getConnectTimeout();
			}

			if (attr.getSocketTimeout() > 0) {
				iSocketTimeout = attr.getSocketTimeout();
			}

			strReqHeaders = null != attr.getReqHeader() ? attr.getReqHeader()
					: null;
			strCharset = null != attr.getCharset() ? attr.getCharset() : null;
		}

		LogEx.d(TAG, "URI=" + strUri + ",new http client.");
		// A new client is built on every call, so these timeouts apply to this request alone.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams()
				.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
						connTimout)
				.setParameter(CoreConnectionPNames.SO_TIMEOUT, iSocketTimeout);

		LogEx.d(TAG, "URI=" + strUri + ",new http get.reqHeader="
				+ strReqHeaders);
		HttpGet httpGet = new HttpGet(strUri);
		if (strReqHeaders != null) {
			// Entries are split on ";" and then at the first ":", so "Accept: text/html;X-Id:42"
			// adds Accept=" text/html" and X-Id="42"; a header value that itself contains ";" is
			// cut in two.
			String[] arrReqHeaders = strReqHeaders.split(";");
			for (String keyEqualValue : arrReqHeaders) {
				int firstCloseBraceSymbol = keyEqualValue.indexOf(":");
				// An entry without a colon, such as "nocolon", is skipped silently.
				if (-1 == firstCloseBraceSymbol)
					continue;
				String strKey = keyEqualValue.substring(0, firstCloseBraceSymbol)
						.trim();
				// An entry like ":abc" has an empty key after trimming and is dropped.
				if ("".equals(strKey))
					continue;
				// The value is not trimmed and keeps everything after the first colon, so
				// "Host:a:80" yields "a:80" while "Accept: x" keeps its leading space.
				String strValue = keyEqualValue.substring(firstCloseBraceSymbol + 1);
				httpGet.addHeader(strKey, strValue);
			}
		}

		try {
			LogEx.d(TAG, "URI=" + strUri + ", httpclient.execute httpGet="
					+ httpGet);
			HttpResponse httpResponse = httpclient.execute(httpGet);
			LogEx.d(TAG,
					"statuscode="
							+ httpResponse.getStatusLine().getStatusCode());
			// Only 200 counts as success; a 204 or 302 is logged and falls through to the null
			// return.
			if (HttpStatus.SC_OK == httpResponse.getStatusLine()
					.getStatusCode()) {
				String strResult = null;

				// Without an attr charset, EntityUtils decodes with the charset the response
				// declares, or its own default when there is none.
				if (null == strCharset) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
				} else {
					strResult = EntityUtils.toString(httpResponse.getEntity(),
							strCharset);
				}

				LogEx.d(TAG, strResult);
				return strResult;
			} else {
				LogEx.e(TAG,
						"Failed to connect "
								+ strUri
								+ " with statuscode="
								+ httpResponse.getStatusLine().getStatusCode());
			}

		} catch (ClientProtocolException e) {
			// Both failure kinds end in the null return below; runtime exceptions are not caught
			// here and reach the caller.
			e.printStackTrace();
			LogEx.e(TAG, "post " + strUri + " failed! " + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			LogEx.e(TAG, "post " + strUri + " failed! " + e.getMessage());
		}
		return null;
	}

	/**
	 * @param strUri
	 * @param httpParams
	 * @param attr
	 * @return null or the response if success
	 */
	public static String post(String strUri, List<NameValuePair> httpParams,
			HttpAttr attr) {
		LogEx.d(TAG, "URI=" + strUri);
		if (StringUtil.isEmptyString(strUri)) {
			LogEx.w(TAG, "URI is empty!");
			return null;
		}

		int connTimout = miDefault_Timeout_Connection;
		int iSocketTimeout = miDefault_Timeout_Socket;
		String strReqHeaders = null;
		String strEncoding = null;
		String strCharset = null;
		if (null != attr) {
			if (attr.getConnectTimeout() > 0) {
				connTimout = attr.getConnectTimeout();
			}

			if (attr.getSocketTimeout() > 0) {
				iSocketTimeout = attr.getSocketTimeout();
			}

			strReqHeaders = null != attr.getReqHeader() ? attr.getReqHeader()
					: null;
			strEncoding = null != attr.getEncoding() ? attr.getEncoding()
					: null;
			strCharset = null != attr.getCharset() ? attr.getCharset() : null;
		}

		DefaultHttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams()
				.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
						connTimout)
				.setParameter(CoreConnectionPNames.SO_TIMEOUT, iSocketTimeout);

		HttpPost httpPost = new HttpPost(strUri);
		// Becomes true only when one of the caller's header entries has the key "charset".
		boolean isContainsCharset = false;
		if (strReqHeaders != null) {
			String[] arrReqHeaders = strReqHeaders.split(";");
			for (String keyEqualValue : arrReqHeaders) {
				int firstCloseBraceSymbol = keyEqualValue.indexOf(":");
				if (-1 == firstCloseBraceSymbol)
					continue;
				String strKey = keyEqualValue.substring(0, firstCloseBraceSymbol)
						.trim();
				if ("".equals(strKey))
					continue;
				String strValue = keyEqualValue.substring(firstCloseBraceSymbol + 1);
				// The match is exact and case-sensitive, so only a key written as lowercase
				// "charset" stops the default header added below.
				if ("charset".equals(strKey))
					isContainsCharset = true;
				httpPost.addHeader(strKey, strValue);
			}
		}
		// if not exist "Charset" in attr, setup default value from
		// httpattr.Encoding
		if (!isContainsCharset && strEncoding != null) {
			httpPost.addHeader("charset", strEncoding);
		}

		try {
			// A null or empty list sends the POST with no entity. Otherwise the pairs are
			// form-encoded with strEncoding, or with the library default when that is null, so
			// [a=1, b=x y] becomes a=1&b=x+y.
			if (null != httpParams && httpParams.size() > 0) {
				httpPost.setEntity(new UrlEncodedFormEntity(httpParams,
						strEncoding));
			}

			// Unlike get, no status is logged before the check, and a non-200 status is logged at
			// warning level.
			HttpResponse httpResponse = httpclient.execute(httpPost);

			if (HttpStatus.SC_OK == httpResponse.getStatusLine()
					.getStatusCode()) {
				String strResult = null;

				if (null == strCharset) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
				} else {
					strResult = EntityUtils.toString(httpResponse.getEntity(),
							strCharset);
				}

				LogEx.d(TAG, strResult);
				return strResult;
			} else {
				LogEx.w(TAG,
						"Failed to connect "
								+ strUri
								+ " with statuscode="
								+ httpResponse.getStatusLine().getStatusCode());
			}

		} catch (UnsupportedEncodingException e) {
			// An unsupported strEncoding name is reported here, before the request is sent.
			e.printStackTrace();
			LogEx.e(TAG, "post " + strUri + " failed!" + e.getMessage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			LogEx.e(TAG, "post " + strUri + " failed! " + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			LogEx.e(TAG, "post " + strUri + " failed! " + e.getMessage());
		}
		return null;
	}

	/**
	 * Posts postBody as the request entity.
	 * 
	 * @param strUri
	 * @param postBody
	 * @param attr
	 * @return null or the response if success
	 */
	public static String post(String strUri, String postBody, HttpAttr attr) {
		LogEx.d(TAG, "URI=" + strUri);
		// The same empty-URI guard as the other methods, written out as a null and "" test instead
		// of the StringUtil call.
		if (null == strUri || "".equals(strUri)) {
			LogEx.w(TAG, "URI is empty!");
			return null;
		}

		int connTimout = miDefault_Timeout_Connection;
		int iSocketTimeout = miDefault_Timeout_Socket;
		String strReqHeaders = null;
		String strEncoding = null;
		String strCharset = null;
		if (null != attr) {
			if (attr.getConnectTimeout() > 0) {
				connTimout = attr.getConnectTimeout();
			}

			if (attr.getSocketTimeout() > 0) {
				iSocketTimeout = attr.getSocketTimeout();
			}

			strReqHeaders = null != attr.getReqHeader() ? attr.getReqHeader()
					: null;
			strEncoding = null != attr.getEncoding() ? attr.getEncoding()
					: null;
			strCharset = null != attr.getCharset() ? attr.getCharset() : null;
		}

		DefaultHttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams()
				.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
						connTimout)
				.setParameter(CoreConnectionPNames.SO_TIMEOUT, iSocketTimeout);

		HttpPost httpPost = new HttpPost(strUri);
		boolean isContainsCharset = false;
		if (strReqHeaders != null) {
			String[] arrReqHeaders = strReqHeaders.split(";");
			for (String keyEqualValue : arrReqHeaders) {
				int firstCloseBraceSymbol = keyEqualValue.indexOf(":");
				if (-1 == firstCloseBraceSymbol)
					continue;
				String strKey = keyEqualValue.substring(0, firstCloseBraceSymbol)
						.trim();
				if ("".equals(strKey))
					continue;
				String strValue = keyEqualValue.substring(firstCloseBraceSymbol + 1);
				if ("charset".equals(strKey))
					isContainsCharset = true;
				httpPost.addHeader(strKey, strValue);
			}
		}

		if (!isContainsCharset && strEncoding != null) {
			httpPost.addHeader("charset", strEncoding);
		}

		try {
			// A null body sends the POST without an entity; an empty string still sets an empty
			// one.
			if (postBody != null) {
				// The body is encoded with strEncoding, or the library default when it is not set.
				httpPost.setEntity(new StringEntity(postBody, strEncoding));
			}

			HttpResponse httpResponse = httpclient.execute(httpPost);
			LogEx.d(TAG, "httpResponse StatusCode="
					+ httpResponse.getStatusLine().getStatusCode());

			if (HttpStatus.SC_OK == httpResponse.getStatusLine()
					.getStatusCode()) {
				String strResult = null;

				if (null == strCharset) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
				} else {
					strResult = EntityUtils.toString(httpResponse.getEntity(),
							strCharset);
				}

				LogEx.d(TAG, strResult);
				return strResult;
			} else {
				LogEx.w(TAG,
						"Failed to connect "
								+ strUri
								+ " with statuscode="
								+ httpResponse.getStatusLine().getStatusCode());
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			LogEx.e(TAG, "post " + strUri + " failed!" + e.getMessage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			LogEx.e(TAG, "post " + strUri + " failed! " + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			LogEx.e(TAG, "post " + strUri + " failed! " + e.getMessage());
		}
		return null;
	}

	/**
	 * @param strUri
	 * @param strDesPath
	 * @return
	 */
	public static boolean download(String strUri, String strDesPath) {
		// Without an attr there is no cancel flag and no session check, and no callback receives
		// progress.
		return download(strUri, strDesPath, null);
	}

	/**
	 * @param strUri
	 * @param strDesPath
	 * @param attr
	 * @return
	 */
	public static boolean download(String strUri, String strDesPath,
			HttpAttr attr) {
		LogEx.d(TAG, "URI=" + strUri + ",strDesPath=" + strDesPath
				+ ",attr=" + attr);
		if (null == strUri || "".equals(strUri)) {
			LogEx.w(TAG, "URI is empty!");
			return false;
		}

		// The destination path is checked only for null or empty; the FileOutputStream below
		// reports a bad path as an IOException.
		if (null == strDesPath || "".equals(strDesPath)) {
			LogEx.w(TAG, "strDesPath is empty!");
			return false;
		}

		int connTimout = miDefault_Timeout_Connection;
		int iSocketTimeout = miDefault_Timeout_Socket;
		String strReqHeaders = null;
		String strCharset = null;
		IRecevingCallback callback = null;

		if (null != attr) {
			if (attr.getConnectTimeout() > 0) {
				connTimout = attr.getConnectTimeout();
			}

			if (attr.getSocketTimeout() > 0) {
				iSocketTimeout = attr.getSocketTimeout();
			}

			strReqHeaders = null != attr.getReqHeader() ? attr.getReqHeader()
					: null;
			strCharset = null != attr.getCharset() ? attr.getCharset() : null;
			callback = null != attr.getRspCallback() ? attr.getRspCallback()
					: null;
		}

		LogEx.d(TAG, "connTimout=" + connTimout + ",iSocketTimeout="
				+ iSocketTimeout + ",strReqHeaders=" + strReqHeaders
				+ ",strCharset=" + strCharset + ",callback=" + callback);

		// init
		DefaultHttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams()
				.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
						connTimout)
				.setParameter(CoreConnectionPNames.SO_TIMEOUT, iSocketTimeout);

		HttpGet httpGet = new HttpGet(strUri);
		// Unlike get and post, an empty header string is skipped before splitting, and each parsed
		// pair is logged before its key is tested.
		if (!StringUtil.isEmptyString(strReqHeaders)) {
			String[] strArrReqHeader = strReqHeaders.split(";");
			for (String strItemReqHeader : strArrReqHeader) {
				int first = strItemReqHeader.indexOf(":");
				if (-1 == first) {
					continue;
				}
				String strKey = strItemReqHeader.substring(0, first).trim();
				String strValue = strItemReqHeader.substring(first + 1);
				LogEx.d(TAG, "strKey=" + strKey + ",strValue=" + strValue);
				if (!"".equals(strKey)) {
					httpGet.addHeader(strKey, strValue);
				}
			}
		}

		// Cancellation is checked once before the request is sent; returning false here fires no
		// callback.
		if (null != attr && attr.isCanceled()) {
			LogEx.w(TAG, "Download canceled!");
			return false;
		}

		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			HttpResponse httpResponse = httpclient.execute(httpGet);
			LogEx.d(TAG,
					"statuscode="
							+ httpResponse.getStatusLine().getStatusCode());

			if (HttpStatus.SC_OK == httpResponse.getStatusLine()
					.getStatusCode()) {
				// the file is written piece by piece through a small buffer
				long lContentLen = httpResponse.getEntity().getContentLength();
				long iDownloadedLen = 0;
				// A length of 0 takes the else branch, while -1, meaning the length is unknown,
				// still enters the reading loop.
				if (0 != lContentLen) {
					inputStream = httpResponse.getEntity().getContent();
					outputStream = new FileOutputStream(strDesPath);
					// Each read fills at most 1024 bytes, so progress is reported at least once
					// per kilobyte.
					byte[] buff = new byte[1024 * 1];
					int readLen = 0;
					// For uri U and path P the key is "U : P"; it is passed to
					// HttpUtil.isSessionValid on every chunk and again before the final callback.
					String sessionKey = new StringBuilder(strUri).append(" : ").append(strDesPath).toString();
					// a direct call (download(uri, path), not through HttpUtil) has no attr and no session
					boolean direct = null == attr;
					while ((-1 != (readLen = (inputStream.read(buff))))) {
						// stop reading once the download session is no longer valid
						if(!direct && !HttpUtil.isSessionValid(sessionKey)){
							// This break comes before the write, so the chunk just read is not
							// saved to the file.
							break;
						}
						iDownloadedLen += readLen;
						outputStream.write(buff, 0, readLen);

						// check task is canceled, if yes, don't call back
						if (null != attr && attr.isCanceled()) {
							// The cancel check comes after the write, so the last chunk is kept in
							// the file but no progress is reported for it.
							break;
						}

						if (null != callback) {
							// Reports the running total against the header length, which is -1
							// when the server sent none, e.g. (1024, 2048) after the first of two
							// chunks.
							callback.onReceving(iDownloadedLen, lContentLen);
						}
					}
					
					LogEx.d(TAG, "download end,iDownloadedLen="
							+ iDownloadedLen + ",lContentLen=" + lContentLen);
					// An exact byte match, or an unknown length (-1) read to the end of the stream,
					// reports onFinished; a stopped loop lands in onError. Both callbacks are
					// skipped once the session is no longer valid.
					if (iDownloadedLen == lContentLen || (lContentLen < 0 && -1 == readLen)) {
						// For 2048 bytes read as two 1024 chunks, 2048 == 2048 reports finished. A
						// break after the first chunk leaves 1024 and reports an error, and with
						// length -1 a break leaves readLen positive, so that also reports an
						// error.
						if(null!=callback && (direct || HttpUtil.isSessionValid(sessionKey))){
							callback.onFinished();
						}
					} else {
						LogEx.w(TAG, "Download failed!");
						if(null!=callback && (direct || HttpUtil.isSessionValid(sessionKey))){
							callback.onError(null);
						}
					}
				} else {
					LogEx.w(TAG, "lContentLen is zero!");
					// createNewFile returns false when the file already exists, so an existing
					// file at strDesPath makes this return false; no callback is made on this
					// path.
					return (new File(strDesPath)).createNewFile();
				}
			} else {
				LogEx.w(TAG,
						"Failed to connect "
								+ strUri
								+ " with statuscode="
								+ httpResponse.getStatusLine().getStatusCode());
				// Unlike the completion callbacks, this error goes out without any session check.
				if (null != callback) {
					callback.onError(null);
				}
				return false;
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			LogEx.e(TAG, "download " + strUri + " failed! " + e.getMessage());
			if (null != callback) {
				// Here the callback receives the exception itself, whereas status and short-read
				// failures pass null.
				callback.onError(e);
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			LogEx.e(TAG, "download " + strUri + " failed! " + e.getMessage());
			if (null != callback) {
				callback.onError(e);
			}
			return false;
		} finally {
			// Runs on every exit from the try, including the catch returns; a failure to close is
			// only logged, so it never changes the value returned.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
					LogEx.w(TAG,
							"close inputstream failed! " + e.getMessage());
				}
			}
			if (outputStream != null) {
				try {
					// The output is flushed and closed after the input, and only when the file was
					// opened; the zero-length path opens no streams.
					outputStream.flush();
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
					LogEx.w(TAG,
							"close outputstream failed! " + e.getMessage());
				}
			}
		}
		
		// Reached after any 200 response with a body, including one stopped by cancel or a lost
		// session, so how the transfer ended is told only through the callback.
		return true;
	}
}
