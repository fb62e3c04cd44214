/*
 * Turns a BaseRequest's parameter map into an HTTP request sent through DataDownload, then turns
 * the reply into a BaseResponse. The reply travels inside a MessageData in a handler Message,
 * which is queued on WorkerThreadPool. The pool calls back onPoolProcessMessage, and that forwards
 * the message to the registered ICommonDataProcess. The field httpRequestParams holds only the
 * latest request sent, and reset, destroy and finalize cancel it. query has to run before
 * setPageNum, because setPageNum works on the request that query stores.
 */
package com.talletia.iptvclient.android.androidsdk.operation.datasource;

import android.os.Handler;
import android.os.Message;

import com.talletia.androidsdk.download.DataDownload;
import com.talletia.androidsdk.download.bean.DataAttribute;
import com.talletia.androidsdk.http.bean.HttpAttribute;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpRequestParams;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.http.download.IHttpDownloadListener;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;
import com.talletia.iptvclient.android.androidsdk.uiframe.WorkerThreadPool;
import com.talletia.iptvclient.android.androidsdk.uiframe.WorkerThreadPoolMsgData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as a data accesser for callers and as a pool client, so the worker pool can hand each
 * finished response back to this same instance.
 */
public class HttpDataAccesser implements ICommonDataAccesser, WorkerThreadPool.IWorkerThreadPool {

    private static final String LOG_TAG = "HttpDataAccesser";

    /**
     * Replaced on every requery, so only the most recent request can be cancelled. It is set to
     * null after a cancel, so a second cancel does nothing.
     */
    private HttpRequestParams httpRequestParams = null;
    /**
     * Tri-state flag: -1 means never set, 1 means raw, 0 means not raw. Both -1 and 0 read as
     * false.
     */
    private int mbIsRawMode = -1;

    private String mstrErrorCodeKey = null;
    private String mstrErrorMsgKey = null;
    private String mstrNotNullMarkKeyWord = null;
    private BaseRequest mReqCurrent = null;
    private List<String> mListResultFields = null;

    /**
     * Fallback page size used by query when a request carries 0. It also keeps the last nonzero
     * size seen, including -1.
     */
    private int miRecordNumPerPage = 10; // 默认每次查询10条记录

    /**
     * Supplies the Message objects and is passed to the worker pool as the UI-side handler.
     */
    private Handler mHandler = null;

    public HttpDataAccesser(Handler instanceIHandler){
        this.mHandler = instanceIHandler;
    }

    /**
     * Cancels any pending request so its reply is not delivered afterwards.
     */
    public void destroy() {
        if (httpRequestParams != null) {
            // 取消 http 请求
            DataDownload.getInstance().cancelHttpRequest(httpRequestParams);
            this.httpRequestParams = null;
        }
    }

    /**
     * Same cancel as destroy, for an instance that is collected without destroy having been
     * called.
     */
    @Override
    protected void finalize() throws Throwable {
        if (httpRequestParams != null) {
            DataDownload.getInstance().cancelHttpRequest(httpRequestParams);
            httpRequestParams = null;
        }
        super.finalize();
    }

    @Override
    public void addOtherSuccessResultCode(int otherSuccessResultCode) {
        // Duplicates are skipped. onData treats these status codes the same as 200.
        if (!mlistOtherSucessResultCodes.contains(otherSuccessResultCode)) {
            mlistOtherSucessResultCodes.add(otherSuccessResultCode);
        }
    }

    @Override
    public void setRequestCodeKey(String requestCodeKey) {
    }

    @Override
    public void setRawMode(boolean bIsRawMode) {
        if (bIsRawMode) {
            mbIsRawMode = 1;
        } else {
            mbIsRawMode = 0;
        }
    }

    @Override
    public boolean getRawMode() {
        if (1 == mbIsRawMode) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isRawMode() {
        if (1 == mbIsRawMode) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setErrorCodeKey(String errorCodeField) {
        mstrErrorCodeKey = errorCodeField;
    }

    @Override
    public void setErrorMsgKey(String errorMsgField) {
        mstrErrorMsgKey = errorMsgField;
    }

    @Override
    public String getNotNullMarkKeyWord() {
        return mstrNotNullMarkKeyWord;
    }

    @Override
    public void setNotNullMarkKeyWord(String keyWord) {
        mstrNotNullMarkKeyWord = keyWord;
    }

    @Override
    public void reset() {
        if (httpRequestParams != null) {
            // 取消 http 请求
            DataDownload.getInstance().cancelHttpRequest(httpRequestParams);
            this.httpRequestParams = null;
        }
    }

    @Override
    public void setPageNum(int iPageNum) {
        mReqCurrent.setPageNum(iPageNum);
    }

    @Override
    public int requery(BaseRequest req, int iPageNumReq) {
        DataAttribute da = new DataAttribute();
        // The unique key is the "HttpURL" value, which stays in the map so the same request can
        // be sent again.
        String url = req.getRequestParamsMap().get("HttpURL");
        // The URL doubles as the download's unique key. A null URL gives a null key.
        da.setUniqueKey(url);

        HttpAttribute ha = new HttpAttribute();

        Map requestParamsMap = req.getRequestParamsMap();
        String body = null;
        if (requestParamsMap != null) {
            // "HttpURL" and "Method" are skipped below so they are not sent as request parameters. An
            // empty URL is treated the same as a missing one, null.
            url = (String) requestParamsMap.get("HttpURL");
            if (null == url || "".equals(url)) { // exceptional
                url = null;
            }
        } else {
            url = null;
        }

        String method = null;
        if (requestParamsMap != null) {
            method = (String) requestParamsMap.get("Method");
        }

        // default method is get
        String strMethod = "Get";
        // Matching is by lowercase substring, checked in the order post, put, get. For example,
        // "HTTP_POST" becomes "Post", and "GetOrPut" becomes "Put". An unmatched value such as
        // "DELETE" is passed on lowercased as "delete".
        if (method != null) {
            method = method.toLowerCase();
            if (-1 != method.indexOf("post")) {
                strMethod = "Post";
            } else if (-1 != method.indexOf("put")) {
                strMethod = "Put";
            } else if (-1 != method.indexOf("get")) {
                strMethod = "Get";
            } else {
                strMethod = method;
            }
        }
        LogEx.d(LOG_TAG, "Set Request method: " + strMethod);

        // Every key except HttpPostBody, the empty key, HttpURL and Method becomes a query or form
        // pair. Only the last three are matched ignoring case. Values are cast to String, so a
        // value of any other type throws ClassCastException.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (requestParamsMap != null) {
            for (String key : (Set<String>) requestParamsMap.keySet()) {
                // post of put body
                if ("HttpPostBody".equals(key)) {
                    body = (String) requestParamsMap.get(key);
                }
                // leave other parameters
                else {
                    // strange parameters
                    if ("".equalsIgnoreCase(key)) {
                        continue;
                    }
                    else if ("HttpURL".equalsIgnoreCase(key)) {
                        continue;
                    }
                    else if ("Method".equalsIgnoreCase(key)) {
                        continue;
                    }
                    params.add(new BasicNameValuePair(key, (String) requestParamsMap.get(key)));
                }
            }
        }

        // A body forces the method to Post unless it is already Post or Put. For example, Get with
        // a body is sent as Post.
        if (body != null) {
            LogEx.d(LOG_TAG, "Post or Put body:" + body);
            // post & put method must send body
            if (!"Post".equalsIgnoreCase(strMethod) &&
                    !"Put".equalsIgnoreCase(strMethod)) {
                strMethod = "Post";
            }
        }

        // url may be null here when the map had none or an empty one.
        HttpRequest httpRequest = new HttpRequest(strMethod, url, params, body);
        httpRequest.enableAutoRedirect(req.isAutoRedirect());
        if (req.getHeaderMap() != null) {
            Map<String, String> headerMap = req.getHeaderMap();
            for (String key : headerMap.keySet()) {
                String value = headerMap.get(key);
                httpRequest.addHeader(key, value);
            }
        }

        // Attaches the originating BaseRequest to the HTTP request.
        httpRequest.setExtra(req);
        httpRequestParams = new HttpRequestParams(da, ha, httpRequest, new IHttpDownloadListener() {

            @Override
            public void onError(Exception exception) {
                // Only logs. No message reaches the handler, so the caller receives no response
                // for this request.
                LogEx.exception(exception);
            }

            @Override
            public void onData(HttpRequest httpRequest, HttpResponse httpResponse) {
                if (httpRequest == null) {
                    LogEx.e(LOG_TAG, "HttpRequest is null");
                    return;
                }

                LogEx.d(LOG_TAG, httpRequest.getUrl() + " back");

                // Drops replies to requests cancelled before this callback ran.
                if (httpRequest.isCanceled()) {
                    LogEx.d(LOG_TAG, "HttpRequest canceled:"
                            + httpRequest);
                    return;
                }

                BaseResponse rsp = new BaseResponse();

                // had not any response body, occur error
                if (httpResponse == null) {
                    // A missing response is reported with a code built by ErrCode and a fixed
                    // message, with no data list.
                    rsp.setResultCode(ErrCode.getErrCode(0, 99));
                    rsp.setErrorMsg("Response body is null or empty.");

                    // status codes added as other success codes are also accepted
                } else if (200 != httpResponse.getStatusCode()
                        && !mlistOtherSucessResultCodes.contains(httpResponse.getStatusCode())) {
                    // 206 is passed on as raw data.
                    if (206 == httpResponse.getStatusCode()) {
                        List<Map<String, Object>> listResponseMsgData = new ArrayList<Map<String, Object>>();
                        Map<String, Object> responseMsgData = new HashMap<String, Object>(); // response
                                                                                             // data
                        responseMsgData.put("RawData", httpResponse.getBody()); // raw
                                                                                // data
                        listResponseMsgData.add(responseMsgData);
                        rsp.setResultCode(206);
                        rsp.setResponseDataList(listResponseMsgData);
                    } else {
                        rsp.setResultCode(httpResponse.getStatusCode());
                        rsp.getResponseHeadData().putAll(httpResponse.getHeaderMap());
                    }
                } else {
                    List<Map<String, Object>> listResponseMsgData = new ArrayList<Map<String, Object>>();
                    Map<String, Object> responseMsgData = new HashMap<String, Object>(); // response
                                                                                         // data
                    responseMsgData.put("RawData", httpResponse.getBody()); // raw
                                                                            // data
                    listResponseMsgData.add(responseMsgData);
                    rsp.setResultCode(0);
                    rsp.setResponseDataList(listResponseMsgData);
                    // header data
                    rsp.getResponseHeadData().putAll(httpResponse.getHeaderMap());
                }

                // Checked again because a cancel may land while the response was being built, so a
                // cancelled request is never delivered.
                if (httpRequest.isCanceled()) {
                    LogEx.d(LOG_TAG, "HttpRequest canceled:"
                            + httpRequest);
                    return;
                }

                // The session id is copied from the request so the receiver can match the response
                // to its session.
                Message msgToNotify = mHandler.obtainMessage();
                MessageData md = new MessageData();
                md.setRequest(req);
                md.setResponse(rsp);
                md.setSessionCode(req.getSessionId());
                msgToNotify.obj = md;

                // notify event to process message
                WorkerThreadPoolMsgData wpmd = new WorkerThreadPoolMsgData();
                wpmd.setHandlerInUI(mHandler);
                wpmd.setInstanceIWorkderThreadPool(HttpDataAccesser.this);
                wpmd.setMessage(msgToNotify);
                WorkerThreadPool.getInstance().addMsgData(wpmd);
                LogEx.d(LOG_TAG, "add to worker thread list.");
            }

            @Override
            public void onCancel(HttpRequest HttpRequest, HttpResponse HttpResponse) {
                LogEx.d(LOG_TAG, "HttpRequest canceled:"
                        + HttpRequest);
            }
        });
        // The field is assigned before sending, so reset or destroy can cancel this request while
        // it is in flight.
        DataDownload.getInstance().sendHttpRequest(httpRequestParams);

        return 0;
    }

    @Override
    public int query(BaseRequest req, List<String> listResultFields) {
        LogEx.d(LOG_TAG, "Test query: " + req.getMsgCode());
        mReqCurrent = req;
        mListResultFields = listResultFields;

        if (!req.isValidateReq()) {
            LogEx.w(LOG_TAG, "Invalid req.");
        }

        if (listResultFields == null || listResultFields.size() <= 0) {
            LogEx.w(LOG_TAG, "listResultFields is null");
        }

        LogEx.d(LOG_TAG, "req=" + req + ",listResultFields=" + listResultFields);

        LogEx.d(LOG_TAG, "msgCode=" + req.getMsgCode());

        // Page size rule: 0 is filled from the remembered value, and any other value is
        // remembered. For example, a query with 20 stores 20, and a later query with 0 is then
        // given 20.
        if (req.getRecordNumPerPage() == 0) {
            req.setRecordNumPerPage(miRecordNumPerPage);
        } else if (-1 == req.getRecordNumPerPage()) {
            miRecordNumPerPage = -1;
        } else {
            miRecordNumPerPage = req.getRecordNumPerPage();
        }

        // A new query always starts from page 1.
        return requery(req, 1);
    }

    @Override
    public void setErrorCodeOK(int lErrorCodeOK) {
    }

    @Override
    public void setJBaseDSParamNeedSetFlag(boolean needSet) {
    }

    @Override
    public void setGetAllResult(boolean bGetAllRsult) {
    }

    @Override
    public int downloadImage(String strUrl) {
        return 0;
    }

    @Override
    public void setResposeHeadFields(List<String> headFields) {
    }

    @Override
    public void OnData(long sessionID, String strUrl, int iErrorCode, String strErrorDescribe) {
    }

    @Override
    public List<Map<String, Object>> getDatas(int iStartRecord, int iRecordNum, String strDataKey) {
        return null;
    }

    @Override
    public Map<String, Object> getData(int iRecord, String strDataKey) {
        return null;
    }

    /**
     * Extra HTTP status codes that onData accepts as success alongside 200.
     */
    private List<Integer> mlistOtherSucessResultCodes = new ArrayList<Integer>();

    // 响应结果交由ICommonDataProcess接口的ProcessRspMsg处理
    private ICommonDataProcess m_instanceICommonDataAccesser = null;
    @Override
    public void setICommonDataAccesser(ICommonDataProcess instanceICommonDataAccesser) {
        // A null argument is ignored, so the previous processor stays registered.
        if (instanceICommonDataAccesser != null) {
            m_instanceICommonDataAccesser = instanceICommonDataAccesser;
        }
    }

    @Override
    public Object onPoolProcessMessage(Message message) {
        LogEx.d(LOG_TAG, "onProcessMessage begin");
        if (m_instanceICommonDataAccesser != null) {
            return m_instanceICommonDataAccesser.ProcessRspMsg(message);
        }
        LogEx.d(LOG_TAG, "onProcessMessage end");
        return null;
    }

}
