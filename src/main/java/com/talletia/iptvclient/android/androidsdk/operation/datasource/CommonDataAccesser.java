/*
 * Wraps one ICommonDataAccesser and forwards every interface call to it unchanged, so its
 * behaviour is that of the accesser picked at construction. The one-argument constructor always
 * picks IPTVDataAccesser. The request-ID constructor looks the ID up in RequestConfigParser and
 * picks HttpDataAccesser when no config exists, otherwise IPTVDataAccesser.
 */
package com.talletia.iptvclient.android.androidsdk.operation.datasource;

import android.os.Handler;

import com.talletia.androidsdk.iptvclient.config.RequestConfigParser;
import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;

import java.util.List;
import java.util.Map;

public class CommonDataAccesser implements ICommonDataAccesser {
	
	/**
	 * Private and assigned only in the constructors, so every delegated call reaches the same
	 * instance for this wrapper's lifetime.
	 */
	private ICommonDataAccesser dataAccesser; 
	
	
	public CommonDataAccesser(Handler uiHandler){
		dataAccesser = new IPTVDataAccesser(uiHandler);
	}
	
	/**
	 * The int ID is turned into decimal text because the config lookup is keyed by string, e.g.
	 * 1001 looks up "1001".
	 */
	public CommonDataAccesser(Handler uiHandler, int requestId){
		String strRequestId = String.valueOf(requestId);
		RequestConfigParser configParseInstance = RequestConfigParser.getInstance();
		ClientRequest config = configParseInstance.getRequestCofig(strRequestId);
		// A null lookup gives the HTTP accesser; any config found, whatever getDataFrom returns,
		// gives the IPTV accesser.
		if (config == null){
			dataAccesser = new HttpDataAccesser(uiHandler);
		}else{
			config.getDataFrom();
			dataAccesser = new IPTVDataAccesser(uiHandler);
		}
	}
	
	@Override
	public void destroy() {
		// destroy, reset and the other calls are forwarded without checks; the delegate is never
		// null after construction because both constructors assign it on every path.
		dataAccesser.destroy();
	}
	@Override
	public void setResposeHeadFields(List<String> headFields) {
		dataAccesser.setResposeHeadFields(headFields);
	}
	@Override
	public void setRawMode(boolean enable) {
		dataAccesser.setRawMode(enable);
	}
	@Override
	public boolean getRawMode() {
		return dataAccesser.getRawMode();
	}
	@Override
	public void setGetAllResult(boolean getAllResult) {
		dataAccesser.setGetAllResult(getAllResult);
	}
	@Override
	public boolean isRawMode() {
		return dataAccesser.isRawMode();
	}
	@Override
	public void setErrorCodeKey(String key) {
		dataAccesser.setErrorCodeKey(key);
	}
	@Override
	public void setErrorMsgKey(String key) {
		dataAccesser.setErrorMsgKey(key);
	}
	@Override
	public void setRequestCodeKey(String key) {
		dataAccesser.setRequestCodeKey(key);
	}
	@Override
	public void setErrorCodeOK(int errorCodeOK) {
		dataAccesser.setErrorCodeOK(errorCodeOK);
	}
	@Override
	public void addOtherSuccessResultCode(int errorCodeOK) {
		dataAccesser.addOtherSuccessResultCode(errorCodeOK);
	}
	@Override
	public String getNotNullMarkKeyWord() {
		return dataAccesser.getNotNullMarkKeyWord();
	}
	@Override
	public void setNotNullMarkKeyWord(String mstrNotNullMarkKeyWord) {
		dataAccesser.setNotNullMarkKeyWord(mstrNotNullMarkKeyWord);
	}
	@Override
	public void setJBaseDSParamNeedSetFlag(boolean needSetBeforeReq) {
		dataAccesser.setJBaseDSParamNeedSetFlag(needSetBeforeReq);
	}
	@Override
	public void reset() {
		dataAccesser.reset();
	}
	@Override
	public void setPageNum(int nPageNum) {
		dataAccesser.setPageNum(nPageNum);
	}
	@Override
	public int requery(BaseRequest request, int pageNum) {
		return dataAccesser.requery(request, pageNum);
	}
	@Override
	public int query(BaseRequest request, List<String> headFilds) {
		return dataAccesser.query(request, headFilds);
	}
	@Override
	public void OnData(long requestID, String strResult, int errorID,
			String msg) {
		// Response delivery also goes to the delegate, so it reaches the same instance that query
		// and requery were forwarded to.
		dataAccesser.OnData(requestID, strResult, errorID, msg);
	}
	@Override
	public Map<String, Object> getData(int nPosition, String inURL) {
		return dataAccesser.getData(nPosition, inURL);
	}
	@Override
	public List<Map<String, Object>> getDatas(int nMoveStep, int nPosition,
			String inURL) {
		return dataAccesser.getDatas(nMoveStep, nPosition, inURL);
	}
	@Override
	public int downloadImage(String strUrl) {
		return dataAccesser.downloadImage(strUrl);
	}
	@Override
	public void setICommonDataAccesser(ICommonDataProcess mDataAccess) {
		// The process callback is registered on the delegate and not kept in this wrapper.
		dataAccesser.setICommonDataAccesser(mDataAccess);
	}
}
