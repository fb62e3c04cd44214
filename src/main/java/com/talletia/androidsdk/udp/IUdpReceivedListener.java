/*
 * One call for each received datagram buffer and one for each socket exception.
 */
package com.talletia.androidsdk.udp;

import java.nio.ByteBuffer;

/**
 * Packets and failures of a UDP socket kept by UdpHelper. Returning true removes the listener.
 */
public interface IUdpReceivedListener {
    boolean onReceived(ByteBuffer data);

    boolean onFailed(Exception e);
}
