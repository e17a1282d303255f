/*
 * Implements the entry point by binding to JalbebexService and forwarding almost every call to the
 * bound service instance. init must run first because it starts the bind. mService is set only
 * when Android calls onServiceConnected, so forwarding methods called before that, or after
 * onServiceDisconnected, find mService null. Once connected, this object registers itself as the
 * service's listener, caching the connected device and passing events on to the client listener.
 * Device scanning bypasses the service and uses the shared DeviceScanner, which is created lazily.
 */
package com.brimelin.jalbebex.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class JalbebexImpl extends Jalbebex implements ServiceConnection {

    private JalbebexService mService;
    private DeviceScanner mDeviceScanner;
    private Context mContext;

    JalbebexImpl(Context context) {
        // The application context is kept so the long-lived instance does not hold on to a
        // short-lived Activity context passed in by the caller.
        mContext = context.getApplicationContext();
    }

    public void init() {
        // Delegates with a fixed profile flags value of 7.
        init(7);
    }

    public void init(int serviceProfileFlags) {
        if (mService == null) {
            // bindService returns false when the service cannot be resolved, for example when it
            // is not declared in the manifest, so this throws instead of waiting for a connection
            // that will not come.
            boolean bound = mContext.bindService(new Intent(mContext, JalbebexService.class), this, Context.BIND_AUTO_CREATE);
            if (!bound) {
                throw new RuntimeException("Please add <service android:name=\"" + JalbebexService.class.getCanonicalName() + "\"/> to your manifest.");
            }
            JalbebexService.initializeService(mContext, serviceProfileFlags);
        }
    }

    @NonNull
    public String getLocalAddress() {
        return mService.getLocalAddress();
    }

    private void makeSureDeviceScannerIsAvailable() {
        if (mDeviceScanner == null) {
            mDeviceScanner = DeviceScanner.getInstance();
            mDeviceScanner.setContext(mContext);
        }
    }

    public boolean startSearchingBladerunnerDevices(int scanCount, DeviceScanListener deviceScanListener) {
        makeSureDeviceScannerIsAvailable();
        // Listener and adapter are set again on each start, so a new scan reports to the latest
        // listener even though the scanner itself is shared.
        mDeviceScanner.setDeviceScanListener(deviceScanListener);
        mDeviceScanner.setBluetoothAdapter(BluetoothAdapter.getDefaultAdapter());
        return mDeviceScanner.startSearching(scanCount);
    }

    public void stopSearchingBladerunnerDevices() {
        makeSureDeviceScannerIsAvailable();
        mDeviceScanner.stopSearching();
    }

    public void connectDevice(byte[] bluetoothAddress) {
        mService.switchToDevice(bluetoothAddress);
    }

    public boolean deletePairedDevice(byte[] address) {
        mService.deletePairedDevice(address);
        // Returns true whatever the service does with the request.
        return true;
    }

    public void updateVoice(String filePath) {
        mService.updateVoice(filePath);
    }

    public void updateFirmware(String filePath) {
        mService.updateFirmware(filePath);
    }

    public boolean abortUpdate() {
        return mService.abortUpdate();
    }

    public void setVoiceBandwidth(boolean narrowBand) {
        mService.setAudioBandwidth(narrowBand);
    }

    public boolean pullConnection(String bluId) {
        return mService.pullConnection(bluId);
    }

    public void disconnect() {
        mService.disconnect();
    }

    public void bondWithDevice(BluetoothDevice device, DeviceBondListener deviceBondListener) {
        mService.bondWith(device, deviceBondListener);
    }

    public void unregisterBondListener() {
        mService.unregisterDeviceBondListener();
    }

    public void getBatteryInfo() {
        mService.getBatteryInfo();
    }

    public void isHDAudioEnabled() {
        mService.isHDAudioEnabled();
    }

    public BladerunnerDevice getConnectedDevice() {
        return mService.getConnectedDevice();
    }

    /**
     * Calls BluetoothAdapter.getConnectionState through reflection and unboxes its Integer result.
     * If the method cannot be found or accessed, or if it throws, the stack trace is printed and 0
     * is returned.
     */
    public int getConnectionState(@NonNull BluetoothAdapter bluetoothAdapter) {
        int returnValue = 0;
        Method getConnectionState;

        try {
            getConnectionState = BluetoothAdapter.class.getMethod("getConnectionState");
            Object[] params = new Object[]{};
            returnValue = (Integer) getConnectionState.invoke(bluetoothAdapter, params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    public void loadDiagnostics() {
        mService.loadDiagnostics();
    }

    @Override
    public JalbebexService.AvailableFirmware getAvailableFirmware(String hardware) {
        return mService.getAvailableFirmware(hardware);
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        mService = JalbebexService.getInstanceFromIBinder(service);
        // Registering this object rather than the client listener lets it record the current
        // device before relaying each event.
        mService.registerServiceListener(this);
    }

    public void onServiceDisconnected(ComponentName name) {
        mService = null;
    }

    @Override
    public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
        // Cached so that registerListener can replay the connection to listeners that register
        // later.
        mCurrentDevice = device;
        if (mListener != null) {
            mListener.onBladerunnerDeviceConnected(device);
        }
    }

    @Override
    public void onBladerunnerDeviceDisconnected() {
        mCurrentDevice = null;
        if (mListener != null) {
            mListener.onBladerunnerDeviceDisconnected();
        }
    }

}
