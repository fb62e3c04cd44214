/*
 * Collects the string keys that name HTTP attributes, response fields, DLNA request and response
 * fields, user token update fields, login result fields and user info, plus the literal method
 * value POST. Several constants hold the same string, such as "UserID" under four names, so they
 * act as one key wherever strings are compared.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

/**
 * 
 * 参数常量
 * 
 */
public class ParamConst  
{ 
    /**
     * Keys for the HTTP attributes of a request: the target URL, the method, the POST body, the
     * connection and socket timeouts, the headers, and the request and response charsets.
     */
    public static final String HTTP_URL = "HttpURL";
    
    public static final String HTTP_METHOD = "Method";
    
    public static final String HTTP_POST_BODY = "HttpPostBody";
    
    public static final String HTTP_TIMEOUT_CONN = "ConnTimeout";
    
    public static final String HTTP_TIMEOUT_SOCKET = "SocketTimeout";
    
    public static final String HTTP_REQ_HEADER = "RequestHeader";
    
    public static final String HTTP_REQ_CHARSET = "RequestCharset";
    
    public static final String HTTP_RSP_CHARSET = "ResponseCharset";
    
    /**
     * Keys for the raw response data and for the parsed response object.
     */
    public static final String RESPONSE_RAWDATA = "RawData";
    
    public static final String RESPONSE_OBJECT = "Object";
    
    /**
     * Keys for the DLNA flags and the device UDN; "devudn" is all lower case, unlike the other
     * DLNA keys here.
     */
    public static final String DLNA_FlAG = "DlnaFlag";
    
    public static final String DLNA_OPFlAG = "DlnaOPFlag";
    
    public static final String DLNA_DEVFlAG = "DlnaDevFlag";
    
    public static final String DLNA_DEVUDN = "devudn";
    
    /**
     * Field keys for each entry of a DLNA device list response; "UserID" here is the same string
     * as UPDATE_USERTOKEN_REQ_USERID and USERINFO_USERID.
     */
    public static final String DLNA_GETLIST_RSP_USERID = "UserID";
    public static final String DLNA_GETLIST_RSP_UDN = "UDN";
    public static final String DLNA_GETLIST_RSP_STBNAME = "STBName";
    public static final String DLNA_GETLIST_RSP_FRIENDLYNAME = "FriendlyName";
    public static final String DLNA_GETLIST_RSP_STBLANGUAGE = "STBLanguage";
    public static final String DLNA_GETLIST_RSP_MACADDR = "MacAddr";
    
    public static final String DLNA_SENDDMRCMD_REQ_KEYCODE = "Keycode";
    
    /**
     * Keys of the set-transport request, naming the URI to play and its metadata.
     */
    public static final String DLNA_SENDDMRSETAVTRANSPORT_REQ_CURRENTURI = "CurrentURI";
    public static final String DLNA_SENDDMRSETAVTRANSPORT_REQ_CURRENTURIMetaData = "CurrentURIMetaData";
    
    /**
     * "content" and "length" are lower case, unlike most DLNA keys, so callers must match that
     * case exactly.
     */
    public static final String DLNA_SENDDMRCONTENT_REQ_CONTENT = "content";
    public static final String DLNA_SENDDMRCONTENT_REQ_LENGTH = "length";
    
    public static final String DLNA_SENDDMRPLAY_REQ_SPEED = "Speed";
    
    public static final String DLNA_SENDDMRGETCURRVOLUMN_RSP_VOLUMN = "currentvolumn";
    
    public static final String DLNA_SENDDMRGETCURRTRANSPORTINFO_RSP_CURRENTTRANSPORTSTATUS = "CurrentTransportStatus";
    
    public static final String DLNA_SENDDMRGETCURRTRANSPORTINFO_RSP_CURRENTSPEED = "CurrentSpeed";
    
    public static final String DLNA_SENDDMRGETCURRTRANSPORTINFO_RSP_CURRENTTRANSPORTSTATE = "CurrentTransportState";
    
    /**
     * Keys of the position info response: track, duration, metadata, URI, and the relative and
     * absolute times and counters.
     */
    public static final String DLNA_SENDDMRGETCURRPOSITIONINFO_RSP_TRACK = "Track";
    
    public static final String DLNA_SENDDMRGETCURRPOSITIONINFO_RSP_TRACKDURATION = "TrackDuration";
    
    public static final String DLNA_SENDDMRGETCURRPOSITIONINFO_RSP_TRACKMETADATA = "TrackMetaData";
    
    public static final String DLNA_SENDDMRGETCURRPOSITIONINFO_RSP_TRACKURI = "TrackURI";
    
    public static final String DLNA_SENDDMRGETCURRPOSITIONINFO_RSP_RELTIME = "RelTime";
    
    public static final String DLNA_SENDDMRGETCURRPOSITIONINFO_RSP_ABSTIME = "AbsTime";
    
    public static final String DLNA_SENDDMRGETCURRPOSITIONINFO_RSP_RELCOUNT = "RelCount";
    
    public static final String DLNA_SENDDMRGETCURRPOSITIONINFO_RSP_ABSCOUNT = "AbsCount";
    
    public static final String DLNA_SENDDMRGETCURRCHANNELINFO_RSP_CHANNELCODE = "channelcode";
    
    public static final String DLNA_SENDDMSCMD_REQ_PROGRAMNAME = "Programname";
    
    public static final String DLNA_INSTANCEID = "InstanceID";
    
    /**
     * The bookmark request keys mix their case (strType, ObjectID, pstUser), and the response key
     * "breakpoint" is lower case.
     */
    public static final String DLNA_SENDDMSGETBOOKMARK_REQ_STRTYPE = "strType";
    
    public static final String DLNA_SENDDMSGETBOOKMARK_REQ_OBJECTID = "ObjectID";
    
    public static final String DLNA_SENDDMSGETBOOKMARK_REQ_PSTUSER = "pstUser";
    
    public static final String DLNA_SENDDMSGETBOOKMARK_RSP_BREAKPOINT = "breakpoint";
    
    public static final String DLNA_SESSIONID = "SessionID";
    
    public static final String DLNA_HEADER = "Header";
    
    public static final String DLNA_NESSAGE = "Message";
    
    /**
     * Token update keys: the request and response forms of SPID, UserID and transactionID are
     * identical strings.
     */
    public static final String UPDATE_USERTOKEN_REQ_ACTION = "Action";
    
    public static final String UPDATE_USERTOKEN_REQ_OLDUSERTOKEN = "OldUserToken";
    
    public static final String UPDATE_USERTOKEN_REQ_RETURNURL = "ReturnURL";
    
    public static final String UPDATE_USERTOKEN_REQ_SPID = "SPID";
    
    public static final String UPDATE_USERTOKEN_REQ_USERID = "UserID";
    
    public static final String UPDATE_USERTOKEN_REQ_TRANSACTIONID = "transactionID";
    
    public static final String UPDATE_USERTOKEN_RSP_SPID = "SPID";
    
    public static final String UPDATE_USERTOKEN_RSP_USERID = "UserID";
    
    public static final String UPDATE_USERTOKEN_RSP_NEWUSERTOKEN = "NewUserToken";
    
    public static final String UPDATE_USERTOKEN_RSP_TOKENEXPIREDTIME = "TokenExpiredTime";
    
    public static final String UPDATE_USERTOKEN_RSP_RESULT = "Result";
    
    public static final String UPDATE_USERTOKEN_RSP_TRANSACTIONID = "transactionID";
    
    /**
     * LOGIN_RETURN_CODE is "ReturnCode", while RESPONSE_RETURNCODE and LOGIN_80_RETURN_CODE are
     * both "returncode"; the two spellings differ only in case and are distinct keys under an
     * exact string compare.
     */
    public static final String LOGIN_RETURN_CODE = "ReturnCode";
    
    public static final String RESPONSE_RETURNCODE = "returncode";
    
    /**
     * Likewise, "ErrorMsg" here differs in case from the "errormsg" held by
     * LOGIN_80_RETURN_ERRORMSG and RESPONSE_ERRORMSG.
     */
    public static final String LOGIN_RETURN_ERRORMSG = "ErrorMsg";
    
    public static final String LOGIN_80_RETURN_CODE = "returncode";
    
    public static final String LOGIN_80_RETURN_ERRORMSG = "errormsg";
    
    public static final String GATEWAY_PROXY_HOST = "MultiGate_Host_IP"; // mug的ip
    
    public static final String GATEWAY_PROXY_PORT = "MultiGate_Host_Port";  // mug的port
    
    public static final String RESPONSE_ERRORMSG = "errormsg";
    
    // 获取节目单接口所需的参数
    public static final String REQ_NUMPERPAGE = "numperpage";
    /**
     * Keys for the requesting IP and the request ID, written in lower camel case like numperpage.
     */
    public static final String REQUEST_IP = "requestIP";
    public static final String REQUEST_ID = "requestID";
    
    public static final String USERINFO_USERID = "UserID";
    
    public static final String USERINFO_USERTOKEN = "UserToken";
    
    /**
     * STARTSEARCH_REQUEST_POST holds the method value itself rather than a key name.
     */
    public static final String STARTSEARCH_REQUEST_MOTHOD ="requestMethod";
    
    public static final String STARTSEARCH_REQUEST_POST ="POST";
}
