/*
 * Keeps a user token fresh by asking the server for a new one shortly before the current one
 * expires, in an endless cycle driven by two Android Handlers. startTokenUpdate stores the URL,
 * user ID and token and posts refreshToken after a delay. refreshToken arms a timeout and starts
 * an UpdateUserToken loader, whose parsed reply comes back through TokenUpdateOndata. A good reply
 * cancels the timeout, tells the UserTokenListener if the token changed and schedules the next
 * cycle from the reply's expiry time, while a timeout restarts the cycle after 2 seconds.
 * initTokenUpdateInfo should run before the first cycle so that SPID is set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.impl;

import android.os.Handler;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ServerDate;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResponseParseResult;
import com.talletia.iptvclient.android.androidsdk.uiframe.UIErrCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TokenUpdateMgr {
    private static final String TAG = "TokenUpdateMgr";
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, so all
     * refreshes and timeouts run on that thread; creating it on a thread without a Looper throws.
     */
    private Handler TokenHandler = new Handler();
    private Handler TimerHandler = new Handler();
    /**
     * Created eagerly during class initialisation; getInstance only returns it.
     */
    private static TokenUpdateMgr mTokenUpdateMgr = new TokenUpdateMgr();
    public static  synchronized TokenUpdateMgr getInstance(){
        return mTokenUpdateMgr;
    }
    
    
    private TokenUpdateMgr(){}
    /**
     * Only SPID is taken from the map; a null map leaves the previous value in place.
     */
    public void initTokenUpdateInfo(HashMap<String, String> userInfo){
        if (null == userInfo){
            return;
        }
        mSpId = userInfo.get("SPID");
    }
    
    /*
     * Schedules a token refresh after TokenExpiredTime milliseconds;
     * a non-positive TokenExpiredTime falls back to 5 seconds.
     */
    private int TimeOut=120*1000;
    private UpdateUserToken mTokenUpdateLoader = null;
    /**
     * Incremented for every refresh. A reply is acted on only if it carries the current id, so a
     * reply that arrives after a timeout has started a newer request is ignored.
     */
    private int UserTokenUpdateTaskId = 0;
    private  UserTokenListener  mUserTokenListener = null;
    private  String mOldUserToken = "";
    private String mUserId = "";
    private String mSpId = "";
    private String mUrl = "";
    /**
     * The fields set here are read by the posted runnable when it runs, not when it is posted, so
     * a later call changes what an earlier pending refresh sends. The delay is in milliseconds.
     */
    public  void   startTokenUpdate(String url, String UserIDofClient, String oldToken, long TokenExpiredTime) {
        mOldUserToken = oldToken;
        mUserId = UserIDofClient;
        mUrl = url;
        LogEx.i(TAG,"expiredTime="+TokenExpiredTime);
        if (0 >= TokenExpiredTime){
            TokenExpiredTime=5000;
        }
        TokenHandler.postDelayed(new Runnable() {
            public void run() {
                refreshToken(mUrl, mSpId, mUserId, mOldUserToken);
            }
        }, TokenExpiredTime);
    }
    
    // Retries the refresh when no response arrives within TimeOut
    Runnable TimeRunnable = new Runnable() {
        public void run() {
            startTokenUpdate(mUrl, mUserId, mOldUserToken, 2000);
        }
    };
    
    private void refreshToken(String url, String spId, final String UserIDofClient, String oldToken){
        // The timeout is armed before the request is made, so a missing, empty or failed reply
        // still leads to a new cycle 120 seconds later through TimeRunnable.
        TimerHandler.postDelayed(TimeRunnable, TimeOut);
        UserTokenUpdateTaskId++;
        mTokenUpdateLoader = new UpdateUserToken(url , spId, UserIDofClient, oldToken,  UserTokenUpdateTaskId){
            void TokenUpdateOndata(BaseRequest request, BaseResponse rsponse, int Taskid) {
                LogEx.i(TAG, "token return UserTokenUpdateTaskId=" + UserTokenUpdateTaskId
                        + ",taskid=" + Taskid);
                // This is a stale reply from an earlier task id; the current request and its
                // timeout are left running.
                if (UserTokenUpdateTaskId != Taskid) {
                    return;
                }
                // When the list is missing or empty, nothing is done here, which leaves the armed
                // timeout to start the retry.
                if (null != rsponse && null != rsponse.getResponseDataList()) {
                    if (rsponse.getResponseDataList().size() > 0
                                    && null != rsponse.getResponseDataList().get(0)) {
                        TimerHandler.removeCallbacks(TimeRunnable);
                        int code = rsponse.getResultCode();
                        String NewUserToken = (String) ((Map) rsponse.getResponseDataList().get(0))
                                .get("NewUserToken");
                        String TokenExpiredTime = (String) ((Map) rsponse.getResponseDataList().get(0))
                                .get("TokenExpiredTime");

                        LogEx.i(TAG, "code=" + code + ",time=" + TokenExpiredTime);
                        // The comparison is against the token of the finished cycle, before
                        // startTokenUpdate replaces mOldUserToken. The listener is therefore
                        // called only when StringUtil.isSameString reports a difference, and it
                        // always gets null as its second argument.
                        if (!StringUtil.isSameString(mOldUserToken, NewUserToken)) {
                            if (null != mUserTokenListener) {
                                mUserTokenListener.TokenOndata(NewUserToken, null);
                            }
                        }
                        startTokenUpdate(mUrl, mUserId, NewUserToken,
                                getkExpiredTime(TokenExpiredTime));
                    }
                } else {
                    LogEx.w(TAG, "UpdateUserToken rsp is null");
                }
            }
        };
        mTokenUpdateLoader.load();
        
    }
    
    // Milliseconds from the current EPG time until szTime, plus one second
    private long getkExpiredTime(String szTime){
        try {
                Date date = fromStrToDate(szTime);
                Date dtEPG = ServerDate.getEpgTime();
                LogEx.i(TAG,"time="+szTime+",dtEPG="+ dtEPG+ ",date="+date);
                // An expiry 10 minutes after the EPG time gives 600000 + 1000 = 601000 ms. A time
                // already past gives zero or less, which startTokenUpdate raises to its fallback.
                // An unparseable string makes fromStrToDate return null, and the resulting
                // exception is caught so 2000 ms is returned.
                return date.getTime()-dtEPG.getTime()+1000;
        }catch(Exception e ){
            LogEx.i(TAG,"e="+e.getMessage());
            e.printStackTrace();
        }
        return 2000;
    }

    private static Date fromStrToDate(String str) {
        Date d = null;
        // The pattern is parsed in the device's default time zone, and any parse failure yields
        // null rather than an exception.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        try {
            d = fmt.parse(str);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return d;
    }
    
    public interface UserTokenListener{
        public void TokenOndata(String newToken, Object loaded);
    }
    
    public void setUserTokenListener(UserTokenListener l){
        mUserTokenListener = l;
    }
    
    /**
     * Loader for one refresh request. The constructor builds the full GET URL from the token data
     * and switches on raw mode, and getRequest hands that URL to the base loader. onParseResult
     * turns the raw reply into a result list, and showView passes the outcome to TokenUpdateOndata
     * with the task id fixed at construction.
     */
    public abstract static class UpdateUserToken extends CommonDataLoader{
        private static final String LOG_TAG = "UpdateUserToken";
        private String mstrURL = "";
        private int mTaskid = 0;
        public UpdateUserToken(String url, String SPID, String userIDofClient, String oldtoken, int Taskid) {       
            // HttpURL/Method are HttpDataAccesser's parameters: -1 names no request config, so the
            // loader gets that accesser.
            super(getDefaultResultFieldList(), -1);
            mstrURL = initUrl(url,  SPID, userIDofClient,oldtoken);
            mTaskid = Taskid;
            setRawMode(true);
        }
        
        /**
         * postData is ignored; this only starts the same load as load().
         */
        public void Load(String postData){
            load();
        }
        private String initUrl(String url, String SPID, String userIDofClient,String oldtoken){
            // Values are concatenated as given, so SPID "s1", user "u1" and token "t1" produce
            // url?&SPID=s1&UserID=u1&OldUserToken=t1&Action=UserTokenExpired.
            String mstrURL = url +"?" +
                        "&"+ "SPID=" +SPID+
                        "&"+ "UserID=" + userIDofClient+
                        "&"+ "OldUserToken=" +oldtoken+
                        "&"+"Action=UserTokenExpired";

            LogEx.i(TAG,"url="+ url);
            return mstrURL;
        }
        public static List<String> getDefaultResultFieldList() {
            // An empty field list; onParseResult reads the reply from the "RawData" entry instead.
            ArrayList<String> mapResultFields = new ArrayList<String>();
            return mapResultFields;
        }
        @Override
        public  BaseRequest getRequest() {
            LogEx.d(LOG_TAG, "UpdateUserToken start set request params");

            BaseRequest devInfoRequest = new BaseRequest();

            Map<String, String> mapRequestParams = devInfoRequest
                    .getRequestParamsMap();
            
            mapRequestParams.put("Method", "get");
            mapRequestParams.put("HttpURL", mstrURL);
            
            return devInfoRequest;
        }
        @Override
        public  ResponseParseResult onParseResult(Map<String, Object> retMap){
            ResponseParseResult parseResult = new ResponseParseResult();
            if (null == retMap) {
                LogEx.w(LOG_TAG, "null == mapResult");
                parseResult.setResultCode(UIErrCode.getErrCode(1204,
                        4));
                parseResult
                        .setErrorMsg("null == mapResult or null == result");
                return parseResult;
            }

            LogEx.i(LOG_TAG, "mapResult received");
            String strResponseJson = (String) retMap.get("RawData");
            // An empty raw reply returns null rather than a result carrying an error code.
            if (StringUtil.isEmptyString(strResponseJson)) {
                LogEx.w(LOG_TAG, "null == strResponseJson");
                return null;
            }

            ArrayList<Map<String, Object>> ResultList = new ArrayList<Map<String, Object>>();

            Map<String, Object> mTokenUpdateResult = analysisJson(strResponseJson, ResultList);
            int intReturnCode;
            if (null != mTokenUpdateResult) {
                intReturnCode = (Integer) mTokenUpdateResult
                        .get("Result");
                parseResult.setResultCode(intReturnCode);
                // Results are attached only when Result is 0, so only a successful reply carries
                // the map with NewUserToken and TokenExpiredTime.
                if (0 == intReturnCode) {
                    parseResult.setResults(ResultList);
                }
            } else {
                parseResult.setResultCode(UIErrCode.getErrCode(1204,
                        4));
                parseResult
                        .setErrorMsg("null == mapResult or null == result");
            }
            return parseResult;
        }

        private Map<String, Object> analysisJson(String strResponseJson,
                List<Map<String, Object>> resultList) {
            LogEx.d(LOG_TAG,
                    "analysisSearchCommonJson start.");
            if (StringUtil.isEmptyString(strResponseJson)) {
                LogEx.w(LOG_TAG, "strResponseJson is null");
                return null;
            }

            LogEx.d(LOG_TAG, "strResponseJson length:" + strResponseJson.length());
            Map<String, Object> mapHead = new HashMap<String, Object>();
            try {

                JSONObject jsonParser = new JSONObject(
                        strResponseJson);
                Object node = null;

                node = jsonParser.get("Result");
                // Result must be a JSON string such as "0"; a numeric value fails the String cast.
                // Like any other parse error, that ends in the catch, which returns null and makes
                // onParseResult report the error code.
                int intReturnCode = Integer.parseInt((String) node);

                mapHead.put("Result", intReturnCode);
                LogEx.d(LOG_TAG, "intReturnCode:" + intReturnCode);

                // A non-zero Result returns a map holding only Result, without reading the token
                // fields.
                if (intReturnCode != 0) {
                    resultList.add(mapHead);
                    return mapHead;
                }

                // Each optional field is copied only when present and must also be a JSON string.
                if (jsonParser.has("transactionID")) {
                    node = jsonParser.get("transactionID");
                    mapHead.put("transactionID", (String) node);
                }

                if (jsonParser.has("UserID")) {
                    node = jsonParser.get("UserID");
                    mapHead.put("UserID", (String) node);
                }
                
                if (jsonParser.has("SPID")) {
                    node = jsonParser.get("SPID");
                    mapHead.put("SPID", (String) node);
                }

                if (jsonParser.has("NewUserToken")) {
                    node = jsonParser.get("NewUserToken");
                    mapHead.put("NewUserToken", (String) node);
                }
                
                if(jsonParser.has("TokenExpiredTime")) {
                    node = jsonParser.get("TokenExpiredTime");
                    mapHead.put("TokenExpiredTime", (String) node);
                }

                resultList.add(mapHead);
                
                return mapHead;
            } catch (Exception e) {
                e.printStackTrace();
                LogEx.w(LOG_TAG, "Failed to parse jason");
                return null;
            }
        }

        @Override
        public void showView(BaseRequest rq, BaseResponse rsp) {
            // Reports the outcome with the task id given at construction, which refreshToken
            // compares against its current id.
            TokenUpdateOndata(rq, rsp, mTaskid);
        }
        abstract void TokenUpdateOndata(BaseRequest request, BaseResponse rsponse,int TaskID);

        @Override
        public void resetView() {
        }
    }
}
