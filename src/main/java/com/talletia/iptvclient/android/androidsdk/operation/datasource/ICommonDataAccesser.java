/*
 * Declares a data source's full surface: configuration setters (raw mode, error and request-code
 * keys, success codes, header fields), query and requery to send a BaseRequest, OnData to accept a
 * reply by request ID, and getData and getDatas to read records by position.
 * setICommonDataAccesser takes the ICommonDataProcess that handles replies.
 */
package com.talletia.iptvclient.android.androidsdk.operation.datasource;

import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

import java.util.List;
import java.util.Map;

/**
 * A data source: IPTVDataAccesser (request configuration) or HttpDataAccesser (plain HTTP).
 */
public interface ICommonDataAccesser {

	void destroy();

	void setResposeHeadFields(List<String> headFields);

	void setRawMode(boolean enable);

	boolean getRawMode();

	void setGetAllResult(boolean getAllResult);

	/**
	 * Declared alongside getRawMode with the same return type; an implementation must provide
	 * both.
	 */
	boolean isRawMode();

	void setErrorCodeKey(String key);

	void setErrorMsgKey(String key);

	void setRequestCodeKey(String key);

	void setErrorCodeOK(int errorCodeOK);

	void addOtherSuccessResultCode(int errorCodeOK);

	String getNotNullMarkKeyWord();

	void setNotNullMarkKeyWord(String mstrNotNullMarkKeyWord);

	void setJBaseDSParamNeedSetFlag(boolean needSetBeforeReq);

	void reset();

	void setPageNum(int nPageNum);

	int requery(BaseRequest request, int pageNum);

	int query(BaseRequest request, List<String> headFilds);

	void OnData(long requestID, String strResult, int errorID, String msg);

	Map<String, Object> getData(int nPosition, String inURL);

	List<Map<String, Object>> getDatas(int nMoveStep, int nPosition, String inURL);

	int downloadImage(String strUrl);

	void setICommonDataAccesser(ICommonDataProcess mDataAccess);
}
