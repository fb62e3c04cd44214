/*
 * Builds the request-config XML once in the constructor and serves it as a fresh stream on each
 * getXMLStream call. Each ClientRequest ties a request ID to an HTTP method and a server URL
 * template, some with a raw-data flag or a response type. RequestConfigParser loads this class by
 * name from its own package and reads its CRList into ClientRequest entries. A new request is
 * added by appending one more ClientRequest element inside the CRList.
 */
package com.talletia.androidsdk.iptvclient.config;

import com.talletia.androidsdk.iptvclient.config.RequestConfigGenerator;
import java.io.InputStream;
import java.io.ByteArrayInputStream;

/**
 * The SDK's request configuration, in the form RequestConfigFileGenerator writes: the request
 * IDs of the logins, heartbeat, token refresh, agent and data queries. {ipadd:port} is filled with
 * the server's address at run time (the HomePage setting, or AgentServer for the agent), {frame}
 * with the StypeUrl of the 75 reply.
 */
public class RequestConfigDefaultClass extends RequestConfigGenerator {

    /**
     * Filled only by the constructor; getXMLStream reads it while holding the instance lock.
     */
    StringBuilder sb;

    //constructor
    public RequestConfigDefaultClass() {

        sb = new StringBuilder();

        // The declared UTF-8 matches the charset that RequestConfigParser passes to setInput.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<RequestConfig>");
        sb.append("<CRList>");
        // Method names use the exact Get and Post spellings that the download helper accepts; any
        // other spelling is refused.
        sb.append("<ClientRequest requestID=\"1060\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/epg/logincheck</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1061\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/epg/encrytoken</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1063\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/epg/usertoken</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1080\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/epg/loadbalance</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1075\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/epg/portalauth</ServerUrl></ClientRequest>");
        // This entry uses both placeholders, so it needs the {frame} value as well as the server
        // address before its URL is complete.
        sb.append("<ClientRequest requestID=\"1099\"><requestMethod>Get</requestMethod><ServerUrl>http://{ipadd:port}/epg/{frame}/portal.properties</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1050\"><requestMethod>Get</requestMethod><ServerUrl>http://{ipadd:port}/epg/heartbeat</ServerUrl></ClientRequest>");
        // The only entry with IsReturnRawData set to 1.
        sb.append("<ClientRequest requestID=\"1204\"><requestMethod>Get</requestMethod><ServerUrl>http://{ipadd:port}/epg/usertokenupdate</ServerUrl><IsReturnRawData>1</IsReturnRawData></ClientRequest>");
        // The bms and linkage entries repeat the epg encrytoken and usertoken paths under other
        // path roots.
        sb.append("<ClientRequest requestID=\"1361\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/bms/encrytoken</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1363\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/bms/usertoken</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1261\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/linkage/encrytoken</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1263\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/linkage/usertoken</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1214\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/linkage/smsusertoken</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1161\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/true/e1</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1163\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/true/e2</ServerUrl></ClientRequest>");
        // Shares the portalauth URL and method with 1075; only the request ID differs.
        sb.append("<ClientRequest requestID=\"1175\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/epg/portalauth</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1089\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/true/logout</ServerUrl></ClientRequest>");
        sb.append("<ClientRequest requestID=\"1900\"><requestMethod>Post</requestMethod><ServerUrl>http://{ipadd:port}/agent/token</ServerUrl></ClientRequest>");
        // The only entry with a response element, which names SimpleJSON as the type and
        // java.lang.String as the class.
        sb.append("<ClientRequest requestID=\"2001\"><requestMethod>Get</requestMethod><ServerUrl>http://{ipadd:port}/epg/{frame}/channellist</ServerUrl><response type=\"SimpleJSON\" class=\"java.lang.String\"/></ClientRequest>");
        sb.append("</CRList>");
        sb.append("</RequestConfig>");
    }

    @Override
    public synchronized InputStream getXMLStream() {
        // Each call returns a new stream over the same text, so the config can be read more than
        // once. getBytes uses the platform charset, and for this ASCII-only text that gives the
        // same bytes as UTF-8.
        return new ByteArrayInputStream(sb.toString().getBytes());
    }
}
