/*
 * Drives UDP over loopback through DataDownload.sendUdpRequest and UdpHelper.startListenerPort.
 * Every datagram a listener sees is collected in the shared received queue. The listener's
 * onReceived return value decides whether listening goes on: false keeps it going, and true ends
 * it and releases the port. The first test also shows that cancelUdpRequest, called with the same
 * request and listener, stops delivery.
 */
package com.talletia.androidsdk.udp;

import com.talletia.androidsdk.download.DataDownload;
import com.talletia.androidsdk.udp.bean.UdpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UdpHelperTest {

    /**
     * Filled from receiving threads and drained with timed polls, hence a blocking queue.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

    /**
     * Builds a listener whose onReceived returns the given flag after recording the decoded text;
     * onFailed always returns false.
     */
    private IUdpReceivedListener listener(final boolean done) {
        return new IUdpReceivedListener() {
            public boolean onReceived(ByteBuffer data) {
                received.add(StandardCharsets.UTF_8.decode(data).toString());
                return done;
            }

            public boolean onFailed(Exception e) {
                return false;
            }
        };
    }

    private static void send(DatagramSocket from, String text, java.net.SocketAddress to) throws Exception {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        from.send(new DatagramPacket(b, b.length, to));
    }

    @Test
    public void sendHearsTheReplyUntilCanceled() throws Exception {
        DatagramSocket peer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        peer.setSoTimeout(10000);
        // Targets the peer socket's ephemeral port on loopback; the third argument is passed as 0.
        UdpRequest req = new UdpRequest("127.0.0.1", peer.getLocalPort(), 0);
        IUdpReceivedListener listener = listener(false);

        DataDownload.getInstance().sendUdpRequest("ping", req, listener);
        DatagramPacket p = new DatagramPacket(new byte[100], 100);
        peer.receive(p);
        assertEquals("ping", new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
        // The reply goes back to the address the ping came from, so it is the request's own socket
        // that must receive it.
        send(peer, "pong", p.getSocketAddress());
        assertEquals("pong", received.poll(10, TimeUnit.SECONDS));

        DataDownload.getInstance().cancelUdpRequest(req, listener);
        send(peer, "late", p.getSocketAddress());
        // After the cancel, a datagram sent to the same address must not reach the listener within
        // half a second.
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
        peer.close();
    }

    @Test
    public void listenerThatIsDoneReleasesThePort() throws Exception {
        int port;
        // Binds port 0 to learn a free port number, then closes the socket so that
        // startListenerPort can bind it.
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        UdpHelper.startListenerPort(port, listener(true));
        try (DatagramSocket sender = new DatagramSocket()) {
            send(sender, "hi", new java.net.InetSocketAddress("127.0.0.1", port));
        }
        assertEquals("hi", received.poll(10, TimeUnit.SECONDS));

        // the listener returned true, so it is dropped and the port closed
        for (int i = 0; ; i++) {
            try {
                new DatagramSocket(port).close();
                break;
            } catch (SocketException e) {
                // Retries every 100 ms, 51 tries in all, because the listener's socket is closed
                // asynchronously; the last failure is rethrown.
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }
}
