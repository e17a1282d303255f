/*
 * Callbacks for a scan: each found device, plus start and stop.
 */
package com.brimelin.jalbebex.library;

import android.bluetooth.BluetoothDevice;

public interface DeviceScanListener {
    void onDeviceFound(BluetoothDevice device);
    void onScanStarted();
    void onScanStopped();
}
