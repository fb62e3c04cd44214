/*
 * A mutable holder that a loader fills while parsing and the UI reads afterwards. A fresh instance
 * has code 0, no message and no rows.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import java.util.List;
import java.util.Map;

/**
 * What a loader's onParseResult makes of a reply: a result code, its message and the rows.
 */
public class ResponseParseResult {

    private int miResultCode = 0;
    private String mstrErrorMsg = null;
    private List<Map<String, Object>> mlistResults = null;

    public int getResultCode() {
        return miResultCode;
    }
    public void setResultCode(int iResultCode) {
        miResultCode = iResultCode;
    }

    public String getErrorMsg() {
        return mstrErrorMsg;
    }
    public void setErrorMsg(String strErrorMsg) {
        mstrErrorMsg = strErrorMsg;
    }

    public List<Map<String, Object>> getResults() {
        return mlistResults;
    }
    public void setResults(List<Map<String, Object>> listResults) {
        // The list is kept by reference, not copied, so later changes to it show through
        // getResults and getCount.
        mlistResults = listResults;
    }

    /**
     * The number of rows, 0 when there are none.
     */
    public int getCount() {
        // Lets callers size a list without first null-checking getResults.
        return mlistResults != null ? mlistResults.size() : 0;
    }
}
