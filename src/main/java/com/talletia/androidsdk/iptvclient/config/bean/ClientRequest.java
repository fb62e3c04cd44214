/*
 * A plain bean filled from one ClientRequest XML entry. It holds the request's ID, method, URL
 * template, timeouts and merge settings, along with key names read from requests and responses.
 * Strings stay null, numbers 0 and the raw-data flag false until set. Nothing is checked, so
 * readers must handle missing values.
 */
package com.talletia.androidsdk.iptvclient.config.bean;

/**
 * One ClientRequest entry of a request config: where and how a request is sent, and how its
 * response is read. Timeouts are in seconds; 0 means not configured.
 */
public class ClientRequest {
	/**
	 * A string, matched as written in the config, for example "1050" for the heartbeat entry.
	 */
	private String mRequestID;
	/**
	 * In seconds, unlike HttpAttribute's milliseconds, so a value of 30 here equals 30000 there.
	 */
	private int mConnectTimeout;
	private int mSocketTimeout;
	/**
	 * Holds the config's spelling as it is, for example "Post" or "Get".
	 */
	private String mRequestMethod;
	private String mRequestType;
	private String mRequestClass;
	private String mResponseType;
	/**
	 * In the default config only entry 2001 sets a response, with type SimpleJSON and class
	 * java.lang.String.
	 */
	private String mResponseClass;
	private String mResponseValue;
	/**
	 * A plain int, like the field of the same name that DataAttribute carries to DataDownload; 0
	 * until set.
	 */
	private int mMergeMode;
	private int mConcurrentNum;
	/**
	 * In the default config only entry 1204 sets IsReturnRawData, to 1.
	 */
	private boolean mReturnRawData;
	private String mServerUrl;
	private String mDataFrom;
	private String mRequestPageNoKey;
	private String mRequestNumPerPageKey;
	private String mResponseReturnCodeKey;
	private String mResponseErrorMsgKey;
	private String mResponseTotalCountKey;
	private String mResponseMarkFieldKey;

	public String getRequestID() {
		return mRequestID;
	}

	public void setRequestID(String requestID) {
		mRequestID = requestID;
	}

	public int getConnectTimeout() {
		return mConnectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		mConnectTimeout = connectTimeout;
	}

	public int getSocketTimeout() {
		return mSocketTimeout;
	}

	public void setSocketTimeout(int socketTimeout) {
		mSocketTimeout = socketTimeout;
	}

	public String getRequestMethod() {
		return mRequestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		mRequestMethod = requestMethod;
	}

	public String getRequestType() {
		return mRequestType;
	}

	public void setRequestType(String requestType) {
		mRequestType = requestType;
	}

	public String getRequestClass() {
		return mRequestClass;
	}

	public void setRequestClass(String requestClass) {
		mRequestClass = requestClass;
	}

	public String getResponseType() {
		return mResponseType;
	}

	public void setResponseType(String responseType) {
		mResponseType = responseType;
	}

	public String getResponseClass() {
		return mResponseClass;
	}

	public void setResponseClass(String responseClass) {
		mResponseClass = responseClass;
	}

	public String getResponseValue() {
		return mResponseValue;
	}

	public void setResponseValue(String responseValue) {
		mResponseValue = responseValue;
	}

	public int getMergeMode() {
		return mMergeMode;
	}

	public void setMergeMode(int mergeMode) {
		mMergeMode = mergeMode;
	}

	public int getConcurrentNum() {
		return mConcurrentNum;
	}

	public void setConcurrentNum(int concurrentNum) {
		mConcurrentNum = concurrentNum;
	}

	public boolean isReturnRawData() {
		return mReturnRawData;
	}

	public void setReturnRawData(boolean returnRawData) {
		mReturnRawData = returnRawData;
	}

	public String getServerUrl() {
		return mServerUrl;
	}

	public void setServerUrl(String serverUrl) {
		mServerUrl = serverUrl;
	}

	public String getDataFrom() {
		return mDataFrom;
	}

	public void setDataFrom(String dataFrom) {
		mDataFrom = dataFrom;
	}

	public String getRequestPageNoKey() {
		return mRequestPageNoKey;
	}

	public void setRequestPageNoKey(String requestPageNoKey) {
		mRequestPageNoKey = requestPageNoKey;
	}

	public void setRequestNumPerPageKey(String requestNumPerPageKey) {
		mRequestNumPerPageKey = requestNumPerPageKey;
	}

	public String getResponseReturnCodeKey() {
		return mResponseReturnCodeKey;
	}

	public void setResponseReturnCodeKey(String responseReturnCodeKey) {
		mResponseReturnCodeKey = responseReturnCodeKey;
	}

	public String getResponseErrorMsgKey() {
		return mResponseErrorMsgKey;
	}

	public void setResponseErrorMsgKey(String responseErrorMsgKey) {
		mResponseErrorMsgKey = responseErrorMsgKey;
	}

	public String getResponseTotalCountKey() {
		return mResponseTotalCountKey;
	}

	public void setResponseTotalCountKey(String responseTotalCountKey) {
		mResponseTotalCountKey = responseTotalCountKey;
	}

	public String getResponseMarkFieldKey() {
		return mResponseMarkFieldKey;
	}

	public void setResponseMarkFieldKey(String responseMarkFieldKey) {
		mResponseMarkFieldKey = responseMarkFieldKey;
	}
}
