/*
 * Declares nothing beyond ResInfoBase, so it carries only inherited state.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResStartDidkSmart extends ResInfoBase {
}
