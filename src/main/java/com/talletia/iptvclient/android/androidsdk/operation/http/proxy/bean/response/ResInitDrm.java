/*
 * Adds nothing to ResInfoBase; instances carry only inherited state.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResInitDrm extends ResInfoBase {
}
