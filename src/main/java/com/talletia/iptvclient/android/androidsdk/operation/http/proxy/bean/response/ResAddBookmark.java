/*
 * Adds no fields of its own to ResInfoBase, so an instance carries only inherited data.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResAddBookmark extends ResInfoBase {
}
