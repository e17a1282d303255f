package com.jalbebex.connectivityswitcher.activities;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.Jalbebex;
import com.brimelin.jalbebex.library.JalbebexService;
import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.adapters.PairedDevicesAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Activity to view and forget paired devices.
 */
public class HeadsetConnectionsActivity extends BaseBladeRunnerActivity {
    /** List of paired devices. */
    private final ArrayList<BladerunnerDevice.PairedDevice> mPairedDevices = new ArrayList<BladerunnerDevice.PairedDevice>();

    /** Paired devices adapter. */
    private PairedDevicesAdapter mPairedDevicesAdapter;

    /** Device currently being forgotten. */
    private BladerunnerDevice.PairedDevice mDevice;

    /** Whether or not the list has been loaded yet. */
    private boolean mLoaded;

    /** Recycler view showing the list of paired devices. */
    @Bind(R.id.list_connections) RecyclerView mRecyclerView;
    @Bind(R.id.progress) ProgressBar mProgress ;

    /**
     * Method that is called when this activity is created.
     *
     * @param savedInstanceState The bundle with previous state information.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headset_connections);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        mLoaded = false;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPairedDevicesAdapter = new PairedDevicesAdapter(this, mPairedDevices);
        mRecyclerView.setAdapter(mPairedDevicesAdapter);

        showLoadingIndicator(true);
    }

    /**
     * Method that is called when this activity becomes visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while resumed, so a DEVICE_DELETED broadcast that
        // arrives while paused is never handled here.
        registerReceiver(mReceiver, JalbebexService.getIntentFilter());
    }

    /**
     * Method that is called when this activity is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
        // The screen is closed whenever it is hidden. The next visit creates it again and reloads
        // the list from the connected headset.
        finish();
    }

    /**
     * Method that is called when the user pushes the 'back' button.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(" fragment", 1);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Method that is called when a BladeRunner device is connected.
     *
     * @param device The BladeRunner device.
     */
    @Override
    public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
        super.onBladerunnerDeviceConnected(device);

        // An incompatible headset closes this screen straight away.
        if( !isHeadsetCompatible(device) ) {
            finish();
        } else {
            mLoaded = true;
            loadPairedDevices();
        }
    }

    /**
     * Method that is called when a BladeRunner device is disconnected.
     */
    @Override
    public void onBladerunnerDeviceDisconnected() {
        super.onBladerunnerDeviceDisconnected();

        // mLoaded becomes true only after a compatible headset has loaded the list. A disconnect
        // before that leaves the screen open.
        if( mLoaded ) {
            finish();
        }
    }

    /**
     * Displays a dialog to forget a device.
     * @param pairedDevice Which device to forget
     */
    public void forgetDevice(final BladerunnerDevice.PairedDevice pairedDevice) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(getString(R.string.sure_to_forget, pairedDevice.getName()));
        dialog.setCancelable(true);
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onForgetDeviceConfirmed(pairedDevice);
            }
        });
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }

    /**
     * Makes a request to forget this device.
     * @param pairedDevice Which device to forget
     */
    public void onForgetDeviceConfirmed(final BladerunnerDevice.PairedDevice pairedDevice) {
        mStatistics.incrementStatistic("PairedDeviceDeletedFromHeadset");
        // The row is removed from the visible list before the headset confirms. On success the
        // list is rebuilt. On failure an error dialog appears, and the list is reloaded, which
        // shows the row again.
        mPairedDevices.remove(pairedDevice);
        mPairedDevicesAdapter.notifyDataSetChanged();
        // This is kept so the success handler can drop the device from the library's cached list.
        // Only one delete is tracked: confirming a second one before the reply replaces this
        // value.
        mDevice = pairedDevice;
        Jalbebex.getInstance(this).deletePairedDevice(mDevice.getAddress());
    }

    private void showLoadingIndicator(boolean show) {
        boolean isListEmpty = mPairedDevices.isEmpty();
        // The spinner appears only while the list is empty. A reload with existing rows keeps the
        // rows on screen without a spinner.
        mProgress.setVisibility(show && isListEmpty? View.VISIBLE : View.GONE);
    }


    /**
     * Load the list of paired devices, with this phone first.
     */
    private void loadPairedDevices() {
        showLoadingIndicator(true);

        BladerunnerDevice device = Jalbebex.getInstance(this).getConnectedDevice();
        // device is dereferenced without a check. This method runs only after a compatible-connect
        // callback or a successful delete.
        byte[] ownBdAddress = device.getOwnBDAddressInBytes();
        // The code works on a copy, so removing the phone's entry and inserting it at the top
        // leaves the library's own list unchanged.
        List<BladerunnerDevice.PairedDevice> pairedDevices = (List<BladerunnerDevice.PairedDevice>) device.getPairedDevices().clone();

        Iterator<BladerunnerDevice.PairedDevice> iterator = pairedDevices.iterator();
        while (iterator.hasNext()) {
            BladerunnerDevice.PairedDevice d = iterator.next();
            // Addresses are compared byte by byte. Only the first match is removed.
            if (Arrays.equals(d.getAddress(), ownBdAddress)) {
                iterator.remove();
                break;
            }
        }

        // The phone itself is always the first row. It takes its name from the default Bluetooth
        // adapter and uses 0 for the time.
        pairedDevices.add(0, new BladerunnerDevice.PairedDevice(BluetoothAdapter.getDefaultAdapter().getName(), device.getOwnBDAddressInBytes(), 0L)); //zero for time will not correctly display the last connected date, but now it won't matter, as this is now first in the list

        Log.d(TAG, "Received paired devices.");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingIndicator(false);
                onLoadPairedDevices(pairedDevices);
            }
        });
    }

    /**
     * Handles paired devices.
     *
     * @param pairedDevices List of paired devices.
     */
    private void onLoadPairedDevices(List<BladerunnerDevice.PairedDevice> pairedDevices) {
        mPairedDevices.clear();

        for(BladerunnerDevice.PairedDevice device : pairedDevices) {
            mPairedDevices.add(device);
        }

        mPairedDevicesAdapter.notifyDataSetChanged();

    }

    /**
     * Handles an error while removing a paired device.
     */
    private void onRemovedDeviceError() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.remove_device_error);
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.show();
    }

    /** Receiver for all information from the Jalbebex library. */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        /**
         * Handle intents when they are received.
         *
         * @param context The context that this event is dispatched from.
         * @param intent The intent that was received.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if( intent.getAction().equals("com.brimelin.jalbebex.library.intent.action.command.paired.DEVICE_DELETED") )
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing SUCCESS extra counts as a failure.
                        boolean success = intent.getBooleanExtra("com.brimelin.jalbebex.library.intent.extra.SUCCESS", false);
                        if( !success ) {
                            onRemovedDeviceError();
                            loadPairedDevices();
                        } else {
                            if( mDevice != null ) {
                                // The device is also removed from the library's cached list, so
                                // the reload that follows does not show it again.
                                Jalbebex.getInstance(context).getConnectedDevice().getPairedDevices().remove(mDevice);
                                mDevice = null;
                            }
                            loadPairedDevices();
                        }
                    }
                });
        }
    };

}
