/*
 * Sends an HTTP request through DataDownload and delivers its outcome to a listener on the main
 * thread. startRequest normalises the method name and builds the request with the headers gathered
 * by setHeader. It registers a download listener whose callbacks post a message to a main-looper
 * Handler: what 0 means success with the body held in mContent, and any other value is an error
 * code with a text reason in obj. Tag, listener and body are per-instance fields, so an instance
 * serves one request at a time; cancelRequest only detaches the listener.
 */
package com.talletia.iptvclient.android.androidsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talletia.androidsdk.download.DataDownload;
import com.talletia.androidsdk.http.bean.HttpAttribute;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpRequestParams;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.http.download.IHttpDownloadListener;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.ServerDate;

import java.util.HashMap;
import java.util.Map;

/**
 * Http网络请求,Get和Post网络请求。
 */

public class SDKNetHTTPRequest
{

    /** The log tag. */
    private static final String LOG_TAG = "SDKNetHTTPRequest";

    /** The header map. */
    private Map<String, String> headerMap = null;

    /** The HTTP request return listener. */
    private IHTTPRequestReturnListener mListener = null;
    //数据唯一标识
    private String mStrTag = "";
    //数据内容
    private String mContent = "";
    //ui处理handler
    private Handler mhandlerInUIHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Every failure path in startRequest sends ERRCODE_HTTP_ERRCODE_EXCEPTION, so the else
            // branch reports that code with the reason from obj. Both branches check mListener,
            // which drops results that arrive after cancelRequest.
            if (msg.what == 0) {
                if (mListener != null) {
                    mListener.onDataReturn(mStrTag, mContent);
                }
            } else {
                if (mListener != null) {
                    mListener.onFailReturn(mStrTag, msg.what, (String) msg.obj);
                }
            }
        }
    };


    /**
     * Instantiates a new sDKNet http request.
     */
    public SDKNetHTTPRequest()
    {
        // Headers added by setHeader accumulate here and are attached to each request this
        // instance starts, so they persist across requests.
        headerMap = new HashMap<String, String>();
    }


    /**
     * Start request.
     *
     * @param strUrl the str url
     * @param method the method
     * @param strData the str data
     * @param strTag the str tag
     * @param listener the listener
     */
    public void startRequest(String strUrl, String method, String strData,
			final String strTag, final IHTTPRequestReturnListener listener) {

		LogEx.d(LOG_TAG, "start request");

		// A reply still pending from an earlier call on this instance is reported to this new
		// listener under this new tag, because the handler reads these fields only when the reply
		// arrives.
		mListener = listener;
		mStrTag = strTag;
		// For example, "HTTP_POST" becomes "Post", "doGet" becomes "Get", "PUT" becomes "Put", and
		// null or empty becomes "Get".
		String realMethod = getRealMethod(method);
		HttpAttribute httpAttribute = new HttpAttribute();
		String httpMethod = "Get";
		if (null != realMethod) {
			String tempMethod = realMethod.toLowerCase();
			if (-1 != tempMethod.indexOf("post")) {
				httpMethod = "Post";
			} else if (-1 != tempMethod.indexOf("get")) {
				httpMethod = "Get";
			} else {
				// Reached for names without post or get, which getRealMethod has already
				// lowercased; for example "delete" becomes "Delete".
				httpMethod = tempMethod.substring(0, 1).toUpperCase() + tempMethod.substring(1);
			}
		}
		LogEx.i(LOG_TAG, "url=" + strUrl);
		HttpRequest httpRequest = new HttpRequest(httpMethod, strUrl,
				strData);
		httpRequest.setHeaderMap(headerMap);
		HttpRequestParams httpRequestParams = new HttpRequestParams(null,
				httpAttribute, httpRequest, new IHttpDownloadListener() {

					@Override
					public void onError(Exception e) {
						LogEx.exception(e);
						// The exception itself is only logged; the listener receives the generic
						// HTTP exception code and the fixed text "exception".
						Message msg = mhandlerInUIHandler.obtainMessage();
						msg.obj = "exception";
						msg.what = ErrCode.ERRCODE_HTTP_ERRCODE_EXCEPTION;
						mhandlerInUIHandler.sendMessage(msg);

					}

					@Override
					public void onData(HttpRequest request, HttpResponse response) {
						if (request == null) {
							LogEx.e(LOG_TAG, "HttpRequest is null");
							Message msg = mhandlerInUIHandler.obtainMessage();
							msg.obj = "param is null";
							msg.what = ErrCode.ERRCODE_HTTP_ERRCODE_EXCEPTION;
							mhandlerInUIHandler.sendMessage(msg);
							return;
						}
						LogEx.d(LOG_TAG, request.getUrl() + " back");
						LogEx.d(LOG_TAG, "start request1");
						// A canceled request ends without posting any message, so the listener
						// gets neither onDataReturn nor onFailReturn.
						if (request.isCanceled()) {
							LogEx.d(LOG_TAG, "HttpRequest canceled:" + request);
							return;
						}
						if (response == null) {
							LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " not response!");
							Message msg = mhandlerInUIHandler.obtainMessage();
							msg.obj = "get data failed";
							msg.what = ErrCode.ERRCODE_HTTP_ERRCODE_EXCEPTION;
							mhandlerInUIHandler.sendMessage(msg);
						} else {
							// Only exactly 200 counts as success; any other status, including
							// other 2xx or 3xx codes, goes to onFailReturn with the status code in
							// the message text.
							if (200 == response.getStatusCode()) {
								//epg服务器时间设置
								Map<String, String> responseHeaderMap = response.getHeaderMap();
								if(responseHeaderMap != null){
									// The response's Date header updates the EPG server time
									// offset before the body is delivered.
									String serverDate = responseHeaderMap.get("Date");
									ServerDate.setEpgTimeOffset(serverDate);
								}
								// The body is stored in the field rather than in the message, and
								// handleMessage reads mContent later on the main thread.
								mContent = response.getBody().trim();
								LogEx.d(LOG_TAG, "content is: " + mContent);
								//加载数据到显示控件
								Message msg = mhandlerInUIHandler.obtainMessage();
								msg.obj = "success";
								msg.what = 0;
								mhandlerInUIHandler.sendMessage(msg);

							} else {
								LogEx.d(LOG_TAG, "response: status code = " + response.getStatusCode());
								Message msg = mhandlerInUIHandler.obtainMessage();
								msg.obj = "get data failed : response statuscode =" + response.getStatusCode();
								msg.what = ErrCode.ERRCODE_HTTP_ERRCODE_EXCEPTION;
								mhandlerInUIHandler.sendMessage(msg);
							}
						}
					}

					// Cancel notifications are ignored, so nothing reaches the listener from this
					// path.
					@Override
					public void onCancel(HttpRequest request,
							HttpResponse response) {
					}
				});

		// Returns as soon as the request is handed to DataDownload; results arrive later through
		// the listener above.
		DataDownload.getInstance().sendHttpRequest(
				httpRequestParams);
	}



    /**
     * Gets the real method.
     * 
     * @param method
     *            the method
     * @return the real method
     */
    private String getRealMethod(String method)
    {
        // Checks "post" before "get" by substring, so "postget" yields "Post" and "doGet" yields
        // "Get"; any other non-empty name is returned lowercased for startRequest to capitalise.
        String realMethod = "Get";
        if (!StringUtil.isEmptyString(method)) {
            String lowerMethod = method.toLowerCase();
            if (-1 != lowerMethod.indexOf("post")) {
                realMethod = "Post";
            } else {
                if (-1 != lowerMethod.indexOf("get")) {
                    realMethod = "Get";
                } else {
                    realMethod = lowerMethod;
                }
            }
        }
        return realMethod;
    }


    /**
     * Sets a request header.
     *
     * @param headerName the header name
     * @param headerValue the header value
     */
    public void setHeader(String headerName, String headerValue)
    {
        // Blank names or values are ignored. Names are lowercased and trimmed, so "Content-Type"
        // and " content-type " share one entry and the later value wins; values are trimmed but
        // keep their case.
        if ((headerName != null) && !("".equals(headerName.trim()))
                    && (headerValue != null) && !("".equals(headerValue.trim()))) {
            String lowerHeaderName = headerName.toLowerCase();
            headerMap.put(lowerHeaderName.trim(), headerValue.trim());
            LogEx.d(LOG_TAG, "headerMap put : key = " + lowerHeaderName + ",value=" + headerValue);
        }
    }


    /**
     * Cancel request.
     */
    public void cancelRequest()
    {
        // Only clears the listener; the request keeps running, and any result it posts is dropped
        // by the null checks in handleMessage.
        if(mListener != null){
	        mListener = null;
        }
    }

    

    /**
     * The listener interface for receiving the result of a request.
     */
    public static interface IHTTPRequestReturnListener
    {

        /**
         * Data return.
         *
         * @param strTag the str tag
         * @param strData the str data
         */
        public void onDataReturn(String strTag, String strData);


        /**
         * Fail return.
         *
         * @param strTag the str tag
         * @param errorCode the error code
         * @param strErrMsg the str err msg
         */
        public void onFailReturn(String strTag, int errorCode, String strErrMsg);

    }

}
