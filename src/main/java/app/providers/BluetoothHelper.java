/*
 * Static pass-through to a BlueToothProvider that is fetched from ProviderRegistry on every call.
 * It covers setup, scanning, connection, byte-level send and receive, naming and activity results.
 * When no provider is registered each call returns a neutral value: void calls do nothing, string
 * queries return an empty string, boolean operations return false and getMessage returns an empty
 * array. A caller therefore cannot tell a missing provider from a provider that returns those same
 * values.
 */
package app.providers;

import app.router.ProviderRegistry;

import android.content.Context;
import android.content.Intent;

import com.common.route.bluetooth.BlueToothProvider;

public class BluetoothHelper {

    /**
     * Passes the context straight to the provider. Nothing here records whether this ran, so the
     * other methods can be called before it.
     */
    public static void initBluetooth(Context context) {
        BlueToothProvider blueToothProvider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null) {
            blueToothProvider.init(context);
        }
    }

    public static void scanDevices() {
        BlueToothProvider blueToothProvider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null) {
            blueToothProvider.scanDevices();
        }
    }

    /**
     * Forwards to the provider's scanDevicesCancle, its cancel counterpart of scanDevices.
     */
    public static void cancelScan() {
        BlueToothProvider blueToothProvider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null) {
            blueToothProvider.scanDevicesCancle();
        }
    }

    /**
     * Returns the provider's string unchanged, or an empty string without a provider.
     */
    public static String getConnectedDevices() {
        BlueToothProvider blueToothProvider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null) {
            return blueToothProvider.getConnectionDevices();
        }
        return "";
    }

    /**
     * index is forwarded unchecked; its meaning and range are defined by the provider.
     */
    public static boolean connectDevice(int index) {
        BlueToothProvider blueToothProvider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null) {
            return blueToothProvider.connectBluetooth(index);
        }
        return false;
    }

    /**
     * numBytes is forwarded as given. Without a provider a zero-length array is returned rather
     * than null, so callers can read its length without a null check.
     */
    public static byte[] getMessage(int numBytes) {
        BlueToothProvider blueToothProvider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null) {
            return blueToothProvider.getMessage(numBytes);
        }
        return new byte[0];
    }

    /**
     * Returns false both when no provider exists and when the provider reports failure.
     */
    public static boolean sendMessage(byte[] data) {
        BlueToothProvider blueToothProvider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null) {
            return blueToothProvider.sendMessage(data);
        }
        return false;
    }

    public static void disconnect() {
        BlueToothProvider blueToothProvider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null) {
            blueToothProvider.disconnect();
        }
    }

    /**
     * Unlike connectDevice, this takes no index and returns nothing, so any outcome must come from
     * the provider.
     */
    public static void createConnection() {
        BlueToothProvider blueToothProvider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null) {
            blueToothProvider.createBluetoothConnect();
        }
    }

    public static String getBluetoothName() {
        BlueToothProvider blueToothProvider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null) {
            return blueToothProvider.getBluetoothName();
        }
        return "";
    }

    /**
     * The result triple is forwarded unfiltered to the provider.
     */
    public static void onBluetoothActivityResult(final int requestCode, final int resultCode, final Intent data) {
        BlueToothProvider blueToothProvider = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null) {
            blueToothProvider.onActivityResult(requestCode, resultCode, data);
        }
    }
}
