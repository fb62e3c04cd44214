/*
 * Turns a JSON response body into a BaseResponse whose data list holds one map per row. The
 * HttpResponse overload checks config and response, then hands the body to the String overload.
 * That overload reads the return code, error message and total count through attemptParseField,
 * trying the configured key first and then a fixed default key. It sets the row count from the
 * mark array or from the longest requested field, then spreads each requested field across the
 * rows. Failures before the JSON is read set an ErrCode-based result code and message; later
 * missing or malformed fields are only logged.
 */
package com.talletia.androidsdk.iptvclient.config;

import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleJsonResponseParser {
    private static final String LOG_TAG = "SimpleJsonResponseParser";
    private static final String FIELD_EXPECTED_RETURNCODE = "returncode";
    private static final String FIELD_EXPECTED_ERRORMSG = "errormsg";
    private static final String FIELD_EXPECTED_TOTALCOUNT = "totalcount";

    /**
     * The request ID from the config must be numeric when present, since Integer.parseInt throws
     * otherwise; a null ID gives request ID 0 for the error code.
     */
    public static BaseResponse parseJson(HttpResponse response, List<String> responseFields, ClientRequest config) {
        BaseResponse baseResponse = new BaseResponse();
        int requestId = 0;
        if (config == null) {
            // No config means no request ID can be read, so 0 is passed.
            baseResponse.setResultCode(ErrCode.getErrCode(0, 2));
            baseResponse.setErrorMsg("ClientRequest config is null.");
            return baseResponse;
        }
        if (config.getRequestID() != null) {
            requestId = Integer.parseInt(config.getRequestID());
        }
        if (response == null) {
            baseResponse.setResultCode(ErrCode.getErrCode(requestId, 99));
            baseResponse.setErrorMsg("Response is null.");
            return baseResponse;
        }
        return parseJson(response.getBody(), responseFields, config);
    }

    public static BaseResponse parseJson(String responseBody, List<String> responseFields, ClientRequest config) {
        BaseResponse baseResponse = new BaseResponse();
        if (config == null) {
            baseResponse.setResultCode(ErrCode.getErrCode(0, 2));
            baseResponse.setErrorMsg("ClientRequest config is null.");
            return baseResponse;
        }
        int requestId = 0;
        if (config.getRequestID() != null) {
            requestId = Integer.parseInt(config.getRequestID());
        }
        // An empty body is treated the same as a null one.
        if (responseBody == null || "".equals(responseBody)) {
            baseResponse.setResultCode(ErrCode.getErrCode(requestId, 99));
            baseResponse.setErrorMsg("Response body is null or empty.");
            return baseResponse;
        }

        JSONObject json;
        try {
            // The body must be a JSON object; a top-level array or plain text ends here with the
            // not-json result.
            json = new JSONObject(responseBody);
        } catch (JSONException e) {
            e.printStackTrace();
            LogEx.w(LOG_TAG, "Not Json - " + e.getMessage() + ":" + responseBody);
            baseResponse.setResultCode(ErrCode.getErrCode(requestId, 202));
            baseResponse.setErrorMsg("Result is not json.");
            return baseResponse;
        }

        LogEx.d(LOG_TAG, "Prepare parse json :" + responseBody);
        String tmpText;
        try {
            // A missing or non-numeric return code leaves the result code unset, and parsing goes
            // on.
            tmpText = attemptParseField(json, config.getResponseReturnCodeKey(), FIELD_EXPECTED_RETURNCODE);
            if (tmpText != null) {
                baseResponse.setResultCode(Integer.parseInt(tmpText));
            } else {
                LogEx.d(LOG_TAG, "No returncode");
            }
        } catch (NumberFormatException e) {
            LogEx.d(LOG_TAG, "returncode not number." + e.getMessage());
        }

        tmpText = attemptParseField(json, config.getResponseErrorMsgKey(), FIELD_EXPECTED_ERRORMSG);
        if (tmpText != null) {
            baseResponse.setErrorMsg(tmpText);
        } else {
            LogEx.d(LOG_TAG, "No errormsg");
        }

        // -1 marks "no total count"; only a value of 0 or more is later copied into each row.
        int defaultTotalCount = -1;
        try {
            tmpText = attemptParseField(json, config.getResponseTotalCountKey(), FIELD_EXPECTED_TOTALCOUNT);
            if (tmpText != null) {
                defaultTotalCount = Integer.parseInt(tmpText);
            } else {
                LogEx.d(LOG_TAG, "No totalcount");
            }
        } catch (NumberFormatException e) {
            LogEx.d(LOG_TAG, "No totalcount");
        }

        // -1 means no mark array; when the mark array exists, its length alone fixes the row
        // count, whether the field arrays are longer or shorter.
        int expectedArrLength = -1;
        if (config.getResponseMarkFieldKey() != null && !"".equals(config.getResponseMarkFieldKey())) {
            // Mark json array if exist, else set -1.
            try {
                JSONArray jsonArray = json.getJSONArray(config.getResponseMarkFieldKey());
                if (jsonArray != null) {
                    expectedArrLength = jsonArray.length();
                }
            } catch (JSONException e) {
                LogEx.d(LOG_TAG, "Json has no MarkFieldKey: " + config.getResponseMarkFieldKey());
            }
        }

        List<Map<String, Object>> responseDataList = new ArrayList<Map<String, Object>>();
        if (responseFields != null) {
            // Parse array. (Ends at mark array lengths (if existed) or max array length.)
            Map<String, Object> tmpValues = new HashMap<String, Object>();
            int maxLength = 0;
            for (String fieldKey : responseFields) {
                if (fieldKey == null || "".equals(fieldKey)) {
                    continue;
                }
                try {
                    JSONArray jsonArray = json.getJSONArray(fieldKey);
                    tmpValues.put(fieldKey, jsonArray);
                    // The longest field array sets the row count when there is no mark; for
                    // example, a=[1,2,3] and b="x" give 3.
                    maxLength = Math.max(maxLength, jsonArray.length());
                } catch (JSONException e) {
                    LogEx.d(LOG_TAG, fieldKey + " Not Array.");
                    try {
                        tmpValues.put(fieldKey, json.getString(fieldKey));
                        // A single value counts as length 1 and is repeated in every row.
                        maxLength = Math.max(maxLength, 1);
                    } catch (JSONException e1) {
                        LogEx.d(LOG_TAG, fieldKey + " Not String. Failed Parse " + fieldKey);
                    }
                }
            }

            if (expectedArrLength < 0) {
                // If has no mark, end at max length;
                expectedArrLength = maxLength;
            }
            // Construct responseDataList <key, single value/>
            for (int i = 0; i < expectedArrLength; i++) {
                Map<String, Object> responseData = new HashMap<String, Object>();
                if (defaultTotalCount >= 0) {
                    // Stored under the configured total-count key, or under "totalcount" when no
                    // key is configured.
                    String totalCountKey = config.getResponseTotalCountKey();
                    responseData.put(totalCountKey == null || "".equals(totalCountKey) ? FIELD_EXPECTED_TOTALCOUNT : totalCountKey, defaultTotalCount);
                }
                for (String key : tmpValues.keySet()) {
                    Object dataValue = tmpValues.get(key);
                    if (dataValue == null) {
                        // do nothing.
                    } else if (dataValue instanceof String) {
                        responseData.put(key, dataValue.toString());
                    } else if (dataValue instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) dataValue;
                        // A field array shorter than the row count puts an explicit null under its
                        // key for the remaining rows.
                        if (i >= jsonArray.length()) {
                            LogEx.w(LOG_TAG, key + " length < " + i + ". Default null");
                            responseData.put(key, null);
                        } else {
                            try {
                                responseData.put(key, jsonArray.getString(i));
                            } catch (JSONException e) {
                                LogEx.w(LOG_TAG, key + "[" + i + "] Parse Failed: " + e.getMessage());
                                responseData.put(key, "");
                            }
                        }
                    }
                }
                responseDataList.add(responseData);
            }
        }
        // The list is empty when responseFields is null, or when no requested field was found and
        // there is no mark array.
        baseResponse.setResponseDataList(responseDataList);
        return baseResponse;
    }

    /**
     * Returns the string under configField when that key is set and present, otherwise the string
     * under expectedField, otherwise null; for example, a configured key "code" missing from the
     * JSON falls back to "returncode". A null JSON object or empty default key returns null
     * without looking up either key.
     */
    private static String attemptParseField(JSONObject json, String configField, String expectedField) {
        if (json == null || expectedField == null || "".equals(expectedField)) {
            LogEx.d(LOG_TAG, "Parameter error - json:" + json + " Default field:" + expectedField + ". Step over.");
            return null;
        }
        if (configField != null && !"".equals(configField)) {
            LogEx.d(LOG_TAG, "Try to parse \"" + configField + "\"");
            try {
                return json.getString(configField);
            } catch (JSONException e) {
                LogEx.d(LOG_TAG, "No \"" + configField + "\". Try \"" + expectedField + "\"");
            }
        }

        // Not parse success at configField, try default field.
        try {
            return json.getString(expectedField);
        } catch (JSONException e) {
            LogEx.d(LOG_TAG, "No " + expectedField);
            return null;
        }
    }
}
