/*
 * Has no fields or methods; it is a distinct type holding only ResInfoBase state.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResDiskFormat extends ResInfoBase {
}
