package com.jalbebex.connectivityswitcher;

import android.bluetooth.BluetoothDevice;

/**
 * Told when the user picks a headset to pair with.
 */
public interface PairDeviceListener {
    void onPairDevice(BluetoothDevice device);
}
