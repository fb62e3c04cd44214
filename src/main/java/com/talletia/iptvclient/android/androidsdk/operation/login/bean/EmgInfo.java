package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Emergency viewing information of the 60 reply. EPG60Rsp keeps only its text (toString).
 */
public class EmgInfo {

}
