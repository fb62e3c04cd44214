/*
 * Holds four string values for a DVR report request: user, MAC, IsDVR flag and auth info. Each
 * starts as null and is stored by its setter with no conversion or range check.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class DVRReportReq
{
    String UserID;
    
    String MAC;
    
    /*	0 不是DVR设备；1	是DVR设备；当前取值仅0和1
	*注：根据DVR标识的不同走不同配置流程：
		添加DVR，是调用“DVR信息上报”接口，只上报本终端为DVR，接入后续业务流程；
		启动DVR录制，是需要定义DVR设备录制，不是存储；
		解绑，是收到STB上状态电报后，调用“DVR真默认解绑”接口
		PVR是、HUB是，都上报IsDVR为0.
     */
    String IsDVR;
    
    String AuthInfo;
    
    public String getUserID()
    {
        return UserID;
    }
    
    public void setUserID(String userID)
    {
        UserID = userID;
    }
    
    public String getMAC()
    {
        return MAC;
    }
    
    public void setMAC(String mAC)
    {
        MAC = mAC;
    }
    
    public String getIsDVR()
    {
        return IsDVR;
    }
    
    /**
     * Any string is accepted here, so a value outside the two noted above, such as "2", is stored
     * unchanged.
     */
    public void setIsDVR(String isDVR)
    {
        IsDVR = isDVR;
    }
    
    public String getAuthInfo()
    {
        return AuthInfo;
    }
    
    public void setAuthInfo(String authInfo)
    {
        AuthInfo = authInfo;
    }
}
