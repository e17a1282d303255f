/*
 * Defines the library's public entry point: one process-wide instance, created as JalbebexImpl,
 * whose abstract methods cover scanning, connecting, pairing, updates and device queries. It also
 * implements the service listener interface. Device connect and disconnect events therefore reach
 * it first and are passed on to the one registered client listener. The last connected device is
 * kept in mCurrentDevice so that listeners which register late can still learn of it.
 */
package com.brimelin.jalbebex.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

public abstract class Jalbebex implements JalbebexService.JalbebexServiceListener {

    private static Jalbebex mInstance;
    protected BladerunnerDevice mCurrentDevice;

    protected JalbebexService.JalbebexServiceListener mListener;

    /**
     * Returns the shared instance, creating it on first use.
     *
     * @return Jalbebex instance.
     */
    public static Jalbebex getInstance(Context context) {
        // The context is used only on the first call; later calls return the existing instance
        // whatever context they pass.
        if (mInstance == null) {
            mInstance = new JalbebexImpl(context);
        }
        return mInstance;
    }

    public void registerListener(JalbebexService.JalbebexServiceListener listener) {
        mListener = listener;

        // A listener registered after a device has already connected is told about it at once, so
        // it does not miss the earlier event. Only one listener is held, so registering replaces
        // any previous one.
        if (mCurrentDevice != null) {
            mListener.onBladerunnerDeviceConnected(mCurrentDevice);
        }
    }

    public void unregisterListener() {
        mListener = null;
    }

    public abstract void init();

    public abstract void init(int serviceProfileFlags);

    public abstract String getLocalAddress();

    public abstract boolean startSearchingBladerunnerDevices(int scanCount, DeviceScanListener deviceScanListener);

    public abstract void stopSearchingBladerunnerDevices();

    public abstract void connectDevice(byte[] address);

    public abstract boolean deletePairedDevice(byte[] address);

    public abstract void updateVoice(String filePath);

    public abstract void updateFirmware(String filePath);

    public abstract boolean abortUpdate();

    public abstract void setVoiceBandwidth(boolean narrowBand);

    public abstract boolean pullConnection(String bluId);

    public abstract void disconnect();

    public abstract void bondWithDevice(BluetoothDevice device, DeviceBondListener deviceBondListener);

    public abstract void unregisterBondListener();

    public abstract void getBatteryInfo();

    public abstract void isHDAudioEnabled();

    public abstract BladerunnerDevice getConnectedDevice();

    public abstract int getConnectionState(BluetoothAdapter bluetoothAdapter);

    public abstract void loadDiagnostics();

    public abstract JalbebexService.AvailableFirmware getAvailableFirmware(String hardware);

}
