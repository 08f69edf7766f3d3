package com.common.route.bluetooth;

import android.content.Context;
import android.content.Intent;

/**
 * The Bluetooth module behind BluetoothHelper: finds devices, connects to one or waits for one,
 * and moves bytes over the link.
 */
public interface BlueToothProvider {
    void init(Context context);

    void scanDevices();

    /**
     * The name is spelled scanDevicesCancle, and implementations must match it as it stands.
     */
    void scanDevicesCancle();

    String getConnectionDevices();

    boolean connectBluetooth(int index);

    byte[] getMessage(int numBytes);

    boolean sendMessage(byte[] data);

    void disconnect();

    void createBluetoothConnect();

    String getBluetoothName();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
