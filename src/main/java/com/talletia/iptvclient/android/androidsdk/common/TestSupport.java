/*
 * Stores one integer test result for ITestSupport; it starts at 0, and each set call replaces it.
 */
package com.talletia.iptvclient.android.androidsdk.common;

public class TestSupport implements ITestSupport {

    private int m_iTestResult = 0;

    @Override
    public int getTestResult() {
        return m_iTestResult;
    }

    @Override
    public void setTestResult(int iTestResult) {
        m_iTestResult = iTestResult;
    }
    
}
