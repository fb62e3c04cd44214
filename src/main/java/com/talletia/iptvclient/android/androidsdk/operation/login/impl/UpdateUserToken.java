/*
 * Builds the message-code 1204 request that trades an expired user token for a new one, then
 * parses the server's raw JSON reply. The constructor stores the identifiers and hands
 * CommonDataLoader a field list naming RawData. getRequest turns the stored fields into request
 * parameters. onParseResult reads RawData and passes it to analysisJson, which returns a map and
 * also adds that map to a list. The map's Result code becomes the result code, and the list is
 * attached only on success. The class is abstract, so only a subclass can be created.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.impl;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResponseParseResult;
import com.talletia.iptvclient.android.androidsdk.uiframe.UIErrCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class UpdateUserToken extends CommonDataLoader
{
    private static final String LOG_TAG = "UpdateUserToken";
    
    /**
     * The same fixed action value goes with every request, because no setter or constructor
     * argument changes it.
     */
    private String Action = "UserTokenExpired";
    private String ReturnURL = "";
    private String SPID = "";
    private String OldUserToken = "";
    private String transactionID = "";
    private String userID = "";

    public UpdateUserToken(String transactionID, String spid, String userID, String oldUserToken, String returnURL)
    {
        // The super call gets the one-entry list from getDefaultResultFieldList, and RawData is
        // the key that onParseResult later reads.
        super(getDefaultResultFieldList());
        this.ReturnURL = returnURL;
        this.SPID = spid;
        this.transactionID = transactionID;
        this.userID = userID;
        this.OldUserToken = oldUserToken;
    }

    @Override
    public BaseRequest getRequest()
    {
        LogEx.d(LOG_TAG, "UpdateUserToken start set request params");
        final BaseRequest request = new BaseRequest();
        // Only the old token is required: if it is empty, no request is built and null is
        // returned, while the other five values may be empty.
        if (StringUtil.isEmptyString(OldUserToken))
        {
            LogEx.w(LOG_TAG, "OldUserToken can not be all empty");
            return null;
        }
        request.setMsgCode(1204);

        Map<String, String> requestParamsMap = request.getRequestParamsMap();
        // The map is cleared before filling, so the request carries exactly these six parameters.
        if (null != requestParamsMap)
        {
            requestParamsMap.clear();
            requestParamsMap.put("UserID", userID);
            requestParamsMap.put("Action", Action);
            requestParamsMap.put("OldUserToken", OldUserToken);
            requestParamsMap.put("ReturnURL", ReturnURL);
            requestParamsMap.put("SPID", SPID);
            requestParamsMap.put("transactionID", transactionID);
        }

        return request;
    }

    @Override
    public ResponseParseResult onParseResult(Map<String, Object> mapResult)
    {
        ResponseParseResult ret = new ResponseParseResult();
        // A null map still yields a result object, with the code from UIErrCode.getErrCode(1204,
        // 4) and an error message.
        if ((null == mapResult))
        {
            LogEx.w(LOG_TAG, "null == mapResult");
            ret.setResultCode(UIErrCode.getErrCode(1204, 4));
            ret.setErrorMsg("null == mapResult or null == result");
            return ret;
        }
        else
        {
            LogEx.d(LOG_TAG, "mapResult: " + mapResult);
        }

        String strResponseJson = (String) mapResult.get("RawData");
        // A missing or empty RawData returns null instead of a result object, so callers must
        // handle both null and error-coded results.
        if (StringUtil.isEmptyString(strResponseJson))
        {
            LogEx.w(LOG_TAG, "null == strResponseJson");
            return null;
        }

        // 获取到token和过期时间
        ArrayList<Map<String, Object>> responseMapList = new ArrayList<Map<String, Object>>();
        // analysisJson returns the same map it adds to responseMapList, and it returns null only
        // when the JSON could not be parsed.
        Map<String, Object> localMap = analysisJson(strResponseJson, responseMapList);
        if (null != localMap)
        {
            // analysisJson always stores Result as an Integer, so this cast and unboxing match
            // what it puts in the map.
            int code = (Integer) localMap.get("Result");

            ret.setResultCode(code);
            // A non-zero code leaves the results unset, even though analysisJson has already added
            // a map holding only Result to the list.
            if (code == 0)
            {
                ret.setResults(responseMapList);
            }
        }
        else
        {
            ret.setResultCode(UIErrCode.getErrCode(1204, 4));
            ret.setErrorMsg("null == mapResult or null == result");
        }

        return ret;
    }

    @Override
    public void resetView()
    {
        
    }
    
    public static List<String> getDefaultResultFieldList()
    {
        List<String> fields = new ArrayList<String>();
        fields.add("RawData");
        return fields;
    }

    /**
     * Result must arrive as a JSON string holding an integer. For example, "Result":"0" parses to
     * 0, while a bare JSON number fails the String cast and the method returns null.
     */
    private Map<String, Object> analysisJson(String strResponseJson, List<Map<String, Object>> responseMapList)
    {
        LogEx.d(LOG_TAG, "analysisSearchCommonJson start. strResponseJson = " + strResponseJson);
        if (StringUtil.isEmptyString(strResponseJson))
        {
            LogEx.w(LOG_TAG, "strResponseJson is null");
            return null;
        }
        LogEx.d(LOG_TAG, "strResponseJson:" + strResponseJson);

        Map<String, Object> map = new HashMap<String, Object>();

        try
        {
            JSONObject item = new JSONObject(strResponseJson);
            int code = Integer.parseInt((String) item.get("Result"));
            map.put("Result", code);

            LogEx.d(LOG_TAG, "intReturnCode:" + code);
            // On a non-zero code the map holds only Result and no other field is read.
            if (code != 0)
            {
                responseMapList.add(map);
                return map;
            }

            // Each optional field is copied only when present. Its value must be a JSON string,
            // otherwise the cast throws and the whole parse returns null.
            if (item.has("transactionID"))
            {
                map.put("transactionID", (String) (item.get("transactionID")));
            }

            if (item.has("UserID"))
            {
                map.put("UserID", (String) (item.get("UserID")));
            }

            if (item.has("SPID"))
            {
                map.put("SPID", (String) (item.get("SPID")));
            }

            if (item.has("NewUserToken"))
            {
                map.put("NewUserToken", (String) (item.get("NewUserToken")));
            }

            if (item.has("TokenExpiredTime"))
            {
                map.put("TokenExpiredTime", (String) (item.get("TokenExpiredTime")));
            }
            
            responseMapList.add(map);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogEx.w(LOG_TAG, "Failed to parse jason:" + strResponseJson);
            return null;
        }
        
        return map;
    }

}
