/*
 * Pairs the phone with one Bluetooth device at a time and reports the progress to a
 * DeviceBondListener. One shared instance holds the current device, the listener, and the context
 * that the bond-state receiver is registered on. getInstance swaps in the caller's context on
 * every call. startBonding records the device and listener, registers the receiver, then asks the
 * system to create the bond. The receiver ignores broadcasts about other devices, and on bonded or
 * none it unregisters itself through cleanUp.
 */
package com.brimelin.jalbebex.library;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceBonder {
    private static DeviceBonder ourInstance;

    private DeviceBondListener mListener;
    private Context mContext;
    private BluetoothDevice mDevice;
    private Context mReceiverContext;

    public static DeviceBonder getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new DeviceBonder(context);
        }

        // Replaced on every call, even for an existing instance; cleanUp sets it to null, so
        // getInstance must run again before startBonding can register the receiver.
        ourInstance.mContext = context;

        return ourInstance;
    }

    private DeviceBonder(Context context) {
        mContext = context;
    }

    public void cleanUp() {
        mContext.unregisterReceiver(mBondStateReceiver);
        // Clearing mReceiverContext makes the next startBonding skip its unregister step.
        mReceiverContext = null;
        mContext = null;
    }

    public void startBonding(BluetoothDevice device, DeviceBondListener listener) {
        mDevice = device;
        mListener = listener;

        // Register for broadcasts on BluetoothDevice.ACTION_BOND_STATE_CHANGED
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Removes a registration left by an earlier bond that never reached bonded or none, so the
        // receiver is not registered twice.
        if (mReceiverContext != null) {
            mReceiverContext.unregisterReceiver(mBondStateReceiver);
        }
        mContext.registerReceiver(mBondStateReceiver, filter);
        mReceiverContext = mContext;

        // createBond is public from API 19; on older releases the hidden method is reached by
        // reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            device.createBond();
        } else {
            try {
                // Do reflection to call hidden methods
                Method createBond = BluetoothDevice.class.getDeclaredMethod("createBond");
                if (createBond != null) {
                    createBond.invoke(device);
                }
            } catch (NoSuchMethodException e) {
                // Failures are only printed: no listener callback follows, and the receiver stays
                // registered.
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    // Create a BroadcastReceiver for ACTION_BOND_STATE_CHANGED
    private BroadcastReceiver mBondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // -1 stands for a missing extra and matches none of the branches below.
                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                final BluetoothDevice bondedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                Log.i("pt", "Bond state changed: " + bondState);

                if (mListener != null) {
                    // Only events for the tracked device reach the listener; success and
                    // failure unregister the receiver.
                    if (bondState == BluetoothDevice.BOND_BONDED && bondedDevice.equals(mDevice)) {
                        mListener.onBondSuccess();
                        cleanUp();
                    } else if (bondState == BluetoothDevice.BOND_BONDING && bondedDevice.equals(mDevice)) {
                        mListener.onBondStarted();
                    } else if (bondState == BluetoothDevice.BOND_NONE && bondedDevice.equals(mDevice)) {
                        // Unlike the success path, cleanUp runs before the callback here, so the
                        // listener already sees cleared contexts.
                        cleanUp();
                        mListener.onBondFailed();
                    }
                }
            }
        }
    };
}
