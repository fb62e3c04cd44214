/*
 * Declares no members; instances carry only what ResInfoBase provides.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResDeleteBookmark extends ResInfoBase {
}
