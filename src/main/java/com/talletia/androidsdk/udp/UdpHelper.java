/*
 * Sends UDP datagrams and passes replies and incoming packets to callbacks, with one shared socket
 * per destination or local port. The sendData overloads check their input and send, then give the
 * socket and listener to startListenerPort. startListenerPort records them in the shared
 * udpCacheMap and starts one receive thread for each new entry. That thread hands each packet to
 * every registered listener and drops those whose callback returns true. Once no listeners remain,
 * the thread closes the socket and removes the entry; cancelSendData and closeAll can also remove
 * entries, and every access to the map is made while synchronized on the map.
 */
package com.talletia.androidsdk.udp;

import com.talletia.androidsdk.udp.bean.UdpCache;
import com.talletia.androidsdk.udp.bean.UdpRequest;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class UdpHelper {
    private static final String LOG_TAG = UdpHelper.class.getSimpleName();

    /**
     * Keys are "host:port" for sockets opened by sendData and the bare decimal port for sockets
     * bound by startListenerPort(int); each value holds one socket, its listeners and, once
     * started, its receive thread.
     */
    private static Map<String, UdpCache> udpCacheMap = new HashMap<String, UdpCache>();

    /**
     * Receive timeout in milliseconds (40 000, i.e. 40 s) applied to a newly created send socket
     * when the request gives no positive timeout.
     */
    private static final int Default_Timeout_Socket = 40 * 1000;

    public static void sendData(String msg,UdpRequest udpRequest) {
        if (msg == null) {
            LogEx.d(LOG_TAG, "Nothing to send.Ignore.");
            return;
        } else {
            // getBytes() encodes with the platform default charset, and the bytes go to the
            // listener-less overload.
            byte[] data = msg.getBytes();
            sendData(data, udpRequest);
        }
    }

    public static void sendData(byte[] data,UdpRequest udpRequest) {
        sendData(data,udpRequest,null);
    }

    public static void sendData(String msg,UdpRequest udpRequest,IUdpReceivedListener listener) {
        if (msg == null) {
            LogEx.d(LOG_TAG, "Nothing to send.Ignore.");
            // Unlike the two-argument String overload, a null message is also reported to the
            // listener as a NullPointerException.
            if (listener != null){
                listener.onFailed(new NullPointerException("Data to send is null"));
            }
            return;
        } else {
            byte[] data = msg.getBytes();
            sendData(data, udpRequest, listener);
        }
    }

    /**
     * Finds the entry sendData keyed "host:port" for the request, and unregisters the listener
     * from it. When no listeners remain, the socket is closed, its
     * receive thread is interrupted and the entry is dropped.
     */
    public static void cancelSendData(UdpRequest udpRequest,IUdpReceivedListener listener) {
        String host = udpRequest.getHost() ;
        int port = udpRequest.getHostport() ;

        synchronized (udpCacheMap) {
            for(Map.Entry<String, UdpCache> item:udpCacheMap.entrySet()){
                if(item==null || item.getValue()==null || item.getValue().getUdpSocket()==null){
                    continue;
                }
                // The key is built the same way sendData builds it, so entries created by
                // startListenerPort(int), which are keyed by the bare port, are never matched
                // here.
                if(item.getKey().equals(host + ":" + port)){
                    item.getValue().getListenerVc().remove(listener);
                    if(item.getValue().getListenerVc().isEmpty()){
                        // Closing the socket makes the blocked receive in the entry's thread
                        // throw; that thread then finds the entry gone and stops.
                        item.getValue().getUdpSocket().close();
                        item.getValue().getThreadSocket().interrupt();
                        udpCacheMap.remove(item.getKey());
                    }
                    // The map is changed during iteration only right before this break, so the
                    // iterator is never advanced after the removal.
                    break;
                }
            }
        }
    }

    public static void sendData(byte[] data,UdpRequest udpRequest,IUdpReceivedListener listener) {
        // An empty array is treated the same as null.
        if ( data == null || data.length == 0 ) {
            LogEx.d(LOG_TAG, "Nothing to send.Ignore.");
            if (listener != null){
                listener.onFailed(new NullPointerException("Data to send is null"));
            }
            return;
        }

        if (udpRequest == null) {
            LogEx.w(LOG_TAG, "UdpRequest is null!");
            if (listener != null){
                listener.onFailed(
                        new NullPointerException("Request is null"));
            }
            return;
        }
        String host = udpRequest.getHost() ;
        int port = udpRequest.getHostport() ;

        // Ports outside 1..65535 are refused; for example, 0 or 70000 reach the listener as a
        // NumberFormatException.
        if (host == null || port < 1 || port > 65535) {
            LogEx.d(LOG_TAG, "Destination invalid.Host:" + host + " Port:" + port);
            if (listener != null){
                listener.onFailed(new NumberFormatException("Port invalid."));
            }
            return;
        }

        // new String(data) decodes with the default charset and is used only for this log line.
        LogEx.d(LOG_TAG, "Try to send "+host+":"+port +" " + new String(data));

        String key = host + ":" + port;
        DatagramPacket packet;
        DatagramSocket udpSocket = null;
        boolean created = false;
        try {
            // Resolving the host can throw UnknownHostException before any socket is looked up or
            // created.
            packet= new DatagramPacket(data, data.length,
                    InetAddress.getByName(host), port);
            synchronized (udpCacheMap) {
                // A cached socket for the same host:port is reused, so its existing receive thread
                // also gets the replies to this send.
                UdpCache uc = udpCacheMap.get(key);
                if (uc != null) {
                    udpSocket = uc.getUdpSocket();
                }
            }
            // created records that this call opened the socket, so only a socket opened here is
            // closed when no listener is given.
            if (udpSocket == null) {
                udpSocket = new DatagramSocket();
                created = true;
                // The timeout is set only on new sockets; once a packet arrives and listeners
                // remain, the receive thread sets it to 0.
                int timeout = udpRequest.getSocketTimeout();
                if ( timeout > 0 ) {
                    udpSocket.setSoTimeout(timeout);
                } else {
                    udpSocket.setSoTimeout(Default_Timeout_Socket);
                }
            }
            udpSocket.send(packet);
            // With no listener, the new socket is neither cached nor read, so replies to it are
            // not received; it is closed right after the send.
            if (listener != null) {
                // The listener is registered under this key, and a receive thread is started only
                // when the key had no entry yet.
                startListenerPort(key, udpSocket, listener);
            } else if (created) {
                udpSocket.close();
            }
        } catch (SocketException e) {
            e.printStackTrace();
            LogEx.w(LOG_TAG, "Connect "+host+":"+port+" failed." +  e.getMessage());
            if (listener != null){
                listener.onFailed(e);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            LogEx.w(LOG_TAG, "Host "+host+" invalid." +  e.getMessage());
            if (listener != null){
                listener.onFailed(e);
            }
        } catch (InterruptedIOException e) {
            e.printStackTrace();
            LogEx.w(LOG_TAG, "Host "+host+" time out." +  e.getMessage());
            if (listener != null){
                listener.onFailed(e);
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            LogEx.w(LOG_TAG, "Retry ...");
            sendData(data, udpRequest, listener);
        }
        catch (IOException e) {
            e.printStackTrace();
            LogEx.w(LOG_TAG, e.getMessage());
            if (listener != null){
                listener.onFailed(e);
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            sendData(data, udpRequest, listener);
        }
    }

    /**
     * Binds a socket to the local port and shares it among listeners, keyed by the port's decimal
     * string; for example, 5000 becomes "5000".
     */
    public static void startListenerPort(int port,
            IUdpReceivedListener listener) {
        if (port <= 0 || port > 65535) {
            LogEx.w(LOG_TAG, port + " to listened is invalid.Ignore.");
            if (listener != null){
                listener.onFailed(new NumberFormatException("Port invalid."));
            }
            return;
        } else {
            String key = String.valueOf(port);
            UdpCache uc = null;

            synchronized (udpCacheMap) {
                uc = udpCacheMap.get(key);

                // An existing entry with a socket only gains the listener, skipping duplicates, so
                // the same port is never bound twice through this method.
                if ((uc != null) && (uc.getUdpSocket() != null)) {
                    Vector<IUdpReceivedListener> listenerVc = uc.getListenerVc();
                    if ( listenerVc == null ) {
                        listenerVc = new Vector<IUdpReceivedListener>();
                        listenerVc.add(listener);
                        uc.setListenerVc(listenerVc);
                    } else if ( !listenerVc.contains(listener) ) {
                        listenerVc.add(listener);
                    }
                    return;
                }
            }

            try {
                // No timeout is set, so receive waits until a packet arrives; the bind throws
                // SocketException when the port is already in use.
                DatagramSocket udpSocket = new DatagramSocket(port);
                startListenerPort(key, udpSocket, listener);
            }

            catch (SocketException e) {
                e.printStackTrace();
                LogEx.w(LOG_TAG,
                        port + " may be already bind. Release first" + e.getMessage());

                if (listener != null){
                    listener.onFailed(e);
                }
            }
        }
    }

    /**
     * Registers the listener for the given key and, if the key is new,
     * starts a thread that receives packets on the socket and dispatches them.
     */
    public static void startListenerPort(final String strKey,final DatagramSocket udpSocket,
            IUdpReceivedListener listener) {
        if (udpSocket == null) {
            LogEx.w(LOG_TAG, "Local socket is null.Ignore.");
            if (listener != null){
                listener.onFailed(new NullPointerException("Local socket is null.Ignore."));
            }
            return;
        }

        // needStart becomes true only when this call creates the entry, so at most one receive
        // thread is started per new entry.
        boolean needStart = false;
        UdpCache uc;
        synchronized (udpCacheMap) {
            uc = udpCacheMap.get(strKey);
            if (uc == null) {
                needStart = true;

                uc = new UdpCache();
                Vector<IUdpReceivedListener> listenerVc = new Vector<IUdpReceivedListener>();
                listenerVc.add(listener);
                uc.setListenerVc(listenerVc);
                uc.setUdpSocket(udpSocket);
                udpCacheMap.put(strKey, uc);
            } else {
                // For an existing key, a present listener vector only gains the listener and the
                // passed socket is ignored; a null vector is replaced and the socket stored, but
                // no thread is started.
                Vector<IUdpReceivedListener> listenerVc = uc.getListenerVc();
                if ( listenerVc != null) {
                    if ( !listenerVc.contains(listener) ) {
                        listenerVc.add(listener);
                    }
                    return;
                } else {
                    listenerVc = new Vector<IUdpReceivedListener>();
                    listenerVc.add(listener);
                    uc.setListenerVc(listenerVc);
                    uc.setUdpSocket(udpSocket);
                }
            }
        }

        if (needStart) {
            Thread tr=new Thread() {
                // 接受数据线程
                @Override
                public void run() {
                    // 缓存接受到的数据
                    byte[] buf = new byte[65535  ];
                    // 接受数据的实体
                    DatagramPacket dp = new DatagramPacket(buf, buf.length);
                    // Each pass rereads the entry under the lock, so an entry removed by
                    // cancelSendData, closeAll or this thread makes the loop close the socket and
                    // stop.
                    while (true) {
                        Vector<IUdpReceivedListener> listenerVc = null;
                        synchronized (udpCacheMap) {
                            UdpCache uc = udpCacheMap.get(strKey);
                            if (uc == null) {
                                udpCacheMap.remove(strKey);
                                udpSocket.close();
                                break;
                            } else {
                                listenerVc = uc.getListenerVc();
                            }
                        }

                        try {
                            // receive blocks until a packet arrives, the socket timeout expires or
                            // the socket is closed; the last two cases go to the IOException
                            // handler.
                            udpSocket.receive(dp);

                            final int length = dp.getLength();
                            // The ByteBuffer wraps the reused receive array, limited to the packet
                            // length, so the next receive overwrites the data that listeners were
                            // given.
                            final ByteBuffer data = ByteBuffer.wrap(dp.getData(), 0, length);
                            LogEx.d(LOG_TAG, "Receive response "+ length + " byte from "+  dp.getAddress() + ":"
                                    + StringUtil.getString(data, "UTF-8"));
                            if ( listenerVc != null ){
                                // i advances only when a listener stays, because a removal shifts
                                // the next listener into slot i; with [A, B] and A returning true,
                                // A is removed and B is called with i still 0.
                                for ( int i = 0; i < listenerVc.size(); ){
                                    IUdpReceivedListener listener = listenerVc.get(i);
                                    if (listener == null){
                                        listenerVc.remove(listener);
                                        continue;
                                    }
                                    if ( listener.onReceived(data)) {
                                        listenerVc.remove(listener);
                                    } else {
                                        i++;
                                    }
                                }

                                // When every listener has returned true, the entry is removed and
                                // the socket closed, which ends the thread.
                                if ( listenerVc.size() > 0 ) {
                                    // listeners remain: wait for further packets without timeout
                                    udpSocket.setSoTimeout(0);
                                    continue;
                                } else {
                                    synchronized (udpCacheMap) {
                                        udpCacheMap.remove(strKey);
                                    }
                                    udpSocket.close();
                                    break;
                                }
                            } else {
                                synchronized (udpCacheMap) {
                                    udpCacheMap.remove(strKey);
                                }
                                udpSocket.close();
                                break;
                            }
                        } catch (OutOfMemoryError oom){
                            oom.printStackTrace();
                            LogEx.w(LOG_TAG, "Got too large package from " + dp.getAddress() + ". Ignore " + dp.getLength() + "." + oom.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogEx.w(LOG_TAG, udpSocket.getInetAddress() + " cannot connect." +  e.getMessage());
                            if (listenerVc != null){
                                for ( int i = 0; i < listenerVc.size(); ){
                                    IUdpReceivedListener listener = listenerVc.get(i);
                                    if (listener == null){
                                        listenerVc.remove(listener);
                                        continue;
                                    }
                                    if ( listener.onFailed(e)) {
                                        listenerVc.remove(listener);
                                    } else {
                                        i++;
                                    }
                                }
                                if ( listenerVc.size() == 0 ){
                                    synchronized (udpCacheMap) {
                                        udpCacheMap.remove(strKey);
                                    }
                                    udpSocket.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogEx.w(LOG_TAG, e.getMessage());
                        }
                    }
                }

            };
            // The thread is stored in the entry so that cancelSendData can interrupt it.
            uc.setThreadSocket(tr);
            tr.start();
        }
    }

    /**
     * Closes every cached socket and empties the map; a running receive thread then fails its
     * receive, reports the failure to its listeners and stops when it finds its entry gone.
     */
    public static void closeAll() {
        synchronized (udpCacheMap) {
            for(Map.Entry<String, UdpCache> item:udpCacheMap.entrySet()){
                item.getValue().getUdpSocket().close();
            }
            udpCacheMap.clear();
        }
    }
}
