package com.talletia.iptvclient.android.androidsdk.operation.agent;

import android.content.Context;

import com.talletia.androidsdk.http.bean.HttpRequestParams;
import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;

import java.util.Map;

/**
 * An agent (proxy) that sends the SDK's requests for it; AgentFactory hands it out.
 */
public interface IAgent
{
    /**
     * Reads the agent's configuration and client account.
     */
    void init(Context context);

    /**
     * Gets the tokens for the account in params (username, password); the result goes to callback.
     */
    void doHandshake(Map<String, String> params, IHandshakeCallback callback);

    /**
     * Sends a configured request through the agent; the reply goes to the params' listener.
     */
    void send(ClientRequest config, HttpRequestParams httpParams);

    /**
     * Fetches a file (an image) through the agent; the result goes to the params' listener.
     */
    void download(HttpRequestParams httpParams);
}
