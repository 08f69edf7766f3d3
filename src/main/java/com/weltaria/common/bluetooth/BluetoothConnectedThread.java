/*
 * Runs the reading side of one connected Bluetooth socket on its own thread. run() copies each
 * chunk it reads into a queue, while read(timeout) and write are called from other threads.
 * cancel() clears running and closes the socket, which ends a blocked read, and the running check
 * then keeps that close from being reported as a lost link.
 */
package com.weltaria.common.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Owns one connected socket: reads what arrives into a queue that read(timeout) takes from, and
 * writes. Message 122 tells the handler the link was lost.
 */
public class BluetoothConnectedThread extends Thread {
    private static final String TAG = "BluetoothConnected";

    private final BluetoothSocket socket;
    private final Handler handler;
    private final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    private InputStream input;
    private OutputStream output;
    private volatile boolean running = true;

    public BluetoothConnectedThread(BluetoothSocket socket, Handler handler) {
        this.socket = socket;
        this.handler = handler;
        try {
            input = socket.getInputStream();
            output = socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void run() {
        // A chunk holds at most 1024 bytes, so a 3000-byte burst may be queued as several chunks,
        // such as 1024, 1024 and 952.
        byte[] buffer = new byte[1024];
        while (running) {
            try {
                int n = input.read(buffer);
                if (n < 0) {
                    throw new IOException("end of stream");
                }
                // The copy is needed because buffer is reused by the next read, and it holds only
                // n bytes: a 10-byte read queues a 10-byte array.
                received.offer(Arrays.copyOf(buffer, n));
            } catch (IOException e) {
                // Message 122 is sent only for a loss that cancel did not cause, and at most once.
                if (running) {
                    running = false;
                    handler.sendEmptyMessage(122);
                }
                break;
            }
        }
    }

    public boolean write(byte[] buffer) {
        try {
            output.write(buffer);
            output.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The next bytes that arrived, or null if none arrive within timeout milliseconds.
     */
    public byte[] read(int timeout) {
        try {
            // A timeout of 0 returns at once, with the head chunk or null.
            return received.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    public void onDuplicateConnection() {
        Log.d(TAG, "already connected, new connection ignored");
    }

    public void cancel() {
        running = false;
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
