/*
 * Builds an HTTP request body from a ClientRequest config and a field map. The config names the
 * format, XML or JSON, and a bean class loaded by reflection, which LightBeanReflectXML or
 * LightBeanReflectJSON fills from the map. Any missing or invalid part yields null instead of an
 * exception.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.androidsdk.iptvclient.json.LightBeanReflectJSON;
import com.talletia.androidsdk.iptvclient.xml.LightBeanReflectXML;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.util.Map;

/**
 * 生成HTTP消息体
 * 
 */
public class RequestBodyGenerator
{
    private static final String TYPE_XML = "XML";
    
    private static final String TYPE_JSON = "JSON";
    
    private static final String LOG_TAG = "RequestBodyGenerator";
    
    /**
     * 生成HTTP消息体
     * @param o_ClientReq
     *        请求信息
     * @param i_data
     *        数据
     * @return
     *        生成的HTTP消息体
     */
    public static String generateBody(ClientRequest o_ClientReq, Map<String, String> i_data)
    {
        if (null == o_ClientReq)
        {
            return null;
        }
        
        String strRequestType = o_ClientReq.getRequestType();
        // The type match ignores case, so "json" and "Json" both select JSON; any other type,
        // including null, returns null.
        if (!TYPE_XML.equalsIgnoreCase(strRequestType) && !TYPE_JSON.equalsIgnoreCase(strRequestType))
        {
            return null;
        }
        
        String strRequestClass = o_ClientReq.getRequestClass();
        // A blank class name, such as "  ", is rejected after trim.
        if (null == strRequestClass || "".equals(strRequestClass.trim()))
        {
            return null;
        }
        
        Class<?> clz = null;
        try
        {
            // Class.forName needs a fully qualified name; a class that cannot be found is logged
            // and gives null.
            clz = Class.forName(strRequestClass);
        }
        catch (ClassNotFoundException e)
        {
            LogEx.e(LOG_TAG, "Class for " + strRequestClass + " not found!");
            return null;
        }
        
        if (TYPE_XML.equalsIgnoreCase(strRequestType))
        {
            return new LightBeanReflectXML().bean2XML(clz, i_data);
        }
        else if (TYPE_JSON.equalsIgnoreCase(strRequestType))
        {
            return new LightBeanReflectJSON().bean2JSON(clz, i_data);
        }
        
        return null;
    }
}
