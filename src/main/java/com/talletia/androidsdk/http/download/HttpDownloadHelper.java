/*
 * Sends HTTP GET, POST and PUT requests through the Apache HttpClient and wraps each result in the
 * SDK's HttpResponse. Each public entry point validates the HttpRequest and reads a charset from
 * its headers. It then rebuilds and percent-encodes the URL with encodeURL, adds query parameters
 * where they are not sent as a form body, and inserts a stored session ID as a ";jsessionid=" path
 * parameter before a private executor takes over. The executors create a new DefaultHttpClient per
 * call and apply timeouts and headers. They can also write a transcript of the exchange to a file
 * on a background pool, and they store any JSESSIONID from Set-Cookie in SessionMgr under a
 * host-plus-first-directory key. That stored ID then flows into the URLs of later requests to the
 * same key, and failures the code catches come back as a null return.
 */
package com.talletia.androidsdk.http.download;

import android.os.Environment;

import com.talletia.androidsdk.ThreadPoolMgr;
import com.talletia.androidsdk.http.SessionMgr;
import com.talletia.androidsdk.http.bean.HttpAttribute;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.iptvclient.android.androidsdk.common.FileUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Holds no state of its own: session IDs live in SessionMgr between calls, and every method is
 * static and works only on its arguments.
 */
public class HttpDownloadHelper
{
    /**
     * Connect timeout in milliseconds, set as HttpConnectionParams.CONNECTION_TIMEOUT unless
     * HttpAttribute supplies a positive value.
     */
    private static final int Default_Timeout_Connection = 10000;
    /**
     * Read (SO_TIMEOUT) timeout in milliseconds, that is 40 seconds, replaced only by a positive
     * socket timeout from HttpAttribute.
     */
    private static final int Default_Timeout_Socket = 40000;
    
    private static final String LOG_TAG = HttpDownloadHelper.class.getSimpleName();
    
    /**
     * Redirect handler that reports every response as needing no redirect, so HttpClient hands 3xx
     * responses such as 302 back to the caller instead of following them; only httpGet installs
     * it, and only when autoRedirect is false.
     */
    public static class NoRedirectHandler extends DefaultRedirectHandler
    {
        @Override
        public boolean isRedirectRequested(final org.apache.http.HttpResponse response, final HttpContext context)
        {
            return false;
        }
    }
    
    // 通过HTTP提交数据到服务器，并获取服务器返回数据
    public static HttpResponse send(HttpRequest request)
    {
        // Convenience overload with no HttpAttribute, so the default connect and socket timeouts
        // apply.
        return send(request, null);
    }
    
    // 通过HTTP提交数据到服务器，并获取服务器返回数据
    public static HttpResponse send(HttpRequest request, HttpAttribute attr)
    {
        HttpResponse response = null;
        
        if (request == null)
        {
            LogEx.w(LOG_TAG, "HttpRequest is null!");
            return response;
        }
        
        // Dispatch uses an exact, case-sensitive match: only "Get", "Post" and "Put" are accepted,
        // while "GET" or "get" falls into the unknown-method branch and yields null.
        String method = request.getMethod();
        if ((method == null) || ("".equals(method)))
        {
            LogEx.w(LOG_TAG, "HttpRequest method is null!");
            return response;
        }
        else if ("Get".equals(method))
        {
            response = HttpDownloadHelper.get(request, attr);
        }
        else if ("Post".equals(method))
        {
            response = HttpDownloadHelper.post(request, attr);
        }
        else if ("Put".equals(method))
        {   
            response = HttpDownloadHelper.put(request, attr);
        }
        else
        {
            LogEx.w(LOG_TAG, "HttpRequest method unknow:" + method);
            response = null;
        }
        
        return response;
    }
    
    /**
     * Same as get(request, null), with the default timeouts.
     */
    public static HttpResponse get(HttpRequest request)
    {
        return get(request, null);
    }
    
    public static HttpResponse get(HttpRequest request, HttpAttribute attr)
    {
        HttpResponse response = null;
        if (request == null)
        {
            LogEx.w(LOG_TAG, "HttpRequest is null!");
            return response;
        }
        
        // get returns null without any network access for a null request, an empty URL, a URL that
        // java.net.URL rejects, a non-http scheme, or a request already canceled.
        String uri = request.getUrl();
        if (uri == null || "".equals(uri))
        {
            LogEx.w(LOG_TAG, "URI is empty!");
            return response;
        }
        
        LogEx.d(LOG_TAG, "URI=" + uri);
        URL url = null;
        try
        {
            url = new URL(uri);
        }
        catch (MalformedURLException e)
        {
            LogEx.e(LOG_TAG, "URI is error:" + uri + " : " + e.getMessage());
            return response;
        }
        // Only plain http passes here, so https or any other scheme returns null; post and put
        // have no such scheme check.
        if (!"http".equalsIgnoreCase(url.getProtocol()))
        {
            return response;
        }
        
        boolean containsSession = false;
        Map<String, String> headerMap = request.getHeaderMap();
        String charSet = null;
        
        // Without a header map, charSet stays null, no session cookie is detected, and encoding
        // later falls back to UTF-8 for parameters and to URLEncoder's default form inside
        // encodeURL.
        if (headerMap != null)
        {
            String content_type = headerMap.get("Content-Type");
            if (null == content_type)
            {
                // A missing Content-Type is written into the caller's own header map. httpGet
                // therefore sends this form-urlencoded UTF-8 type as a header and getCharset later
                // reads it, and the HttpRequest object stays changed after the call.
                headerMap.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                content_type = headerMap.get("Content-Type");
            }

            if (null != content_type)
            {
                // Accepts a value that repeats the header name, such as "Content-Type:text/html;
                // charset=GBK", by stripping the leading name and colon before parsing.
                if (content_type.startsWith("Content-Type" + ":"))
                {
                    content_type = content_type.replaceFirst("Content-Type" + ":", "");
                }
                
                // Each ';'-separated part is trimmed and prefixed with "; " so a single
                // 10-character prefix test finds the charset. For example, " charset=GBK" becomes
                // "; charset=GBK", whose length of 13 exceeds 10, and substring(10) yields "GBK".
                // A bare "charset=" is ignored, and when several parts match, the last one wins.
                String[] values = content_type.split(";");
                for (String value : values)
                {
                    value = "; " + value.trim();
                    
                    if (value.startsWith("; charset=") && value.length() > 10)
                    {
                        charSet = value.substring(10);
                    }
                }
            }
            
            if (null == charSet)
            {
                charSet = headerMap.get("charset");
            }
            
            // A non-empty header named "charset" overrides whatever Content-Type gave; only get
            // has this override, while post and put read "charset" only when Content-Type had
            // none.
            if (!StringUtil.isEmptyString(headerMap.get("charset")))
            {
                charSet = headerMap.get("charset");
            }
            
            // The request already carries a session if its Cookie header begins with "JSESSIONID="
            // or contains ";JSESSIONID=" with no space after the semicolon; a cookie written as
            // "a=1; JSESSIONID=x" does not match this test.
            String jsessionid = headerMap.get("Cookie");
            if (null != jsessionid
            		&& (jsessionid.startsWith("JSESSIONID=") 
    				|| ((-1 != jsessionid.indexOf(";JSESSIONID=")))))
            {
            	containsSession = true;
            }
        }
        
        LogEx.d(LOG_TAG, "encoding = " + charSet);
        // encodeURL re-encodes each path segment and query pair and always writes the port, so
        // requestUrl may differ from uri even before params are added.
        String requestUrl = encodeURL(uri, charSet);
        List<NameValuePair> params = request.getParams();

        // For GET the parameters go into the query string, with names and values URL-encoded in
        // the header charset, or in UTF-8 when none was found.
        if (null != params && params.size() > 0)
        {
            String query = url.getQuery();
            StringBuilder urlBuilder = new StringBuilder(requestUrl);

            // The separator depends on the original URL: "?" when it had no query, and "&" to
            // extend an existing one.
            if (null == query)
            {
                urlBuilder.append("?");
            }
            else
            {
                urlBuilder.append("&");
            }

            Iterator<NameValuePair> iter = params.iterator();
            while (iter.hasNext())
            {
                NameValuePair par = iter.next();
                String name = par.getName();
                String value = par.getValue();
                // Pairs with a null or blank name are dropped entirely, while a null value is kept
                // as "name=" with an empty value.
                if (null == name || "".equals(name.trim()))
                {
                    continue;
                }

                if (null == charSet)
                {
                    name = tryEncode(name, "UTF-8");
                }
                else
                {
                    name = tryEncode(name, charSet);
                }

                if (null == value)
                {
                    value = "";
                }
                else
                {
                    if (null == charSet)
                    {
                        value = tryEncode(value, "UTF-8");
                    }
                    else
                    {
                        value = tryEncode(value, charSet);
                    }
                }

                urlBuilder.append(name);
                urlBuilder.append("=");
                urlBuilder.append(value);
                urlBuilder.append("&");
            }

            // Cuts the last character, which is the trailing "&" after the final pair; if every
            // name was blank, the "?" or "&" separator is removed instead, leaving requestUrl as
            // encodeURL returned it.
            requestUrl = urlBuilder.substring(0, urlBuilder.length() - 1);
        }

        //检查会话ID是否存在 jsessionid; start---
        if (!containsSession)
        {
        	// A session ID already present in the original path as ";jsessionid=" also counts, so
        	// no second one is inserted.
        	String path = url.getPath();
        	if (-1 != path.indexOf(";jsessionid="))
        	{
        		containsSession = true;
        	}
        }
        
        String path = url.getPath();
        String hostKey = url.getHost();
        int port = url.getPort();
        if (-1 != port)
        {
        	hostKey += ":" + port;
        }
        
        if (path.startsWith("/"))
        {	//存放会话ID的键值是用主机地址加上一级服务器目录来表示的
        	int loc = path.indexOf("/", 1);
        	if (-1 != loc) {
				hostKey += path.substring(0, loc);
			}
        }
        
        if (!containsSession)
        {
        	String jsessionid = SessionMgr.getInstance().getSessionID(hostKey);
        	if (null != jsessionid)
        	{
        		int loc = requestUrl.indexOf("?");
        		if (-1 == loc)
        		{
        			requestUrl += ";jsessionid=" + jsessionid;
        		}
        		else
        		{
        			requestUrl = requestUrl.substring(0, loc) + ";jsessionid="+ jsessionid + requestUrl.substring(loc);
        		}
        	}
        }
        //检查会话ID是否存在 jsessionid; end---
        
        int connect_timeout_value = Default_Timeout_Connection;
        int socket_timeout_value = Default_Timeout_Socket;
        
        LogEx.d(LOG_TAG, "URI=" + requestUrl + ",attr=" + attr);
        
        // Zero or negative attribute values are ignored, so each timeout keeps its default
        // independently of the other.
        if (attr != null)
        {
            if (attr.getConnectTimeout() > 0)
            {
                connect_timeout_value = attr.getConnectTimeout();
            }
            
            if (attr.getSocketTimeout() > 0)
            {
                socket_timeout_value = attr.getSocketTimeout();
            }
        }
        
        // 访问取消
        if (request.isCanceled())
        {
            // Cancellation is checked here, after all URL building and just before the request is
            // handed to httpGet.
            return response;
        }
        
        // hostKey is passed on so that httpGet stores any JSESSIONID from the response under the
        // same key used for the lookup above.
        return httpGet(requestUrl, hostKey, connect_timeout_value, socket_timeout_value, headerMap, request.isAutoRedirect());
    }
    
    /**
     * Executes one GET on a new DefaultHttpClient and converts the Apache response into the SDK
     * HttpResponse; returns null if HttpGet rejects the URL or execution throws
     * ClientProtocolException, IOException or IllegalStateException.
     */
    private static HttpResponse httpGet(String url, String sessionKey, int connect_timeout_value,
            int socket_timeout_value, Map<String, String> headerMap, boolean autoRedirect)
    {
        HttpGet httpGet = null;
        // A new client per request means this class keeps no client cookie store between calls;
        // session continuity comes from SessionMgr and the jsessionid URL parameter.
        DefaultHttpClient httpclient = new DefaultHttpClient();

        // 如果不需要自动重定向，则把重定向处理器替换掉
        if (!autoRedirect)
        {
            // With this handler installed, a 302 comes back as the response itself, and
            // refreshSession then leaves the stored session untouched.
            httpclient.setRedirectHandler(new NoRedirectHandler());
        }

        HttpParams params = httpclient.getParams();
        // Both timeouts are set in milliseconds on this client's parameters before the request is
        // built.
        params.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, connect_timeout_value).setParameter(
                HttpConnectionParams.SO_TIMEOUT, socket_timeout_value);
        
        try
        {
            // HttpGet throws IllegalArgumentException for a string that is not a valid URI; that
            // case returns null before any network access.
            httpGet = new HttpGet(url);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "URI invalid." + e.getMessage());
            return null;
        }

        boolean recordData = false;
        StringBuilder sbForURL = null;
        // When the config property "RecordData" is exactly "1", sbForURL collects a text
        // transcript in this order: request line, request headers, blank line, status line,
        // response headers, blank line, then body.
        if ("1".equals(ConfigMgr.readPropertie("RecordData")))
        {
            recordData = true;
            sbForURL = new StringBuilder();
            sbForURL.append("GET ");
            try
            {
                // The URL is parsed again only to print its path and query in the request line; if
                // parsing fails, they are left out of the transcript and the request still
                // proceeds.
                URL tmp = new URL(url);
                sbForURL.append(tmp.getPath());
                String query = tmp.getQuery();
                if (null != query)
                {
                    sbForURL.append("?").append(query);
                }
                sbForURL.append(" ").append(httpGet.getProtocolVersion());

            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            sbForURL.append("\r\n");
        }

        // Every caller header, including a Content-Type that get may have added, is sent as given.
        if (headerMap != null)
        {
            for (Map.Entry<String, String> element : headerMap.entrySet())
            {
                String key = element.getKey();
                String value = element.getValue();
                httpGet.addHeader(key, value);

                if (recordData)
                {
                    sbForURL.append(key).append(":").append(value).append("\r\n");
                }
            }
        }

        if (recordData)
        {
            sbForURL.append("\r\n");
        }

        try
        {
            LogEx.i(LOG_TAG, "URI=" + url + ", httpclient.execute httpGet=" + httpGet);
            org.apache.http.HttpResponse httpResp = httpclient.execute(httpGet);
            StatusLine statusline = httpResp.getStatusLine();
            // If the response has no status line, the status defaults to 404.
            int statuscode = 404;

            if (null != statusline)
            {
                statuscode = statusline.getStatusCode();
                if (recordData)
                {
                    sbForURL.append(statusline.toString()).append("\r\n");
                }
            }
            LogEx.d(LOG_TAG, "statuscode=" + statuscode);
            // These branches choose only the log level; every status, error codes included, still
            // produces a non-null HttpResponse.
            if (HttpStatus.SC_OK == statuscode)
            {
                LogEx.i(LOG_TAG, "connect " + url + " " + HttpStatus.SC_OK + " " + "OK");
            }
            else if (HttpStatus.SC_PARTIAL_CONTENT == statuscode)
            {
                LogEx.i(LOG_TAG, "connect " + url + " " + HttpStatus.SC_PARTIAL_CONTENT + " "
                        + "PARTIAL CONTENT");
            }
            else if (HttpStatus.SC_NOT_MODIFIED == statuscode)
            {
                LogEx.i(LOG_TAG, "connect " + url + " " + HttpStatus.SC_NOT_MODIFIED + " "
                        + "NOT MODIFIED");
            }
            else
            {
                LogEx.w(LOG_TAG, "connect " + url + " with statuscode=" + statuscode);
            }
            // The HttpResponse receives the Apache entity, and the header map and charset are set
            // on it afterwards.
            HttpResponse response = new HttpResponse(statuscode, httpResp.getEntity());

            Map<String, String> rspHeads = getRspHeaderMap(httpResp);
            response.setHeaderMap(rspHeads);
            //设置返回数据的字符集
            String charSet =getCharset(rspHeads, headerMap);
            response.setCharset(charSet);
            
            String content_type = rspHeads.get("Content-Type");

            // 图片不解析处理
            if (null != content_type)
            {
                if (content_type.startsWith("image/"))
                {
                    // nothing
                }
            }
            
            if (recordData)
            {
                for (Map.Entry<String, String> element : rspHeads.entrySet())
                {
                    String key = element.getKey();
                    String value = element.getValue();
                    httpGet.addHeader(key, value);
                    sbForURL.append(key).append(":").append(value).append("\r\n");
                }
            }

            if (recordData)
            {
                sbForURL.append("\r\n");
            }

            if (recordData)
            {
                // The text from response.getBody() is added, then the finished transcript is
                // handed to a background task so the file append runs off the request thread.
                sbForURL.append(response.getBody()).append("\r\n").append("\r\n");

                ExecutorService ec = ThreadPoolMgr.getInstance().getThreadPool(
                        "RecordData", 1);
                final String content = sbForURL.toString();
                // The target file comes from the config key "DataPath", with a path under external
                // storage passed as the second argument.
                final String filepath = ConfigMgr.readPropertie("DataPath",
                        Environment.getExternalStorageDirectory() + "/zxct/datapkg");
                if (null != ec)
                {
                    // If ThreadPoolMgr returns no pool, the transcript is dropped; a failed append
                    // is only printed and does not affect the returned response.
                    ec.submit(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                FileUtil.appendContent2File(filepath, content);
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            // This runs only after a response was obtained; an exception thrown earlier skips it,
            // so a failed request leaves stored sessions unchanged.
            refreshSession(httpResp, sessionKey);
            return response;
        }
        catch (ClientProtocolException e)
        {
            // Both catch blocks log and fall through to the null return, so a caller cannot tell a
            // protocol error from an I/O failure by the result.
            e.printStackTrace();
            LogEx.e(LOG_TAG, "get " + url + " failed! " + e.getMessage());
        }
        catch (IOException | IllegalStateException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "get " + url + " failed! " + e.getMessage());
        }

        return null;
    }
    
    public static HttpResponse post(HttpRequest request)
    {
        return post(request, null);
    }
    
    public static HttpResponse post(HttpRequest request, HttpAttribute attr)
    {
        // post follows the same validation and URL/session steps as get, with three differences:
        // any scheme is accepted, no default Content-Type is added, and the "charset" header is
        // used only when Content-Type carries none.
        HttpResponse response = null;
        
        if (request == null)
        {
            LogEx.w(LOG_TAG, "HttpRequest is null!");
            return response;
        }
        
        String uri = request.getUrl();
        if (uri == null || "".equals(uri))
        {
            LogEx.w(LOG_TAG, "URI is empty!");
            return response;
        }
        
        LogEx.d(LOG_TAG, "URI=" + uri);
        URL url = null;
        try
        {
            url = new URL(uri);
        }
        catch (MalformedURLException e)
        {
            LogEx.e(LOG_TAG, "URI is error:" + uri + " : " + e.getMessage());
            return response;
        }
        
        boolean containsSession = false;
        String charSet = null;

        Map<String, String> headerMap = request.getHeaderMap();
        if (headerMap != null)
        {
            String content_type = headerMap.get("Content-Type");

            if (null != content_type)
            {
                if (content_type.startsWith("Content-Type" + ":"))
                {
                    content_type = content_type.replaceFirst("Content-Type" + ":", "");
                }

                String[] values = content_type.split(";");
                for (String value : values)
                {
                    value = "; " + value.trim();

                    if (value.startsWith("; charset=") && value.length() > 10)
                    {
                        charSet = value.substring(10);
                    }
                }
            }

            if (null == charSet)
            {
                charSet = headerMap.get("charset");
            }
            
            String jsessionid = headerMap.get("Cookie");
            if (null != jsessionid
            		&& (jsessionid.startsWith("JSESSIONID=") 
    				|| ((-1 != jsessionid.indexOf(";JSESSIONID=")))))
            {
            	containsSession = true;
            }
        }

        // charSet may be null here, in which case encodeURL's tryEncode uses URLEncoder's
        // one-argument form.
        String requestUrl = encodeURL(uri, charSet);
        String body = request.getBody();
        List<NameValuePair> params = request.getParams();
        
        // Query parameters are moved onto the URL only when a raw body is present, because the
        // body then fills the entity; without a body, httpPost sends the same params as a form
        // entity instead.
        if (null != body && null != params && params.size() > 0)
        {
            String query = url.getQuery();
            StringBuilder urlBuilder = new StringBuilder(requestUrl);

            if (null == query)
            {
                urlBuilder.append("?");
            }
            else
            {
                urlBuilder.append("&");
            }

            Iterator<NameValuePair> iter = params.iterator();
            while (iter.hasNext())
            {
                NameValuePair par = iter.next();
                String key = par.getName();
                String value = par.getValue();
                if (null == key || "".equals(key.trim()))
                {
                    continue;
                }

                if (null == charSet)
                {
                    key = tryEncode(key, "UTF-8");
                }
                else
                {
                    key = tryEncode(key, charSet);
                }

                if (null == value)
                {
                    value = "";
                }
                else
                {
                    if (null == charSet)
                    {
                        value = tryEncode(value, "UTF-8");
                    }
                    else
                    {
                        value = tryEncode(value, charSet);
                    }
                }

                urlBuilder.append(key);
                urlBuilder.append("=");
                urlBuilder.append(value);
                urlBuilder.append("&");
            }

            requestUrl = urlBuilder.substring(0, urlBuilder.length() - 1);
        }
        
      //检查会话ID是否存在 jsessionid; start---
        if (!containsSession)
        {
        	String path = url.getPath();
        	if (-1 != path.indexOf(";jsessionid="))
        	{
        		containsSession = true;
        	}
        }
        
        // The session key and jsessionid insertion work exactly as in get.
        String path = url.getPath();
        String hostKey = url.getHost();
        int port = url.getPort();
        if (-1 != port)
        {
        	hostKey += ":" + port;
        }
        
        if (path.startsWith("/"))
        {	//存放会话ID的键值是用主机地址加上一级服务器目录来表示的
        	int loc = path.indexOf("/", 1);
        	if (-1 != loc) {
				hostKey += path.substring(0, loc);
			}
        }
        
        if (!containsSession)
        {
        	String jsessionid = SessionMgr.getInstance().getSessionID(hostKey);
        	if (null != jsessionid)
        	{
        		int loc = requestUrl.indexOf("?");
        		if (-1 == loc)
        		{
        			requestUrl += ";jsessionid=" + jsessionid;
        		}
        		else
        		{
        			requestUrl = requestUrl.substring(0, loc) + ";jsessionid="+ jsessionid + requestUrl.substring(loc);
        		}
        	}
        }
        //检查会话ID是否存在 jsessionid; end---

        int connect_timeout_value = Default_Timeout_Connection;
        int socket_timeout_value = Default_Timeout_Socket;

        LogEx.d(LOG_TAG, "URI=" + requestUrl + ",attr=" + attr);
        if (attr != null)
        {
            if (attr.getConnectTimeout() > 0)
            {
                connect_timeout_value = attr.getConnectTimeout();
            }

            if (attr.getSocketTimeout() > 0)
            {
                socket_timeout_value = attr.getSocketTimeout();
            }
        }

        // 访问取消
        if (request.isCanceled())
        {
            return response;
        }
        // charSet, params and body are passed on so httpPost can choose between a form entity and
        // a string entity.
        return httpPost(requestUrl, hostKey, connect_timeout_value, socket_timeout_value, headerMap,
                charSet,params,body);
    }
    
    /**
     * Executes one POST on a new DefaultHttpClient with the default redirect handling and returns
     * the wrapped response, or null for a rejected URL or a caught failure.
     */
    private static HttpResponse httpPost(String url, String sessionKey,
			int connect_timeout_value, int socket_timeout_value,
			Map<String, String> headerMap, String charSet, 
			List<NameValuePair> params, String body)
    {
        HttpPost httpPost = null;
        DefaultHttpClient httpclient = new DefaultHttpClient();

        HttpParams hparams = httpclient.getParams();
        hparams.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, connect_timeout_value).setParameter(
                HttpConnectionParams.SO_TIMEOUT, socket_timeout_value);
        
        try
        {
            httpPost = new HttpPost(url);
        }
        catch (IllegalArgumentException e)
        {
            LogEx.d(LOG_TAG, "URI invalid." + e.getMessage());
            return null;
        }

        boolean recordData = false;
        StringBuilder sbForURL = null;
        if ("1".equals(ConfigMgr.readPropertie("RecordData")))
        {
            recordData = true;
            sbForURL = new StringBuilder();
            sbForURL.append("POST ");
            try
            {
                URL tmp = new URL(url);
                sbForURL.append(tmp.getPath()).append(" ").append(httpPost.getProtocolVersion());
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            sbForURL.append("\r\n");
        }

        if (headerMap != null)
        {
            for (Map.Entry<String, String> element : headerMap.entrySet())
            {
                String key = element.getKey();
                String value = element.getValue();
                httpPost.addHeader(key, value);

                if (recordData)
                {
                    sbForURL.append(key).append(":").append(value).append("\r\n");
                }
            }
        }

        if (recordData)
        {
            sbForURL.append("\r\n");
        }
            
        try
        {
            // With no body, non-empty params become a UrlEncodedFormEntity in charSet, or in that
            // class's default charset when none was found; with no params either, the POST carries
            // no entity.
            if (null == body)
            {
                if (params != null && params.size() > 0)
                {
                    if (charSet == null)
                    {
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    }
                    else
                    {
                        httpPost.setEntity(new UrlEncodedFormEntity(params, charSet));
                    }
                }
                // The transcript lists params unencoded, as name=value pairs joined by "&".
                if (recordData && params != null)
                {
                    Iterator<NameValuePair> iter = params.iterator();
                    while (iter.hasNext())
                    {
                        NameValuePair param = iter.next();
                        sbForURL.append(param.getName()).append("=").append(param.getValue())
                                .append("&");
                    }

                    // Replaces the final "&" with a line break; with an empty list nothing was
                    // appended, the last character is the newline after the headers, and no extra
                    // line is added.
                    if (('&' == sbForURL.charAt(sbForURL.length() - 1)))
                    {
                        sbForURL.deleteCharAt(sbForURL.length() - 1);
                        sbForURL.append("\r\n");
                    }
                }
            }
            else
            {
                // A raw body is sent as a StringEntity encoded in charSet, or in that class's
                // default when none was found; params are not put into the entity in this branch.
                if (null == charSet)
                {
                    httpPost.setEntity(new StringEntity(body));
                }
                else
                {
                    httpPost.setEntity(new StringEntity(body, charSet));
                }
                if (recordData)
                {
                    sbForURL.append(body);
                    sbForURL.append("\r\n");
                }
            }
            
            if (recordData)
            {
                sbForURL.append("\r\n");
            }

            LogEx.d(LOG_TAG, "URI=" + url + ", httpclient.execute httpPost=" + httpPost);
            org.apache.http.HttpResponse httpResp = httpclient.execute(httpPost);
            StatusLine statusline = httpResp.getStatusLine();
            int statuscode = 404;

            if (null != statusline)
            {
                statuscode = statusline.getStatusCode();
                if (recordData)
                {
                    sbForURL.append(statusline.toString()).append("\r\n");
                }
            }
            LogEx.d(LOG_TAG, "statuscode=" + statuscode);
            if (HttpStatus.SC_OK == statuscode)
            {
                LogEx.d(LOG_TAG, "connect " + url + " " + HttpStatus.SC_OK + " " + "OK");
            }
            else if (HttpStatus.SC_PARTIAL_CONTENT == statuscode)
            {
                LogEx.d(LOG_TAG, "connect " + url + " " + HttpStatus.SC_PARTIAL_CONTENT + " "
                        + "PARTIAL CONTENT");
            }
            else if (HttpStatus.SC_NOT_MODIFIED == statuscode)
            {
                LogEx.i(LOG_TAG, "connect " + url + " " + HttpStatus.SC_NOT_MODIFIED + " "
                        + "NOT MODIFIED");
            }
            else
            {
                LogEx.w(LOG_TAG, "connect " + url + " with statuscode=" + statuscode);
            }
            HttpResponse response = new HttpResponse(statuscode, httpResp.getEntity());

            Map<String, String> rspHeads = getRspHeaderMap(httpResp);
            response.setHeaderMap(rspHeads);
            //设置返回数据的字符集
            response.setCharset(getCharset(rspHeads, headerMap));
            
            //记录
            if (recordData)
            {
                for (Map.Entry<String, String> element : rspHeads.entrySet())
                {
                    String key = element.getKey();
                    String value = element.getValue();
                    httpPost.addHeader(key, value);
                    sbForURL.append(key).append(":").append(value).append("\r\n");
                }
            }
            
            if (recordData)
            {
                sbForURL.append("\r\n");
            }
            
            //记录
            if (recordData)
            {
                sbForURL.append(response.getBody()).append("\r\n").append("\r\n");

                ExecutorService ec = ThreadPoolMgr.getInstance().getThreadPool(
                        "RecordData", 1);
                final String content = sbForURL.toString();
                final String filepath = ConfigMgr.readPropertie("DataPath",
                        Environment.getExternalStorageDirectory() + "/zxct/datapkg");
                if (null != ec)
                {
                    ec.submit(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                FileUtil.appendContent2File(filepath, content);
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } 

            // The session is refreshed the same way as in httpGet, keyed by the
            // host-plus-directory key that post computed.
            refreshSession(httpResp, sessionKey);
            return response;
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "post " + url + " failed! Protocol error:" + e.getMessage());
        }
        catch (IOException | IllegalStateException e)
        {
            e.printStackTrace();
            LogEx.e(LOG_TAG, "post " + url + " failed! IOException:" + e.getMessage());
        }

        return null;
    }
    
    
    /**
     * Same as put(request, null), with the default timeouts.
     */
    public static HttpResponse put(HttpRequest request)
    {
        return put(request, null);
    }
    
	/**
	 * PUT counterpart of post, with the same validation, charset parsing, URL encoding, parameter
	 * placement and session insertion; httpPut then does the transfer.
	 */
	public static HttpResponse put(HttpRequest request, HttpAttribute attr)
	{
		HttpResponse response = null;
		if (request == null)
		{
			LogEx.w(LOG_TAG, "HttpRequest is null!");
			return response;
		}
		
		String uri = request.getUrl();
		if (uri == null || "".equals(uri))
		{
			LogEx.w(LOG_TAG, "URI is empty!");
			return response;
		}
		
		LogEx.d(LOG_TAG, "URI="+uri);
		URL url = null;
		try
		{
			url = new URL(uri);
		}
		catch (MalformedURLException e)
		{
			LogEx.e(LOG_TAG, "URI is error:" + uri + " : " + e.getMessage());
			return response;
		}
		
		boolean containsSession = false;
		String charSet = null;

		Map<String, String> headerMap = request.getHeaderMap();
		if(headerMap != null)
		{
			String content_type = headerMap.get("Content-Type");

			if (null != content_type)
			{
				if(content_type.startsWith("Content-Type" + ":"))
				{
					content_type = 
						content_type.replaceFirst("Content-Type" + ":", "");
				}
				
				String[] values = content_type.split(";");
				for (String value : values)
				{
					value = "; "+value.trim();

					if (value.startsWith("; charset=") && value.length() > 10)
					{
						charSet = value.substring(10);
					}
				}
			}

			if(null == charSet)
			{
				charSet = headerMap.get("charset");
			}

			String jsessionid = headerMap.get("Cookie");
			if (null != jsessionid
					&& (jsessionid.startsWith("JSESSIONID=") 
						|| ((-1 != jsessionid.indexOf(";JSESSIONID=")))))
            {
            	containsSession = true;
            }
		}
		
		String requestUrl = encodeURL(uri,charSet);
		String body = request.getBody();
		List<NameValuePair> params = request.getParams();
		
		// As in post, params reach the URL only together with a body; otherwise httpPut sends them
		// as a form entity.
		if(null != body && null != params && params.size() > 0)
		{
			String query = url.getQuery();
			StringBuilder urlBuilder = new StringBuilder(requestUrl);
			
			if(null == query)	{
				urlBuilder.append("?");
			}
			else {
				urlBuilder.append("&");
			}
			
			Iterator<NameValuePair> iter =  params.iterator();
			while(iter.hasNext())
			{
				NameValuePair par = iter.next();
				String key = par.getName();
				String value = par.getValue();
				if (null == key || "".equals(key.trim()))
				{
				    continue;
				}
				
				if (null == charSet)
				{
					key = tryEncode(key, "UTF-8");
				}
				else
				{
					key = tryEncode(key, charSet);
				}
				
				if (null == value)
				{
					value = "";
				}
				else
				{
					if (null == charSet)
					{
						value = tryEncode(value, "UTF-8");
					}
					else
					{
						value = tryEncode(value, charSet);
					}
				}
				
				urlBuilder.append(key).append("=");
				urlBuilder.append(value).append("&");
			}
			
			requestUrl = urlBuilder.substring(0,urlBuilder.length()-1);
		}
		
		//检查会话ID是否存在 jsessionid; start---
        if (!containsSession)
        {
        	String path = url.getPath();
        	if (-1 != path.indexOf(";jsessionid="))
        	{
        		containsSession = true;
        	}
        }
        
        String path = url.getPath();
        String hostKey = url.getHost();
        int port = url.getPort();
        if (-1 != port)
        {
        	hostKey += ":" + port;
        }
        
        if (path.startsWith("/"))
        {	//存放会话ID的键值是用主机地址加上一级服务器目录来表示的
        	int loc = path.indexOf("/", 1);
        	if (-1 != loc) {
				hostKey += path.substring(0, loc);
			}
        }
        
        if (!containsSession)
        {
        	String jsessionid = SessionMgr.getInstance().getSessionID(hostKey);
        	if (null != jsessionid)
        	{
        		int loc = requestUrl.indexOf("?");
        		if (-1 == loc)
        		{
        			requestUrl += ";jsessionid=" + jsessionid;
        		}
        		else
        		{
        			requestUrl = requestUrl.substring(0, loc) + ";jsessionid="+ jsessionid + requestUrl.substring(loc);
        		}
        	}
        }
        //检查会话ID是否存在 jsessionid; end---

		int connect_timeout_value = Default_Timeout_Connection;
		int socket_timeout_value = Default_Timeout_Socket;
	
		LogEx.d(LOG_TAG, "URI="+requestUrl+",attr="+attr);
		
		if(attr != null)
		{	
			if(attr.getConnectTimeout()>0)
			{
				connect_timeout_value = attr.getConnectTimeout();
			}
			
			if(attr.getSocketTimeout()>0)
			{
				socket_timeout_value = attr.getSocketTimeout();
			} 
		}
		
		// 访问取消
		if (request.isCanceled())
		{
			return response;
		}
		// hostKey becomes httpPut's sessionKey, so a JSESSIONID in the reply is stored where this
		// request looked it up.
		return httpPut(requestUrl, hostKey, connect_timeout_value, socket_timeout_value, headerMap, charSet,
				params, body);
	}
	
	/**
	 * Executes one PUT; the choice of entity, the transcript format and the session refresh match
	 * httpPost, with "PUT " as the verb in the transcript's request line.
	 */
	private static HttpResponse httpPut(String url, String sessionKey, int connect_timeout,
			int socket_timeout, Map<String, String> headerMap, String charSet,
			List<NameValuePair> params, String body)
	{
		HttpPut httpPut = null;

		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpParams hparams = httpclient.getParams();
		hparams.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, connect_timeout)
				.setParameter(HttpConnectionParams.SO_TIMEOUT, socket_timeout);
		
		try
		{
			httpPut = new HttpPut(url);
		}
		catch (IllegalArgumentException e)
		{
			LogEx.d(LOG_TAG, "URI invalid." + e.getMessage());
			return null;
		}

		boolean recordData = false;
		StringBuilder sbForURL = null;
		if("1".equals(ConfigMgr.readPropertie("RecordData")))
		{
			recordData = true; 
			sbForURL = new StringBuilder();
			sbForURL.append("PUT ");
			try
            {
    			URL tmp = new URL(url);
    			sbForURL.append(tmp.getPath()).append(" ").append(httpPut.getProtocolVersion());
            }
            catch (MalformedURLException e1)
            {
                e1.printStackTrace();
            }
			sbForURL.append("\r\n");
		}

		if(headerMap != null)
		{
			for (Map.Entry<String, String> element : headerMap.entrySet())
			{
				String key = element.getKey();
				String value = element.getValue();
				httpPut.addHeader(key, value);

				if (recordData)
				{
					sbForURL.append(key).append(":").append(value).append("\r\n");
				}
			}
		}
		
		if (recordData)
		{
			sbForURL.append("\r\n");
		}
		
		try
		{
			if (null == body)
			{
				if (params != null && params.size() > 0)
				{
					if (charSet == null)
					{
						httpPut.setEntity(new UrlEncodedFormEntity(params));
					}
					else
					{
						httpPut.setEntity(new UrlEncodedFormEntity(params, charSet)); 
					}
				}
				if (recordData && params != null)
				{
					Iterator<NameValuePair> iter = params.iterator();
					while (iter.hasNext())
					{
						NameValuePair param = iter.next();
						sbForURL.append(param.getName()).append("=").append(param.getValue())
								.append("&");
					}
	
					if (('&' == sbForURL.charAt(sbForURL.length() - 1)))
					{
						sbForURL.deleteCharAt(sbForURL.length() - 1);
						sbForURL.append("\r\n");
					}
				}
			}
			else
			{
				if (null == charSet)
				{
					httpPut.setEntity(new StringEntity(body));
				}
				else
				{
					httpPut.setEntity(new StringEntity(body, charSet));
				}
				if (recordData)
				{
					sbForURL.append(body);
					sbForURL.append("\r\n");
				}
			}
			
			if (recordData)
			{
				sbForURL.append("\r\n");
			}
			
			LogEx.d(LOG_TAG, "URI=" + url + ", httpclient.execute httpPut=" + httpPut);
			org.apache.http.HttpResponse httpResp = httpclient.execute(httpPut);
			StatusLine statusline = httpResp.getStatusLine();
			int statuscode = 404;
			if (null != statusline)
			{
				statuscode = statusline.getStatusCode();
				if(recordData)
				{
					sbForURL.append(statusline.toString()).append("\r\n");
				}
			}
			LogEx.d(LOG_TAG, "statuscode="+statuscode);
			 
			if(HttpStatus.SC_OK == statuscode)
			{  
				LogEx.d(LOG_TAG, "connect " + url+ " "+ HttpStatus.SC_OK + " " + "OK"); 
			}
			else if(HttpStatus.SC_PARTIAL_CONTENT == statuscode)
			{  
				LogEx.d(LOG_TAG, "connect " + url+ " "+ HttpStatus.SC_PARTIAL_CONTENT + " " + "PARTIAL CONTENT"); 
			}
			else if(HttpStatus.SC_NOT_MODIFIED == statuscode)
			{
				LogEx.i(LOG_TAG, "connect " + url + " " + HttpStatus.SC_NOT_MODIFIED +" " + "NOT MODIFIED");
			}
			else
			{
				LogEx.w(LOG_TAG, "connect " + url + " with statuscode="+statuscode);
			}
			HttpResponse response = new HttpResponse(statuscode, httpResp.getEntity());

			Map<String, String> rspHeads = getRspHeaderMap(httpResp);
			response.setHeaderMap(rspHeads); 
            //设置返回数据的字符集
            response.setCharset(getCharset(rspHeads, headerMap));
            
			//记录返回数据
			if (recordData)
			{  
				for (Map.Entry<String, String> element : rspHeads.entrySet())
				{
					String key = element.getKey();
					String value = element.getValue(); 
					httpPut.addHeader(key, value);
					sbForURL.append(key).append(":").append(value).append("\r\n");
				}
			}

			if (recordData)
			{
				sbForURL.append("\r\n");
			}
			
			if (recordData)
			{
				sbForURL.append(response.getBody()).append("\r\n").append("\r\n");

				// PUT transcripts are appended through the same "RecordData" pool and the same
				// DataPath setting as GET and POST, so all three write to one file.
				ExecutorService ec = ThreadPoolMgr.getInstance().getThreadPool("RecordData", 1);
				final String content = sbForURL.toString(); 
				final String filepath = ConfigMgr.readPropertie("DataPath", 
						Environment.getExternalStorageDirectory() + "/zxct/datapkg");
				if (null != ec)
				{
					ec.submit(new Runnable()
					{ 
						@Override
						public void run()
						{
						    try
                            {
                                FileUtil.appendContent2File(filepath, content);
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
						}
					});				
				}
			}

			refreshSession(httpResp, sessionKey);
			return response;
		}
		catch(ClientProtocolException e)
		{
			e.printStackTrace();
			LogEx.e(LOG_TAG, "put "+url+" failed! Protocol error:"+e.getMessage());
		}
		catch(IOException | IllegalStateException e)
		{
			e.printStackTrace();
			LogEx.e(LOG_TAG, "put "+url+" failed! IOException:"+e.getMessage());
		} 
		
		return null;
	}
	
	
	public static String encodeURL(String path, String charSet)
	{
		if (path == null || "".equals(path))
		{
			LogEx.w(LOG_TAG, "URL is empty!");
			return null;
		}
		LogEx.d(LOG_TAG, "URL=" + path);
		URL url = null;
		try
		{
			url = new URL(path);
		}
		catch (MalformedURLException e)
		{
			LogEx.e(LOG_TAG, "URI is error:" + path + " : " + e.getMessage());
			return null;
		}

		StringBuilder sbForURL = new StringBuilder();
		String protocol = url.getProtocol();
		String host = url.getHost();
		int port = url.getPort();
		String urlPath = url.getPath();
		String query = url.getQuery();

		// A URL with no explicit port gets the scheme default, for example 80 for http, so the
		// output always contains ":port".
		if (-1 == port) {
			port = url.getDefaultPort();
		}
		sbForURL.append(protocol).append("://");
		// The host goes through the same form encoder as other parts, which leaves letters,
		// digits, "." and "-" unchanged.
		sbForURL.append(tryEncode(host, charSet));
		sbForURL.append(":").append(port);
		if (null != urlPath && !"".equals(urlPath)) {

			// An existing ";jsessionid=" in the path is kept outside segment encoding: the 12
			// characters of the marker are skipped, the segments before it are encoded one by one,
			// and the ID after it is appended with tryEncode behind an unescaped marker.
			int loc = urlPath.indexOf(";jsessionid=");
			if (-1 != loc) {
				String tmp = urlPath.substring(loc + 12);
				String[] paths = urlPath.substring(1, loc).split("/");
				for (String p : paths) {
					sbForURL.append("/").append(encodeComponent(p, charSet, true));
				}
				sbForURL.append(";jsessionid=").append(tryEncode(tmp, charSet));
			} else {
				// Splitting after the leading "/" gives one entry per segment; a path of just "/"
				// splits into a single empty segment and is written back as "/".
				String[] paths = urlPath.substring(1).split("/");
				for (String p : paths) {
					sbForURL.append("/").append(encodeComponent(p, charSet, true));
				}
			}
		}

		// Query pairs are split on "&" and then on the first "=", so "a=b=c" keeps key "a" with
		// value "b=c", written as "b%3Dc"; pairs without "=" are skipped.
		if (null != query && !"".equals(query)) {
			String[] kvs = query.split("&");
			sbForURL.append("?");
			for (String kv : kvs) {
				String k;
				String v;
				int loc = kv.indexOf("=");
				if (-1 == loc) {
					continue;
				} else {
					k = kv.substring(0, loc);
					v = kv.substring(loc + 1);
				}
				sbForURL.append(encodeComponent(k, charSet, false)).append("=");
				sbForURL.append(encodeComponent(v, charSet, false)).append("&");
			}
			// Removes the last character, normally the trailing "&"; if every pair was skipped, it
			// removes the "?" itself, leaving no query.
			sbForURL.replace(sbForURL.length() - 1, sbForURL.length(), "");
		}
		return sbForURL.toString();
	}
	
	/**
	 * URL-encodes one string in form style, where a space becomes "+", and returns null for null
	 * input. An unsupported charSet is logged and UTF-8 is used instead; if that also throws, the
	 * input is returned unencoded.
	 */
	private static String tryEncode(String keyOrValue, String charSet)
	{
		if (null == keyOrValue)
		{
			return keyOrValue;
		}
		if (null == charSet)
		{
			// With no charset, URLEncoder's one-argument form is used, and it encodes with the
			// platform default encoding.
			keyOrValue = URLEncoder.encode(keyOrValue);
		}
		else
		{
			try
			{
				keyOrValue = URLEncoder.encode(keyOrValue, charSet);
			}
			catch (UnsupportedEncodingException e)
			{
				LogEx.w(LOG_TAG, charSet + " not support." + e.getMessage());
				try
				{
					keyOrValue = URLEncoder.encode(keyOrValue, "UTF-8");
				}
				catch (UnsupportedEncodingException e1)
				{
				}
			}
		}
		return keyOrValue;
	}
	
	/**
	 * Encodes a URL component while keeping existing "%XX" escapes. In a path segment a space is
	 * written as "%20" instead of "+".
	 */
	private static String encodeComponent(String part, String charSet, boolean inPath)
	{
		String encoded = tryEncode(part, charSet);
		if (null == encoded)
		{
			return encoded;
		}
		// URLEncoder also escapes "%", so an already-escaped "a%2Fb" first becomes "a%252Fb"; this
		// replacement turns each "%25" followed by two hex digits back into "%", restoring
		// "a%2Fb". A lone "%" as in "50%" has no hex pair after it and stays "50%25".
		encoded = encoded.replaceAll("%25([0-9A-Fa-f]{2})", "%$1");
		// A space was encoded as "+", which in a path would read as a literal plus, so path
		// segments switch it to "%20"; a real "+" in the input was already escaped to "%2B" and is
		// untouched. Query parts keep "+" for space.
		return inPath ? encoded.replace("+", "%20") : encoded;
	}
	
	/**
	 * Flattens the response headers into a name-to-value HashMap, returning null if there is no
	 * response or no header array. When a name repeats, as several Set-Cookie headers do, only the
	 * last value is kept, and refreshSession reads Set-Cookie from the raw response to see all of
	 * them. Names keep their exact case, so lookups such as "Content-Type" miss a header sent in
	 * lowercase.
	 */
	private static Map<String, String> getRspHeaderMap(org.apache.http.HttpResponse response)
	{
		if (response == null)
		{
			return null;
		}

		Header[] headers = response.getAllHeaders();
		if (headers == null)
		{
			return null;
		}

		Map<String, String> headerMap = new HashMap<String, String>();
		String key = null;
		for (Header item : headers)
		{
			key = item.getName();
			if (key != null)
				headerMap.put(key, item.getValue());
		}

		return headerMap;
	}
	
	/**
	 * Same parsing as in get but without stripping a repeated "Content-Type:" prefix: the last
	 * part with a non-empty "charset=" wins, otherwise the result is null. The argument must not
	 * be null, which both callers ensure by checking for an empty string first.
	 */
	private static String getCharsetFromContentType(String content_type)
	{
		String charSet = null;

		String[] values = content_type.split(";");
		for (String value : values)
		{
			value = "; " + value.trim();

			if (value.startsWith("; charset=") && value.length() > 10)
			{
				charSet = value.substring(10);
			}
		}

		return charSet;
	}

	/**
	 * Chooses the charset for the response body: first the one in the response Content-Type, then
	 * the one in the request Content-Type, otherwise "ISO-8859-1". For example, a response of
	 * "text/xml" with a request of "application/x-www-form-urlencoded; charset=utf-8" gives
	 * "utf-8".
	 */
	private static String getCharset(Map<String, String> rspMap, Map<String, String> reqMap)
	{
		String charSet = "ISO-8859-1";
		
		if (null == rspMap && null==reqMap)
		{
			return charSet;
		}
		
		String content_type = null;
		if (null != rspMap)
		{
			if (rspMap.containsKey("Content-Type"))
			{
				content_type = rspMap.get("Content-Type");
			}
			
			if (!StringUtil.isEmptyString(content_type))
			{
				charSet = getCharsetFromContentType(content_type);
				
				if (!StringUtil.isEmptyString(charSet))
				{
					return charSet;
				}
			}
		}
		
		if (null != reqMap)
        {
            if (reqMap.containsKey("Content-Type"))
            {
                content_type = reqMap.get("Content-Type");
            }

            if (!StringUtil.isEmptyString(content_type))
            {
                charSet = getCharsetFromContentType(content_type);

                if (!StringUtil.isEmptyString(charSet))
                {
                    return charSet;
                }
            }
        }
		return "ISO-8859-1";
	}
	
	/**
	 * Saves a JSESSIONID from the response cookies under sessionKey and under the part of it
	 * before the first "/". The first key serves later URLs with the same host and directory, and
	 * the second serves URLs whose path has no directory level.
	 */
	private static void refreshSession(org.apache.http.HttpResponse rsp, String sessionKey)
	{  
		int statuscode = rsp.getStatusLine().getStatusCode();
		// A 302 response leaves stored sessions unchanged, and this includes the redirect that
		// NoRedirectHandler hands back from httpGet.
		if(HttpStatus.SC_MOVED_TEMPORARILY == statuscode)
		{
			return;
		}
		
		// Every Set-Cookie header is scanned, and within one header the first ";"-separated part
		// that starts exactly with "JSESSIONID=" is taken; a later header that also has one
		// overrides the earlier value. "JSESSIONID=abc; Path=/app" yields "abc".
		Header[] headers = rsp.getHeaders("Set-Cookie");
		String jsessionid = null;
		for (Header h : headers)
		{
			String value = h.getValue();
			
			for (String v : value.split(";"))
			{
				if(v.startsWith("JSESSIONID="))
				{
					jsessionid = v.replaceFirst("JSESSIONID=", "");
					break;
				}
			}
		}
		
		// For sessionKey "example.com:8080/app" the ID is stored under that key and again under
		// "example.com:8080"; a key without "/" is stored only once.
		if (null != jsessionid)
		{
			SessionMgr.getInstance().putSessionID(sessionKey, jsessionid);
			
			//存放会话ID的键值是用主机地址加上一级服务器目录来表示的
			if (sessionKey.indexOf("/") != -1)
			{
			    sessionKey = sessionKey.substring(0, sessionKey.indexOf("/"));
			    SessionMgr.getInstance().putSessionID(sessionKey, jsessionid);
			}
		}
	}
}
