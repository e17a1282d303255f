/*
 * Shows the connected headset's name, firmware, serial number and listening time, and lists the
 * other capable paired devices so the user can switch to one. A tap goes through onDeviceConnect,
 * which records the target in mConnectedToNewDevice. If nothing is connected it connects at once.
 * Otherwise it disconnects and arms a 5 s fallback connect, and the disconnect callback cancels
 * that fallback and connects after 400 ms instead. The flags mConnectAttempted,
 * mMayReturnOnConnect and mHasBeenConnected decide whether a connect or disconnect event sends the
 * user back to MainActivity. Pausing cancels both timers and finishes the activity.
 */
package com.jalbebex.connectivityswitcher.activities;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.Jalbebex;
import com.jalbebex.connectivityswitcher.ProductUtilities;
import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.Utils;

import java.util.ArrayList;
import java.util.List;

public class HeadsetDetailsActivity extends BaseBladeRunnerActivity {
    public static final String TAG = HeadsetDetailsActivity.class.getSimpleName();

    @Bind(R.id.text_select_headset) TextView mSelectHeadsetText;
    @Bind(R.id.list_headsets) ListView mHeadsetsList;
    @Bind(R.id.progress_headsets) ProgressBar mHeadsetsProgress;
    @Bind(R.id.text_device_name) TextView mDeviceNameText;
    @Bind(R.id.text_listen_time) TextView mListenTimeText;
    @Bind(R.id.text_firmware) TextView mFirmwareVersionText;
    @Bind(R.id.text_serial_number) TextView mSerialNumberText;

    /**
     * Holds the 1 s return-enable timer from onResume and the 400 ms connect posted after a
     * disconnect.
     */
    private final Handler mHandlerConnect = new Handler();
    /**
     * Holds only the 5 s fallback connect armed by onDeviceConnect.
     */
    private final Handler mHandlerDisconnect = new Handler();

    private ArrayAdapter<String> mDevicesAdapter;
    /**
     * Kept in the same order as the adapter's strings, so a list position indexes both; the
     * connected headset is left out.
     */
    private final ArrayList<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
    /**
     * Set once a compatible headset connects here; a later disconnect with no switch pending then
     * leaves the screen.
     */
    private boolean mHasBeenConnected = false;
    /**
     * Set by connectToNewDevice. A connect then returns to the main screen, while the next
     * disconnect only clears it.
     */
    private boolean mConnectAttempted = false;
    /**
     * Becomes true 1 s after resume; from then on any compatible connect returns to the main
     * screen.
     */
    private boolean mMayReturnOnConnect = false;
    /**
     * Device chosen for switching but not yet asked to connect; connectToNewDevice sets it back to
     * null.
     */
    private BluetoothDevice mConnectedToNewDevice = null;

    /**
     * Method that is called when this activity is created.
     *
     * @param savedInstanceState The bundle with previous state information.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headset_details);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        // Starts in the "no device connected" state until a connect callback fills in the details.
        hideDeviceInfo();

        // The adapter holds only display strings; synchronizeAdapterData rebuilds them from
        // mDevices.
        mDevicesAdapter = new ArrayAdapter<String>(this, R.layout.headset_list_item, R.id.device_name);

        mHeadsetsList.setAdapter(mDevicesAdapter);
        mHeadsetsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception, such as a position beyond mDevices, is logged instead of
                // propagating out of the click.
                try {
                    BluetoothDevice device = mDevices.get(position);
                    onDeviceConnect(device);
                } catch (Exception e) {
                    Log.e(TAG, "Could not select device to connect to.", e);
                }
            }
        });
    }

    /**
     * Method that is called when this activity becomes visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadBladeRunnerDevices();
        registerBatteryInfoReceiver(mBatteryInfoReceiver);
        // Compatible connects in the first 1000 ms after resume show the details in place; later
        // ones leave the screen.
        mHandlerConnect.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMayReturnOnConnect = true;
            }
        }, 1000);
    }

    /**
     * Method that is called when this activity is hidden.
     */
    @Override
    protected void onPause() {
        unregisterBatteryInfoReceiver(mBatteryInfoReceiver);
        // Also drops any pending switch, and finish means this instance is never resumed.
        mHandlerConnect.removeCallbacksAndMessages(null);
        mHandlerDisconnect.removeCallbacksAndMessages(null);
        super.onPause();
        finish();
    }

    /**
     * Returns to the main screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Show the status as soon as the device is connected.
     */
    @Override
    public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
        super.onBladerunnerDeviceConnected(device);

        // An incompatible headset is ignored; no flag changes and the view is not updated.
        if (isHeadsetCompatible(device)) {
            mHasBeenConnected = true;

            // A connect we asked for, or any connect after the 1 s grace period, returns to the
            // main screen instead of refreshing.
            if (mConnectAttempted || mMayReturnOnConnect) {
                onBackPressed();
            } else {
                showDeviceInfo();
                invalidateOptionsMenu();
                loadBladeRunnerDevices();
            }
        }
    }

    @Override
    public void onBladerunnerDeviceDisconnected() {
        super.onBladerunnerDeviceDisconnected();
        // Cancels the 5 s fallback so the pending target is not connected twice.
        mHandlerDisconnect.removeCallbacksAndMessages(null);
        hideDeviceInfo();
        loadBladeRunnerDevices();
        // With a switch pending, connects after 400 ms. Otherwise a disconnect following our own
        // connect attempt only clears the flag. A disconnect of a headset that was connected here
        // leaves the screen.
        if (mConnectedToNewDevice != null) {
            Log.i(TAG, "Will connect to new device: " + mConnectedToNewDevice);
            final BluetoothDevice device = mConnectedToNewDevice;
            // This also cancels the 1 s return-enable timer; the return still happens because
            // connectToNewDevice sets mConnectAttempted.
            mHandlerConnect.removeCallbacksAndMessages(null);
            mHandlerConnect.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectToNewDevice(device);
                }
            }, 400);
        } else if (mConnectAttempted) {
            mConnectAttempted = false;
        } else if (mHasBeenConnected) {
            onBackPressed();
        }
    }

    @Override
    public void connectToNewDevice(BluetoothDevice device) {
        // The flag is set and the target cleared before the connect, so a later disconnect event
        // does not schedule another connect, and the following connect returns to the main screen.
        mConnectAttempted = true;
        mConnectedToNewDevice = null;
        super.connectToNewDevice(device);
    }

//<editor-fold desc="Headsets">
    /**
     * Handle click on device name in the list.
     *
     * @param device The device that was clicked.
     */
    private void onDeviceConnect(BluetoothDevice device) {
        BladerunnerDevice connectedDevice = Jalbebex.getInstance(this).getConnectedDevice();
        // A repeated tap on the same device object, while no headset is connected, is treated as
        // already in progress and ignored.
        if (mConnectedToNewDevice == device && (connectedDevice == null || !isBladerunnerConnected())) {
            Log.d(TAG, "Device already connecting.");
        } else {
            mConnectedToNewDevice = device;
            showConnectingDialog(mConnectedToNewDevice);
            // Nothing connected: connect now. Otherwise disconnect first; the disconnect callback
            // normally connects sooner and cancels this 5000 ms fallback.
            if (isBladerunnerConnected() == false) {
                connectToNewDevice(device);
            } else {
                disconnectTargetDevice();
                mHandlerDisconnect.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the field when the timer fires, so it uses the most recently
                        // tapped device.
                        connectToNewDevice(mConnectedToNewDevice);
                    }
                }, 5000);
            }
        }
    }

    /** Receiver for battery information from the Jalbebex library. */
    private BroadcastReceiver mBatteryInfoReceiver = new BroadcastReceiver() {
        /**
         * Handle intents when they are received.
         *
         * @param context The context that this event is dispatched from.
         * @param intent The intent that was received.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the battery info action is handled; it re-reads and redraws every detail field,
            // not just the listening time.
            if( intent.getAction().equals("com.brimelin.jalbebex.library.intent.action.battery.INFO") ) {
                showDeviceInfo();
            }
        }
    };

    /**
     * Show the name and battery status of the connected device.
     */
    private void showDeviceInfo() {
        BladerunnerDevice targetDevice = Jalbebex.getInstance(this).getConnectedDevice();

        mDeviceNameText.setText(ProductUtilities.getProductName(this, targetDevice));

        String firmwareVersion = targetDevice.getFirmwareVersion();
        // "x:1.2" shows "1.2", a value without a colon shows whole, and three or more parts show
        // only the first part.
        String[] fwStringParts = firmwareVersion.split(":");
        String fwVersionText = getString(R.string.firmware) + ": " + (fwStringParts.length == 2? fwStringParts[1] : fwStringParts[0]);
        mFirmwareVersionText.setText(fwVersionText);
        mFirmwareVersionText.setVisibility(View.VISIBLE);

        String serial = getString(R.string.serial_number,
                targetDevice.getSerialNumber(),
                targetDevice.getBuildCode());
        mSerialNumberText.setText(serial);
        mSerialNumberText.setVisibility(View.VISIBLE);

        // Integer division: 150 minutes gives 2 hours, and anything under 60 gives 0, which is
        // raised to 1.
        int listeningMinutes = targetDevice.getMinutesTalkTime();
        int listeningHours = listeningMinutes / 60;
        if (listeningHours <= 0) {
            listeningHours = 1;
        }
        String listeningHoursText = "";
        boolean batteryLow = false;
        // Only more than 60 minutes, excluding 0xFFFF, shows whole hours. Anything else shows "1"
        // (and takes its plural) in red, prefixed with less_than when the estimate flag is set or the value is 0xFFFF.
        // Exactly 60 minutes falls into the red case.
        if (listeningMinutes > 60 && listeningMinutes != 0xFFFF) {
            // E.g. 150 minutes shows "2" in the normal colour; 61 minutes shows "1".
            listeningHoursText += String.valueOf(listeningHours);
        } else {
            // Boolean.TRUE.equals also treats a null flag as false.
            if (Boolean.TRUE.equals(targetDevice.isMinutesTalkTimeIsHighEstimate()) || listeningMinutes == 0xFFFF) {
                listeningHoursText += getString(R.string.less_than) + " ";
            }
            listeningHoursText += "1";
            listeningHours = 1;
            batteryLow = true;
        }
        // The plural form follows listeningHours, which is forced to 1 in the red case.
        listeningHoursText += " " + getResources().getQuantityString(R.plurals.hours , listeningHours);
        String batteryStatus = getString(R.string.listening_time, listeningHoursText);

        if (batteryLow) {
            SpannableString batteryStatusSpannable = new SpannableString(batteryStatus);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            // The red span covers the whole formatted sentence, not just the number.
            batteryStatusSpannable.setSpan(colorSpan, 0, batteryStatus.length(), 0);
            mListenTimeText.setText(batteryStatusSpannable);
        } else {
            mListenTimeText.setText(batteryStatus);
        }
        mListenTimeText.setVisibility(View.VISIBLE);
    }

    /**
     * Show no device connected info.
     */
    private void hideDeviceInfo() {
        mDeviceNameText.setText(R.string.no_device_connected);
        mListenTimeText.setVisibility(View.GONE);
        mFirmwareVersionText.setVisibility(View.GONE);
        mSerialNumberText.setVisibility(View.GONE);
    }

    /**
     * Show/hide the list of headsets.
     *
     * @param show True if the optionlist label and option list should be shown.
     * @param finishedLoading False if the device is in the process of loading, true if it has finished loading.
     */
    private void showHeadsetsList(boolean show, boolean finishedLoading) {
        Log.e(TAG, "Will set visibility: " + (show && !mDevices.isEmpty()));
        // The label needs at least one device, but the list view shows whenever loading is
        // finished, even when it is empty.
        mSelectHeadsetText.setVisibility(show && !mDevices.isEmpty()? View.VISIBLE : View.GONE);
        mHeadsetsList.setVisibility(show && finishedLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Show/hide the loading progress bar.
     *
     * @param loading True to show, False to hide the loading progress bar.
     */
    private void setLoadingHeadsets(boolean loading) {
        // While loading, both the label and the list are hidden, and only the progress bar shows.
        if (loading) {
            showHeadsetsList(false, false);
        }
        mHeadsetsProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Load the BladeRunner capable devices.
     */
    private void loadBladeRunnerDevices() {
        setLoadingHeadsets(true);
        List<BluetoothDevice> capableDevices = Utils.getCapableDevices();

        // An empty result takes the error path, which leaves the list empty.
        if (capableDevices.size() > 0) {
            onLoadBladeRunnerDevices(capableDevices);
        } else {
            onLoadBladeRunnerDevicesError();
        }
    }

    /**
     * Handle BladeRunner capable devices once they are loaded.
     *
     * @param bladeRunnerCapableDevices The list of BladeRunner capable devices.
     */
    private void onLoadBladeRunnerDevices(List<BluetoothDevice> bladeRunnerCapableDevices) {
        setLoadingHeadsets(false);
        mDevices.clear();
        if (bladeRunnerCapableDevices == null || bladeRunnerCapableDevices.isEmpty()) {
            Log.i(TAG, "No BR capable devices available.");
        } else {
            Log.i(TAG, "One or more BR capable devices available.");
            BladerunnerDevice bladeRunnerDevice = Jalbebex.getInstance(this).getConnectedDevice();
            // When no headset is connected, connectedAddress is null, equals returns false, and
            // every capable device is listed.
            BluetoothDevice bluetoothDevice = isBladerunnerConnected() && bladeRunnerDevice != null
                    ? bladeRunnerDevice.getBluetoothDevice()
                    : null;
            String connectedAddress = bluetoothDevice != null ? bluetoothDevice.getAddress() : null;
            for (BluetoothDevice device : bladeRunnerCapableDevices) {
                Log.i(TAG, "Found device: " + device);
                String currentAddress = device.getAddress();
                // The connected headset is dropped so only switch targets can be tapped.
                if( !currentAddress.equals(connectedAddress) ) {
                    mDevices.add(device);
                }
            }
        }
        synchronizeAdapterData();
        showHeadsetsList(true, true);
    }

    /**
     * Handle the error that happened when loading BladeRunner capable devices.
     */
    private void onLoadBladeRunnerDevicesError() {
        setLoadingHeadsets(false);
        mDevices.clear();
        mDevicesAdapter.clear();
        synchronizeAdapterData();
    }

    /**
     * Synchronize the adapter data with the devices field.
     */
    private void synchronizeAdapterData() {
        mDevicesAdapter.clear();
        for (BluetoothDevice device : mDevices) {
            String deviceName = getLocalName(device);
            String deviceAddress = device.getAddress();
            // Falls back to the address when the name is null or empty.
            String s = deviceName != null && !deviceName.isEmpty() ? deviceName : deviceAddress;
            mDevicesAdapter.add(s);
        }
        mDevicesAdapter.notifyDataSetChanged();
        showHeadsetsList(true, true);
    }
//</editor-fold>

}
