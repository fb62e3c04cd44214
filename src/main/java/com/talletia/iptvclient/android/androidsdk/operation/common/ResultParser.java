/*
 * Turns a response body into a BaseResponse whose data list, result code and error message the
 * caller reads, and the ClientRequest config decides the route. parseResult first checks the
 * config and the body. It then does one of three things: wraps the text under the "RawData" key,
 * maps XML or JSON onto the configured response class, or hands the body to
 * SimpleJsonResponseParser. After a bean is built, getReturnCode and getErrorMsg read its code and
 * message through getters named "get" plus the configured keys. When bean mapping yields nothing,
 * a fallback reads code and message straight from a JSON object, and sets a sub-code 5 error if
 * that also fails.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import com.talletia.androidsdk.iptvclient.config.SimpleJsonResponseParser;
import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.androidsdk.json.JsonObjectParser;
import com.talletia.androidsdk.xml.DomParser;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：响应数据解析，将返回的响应数据文本，解析成基本的对象<br/>
 */
public class ResultParser
{
    /** 纯文本格式解析返回结果 */
    private static final String TYPE_RAW = "RAW";

    /** JSON结构返回结果 */
    private static final String TYPE_JSON = "JSON";
    
    /** 简单JSON结构解析 */
    private static final String TYPE_SIMPLEJSON = "SimpleJSON";

    /** XML结构返回结果 */
    private static final String TYPE_XML = "XML";

    /** 对象结构返回结果 */
    private static final String TYPE_OBJECT = "OBJECT";

    /** 未知类型 */
    private static final String TYPE_UNKNOW = "UNKNOW";

    /** 日志输出对象：ResultParser */
    private static final String LOG_TAG = "ResultParser";
    
    /**
     * 功能描述：解析响应结果
     * 
     * @param strResult - 返回的响应流
     * @param headFields - 返回结果中起始记录的标记处理
     * @param clientRequest - 请求配置对象<br/>
     * 
     * @see BaseResponse
     * @return BaseResponse - 响应结果
     */
    public static BaseResponse parseResult(String strResult,
            List<String> headFields, ClientRequest clientRequest)
    {
        // Every early exit returns this same instance with only the fields set on its path; the
        // SimpleJSON route at the end replaces it with the object SimpleJsonResponseParser
        // returns.
        BaseResponse mretJson = new BaseResponse();
        
        // The config is checked before anything reads it, so this error is built with request ID 0
        // because the real ID cannot be read yet.
        if (clientRequest == null)
        {
            mretJson.setResultCode(ErrCode.getErrCode(0, 2));
            mretJson.setErrorMsg("ClientRequest config is null.");
            return mretJson;
        }

        // 获取请求ID
        int intRequestID = 0;
        if (clientRequest.getRequestID() != null)
        {
            // The ID must be decimal text: a value such as "abc" throws NumberFormatException out
            // of this method, while a null ID leaves 0.
            intRequestID = Integer.parseInt(clientRequest.getRequestID());
        }

        // Whitespace-only bodies count as empty, so "  " gets sub-code 99 just like null.
        if (strResult == null || "".equals(strResult.trim()))
        {
            mretJson.setResultCode(ErrCode.getErrCode(intRequestID, 99));
            mretJson.setErrorMsg("Response body is null or empty.");
            return mretJson;
        }

        String strRet = clientRequest.getResponseType();

        // equalsIgnoreCase is false for a null type, so a request without a response type takes
        // this raw route only when the raw-data flag is set. The result is a one-entry list whose
        // map holds the untouched body under "RawData", with result code 0.
        if (clientRequest.isReturnRawData() || TYPE_UNKNOW.equalsIgnoreCase(strRet)
                || TYPE_RAW.equalsIgnoreCase(strRet))
        {
            LogEx.d(LOG_TAG, "response raw content:" + strResult);
            // 业务上直接使用纯文本格式的返回信息
            List<Map<String, Object>> mPlayInfoList = new ArrayList<Map<String, Object>>();
            Map<String, Object> mPlayInfoMap = new HashMap<String, Object>();
            mPlayInfoMap.put("RawData", strResult);
            mPlayInfoList.add(mPlayInfoMap);
            mretJson.setResultCode(0);
            mretJson.setResponseDataList(mPlayInfoList);
            return mretJson;
        }
        
        String responseValue = clientRequest.getResponseValue();

        // 获取响应改造后的凭证对象
        String responseClass = clientRequest.getResponseClass();

        // Stays null when no class is configured or the name cannot be loaded; a load failure is
        // only logged, and parsing then follows the no-class routes below.
        Class clazz = null;
        if (responseClass != null && !"".equals(responseClass.trim()))
        {
            try
            {
                clazz = Class.forName(responseClass);
            }
            catch (ClassNotFoundException e1)
            {
                LogEx.w(LOG_TAG, responseClass + " not found. Please check requestconfig.xml");
            }
        }
        
        // From here the type picks the route: a non-null type other than SimpleJSON goes through
        // bean mapping, while a null or SimpleJSON type goes to the OBJECT check or to
        // SimpleJsonResponseParser at the end.
        LogEx.d(LOG_TAG, "try to parse content:" + strResult);
        // 解析返回数据，转换为相应的bean对象
        if (strRet != null && !TYPE_SIMPLEJSON.equalsIgnoreCase(strRet))
        {
            // Only XML and JSON types are mapped here; any other type, for example "OBJECT",
            // leaves result null and falls into the JSON-object fallback below.
            if (clazz != null)
            {
                Object result = null;
                // 解析XML字符串为相应的对象
                if (TYPE_XML.equalsIgnoreCase(strRet)) 
                {
                    // The string is turned back into bytes because DomParser.parse2Bean reads from
                    // an input stream.
                    result = DomParser.parse2Bean(new ByteArrayInputStream(strResult.getBytes()), clazz);
                }
                // 解析JSON字符串为相应的对象
                else if (TYPE_JSON.equalsIgnoreCase(strRet))
                {
                    result = JsonObjectParser.reflectBean(strResult, clazz);
                }
                // Code and message come from the bean's getters before the data list is filled, so
                // both are set whichever responseValue is configured.
                if (result != null)
                {
                    // 解析返回码
                    mretJson.setResultCode(getReturnCode(
                            result, clientRequest));
                    // 解析错误信息
                    mretJson.setErrorMsg(getErrorMsg(
                            result, clientRequest));
    
                    // 返回OBJECT类型
                    if (ResultParser.TYPE_OBJECT.equalsIgnoreCase(responseValue))
                    {
                        // 将解析后的对象数据放入到Map中
                        Map<String, Object> map = new HashMap<String, Object>();
                        // 设置key，供业务进行对象的处理
                        map.put("Object", result);
                        // 响应数据集中增加一条
                        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                        // With responseValue "object" (case is ignored) the list holds exactly one
                        // map, {"Object": bean}, and the caller takes the bean itself from it.
                        list.add(map);
                        mretJson.setResponseDataList(list);
                    }
                    // 返回对象内容为响应结果，直接使用Bean
                    else
                    {
                        // 通过反射的方式生成响应结果
                        BeanReflectDataList br = new BeanReflectDataList();
                        // Any other responseValue, null included, flattens the bean into row maps
                        // through BeanReflectDataList, with headFields passed on to mark where
                        // records start.
                        List<Map<String, Object>> dataList = br.bean2List(result, headFields);
                        // 设置解析到的响应数据
                        mretJson.setResponseDataList(dataList);
                    }
                }
                // 解析失败则尝试以简单JSON格式解析
                else
                {
                    // Starts true so that only a missing prefix, a JSONException while parsing or
                    // a missing key turns it off, and each of those ends in the sub-code 5 error
                    // below.
                    boolean isMatchExpectJson = true;
                    JSONObject jo = null;
                    // The fallback is tried only when the body starts with exactly this prefix, an
                    // unquoted key followed by a quote. Other bodies cannot be parsed.
                    if (strResult.startsWith("{returncode:\""))
                    {
                        try
                        {
                            jo = new JSONObject(strResult);
                        }
                        catch (JSONException e)
                        {
                            LogEx.exception(e);
                            isMatchExpectJson = false;
                        }
                    }
                    else
                    {
                        isMatchExpectJson = false;
                    }
                    // 如果为与期望JSON内容一致，则尝试以JSON形式解析
                    if (jo != null)
                    {
                        // Blank configured keys fall back to "returncode" and "errormsg" here,
                        // unlike getReturnCode, which returns 0 when its key is blank.
                        String rk = clientRequest.getResponseReturnCodeKey();
                        String ek = clientRequest.getResponseErrorMsgKey();
                        
                        // 如果配置的返回码key为空
                        if (rk == null || "".equals(rk.trim()))
                        {
                            // 使用默认的返回码key
                            rk = "returncode";
                        }
                        
                        // 如果配置的错误信息key为空
                        if (ek == null || "".equals(ek.trim()))
                        {
                            // 使用默认的错误信息key
                            ek = "errormsg";
                        }
                        
                        // If the code is read but the message key is missing, the code has already
                        // been set, and the sub-code 5 error below then overwrites it.
                        try
                        {
                            // 解析返回码
                            mretJson.setResultCode(jo.getInt(rk));
                            // 解析错误信息
                            mretJson.setErrorMsg(jo.getString(ek));
                        }
                        catch (JSONException e)
                        {
                            LogEx.exception(e);
                            isMatchExpectJson = false;
                        }
                    }
                    
                    // Reached when the body lacked the prefix, was not valid JSON or lacked the
                    // keys.
                    if (!isMatchExpectJson)
                    {
                        // 设置自定义错误码
                        mretJson.setResultCode(ErrCode.getErrCode(intRequestID, 5));
                        mretJson.setErrorMsg("Response cannot be parsed!");
                    }
                }
            }
            else
            {
                // 业务上直接使用纯文本格式的返回信息
                List<Map<String, Object>> mPlayInfoList = new ArrayList<Map<String, Object>>();
                // With a known type but no loadable response class, the body comes back as raw
                // text under "RawData" with code 0, the same shape as the early raw route.
                Map<String, Object> mPlayInfoMap = new HashMap<String, Object>();
                mPlayInfoMap.put("RawData", strResult);
                mPlayInfoList.add(mPlayInfoMap);
                mretJson.setResultCode(0);
                mretJson.setResponseDataList(mPlayInfoList);
            }
        }
        else if (TYPE_OBJECT.equalsIgnoreCase(responseValue)
                && clazz != null)
        {
            // 解析JSON字符串为相应的对象
            Object result = JsonObjectParser.reflectBean(strResult, clazz);
            // Reached only for a null or SimpleJSON type with responseValue OBJECT and a loaded
            // class, so the body is always read as JSON here; unlike the typed route, a null bean
            // returns the sub-code 5 error at once without the JSON-object fallback.
            if (result == null)
            {
                // 设置自定义错误码
                mretJson.setResultCode(ErrCode.getErrCode(intRequestID, 5));
                mretJson.setErrorMsg("Response cannot be parsed!");
                return mretJson;
            }
            // 解析返回码
            mretJson.setResultCode(getReturnCode(
                    result, clientRequest));
            // 解析错误信息
            mretJson.setErrorMsg(getErrorMsg(
                    result, clientRequest));
            // 将解析后的对象数据放入到Map中
            Map<String, Object> map = new HashMap<String, Object>();
            // 设置key，供业务进行对象的处理
            map.put("Object", result);
            // 响应数据集中增加一条
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            list.add(map);
            mretJson.setResponseDataList(list);
        }
        // 业务完成简单的JSON数组解析工作
        else
        {
            // Every remaining case, a null or SimpleJSON type without both responseValue OBJECT
            // and a loaded class, is delegated whole, and the returned object replaces mretJson.
            mretJson = SimpleJsonResponseParser.parseJson(strResult, headFields, clientRequest);
        }
        return mretJson;
    }
    
    /**
     * 功能描述：解析响应结果中的返回码<br/>
     * 
     * @param result - 解析后的对象
     * @param clientRequest - 请求配置对象<br/>
     * 
     * @return 返回码
     */
    private static int getReturnCode(Object result, ClientRequest clientRequest)
    {
        // The key is appended verbatim and getMethod finds only public methods, so key
        // "ReturnCode" calls getReturnCode() on the bean while "returncode" looks for
        // getreturncode().
        String rk = clientRequest.getResponseReturnCodeKey();
        if (rk != null && !"".equals(rk.trim()))
        {
            try
            {
                Method m = result.getClass().getMethod("get" + rk);
                Object retObj = m.invoke(result);
                Class retClazz = m.getReturnType();
                // 返回值为java一般类型 String，原始类型，数字
                if (retClazz.isPrimitive()
                        || String.class == retClazz
                        || Number.class.isAssignableFrom(retClazz))
                {
                    // Primitive, String and Number getters all go through their text form, so an
                    // Integer 200 or a String "200" both give 200. Text such as "OK", a boolean or
                    // a null String throws NumberFormatException, which is not among the caught
                    // exceptions.
                    return Integer.parseInt(String.valueOf(retObj));
                }
            }
            catch (NoSuchMethodException e)
            {
                LogEx.i(LOG_TAG, result.getClass().getSimpleName()
                        + " not contains method: get" + rk);
            }
            catch (IllegalArgumentException e)
            {
                LogEx.i(LOG_TAG, e.getMessage());
            }
            catch (IllegalAccessException e)
            {
                LogEx.i(LOG_TAG, result.getClass().getSimpleName()
                        + " method cannot access: get" + rk);
            }
            catch (InvocationTargetException e)
            {
                LogEx.i(LOG_TAG, e.getMessage());
            }
        }
        // Reached for a blank key, a getter with another return type such as a nested object, or
        // any caught reflection failure.
        return 0;
    }
    
    /**
     * 功能描述：解析响应结果中的错误信息<br/>
     * 
     * @param result - 解析后的对象
     * @param clientRequest - 请求配置对象<br/>
     * 
     * @return 错误信息
     */
    private static String getErrorMsg(Object result, ClientRequest clientRequest)
    {
        String ek = clientRequest.getResponseErrorMsgKey();
        if (ek != null && !"".equals(ek.trim()))
        {
            // Starts empty so that any caught reflection failure returns "".
            String retObj = "";
            try
            {
                Method m = result.getClass().getMethod("get" + ek);
                // The value is cast to String, so a getter of another type throws
                // ClassCastException, which is not caught; a getter returning null makes this
                // method return null rather than "".
                retObj = (String) m.invoke(result);
            }
            catch (NoSuchMethodException e)
            {
                LogEx.i(LOG_TAG, result.getClass().getSimpleName()
                        + " not contains method: get" + ek);
            }
            catch (IllegalArgumentException e)
            {
                LogEx.i(LOG_TAG, e.getMessage());
            }
            catch (IllegalAccessException e)
            {
                LogEx.i(LOG_TAG, result.getClass().getSimpleName()
                        + " method cannot access: get" + ek);
            }
            catch (InvocationTargetException e)
            {
                LogEx.i(LOG_TAG, e.getMessage());
            }
            return retObj;
        }
        // A null or blank key skips reflection entirely.
        return "";
    }
}
