package com.weltaria.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.common.route.bluetooth.BlueToothProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The program's BlueToothProvider. Lists the bonded and the discovered devices, connects to one of
 * them as a client, or waits for one through BluetoothServerThread, and moves bytes over the link.
 */
public class BlueToothModule implements BlueToothProvider {
    private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    private BluetoothServerThread server;
    private BluetoothConnectedThread client;
    // Bytes of the last chunk read that getMessage has not handed out yet.
    private byte[] pending = new byte[0];

    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Each device is kept once, so the indices getConnectionDevices handed out stay put as
            // discovery goes on.
            if (device != null && !devices.contains(device)) {
                devices.add(device);
            }
        }
    };

    @Override
    public void init(Context context) {
        // The device list restarts from the bonded devices, and discovery then appends the ones it
        // finds.
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        devices.clear();
        devices.addAll(adapter.getBondedDevices());
        // Registered on the application context, so found devices keep arriving whatever screen
        // started the scan.
        context.getApplicationContext().registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    @Override
    public void scanDevices() {
        adapter.startDiscovery();
    }

    @Override
    public void scanDevicesCancle() {
        adapter.cancelDiscovery();
    }

    /**
     * A JSON array of {"name", "address"}; connectBluetooth takes an index into it.
     */
    @Override
    public String getConnectionDevices() {
        JSONArray list = new JSONArray();
        try {
            for (BluetoothDevice device : devices) {
                list.put(new JSONObject().put("name", device.getName()).put("address", device.getAddress()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list.toString();
    }

    @Override
    public boolean connectBluetooth(int index) {
        // An index holds only against the list as last fetched. Out of range gives false.
        if (index < 0 || index >= devices.size()) {
            return false;
        }
        // Any open link or server is dropped first, so there is only ever one.
        disconnect();
        // Discovery is stopped first because it slows a connection.
        adapter.cancelDiscovery();
        try {
            BluetoothSocket socket = devices.get(index).createRfcommSocketToServiceRecord(sppUuid);
            // Blocks until the link is up or fails.
            socket.connect();
            client = new BluetoothConnectedThread(socket, handler);
            client.start();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Up to numBytes of what has arrived, without waiting; empty when nothing has.
     */
    @Override
    public byte[] getMessage(int numBytes) {
        if (pending.length == 0) {
            // A new read happens only once the pending bytes are used up. read(0) does not wait,
            // and the server link comes before the client's.
            byte[] read = server != null ? server.read(0) : client != null ? client.read(0) : null;
            if (read != null) {
                pending = read;
            }
        }
        // With 10 bytes pending and numBytes 4, four are returned and six are kept for the next
        // call.
        int count = Math.min(numBytes, pending.length);
        byte[] message = Arrays.copyOf(pending, count);
        pending = Arrays.copyOfRange(pending, count, pending.length);
        return message;
    }

    @Override
    public boolean sendMessage(byte[] data) {
        if (server != null) {
            return server.write(data);
        }
        // False when there is no link.
        return client != null && client.write(data);
    }

    @Override
    public void disconnect() {
        if (server != null) {
            server.cancel();
            server = null;
        }
        if (client != null) {
            client.cancel();
            client = null;
        }
        // Bytes from the old link are dropped so they are never handed out for the next one.
        pending = new byte[0];
    }

    /**
     * Waits for one device to connect to this one.
     */
    @Override
    public void createBluetoothConnect() {
        // Drops any link first; the new server replaces it.
        disconnect();
        server = new BluetoothServerThread(adapter, handler);
        server.start();
    }

    @Override
    public String getBluetoothName() {
        return adapter.getName();
    }

    /**
     * Nothing is asked of the user through an activity, so there is no result to take.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
