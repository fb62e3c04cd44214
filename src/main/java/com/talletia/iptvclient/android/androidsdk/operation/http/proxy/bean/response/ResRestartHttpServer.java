/*
 * Has no members of its own; it carries only ResInfoBase state.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResRestartHttpServer extends ResInfoBase {
}
