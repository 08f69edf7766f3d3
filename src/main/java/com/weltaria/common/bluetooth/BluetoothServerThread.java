/*
 * Listens for a single incoming RFCOMM connection and hands the accepted socket to a
 * BluetoothConnectedThread. It then closes the listening socket, so no further client is accepted.
 * start must be used rather than run, because it sets the running flag that run's loop checks.
 * write and read forward to the connected thread, and return false or null before a connection
 * exists. cancel stops the connected thread, closes the listener so a blocked accept throws and
 * run ends, and posts message 122 to the handler.
 */
package com.weltaria.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.util.UUID;

public class BluetoothServerThread extends Thread {
    /**
     * Service UUID a client must request to reach the record registered in the constructor.
     */
    private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothServerSocket serverSocket;
    private final BluetoothAdapter adapter;
    private final Handler handler;
    /**
     * Volatile because the accept thread sets it while write, read and cancel run on other
     * threads.
     */
    private volatile BluetoothConnectedThread connectedThread;

    private boolean running = false;

    public BluetoothServerThread(BluetoothAdapter adapter, Handler handler) {
        this.adapter = adapter;
        this.handler = handler;

        // Use a temporary object that is later assigned to serverSocket
        // because serverSocket is final.
        BluetoothServerSocket tmp = null;
        try {
            tmp = adapter.listenUsingRfcommWithServiceRecord("BlueToothClass", sppUuid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If listening failed, serverSocket is null: run ends at once and cancel has nothing to close.
        serverSocket = tmp;
    }

    /**
     * Runs on the accept thread; a second socket is reported to the existing connection instead of
     * replacing it.
     */
    private void manageConnection(final BluetoothSocket socket) {
        if (this.connectedThread != null) {
            this.connectedThread.onDuplicateConnection();
        } else {
            // The handler receives message 123 with the socket before the connected thread starts.
            this.handler.sendMessage(this.handler.obtainMessage(123, socket));
            this.connectedThread = new BluetoothConnectedThread(socket, this.handler);
            this.connectedThread.start();

            try {
                // Closing the listener stops further accepts; any failure here is ignored because
                // the connection is already running.
                this.serverSocket.close();
            } catch (Exception ex) {}
        }
    }

    public boolean write(final byte[] buffer) {
        // Copied into a local so that a cancel nulling the field between the check and the call
        // cannot cause a NullPointerException.
        BluetoothConnectedThread connected = this.connectedThread;
        if (connected != null) {
            return connected.write(buffer);
        }

        return false;
    }

    public byte[] read(int timeout) {
        BluetoothConnectedThread connected = this.connectedThread;
        if (connected != null) {
            return connected.read(timeout);
        }

        return null;
    }

    public void run() {
        BluetoothSocket socket;

        // cancel clearing running only ends the loop between iterations; a blocked accept is ended
        // by cancel closing the socket, which takes the break below.
        while (this.running && serverSocket != null) {
            try {
                // This is a blocking call and will only return on a
                // successful connection or an exception.
                socket = serverSocket.accept();
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }

            if (socket != null) {
                // A connection was accepted. Perform work associated with
                // the connection in a separate thread.
                manageConnection(socket);
                // The thread ends after the first accepted connection.
                break;
            }
        }
    }

    public synchronized void start() {
        this.running = true;
        // running is set before super.start so that run's first loop check already sees true.
        super.start();
    }

    /**
     * The connected thread is stopped first, and then the listener is closed, which unblocks any
     * pending accept.
     */
    public void cancel() {
        this.running = false;
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }

        try {
            if (this.serverSocket != null) {
                this.serverSocket.close();
            }
        } catch (IOException e) {}

        // Sent on every cancel, even when no socket was ever opened.
        this.handler.sendEmptyMessage(122);
    }
}
