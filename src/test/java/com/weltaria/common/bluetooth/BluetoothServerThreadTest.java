/*
 * Runs BluetoothServerThread against Robolectric's Bluetooth shadows: the thread's private server
 * socket is read by reflection, a simulated device connects to it, and the test checks the handler
 * messages, one read and one write in each direction, and what cancel leaves behind. Messages
 * reach the main-looper Handler only when the looper is idled, so each check of messages follows
 * an idle.
 */
package com.weltaria.common.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothSocket;

@RunWith(RobolectricTestRunner.class)
public class BluetoothServerThreadTest {
    /**
     * Each Message is copied with obtain because the one passed to handleMessage is recycled once
     * it returns.
     */
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    @Test
    public void acceptsClientAndPassesBytesBothWays() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothServerThread server = new BluetoothServerThread(adapter, handler);
        // Reflection reaches the private serverSocket so the shadow can connect a device to the
        // very socket the thread accepts on.
        Field f = BluetoothServerThread.class.getDeclaredField("serverSocket");
        f.setAccessible(true);
        BluetoothServerSocket serverSocket = (BluetoothServerSocket) f.get(server);
        server.start();
        BluetoothSocket client = shadowOf(serverSocket).deviceConnected(adapter.getRemoteDevice("00:11:22:33:44:55"));
        // join returns after at most 5 seconds even if the thread is still running.
        server.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        // The connect message has what 123 and carries the client socket as obj.
        assertEquals(123, messages.get(0).what);
        assertEquals(client, messages.get(0).obj);

        ShadowBluetoothSocket peer = shadowOf(client);
        peer.getInputStreamFeeder().write("ping".getBytes());
        peer.getInputStreamFeeder().flush();
        // read takes a timeout in milliseconds; with nothing more fed, the 50 ms read gives null.
        assertArrayEquals("ping".getBytes(), server.read(5000));
        assertNull(server.read(50));

        // write returns true when sent, and the bytes come out of the shadow's output sink.
        assertTrue(server.write("pong".getBytes()));
        InputStream sink = peer.getOutputStreamSink();
        byte[] got = new byte[4];
        assertEquals(4, sink.read(got));
        assertArrayEquals("pong".getBytes(), got);

        server.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // After cancel the last message has what 122, and read and write then give null and false.
        assertEquals(122, messages.get(messages.size() - 1).what);
        assertNull(server.read(10));
        assertEquals(false, server.write("x".getBytes()));
    }
}
