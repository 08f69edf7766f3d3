package com.loopj.android.http;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import java.net.Socket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpztUTest {
    @Test
    public void givesTlsSocketFactory() throws Exception {
        assertNotNull(EpztU.dlc());
        SSLSocketFactory factory = EpztU.NM();
        assertTrue(factory instanceof EpztU);
        try (Socket socket = factory.createSocket()) {
            assertTrue(socket instanceof javax.net.ssl.SSLSocket);
        }
    }
}
