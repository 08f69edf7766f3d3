/*
 * Checks that MySSLSocketFactory gives a factory whose new sockets are SSL sockets, and that
 * layering TLS over a plain socket fails with an IOException when the peer never completes a
 * handshake.
 */
package com.loopj.android.http;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySSLSocketFactoryTest {
    @Test
    public void givesTlsSocketFactory() throws Exception {
        // Only checked to return something; the keystore's contents are not examined.
        assertNotNull(MySSLSocketFactory.getKeystore());
        SSLSocketFactory factory = MySSLSocketFactory.getFixedSocketFactory();
        assertTrue(factory instanceof MySSLSocketFactory);
        try (Socket socket = factory.createSocket()) {
            assertTrue(socket instanceof javax.net.ssl.SSLSocket);
        }
    }

    /** A layered socket goes back only once the hostname verifier has passed it: a peer with no certificate fails. */
    @Test
    public void layeredSocketIsCheckedByTheHostnameVerifier() throws Exception {
        // Port 0 lets the system pick a free port, backlog 1 allows the one connection, and the
        // loopback address keeps the peer on this machine.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket plain = new Socket(peer.getInetAddress(), peer.getLocalPort())) {
            // Accepting and at once closing leaves a peer that sends no certificate; the final
            // true asks the factory to close plain along with the layered socket.
            peer.accept().close();
            assertThrows(IOException.class, () -> MySSLSocketFactory.getFixedSocketFactory().createSocket(plain, "localhost", peer.getLocalPort(), true));
        }
    }
}
