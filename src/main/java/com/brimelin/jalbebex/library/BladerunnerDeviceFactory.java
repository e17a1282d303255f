/*
 * Returns null for every BluetoothDevice passed in; it builds no BladerunnerDevice and reads no
 * fields of the device.
 */
package com.brimelin.jalbebex.library;

import android.bluetooth.BluetoothDevice;

/**
 * The bladerunner factory
 */
@SuppressWarnings("unused")
public class BladerunnerDeviceFactory {
    public static BladerunnerDevice buildBladeRunnerDevice(BluetoothDevice device) {
        BladerunnerDevice bladerunnerDevice = null;
        return bladerunnerDevice;
    }
}
