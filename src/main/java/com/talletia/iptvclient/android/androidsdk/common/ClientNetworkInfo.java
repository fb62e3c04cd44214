/*
 * Reads this device's state from the system services and network interfaces it is given, without
 * caching anything. isNetworkAvailable and getMacAddressByWifi are static, while getLocalIP and
 * getLocalIPAddress need an instance even though they use no fields. getLocalIP reports the Wi-Fi
 * address, and getLocalIPAddress scans every interface.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Addresses of this device.
 */
public class ClientNetworkInfo {

    private static final String LOG_TAG = "ClientNetworkInfo";

    /**
     * @return whether the active network is connected
     */
    public static boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        // The manager must not be null; when there is no active network the result is false.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return null != info && info.isConnected();
    }

    /**
     * @return the Wi-Fi IPv4 address as "a.b.c.d", or null without Wi-Fi
     */
    public String getLocalIP(WifiManager wifiManager) {
        WifiInfo info = null == wifiManager ? null : wifiManager.getConnectionInfo();
        // A Wi-Fi connection with no assigned address reports 0, which gives null.
        if (null == info || 0 == info.getIpAddress()) {
            return null;
        }
        int ip = info.getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + ((ip >> 24) & 0xFF);
    }

    /**
     * @return the first IPv4 address that is not a loopback one, or null
     */
    public String getLocalIPAddress() {
        try {
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            while (null != nets && nets.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nets.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    // Interfaces and addresses come in the system's order, so on a device with
                    // several networks the address returned depends on that order; IPv6 addresses
                    // are skipped.
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogEx.w(LOG_TAG, "getLocalIPAddress failed! " + e.getMessage());
        }
        return null;
    }

    /**
     * @return the Wi-Fi MAC address, or null
     */
    public static String getMacAddressByWifi(WifiManager wifiManager) {
        WifiInfo info = null == wifiManager ? null : wifiManager.getConnectionInfo();
        return null == info ? null : info.getMacAddress();
    }
}
