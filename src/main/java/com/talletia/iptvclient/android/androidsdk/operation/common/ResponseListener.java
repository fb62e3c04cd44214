/*
 * Subclasses supply onResponse; the UUID is plain mutable state, so reusing one listener for a
 * second request leaves it holding only the later UUID.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import java.util.UUID;

/**
 * Reply of an HttpUtil request. HttpUtil stamps the listener with its request's UUID and calls it
 * only while that request is still the latest one for the URI.
 */
public abstract class ResponseListener {

    /**
     * Null until setUUID is called.
     */
    private UUID mUUID;

    public void setUUID(UUID uuid) {
        mUUID = uuid;
    }

    public UUID getUUID() {
        return mUUID;
    }

    /**
     * @param response the body, or null when the request failed
     * @param request what was sent: null (GET), the form's List&lt;NameValuePair&gt; or the body
     */
    public abstract void onResponse(String response, Object request);
}
