package com.talletia.iptvclient.android.androidsdk.operation.agent;

import com.talletia.androidsdk.http.bean.HttpRequestParams;

/**
 * An agent (proxy) that sends the SDK's requests for it; AgentFactory hands it out.
 */
public interface IAgent
{
    /**
     * Fetches a file (an image) through the agent; the result goes to the params' listener.
     */
    void download(HttpRequestParams httpParams);
}
