/*
 * Value holder filled only through the constructor; the class has no setters and no checks, so
 * host and port pass on exactly as given.
 */
package com.talletia.androidsdk.udp.bean;

/**
 * Destination of a UDP send, and how long (ms) its socket first waits for a reply; 0 or less means
 * UdpHelper's default.
 */
public class UdpRequest {
    String host;
    int hostport;
    int socketTimeout;

    public UdpRequest(String host, int hostport, int socketTimeout) {
        this.host = host;
        this.hostport = hostport;
        this.socketTimeout = socketTimeout;
    }

    public String getHost() {
        return host;
    }

    public int getHostport() {
        return hostport;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
