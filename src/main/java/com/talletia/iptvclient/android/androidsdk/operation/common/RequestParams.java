package com.talletia.iptvclient.android.androidsdk.operation.common;

import com.talletia.iptvclient.android.androidsdk.common.HttpAttr;

import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;

public class RequestParams {

    private static final long timeInterval = 500L; 
    UUID uuid;
    List<NameValuePair> nvps;
    String body;
    HttpAttr attr;
    
    long timeStamp;
    
    public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public HttpAttr getAttr() {
		return attr;
	}
	public void setAttr(HttpAttr attr) {
		this.attr = attr;
	}
	public UUID getUuid() {
		return uuid;
	}
	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}
	public List<NameValuePair> getNvps() {
		return nvps;
	}
	public void setNvps(List<NameValuePair> nvps) {
		this.nvps = nvps;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	@Override
    public boolean equals(Object o) 
    {
		if(null == o){
			return false;
		}
		
		// Subclass instances are accepted as well.
		if(!RequestParams.class.isAssignableFrom(o.getClass())){
			return false;
		}
		
		RequestParams rp = (RequestParams)o;
		
		boolean bTemp = false;
	    // A null attr matches only another null attr.
	    if(null == rp.attr && null != attr){
	    	return false;
	    }else if(null != rp.attr && null == attr){
	    	return false;
	    }else if(null != rp.attr && null != attr){
	    	bTemp = rp.attr.equals(attr);
	    	if(false == bTemp){
	    		return false;
	    	}
	    }
	    
	    // A different body is a different request.
	    if(null == body ? null != rp.body : !body.equals(rp.body)){
	    	return false;
	    }

	    // Parameter lists are compared by size and membership, so order does not matter; uuid is
	    // not compared at all.
	    List<NameValuePair> lnvps = rp.getNvps();
	    if(null == lnvps && null != nvps){
	    	return false;
	    }else if(null != lnvps && null == nvps){
	    	return false;
	    }else if(null != lnvps && null != nvps){
	    	if(lnvps.size() != nvps.size()){
	    		return false;
	    	}
	    	
	    	for(NameValuePair nvp : lnvps){
	    		if(false == nvps.contains(nvp)){
	    			return false;
	    		}
	    	}
	    }
	    
	    // requests made within the interval count as the same request
	    long delt = Math.abs(rp.getTimeStamp()-this.timeStamp);
	    // The bound is inclusive: stamps 1000 and 1500 match, 1000 and 1501 do not; Math.abs makes
	    // the order of the two objects irrelevant.
	    return delt <= RequestParams.timeInterval;
	    
    }

	@Override
	public int hashCode() {
		// Built only from what equals compares exactly; timeStamp and the parameter order are left out.
		int result = (null == attr) ? 0 : attr.hashCode();
		result = 31 * result + ((null == body) ? 0 : body.hashCode());
		result = 31 * result + ((null == nvps) ? 0 : nvps.size());
		return result;
	}
	
	
}
