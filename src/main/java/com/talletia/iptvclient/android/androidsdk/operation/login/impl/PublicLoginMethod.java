/*
 * Builds and sends the HTTP requests for two login steps and turns their JSON replies into
 * response beans. loginPublicOperation sends a prepared parameter list through a proxy agent or
 * the shared DataDownload. It reports every outcome through OnLoginReturnDataLisener as a code, a
 * message and the raw body. publicLogin60 and publicLogin61 assemble the parameter lists for the
 * two steps, and reflectToEPG60Rsp and reflectToEPG61Rsp parse a returned body, reporting failures
 * through the same listener. The expected order is: build the list, send it, then parse the body
 * that onLoginDataReturn delivers with code 0.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.impl;

import android.os.Bundle;

import com.talletia.androidsdk.download.DataDownload;
import com.talletia.androidsdk.http.bean.HttpAttribute;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpRequestParams;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.http.download.IHttpDownloadListener;
import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.androidsdk.json.JsonObjectParser;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.agent.AgentFactory;
import com.talletia.iptvclient.android.androidsdk.operation.agent.IAgent;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.ServerDate;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG60Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG61Rsp;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.util.security.Base16;
import com.talletia.util.security.DES;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PublicLoginMethod {
    /**
     * Single callback for every outcome: iRet is 0 with the body in data on success. Otherwise
     * iRet is a failure code and data is empty, except in the empty-body case, which passes that
     * empty or null body.
     */
    public interface OnLoginReturnDataLisener {
        public void onLoginDataReturn(int iRet, String msg, String data);
    }
    /**
     * checkReturnCode is combined with a fixed suffix through ErrCode.getErrCode for each failure,
     * so callers can tell which login step failed. The request is sent asynchronously, and the
     * listener is called later from the download callback. It is never called when the request is
     * cancelled or no proxy agent is found.
     */
    public static void loginPublicOperation(final OnLoginReturnDataLisener listener, ClientRequest clientrequest, String homePageUrl, List<NameValuePair> nameValuePairs, final int checkReturnCode){
        HttpAttribute attrabute=new HttpAttribute();
        int nTemp=0;
        // Timeouts from the config are in seconds and are converted to milliseconds, so 10 becomes
        // 10000; zero or negative values leave the HttpAttribute defaults untouched.
        if (0<(nTemp=clientrequest.getConnectTimeout())) {
            attrabute.setConnectTimeout(nTemp*1000);
        }
        if (0<(nTemp=clientrequest.getSocketTimeout())) {
            attrabute.setSocketTimeout(nTemp*1000);
        }
        String strMethod="Get";
        String s="";
        // Matching is a case-insensitive substring test: "HTTP_POST" gives "Post" and "doGet"
        // gives "Get". Any other value passes through in lower case, and a null method keeps
        // "Get".
        if (null!=(s=clientrequest.getRequestMethod())){
            s=s.toLowerCase();
            if (-1!=s.indexOf("post")){
                strMethod="Post";
            }else if(-1!=s.indexOf("get")){
                strMethod="Get";
            }else{
                strMethod=s;
            }
        }
        
        String url=clientrequest.getServerUrl();
        // The placeholder is swapped for homePageUrl, so a server URL containing "{ipadd:port}"
        // with homePageUrl "host:8080" gets "host:8080" in its place; URLs without it are used as
        // given.
        if (url.contains("{ipadd:port}")) {
            url=url.replace("{ipadd:port}", homePageUrl);
        }
        LogEx.i(LOG_TAG,"url="+url);
        
        final HttpRequest request = new HttpRequest(strMethod, url, nameValuePairs);
        HttpRequestParams requestParams = new HttpRequestParams(null, attrabute, request,
                new IHttpDownloadListener() {
                    @Override
                    public void onError(Exception args0) {
                        // Any transport exception ends the attempt with the 103 suffix; no retry
                        // is made here.
                        LogEx.exception(args0);
                        if (null != listener) {
                            listener.onLoginDataReturn(ErrCode.getErrCode(
                                    checkReturnCode, 103),
                                    "login exception!", "");
                        }
                    }
                    
                    @Override
                    public void onData(HttpRequest reqData, HttpResponse respData) {
                        if (null == reqData) {
                            LogEx.e(LOG_TAG, "HttpRequest is null");
                            
                            if (null != listener) {
                                listener.onLoginDataReturn(ErrCode.getErrCode(
                                        checkReturnCode, 99),
                                        "Request is null!", "");
                            }
                            return;
                        }
                        
                        LogEx.d(LOG_TAG, reqData.getUrl() + " back");
                        // A cancelled request produces no listener callback, matching the empty
                        // onCancel below.
                        if (reqData.isCanceled()) {
                            LogEx.d(LOG_TAG, "HttpRequest canceled:" + reqData);
                            return;
                        }
                        
                        if (null == respData) {
                            LogEx.d(LOG_TAG, "HomePage " + reqData.getUrl() + " not response!");
                            
                            if (null != listener) {
                                listener.onLoginDataReturn(ErrCode.getErrCode(
                                        checkReturnCode, 99), reqData
                                        .getUrl() + " not response!", "");
                            }
                            return;
                        }
                        // Only status 200 counts as success; every other status reports the 99
                        // suffix with the status in the message.
                        if (200 == respData.getStatusCode()) {
                            String strBody = null;
                            Map<String, String> mapHeaders = respData.getHeaderMap();
                            
                            // The server Date header is passed to ServerDate before the body is
                            // checked, so even an empty 200 reply updates the stored time offset.
                            if (null != mapHeaders) {
                                String date = mapHeaders.get("Date");
                                ServerDate.setEpgTimeOffset(date);
                            }
                            
                            strBody = respData.getBody();
                            // A null or empty body is reported as a failure, and here strBody
                            // itself is passed as data instead of an empty string.
                            if (null == strBody || "".equals(strBody)) {
                                LogEx.d(LOG_TAG, "HomePage " + reqData.getUrl() + " response empty!");

                                if (null != listener) {
                                    listener.onLoginDataReturn(ErrCode.getErrCode(
                                            checkReturnCode, 99),
                                            reqData.getUrl() + " response empty!", strBody);
                                }
                                return;
                            }
                            if (null != listener) {
                                listener.onLoginDataReturn(0, "", strBody);
                            }
                        } else {
                            LogEx.d(LOG_TAG, "HomePage " + reqData.getUrl() + " response status " + respData.getStatusCode());
                            if (null != listener) {
                                listener.onLoginDataReturn(ErrCode.getErrCode(
                                        checkReturnCode, 99),
                                        reqData.getUrl() + " response status " + respData.getStatusCode(), "");
                            }
                        }
                    }
                    
                    @Override
                    public void onCancel(HttpRequest arg0, HttpResponse arg1) {

                    }
                });
        // With a proxy enabled, the agent chosen by proxy type sends the request and also receives
        // clientrequest. An unknown type makes the method return without sending anything or
        // calling the listener.
        if(ConfigMgr.isProxyEnable()){
            IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
            if (null == agent) {
                return;
            }
            agent.send(clientrequest,requestParams);
        }else{
            DataDownload dd = DataDownload.getInstance();
            dd.sendHttpRequest(requestParams);    
        }
        
    }
    
    // 60Login
    private static final String VAR_ACCOUNTTYPE = "AccountType";
    private static final String VAR_ACTION = "Action";
    private static final String VAR_AUTHENTICATOR = "Authenticator";
    private static final String VAR_AUTHSTR = "AuthStr";
    private static final String VAR_STBID = "STBID";
    private static final String VAR_USERTOKEN="UserToken";
    private static final String VAR_DEVIP = "UserIP";
    private static final String VAR_DEVICEID = "DeviceID";
    private static final String VAR_TERMINALFLAG = "TerminalFlag";
    private static final String VAR_TERMINALOSTYPE = "TerminalOsType";
    private static final String VAR_USERID = "UserID";
    private static final String VAR_PASSWORD = "Password";
    private static final String VAR_EMGINFO = "EmgInfo";
    private static final String VAR_DEVMAC = "Devmac";
    private static final String VAR_REALUSERID ="RealUserID";

    /**
     * Reads the login fields from the Bundle and returns them as request parameters. It returns
     * null after notifying the listener when the password cannot be encrypted, so callers must
     * check for null before sending. The Bundle key "UniqueId" supplies the DeviceID parameter.
     */
    public static List<NameValuePair> publicLogin60(Bundle bundle, OnLoginReturnDataLisener listener){
        String strDeviceID = bundle.getString("UniqueId");
        String strTerminalFlag = bundle.getString("TerminalFlag");

        String strMac = bundle.getString("MAC");
        String strUserID = bundle.getString("UserID");
        String strPassWord = bundle.getString("Password");
        String strRealUserID = bundle.getString("RealUserID");
        String str3DesKey = bundle.getString("3DESKey");

        // A missing password or real user ID is sent as an empty string rather than omitted.
        if (null == strPassWord){
            strPassWord="";
        }
        if (null == strRealUserID){
            strRealUserID="";
        }
        
        // A non-empty password is encrypted with DESede using the bytes of the "3DESKey" value and
        // sent as Base16 text. An empty password is sent unencrypted as an empty string.
        if (!"".equals(strPassWord)){
            try {
                byte[] bpass = DES.encrypt(str3DesKey.getBytes(), strPassWord.getBytes("ASCII"), "DESede");
                strPassWord=Base16.encode(bpass);
            } catch (UnsupportedEncodingException e) {
                LogEx.w(LOG_TAG,"Encrypt password failed!"+e.getMessage());
                strPassWord = null;
                if (null != listener) {
                    listener.onLoginDataReturn(ErrCode.getErrCode(1060,
                            101), "Encrypt password failed!", "");
                }
                return null;
            }
        }
        
        if (null == strPassWord) {
            if (null != listener) {
                listener.onLoginDataReturn(ErrCode.getErrCode(1060,
                        101), "Encrypt password failed!", "");
            }
            return null;
        }
        // Parameter order is fixed here, and TerminalOsType is always the literal "8".
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair(VAR_USERID, strUserID));
        nameValuePairs.add(new BasicNameValuePair(VAR_PASSWORD, strPassWord));
        nameValuePairs.add(new BasicNameValuePair(VAR_REALUSERID, strRealUserID));
        nameValuePairs.add(new BasicNameValuePair(VAR_DEVMAC, strMac));
        nameValuePairs.add(new BasicNameValuePair(VAR_DEVICEID,  strDeviceID));
        
        nameValuePairs.add(new BasicNameValuePair(VAR_TERMINALFLAG,strTerminalFlag));
        nameValuePairs.add(new BasicNameValuePair(VAR_TERMINALOSTYPE,
                "8"));
        return nameValuePairs;
    }
    
    /**
     * Parses the body into an EPG60Rsp and returns it only when its return code parses to 0. A
     * null bean reports suffix 202, and a non-zero code goes to the listener unchanged along with
     * the server's error message. A missing or non-numeric return code makes Integer.parseInt
     * throw, which lands in the catch and reports suffix 103.
     */
    public static EPG60Rsp reflectToEPG60Rsp(String responseX, OnLoginReturnDataLisener listener){
        EPG60Rsp retLogin60 = new EPG60Rsp();
        try {
            retLogin60 = (EPG60Rsp) JsonObjectParser.reflectBean(responseX, EPG60Rsp.class);
            if (retLogin60 == null) {
                LogEx.d(LOG_TAG, "60 failed!" + responseX);
                if (null != listener) {
                    listener.onLoginDataReturn(ErrCode.getErrCode(1060,
                            202),
                            "60 response can not be parsed!", "");
                }
                return null;
            }
            int ret = Integer.parseInt(retLogin60.getReturnCode());
            if (ret != 0) {
                String errMsg = retLogin60.getErrorMsg();
                LogEx.d(LOG_TAG, "60 failed!" + responseX);
                if (null != listener) {
                    listener.onLoginDataReturn(ret,
                            errMsg, "");
                }
                return null;
            }
            return retLogin60;
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onLoginDataReturn(ErrCode.getErrCode(1060,
                        103),
                        "parse data error", "");
            }
            return null;
        }
    }

    
    // 61Login
    public static List<NameValuePair> publicLogin61(Bundle bundle, OnLoginReturnDataLisener listener
            ,String strAction,String strUserID,String userToken){
        String strTerminalFlag = bundle.getString("TerminalFlag");
        // userToken only decides where UserID comes from and is not itself sent. With a null or
        // empty token, the Bundle's "UserID" replaces the strUserID argument.
        if (null == userToken || "".equals(userToken)){
            strUserID = bundle.getString("UserID");
            bundle.getString("Password");
        }
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // Unlike publicLogin60, this never returns null and never calls the listener.
        nameValuePairs.add(new BasicNameValuePair(VAR_USERID, strUserID));
        nameValuePairs.add(new BasicNameValuePair(VAR_ACTION, strAction));
        nameValuePairs.add(new BasicNameValuePair(VAR_TERMINALFLAG,strTerminalFlag));
        nameValuePairs.add(new BasicNameValuePair(VAR_TERMINALOSTYPE,
                "8"));
        return nameValuePairs;
    }
    
    /**
     * Same flow as reflectToEPG60Rsp but with prefix 1061, except that an exception during parsing
     * reports suffix 202, the same as an unparseable body, rather than 103.
     */
    public static EPG61Rsp reflectToEPG61Rsp(String responseX, OnLoginReturnDataLisener listener){
        EPG61Rsp retLogin61 = new EPG61Rsp();
        try {
           retLogin61 = (EPG61Rsp) JsonObjectParser.reflectBean(responseX,
                   EPG61Rsp.class);
           if (retLogin61 == null) {
               LogEx.d(LOG_TAG, "61 failed!" + responseX);
               if (null != listener) {
                   listener.onLoginDataReturn(ErrCode.getErrCode(1061,
                           202),
                           "61 response can not be parsed!", "");
               }
               return null;
           }

           int ret = Integer.parseInt(retLogin61.getReturnCode());
           String errMsg = retLogin61.getErrorMsg();
           if (ret != 0) {
               LogEx.d(LOG_TAG, "61 failed!" + responseX);
               if (null != listener) {
                   listener.onLoginDataReturn(ret,
                           errMsg, "");
               }
               return null;
           }
           return retLogin61;
        } catch (Exception e) {
            LogEx.d(LOG_TAG, "61 response can not be parsed!" + responseX);
            e.printStackTrace();
            if (null != listener) {
                listener.onLoginDataReturn(ErrCode.getErrCode(1061,
                        202),
                        "61 response can not be parsed!", "");
            }
            return null;
        }
    }
    
    /**
     * Declared after the methods, but initialised when the class loads, before any static method
     * can run.
     */
    private static final String LOG_TAG = PublicLoginMethod.class.getSimpleName();
}
