/*
 * Builds Android UI error codes as 1800000000 plus module ID times 1000 plus error ID, e.g. module
 * 5, error 12 gives 1800005012.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;

public class UIErrCode extends ErrCode
{
	public static int INT_UI_ID_ANDROID=1800000000;//android平台标示符
	
	public static int getErrCode(int miModuleMgrID,int miErrcodeID)
    {
	    return INT_UI_ID_ANDROID+miModuleMgrID*1000+miErrcodeID;
    }
}
