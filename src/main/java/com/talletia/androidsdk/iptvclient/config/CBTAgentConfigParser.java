/*
 * Loads a proxy-agent configuration from an XML asset when the app properties enable it, then
 * answers lookups against it. readConfig reads the "ProxyEnable" and "ProxyConfig" properties,
 * sets mAgentEnabled and feeds the asset to parseRequestConfig, which walks the document with one
 * XmlPullParser. At the PRList, CRList and ErrorCodes tags it hands that parser to a sub-parser,
 * which consumes events up to the list's end tag and returns with the parser there, so the outer
 * loop carries on after the list. A parse failure turns the agent off, and the lookup methods then
 * answer as disabled.
 */
package com.talletia.androidsdk.iptvclient.config;

import android.content.Context;
import android.util.Xml;

import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CBTAgentConfigParser {

	private static String LOG_TAG = CBTAgentConfigParser.class.getSimpleName();

	private static CBTAgentConfigParser mInstance = null;

	/**
	 * True only when the properties enable the agent with a non-empty path, and reset to false on
	 * a read or parse failure; every parse method returns early while it is false, so readConfig
	 * must run first.
	 */
	private boolean mAgentEnabled;
	/**
	 * requestID to servicename from PRList; the value is null when the servicename attribute is
	 * missing.
	 */
	private Map<String, String> mServiceMap;
	/**
	 * ErrorCode name attribute to its integer text.
	 */
	private Map<String, Integer> mErrMap;
	/**
	 * requestID to ClientRequest from CRList; a later entry with the same id replaces the earlier
	 * one.
	 */
	private Map<String, ClientRequest> mRequestMap;
	private String mDataProxyUrl;
	private String mImgProxyUrl;
	private String mGetTokenReqId;
	private String mGetAccountsReqId;
	private String mGetVersionReqId;
	private String mGetImageReqId;
	/**
	 * Default 2 * 60 * 1000 = 120000, kept when the refreshinverval tag is absent or not an
	 * integer.
	 */
	private int mRefreshInverval = 2 * 60 * 1000;
	private String mConfPath;

	public CBTAgentConfigParser() {
		mAgentEnabled = false;
		mRequestMap = new HashMap<String, ClientRequest>();
		mServiceMap = new HashMap<String, String>();
		mErrMap = new HashMap<String, Integer>();
	}

	/**
	 * Created lazily on the first call; the public constructor also allows separate instances that
	 * share no state with this one.
	 */
	public static CBTAgentConfigParser getInstance() {
		if (mInstance == null) {
			mInstance = new CBTAgentConfigParser();
		}
		return mInstance;
	}
	
	/**
	 * The agent is enabled only when ProxyEnable is exactly "1" and ProxyConfig is non-empty; the
	 * path is opened from the app's assets, and an IOException there disables the agent again.
	 */
	public void readConfig(Context cxt) {
		String enable = ConfigMgr.readPropertie("ProxyEnable");
		if ("1".equals(enable)) {
			mConfPath = ConfigMgr.readPropertie("ProxyConfig");
			if (mConfPath != null && !"".equals(mConfPath)) {
				mAgentEnabled = true;
			}
		}
		if (!mAgentEnabled) {
			return;
		}
		try {
			InputStream openRawResource = cxt.getAssets().open(mConfPath);
			parseRequestConfig(openRawResource);
		} catch (IOException e) {
			e.printStackTrace();
			mAgentEnabled = false;
		}
	}
	
	public boolean agentEnabled() {
		return mAgentEnabled;
	}
	
	/**
	 * A missing file only logs and leaves the agent enabled, while a FileNotFoundException on
	 * opening disables it.
	 */
	public void parseRequestConfig(File configFile) {
		if (!mAgentEnabled) {
			LogEx.w(LOG_TAG, "Config not use agent. Ignore.");
			return;
		}
		if (configFile == null || !configFile.exists()) {
			LogEx.w(LOG_TAG, "Parse requestconfig.xml failed! File is null or not exist.");
			return;
		}
		try {
			FileInputStream input = new FileInputStream(configFile);
			parseRequestConfig(input);
		} catch (FileNotFoundException e) {
			LogEx.w(LOG_TAG, "Parse abnormal! " + e.getMessage());
			mAgentEnabled = false;
		}
		
	}

	public void parseRequestConfig(InputStream inputStream) {
		if (!mAgentEnabled) {
			LogEx.w(LOG_TAG, "Config not use agent. Ignore.");
			return;
		}
		if (inputStream == null) {
			LogEx.w(LOG_TAG, "InputStream is null.Parse abnormal!");
			return;
		}
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			// Only start tags do anything; all other events just advance the parser.
			while (XmlPullParser.END_DOCUMENT != eventType) {				
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("proxy".equalsIgnoreCase(name)) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, so the following next() moves past that element.
						mDataProxyUrl = parser.nextText();
					} else if ("imageproxy".equalsIgnoreCase(name)) {
						mImgProxyUrl = parser.nextText();
					} else if ("getimageid".equalsIgnoreCase(name)) {
						mGetImageReqId = parser.nextText();
					} else if ("gettokenid".equalsIgnoreCase(name)) {
						mGetTokenReqId = parser.nextText();
					} else if ("getaccountsid".equalsIgnoreCase(name)) {
						mGetAccountsReqId = parser.nextText();
					} else if ("getversioninfoid".equalsIgnoreCase(name)) {
						mGetVersionReqId = parser.nextText();
					} else if ("refreshinverval".equalsIgnoreCase(name)) {
						try {
							// Non-integer text leaves the previous value, 120000 unless an earlier
							// parse set one.
							mRefreshInverval = Integer.parseInt(parser.nextText());
						} catch (NumberFormatException e) {
							LogEx.w(LOG_TAG,
									"refreshinverval invalid! Use default! Should check configure!");
						}
					} else if ("PRList".equalsIgnoreCase(name)) {
						// The sub-parser starts on this start tag and returns on the matching end
						// tag; the outer next() then steps past it.
						parsePRList(parser);
					} else if ("CRList".equalsIgnoreCase(name)) {
						parseCRList(parser);
					} else if ("ErrorCodes".equalsIgnoreCase(name)) {
						parseErrorCodes(parser);
					}
					break;
				case XmlPullParser.TEXT:
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			LogEx.w(LOG_TAG,
					"Parse abnormal! requestconfig.xml maybe has syntax error! "
							+ e.getMessage());
			// A syntax error disables the agent, but values stored before the error remain in the
			// fields and maps.
			mAgentEnabled = false;
		} catch (IOException e) {
			LogEx.w(LOG_TAG, "Parse abnormal!" + e.getMessage());
			mAgentEnabled = false;
		}
	}

	/**
	 * Records requestID to servicename for each ProxyRequst element, e.g. <ProxyRequst
	 * requestID="a" servicename="s"/> adds "a" to "s". Elements without requestID are skipped, and
	 * errors here are printed without disabling the agent.
	 */
	private void parsePRList(XmlPullParser parser) {
		if (parser == null) {
			return;
		}
		try {
			int eventType = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// This is the list's own start tag, the event the method is entered on.
					if ("PRList".equalsIgnoreCase(name)) {
						break;
					} else if ("ProxyRequst".equalsIgnoreCase(name)) {
						String requestId = parser.getAttributeValue(null, "requestID");
						if (requestId == null) {
							LogEx.w(LOG_TAG, "requestId is null! Will Ignore!");
							break;
						}
						String serviceName = parser.getAttributeValue(null, "servicename");
						mServiceMap.put(requestId, serviceName);
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if ("PRList".equalsIgnoreCase(name)) {
						// Returning on the end tag leaves the parser positioned there for the
						// caller's loop.
						return;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills a ClientRequest from the child tags and stores it under its requestID at its
	 * ClientRequest end tag. Child tags met before any ClientRequest tag are skipped because there
	 * is no current object.
	 */
	void parseCRList(XmlPullParser parser) {
		if (parser == null) {
			return;
		}
		try {
			int eventType = parser.getEventType();
			ClientRequest cr = null;
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("CRList".equalsIgnoreCase(name)) {
						break;
					} else if ("ClientRequest".equalsIgnoreCase(name)) {
						// A new object is made even when requestID is missing; its child tags
						// still fill it, and at its end tag the null id makes it be dropped.
						cr = new ClientRequest();
						String eleName = parser.getAttributeValue(null, "requestID");
						if (eleName == null) {
							LogEx.w(LOG_TAG, "requestId is null! Will Ignore!");
							break;
						}
						cr.setRequestID(eleName);
					} else if ("conntimeout".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						String eleName = parser.nextText();
						if (eleName == null) {
							break;
						}
						try {
							cr.setConnectTimeout(Integer.parseInt(eleName));
						} catch (NumberFormatException e) {
							LogEx.w(LOG_TAG,
									"conntimeout configure is error:" + eleName);
						}
					} else if ("readtimeout".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						String eleName = parser.nextText();
						if (eleName == null) {
							break;
						}
						try {
							cr.setSocketTimeout(Integer.parseInt(eleName));
						} catch (NumberFormatException e) {
							LogEx.w(LOG_TAG,
									"readtimeout configure is error:" + eleName);
						}
					} else if ("requestMethod".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						String eleName = parser.nextText();
						if (eleName == null) {
							break;
						}
						cr.setRequestMethod(eleName);
					} else if ("request".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						String type = parser.getAttributeValue(null, "type");
						if (type != null) {
							String eleName = parser.getAttributeValue(null, "class");
							if (eleName != null) {
								// Type and class are stored together and only when both attributes
								// are present.
								cr.setRequestType(type);
								cr.setRequestClass(eleName);
							}
						}
					} else if ("response".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						String markfield = parser.getAttributeValue(null, "markfield");
						if (markfield != null) {
							cr.setResponseMarkFieldKey(markfield);
						}
						String type = parser.getAttributeValue(null, "type");
						if (type != null) {
							String eleName = parser.getAttributeValue(null, "class");
							String exptedValue = parser.getAttributeValue(null, "value");
							if (eleName != null) {
								cr.setResponseType(type);
								cr.setResponseClass(eleName);
								// The expected value may be null when the value attribute is
								// absent.
								cr.setResponseValue(exptedValue);
							}
						}
					} else if ("MergeMode".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						// attributes must be read while still positioned on the start tag
						String num = parser.getAttributeValue(null, "concurrentnum");
						String eleName = parser.nextText();
						if (eleName == null) {
							break;
						}
						try {
							cr.setMergeMode(Integer.parseInt(eleName));
						} catch (NumberFormatException e) {
							LogEx.w(LOG_TAG,
									"MergeMode configure is error:" + eleName);
						}
						// The MergeMode text is already stored, so a missing concurrentnum only
						// skips the concurrent count.
						if (num == null) {
							LogEx.w(LOG_TAG,
									"concurrentnum is null! Ignore!");
							break;
						}
						try {
							cr.setConcurrentNum(Integer.parseInt(num));
						} catch (NumberFormatException e) {
							LogEx.w(LOG_TAG,
									"concurrentnum configure is error:" + num);
						}
					} else if ("IsReturnRawData".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						// Only the exact text "1" gives true; any other text, including "true",
						// gives false.
						cr.setReturnRawData("1".equals(parser.nextText()));
					} else if ("ServerUrl".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						cr.setServerUrl(parser.nextText());
					} else if ("datafrom".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						cr.setDataFrom(parser.nextText());
					} else if ("pageno".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						// The stored key is the alias attribute, or else the tag name as written:
						// <pageno alias="page"/> stores "page", <PageNo/> stores "PageNo".
						String alias = parser.getAttributeValue(null, "alias");
						if (alias == null) {
							cr.setRequestPageNoKey(name);
							break;
						}
						cr.setRequestPageNoKey(alias);
					} else if ("numperpage".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						String alias = parser.getAttributeValue(null, "alias");
						if (alias == null) {
							cr.setRequestNumPerPageKey(name);
							break;
						}
						cr.setRequestNumPerPageKey(alias);
					} else if ("returncode".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						String alias = parser.getAttributeValue(null, "alias");
						if (alias == null) {
							cr.setResponseReturnCodeKey(name);
							break;
						}
						cr.setResponseReturnCodeKey(alias);
					} else if ("errormsg".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						String alias = parser.getAttributeValue(null, "alias");
						if (alias == null) {
							cr.setResponseErrorMsgKey(name);
							break;
						}
						cr.setResponseErrorMsgKey(alias);
					} else if ("totalcount".equalsIgnoreCase(name)) {
						if (cr == null) {
							break;
						}
						String alias = parser.getAttributeValue(null, "alias");
						if (alias == null) {
							cr.setResponseTotalCountKey(name);
							break;
						}
						cr.setResponseTotalCountKey(alias);
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if ("CRList".equalsIgnoreCase(name)) {
						return;
					}
					if ("ClientRequest".equalsIgnoreCase(name)) {
						String requestId = cr.getRequestID();
						if (null == requestId) {
							LogEx.w(LOG_TAG,
									"requestId is null! Ignore! Should check configure!");
							break;
						}
						// A duplicate id is only logged, and put then keeps the later definition.
						if (mRequestMap.containsKey(requestId)) {
							LogEx.w(LOG_TAG, "requestId " + requestId
									+ " conflict!Cover last one! Need check configure!");
						}
						mRequestMap.put(requestId, cr);
					}
					break;
				}
				// Each ClientRequest is stored at its end tag, so one cut off by the end of the
				// document is not stored.
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores each ErrorCode's name attribute with its integer text, e.g. <ErrorCode
	 * name="timeout">-2</ErrorCode> stores "timeout" to -2. Non-integer text is skipped, and a
	 * missing name attribute stores the code under a null key, which HashMap allows.
	 */
	private void parseErrorCodes(XmlPullParser parser) {
		if (parser == null) {
			return;
		}
		try {
			int eventType = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("ErrorCodes".equalsIgnoreCase(name)) {
						break;
					} else if ("ErrorCode".equalsIgnoreCase(name)) {
						String codeName = parser.getAttributeValue(null, "name");
						String codeText = parser.nextText();
						try {
							mErrMap.put(codeName, Integer.parseInt(codeText));
						} catch (NumberFormatException e) {
							LogEx.w(LOG_TAG,
									"ErrorCode code is not expected! Will Ignore!["+codeText+"]");
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if ("ErrorCodes".equalsIgnoreCase(name)) {
						return;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does not check mAgentEnabled, so entries parsed before a later failure disabled the agent
	 * are still returned.
	 */
	public ClientRequest getRequestCofig(String requestId) {
		if (requestId == null) {
			LogEx.w(LOG_TAG, "RequestId is null.");
			return null;
		}
		if (mRequestMap == null) {
			LogEx.w(LOG_TAG,
					"requestconfig.xml maybe parse failed. Please check previous log.");
			return null;
		}
		if (mRequestMap.containsKey(requestId)) {
			LogEx.w(LOG_TAG, "Found RequestId " + requestId);
			return mRequestMap.get(requestId);
		} else {
			LogEx.w(LOG_TAG, requestId
					+ " not found. Maybe forget configured.");
			return null;
		}
	}
	
	public boolean useAgent(String requestId) {
		if (requestId == null) {
			LogEx.w(LOG_TAG, "RequestId is null.");
			return false;
		}
		if (!mAgentEnabled) {
			LogEx.w(LOG_TAG, "Agent disabled.");
			return false;
		}
		// The four ids read from single tags count as agent requests without a PRList entry;
		// equals(null) is false, so an id that was never configured matches nothing.
		if (requestId.equals(mGetTokenReqId) || requestId.equals(mGetAccountsReqId) || requestId.equals(mGetVersionReqId) || requestId.equals(mGetImageReqId)) {
			return true;
		}
		if (mServiceMap == null) {
			LogEx.w(LOG_TAG,
					mConfPath + " maybe parse failed. Please check previous log.");
			return false;
		}
		// Only PRList entries count here; ids known only from CRList return false.
		if (mServiceMap.containsKey(requestId)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null for an id that is not listed, or whose ProxyRequst has no servicename
	 * attribute.
	 */
	public String getServiceName(String requestId) {
		if (requestId == null) {
			LogEx.w(LOG_TAG, "RequestId is null.");
			return null;
		}
		if (!mAgentEnabled) {
			LogEx.w(LOG_TAG, "Agent disabled.");
			return null;
		}
		if (mServiceMap == null) {
			LogEx.w(LOG_TAG,
					mConfPath + " maybe parse failed. Please check previous log.");
			return null;
		}
		return mServiceMap.get(requestId);
	}
	
	/**
	 * Returns 999 for a null or unknown name and 0 when the agent is disabled; the null check
	 * comes first, so a null name gives 999 even when the agent is disabled.
	 */
	public int getErrCode(String err) {
		if (err == null) {
			LogEx.w(LOG_TAG, "Error is null.");
			return 999;
		}
		if (!mAgentEnabled) {
			LogEx.w(LOG_TAG, "Agent disabled.");
			return 0;
		}
		if (mErrMap == null) {
			LogEx.w(LOG_TAG,
					mConfPath + " maybe parse failed. Please check previous log.");
			return 999;
		}
		if (mErrMap.containsKey(err)) {
			return mErrMap.get(err);
		}
		LogEx.w(LOG_TAG, "Unknown error occurred");
		return 999;
	}

	/**
	 * These getters return the values from the last parse, or null when the tag never appeared.
	 */
	public String getDataProxyUrl() {
		return mDataProxyUrl;
	}
	
	public String getImgProxyUrl() {
		return mImgProxyUrl;
	}

	public String getGetTokenReqId() {
		return mGetTokenReqId;
	}

	public String getGetAccountsReqId() {
		return mGetAccountsReqId;
	}

	public String getGetVersionReqId() {
		return mGetVersionReqId;
	}

	public String getGetImageReqId() {
		return mGetImageReqId;
	}

	/**
	 * The configured value is returned as written, with no unit conversion.
	 */
	public int getRefreshInverval() {
		return mRefreshInverval;
	}
}
