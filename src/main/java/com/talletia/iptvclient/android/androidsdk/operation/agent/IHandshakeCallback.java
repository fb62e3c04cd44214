/*
 * IAgent.doHandshake reports its outcome through this single three-string method.
 */
package com.talletia.iptvclient.android.androidsdk.operation.agent;

/**
 * Result of an agent handshake: code is "none" on success, else an error name; body is the
 * server's reply when there is one.
 */
public interface IHandshakeCallback {

    void onResult(String code, String desc, String body);
}
