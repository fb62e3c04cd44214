/*
 * Empty subclass; instances hold only what ResInfoBase declares.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResSetDiskSleepStatus extends ResInfoBase {
}
