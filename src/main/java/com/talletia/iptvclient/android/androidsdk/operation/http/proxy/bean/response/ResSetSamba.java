package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * Declares nothing, so all of its content comes from ResInfoBase.
 */
public class ResSetSamba extends ResInfoBase {
}
