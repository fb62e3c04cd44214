/*
 * Collects string constants in one class, named so that each set belongs to one request (REQ) or
 * response (RSP or RES) group, plus a few plain values such as the HTTP method words "GET" and
 * "POST". Every field is a public static final String set from a literal, so each is a
 * compile-time constant that javac copies into every class that reads it. Changing a value
 * therefore reaches a caller only after that caller is recompiled. Many constants share one
 * literal, such as "returncode", "errormsg", "totalcount" or "numperpage", and so name the same
 * key text wherever they are used. The class has no methods and nothing mutable.
 */
package id.co.cyrezo.movin.tv.manager;

/**
 * The only constructor is private, so other classes cannot create or extend ParamConst and reach
 * its members only as ParamConst.NAME. Since String keys compare with equals, which is
 * case-sensitive, each constant matches exactly its own literal and nothing that differs in case,
 * prefix or a single letter.
 */
public class ParamConst {

	/**
	 * The value "ServerUrl" has capital S and U; "serverurl" or "ServerURL" would be different
	 * keys, and the field name SERVER_URL is never the key itself.
	 */
	public static final String SERVER_URL = "ServerUrl";

	/**
	 * The start-session keys are lower-case with underscores, unlike the CamelCase search keys
	 * further down. "session_id" here is the same literal as DESTROY_REQUEST_SESSIONID and the
	 * GETACCOUNTS, GETCREDENTIALS and GETCONTRACTS session-id keys, so all of these name one key
	 * text.
	 */
	public static final String STARTSESSION_RSP_SESSION_ID = "session_id";
	public static final String STARTSESSION_RSP_LOGIN_PAGE_URL = "login_page_url";
	/**
	 * "session" and "session_id" differ only by the suffix, yet equals never matches one against
	 * the other, so a value stored under STARTSESSION_RSP_SESSION is not found through
	 * STARTSESSION_RSP_SESSION_ID.
	 */
	public static final String STARTSESSION_RSP_SESSION = "session";
	
	/**
	 * Holds the same "session_id" literal as STARTSESSION_RSP_SESSION_ID, so a session id read
	 * under that key can be written back under identical key text. Being equal string constants,
	 * the two fields also refer to one interned String object.
	 */
	public final static String DESTROY_REQUEST_SESSIONID = "session_id";

	/**
	 * The two start-session request keys share no text with the three response keys above, so
	 * request and response entries of this exchange never collide by key.
	 */
	public static final String STARTSESSION_REQUEST_LOGIN_CALLBACK_URL = "login_callback_url";
	public static final String STARTSESSION_REQUEST_LANGUAGE_CODE = "language_code";

	/**
	 * STARTSESSION_REQUEST_MOTHOD and STARTSEARCH_REQUEST_MOTHOD both hold "requestMethod", so
	 * they are one key. Only the value stored under it, STARTSESSION_REQUEST_POST or
	 * STARTSEARCH_REQUEST_POST, tells the two cases apart.
	 */
	public static final String STARTSESSION_REQUEST_MOTHOD = "requestMethod";
	/**
	 * "POSTEX" is a different string from the "POST" in STARTSEARCH_REQUEST_POST. An equals test
	 * against either constant matches only its own value, so swapping the two changes which
	 * comparison succeeds.
	 */
	public static final String STARTSESSION_REQUEST_POST = "POSTEX";

	/**
	 * Same literal as STARTSESSION_REQUEST_MOTHOD. Two constant expressions with equal values
	 * cannot both be case labels in one string switch; the compiler rejects them as duplicates.
	 */
	public static final String STARTSEARCH_REQUEST_MOTHOD = "requestMethod";
	/**
	 * Plain "POST", the standard HTTP method name; compare REQUEST_GET further down, which holds
	 * "GET".
	 */
	public static final String STARTSEARCH_REQUEST_POST = "POST";
	
	/**
	 * "requestID" and "requestIP" use lower camel case with an upper-case ID and IP.
	 * SSO_REQUEST_IP further down holds the same "requestIP" literal, so both constants address
	 * one key.
	 */
	public static final String REQUEST_ID = "requestID";
	public static final String REQUEST_IP = "requestIP";
	
	/**
	 * Search request keys are CamelCase with a leading capital, unlike the lower-case keys of the
	 * later sections; "StartTime" does not match "tv_starttime" or "starttime". Several of these
	 * literals recur among the SERVER_SEARCH_RSP constants below: "StartTime", "EndTime", "Genre",
	 * "ContentType", "CpCode", "RatingId" and "ContentCode".
	 */
	public final static String SERVER_SEARCH_REQ_STARTTIME = "StartTime";
	public final static String SERVER_SEARCH_REQ_ENDTIME = "EndTime";
	public final static String SERVER_SEARCH_REQ_SORTTYPE = "SortType";
	public final static String SERVER_SEARCH_REQ_SEARCHTYPE = "SearchType";
	public final static String SERVER_SEARCH_REQ_SUBGENRE = "SubGenre";
	public final static String SERVER_SEARCH_REQ_MEDIASERVICES = "MediaServices";
	public final static String SERVER_SEARCH_REQ_GENRE = "Genre";
	public final static String SERVER_SEARCH_REQ_FILTERTYPE = "FilterType";
	/**
	 * "PageRows" and "PageNum" (SERVER_SEARCH_REQ_PAGENUM) share no text with the lower-case
	 * "numperpage" and "pageno" pair used by most later sections, so a value stored under
	 * "numperpage" is not found by a lookup for "PageRows".
	 */
	public final static String SERVER_SEARCH_REQ_PAGEROWS = "PageRows";
	public final static String SERVER_SEARCH_REQ_RSPFIELD = "RspField";
	public final static String SERVER_SEARCH_REQ_CPCODE = "CpCode";
	public final static String SERVER_SEARCH_REQ_USERCODE = "UserCode";
	public final static String SERVER_SEARCH_REQ_LANGUAGETYPE = "LanguageType";
	public final static String SERVER_SEARCH_REQ_CONTENTTYPE = "ContentType";
	/**
	 * "UnContentCode" and "ContentCode" (SERVER_SEARCH_REQ_CONTENTCODE) differ by the leading
	 * "Un", so the two are stored and read independently; endsWith("ContentCode") would match
	 * both.
	 */
	public final static String SERVER_SEARCH_REQ_UNCONTENTCODE = "UnContentCode";
	public final static String SERVER_SEARCH_REQ_KEYWORDS = "Keywords";
	public final static String SERVER_SEARCH_REQ_CONDITION = "Condition";
	/**
	 * "Condition" and "ConditionType" are separate keys; a startsWith("Condition") test would
	 * match both, while equals matches only one.
	 */
	public final static String SERVER_SEARCH_REQ_CONDITIONTYPE = "ConditionType";
	public static final String SERVER_SEARCH_REQ_TAGS = "Tags";
	public static final String SERVER_SEARCH_REQ_LANGUAGE = "Language";
	public static final String SERVER_SEARCH_REQ_RATINGID = "RatingId";
	/**
	 * "TeamId" differs by case and underscore from VOD_DETAIL_RECOMMEND_REQ_TEAMID ("teamid") and
	 * the ADS "team_id" keys, so the three are unrelated to equals.
	 */
	public static final String SERVER_SEARCH_REQ_TEAMID = "TeamId";
	public static final String SERVER_SEARCH_REQ_CONTENTCODE = "ContentCode";
	public static final String SERVER_SEARCH_REQ_PAGENUM = "PageNum";
	public static final String SERVER_SEARCH_REQ_PLATFORMID = "PlatformId";
	public static final String SERVER_SEARCH_REQ_SHOWTIME = "ShowTime";
	/**
	 * The Min and Max keys differ only in their last three letters, so code setting a range has to
	 * write both literals, and a value under one is never read through the other.
	 */
	public static final String SERVER_SEARCH_REQ_CONTENTHEADLENGTHMIN = "ContentHeadLengthMin";
	public static final String SERVER_SEARCH_REQ_CONTENTHEADLENGTHMAX = "ContentHeadLengthMax";


	/**
	 * The search status keys "ErrorCode" and "Description" do not match the lower-case
	 * "returncode" and "errormsg" pair that most later sections share, nor "description" or
	 * "vod_description" used elsewhere.
	 */
	public static final String SERVER_SEARCH_RSP_ERRORCODE = "ErrorCode";
	public static final String SERVER_SEARCH_RSP_DESCRIPTION = "Description";
	public static final String SERVER_SEARCH_RSP_ITEMLIST = "ItemList";
	/**
	 * "TotalPages" and "TotalHits" are separate keys and neither equals the "totalcount" literal
	 * held by many later sections.
	 */
	public static final String SERVER_SEARCH_RSP_TOTALPAGES = "TotalPages";
	public static final String SERVER_SEARCH_RSP_TOTALHITS = "TotalHits";
	public static final String SERVER_SEARCH_RSP_ITEM_BITRATE = "BitRate";
	public static final String SERVER_SEARCH_RSP_ITEM_CHANNELCODE = "ChannelCode";
	public static final String SERVER_SEARCH_RSP_ITEM_CHANNELNAME = "ChannelName";
	/**
	 * Shares "ContentCode" with SERVER_SEARCH_REQ_CONTENTCODE, so a code read from a search result
	 * entry can be placed in a search request under the same key text.
	 */
	public static final String SERVER_SEARCH_RSP_ITEM_CONTENTCODE = "ContentCode";
	public static final String SERVER_SEARCH_RSP_ITEM_CONTENTNAME = "ContentName";
	public static final String SERVER_SEARCH_RSP_ITEM_CONTENTNAMEHEAD = "ContentNameHead";
	public static final String SERVER_SEARCH_RSP_ITEM_CONTENTTYPE = "ContentType";
	public static final String SERVER_SEARCH_RSP_ITEM_CPCODE = "CpCode";
	public static final String SERVER_SEARCH_RSP_ITEM_CPNAME = "CpName";
	public static final String SERVER_SEARCH_RSP_ITEM_ENDTIME = "EndTime";
	public static final String SERVER_SEARCH_RSP_ITEM_GENRE = "Genre";
	public static final String SERVER_SEARCH_RSP_ITEM_PREVUECODE = "PrevueCode";
	/**
	 * The value is "Reduplicate"; lookups use the value, so the field name's spelling does not
	 * affect which key is read.
	 */
	public static final String SERVER_SEARCH_RSP_ITEM_REDUPLICATION = "Reduplicate";
	public static final String SERVER_SEARCH_RSP_ITEM_STARTTIME = "StartTime";
	public static final String SERVER_SEARCH_RSP_ITEM_SUBJECTCODE = "SubjectCode";
	public static final String SERVER_SEARCH_RSP_ITEM_SUBJECTNAME = "SubjectName";
	public static final String SERVER_SEARCH_RSP_ITEM_SUBTYPE = "SubType";
	/**
	 * "UtcEndTime" and "UtcStartTime" are separate from "EndTime" and "StartTime";
	 * endsWith("StartTime") matches both "StartTime" and "UtcStartTime", while equals matches one.
	 */
	public static final String SERVER_SEARCH_RSP_ITEM_UTCENDTIME = "UtcEndTime";
	public static final String SERVER_SEARCH_RSP_ITEM_UTCSTARTTIME = "UtcStartTime";
	/**
	 * "ContentName_KeyWords", "ContentName" and "ContentNameHead" all begin with "ContentName", so
	 * a startsWith("ContentName") test would hit all three; equals separates them, including the
	 * underscore and the capital W here.
	 */
	public static final String SERVER_SEARCH_RSP_ITEM_CONTENTNAME_KEYWORDS = "ContentName_KeyWords";
	public static final String SERVER_SEARCH_RSP_ITEM_ACTOR = "Actor";
	public static final String SERVER_SEARCH_RSP_ITEM_RATINGID = "RatingId";
	public static final String SERVER_SEARCH_RSP_ITEM_MARKFILENAME = "MarkFileName";
	/**
	 * "PostFileList" differs in text and case from "posterfilelist" and the prefixed
	 * "vod_posterfilelist" keys used by the later sections.
	 */
	public static final String SERVER_SEARCH_RSP_ITEM_POSTFILELIST = "PostFileList";
	public static final String SERVER_SEARCH_RSP_ITEM_PROGRAMCODE = "ProgramCode";
	public static final String SERVER_SEARCH_RSP_ITEM_SERIESNUM = "SeriesNum";

	//===================SERVER_REGISTER===================
	public static final String SERVER_REGISTER_REQ_AUTHINFO = "Authinfo";
	/**
	 * Register keys capitalize only the first letter ("Authinfo", "Citycode", "Loginname"), so
	 * "LoginName" or "loginname" would not match them.
	 */
	public static final String SERVER_REGISTER_REQ_CITYCODE = "Citycode";
	public static final String SERVER_REGISTER_REQ_FATHERLOGINNAME = "Fatherloginname";
	public static final String SERVER_REGISTER_REQ_LOGINNAME = "Loginname";
	public static final String SERVER_REGISTER_REQ_TELEPHONE = "Telephone";
	public static final String SERVER_REGISTER_REQ_TERMINALTYPE = "Terminaltype";

	/**
	 * "Errordesc" and "Result" are capitalized; IMP_GWPROXY_RSP_RESULT holds "result", which
	 * differs from "Result" only in case and is therefore a different key.
	 */
	public static final String SERVER_REGISTER_RSP_ERRORDESC = "Errordesc";
	public static final String SERVER_REGISTER_RSP_RESULT = "Result";
	
	//-----------------------------------------------------------------------
	public static final String PLAY_URI_4_DLNA = "playuri4dlna";
	/**
	 * Same "numperpage" literal as the TVOD channel, bookmark list, auth, ordered, NPVR query,
	 * favorite list and TV query keys. It differs from "col_numperpage" (column list) and
	 * "vod_numperpage" (VOD search, list and series keys), so the paging size must go under the
	 * key of the request being built.
	 */
	public static final String REQ_NUMPERPAGE = "numperpage";

	//-----------------------------------------------------------------------
	public static final String VERSIONINFO_RSP_FILEDATA = "file_data";
	/**
	 * The version-info RSP keys mix styles: "file_data", "error" and "error_description" are
	 * lower-case with underscores, while "Lowest", "Latest", "HttpURL", "StoreURL" and "Type" are
	 * capitalized; each matches only its exact text.
	 */
	public static final String VERSIONINFO_RSP_ERROR = "error";
	public static final String VERSIONINFO_RSP_ERROR_DESCRIPTION = "error_description";
	/**
	 * "Lowest" and "Latest" are distinct keys that differ from the second letter on, so swapping
	 * the two constants swaps which entry is read.
	 */
	public static final String VERSIONINFO_RSP_LOWEST = "Lowest";
	public static final String VERSIONINFO_RSP_LATEST = "Latest";
	public static final String VERSIONINFO_RSP_HTTPURL = "HttpURL";
	public static final String VERSIONINFO_RSP_STOREURL = "StoreURL";
	/**
	 * Holds "Type", the same literal as ADS_TVOD_REQ_TYPE, but not the lower-case "type" of
	 * VOD_DETAIL_RECOMMEND_REQ_TYPE.
	 */
	public static final String VERSIONINFO_RSP_TYPE = "Type";
	/**
	 * "access_token" and "server_ip_port" share no text with the version-info RSP keys above, so
	 * GET parameters and returned fields never collide by key.
	 */
	public static final String VERSIONINFO_GET_REQ_ACCESSTOKEN = "access_token";
	public static final String VERSIONINFO_GET_REQ_SERVERIPPORT = "server_ip_port";

	//-----------------------------------------------------------------------
	public static final String REQUEST_GET = "GET";
	/**
	 * "RawData" appears only here. REQUEST_GET holds "GET", the standard HTTP method word, next to
	 * the "POST" and "POSTEX" values near the top.
	 */
	public static final String RESPONSE_RAWDATA = "RawData";

	// --------------------------------------------------------------------
	public static final String SSO_REQUEST_IP = "requestIP";

	//-----------------------------------------------------------------------
	// DLNA
	public static final String DLNA_INSTANCEID = "InstanceID";
	/**
	 * Most keys in this group start with a capital ("InstanceID", "Channel", "Keycode"), yet
	 * DLNA_SENDDMRGETCURRCHANNELINFO_RSP_CHANNELCODE holds lower-case "channelcode". Equals treats
	 * "Channel", "channelcode" and ADS_TV_REQ_CHANNELCODE's "Channelcode" as three unrelated keys.
	 */
	public static final String DLNA_CHANNEL = "Channel";
	public static final String DLNA_SENDDMRCMD_REQ_KEYCODE = "Keycode";

	/**
	 * "CurrentURIMetaData" begins with "CurrentURI", so startsWith("CurrentURI") matches both
	 * keys; only equals keeps the URI and its metadata apart.
	 */
	public static final String DLNA_SENDDMRSETAVTRANSPORT_REQ_CURRENTURI = "CurrentURI";
	public static final String DLNA_SENDDMRSETAVTRANSPORT_REQ_CURRENTURIMetaData = "CurrentURIMetaData";

	/**
	 * "CurrentVolume" and "DesiredVolume" (DLNA_SENDDMRSETVOLUME_REQ_DESIREDVOLUME) are different
	 * text, so a volume read under the first is not found under the second unless it is copied
	 * there.
	 */
	public static final String DLNA_SENDDMRGETVOLUME_RSP_CURRENTVOLUME = "CurrentVolume";
	public static final String DLNA_SENDDMRGETCURRCHANNELINFO_RSP_CHANNELCODE = "channelcode";
	public static final String DLNA_SENDDMRSETVOLUME_REQ_DESIREDVOLUME = "DesiredVolume";

	/**
	 * "ObjectID", "pstUser" and "strType" use three different casing styles within one group, and
	 * each must be matched exactly.
	 */
	public static final String DLNA_SENDDMSGETBOOKMARK_REQ_OBJECTID = "ObjectID";
	public static final String DLNA_SENDDMSGETBOOKMARK_REQ_PSTUSER = "pstUser";
	public static final String DLNA_SENDDMSGETBOOKMARK_REQ_STRTYPE = "strType";
	/**
	 * "breakpoint" is the same literal as BOOKMARK_ADD_REQ_BREAKPOINT,
	 * BOOKMARK_QUERY_RSP_BREAKPOINT and BOOKMARK_LIST_QUERY_RSP_BREAKPOINT, but differs from
	 * "tvod_breakpoint", "vod_breakpoint" and "bookmark_breakpoint".
	 */
	public static final String DLNA_SENDDMSGETBOOKMARK_RSP_BREAKPOINT = "breakpoint";

	public static final String DLNA_SENDDMRPLAY_REQ_SPEED = "Speed";

	/**
	 * "Programname" has a capital P and no prefix, so it does not match "vod_programname" or any
	 * other program-name key in this class.
	 */
	public static final String DLNA_SENDDMSCMD_REQ_PROGRAMNAME="Programname";
	
	//----------------------------------------------------------------------
	public static final String DLNA_HEADER = "Header";
	/**
	 * "SessionID" shares no text with the "session_id" keys of the session constants, so a session
	 * id moved between the two must be copied from one key to the other.
	 */
	public static final String DLNA_SESSIONID = "SessionID";
	public static final String DLNA_GETLIST_RSP_FRIENDLYNAME = "FriendlyName";
	public static final String DLNA_GETLIST_RSP_USERID = "UserID";
	public static final String DLNA_GETLIST_RSP_MACADDR = "MacAddr";
	public static final String DLNA_GETLIST_RSP_UDN = "UDN";
	public static final String DLNA_GETLIST_RSP_STBLANGUAGE = "STBLanguage";
	/**
	 * "STBName" differs only in case from STB_LIST_RSP_STBNAME's "stbname", and "STBLanguage" is
	 * unrelated to the "languagetype" keys.
	 */
	public static final String DLNA_GETLIST_RSP_STBNAME = "STBName";

	/**
	 * "content" and "length" are bare lower-case words; neither appears as another constant's
	 * literal in this class.
	 */
	public static final String DLNA_SENDDMRCONTENT_REQ_CONTENT = "content";
	public static final String DLNA_SENDDMRCONTENT_REQ_LENGTH = "length";
	/**
	 * "devudn" is a separate key from DLNA_GETLIST_RSP_UDN's "UDN"; a UDN read from a list entry
	 * must be copied to reach it.
	 */
	public static final String DLNA_DEVUDN = "devudn";

	//----------------------------------------------------------------------
	// IMP gateway proxy
	public static final String IMP_GWPROXY_REQ_TRANSACTIONID = "transactionID";
	/**
	 * "transactionID" is held by both IMP_GWPROXY_REQ_TRANSACTIONID and
	 * IMP_GWPROXY_RSP_TRANSACTIONID, and "userToken" and "userID" also appear in both the REQ and
	 * RSP constants, so those returned fields carry the same key text as the request fields.
	 */
	public static final String IMP_GWPROXY_REQ_USERFLAG = "userFlag";
	public static final String IMP_GWPROXY_REQ_USERID = "userID";
	/**
	 * "userPwd" and "userFlag" use lower camel case; the user-center keys below hold "userid",
	 * "oldpassword" and "newpassword" instead, so none of them match these.
	 */
	public static final String IMP_GWPROXY_REQ_USERPWD = "userPwd";
	public static final String IMP_GWPROXY_REQ_USERTOKEN = "userToken";
	public static final String IMP_GWPROXY_RSP_TRANSACTIONID = "transactionID";
	/**
	 * "result" and "resultDesc" are separate keys; "result" also differs only in case from
	 * SERVER_REGISTER_RSP_RESULT ("Result").
	 */
	public static final String IMP_GWPROXY_RSP_RESULT = "result";
	public static final String IMP_GWPROXY_RSP_RESULTDESC = "resultDesc";
	public static final String IMP_GWPROXY_RSP_USERTOKENINFO_USERTOKEN = "userToken";
	public static final String IMP_GWPROXY_RSP_USERTOKENINFO_EXPIRETIME = "expireTime";
	public static final String IMP_GWPROXY_RSP_USERTOKENINFO_USERID = "userID";
	public static final String IMP_GWPROXY_RSP_USERTOKENINFO_STBID = "stbID";
	/**
	 * "loginIP" does not match "requestIP"; "mac", "stbmac" (STB list) and "MacAddr" (DLNA list)
	 * are three separate keys.
	 */
	public static final String IMP_GWPROXY_RSP_USERTOKENINFO_LOGINIP = "loginIP";
	public static final String IMP_GWPROXY_RSP_USERTOKENINFO_MAC = "mac";

	//----------------------------------------------------------------------
	public static final String SEARCH_REQ_DATA = "requestData";

	//----------------------------------------------------------------------
	// Description Key
	// *****************************************************************************************
	// UserInfo -- UserCenter

	// 用户中心修改密码：
	//===================UserInfo_ChangePassword===================
	public static final String USERINFO_CHANGEPASSWORD_USERID = "userid";
	/**
	 * "userid" is the same literal as BOOKMARK_DELETE_REQ_USERID, BOOKMARK_LIST_QUERY_RSP_USERID,
	 * the favorite SERID constants and FAVORITE_FAVDIR_LIST_RES_USERID. It differs by case from
	 * IMP's "userID" and from "UserID" in the DLNA and ADS groups.
	 */
	public static final String USERINFO_CHANGEPASSWORD_PASSWORDTYPE = "passwordtype";
	public static final String USERINFO_CHANGEPASSWORD_OLDPASSWORD = "oldpassword";
	/**
	 * "oldpassword" and "newpassword" differ only in the first three letters; endsWith("password")
	 * matches both, and also "password" in GETCREDENTIALS_RSP_PASSWORD.
	 */
	public static final String USERINFO_CHANGEPASSWORD_NEWPASSWORD = "newpassword";

	/**
	 * The "errormsg" and "returncode" pair starts here and is reused by many later groups. Some
	 * groups hold prefixed variants instead, such as NPVR_ADD_RSP_ERRORMSG ("npvr_errormsg") and
	 * NPVR_QUERY_SPACE_RSP_RETURNCODE ("npvr_returncode"), so an unprefixed lookup does not see
	 * their status.
	 */
	public static final String USERINFO_CHANGEPASSWORD_ERRORMSG = "errormsg";
	public static final String USERINFO_CHANGEPASSWORD_RETURNCODE = "returncode";

	//***********************************************************************************************
	// Mediaservice -- MS
	// 设置媒体业务
	//===================MediaService_Set===================
	public static final String MEDIASERVICE_SET_REQ_MEDIASERVICE = "mediaservices";

	/**
	 * MEDIASERVICE_SET_REQ_MEDIASERVICE holds the plural "mediaservices", the same literal as the
	 * favorite list and recommend mediaservices keys; the ADS groups use singular "mediaservice",
	 * which equals does not match.
	 */
	public static final String MEDIASERVICE_SET_RSP_ERRORMSG = "errormsg";
	public static final String MEDIASERVICE_SET_RSP_RETURNCODE = "returncode";

	//***********************************************************************************************
	//Languagetype -- LT
	// 设置语言种类
	//===================LanguageType_Set===================
	public static final String LANGUAGETYPE_SET_REQ_LANGUAGETYPE = "languagetype";

	/**
	 * "languagetype" differs by case from SERVER_SEARCH_REQ_LANGUAGETYPE ("LanguageType") and by
	 * prefix from NPVR_QUERY_REQ_LANGUAGETYPE ("npvr_languagetype").
	 */
	public static final String LANGUAGETYPE_SET_RSP_ERRORMSG = "errormsg";
	public static final String LANGUAGETYPE_SET_RSP_RETURNCODE = "returncode";

	//************************************************************************************************
	//  STB -- STB
	//获取机顶盒列表返回字段
	//===================STB_List===================
	public static final String STB_LIST_RSP_STBID = "stbid";
	/**
	 * "stbid", "stbname" and "stbmac" are lower-case; IMP_GWPROXY_RSP_USERTOKENINFO_STBID holds
	 * "stbID", a different key by case.
	 */
	public static final String STB_LIST_RSP_STBNAME = "stbname";
	public static final String STB_LIST_RSP_STBMAC = "stbmac";

	public static final String STB_LIST_RSP_RETURNCODE = "returncode";
	/**
	 * Despite the name, the value is the shared "errormsg" literal, the same one
	 * STB_LIST_RSP_RETURNCODE's group partners use elsewhere.
	 */
	public static final String STB_LIST_RSP_ERROMSG = "errormsg";

	//**********************************************************************************************
	//  TVOD -- TVOD
	//获取TVOD频道查询
	//===================TVOD_CHANNEL_QUERY===================
	public static final String TVOD_CHANNEL_QUERY_REQ_MEDIASERVICES = "tvod_mediaservices";
	/**
	 * TVOD channel REQ keys carry "tvod_", except TVOD_CHANNEL_QUERY_REQ_FIELDS ("col_fields", the
	 * column prefix) and the paging keys "pageno" and "numperpage", which are unprefixed and
	 * shared with other groups.
	 */
	public static final String TVOD_CHANNEL_QUERY_REQ_COLUMNCODE = "tvod_columncode";
	/**
	 * "col_fields" is a different key from VOD_LIST_REQ_FIELDS ("fields"); a fields value meant
	 * for one request is not read through the other constant.
	 */
	public static final String TVOD_CHANNEL_QUERY_REQ_FIELDS = "col_fields";
	public static final String TVOD_CHANNEL_QUERY_REQ_ORDERTYPE = "tvod_ordertype";
	public static final String TVOD_CHANNEL_QUERY_REQ_SORTTYPE = "tvod_sorttype";
	/**
	 * "pageno" is shared with the bookmark list, NPVR query, favorite list and TV query keys, but
	 * differs from "col_pageno", "vod_pageno", "ordered_req_pagenum" and the search key "PageNum".
	 */
	public static final String TVOD_CHANNEL_QUERY_REQ_PAGENO = "pageno";
	public static final String TVOD_CHANNEL_QUERY_REQ_NUMPERPAGE = "numperpage";

	public static final String TVOD_CHANNEL_QUERY_RSP_RETURNCODE = "returncode";
	public static final String TVOD_CHANNEL_QUERY_RSP_ERRORMSG = "errormsg";
	public static final String TVOD_CHANNEL_QUERY_RSP_TOTALCOUNT = "totalcount";
	/**
	 * "tvod_channelcode" is also TVOD_WATCH_REQ_CHANNELCODE's value, so a channel code read from a
	 * channel query row goes into a watch request under the same key text.
	 */
	public static final String TVOD_CHANNEL_QUERY_RSP_CHANNELCODE = "tvod_channelcode";
	public static final String TVOD_CHANNEL_QUERY_RSP_CHANNELNAME = "tvod_channelname";
	public static final String TVOD_CHANNEL_QUERY_RSP_FILENAME = "tvod_filename";

	//获取TVOD内容观看
	//===================TVOD_WATCH===================
	public static final String TVOD_WATCH_REQ_MEDIASERVICE = "tvod_mediaservice";
	/**
	 * "tvod_mediaservice" (singular) differs from TVOD_CHANNEL_QUERY_REQ_MEDIASERVICES
	 * ("tvod_mediaservices") by the final s; startsWith on the singular matches both, equals only
	 * one.
	 */
	public static final String TVOD_WATCH_REQ_AUTHIDSESSION = "tvod_authidsession";
	public static final String TVOD_WATCH_REQ_CHANNELCODE = "tvod_channelcode";
	public static final String TVOD_WATCH_REQ_PREVUECODE = "tvod_prevuecode";
	public static final String TVOD_WATCH_REQ_DEFINITION = "tvod_definition";
	public static final String TVOD_WATCH_REQ_BREAKPOINT = "tvod_breakpoint";

	public static final String TVOD_WATCH_RSP_RETURNCODE = "returncode";
	public static final String TVOD_WATCH_RSP_ERRORMSG = "errormsg";
	/**
	 * "tvod_url" is distinct from "vod_url" and "tv_url", so each play request's address is read
	 * under its own key.
	 */
	public static final String TVOD_WATCH_RSP_URL = "tvod_url";

	//**********************************************************************************************
	//  Bookmark -- BK
	//===================Bookmark_Add===================
	public static final String BOOKMARK_ADD_REQ_CONTENTCODE = "contentcode";
	/**
	 * Bookmark keys are unprefixed lower-case words. "contentcode", "bookmarktype" and
	 * "columncode" recur in the delete, query and list sets, and "contentcode" and "columncode"
	 * also in the favorite sets, so one key text addresses an item across all of them.
	 */
	public static final String BOOKMARK_ADD_REQ_BOOKMARKTYPE = "bookmarktype";
	public static final String BOOKMARK_ADD_REQ_COLUMNCODE = "columncode";
	/**
	 * "terminalflag" is shared with the favorite sets but differs from "auth_terminalflag",
	 * "vod_terminalflag", "ordered_req_terminalflag" and the ADS key "TerminalFlag".
	 */
	public static final String BOOKMARK_ADD_REQ_TERMINALFLAG = "terminalflag";
	/**
	 * "isshared" differs from BOOKMARK_LIST_QUERY_RSP_ISSHARE's "isshare" by the final d, so the
	 * add request's key does not match the list's returned key.
	 */
	public static final String BOOKMARK_ADD_REQ_ISSHARED = "isshared";
	public static final String BOOKMARK_ADD_REQ_LIMITACTION = "limitaction";
	public static final String BOOKMARK_ADD_REQ_BREAKPOINT = "breakpoint";

	public static final String BOOKMARK_ADD_RSP_RETURNCODE = "returncode";
	public static final String BOOKMARK_ADD_RSP_ERRORMSG = "errormsg";

	//===================Bookmark_Delete===================
	public static final String BOOKMARK_DELETE_REQ_USERID = "userid";
	/**
	 * The delete set adds a "userid" key that the add set has no constant for; its other three
	 * literals match the add set.
	 */
	public static final String BOOKMARK_DELETE_REQ_CONTENTCODE = "contentcode";
	public static final String BOOKMARK_DELETE_REQ_BOOKMARKTYPE = "bookmarktype";
	public static final String BOOKMARK_DELETE_REQ_COLUMNCODE = "columncode";

	public static final String BOOKMARK_DELETE_RSP_RETURNCODE = "returncode";
	public static final String BOOKMARK_DELETE_RSP_ERRORMSG = "errormsg";

	//===================Bookmark_Query===================
	public static final String BOOKMARK_QUERY_REQ_CONTENTCODE = "contentcode";
	public static final String BOOKMARK_QUERY_REQ_BOOKMARKTYPE = "bookmarktype";
	public static final String BOOKMARK_QUERY_REQ_COLUMNCODE = "columncode";

	public static final String BOOKMARK_QUERY_RSP_USERID = "bookmark_userid";
	/**
	 * The query RSP constants hold two separate keys, "bookmark_breakpoint" here and "breakpoint"
	 * in BOOKMARK_QUERY_RSP_BREAKPOINT, and likewise "bookmark_userid" differs from the plain
	 * "userid" used elsewhere.
	 */
	public static final String BOOKMARK_QUERY_RSP_BREALPOINT = "bookmark_breakpoint";
	public static final String BOOKMARK_QUERY_RSP_RETURNCODE = "returncode";
	public static final String BOOKMARK_QUERY_RSP_ERRORMSG = "errormsg";
	public static final String BOOKMARK_QUERY_RSP_BREAKPOINT = "breakpoint";

	//===================Bookmark_ListQuery===================
	public static final String BOOKMARK_LIST_QUERY_REQ_BOOKMARKTYPE = "bookmarktype";
	/**
	 * "unique" and "isqueryvodinfo" match the favorite channel list keys of the same names, but
	 * "isqueryvodinfo" differs from ORDERED_REQ_ISQUERYVODINFO ("ordered_req_isqueryvodinfo").
	 */
	public static final String BOOKMARK_LIST_QUERY_REQ_UNIQUE = "unique";
	public static final String BOOKMARK_LIST_QUERY_REQ_PAGENO = "pageno";
	public static final String BOOKMARK_LIST_QUERY_REQ_NUMPERPAGE = "numperpage";
	public static final String BOOKMARK_LIST_QUERY_REQ_ISQUERYVODINFO = "isqueryvodinfo";

	public static final String BOOKMARK_LIST_QUERY_RSP_TOTALCOUNT = "totalcount";
	public static final String BOOKMARK_LIST_QUERY_RSP_CONTENTCODE = "contentcode";
	public static final String BOOKMARK_LIST_QUERY_RSP_BOOKMARKTYPE = "bookmarktype";
	public static final String BOOKMARK_LIST_QUERY_RSP_COLUMNCODE = "columncode";
	public static final String BOOKMARK_LIST_QUERY_RSP_TERMINALFLAG = "terminalflag";
	public static final String BOOKMARK_LIST_QUERY_RSP_ISSHARE = "isshare";
	public static final String BOOKMARK_LIST_QUERY_RSP_BOOKMARKNAME = "bookmarkname";
	public static final String BOOKMARK_LIST_QUERY_RSP_DESCRIPTION = "description";
	public static final String BOOKMARK_LIST_QUERY_RSP_DIRECTOR = "director";
	public static final String BOOKMARK_LIST_QUERY_RSP_ACTOR = "actor";
	public static final String BOOKMARK_LIST_QUERY_RSP_WRITER = "writer";
	public static final String BOOKMARK_LIST_QUERY_RSP_GENRE = "genre";
	/**
	 * "posterpath" and "posterfilelist" share the "poster" prefix; they differ from the
	 * "vod_"-prefixed poster keys and from FAVORITE_VOD_LIST_RES_POSTER ("poster").
	 */
	public static final String BOOKMARK_LIST_QUERY_RSP_POSTERPATH = "posterpath";
	public static final String BOOKMARK_LIST_QUERY_RSP_POSTERFILELIST = "posterfilelist";
	public static final String BOOKMARK_LIST_QUERY_RSP_BREAKPOINT = "breakpoint";
	/**
	 * "savetime" is the same literal as the favorite list savetime keys, including
	 * FAVORITE_FAVDIR_LIST_RES_SAVE.
	 */
	public static final String BOOKMARK_LIST_QUERY_RSP_SAVETIME = "savetime";
	public static final String BOOKMARK_LIST_QUERY_RSP_USERID = "userid";

	public static final String BOOKMARK_LIST_QUERY_RSP_RETURNCODE = "returncode";
	public static final String BOOKMARK_LIST_QUERY_RSP_ERRORMSG = "errormsg";

	//**********************************************************************************************
	//  Auth -- AU
	
	//====================AUTH_GETPRODUCTS------------------------------------------
	public static final String AUTH_REQ_PROGRAMCODE = "auth_programcode";
	/**
	 * Auth keys mostly carry "auth_", but AUTH_REQ_NUMPERPAGE, AUTH_RSP_ERRORMSG,
	 * AUTH_RSP_TOTALCOUNT and AUTH_RSP_RETURNCODE hold the shared unprefixed literals.
	 * AUTH_REQ_COLUMNCODE and AUTH_RSP_COLUMNCODE are both "auth_columncode".
	 */
	public static final String AUTH_REQ_COLUMNCODE = "auth_columncode";
	public static final String AUTH_REQ_CONTENTTYPE = "auth_contenttype";
	public static final String AUTH_REQ_TERMINALFLAG = "auth_terminalflag";
	public static final String AUTH_REQ_DEFINITION = "auth_definition";
	public static final String AUTH_REQ_PLAYTIME = "auth_playtime";
	public static final String AUTH_REQ_NUMPERPAGE = "numperpage";

	public static final String AUTH_RSP_ERRORMSG = "errormsg";
	public static final String AUTH_RSP_PRODUCTCODE = "auth_productcode";
	public static final String AUTH_RSP_PRODUCTNAME = "auth_productname";
	public static final String AUTH_RSP_EFFECTIVEDATE = "auth_effectivedate";
	/**
	 * "auth_isfree" and "auth_fee" are separate keys; AUTH_RSP_LISTPRICE adds a third,
	 * "auth_listprice", so each amount is read under its own key.
	 */
	public static final String AUTH_RSP_ISFREE = "auth_isfree";
	public static final String AUTH_RSP_FEE = "auth_fee";
	public static final String AUTH_RSP_COLUMNCODE = "auth_columncode";
	public static final String AUTH_RSP_CONTENTCODE = "auth_contentcode";
	public static final String AUTH_RSP_AUTOCONTINUEOPTION = "auth_autocontinueoption";
	/**
	 * "auth_rentalunit" and "auth_rentalterm" share the "auth_rental" prefix; equals keeps them
	 * apart.
	 */
	public static final String AUTH_RSP_RENTALUNIT = "auth_rentalunit";
	public static final String AUTH_RSP_RENTALTERM = "auth_rentalterm";
	public static final String AUTH_RSP_STARTTIME = "auth_starttime";
	public static final String AUTH_RSP_ENDTIME = "auth_endtime";
	public static final String AUTH_RSP_TOTALCOUNT = "totalcount";
	public static final String AUTH_RSP_PRODUCTDESC = "auth_productdesc";
	public static final String AUTH_RSP_RETURNCODE = "returncode";
	/**
	 * "auth_terminalflags" (plural) differs from AUTH_REQ_TERMINALFLAG's "auth_terminalflag" by a
	 * trailing s; startsWith("auth_terminalflag") would match both.
	 */
	public static final String AUTH_RSP_TERMINALFLAGS = "auth_terminalflags";
	public static final String AUTH_RSP_PRODUCTTYPE = "auth_producttype";
	/**
	 * "auth_expiredtime" is a separate key from "auth_endtime" and "auth_effectivedate".
	 */
	public static final String AUTH_RSP_EXPIREDTIME = "auth_expiredtime";
	public static final String AUTH_RSP_AUTHORIZATIONID = "auth_authorizationid";
	public static final String AUTH_RSP_LIMITTIMES = "auth_limittimes";
	public static final String AUTH_RSP_SERVICECODE = "auth_servicecode";
	public static final String AUTH_RSP_PURCHASETYPE = "auth_purchasetype";
	public static final String AUTH_RSP_LISTPRICE = "auth_listprice";

	//**********************************************************************************************
	// Ordered -- OR
	
	//====================ORDERED_QUERY----------------------------------------------
	public static final String ORDERED_QUERY_REQ_COLUMNCODE  = "ordered_req_columncode";
	/**
	 * Ordered REQ keys hold "ordered_req_" and RSP keys "ordered_rsp_", so no ordered request key
	 * equals a response key. "numperpage", "totalcount", "errormsg" and "returncode" are the
	 * exceptions and use the shared literals.
	 */
	public static final String ORDERED_QUERY_REQ_USERID = "ordered_req_userid";
	public static final String ORDERED_QUERY_REQ_MESSAGEID = "ordered_req_messageid";
	public static final String ORDERED_QUERY_REQ_TERMINALFLAG = "ordered_req_terminalflag";
	/**
	 * "ordered_req_pagenum" uses "pagenum", unlike the "pageno" keys of other groups; a page
	 * number under "pageno" is not found here.
	 */
	public static final String ORDERED_QUERY_REQ_PAGENUM = "ordered_req_pagenum";
	public static final String ORDERED_QUERY_REQ_NUMPERPAGE = "numperpage";

	public static final String ORDERED_QUERY_RSP_CONTENTNAME = "ordered_rsp_contentname";
	public static final String ORDERED_QUERY_RSP_SUBUSERCODE = "ordered_rsp_subusercode";
	/**
	 * The returned column key is "ordered_rsp_columnid", while the request uses
	 * "ordered_req_columncode"; the two differ in prefix and in id versus code.
	 */
	public static final String ORDERED_QUERY_RSP_COLUMNID = "ordered_rsp_columnid";
	public static final String ORDERED_QUERY_RSP_PRODUCTNAME = "ordered_rsp_productname";
	public static final String ORDERED_QUERY_RSP_CONTENTCODE = "ordered_rsp_contentcode";
	/**
	 * "ordered_rsp_definitions" is plural, unlike the singular definition keys of the play groups.
	 */
	public static final String ORDERED_QUERY_RSP_DEFINITIONS = "ordered_rsp_definitions";
	public static final String ORDERED_QUERY_RSP_BEGINTIME = "ordered_rsp_begintime";
	public static final String ORDERED_QUERY_RSP_FEECOST = "ordered_rsp_feecost";
	public static final String ORDERED_QUERY_RSP_CONTENTTYPE = "ordered_rsp_contenttype";
	public static final String ORDERED_QUERY_RSP_EPGORDER = "ordered_rsp_epgorder";
	public static final String ORDERED_QUERY_RSP_CREATETIME = "ordered_rsp_createtime";
	public static final String ORDERED_QUERY_RSP_DESCRIPTION = "ordered_rsp_description";
	public static final String ORDERED_QUERY_RSP_GENRE = "ordered_rsp_genre";
	public static final String ORDERED_QUERY_RSP_POSTERFILELIST = "ordered_rsp_posterfilelist";
	public static final String ORDERED_QUERY_RSP_ENDTIME = "ordered_rsp_endtime";

	public static final String ORDERED_QUERY_RSP_TOTALCOUNT = "totalcount";

	public static final String ORDERED_QUERY_RSP_ERRORMSG = "errormsg";
	public static final String ORDERED_QUERY_RSP_RETURNCODE = "returncode";

	//===================ORDERED_REQ
	public static final String ORDERED_REQ_ISQUERYVODINFO = "ordered_req_isqueryvodinfo";

	//**********************************************************************************************
	// VOD
	
	//===================VOD_WATCH----------------------------------------
	public static final String VOD_WATCH_REQ_MEDIASERVICE = "vod_mediaservice";
	/**
	 * Same suffixes as the TVOD watch constants ("mediaservice", "authidsession", "definition",
	 * "breakpoint") but with "vod_", so the VOD and TVOD watch keys never share text.
	 */
	public static final String VOD_WATCH_REQ_AUTHIDSESSION = "vod_authidsession";
	public static final String VOD_WATCH_REQ_PROGRAMCODE = "vod_programcode";
	public static final String VOD_WATCH_REQ_DEFINITION = "vod_definition";
	public static final String VOD_WATCH_REQ_BREAKPOINT = "vod_breakpoint";

	public static final String VOD_WATCH_RSP_ERRORMSG = "errormsg";
	/**
	 * "vod_url" is also VOD_WATCH_TRAILER_RSP_URL's value, so a full play and a trailer return
	 * their address under one key text.
	 */
	public static final String VOD_WATCH_RSP_URL = "vod_url";
	public static final String VOD_WATCH_RSP_RETURNCODE = "returncode";

	//=================VOD_WATCH_TRAILER----------------------------------------
	public static final String VOD_WATCH_TRAILER_REQ_PROGRAMCODE = "vod_programcode";
	/**
	 * Trailer keys reuse "vod_programcode", "vod_mediaservice" and "vod_definition" from the VOD
	 * watch set, and the RSP keys reuse "vod_url", "errormsg" and "returncode"; only
	 * "vod_snapflag" is new.
	 */
	public static final String VOD_WATCH_TRAILER_REQ_MEDIASERVICE = "vod_mediaservice";
	public static final String VOD_WATCH_TRAILER_REQ_DEFINITION = "vod_definition";
	public static final String VOD_WATCH_TRAILER_REQ_SNAPFLAG = "vod_snapflag";

	public static final String VOD_WATCH_TRAILER_RSP_ERRORMSG = "errormsg";
	public static final String VOD_WATCH_TRAILER_RSP_URL = "vod_url";
	public static final String VOD_WATCH_TRAILER_RSP_RETURNCODE = "returncode";

	//**********************************************************************************************
	// COL -- COLUMN
	
	//========COLUMN_LIST_QUERY---------------------------------
	public static final String VOD_COLUMN_LIST_QUERY_COLUMNCODE = "col_columncode";
	/**
	 * Column paging keys are prefixed ("col_pageno", "col_numperpage"), so the plain "pageno" and
	 * "numperpage" keys do not match them.
	 */
	public static final String VOD_COLUMN_LIST_QUERY_PAGENO = "col_pageno";
	public static final String VOD_COLUMN_LIST_QUERY_NUMPERPAGE = "col_numperpage";
	public static final String VOD_COLUMN_LIST_QUERY_COLUMNLEVEL = "col_columnlevel";

	/**
	 * VOD_COLUMN_LIST_RSP_COLUMNCODE holds "col_columncode", the same literal as
	 * VOD_COLUMN_LIST_QUERY_COLUMNCODE and VOD_COLUMN_DETAIL_REQ_COLUMNCODE, so a code read from a
	 * row is reused under unchanged key text.
	 */
	public static final String VOD_COLUMN_LIST_RSP_BOCODE = "col_bocode";
	public static final String VOD_COLUMN_LIST_RSP_COLUMNCODE = "col_columncode";
	public static final String VOD_COLUMN_LIST_RSP_ADVERTISED = "col_advertised";
	public static final String VOD_COLUMN_LIST_RSP_DESCRIPTION = "col_description";
	public static final String VOD_COLUMN_LIST_RSP_COLUMNNAME = "col_columnname";
	public static final String VOD_COLUMN_LIST_RSP_COLUMNTYPE = "col_columntype";
	/**
	 * The four "col_otherposterN" keys differ only by the final digit 1 to 4;
	 * startsWith("col_otherposter") matches all four, and none equals
	 * VOD_CHILD_QUERY_RSP_OTHERPOSTER's "vod_otherposter".
	 */
	public static final String VOD_COLUMN_LIST_RSP_OTHERPOSTER1 = "col_otherposter1";
	public static final String VOD_COLUMN_LIST_RSP_OTHERPOSTER2 = "col_otherposter2";
	public static final String VOD_COLUMN_LIST_RSP_OTHERPOSTER3 = "col_otherposter3";
	public static final String VOD_COLUMN_LIST_RSP_OTHERPOSTER4 = "col_otherposter4";
	public static final String VOD_COLUMN_LIST_RSP_PARENTCODE = "col_parentcode";
	public static final String VOD_COLUMN_LIST_RSP_TITLEPOSTER = "col_titleposter";
	public static final String VOD_COLUMN_LIST_RSP_UPDATETIME = "col_updatetime";
	/**
	 * Among the column RSP keys only "totalcount", "returncode" and "errormsg" lack the "col_"
	 * prefix.
	 */
	public static final String VOD_COLUMN_LIST_RSP_TOTALCOUNT = "totalcount";
	public static final String VOD_COLUMN_LIST_RSP_NORMALPOSTER = "col_normalposter";
	public static final String VOD_COLUMN_LIST_RSP_SKETCHPOSTER = "col_sketchposter";
	public static final String VOD_COLUMN_LIST_RSP_SMALLPOSTER = "col_smallposter";
	public static final String VOD_COLUMN_LIST_RSP_BIGPOSTER = "col_bigposter";
	public static final String VOD_COLUMN_LIST_RSP_ICONPOSTER = "col_iconposter";
	public static final String VOD_COLUMN_LIST_RSP_BGPOSTER = "col_bgposter";
	public static final String VOD_COLUMN_LIST_RSP_SUBEXIST = "col_subexist";
	public static final String VOD_COLUMN_LIST_RSP_ADVERTISEMENTPOSTER = "col_advertisementposter";
	public static final String VOD_COLUMN_LIST_RSP_VODCOUNT = "col_vodcount";
	public static final String VOD_COLUMN_LIST_RSP_RETURNCODE = "returncode";
	public static final String VOD_COLUMN_LIST_RSP_ERRORMGG = "errormsg";


	//======COL_DETAIL========----------------------------------
	public static final String VOD_COLUMN_DETAIL_REQ_COLUMNCODE = "col_columncode";

	//******************************************************************************************
	// VOD
	//======VOD_DETAIL_QUERY_BY_CONTENT========----------------------------------
	public static final String VOD_DETAIL_QUERY_BY_CON_REQ_COLUMNID = "vod_columnid";
	/**
	 * "vod_columnid" and "vod_programcode" are the same literals as
	 * VOD_DETAIL_QUERY_BY_PRO_REQ_COLUMNID and ..._PROGRAMCODE; the by-program set adds
	 * "vod_isbasic" and "vod_contentcode".
	 */
	public static final String VOD_DETAIL_QUERY_BY_CON_REQ_PROGRAMCODE = "vod_programcode";

	//======VOD_BASIC_QUERY_BY_CONTENT========----------------------------------
	public static final String VOD_BASIC_QUERY_BY_CON_REQ_COLUMNCODE = "vod_columncode";
	/**
	 * The basic query uses "vod_columncode", not "vod_columnid", and plural "vod_mediaservices"; a
	 * column id stored under "vod_columnid" is not read here.
	 */
	public static final String VOD_BASIC_QUERY_BY_CON_REQ_CONTENTCODE = "vod_contentcode";
	public static final String VOD_BASIC_QUERY_BY_CON_REQ_MEDIASERVICES = "vod_mediaservices";
	public static final String VOD_BASIC_QUERY_BY_CON_REQ_PROGRAMCODE = "vod_programcode";

	//======VOD_LIST========----------------------------------
	public static final String VOD_LIST_REQ_FIELDS = "fields";
	
	/**
	 * VOD_LIST_REQ_FIELDS holds unprefixed "fields", while these RSP keys all start with "vod_";
	 * many recur in the search, parent and child RSP constants.
	 */
	public static final String VOD_LIST_RSP_PROGRAMCODE = "vod_programcode";
	public static final String VOD_LIST_RSP_CONTENTCODE = "vod_contentcode";
	public static final String VOD_LIST_RSP_COLUMNCODE = "vod_columncode";
	public static final String VOD_LIST_RSP_DESCRIPTION = "vod_description";
	public static final String VOD_LIST_RSP_ACTOR = "vod_actor";
	public static final String VOD_LIST_RSP_ENABLEDTIME = "vod_enabledtime";
	public static final String VOD_LIST_RSP_OFFLINETIME = "vod_offlinetime";
	public static final String VOD_LIST_RSP_DIRECTOR = "vod_director";
	/**
	 * "vod_elapsedtime" and "vod_videoelapsedtime" are separate keys; endsWith("elapsedtime")
	 * matches both.
	 */
	public static final String VOD_LIST_RSP_ELAPSEDTIME = "vod_elapsedtime";
	public static final String VOD_LIST_RSP_VIDEOELAPSEDTIME = "vod_videoelapsedtime";
	public static final String VOD_LIST_RSP_LANGUAGE = "vod_language";
	public static final String VOD_LIST_RSP_PRICE = "vod_price"; 
	public static final String VOD_LIST_RSP_PARENTALADVISORY = "vod_parentaladvisory";
	public static final String VOD_LIST_RSP_ISSIMPLETRAILER = "vod_issimpletrailer";
	/**
	 * "vod_bitrate" differs from the search item key "BitRate" by prefix and case.
	 */
	public static final String VOD_LIST_RSP_BITRATE = "vod_bitrate";
	public static final String VOD_LIST_RSP_DOLBY = "vod_dolby";
	public static final String VOD_LIST_RSP_DETAILDESCRIBED = "vod_detaildescribed";
	public static final String VOD_LIST_RSP_PROGRAMNAME = "vod_programname";
	public static final String VOD_LIST_RSP_PROGRAMTYPE = "vod_programtype";
	public static final String VOD_LIST_RSP_RATINGID = "vod_ratingid";
	public static final String VOD_LIST_RSP_AUDIOLANG = "vod_audiolang";
	public static final String VOD_LIST_RSP_SUBGENRE = "vod_subgenre";
	public static final String VOD_LIST_RSP_VIDEOTYPE = "vod_videotype";
	public static final String VOD_LIST_RSP_GENRE = "vod_genre";
	/**
	 * "vod_posterfilelist" and "vod_posterpath" share "vod_poster" as a prefix; equals separates
	 * them.
	 */
	public static final String VOD_LIST_RSP_POSTERFILELIST = "vod_posterfilelist";
	public static final String VOD_LIST_RSP_POSTERPATH = "vod_posterpath";


	//======VOD_DETAIL========----------------------------------
	public static final String VOD_DETAIL_QUERY_BY_PRO_REQ_COLUMNID = "vod_columnid";
	public static final String VOD_DETAIL_QUERY_BY_PRO_REQ_PROGRAMCODE = "vod_programcode";
	/**
	 * "vod_isbasic" is the same literal as VOD_SEARCH_REQ_ISBASIC, VOD_LIST_QUERY_REQ_ISBASIC and
	 * VOD_QUERY_DETAIL_BATCH_ISBASIC.
	 */
	public static final String VOD_DETAIL_QUERY_BY_PRO_REQ_ISBASIC = "vod_isbasic";
	public static final String VOD_DETAIL_QUERY_BY_PRO_REQ_CONTENTCODE = "vod_contentcode";

	//======VOD_DETAIL_QUERY_BY_PARENT========----------------------------------
	public static final String VOD_DETAIL_QUERY_BY_PAR_REQ_MAINCONTENTCODE = "vod_maincontentcode"; 
	/**
	 * VOD_DETAIL_QUERY_BY_PAR_REQ_MAINCONTENTCODE holds "vod_maincontentcode", the same literal as
	 * the search, parent, child and series maincontentcode RSP keys.
	 */
	public static final String VOD_DETAIL_QUERY_BY_PAR_REQ_COLUMNID = "vod_columnid";
	//******************************************************************************************
	// NPVR
	
	//======NPVR_ADD_RCORD========----------------------------------
	public static final String NPVR_ADD_REQ_MEDIASERVICES = "npvr_mediaservices";
	/**
	 * Every NPVR add constant starts with "npvr_", including NPVR_ADD_RSP_ERRORMSG
	 * ("npvr_errormsg") and NPVR_ADD_RSP_RETURNCODE ("npvr_returncode"), so lookups with the
	 * unprefixed "errormsg" or "returncode" do not match them.
	 */
	public static final String NPVR_ADD_REQ_BASICCONTENTID = "npvr_basiccontentid";
	public static final String NPVR_ADD_REQ_COLUMNCODE = "npvr_columncode";
	public static final String NPVR_ADD_REQ_PREVUECODE = "npvr_prevuecode";
	public static final String NPVR_ADD_REQ_ACTION = "npvr_action";
	public static final String NPVR_ADD_REQ_SERVICECODE = "npvr_servicecode";
	public static final String NPVR_ADD_REQ_CONFIRM = "npvr_confirm";
	/**
	 * Pairs here differ only in the last word: "npvr_contentid" and "npvr_contentcode",
	 * "npvr_channelid" and "npvr_channelcode", "npvr_productid" and "npvr_productcode",
	 * "npvr_serviceid" and "npvr_servicecode" are eight separate keys.
	 */
	public static final String NPVR_ADD_REQ_CONTENTID = "npvr_contentid";
	public static final String NPVR_ADD_REQ_CHANNELCODE = "npvr_channelcode";
	public static final String NPVR_ADD_REQ_PRODUCTCODE = "npvr_productcode";
	public static final String NPVR_ADD_REQ_RECORDCODE = "npvr_recordcode";
	public static final String NPVR_ADD_REQ_CHANNELID = "npvr_channelid";
	public static final String NPVR_ADD_REQ_CATEGORYID = "npvr_categoryid";
	public static final String NPVR_ADD_REQ_CONTENTCODE = "npvr_contentcode";
	public static final String NPVR_ADD_REQ_SERIESHEADID = "npvr_seriesheadid";
	public static final String NPVR_ADD_REQ_PRODUCTID = "npvr_productid";
	public static final String NPVR_ADD_REQ_SERVICEID = "npvr_serviceid";
	public static final String NPVR_ADD_REQ_FATHERCONTENT = "npvr_fathercontent";

	public static final String NPVR_ADD_RSP_ERRORMSG = "npvr_errormsg";
	/**
	 * "npvr_lastnpvrtamp" and "npvr_newnpvrtamp" are the same literals as the NPVR delete RSP
	 * keys, so both operations return these values under one key text.
	 */
	public static final String NPVR_ADD_RSP_LASTNPVRTAMP = "npvr_lastnpvrtamp";
	public static final String NPVR_ADD_RSP_RETURNCODE = "npvr_returncode";
	public static final String NPVR_ADD_RSP_NEWNPVRTAMP = "npvr_newnpvrtamp";

	//===========NPVR_DEL_RCORD===============================
	public static final String NPVR_DEL_REQ_USERID = "npvr_userid";
	/**
	 * The delete REQ literals "npvr_recordcode", "npvr_prevuecode", "npvr_seriesheadid" and
	 * "npvr_mediaservices" equal the add set's, yet its ERRORMSG and RETURNCODE hold unprefixed
	 * "errormsg" and "returncode", unlike the add set.
	 */
	public static final String NPVR_DEL_REQ_RECORDCODE = "npvr_recordcode";
	public static final String NPVR_DEL_REQ_PREVUECODE = "npvr_prevuecode";
	public static final String NPVR_DEL_REQ_SERIESHEADID = "npvr_seriesheadid";
	public static final String NPVR_DEL_REQ_MEDIASERVICES = "npvr_mediaservices";

	public static final String NPVR_DEL_RSP_ERRORMSG = "errormsg";
	public static final String NPVR_DEL_RSP_LASTNPVRTAMP = "npvr_lastnpvrtamp";
	public static final String NPVR_DEL_RSP_NEWNPVRTAMP = "npvr_newnpvrtamp";
	public static final String NPVR_DEL_RSP_RETURNCODE = "returncode";

	//======NPVR_QUERY_SPACE========----------------------------
	public static final String NPVR_QUERY_SPACE_RSP_RETURNCODE = "npvr_returncode";
	/**
	 * The space query returns prefixed "npvr_returncode" and "npvr_errormsg", like the add set and
	 * unlike the delete and time sets.
	 */
	public static final String NPVR_QUERY_SPACE_RSP_ERRORMSG = "npvr_errormsg";
	public static final String NPVR_QUERY_SPACE_RSP_USEDSPACE = "npvr_usedspace";
	public static final String NPVR_QUERY_SPACE_RSP_PRIVATESPACE = "npvr_privatespace";
	public static final String NPVR_QUERY_SPACE_RSP_PRECONTRACTSPACE = "npvr_precontractspace";

	//=======NPVR_QUERY_TIME_RSP==========-----------------------------------------------
	public static final String NPVR_QUERY_TIME_RSP_SDTOTALPERIOD = "npvr_sdtotalperiod";
	/**
	 * SD and HD keys differ only in their first two letters after "npvr_" ("npvr_sdtotalperiod",
	 * "npvr_hdtotalperiod"); the status keys here are unprefixed.
	 */
	public static final String NPVR_QUERY_TIME_RSP_HDTOTALPERIOD = "npvr_hdtotalperiod";
	public static final String NPVR_QUERY_TIME_RSP_RETURNCODE = "returncode";
	public static final String NPVR_QUERY_TIME_RSP_HDUSEDPERIOD = "npvr_hdusedperiod";
	public static final String NPVR_QUERY_TIME_RSP_HDRATE = "npvr_hdrate";
	public static final String NPVR_QUERY_TIME_RSP_SDRATE = "npvr_sdrate";
	public static final String NPVR_QUERY_TIME_RSP_HDPRECONTRACTPERIOD = "npvr_hdprecontractperiod";
	public static final String NPVR_QUERY_TIME_RSP_ERRORMSG = "errormsg";
	public static final String NPVR_QUERY_TIME_RSP_SDPRECONTRACTPERIOD = "npvr_sdprecontractperiod";
	public static final String NPVR_QUERY_TIME_RSP_SDUSEDPERIOD = "npvr_sdusedperiod";

	//=======NPVR_QUERY===================================================================
	public static final String NPVR_QUERY_REQ_SORTTYPE = "npvr_sorttype";
	/**
	 * "npvr_languagetype" differs from "languagetype" and "LanguageType"; paging uses the
	 * unprefixed "pageno" and "numperpage".
	 */
	public static final String NPVR_QUERY_REQ_LANGUAGETYPE = "npvr_languagetype";
	public static final String NPVR_QUERY_REQ_CHANNELCODE = "npvr_channelcode";
	public static final String NPVR_QUERY_REQ_ORDERTYPE = "npvr_ordertype";
	public static final String NPVR_QUERY_REQ_MEDIASERVICES = "npvr_mediaservices";
	public static final String NPVR_QUERY_REQ_SERIESHEADID = "npvr_seriesheadid";
	public static final String NPVR_QUERY_REQ_PAGENO = "pageno";
	public static final String NPVR_QUERY_REQ_NUMPERPAGE = "numperpage";

	public static final String NPVR_QUERY_RSP_ERRORMSG = "errormsg";
	public static final String NPVR_QUERY_RSP_TOTALCOUNT = "totalcount";
	public static final String NPVR_QUERY_RSP_CHANNELCODE = "npvr_channelcode";
	public static final String NPVR_QUERY_RSP_PREVUECODE = "npvr_prevuecode";
	public static final String NPVR_QUERY_RSP_CONTENTCODE = "npvr_contentcode";
	public static final String NPVR_QUERY_RSP_STATUS = "npvr_status";
	public static final String NPVR_QUERY_RSP_RETURNCODE = "returncode";
	public static final String NPVR_QUERY_RSP_CHANNELRATE = "npvr_channelrate";
	public static final String NPVR_QUERY_RSP_SERIESNUM = "npvr_seriesnum";
	public static final String NPVR_QUERY_RSP_ISSERIES = "npvr_isseries";
	public static final String NPVR_QUERY_RSP_CHANNELNAME = "npvr_channelname";
	public static final String NPVR_QUERY_RSP_DURATION = "npvr_duration";
	public static final String NPVR_QUERY_RSP_FILENAME = "npvr_filename";
	public static final String NPVR_QUERY_RSP_DEFINITION = "npvr_definition";
	public static final String NPVR_QUERY_RSP_PREVUENAME = "npvr_prevuename";
	/**
	 * The key is "npvr_begintime" and, for NPVR_QUERY_RSP_ENDDATE, "npvr_endtime"; the value, not
	 * the DATE in the name, decides what is read.
	 */
	public static final String NPVR_QUERY_RSP_BEGINDATE = "npvr_begintime";
	/**
	 * "npvr_recordcode" and NPVR_QUERY_RSP_RECORDID's "npvr_recordid" are separate keys.
	 */
	public static final String NPVR_QUERY_RSP_RECORDCODE = "npvr_recordcode";
	public static final String NPVR_QUERY_RSP_ENDDATE = "npvr_endtime";
	public static final String NPVR_QUERY_RSP_CONTENTNAME = "npvr_contentname";
	public static final String NPVR_QUERY_RSP_FEE = "npvr_fee";
	/**
	 * "npvr_mediaservice" (singular) differs from NPVR_QUERY_REQ_MEDIASERVICES
	 * ("npvr_mediaservices") by the final s.
	 */
	public static final String NPVR_QUERY_RSP_MEDIASERVICE = "npvr_mediaservice";
	public static final String NPVR_QUERY_RSP_SERIESHEADID = "npvr_seriesheadid";
	public static final String NPVR_QUERY_RSP_RECORDID = "npvr_recordid";

	//******************************************************************************************
	// FAVORITCHANNEL -
	
	//======FAV_CHANNEL_ADD===================================================================
	//REQUEST
	public static final String FAVORITE_ADD_REQ_CONTENTCODE = "contentcode";
	/**
	 * "favoritetype" and "dirid" recur in the delete, list, check and replace sets, so these keys
	 * address one favorite type and directory across them.
	 */
	public static final String FAVORITE_ADD_REQ_FAVORITETYPE = "favoritetype";
	public static final String FAVORITE_ADD_REQ_COLUMNCODE = "columncode";
	public static final String FAVORITE_ADD_REQ_TERMINALFLAG = "terminalflag";
	public static final String FAVORITE_ADD_REQ_ISSHARED = "isshared";
	public static final String FAVORITE_ADD_REQ_LIMITACTION = "limitaction";
	/**
	 * "dirid" is also the literal of the FAVDIR add, list and rename constants.
	 */
	public static final String FAVORITE_ADD_REQ_DIRID = "dirid";

	//REPONSE
	public static final String FAVORITE_ADD_RSP_RETURNCODE = "returncode";
	public static final String FAVORITE_ADD_RSP_ERRORMSG = "errormsg";

	//======FAV_CHANNEL_DEL===================================================================
	//REQUEST
	public static final String FAVORITE_DEL_REQ_CONTENTCODE = "contentcode";
	/**
	 * The delete REQ literals "contentcode", "columncode", "favoritetype" and "dirid" are the add
	 * set's.
	 */
	public static final String FAVORITE_DEL_REQ_COLUMNCODE = "columncode";
	public static final String FAVORITE_DEL_REQ_FAVORITETYPE = "favoritetype";
	public static final String FAVORITE_DEL_REQ_DIRID = "dirid";

	//REPONSE
	public static final String FAVORITE_DEL_RSP_RETURNCODE = "returncode";
	public static final String FAVORITE_DEL_RSP_ERRORMSG = "errormsg";

	//=======FAV_CHANNEL_LIST FAV_VOD_LIST================================================================
	//REQUEST
	public static final String FAVORITE_CHANNEL_LIST_REQ_SERID = "userid";
	/**
	 * FAVORITE_CHANNEL_LIST_REQ_SERID holds "userid"; the REQ key "timestamp" differs from the RES
	 * key "synctimestamp", though endsWith("timestamp") matches both.
	 */
	public static final String FAVORITE_CHANNEL_LIST_REQ_FAVORITETYPE = "favoritetype";
	public static final String FAVORITE_CHANNEL_LIST_REQ_DIRID = "dirid";
	public static final String FAVORITE_CHANNEL_LIST_REQ_TIMESTAMP = "timestamp";
	public static final String FAVORITE_CHANNEL_LIST_REQ_PAGENO = "pageno";
	public static final String FAVORITE_CHANNEL_LIST_REQ_NUMPERPAGE = "numperpage";
	public static final String FAVORITE_CHANNEL_LIST_REQ_ISQUERYVODINFO = "isqueryvodinfo";
	public static final String FAVORITE_CHANNEL_LIST_REQ_UNIQUE = "unique";
	public static final String FAVORITE_CHANNEL_LIST_REQ_SORTTYPE = "sorttype";
	public static final String FAVORITE_CHANNEL_LIST_REQ_ORDERTYPE = "ordertype";
	/**
	 * "state" is both a REQ and a RES key here and FAVORITE_VOD_LIST_RES_STATE's value.
	 */
	public static final String FAVORITE_CHANNEL_LIST_REQ_STATE = "state";
	/**
	 * The REQ keys "utcstarttime"/"utcendtime" and the RES keys "utcbegintime"/"utcendtime" share
	 * only the end key; a start time under "utcstarttime" is not found under "utcbegintime".
	 */
	public static final String FAVORITE_CHANNEL_LIST_REQ_UTCSTARTTIME = "utcstarttime";
	public static final String FAVORITE_CHANNEL_LIST_REQ_UTCENDTIME = "utcendtime";

	//REPONSE
	public static final String FAVORITE_CHANNEL_LIST_RES_ERRORMSG = "errormsg";
	public static final String FAVORITE_CHANNEL_LIST_RES_TOTALCOUNT = "totalcount";
	public static final String FAVORITE_CHANNEL_LIST_RES_SYNCTIMESTAMP = "synctimestamp";
	/**
	 * "usermixno" and FAVORITE_CHANNEL_LIST_RES_MIXBNO's "mixno" are distinct; endsWith("mixno")
	 * matches both.
	 */
	public static final String FAVORITE_CHANNEL_LIST_RES_USERMIXNO = "usermixno";
	public static final String FAVORITE_CHANNEL_LIST_RES_CHANNELNAME = "channelname";
	public static final String FAVORITE_CHANNEL_LIST_RES_MEDIASERVICES = "mediaservices";
	public static final String FAVORITE_CHANNEL_LIST_RES_CONTENTCODE = "contentcode";
	public static final String FAVORITE_CHANNEL_LIST_RES_COLUMNCODE = "columncode";
	public static final String FAVORITE_CHANNEL_LIST_RES_FAVORITETYPE = "favoritetype";
	public static final String FAVORITE_CHANNEL_LIST_RES_PROGRAM = "program";
	public static final String FAVORITE_CHANNEL_LIST_RES_MIXBNO = "mixno";
	public static final String FAVORITE_CHANNEL_LIST_RES_LANGUAGE = "language";

	public static final String FAVORITE_CHANNEL_LIST_RES_ITEM = "item";
	public static final String FAVORITE_CHANNEL_LIST_RES_SERID = "userid";
	public static final String FAVORITE_CHANNEL_LIST_RES_TERMINALFLAG = "terminalflag";
	public static final String FAVORITE_CHANNEL_LIST_RES_ISSHARED = "isshared";
	public static final String FAVORITE_CHANNEL_LIST_RES_SAVETIME = "savetime";
	public static final String FAVORITE_CHANNEL_LIST_RES_FILENAME = "filename";
	public static final String FAVORITE_CHANNEL_LIST_RES_FAVORITENAME = "favoritename";
	public static final String FAVORITE_CHANNEL_LIST_RES_PREVUEID = "prevueid";
	public static final String FAVORITE_CHANNEL_LIST_RES_PREVUECODE = "prevuecode";
	public static final String FAVORITE_CHANNEL_LIST_RES_PREVUENAME = "prevuename";
	public static final String FAVORITE_CHANNEL_LIST_RES_STATE = "state";
	public static final String FAVORITE_CHANNEL_LIST_RES_UTCBEGINTIME = "utcbegintime";
	public static final String FAVORITE_CHANNEL_LIST_RES_UTCENDTIME = "utcendtime";
	public static final String FAVORITE_CHANNEL_LIST_RES_BEGINTIME = "begintime";
	public static final String FAVORITE_CHANNEL_LIST_RES_ENDTIME = "endtime";
	public static final String FAVORITE_CHANNEL_LIST_RES_RATINGID = "ratingid";
	/**
	 * The "cur" and "next" keys prefix the plain field words: "curprevueid", "nextprevueid" and
	 * "prevueid" are three keys, yet endsWith("prevueid") matches all three.
	 */
	public static final String FAVORITE_CHANNEL_LIST_RES_CUR_PREVUEID = "curprevueid";
	public static final String FAVORITE_CHANNEL_LIST_RES_CUR_PREVUECODE = "curprevuecode";
	public static final String FAVORITE_CHANNEL_LIST_RES_CUR_PREVUENAME = "curprevuename";
	public static final String FAVORITE_CHANNEL_LIST_RES_CUR_BEGINTIME = "curbegintime";
	public static final String FAVORITE_CHANNEL_LIST_RES_CUR_ENDTIME = "curendtime";
	public static final String FAVORITE_CHANNEL_LIST_RES_CUR_UTCBEGINTIME = "curutcbegintime";
	public static final String FAVORITE_CHANNEL_LIST_RES_CUR_UTCENDTIME = "curutcendtime";
	public static final String FAVORITE_CHANNEL_LIST_RES_NEXT_PREVUEID = "nextprevueid";
	public static final String FAVORITE_CHANNEL_LIST_RES_NEXT_PREVUECODE = "nextprevuecode";
	public static final String FAVORITE_CHANNEL_LIST_RES_NEXT_PREVUENAME = "nextprevuename";
	public static final String FAVORITE_CHANNEL_LIST_RES_NEXT_BEGINTIME = "nextbegintime";
	public static final String FAVORITE_CHANNEL_LIST_RES_NEXT_ENDTIME = "nextendtime";
	public static final String FAVORITE_CHANNEL_LIST_RES_NEXT_UTCBEGINTIME = "nextutcbegintime";
	public static final String FAVORITE_CHANNEL_LIST_RES_NEXT_UTCENDTIME = "nextutcendtime";
	public static final String FAVORITE_CHANNEL_LIST_RES_RETURNCODE = "returncode";

	/**
	 * Many VOD list RES literals match the channel list ones: "columncode", "contentcode",
	 * "userid", "favoritetype", "terminalflag", "isshared", "state", "synctimestamp", "savetime",
	 * "usermixno", "mediaservices" and "language".
	 */
	public static final String FAVORITE_VOD_LIST_RES_COLUMNCODE = "columncode";
	public static final String FAVORITE_VOD_LIST_RES_CONTENTCODE = "contentcode";
	public static final String FAVORITE_VOD_LIST_RES_PROGRAMCODE = "programcode";
	public static final String FAVORITE_VOD_LIST_RES_RETURNCODE = "returncode";
	public static final String FAVORITE_VOD_LIST_RES_ERRORMSG = "errormsg";
	public static final String FAVORITE_VOD_LIST_RES_TOTALCOUNT = "totalcount";
	public static final String FAVORITE_VOD_LIST_RES_USERMIXNO = "usermixno";
	public static final String FAVORITE_VOD_LIST_RES_MEDIASERVICES = "mediaservices";
	public static final String FAVORITE_VOD_LIST_RES_SERID = "userid";
	public static final String FAVORITE_VOD_LIST_RES_FAVORITETYPE = "favoritetype";
	public static final String FAVORITE_VOD_LIST_RES_FAVORITENAME = "favoritename";
	public static final String FAVORITE_VOD_LIST_RES_TERMINALFLAG = "terminalflag";
	public static final String FAVORITE_VOD_LIST_RES_ISSHARED = "isshared";
	public static final String FAVORITE_VOD_LIST_RES_STATE = "state";
	public static final String FAVORITE_VOD_LIST_RES_SYNCTIMESTAMP = "synctimestamp";
	public static final String FAVORITE_VOD_LIST_RES_RELEASEDATE = "releasedate";
	public static final String FAVORITE_VOD_LIST_RES_SAVETIME = "savetime";
	/**
	 * "poster" and "posterfilelist" share a prefix; equals keeps them apart.
	 */
	public static final String FAVORITE_VOD_LIST_RES_POSTER = "poster";
	public static final String FAVORITE_VOD_LIST_RES_ELAPSEDTIME = "elapsedtime";
	public static final String FAVORITE_VOD_LIST_RES_GENRE = "genre";
	public static final String FAVORITE_VOD_LIST_RES_LANGUAGE = "language";
	public static final String FAVORITE_VOD_LIST_RES_POSTERFILELIST = "posterfilelist";

	//=======FAV_CHANNEL_CHCK================================================================
	//REQUEST
	public static final String FAVORITE_FAVCHANNEL_CHECKISFAV_REQ_CONTENTCODE = "contentcode";
	/**
	 * The check REQ keys reuse "contentcode", "columncode" and "favoritetype", so a favorite added
	 * with those keys can be checked with the same text.
	 */
	public static final String FAVORITE_FAVCHANNEL_CHECKISFAV_REQ_COLUMNCODE = "columncode";
	public static final String FAVORITE_FAVCHANNEL_CHECKISFAV_REQ_FAVORITETYPE = "favoritetype";

	//REPONSE
	public static final String FAVORITE_FAVCHANNEL_CHECKISFAV_RES_DIRID = "dirid";
	public static final String FAVORITE_FAVCHANNEL_CHECKISFAV_RES_TOTALCOUNT = "totalcount";
	public static final String FAVORITE_FAVCHANNEL_CHECKISFAV_RES_RETURNCODE = "returncode";
	public static final String FAVORITE_FAVCHANNEL_CHECKISFAV_RES_ERRORMSG = "errormsg";

	//=======FAV_CHANNEL_REPL===================================================================
	//REQUEST
	public static final String FAVORITE_FAVCHANNEL_REPLACE_REQ_DIRID = "dirid";
	/**
	 * The replace keys are plural, "contentcodes" and "columncodes", and do not match the singular
	 * keys; FAVORITE_FAVCHANNEL_REPLACE_REQ_COLUMCODES holds "columncodes".
	 */
	public static final String FAVORITE_FAVCHANNEL_REPLACE_REQ_FAVORITETYPE = "favoritetype";
	public static final String FAVORITE_FAVCHANNEL_REPLACE_REQ_CONTENTCODES = "contentcodes";
	public static final String FAVORITE_FAVCHANNEL_REPLACE_REQ_COLUMCODES = "columncodes";
	public static final String FAVORITE_FAVCHANNEL_REPLACE_REQ_TERMINALFLAG = "terminalflag";
	public static final String FAVORITE_FAVCHANNEL_REPLACE_REQ_ISSHARED = "isshared";

	//REPONSE
	public static final String FAVORITE_FAVCHANNEL_REPLACE_RES_RETURNCODE = "returncode";
	public static final String FAVORITE_FAVCHANNEL_REPLACE_RES_ERRORMSG = "errormsg";
	/**
	 * "delcontentcode", "delcolumncode" and "delcontenttype" add a "del" prefix, so they differ
	 * from the plain codes.
	 */
	public static final String FAVORITE_FAVCHANNEL_REPLACE_RES_DELCONTENTCODE = "delcontentcode";
	public static final String FAVORITE_FAVCHANNEL_REPLACE_RES_DELCOLUMNCODE = "delcolumncode";
	public static final String FAVORITE_FAVCHANNEL_REPLACE_RES_DELCONTENTTYPE = "delcontenttype";

	//=======FAV_DIR_ADD===================================================================
	//REQUEST
	public static final String FAVORITE_FAVDIR_ADD_REQ_DIRTYPE = "dirtype";
	/**
	 * "dirname" and "terminalflag" plus "isshared" recur; FAVORITE_FAVDIR_ADD_RES_DIRID and
	 * _DIRNAME return "dirid" and "dirname", the literals the rename keys use.
	 */
	public static final String FAVORITE_FAVDIR_ADD_REQ_DIRNAME = "dirname";
	public static final String FAVORITE_FAVDIR_ADD_REQ_TERMINALFLAG = "terminalflag";
	public static final String FAVORITE_FAVDIR_ADD_REQ_ISSHARED = "isshared";

	//REPONSE
	public static final String FAVORITE_FAVDIR_ADD_RES_RETURNCODE = "returncode";
	public static final String FAVORITE_FAVDIR_ADD_RES_ERRORMSG = "errormsg";
	public static final String FAVORITE_FAVDIR_ADD_RES_DIRID = "dirid";
	public static final String FAVORITE_FAVDIR_ADD_RES_DIRNAME = "dirname";

	//=======FAV_DIR_DEL===================================================================
	//REQUEST
	public static final String FAVORITE_FAVDIR_DEL_REQ_DIRID = "dirid";

	//REPONSE
	public static final String FAVORITE_FAVDIR_DEL_RES_RETURNCODE = "returncode";
	public static final String FAVORITE_FAVDIR_DEL_RES_ERRORMSG = "errormsg";

	//=======FAV_DIR_LIST===================================================================
	//REQUEST
	public static final String FAVORITE_FAVDIR_LIST_REQ_SERID = "userid";
	/**
	 * "dirtype" matches FAVORITE_FAVDIR_ADD_REQ_DIRTYPE and FAVORITE_FAVDIR_LIST_RES_DIRTYPE.
	 */
	public static final String FAVORITE_FAVDIR_LIST_REQ_DIRTYPE = "dirtype";
	public static final String FAVORITE_FAVDIR_LIST_REQ_TIMESTAMP = "timestamp";
	public static final String FAVORITE_FAVDIR_LIST_REQ_PAGENO = "pageno";
	public static final String FAVORITE_FAVDIR_LIST_REQ_NUMPERPAGE = "numperpage";
	public static final String FAVORITE_FAVDIR_LIST_REQ_UNIQUE = "unique";
	public static final String FAVORITE_FAVDIR_LIST_REQ_SORTTYPE = "sorttype";
	public static final String FAVORITE_FAVDIR_LIST_REQ_ORDERTYPE = "ordertype";

	//REPONSE
	public static final String FAVORITE_FAVDIR_LIST_RES_RETURNCODE = "returncode";
	public static final String FAVORITE_FAVDIR_LIST_RES_ERRORMSG = "errormsg";
	public static final String FAVORITE_FAVDIR_LIST_RES_TOTALCOUNT = "totalcount";
	public static final String FAVORITE_FAVDIR_LIST_RES_USERID = "userid";
	public static final String FAVORITE_FAVDIR_LIST_RES_DIRID = "dirid";
	public static final String FAVORITE_FAVDIR_LIST_RES_DIRNAME = "dirname";
	public static final String FAVORITE_FAVDIR_LIST_RES_DIRTYPE = "dirtype";
	public static final String FAVORITE_FAVDIR_LIST_RES_TERMINALFLAG = "terminalflag";
	public static final String FAVORITE_FAVDIR_LIST_RES_ISSHARED = "isshared";
	/**
	 * FAVORITE_FAVDIR_LIST_RES_SAVE holds "savetime".
	 */
	public static final String FAVORITE_FAVDIR_LIST_RES_SAVE = "savetime";

	//=======FAV_DIR_REN===================================================================
	//REQUEST
	public static final String FAVORITE_FAVDIR_RENAME_REQ_DIRID = "dirid";
	/**
	 * "dirid" and "dirname" match the dir add RES keys, so a created directory's id and name feed
	 * this rename under the same key text.
	 */
	public static final String FAVORITE_FAVDIR_RENAME_REQ_DIRNAME = "dirname";

	//REPONSE
	public static final String FAVORITE_FAVDIR_RENAME_RES_RETURNCODE = "returncode";
	public static final String FAVORITE_FAVDIR_RENAME_RES_ERRORMSG = "errormsg";

	//***********************************************************************************************
	// SESSION
	
	//==============GETACCOUNTS=============================================
	//REQUEST
	public static final String GETACCOUNTS_REQUEST_SESSIONID = "session_id";
	public static final String GETACCOUNTS_REQUEST_DEVICETYPE = "device_type";
	/**
	 * "contract_id" is also GETCONTRACTS_RSP_CONTRACTSID's value, so an id read from the contracts
	 * list is sent back under identical key text.
	 */
	public static final String GETACCOUNTS_REQUEST_CONTRACTSID = "contract_id";
	
	//===============GETCREDENTIALS==============================================
	//REQUEST
	public static final String GETCREDENTIALS_REQUEST_SESSIONID = "session_id";
	public static final String GETCREDENTIALS_REQUEST_ACCOUNTID = "account_id";
	/**
	 * "device_id" and "device_type" differ only in the last word; "account_id" matches
	 * GETACCOUNTS_RSP_ACCOUNTSID.
	 */
	public static final String GETCREDENTIALS_REQUEST_DEVICEID = "device_id";
	
	//===============GETCONTRACTS==============================================
	//REQUEST
	public static final String GETCONTRACTS_REQUEST_SESSIONID = "session_id";
	
	// GETCREDENTIALS RESPONSE
	public static final String GETCREDENTIALS_RSP_GREDENTIALS = "credentials";
	public static final String GETCREDENTIALS_RSP_USERNAME = "username";
	public static final String GETCREDENTIALS_RSP_PASSWORD = "password";
	/**
	 * "username", "password" and "desc" are bare words; "desc" differs from "description" and
	 * "Description".
	 */
	public static final String GETCREDENTIALS_RSP_DESC = "desc";
	
	//=========GETCONTRACTS
	
	//RESPONSE
	public static final String GETCONTRACTS_RSP_CONTRACTS = "contracts";
	public static final String GETCONTRACTS_RSP_CONTRACTSID = "contract_id";
	/**
	 * GETCONTRACTS_RSP_NAME and GETACCOUNTS_RSP_NAME both hold "name", so they are one key text.
	 */
	public static final String GETCONTRACTS_RSP_NAME = "name";

	//============GETACCOUNTS  RESPONSE
	public static final String GETACCOUNTS_RSP_ACCOUNTS = "accounts";
	public static final String GETACCOUNTS_RSP_ACCOUNTSID = "account_id";
	public static final String GETACCOUNTS_RSP_NAME = "name";
	
	
	
	/**
	 * VOD search REQ keys all start with "vod_"; "vod_pageno" and "vod_numperpage" match the VOD
	 * list query and series head keys but not the plain "pageno" and "numperpage".
	 */
	public static final String VOD_SEARCH_REQ_MATCHTYPE = "vod_matchtype";
	public static final String VOD_SEARCH_REQ_QUERYTYPE = "vod_querytype";
	public static final String VOD_SEARCH_REQ_QUERYKEY = "vod_querykey";
	public static final String VOD_SEARCH_REQ_TERMINALFLAG = "vod_terminalflag";
	
	public static final String VOD_SEARCH_REQ_PROGRAMNAME = "vod_programname";
	public static final String VOD_SEARCH_REQ_GENRE = "vod_genre";
	public static final String VOD_SEARCH_REQ_COLUMNCODE = "vod_columncode";
	/**
	 * "vod_actor" is also the literal of several RSP actor keys, while VOD_SEARCH_REQ_ACTORKEY's
	 * "vod_actorkey" differs from "vod_actorsearchkey".
	 */
	public static final String VOD_SEARCH_REQ_PERSON = "vod_person";
	public static final String VOD_SEARCH_REQ_DIRECTOR = "vod_director";
	public static final String VOD_SEARCH_REQ_ACTOR = "vod_actor";
	public static final String VOD_SEARCH_REQ_COUNTRYNAME = "vod_countryname";
	public static final String VOD_SEARCH_REQ_RELEASEDATE = "vod_releasedate";
	public static final String VOD_SEARCH_REQ_ISHOT = "vod_ishot";
	public static final String VOD_SEARCH_REQ_ISRECOMMEND = "vod_isrecommend";
	
	public static final String VOD_SEARCH_REQ_ISBASIC = "vod_isbasic";
	/**
	 * VOD_SEARCH_REQ_MEDIASERVICES is plural "vod_mediaservices", unlike
	 * VOD_SEARCH_RSP_MEDIASERVICE's "vod_mediaservice".
	 */
	public static final String VOD_SEARCH_REQ_MEDIASERVICES = "vod_mediaservices";
	public static final String VOD_SEARCH_REQ_NAMEFIRST = "vod_namefirst";
	public static final String VOD_SEARCH_REQ_SORTTYPE = "vod_sorttype";
	public static final String VOD_SEARCH_REQ_PAGENO = "vod_pageno";
	public static final String VOD_SEARCH_REQ_NUMPERPAGE = "vod_numperpage";
	public static final String VOD_SEARCH_REQ_VODTYPE = "vod_vodtype";
	public static final String VOD_SEARCH_REQ_ACTORKEY = "vod_actorkey";
	
	//==============VOD_SEARCH RESPONSE==========================================================
	public static final String VOD_SEARCH_RSP_ERRORMSG = "errormsg";
	/**
	 * The search status keys are the unprefixed "returncode", "errormsg" and "totalcount".
	 */
	public static final String VOD_SEARCH_RSP_RETURNCODE = "returncode";
	
	public static final String VOD_SEARCH_RSP_TOTALCOUNT = "totalcount";
	public static final String VOD_SEARCH_RSP_MEDIASERVICE = "vod_mediaservice";
	public static final String VOD_SEARCH_RSP_PROGRAMCODE = "vod_programcode";
	public static final String VOD_SEARCH_RSP_CONTENTCODE = "vod_contentcode";
	public static final String VOD_SEARCH_RSP_BOCODE = "vod_bocode";
	public static final String VOD_SEARCH_RSP_PROGRAMNAME = "vod_programname";
	public static final String VOD_SEARCH_RSP_PROGRAMTYPE = "vod_programtype";
	public static final String VOD_SEARCH_RSP_CHANNELCODE = "vod_channelcode";
	public static final String VOD_SEARCH_RSP_COLUMNCODE = "vod_columncode";
	public static final String VOD_SEARCH_RSP_TELECOMCODE = "vod_telecomcode";
	/**
	 * The value is "vod_catagorycode"; lookups use exactly this text, and the parent, child and
	 * series catagory keys hold the same literal.
	 */
	public static final String VOD_SEARCH_RSP_CATAGORYCODE = "vod_catagorycode";
	public static final String VOD_SEARCH_RSP_DEFINITION = "vod_definition";
	public static final String VOD_SEARCH_RSP_DESCRIPTION = "vod_description";
	public static final String VOD_SEARCH_RSP_CPCODE = "vod_cpcode";
	public static final String VOD_SEARCH_RSP_CPNAME = "vod_cpname";
	public static final String VOD_SEARCH_RSP_CATALOGNAME = "vod_catalogname";
	public static final String VOD_SEARCH_RSP_GENRE = "vod_genre";
	public static final String VOD_SEARCH_RSP_SUBGENRE = "vod_subgenre";
	public static final String VOD_SEARCH_RSP_ACTOR = "vod_actor";
	public static final String VOD_SEARCH_RSP_DIRECTOR = "vod_director";
	public static final String VOD_SEARCH_RSP_WRITER = "vod_writer";
	public static final String VOD_SEARCH_RSP_COUNTRYNAME = "vod_countryname";
	public static final String VOD_SEARCH_RSP_RELEASEDATE = "vod_releasedate";
	public static final String VOD_SEARCH_RSP_PRICE = "vod_price";
	public static final String VOD_SEARCH_RSP_DISABLEDTIME = "vod_disabledtime";
	public static final String VOD_SEARCH_RSP_ENABLEDTIME = "vod_enabledtime";
	public static final String VOD_SEARCH_RSP_CREATETIME = "vod_createtime";
	public static final String VOD_SEARCH_RSP_ISSIMPLETRAILER = "vod_issimpletrailer";
	public static final String VOD_SEARCH_RSP_ELAPSEDTIME = "vod_elapsedtime";
	public static final String VOD_SEARCH_RSP_ISRECOMMEND = "vod_isrecommend";
	public static final String VOD_SEARCH_RSP_MEDIACODE = "vod_mediacode";
	public static final String VOD_SEARCH_RSP_OFFLINETIME = "vod_offlinetime";
	public static final String VOD_SEARCH_RSP_BITRATE = "vod_bitrate";
	public static final String VOD_SEARCH_RSP_DETAILDESCRIBED = "vod_detaildescribed";
	public static final String VOD_SEARCH_RSP_ISHOT = "vod_ishot";
	public static final String VOD_SEARCH_RSP_POSTERPATH = "vod_posterpath";
	public static final String VOD_SEARCH_RSP_TRAILERCODE = "vod_trailercode";
	public static final String VOD_SEARCH_RSP_ONLINETIME = "vod_onlinetime";
	/**
	 * "vod_trailerbegintime" and "vod_trailerendtime" differ from "vod_trailercode" after
	 * "vod_trailer".
	 */
	public static final String VOD_SEARCH_RSP_TRAILERBEGINTIME = "vod_trailerbegintime";
	public static final String VOD_SEARCH_RSP_ISFIRSTPAGE = "vod_isfirstpage";
	public static final String VOD_SEARCH_RSP_RECOMMENDID = "vod_recommendid";
	public static final String VOD_SEARCH_RSP_TRAILERENDTIME = "vod_trailerendtime";
	public static final String VOD_SEARCH_RSP_PUBCOMPANY = "vod_pubcompany";
	/**
	 * "vod_descriptionkey" and "vod_directorsearchkey" are separate from "vod_description" and
	 * "vod_director"; startsWith on the shorter key matches both.
	 */
	public static final String VOD_SEARCH_RSP_DESCRIPTIONKEY = "vod_descriptionkey";
	public static final String VOD_SEARCH_RSP_DIRECTORSEARCHKEY = "vod_directorsearchkey";
	public static final String VOD_SEARCH_RSP_BIGPOSTER = "vod_bigposter";
	public static final String VOD_SEARCH_RSP_RESOLUTION = "vod_resolution";
	public static final String VOD_SEARCH_RSP_SHORTTITLE = "vod_shorttitle";
	public static final String VOD_SEARCH_RSP_WGGENRE = "vod_wggenre";
	public static final String VOD_SEARCH_RSP_WGTAGS = "vod_wgtags";
	public static final String VOD_SEARCH_RSP_WGKEYWORDS = "vod_wgkeywords";
	public static final String VOD_SEARCH_RSP_AUDIOLANG = "vod_audiolang";
	public static final String VOD_SEARCH_RSP_PLAYNUM = "vod_playnum";
	public static final String VOD_SEARCH_RSP_SERIESSEASON = "vod_seriesseason";
	public static final String VOD_SEARCH_RSP_SUBTITLELANG = "vod_subtitlelang";
	public static final String VOD_SEARCH_RSP_UPDATETIME = "vod_updatetime";
	public static final String VOD_SEARCH_RSP_ACTORSEARCHKEY = "vod_actorsearchkey";
	public static final String VOD_SEARCH_RSP_LICENSEPERIOD = "vod_licenseperiod";
	public static final String VOD_SEARCH_RSP_MAINPROGRAMCODE = "vod_mainprogramcode";
	public static final String VOD_SEARCH_RSP_SHORTDESC = "vod_shortdesc";
	public static final String VOD_SEARCH_RSP_STATUS = "vod_status";
	public static final String VOD_SEARCH_RSP_RATINGID = "vod_ratingid";
	public static final String VOD_SEARCH_RSP_SERIESNUM = "vod_seriesnum";
	public static final String VOD_SEARCH_RSP_SORTNUM = "vod_sortnum";
	public static final String VOD_SEARCH_RSP_PROGRAMSEARCHKEY = "vod_programsearchkey";
	/**
	 * "vod_programnamelen" begins with "vod_programname", so startsWith("vod_programname") matches
	 * both.
	 */
	public static final String VOD_SEARCH_RSP_PROGRAMNAMELEN = "vod_programnamelen";
	public static final String VOD_SEARCH_RSP_ENCRYPTTYPE = "vod_encrypttype";
	
	public static final String VOD_SEARCH_RSP_MAINCONTENTCODE = "vod_maincontentcode";
	public static final String VOD_SEARCH_RSP_SERIESPROGRAMCODE = "vod_seriesprogramcode";
	public static final String VOD_SEARCH_RSP_OPERATETYPE = "vod_operatetype";
	public static final String VOD_SEARCH_RSP_POSTERFILELIST = "vod_posterfilelist";
	//==============VOD_PARENT_QUERY RESPONSE===================================================
	public static final String VOD_PARENT_QUERY_RSP_ERRORMSG = "errormsg";
	/**
	 * Every literal in the parent RSP set also appears among the VOD search RSP constants. The
	 * search set holds a few more: "vod_programtype", "vod_channelcode", "vod_subgenre",
	 * "vod_posterpath", "vod_bigposter", "vod_shorttitle" and "vod_shortdesc".
	 */
	public static final String VOD_PARENT_QUERY_RSP_RETURNCODE = "returncode";
	
	public static final String VOD_PARENT_QUERY_RSP_TOTALCOUNT = "totalcount";
	public static final String VOD_PARENT_QUERY_RSP_MEDIASERVICE = "vod_mediaservice";
	public static final String VOD_PARENT_QUERY_RSP_PROGRAMCODE = "vod_programcode";
	public static final String VOD_PARENT_QUERY_RSP_CONTENTCODE = "vod_contentcode";
	public static final String VOD_PARENT_QUERY_RSP_BOCODE = "vod_bocode";
	public static final String VOD_PARENT_QUERY_RSP_PROGRAMNAME = "vod_programname";
	public static final String VOD_PARENT_QUERY_RSP_COLUMNCODE = "vod_columncode";
	public static final String VOD_PARENT_QUERY_RSP_TELECOMCODE = "vod_telecomcode";
	public static final String VOD_PARENT_QUERY_RSP_CATAGORYCODE = "vod_catagorycode";
	public static final String VOD_PARENT_QUERY_RSP_DEFINITION = "vod_definition";
	public static final String VOD_PARENT_QUERY_RSP_DESCRIPTION = "vod_description";
	public static final String VOD_PARENT_QUERY_RSP_CPCODE = "vod_cpcode";
	public static final String VOD_PARENT_QUERY_RSP_CPNAME = "vod_cpname";
	public static final String VOD_PARENT_QUERY_RSP_CATALOGNAME = "vod_catalogname";
	public static final String VOD_PARENT_QUERY_RSP_GENRE = "vod_genre";
	public static final String VOD_PARENT_QUERY_RSP_ACTOR = "vod_actor";
	public static final String VOD_PARENT_QUERY_RSP_DIRECTOR = "vod_director";
	public static final String VOD_PARENT_QUERY_RSP_WRITER = "vod_writer";
	public static final String VOD_PARENT_QUERY_RSP_COUNTRYNAME = "vod_countryname";
	public static final String VOD_PARENT_QUERY_RSP_RELEASEDATE = "vod_releasedate";
	public static final String VOD_PARENT_QUERY_RSP_PRICE = "vod_price";
	public static final String VOD_PARENT_QUERY_RSP_DISABLEDTIME = "vod_disabledtime";
	public static final String VOD_PARENT_QUERY_RSP_ENABLEDTIME = "vod_enabledtime";
	public static final String VOD_PARENT_QUERY_RSP_CREATETIME = "vod_createtime";
	public static final String VOD_PARENT_QUERY_RSP_ISSIMPLETRAILER = "vod_issimpletrailer";
	public static final String VOD_PARENT_QUERY_RSP_ELAPSEDTIME = "vod_elapsedtime";
	public static final String VOD_PARENT_QUERY_RSP_ISRECOMMEND = "vod_isrecommend";
	public static final String VOD_PARENT_QUERY_RSP_MEDIACODE = "vod_mediacode";
	public static final String VOD_PARENT_QUERY_RSP_OFFLINETIME = "vod_offlinetime";
	public static final String VOD_PARENT_QUERY_RSP_BITRATE = "vod_bitrate";
	public static final String VOD_PARENT_QUERY_RSP_DETAILDESCRIBED = "vod_detaildescribed";
	public static final String VOD_PARENT_QUERY_RSP_ISHOT = "vod_ishot";
	public static final String VOD_PARENT_QUERY_RSP_TRAILERCODE = "vod_trailercode";
	public static final String VOD_PARENT_QUERY_RSP_ONLINETIME = "vod_onlinetime";
	public static final String VOD_PARENT_QUERY_RSP_TRAILERBEGINTIME = "vod_trailerbegintime";
	public static final String VOD_PARENT_QUERY_RSP_ISFIRSTPAGE = "vod_isfirstpage";
	public static final String VOD_PARENT_QUERY_RSP_RECOMMENDID = "vod_recommendid";
	public static final String VOD_PARENT_QUERY_RSP_TRAILERENDTIME = "vod_trailerendtime";
	public static final String VOD_PARENT_QUERY_RSP_PUBCOMPANY = "vod_pubcompany";
	public static final String VOD_PARENT_QUERY_RSP_DESCRIPTIONKEY = "vod_descriptionkey";
	public static final String VOD_PARENT_QUERY_RSP_RESOLUTION = "vod_resolution";
	public static final String VOD_PARENT_QUERY_RSP_DIRECTORSEARCHKEY = "vod_directorsearchkey";
	public static final String VOD_PARENT_QUERY_RSP_WGGENRE = "vod_wggenre";
	public static final String VOD_PARENT_QUERY_RSP_WGTAGS = "vod_wgtags";
	public static final String VOD_PARENT_QUERY_RSP_WGKEYWORDS = "vod_wgkeywords";
	public static final String VOD_PARENT_QUERY_RSP_AUDIOLANG = "vod_audiolang";
	public static final String VOD_PARENT_QUERY_RSP_PLAYNUM = "vod_playnum";
	public static final String VOD_PARENT_QUERY_RSP_SERIESSEASON = "vod_seriesseason";
	public static final String VOD_PARENT_QUERY_RSP_SUBTITLELANG = "vod_subtitlelang";
	public static final String VOD_PARENT_QUERY_RSP_UPDATETIME = "vod_updatetime";
	public static final String VOD_PARENT_QUERY_RSP_ACTORSEARCHKEY = "vod_actorsearchkey";
	public static final String VOD_PARENT_QUERY_RSP_LICENSEPERIOD = "vod_licenseperiod";
	public static final String VOD_PARENT_QUERY_RSP_MAINPROGRAMCODE = "vod_mainprogramcode";
	public static final String VOD_PARENT_QUERY_RSP_SORTNUM = "vod_sortnum";
	public static final String VOD_PARENT_QUERY_RSP_PROGRAMSEARCHKEY = "vod_programsearchkey";
	public static final String VOD_PARENT_QUERY_RSP_PROGRAMNAMELEN = "vod_programnamelen";
	public static final String VOD_PARENT_QUERY_RSP_STATUS = "vod_status";
	public static final String VOD_PARENT_QUERY_RSP_ENCRYPTTYPE = "vod_encrypttype";
	public static final String VOD_PARENT_QUERY_RSP_RATINGID = "vod_ratingid";
	public static final String VOD_PARENT_QUERY_RSP_SERIESNUM = "vod_seriesnum";
	
	public static final String VOD_PARENT_QUERY_RSP_MAINCONTENTCODE = "vod_maincontentcode";
	public static final String VOD_PARENT_QUERY_RSP_SERIESPROGRAMCODE = "vod_seriesprogramcode";
	public static final String VOD_PARENT_QUERY_RSP_OPERATETYPE = "vod_operatetype";
	public static final String VOD_PARENT_QUERY_RSP_POSTERFILELIST = "vod_posterfilelist";
	
	//==============LIST QUERY================================================================================
	public static final String TV_SEARCH_QUERY_REQ_CHANNELNAME = "tv_channelname";
	/**
	 * TV search keys use "tv_", except the paging keys "numperpage" and "pageno".
	 * TV_SEARCH_QUERY_REQ_MEDIASERVICES and its RSP match share "tv_mediaservices"; the RSP set
	 * also has singular "tv_mediaservice".
	 */
	public static final String TV_SEARCH_QUERY_REQ_COLUMNCODE = "tv_columncode";
	public static final String TV_SEARCH_QUERY_REQ_NUMPERPAGE = "numperpage";
	public static final String TV_SEARCH_QUERY_REQ_PAGENO = "pageno";
	public static final String TV_SEARCH_QUERY_REQ_MEDIASERVICES = "tv_mediaservices";

	public static final String TV_SEARCH_QUERY_RSP_TOTALCOUNT = "totalcount";
	public static final String TV_SEARCH_QUERY_RSP_RETURNCODE = "returncode";
	public static final String TV_SEARCH_QUERY_RSP_ERRORMSG = "errormsg";

	public static final String TV_SEARCH_QUERY_RSP_MEDIASERVICES = "tv_mediaservices";
	public static final String TV_SEARCH_QUERY_RSP_MEDIASERVICE = "tv_mediaservice";

	public static final String TV_SEARCH_QUERY_RSP_CHANNELCODE = "tv_channelcode";
	public static final String TV_SEARCH_QUERY_RSP_BOCODE = "tv_bocode";
	public static final String TV_SEARCH_QUERY_RSP_CHANNELNAME = "tv_channelname";
	public static final String TV_SEARCH_QUERY_RSP_MEDIACODE = "tv_mediacode";
	public static final String TV_SEARCH_QUERY_RSP_TELECOMCODE = "tv_telecomcode";
	/**
	 * "tv_mixno" and "tv_usermixno" are separate keys.
	 */
	public static final String TV_SEARCH_QUERY_RSP_MIXNO = "tv_mixno";
	public static final String TV_SEARCH_QUERY_RSP_USERMIXNO = "tv_usermixno";
	public static final String TV_SEARCH_QUERY_RSP_CHANNELTYPE = "tv_channeltype";
	public static final String TV_SEARCH_QUERY_RSP_SORTNUM = "tv_sortnum";
	public static final String TV_SEARCH_QUERY_RSP_COLUMNCODE = "tv_columncode";
	public static final String TV_SEARCH_QUERY_RSP_COLUMNNAME = "tv_columnname";
	public static final String TV_SEARCH_QUERY_RSP_DESCRIPTION = "tv_description";

	public static final String TV_SEARCH_QUERY_RSP_RATINGID = "tv_ratingid";
	public static final String TV_SEARCH_QUERY_RSP_FILENAME = "tv_filename";
	public static final String TV_SEARCH_QUERY_RSP_TVAVAILABLE = "tv_tvavailable";
	/**
	 * The value is "tv_tvodavailable"; the channel detail and channel query TVODAVILABLE constants
	 * hold the same literal.
	 */
	public static final String TV_SEARCH_QUERY_RSP_TVODAVILABLE = "tv_tvodavailable";
	public static final String TV_SEARCH_QUERY_RSP_TSAVAILABLE = "tv_tsavailable";
	public static final String TV_SEARCH_QUERY_RSP_NPVRAVAILABLE = "tv_npvravailable";
	public static final String TV_SEARCH_QUERY_RSP_LPVRENABLE = "tv_lpvrenable";
	public static final String TV_SEARCH_QUERY_RSP_IPPVENABLE = "tv_ippvenable";
	public static final String TV_SEARCH_QUERY_RSP_PARENTCONTROLENABLE = "tv_parentcontrolenable";
	public static final String TV_SEARCH_QUERY_RSP_SUBTITLELANG = "tv_subtitlelang";
	public static final String TV_SEARCH_QUERY_RSP_AUDIOLANG = "tv_audiolang";
	
	//======================TV_PREVUE_DETAIL_INFO_QUERY===========================================================
	public static final String TV_PREVUE_DETAIL_INFO_QUERY_REQ_CHANNELCODE = "tv_channelcode";
	public static final String TV_PREVUE_DETAIL_INFO_QUERY_REQ_COLUMNCODE = "tv_columncode";
	public static final String TV_PREVUE_DETAIL_INFO_QUERY_REQ_PREVUECODE = "tv_prevuecode";
	
	public static final String TV_PREVUE_DETAIL_INFO_QUERY_RSP_TOTALCOUNT = "totalcount";
	public static final String TV_PREVUE_DETAIL_INFO_QUERY_RSP_RETURNCODE = "returncode";
	public static final String TV_PREVUE_DETAIL_INFO_QUERY_RSP_ERRORMSG = "errormsg";

	public static final String TV_PREVUE_DETAIL_INFO_QUERY_RSP_PREVUECODE = "tv_prevuecode";
	/**
	 * "tv_status" is also TV_PREVUE_QUERY_REQ_STATUS and TV_PREVUE_QUERY_RSP_STATUS.
	 */
	public static final String TV_PREVUE_DETAIL_INFO_QUERY_RSP_STATUS = "tv_status";
	
	//=====================TV_PREVUE_QUERY===========================================================================
	public static final String TV_PREVUE_QUERY_REQ_CHANNELCODE = "tv_channelcode";
	public static final String TV_PREVUE_QUERY_REQ_COLUMNCODE = "tv_columncode";
	public static final String TV_PREVUE_QUERY_REQ_SORTTYPE = "tv_sorttype";
	public static final String TV_PREVUE_QUERY_REQ_ORDERTYPE = "tv_ordertype";
	/**
	 * The REQ keys "tv_starttime"/"tv_endtime" and the RSP keys "tv_begintime"/"tv_endtime" share
	 * only the end key; the UTC pair differs the same way, "tv_utcstarttime" versus
	 * "tv_utcbegintime".
	 */
	public static final String TV_PREVUE_QUERY_REQ_STARTTIME = "tv_starttime";
	public static final String TV_PREVUE_QUERY_REQ_ENDTIME = "tv_endtime";
	public static final String TV_PREVUE_QUERY_REQ_UTCSTARTTIME = "tv_utcstarttime";
	public static final String TV_PREVUE_QUERY_REQ_UTCENDTIME = "tv_utcendtime";
	public static final String TV_PREVUE_QUERY_REQ_NUMPERPAGE = "numperpage";
	public static final String TV_PREVUE_QUERY_REQ_PAGENO = "pageno";
	public static final String TV_PREVUE_QUERY_REQ_STATUS = "tv_status";
	public static final String TV_PREVUE_QUERY_REQ_MEDIASERVICES = "tv_mediaservices";
	public static final String TV_PREVUE_QUERY_REQ_ISQUERYRECORDINFO = "tv_isqueryrecordinfo";
	/**
	 * TV_PREVUE_QUERY_REQ_SYSTEMRECORDEANBLE holds "tv_systemrecordenable", the same literal as
	 * TV_PREVUE_QUERY_RSP_SYSTEMRECORDENABLE.
	 */
	public static final String TV_PREVUE_QUERY_REQ_SYSTEMRECORDEANBLE = "tv_systemrecordenable";

	public static final String TV_PREVUE_QUERY_RSP_TOTALCOUNT = "totalcount";
	public static final String TV_PREVUE_QUERY_RSP_RETURNCODE = "returncode";
	public static final String TV_PREVUE_QUERY_RSP_ERRORMSG = "errormsg";

	public static final String TV_PREVUE_QUERY_RSP_PREVUECODE = "tv_prevuecode";
	public static final String TV_PREVUE_QUERY_RSP_PREVUENAME = "tv_prevuename";
	public static final String TV_PREVUE_QUERY_RSP_ISHOT = "tv_ishot";
	public static final String TV_PREVUE_QUERY_RSP_BEGINTIME = "tv_begintime";
	public static final String TV_PREVUE_QUERY_RSP_ENDTIME = "tv_endtime";
	public static final String TV_PREVUE_QUERY_RSP_UTCBEGINTIME = "tv_utcbegintime";
	public static final String TV_PREVUE_QUERY_RSP_UTCENDTIME = "tv_utcendtime";
	public static final String TV_PREVUE_QUERY_RSP_STATUS = "tv_status";
	public static final String TV_PREVUE_QUERY_RSP_DESCRIPTION = "tv_description";
	public static final String TV_PREVUE_QUERY_RSP_SERIESNUM = "tv_seriesnum";
	public static final String TV_PREVUE_QUERY_RSP_SERIESHEADID = "tv_seriesheadid";
	public static final String TV_PREVUE_QUERY_RSP_RELEASEDATE = "tv_releasedate";
	public static final String TV_PREVUE_QUERY_RSP_CHANNELCODE = "tv_channelcode";
	public static final String TV_PREVUE_QUERY_RSP_BOCODE = "tv_bocode";
	public static final String TV_PREVUE_QUERY_RSP_CREATETIME = "tv_createtime";
	public static final String TV_PREVUE_QUERY_RSP_DETAILDESCRIBED = "tv_detaildescribed";
	public static final String TV_PREVUE_QUERY_RSP_SERIESVOLUME = "tv_seriesvolume";
	public static final String TV_PREVUE_QUERY_RSP_DIRECTOR = "tv_director";
	public static final String TV_PREVUE_QUERY_RSP_WRITER = "tv_writer";
	public static final String TV_PREVUE_QUERY_RSP_ACTOR = "tv_actor";
	/**
	 * The value is "tv_isarchive"; lookups use this text.
	 */
	public static final String TV_PREVUE_QUERY_RSP_ISARCHIVVE = "tv_isarchive";
	public static final String TV_PREVUE_QUERY_RSP_MEDIASEVICES = "tv_mediasevices";
	public static final String TV_PREVUE_QUERY_RSP_MEDIASERVICE = "tv_mediaservice";
	public static final String TV_PREVUE_QUERY_RSP_MEDIACODE = "tv_mediacode";
	public static final String TV_PREVUE_QUERY_RSP_SAVEDAYS = "tv_savedays";
	public static final String TV_PREVUE_QUERY_RSP_TELECOMCODE = "tv_telecomcode";
	public static final String TV_PREVUE_QUERY_RSP_SYSTEMRECORDENABLE = "tv_systemrecordenable";
	public static final String TV_PREVUE_QUERY_RSP_PRIVATERECORDENABLE = "tv_privaterecordenable";
	public static final String TV_PREVUE_QUERY_RSP_HASPRIVATERECORD = "tv_hasprivaterecord";
	
	//=====================TV_CHANNEL_DETAIL_QUERY ===================================================================
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_DEFINITION = "tv_definition";
	/**
	 * Channel detail RSP literals overlap the TV search and channel query RSP keys;
	 * "tv_tvodenable" and "tv_tvodavailable" are two separate keys in this set.
	 */
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_SORTNUM = "tv_sortnum";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_BOCODE = "tv_bocode";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_RATINGID = "tv_ratingid";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_DESCRIPTION = "tv_description";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TELECOMCODE = "tv_telecomcode";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_BEGINTIME = "tv_begintime";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_MEDIACODE = "tv_mediacode";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_MEDIASERVICE = "tv_mediaservice";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_MEDIASERVICES = "tv_mediaservices";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_RETURNCODE = "returncode";
	/**
	 * "tv_cdnmediacode" and "tv_mediacode" differ by "cdn"; endsWith("mediacode") matches both.
	 */
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CDNMEDIACODE = "tv_cdnmediacode";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CHANNELCODE = "tv_channelcode";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CHANNELNAME = "tv_channelname";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_LIVEID = "tv_liveid";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_COLUMNCODE = "tv_columncode";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_MIXNO = "tv_mixno";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CHANNELTYPE = "tv_channeltype";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_USERMIXNO = "tv_usermixno";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_POSITIONX = "tv_positionx";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_POSITIONY = "tv_positiony";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_LASTING = "tv_lasting";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_COLUMNNAME = "tv_columnname";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TIMESHIFTENABLE = "tv_timeshiftenable";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_VIDEORATIO = "tv_videoratio";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CDNTELECOMCODE = "tv_cdntelecomcode";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_CDNCHANNELCODE = "tv_cdnchannelcode";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_VCDNCODE = "tv_vcdncode";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_FILENAME = "tv_filename";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_MARKFILENAME = "tv_markfilename";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TVAVAILABLE = "tv_tvavailable";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TVODAVILABLE = "tv_tvodavailable";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TSAVAILABLE = "tv_tsavailable";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_NPVRAVAILABLE = "tv_npvravailable";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_LPVRENABLE = "tv_lpvrenable";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TVODENABLE = "tv_tvodenable";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_IPPVENABLE = "tv_ippvenable";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_ADVERTISECONTENT = "tv_advertisecontent";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TVODSAVETIME = "tv_tvodsavetime";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_INTERVAL = "tv_interval";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_PARENTCONTROLENABLE = "tv_parentcontrolenable";
	/**
	 * "tv_shifttime" and "tv_timeshiftenable" are separate keys, and "tv_tvodsavetime" differs
	 * from the prevue "tv_savedays".
	 */
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_SHIFTTIME = "tv_shifttime";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_UPDATETIME = "tv_updatetime";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_SUBTITLELANG = "tv_subtitlelang";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_AUDIOLANG = "tv_audiolang";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_TOTALCOUNT = "totalcount";
	public static final String TV_CHANNEL_DETAIL_QUERY_RSP_ERRORMSG = "errormsg";

	//=======================TV_CHANNEL_INFO=================================================================================
	public static final String TV_CHANNEL_INFO_QUERY_REQ_COLUMNCODE = "tv_columncode";
	/**
	 * TV_CHANNEL_INFO_QUERY_REQ_COLUMNCODE and these REQ keys reuse "tv_columncode",
	 * "tv_channelcode", "tv_mediaservices" and "tv_mixno", the literals of the channel query RSP
	 * keys.
	 */
	public static final String TV_CHANNEL_INFO_REQ_CHANNELCODE = "tv_channelcode";
	public static final String TV_CHANNEL_INFO_REQ_MEDIASERVICES = "tv_mediaservices";
	public static final String TV_CHANNEL_INFO_REQ_MIXNO = "tv_mixno";
	
	//=======================TV_CHANNEL_PLAY=================================================================================
	public static final String TV_CHANNEL_PLAY_REQ_MEDIASERVICE = "tv_mediaservice";
	/**
	 * "tv_authidsession" follows the TVOD and VOD watch pattern with its own "tv_" prefix, so it
	 * matches neither of them.
	 */
	public static final String TV_CHANNEL_PLAY_REQ_AUTHIDSESSION = "tv_authidsession";
	public static final String TV_CHANNEL_PLAY_REQ_COLUMNCODE = "tv_columncode";
	public static final String TV_CHANNEL_PLAY_REQ_CHANNELCODE = "tv_channelcode";
	public static final String TV_CHANNEL_PLAY_REQ_DEFINITION = "tv_definition";
	public static final String TV_CHANNEL_PLAY_REQ_RATINGID = "tv_ratingid";
	
	/**
	 * "tv_url"; TV_CHANNEL_PLAY_RSP_ERROEMSG holds "errormsg" and TV_CHNNEL_PLAY_RSP_RETURNCODE
	 * holds "returncode".
	 */
	public static final String TV_CHANNEL_PLAY_RSP_URL = "tv_url";
	public static final String TV_CHANNEL_PLAY_RSP_ERROEMSG = "errormsg";
	public static final String TV_CHNNEL_PLAY_RSP_RETURNCODE = "returncode";
	
	//===============TV_CHANNEL_QUERY=========================================================================================
	public static final String TV_CHANNEL_QUERY_REQ_COLUMNCODE = "tv_columncode";
	public static final String TV_CHANNEL_QUERY_REQ_SORTTYPE = "tv_sorttype";
	public static final String TV_CHANNEL_QUERY_REQ_ORDERTYPE = "tv_ordertype";
	public static final String TV_CHANNEL_QUERY_REQ_PAGENO = "pageno";
	public static final String TV_CHANNEL_QUERY_REQ_NUMPERPAGE= "numperpage";
	public static final String TV_CHANNEL_QUERY_REQ_MEDIASERVICES= "tv_mediaservices";
	
	
	/**
	 * The channel query RSP literals match those of the TV search RSP constants for the fields
	 * both declare.
	 */
	public static final String TV_CHANNEL_QUERY_RSP_TOTALCOUNT = "totalcount";
	public static final String TV_CHANNEL_QUERY_RSP_RETURNCODE = "returncode";
	public static final String TV_CHANNEL_QUERY_RSP_ERRORMSG = "errormsg";
	public static final String TV_CHANNEL_QUERY_RSP_MEDIASERVICES = "tv_mediaservices";
	public static final String TV_CHANNEL_QUERY_RSP_CHANNELCODE = "tv_channelcode";
	public static final String TV_CHANNEL_QUERY_RSP_BOCODE = "tv_bocode";
	public static final String TV_CHANNEL_QUERY_RSP_MEDIACODE = "tv_mediacode";
	public static final String TV_CHANNEL_QUERY_RSP_TELECOMCODE = "tv_telecomcode";
	public static final String TV_CHANNEL_QUERY_RSP_MIXNO = "tv_mixno";
	public static final String TV_CHANNEL_QUERY_RSP_USERMIXNO = "tv_usermixno";
	public static final String TV_CHANNEL_QUERY_RSP_CHANNELTYPE = "tv_channeltype";
	public static final String TV_CHANNEL_QUERY_RSP_SORTNUM = "tv_sortnum";
	public static final String TV_CHANNEL_QUERY_RSP_COLUMNCODE = "tv_columncode";
	public static final String TV_CHANNEL_QUERY_RSP_DESCRIPTION = "tv_description";
    public static final String TV_CHANNEL_QUERY_RSP_CHANNELNAME = "tv_channelname";
    public static final String TV_CHANNEL_QUERY_RSP_COLUMNNAME = "tv_columnname";

   	public static final String TV_CHANNEL_QUERY_RSP_RATINGID = "tv_ratingid";
	public static final String TV_CHANNEL_QUERY_RSP_FILENAME = "tv_filename";
	public static final String TV_CHANNEL_QUERY_RSP_TVAVAILABLE = "tv_tvavailable";
	public static final String TV_CHANNEL_QUERY_RSP_TVODAVILABLE = "tv_tvodavailable";
	public static final String TV_CHANNEL_QUERY_RSP_TSAVAILABLE = "tv_tsavailable";
	public static final String TV_CHANNEL_QUERY_RSP_NPVRAVAILABLE = "tv_npvravailable";
	public static final String TV_CHANNEL_QUERY_RSP_LPVRENABLE = "tv_lpvrenable";
	public static final String TV_CHANNEL_QUERY_RSP_IPPVENABLE = "tv_ippvenable";
	public static final String TV_CHANNEL_QUERY_RSP_PARENTCONTROLENABLE = "tv_parentcontrolenable";
	public static final String TV_CHANNEL_QUERY_RSP_SUBTITLELANG = "tv_subtitlelang";
	public static final String TV_CHANNEL_QUERY_RSP_AUDIOLANG = "tv_audiolang";

	//==============CHILD QUERY RESPONSE==============================================================
	public static final String VOD_CHILD_QUERY_RSP_TOTALCOUNT = "totalcount";
	/**
	 * Child query RSP keys start with "vod_" except "totalcount", "returncode" and "errormsg".
	 */
	public static final String VOD_CHILD_QUERY_RSP_RETURNCODE = "returncode";
	public static final String VOD_CHILD_QUERY_RSP_ERRORMSG = "errormsg";

	public static final String VOD_CHILD_QUERY_RSP_PROGRAMCODE = "vod_programcode";
	public static final String VOD_CHILD_QUERY_RSP_CONTENTCODE = "vod_contentcode";
	public static final String VOD_CHILD_QUERY_RSP_PROGRAMNAME = "vod_programname";
	public static final String VOD_CHILD_QUERY_RSP_COLUMNCODE = "vod_columncode";
	public static final String VOD_CHILD_QUERY_RSP_BOCODE = "vod_bocode";
	public static final String VOD_CHILD_QUERY_RSP_POSTERPATH = "vod_posterpath";
	public static final String VOD_CHILD_QUERY_RSP_POSTERFILELIST = "vod_posterfilelist";
	public static final String VOD_CHILD_QUERY_RSP_DESCRIPTION = "vod_description";
	public static final String VOD_CHILD_QUERY_RSP_DEFINITION = "vod_definition";
	public static final String VOD_CHILD_QUERY_RSP_ACTOR = "vod_actor";
	public static final String VOD_CHILD_QUERY_RSP_DIRECTOR = "vod_director";
	public static final String VOD_CHILD_QUERY_RSP_GENRE = "vod_genre";
	public static final String VOD_CHILD_QUERY_RSP_OFFLINETIME = "vod_offlinetime";
	public static final String VOD_CHILD_QUERY_RSP_ELAPSEDTIME = "vod_elapsedtime";
	public static final String VOD_CHILD_QUERY_RSP_SUBGENRE = "vod_subgenre";
	public static final String VOD_CHILD_QUERY_RSP_VIDEOTYPE = "vod_videotype";
	public static final String VOD_CHILD_QUERY_RSP_PRICE = "vod_price";
	public static final String VOD_CHILD_QUERY_RSP_ISSIMPLETRAILER = "vod_issimpletrailer";
	public static final String VOD_CHILD_QUERY_RSP_PROGRAMTYPE = "vod_programtype";
	public static final String VOD_CHILD_QUERY_RSP_AUDIOLANG = "vod_audiolang";
	public static final String VOD_CHILD_QUERY_RSP_DETAILDESCRIBED = "vod_detaildescribed";
	public static final String VOD_CHILD_QUERY_RSP_CATALOGNAME = "vod_catalogname";
	/**
	 * VOD_CHILD_QUERY_RSP_ENABLETIME holds "vod_enabledtime".
	 */
	public static final String VOD_CHILD_QUERY_RSP_ENABLETIME = "vod_enabledtime";
	public static final String VOD_CHILD_QUERY_RSP_WGTAGS = "vod_wgtags";
	public static final String VOD_CHILD_QUERY_RSP_COUNTRYNAME = "vod_countryname";
	public static final String VOD_CHILD_QUERY_RSP_RELEASEDATE = "vod_releasedate";
	public static final String VOD_CHILD_QUERY_RSP_LICENSEPERIOD = "vod_licenseperiod";
	public static final String VOD_CHILD_QUERY_RSP_ACTORSEARCHKEY = "vod_actorsearchkey";
	public static final String VOD_CHILD_QUERY_RSP_ADVERTISECONTENT = "vod_advertisecontent";
	public static final String VOD_CHILD_QUERY_RSP_ADVERTISEDPROGRAM = "vod_advertisedprogram";
	public static final String VOD_CHILD_QUERY_RSP_ADVERTISEMENTPOSTER = "vod_advertisementposter";
	public static final String VOD_CHILD_QUERY_RSP_BGPOSTER = "vod_bgposter";
	public static final String VOD_CHILD_QUERY_RSP_BIGPOSTER = "vod_bigposter";
	public static final String VOD_CHILD_QUERY_RSP_BITRATE = "vod_bitrate";
	public static final String VOD_CHILD_QUERY_RSP_CATAGORYCODE = "vod_catagorycode";
	public static final String VOD_CHILD_QUERY_RSP_CHANNELCODE = "vod_channelcode";
	/**
	 * "vod_cntmediacode" and "vod_cnttelecomcode" differ from "vod_mediacode" and
	 * "vod_telecomcode".
	 */
	public static final String VOD_CHILD_QUERY_RSP_CNTMEDIACODE = "vod_cntmediacode";
	public static final String VOD_CHILD_QUERY_RSP_CNTTELECOMCODE = "vod_cnttelecomcode";
	public static final String VOD_CHILD_QUERY_RSP_CPCODE = "vod_cpcode";
	public static final String VOD_CHILD_QUERY_RSP_CPNAME = "vod_cpname";
	public static final String VOD_CHILD_QUERY_RSP_CREATETIME = "vod_createtime";
	public static final String VOD_CHILD_QUERY_RSP_DESCRIPTIONKEY = "vod_descriptionkey";
	public static final String VOD_CHILD_QUERY_RSP_DIRECTORSEARCHKEY = "vod_directorsearchkey";
	public static final String VOD_CHILD_QUERY_RSP_DISABLEDTIME = "vod_disabledtime";
	public static final String VOD_CHILD_QUERY_RSP_ENCRYPTTYPE = "vod_encrypttype";
	public static final String VOD_CHILD_QUERY_RSP_ICONPOSTER = "vod_iconposter";
	public static final String VOD_CHILD_QUERY_RSP_ISFIRSTPAGE = "vod_isfirstpage";
	public static final String VOD_CHILD_QUERY_RSP_ISHOT = "vod_ishot";
	public static final String VOD_CHILD_QUERY_RSP_ISRECOMMEND = "vod_isrecommend";
	public static final String VOD_CHILD_QUERY_RSP_MAINPROGRAMCODE = "vod_mainprogramcode";
	public static final String VOD_CHILD_QUERY_RSP_MEDIACODE = "vod_mediacode";
	/**
	 * This set has both "vod_mediaservice" and "vod_mediaservices"; they differ only by the
	 * trailing s.
	 */
	public static final String VOD_CHILD_QUERY_RSP_MEDIASERVICE = "vod_mediaservice";
	public static final String VOD_CHILD_QUERY_RSP_MEDIASERVICES = "vod_mediaservices";
	public static final String VOD_CHILD_QUERY_RSP_NORMALPOSTER = "vod_normalposter";
	public static final String VOD_CHILD_QUERY_RSP_ONLINETIME = "vod_onlinetime";
	/**
	 * VOD_CHILD_QUERY_RSP_OPEARATETYPE holds "vod_operatetype", the same literal as the search and
	 * parent operatetype keys.
	 */
	public static final String VOD_CHILD_QUERY_RSP_OPEARATETYPE = "vod_operatetype";
	public static final String VOD_CHILD_QUERY_RSP_OTHERPOSTER = "vod_otherposter";
	public static final String VOD_CHILD_QUERY_RSP_PLAYNUM = "vod_playnum";
	public static final String VOD_CHILD_QUERY_RSP_PROGRAMNAMELEN = "vod_programnamelen";
	public static final String VOD_CHILD_QUERY_RSP_PUBCOMPANY = "vod_pubcompany";
	public static final String VOD_CHILD_QUERY_RSP_RATINGID = "vod_ratingid";
	public static final String VOD_CHILD_QUERY_RSP_RECOMMENDID = "vod_recommendid";
	public static final String VOD_CHILD_QUERY_RSP_RESOLUTION = "vod_resolution";
	public static final String VOD_CHILD_QUERY_RSP_SERIESSEASON = "vod_seriesseason";
	public static final String VOD_CHILD_QUERY_RSP_SHORTDESC = "vod_shortdesc";
	public static final String VOD_CHILD_QUERY_RSP_SHORTTITLE = "vod_shorttitle";
	public static final String VOD_CHILD_QUERY_RSP_SKETCHPOSTER = "vod_sketchposter";
	public static final String VOD_CHILD_QUERY_RSP_SMALLPOSTER = "vod_smallposter";
	public static final String VOD_CHILD_QUERY_RSP_SORTNUM = "vod_sortnum";
	public static final String VOD_CHILD_QUERY_RSP_STATUS = "vod_status";
	public static final String VOD_CHILD_QUERY_RSP_SUBTITLELANG = "vod_subtitlelang";
	public static final String VOD_CHILD_QUERY_RSP_TELECOMCODE = "vod_telecomcode";
	public static final String VOD_CHILD_QUERY_RSP_TITLEPOSTER = "vod_titleposter";
	public static final String VOD_CHILD_QUERY_RSP_TRAILERBEGINTIME = "vod_trailerbegintime";
	public static final String VOD_CHILD_QUERY_RSP_TRAILERCODE = "vod_trailercode";
	public static final String VOD_CHILD_QUERY_RSP_TRAILERENDTIME = "vod_trailerendtime";
	public static final String VOD_CHILD_QUERY_RSP_UPDATETIME = "vod_updatetime";
	public static final String VOD_CHILD_QUERY_RSP_VIDEOCODE = "vod_videocode";
	public static final String VOD_CHILD_QUERY_RSP_VIDEOMEDIACODE = "vod_videomediacode";
	public static final String VOD_CHILD_QUERY_RSP_VIDEOTELECOMCODE = "vod_videotelecomcode";
	public static final String VOD_CHILD_QUERY_RSP_WGGENRE = "vod_wggenre";
	public static final String VOD_CHILD_QUERY_RSP_WGKEYWORDS = "vod_wgkeywords";
	public static final String VOD_CHILD_QUERY_RSP_WRITER = "vod_writer";


	public static final String VOD_CHILD_QUERY_RSP_MAINCONTENTCODE = "vod_maincontentcode";
	public static final String VOD_CHILD_QUERY_RSP_SERIESPROGRAMCODE = "vod_seriesprogramcode";
	public static final String VOD_CHILD_QUERY_RSP_SERIESNUM= "vod_seriesnum";
	public static final String VOD_CHILD_QUERY_RSP_PROGRAMSEARCHKEY = "vod_programsearchkey";
	
	//====================LIST_QUERY============================================================================
	public static final String VOD_LIST_QUERY_REQ_COLUMNID = "vod_columnid";
	/**
	 * All six list query keys except "vod_columnid" equal VOD search REQ literals; the search uses
	 * "vod_columncode".
	 */
	public static final String VOD_LIST_QUERY_REQ_SORTTYPE = "vod_sorttype";
	public static final String VOD_LIST_QUERY_REQ_TERMINALFLAG= "vod_terminalflag";
	/**
	 * VOD_LIST_QUERY_REQ_NUMBERPAGE holds "vod_numperpage".
	 */
	public static final String VOD_LIST_QUERY_REQ_NUMBERPAGE= "vod_numperpage";
	public static final String VOD_LIST_QUERY_REQ_PAGENO= "vod_pageno";
	public static final String VOD_LIST_QUERY_REQ_ISBASIC= "vod_isbasic";
	

	//==================RECOMMEND FOR DETAIL===============================================================
	public static final String VOD_DETAIL_RECOMMEND_REQ_SID = "sid";
	/**
	 * Recommend keys are unprefixed lower-case words; "type" differs by case from "Type" in the
	 * version-info and ADS TVOD groups.
	 */
	public static final String VOD_DETAIL_RECOMMEND_REQ_TYPE = "type";
	public static final String VOD_DETAIL_RECOMMEND_REQ_LANGTYPE = "langtype";
	
	public static final String VOD_DETAIL_RECOMMEND_REQ_USERCODE = "usercode";
	public static final String VOD_DETAIL_RECOMMEND_REQ_USERLEVEL = "userlevel";
	public static final String VOD_DETAIL_RECOMMEND_REQ_COLUMNCODE = "columncode";
	public static final String VOD_DETAIL_RECOMMEND_REQ_PROGRAMCODE = "programcode";
	public static final String VOD_DETAIL_RECOMMEND_REQ_CONTENTCODE = "contentcode";
	public static final String VOD_DETAIL_RECOMMEND_REQ_BOCODE = "bocode";
	public static final String VOD_DETAIL_RECOMMEND_REQ_CPCODE = "cpcode";
	public static final String VOD_DETAIL_RECOMMEND_REQ_CONTENTTYPE= "contenttype";
	public static final String VOD_DETAIL_RECOMMEND_REQ_MEDIASERVICES= "mediaservices";
	public static final String VOD_DETAIL_RECOMMEND_REQ_ALGORITHM = "algorithm";
	/**
	 * "teamid" differs from "TeamId" (search) and "team_id" (ADS).
	 */
	public static final String VOD_DETAIL_RECOMMEND_REQ_TEAMID = "teamid";
	public static final String VOD_DETAIL_RECOMMEND_REQ_GENRE = "genre";
	public static final String VOD_DETAIL_RECOMMEND_REQ_FILTERCOLUMNCODE = "filtercolumncode";
	public static final String VOD_DETAIL_RECOMMEND_REQ_COLUMNLOCK = "columnlock";
	/**
	 * "rec_num" with its underscore is also VOD_DETAIL_RECOMMEND_RES_RECNUM's value.
	 */
	public static final String VOD_DETAIL_RECOMMEND_REQ_RECNUM = "rec_num";
	
	
	public static final String VOD_DETAIL_RECOMMEND_RES_RECNUM = "rec_num";
	public static final String VOD_DETAIL_RECOMMEND_RES_LANGTYPE = "langtype";
	public static final String VOD_DETAIL_RECOMMEND_RES_ONLINETIME = "onlinetime";
	public static final String VOD_DETAIL_RECOMMEND_RES_MEDIASERVICES = "mediaservices";
	public static final String VOD_DETAIL_RECOMMEND_RES_HOTRANK = "hotrank";
	public static final String VOD_DETAIL_RECOMMEND_RES_COLUMNNAME = "columnname";
	public static final String VOD_DETAIL_RECOMMEND_RES_COLUMNCODE = "columncode";
	public static final String VOD_DETAIL_RECOMMEND_RES_CONTENTCODE = "contentcode";
	public static final String VOD_DETAIL_RECOMMEND_RES_PROGRAMCODE = "programcode";
	public static final String VOD_DETAIL_RECOMMEND_RES_CONTENTNAME = "contentname";
	public static final String VOD_DETAIL_RECOMMEND_RES_BOCODE = "bocode";
	public static final String VOD_DETAIL_RECOMMEND_RES_CPCODE = "cpcode";
	public static final String VOD_DETAIL_RECOMMEND_RES_CONTENTTYPE= "contenttype";
	public static final String VOD_DETAIL_RECOMMEND_RES_POSTERFILELIST= "posterfilelist";
	public static final String VOD_DETAIL_RECOMMEND_RES_CPNAME = "cpname";
	public static final String VOD_DETAIL_RECOMMEND_RES_SERIESPROGRAMCODE= "seriesprogramcode";
	/**
	 * "programInfo" is the only mixed-case key in the recommend constants.
	 */
	public static final String VOD_DETAIL_RECOMMEND_RES_PROGRAMINFO = "programInfo";
	
	
	//=======================VOD_SERIES_HEAD_QUERY=================================================================
	public static final String VOD_SERIES_HEAD_QUERY_REQ_COLUMNID = "vod_columnid";
	/**
	 * Series head REQ keys reuse "vod_columnid", "vod_pageno", "vod_numperpage",
	 * "vod_mediaservices" and "vod_programtype".
	 */
	public static final String VOD_SERIES_HEAD_QUERY_REQ_PAGENO = "vod_pageno";
	public static final String VOD_SERIES_HEAD_QUERY_REQ_NUMPERPAGE = "vod_numperpage";
	public static final String VOD_SERIES_HEAD_QUERY_REQ_MEDIASERVICES = "vod_mediaservices";
	public static final String VOD_SERIES_HEAD_QUERY_REQ_PROGRAMTYPE = "vod_programtype";
	/**
	 * "vod_seriesprogramcode" matches VOD_SERIES_QUERY_RSP_SERIESPROGRAMCODE, so a series code
	 * from a result row can feed this request.
	 */
	public static final String VOD_SERIES_HEAD_QUERY_REQ_SERIESPROGRAMCODE = "vod_seriesprogramcode";

	/**
	 * Series RSP keys share literals with the child query RSP keys, such as "vod_titleposter" and
	 * "vod_otherposter".
	 */
	public static final String VOD_SERIES_QUERY_RSP_TOTALCOUNT = "totalcount";
	public static final String VOD_SERIES_QUERY_RSP_RETURNCODE = "returncode";
	public static final String VOD_SERIES_QUERY_RSP_ERRORMSG = "errormsg";

	public static final String VOD_SERIES_QUERY_RSP_SERIESPROGRAMCODE = "vod_seriesprogramcode";
	public static final String VOD_SERIES_QUERY_RSP_PROGRAMCODE = "vod_programcode";
	public static final String VOD_SERIES_QUERY_RSP_PROGRAMNAME = "vod_programname";
	public static final String VOD_SERIES_QUERY_RSP_COLUMNCODE = "vod_columncode";
	public static final String VOD_SERIES_QUERY_RSP_CONTENTCODE = "vod_contentcode";
	public static final String VOD_SERIES_QUERY_RSP_MEDIACODE = "vod_mediacode";
	public static final String VOD_SERIES_QUERY_RSP_TITLEPOSTER = "vod_titleposter";
	public static final String VOD_SERIES_QUERY_RSP_NORMALPOSTER = "vod_normalposter";
	public static final String VOD_SERIES_QUERY_RSP_SKETCHPOSTER = "vod_sketchposter";
	public static final String VOD_SERIES_QUERY_RSP_SMALLPOSTER = "vod_smallposter";
	public static final String VOD_SERIES_QUERY_RSP_ICONPOSTER = "vod_iconposter";
	public static final String VOD_SERIES_QUERY_RSP_BIGPOSTER = "vod_bigposter";
	public static final String VOD_SERIES_QUERY_RSP_OTHERPOSTER = "vod_otherposter";
	public static final String VOD_SERIES_QUERY_RSP_ISHOT = "vod_ishot";
	public static final String VOD_SERIES_QUERY_RSP_ISSIMPLETRAILER = "vod_issimpletrailer";
	public static final String VOD_SERIES_QUERY_RSP_ADVERTISEMENTPOSTER = "vod_advertisementposter";
	public static final String VOD_SERIES_QUERY_RSP_SERIESNUM = "vod_seriesnum";
	public static final String VOD_SERIES_QUERY_RSP_DESCRIPTION = "vod_description";
	public static final String VOD_SERIES_QUERY_RSP_ACTOR = "vod_actor";
	public static final String VOD_SERIES_QUERY_RSP_BOCODE = "vod_bocode";
	public static final String VOD_SERIES_QUERY_RSP_CATAGORYCODE = "vod_catagorycode";
	public static final String VOD_SERIES_QUERY_RSP_CREATETIME = "vod_createtime";
	public static final String VOD_SERIES_QUERY_RSP_DIRECTOR = "vod_director";
	public static final String VOD_SERIES_QUERY_RSP_DISABLEDTIME = "vod_disabledtime";
	public static final String VOD_SERIES_QUERY_RSP_ELAPSEDTIME = "vod_elapsedtime";
	public static final String VOD_SERIES_QUERY_RSP_ENABLEDTIME = "vod_enabledtime";
	public static final String VOD_SERIES_QUERY_RSP_ISRECOMMEND = "vod_isrecommend";
	public static final String VOD_SERIES_QUERY_RSP_OFFLINETIME = "vod_offlinetime";
	public static final String VOD_SERIES_QUERY_RSP_ONLINETIME = "vod_onlinetime";
	public static final String VOD_SERIES_QUERY_RSP_PRICE = "vod_price";
	public static final String VOD_SERIES_QUERY_RSP_PROGRAMSEARCHKEY = "vod_programsearchkey";
	public static final String VOD_SERIES_QUERY_RSP_PROGRAMTYPE = "vod_programtype";
	public static final String VOD_SERIES_QUERY_RSP_RATINGID = "vod_ratingid";
	public static final String VOD_SERIES_QUERY_RSP_TRAILERBEGINTIME = "vod_trailerbegintime";
	public static final String VOD_SERIES_QUERY_RSP_TRAILERCODE = "vod_trailercode";
	public static final String VOD_SERIES_QUERY_RSP_TRAILERENDTIME = "vod_trailerendtime";
	public static final String VOD_SERIES_QUERY_RSP_UPDATETIME = "vod_updatetime";
	
	
	//====================VOD_SERIES_CHILD_QUERY=========================================================================
	public static final String VOD_SERIES_CHILD_QUERY_REQ_COLUMNID = "vod_columnid";
	/**
	 * The series child REQ literals "vod_columnid", "vod_sorttype" and "vod_numperpage" equal the
	 * VOD list query keys.
	 */
	public static final String VOD_SERIES_CHILD_QUERY_REQ_SORTTYPE = "vod_sorttype";
	public static final String VOD_SERIES_CHILD_QUERY_REQ_NUMPERPAGE = "vod_numperpage";
	//=====================================================================================================================
	public static final String VOD_SERIES_QUERY_RSP_MAINCONTENTCODE ="vod_maincontentcode";
	public static final String VOD_SERIES_QUERY_RSP_MAINPROGRAMCODE ="vod_mainprogramcode";
	//================= QUERY BASE DETAIL===========================================
	public static final String VOD_QUERY_DETAIL_BATCH_COLUMNCODE = "vod_columncode";
	/**
	 * The batch detail keys equal VOD_BASIC_QUERY_BY_CON_REQ_COLUMNCODE,
	 * VOD_BASIC_QUERY_BY_CON_REQ_CONTENTCODE and VOD_SEARCH_REQ_ISBASIC.
	 */
	public static final String VOD_QUERY_DETAIL_BATCH_CONTENTCODE = "vod_contentcode";
	public static final String VOD_QUERY_DETAIL_BATCH_ISBASIC = "vod_isbasic";
	
	
	//======================GET GENRE LIST =============================================
	public static final String VOD_GET_GENRE_LIST_RSP_GENRE_ID = "filter_genreid";
	/**
	 * The "filter_" genre keys differ from "vod_genre" and "Genre".
	 */
	public static final String VOD_GET_GENRE_LIST_RSP_GENRE_NAME = "filter_genrename";
	public static final String VOD_GET_GENRE_LIST_RSP_GENRE_TYPE = "filter_genretype";
	
	public static final String VOD_GET_GENRE_LIST_RSP_TOTALCOUNT = "totalcount";
	public static final String VOD_GET_GENRE_LIST_RSP_RETURNCODE = "returncode";
	public static final String VOD_GET_GENRE_LIST_RSP_ERRORMSG = "errormsg";
	
	//=======================GET COUNTRY LIST ===============================================
	public static final String VOD_GET_COUNTRY_LIST_RSP_COUNTRY_ID = "filter_countryid";
	/**
	 * "filter_countryname" differs from "vod_countryname".
	 */
	public static final String VOD_GET_COUNTRY_LIST_RSP_COUNTRY_NAME = "filter_countryname";
	public static final String VOD_GET_COUNTRY_LIST_RSP_COUNTRY_CODE = "filter_countrycode";
	
	public static final String VOD_GET_COUNTRY_LIST_RSP_TOTALCOUNT = "totalcount";
	public static final String VOD_GET_COUNTRY_LIST_RSP_RETURNCODE = "returncode";
	public static final String VOD_GET_COUNTRY_LIST_RSP_ERRORMSG = "errormsg";

	//******************************************************************************************
	// ADS
	public static final String ADS_BIGPICURL = "BigPicURL";
	/**
	 * ADS keys are capitalized words ("MidPicURL", "SmallPicURL").
	 */
	public static final String ADS_MIDPICURL = "MidPicURL";
	public static final String ADS_SMALLPICURL = "SmallPicURL";
	/**
	 * "CornerPicDuration", "CornerPicPosition" and "CornerPicURL" share the "CornerPic" prefix.
	 */
	public static final String ADS_CORNER_DURATION = "CornerPicDuration";
	public static final String ADS_CORNER_POSTION = "CornerPicPosition";
	public static final String ADS_CORNER_URL = "CornerPicURL";
	/**
	 * The B and E pairs differ only in the last letter. endsWith("ContentLengthB") matches both
	 * "ContentLengthB" and "Total_ContentLengthB", while startsWith("ContentLength") matches only
	 * the pair without "Total_".
	 */
	public static final String ADS_CONTENTLENGTHB = "ContentLengthB";
	public static final String ADS_CONTENTLENGTHE = "ContentLengthE";
	public static final String ADS_TOTAL_CONTENTLENGTHB = "Total_ContentLengthB";
	public static final String ADS_TOTAL_CONTENTLENGTHE = "Total_ContentLengthE";
	public static final String ADS_PLAY_NUM_B = "PlayNumB";
	public static final String ADS_PLAY_NUM_E = "PlayNumE";
	/**
	 * "VodList" is a prefix of "VodListB" and "VodListE"; equals keeps all three apart.
	 */
	public static final String ADS_VOD_LIST = "VodList";
	public static final String ADS_VOD_LIST_B = "VodListB";
	public static final String ADS_VOD_LIST_E = "VodListE";

	//======================ADS_TVOD_REQ=============================================
	public static final String ADS_TVOD_REQ_BOCODE = "bocode";
	/**
	 * ADS TVOD keys mix case in one group: "bocode", "Channelcode", "langtype", "mediaservice",
	 * "Subjectcode", "team_id", "Type", "UserID".
	 */
	public static final String ADS_TVOD_REQ_CHANNELCODE = "Channelcode";
	public static final String ADS_TVOD_REQ_LANGTYPE = "langtype";
	public static final String ADS_TVOD_REQ_MEDIASERVICE = "mediaservice";
	public static final String ADS_TVOD_REQ_SUBJECTCODE = "Subjectcode";
	public static final String ADS_TVOD_REQ_TEAM_ID = "team_id";
	public static final String ADS_TVOD_REQ_TYPE = "Type";
	public static final String ADS_TVOD_REQ_USERID = "UserID";

	//======================ADS_TV_REQ=============================================
	public static final String ADS_TV_REQ_BOCODE = "bocode";
	/**
	 * The ADS TV keys reuse the TVOD literals, but there is no "Type" key.
	 */
	public static final String ADS_TV_REQ_CHANNELCODE = "Channelcode";
	public static final String ADS_TV_REQ_LANGTYPE = "langtype";
	public static final String ADS_TV_REQ_MEDIASERVICE = "mediaservice";
	public static final String ADS_TV_REQ_SUBJECTCODE = "Subjectcode";
	public static final String ADS_TV_REQ_TEAM_ID = "team_id";
	public static final String ADS_TV_REQ_USERID = "UserID";

	//======================ADS_VOD_REQ=============================================
	public static final String ADS_VOD_REQ_BOCODE = "bocode";
	/**
	 * "Contentcode" here, "contentcode" in the bookmark and favorite groups and "ContentCode" in
	 * the search group differ only by case.
	 */
	public static final String ADS_VOD_REQ_CONTENTCODE = "Contentcode";
	public static final String ADS_VOD_REQ_LANGTYPE = "langtype";
	public static final String ADS_VOD_REQ_MEDIASERVICE = "mediaservice";
	public static final String ADS_VOD_REQ_SUBJECTCODE = "Subjectcode";
	public static final String ADS_VOD_REQ_TEAM_ID = "team_id";
	public static final String ADS_VOD_REQ_USERID = "UserID";

	//======================ADS_URL=============================================
	public static final String ADS_URL_REQ_CONTENTID = "contentID";
	/**
	 * "contentID", "TerminalFlag" and "videocodes" appear only here.
	 */
	public static final String ADS_URL_REQ_TERMINAL_FLAG = "TerminalFlag";
	public static final String ADS_URL_REQ_VIDEOCODES = "videocodes";
	/**
	 * "url" differs from "tv_url", "vod_url" and "tvod_url".
	 */
	public static final String ADS_URL_RSP_URL = "url";

	/**
	 * The empty private constructor is the only constructor declared, so the compiler adds no
	 * public default one.
	 */
	private ParamConst() {}
}
