package com.drmproxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Stand-in for the vendor DRM download proxy (a native library that cannot be had). It keeps the
 * proxy's state: its local HTTP server is a listening socket on 127.0.0.1 on a free port (it plays
 * nothing), and the init calls record that they were made. As it plays and downloads nothing, it
 * sends no reports to the ClientToProxyCallBack object handed to setCallBackObject, and it keeps no
 * log level.
 */
public class ProxyInterface {

    public interface ClientToProxyCallBack {
        void ReportQueryResolution(String str);

        void ReportUpdatekeyResult(String str);

        void ReportPlayError(String str);

        void ReportDownloadInfo(String str);

        void ReportDeleteFileResult(String str);
    }

    private ServerSocket server;
    private boolean inited;

    public void SetLogLevel(int level) {
    }

    public void InitJavaCallBack() {
    }

    public void setCallBackObject(Object callBack) {
    }

    /** @return the server's port, or -1 when it cannot listen */
    public synchronized int StartHttpProxyServer() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                return -1;
            }
        }
        return server.getLocalPort();
    }

    public synchronized void StopHttpProxyServer() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                // closed either way
            }
            server = null;
        }
    }

    public int ReStartHttpServer() {
        StopHttpProxyServer();
        return StartHttpProxyServer();
    }

    public synchronized boolean QueryProxyState() {
        return server != null;
    }

    public int InitProxyServer(String ip, int port, String mac, String company, String drmPath, String downloadPath,
            boolean net) {
        inited = true;
        return 0;
    }

    public int InitDrm() {
        return inited ? 0 : -1;
    }

    public void UnInitProxyServer() {
        inited = false;
    }

    public void ReleasePlayResource() {
    }
}
