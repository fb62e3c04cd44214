/*
 * Sends one request over HttpsURLConnection and wraps the reply in an HttpResponse. send first
 * checks the URL and method, then folds the params into the query or a form body. It takes
 * timeouts from the HttpAttribute, falling back to the defaults. It then configures the
 * connection, writes any body, and reads the status and stream. Last, it copies the headers and
 * charset onto the response. The response bytes are read before the finally block disconnects, so
 * the caller never touches the live connection.
 */
package com.talletia.androidsdk.http.download;

import com.talletia.androidsdk.http.bean.HttpAttribute;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.http.bean.HttpsRequest;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.InputStreamEntity;

/**
 * Stateless: every call opens and disconnects its own connection, so calls from many threads do
 * not share anything.
 */
public class HttpsDownloadHelper
{
    /**
     * Milliseconds, as in HttpDownloadHelper: 10 s to connect, 40 s of socket inactivity.
     */
    private static final int Default_Timeout_Connection = 10000;
    private static final int Default_Timeout_Socket = 40000;

    private static final String LOG_TAG = HttpsDownloadHelper.class.getSimpleName();

    /**
     * Sends a "Get", "Post" or "Put" over HTTPS with the request's SSL context and hostname
     * verifier (the platform's when null). Params go into the query of a GET, and are the form
     * body of a POST or PUT that has no body. Any status gives a response; null comes back for a
     * bad request, a cancel or a network failure.
     */
    public static HttpResponse send(HttpsRequest request, HttpAttribute attr)
    {
        if (request == null || request.getUrl() == null
                || !request.getUrl().toLowerCase(Locale.US).startsWith("https:"))
        {
            LogEx.w(LOG_TAG, "HttpsRequest invalid:" + (request == null ? null : request.getUrl()));
            return null;
        }
        String method = request.getMethod();
        if (!"Get".equals(method) && !"Post".equals(method) && !"Put".equals(method))
        {
            LogEx.w(LOG_TAG, "HttpsRequest method unknow:" + method);
            return null;
        }
        Map<String, String> headerMap = request.getHeaderMap();
        String contentType = headerMap == null ? null : headerMap.get("Content-Type");
        // Params and the body are encoded in the charset named by the request's Content-Type, else
        // UTF-8; for example "text/plain; charset=GBK" gives GBK.
        String charSet = getCharset(contentType, "UTF-8");
        String uri = request.getUrl();
        String body = request.getBody();
        List<NameValuePair> params = request.getParams();
        if (params != null && params.size() > 0)
        {
            // Gives pairs joined by "&", for example a=1 and b="x y" become a=1&b=x+y.
            String query = URLEncodedUtils.format(params, charSet);
            if ("Get".equals(method))
            {
                uri += (uri.indexOf('?') == -1 ? "?" : "&") + query;
            }
            else if (body == null)
            {
                body = query;
                if (contentType == null)
                {
                    // Set only when the caller gave no Content-Type, so a header the caller chose
                    // is kept.
                    contentType = "application/x-www-form-urlencoded; charset=" + charSet;
                }
            }
        }

        int connectTimeout = Default_Timeout_Connection;
        int socketTimeout = Default_Timeout_Socket;
        if (attr != null)
        {
            if (attr.getConnectTimeout() > 0)
            {
                connectTimeout = attr.getConnectTimeout();
            }
            if (attr.getSocketTimeout() > 0)
            {
                socketTimeout = attr.getSocketTimeout();
            }
        }

        // This is the last cancel check, so a cancel made after this point does not stop the
        // request.
        if (request.isCanceled())
        {
            return null;
        }

        HttpsURLConnection conn = null;
        try
        {
            LogEx.d(LOG_TAG, method + " " + uri);
            conn = (HttpsURLConnection) new URL(uri).openConnection();
            if (request.getSSLContext() != null)
            {
                conn.setSSLSocketFactory(request.getSSLContext().getSocketFactory());
            }
            if (request.getHostnameVerifier() != null)
            {
                conn.setHostnameVerifier(request.getHostnameVerifier());
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(socketTimeout);
            // With false, a redirect status and its Location header are returned as the response.
            conn.setInstanceFollowRedirects(request.isAutoRedirect());
            // HttpURLConnection expects upper-case method names, so "Post" becomes "POST".
            conn.setRequestMethod(method.toUpperCase(Locale.US));
            if (headerMap != null)
            {
                for (Map.Entry<String, String> element : headerMap.entrySet())
                {
                    // A header value that addHeader joined with ";" goes out as one header line.
                    conn.addRequestProperty(element.getKey(), element.getValue());
                }
            }
            if (contentType != null)
            {
                // This replaces any Content-Type added from the map, which matters when the form
                // type was chosen above.
                conn.setRequestProperty("Content-Type", contentType);
            }
            // A GET never sends a body, even one the caller set.
            if (body != null && !"Get".equals(method))
            {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                // Written in the same charset the Content-Type names, so the server decodes what
                // was sent.
                out.write(body.getBytes(charSet));
                out.close();
            }

            int statuscode = conn.getResponseCode();
            LogEx.d(LOG_TAG, "statuscode=" + statuscode);
            // For error statuses the body comes from getErrorStream, because getInputStream throws
            // for them. The error stream may be null when there is no body.
            InputStream in = statuscode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // The constructor reads the whole stream here, before the disconnect in finally. A
            // body that breaks off throws IllegalStateException, which the catch below handles.
            HttpResponse response = new HttpResponse(statuscode, in == null ? null : new InputStreamEntity(in));
            Map<String, String> rspHeads = new HashMap<String, String>();
            for (String key : conn.getHeaderFields().keySet())
            {
                // The status line is listed under a null key, which is skipped.
                if (key != null)
                {
                    rspHeads.put(key, conn.getHeaderField(key));
                }
            }
            response.setHeaderMap(rspHeads);
            // Decodes with the server's Content-Type charset, else the request's, else ISO-8859-1.
            response.setCharset(getCharset(conn.getContentType(), getCharset(contentType, "ISO-8859-1")));
            return response;
        }
        catch (IOException | IllegalStateException e)
        {
            // Network failures and bodies that break off both end in the null returned below, just
            // as an invalid request does.
            LogEx.e(LOG_TAG, method + " " + uri + " failed! " + e.getMessage());
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * The last "charset=" value of a Content-Type, or def.
     */
    private static String getCharset(String contentType, String def)
    {
        String charSet = def;
        if (contentType != null)
        {
            for (String value : contentType.split(";"))
            {
                value = value.trim();
                // The length check skips an empty "charset=". Each later match overwrites the
                // earlier one, and "text/html; charset=UTF-8" gives "UTF-8".
                if (value.toLowerCase(Locale.US).startsWith("charset=") && value.length() > 8)
                {
                    charSet = value.substring(8);
                }
            }
        }
        return charSet;
    }
}
