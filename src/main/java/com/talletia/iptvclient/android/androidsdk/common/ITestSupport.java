/*
 * Exposes an int result code that a class sets and tests read.
 */
package com.talletia.iptvclient.android.androidsdk.common;

/**
 * A result code that tests can read back; 0 means success.
 */
public interface ITestSupport {

    int getTestResult();

    void setTestResult(int iTestResult);
}
