/*
 * Runs the Bluetooth helper against Robolectric's shadow adapter, with the provider registry and
 * the helper set up again before each test. The tests cover listing bonded and discovered devices,
 * accepting an incoming connection through the provider's server thread, connecting as a client,
 * reading and sending bytes, and disconnecting. The provider's server and client objects are
 * private, so the tests reach their sockets by reflection to drive the peer end. A shadow adapter
 * whose listen call throws checks that a failed server ends without an uncaught exception.
 */
package app.providers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import app.router.ProviderRegistry;
import com.common.route.bluetooth.BlueToothProvider;
import com.weltaria.common.bluetooth.BluetoothServerThread;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothSocket;

@RunWith(RobolectricTestRunner.class)
public class BluetoothHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        // One bonded device is set before the helper is initialised, and it comes first in the
        // device list, ahead of discovered ones.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
        // The registry is filled before the helper is set up, since the tests later fetch the
        // Bluetooth provider from it.
        ProviderRegistry.init();
        BluetoothHelper.initBluetooth(app);
    }

    /**
     * Reads a private field by name. getDeclaredField finds only fields declared on the object's
     * own class, not inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Polls getMessage up to 100 times, 20 ms apart (about two seconds in all), because the peer's
     * bytes may not have been read yet. An empty array means nothing arrived in time.
     */
    private static byte[] awaitMessage(int numBytes) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            byte[] got = BluetoothHelper.getMessage(numBytes);
            if (got.length > 0) {
                return got;
            }
            Thread.sleep(20);
        }
        return new byte[0];
    }

    /**
     * Sends through the helper, then reads exactly the message's length from the peer's output
     * sink and compares the bytes. String.length matches the byte count only for single-byte text,
     * such as the ASCII used here.
     */
    private static void assertSent(String message, ShadowBluetoothSocket peer) throws Exception {
        assertTrue(BluetoothHelper.sendMessage(message.getBytes()));
        byte[] got = new byte[message.length()];
        assertEquals(got.length, peer.getOutputStreamSink().read(got));
        assertArrayEquals(message.getBytes(), got);
    }

    @Test
    public void listsDevicesAndWaitsForOneToConnect() throws Exception {
        BluetoothDevice found = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        // A found broadcast adds a discovered device. Idling the main looper delivers it to the
        // receiver before the list is read.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray devices = new JSONArray(BluetoothHelper.getConnectedDevices());
        assertEquals("00:11:22:33:44:55", devices.getJSONObject(0).getString("address"));
        assertEquals("66:77:88:99:AA:BB", devices.getJSONObject(1).getString("address"));
        // Index 2 is past the two listed devices, so connecting fails.
        assertFalse(BluetoothHelper.connectDevice(2));

        BluetoothHelper.createConnection();
        // createConnection starts the provider's server thread. The test takes its listening
        // socket by reflection and has the found device connect to it.
        Object server = field(ProviderRegistry.getInstance().getProvider(BlueToothProvider.class), "server");
        BluetoothServerSocket serverSocket = (BluetoothServerSocket) field(server, "serverSocket");
        // deviceConnected returns the peer's socket, whose shadow lets the test feed input and
        // read output.
        BluetoothSocket peer = shadowOf(serverSocket).deviceConnected(found);
        ((BluetoothServerThread) server).join(5000);

        ShadowBluetoothSocket peerShadow = shadowOf(peer);
        peerShadow.getInputStreamFeeder().write("hello".getBytes());
        peerShadow.getInputStreamFeeder().flush();
        // Five bytes are fed in. A read of at most 3 gives the first three, and the remaining two
        // are kept for the next read, which returns only those two although 8 were allowed.
        assertArrayEquals("hel".getBytes(), awaitMessage(3));
        assertArrayEquals("lo".getBytes(), BluetoothHelper.getMessage(8));

        assertSent("pong", peerShadow);

        BluetoothHelper.disconnect();
        // After disconnect there is no connection, so sending reports false.
        assertFalse(BluetoothHelper.sendMessage("x".getBytes()));
    }

    @Test
    public void connectsToAListedDevice() throws Exception {
        // Index 0 is the bonded device, so connecting as a client succeeds.
        assertTrue(BluetoothHelper.connectDevice(0));
        Object client = field(ProviderRegistry.getInstance().getProvider(BlueToothProvider.class), "client");
        // The client socket's shadow exposes what the helper writes, so assertSent can read it
        // back.
        ShadowBluetoothSocket socket = shadowOf((BluetoothSocket) field(client, "socket"));
        assertSent("ping", socket);
        BluetoothHelper.disconnect();
    }

    /** An adapter that is switched off: listening fails. */
    @Implements(BluetoothAdapter.class)
    public static class ShadowOffAdapter extends ShadowBluetoothAdapter {
        /**
         * Overrides the adapter's listen call so it throws, as when Bluetooth is switched off.
         */
        @Implementation
        protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
            throw new IOException("Bluetooth is off");
        }
    }

    @Test
    @Config(shadows = ShadowOffAdapter.class)
    public void waitingWithTheAdapterOffEndsWithoutACrash() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are collected instead of reaching the default
        // handler, so a crash on the server thread shows up in the assertion below.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            BluetoothHelper.createConnection();
            ((BluetoothServerThread) field(ProviderRegistry.getInstance().getProvider(BlueToothProvider.class), "server")).join(5000);
            BluetoothHelper.disconnect();
        } finally {
            // The previous handler is restored even if the test fails, because the default handler
            // is shared by the whole process.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An empty list means the server thread ended its failed listen without throwing.
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertFalse(BluetoothHelper.sendMessage("x".getBytes()));
    }
}
