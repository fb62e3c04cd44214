/*
 * Holds what UdpHelper keeps under one key: the socket, the listeners that receive its packets,
 * and the thread reading it. The fields are set only through setters, which do no checks.
 */
package com.talletia.androidsdk.udp.bean;

import com.talletia.androidsdk.udp.IUdpReceivedListener;

import java.net.DatagramSocket;
import java.util.Vector;

public class UdpCache {
    DatagramSocket udpSocket ;
    Vector<IUdpReceivedListener> listenerVc ;
    /**
     * Stays null until a receive thread is started for the entry.
     */
    Thread threadSocket = null;

    public UdpCache(){
    }

    public DatagramSocket getUdpSocket() {
        return udpSocket;
    }

    public void setUdpSocket(DatagramSocket udpSocket) {
        this.udpSocket = udpSocket;
    }

    public Vector<IUdpReceivedListener> getListenerVc() {
        return listenerVc;
    }

    public void setListenerVc(Vector<IUdpReceivedListener> listenerVc) {
        this.listenerVc = listenerVc;
    }

    public void setThreadSocket(Thread threadSocket) {
        this.threadSocket = threadSocket;
    }

    public Thread getThreadSocket() {
        return threadSocket;
    }

}
