/*
 * Base for screens that follow a headset connection through the Jalbebex service. onResume
 * registers it as the service listener and starts two broadcast receivers, and onPause removes
 * them. Service callbacks update a static connected flag, store the preferred headset and pass the
 * event on to registered BladerunnerListeners, while ACL broadcasts show or dismiss a connecting
 * dialog for devices offering the GO service UUID. Recovery-update broadcasts redirect to
 * UpdateActivity, and diagnostics broadcasts go to the statistics helper.
 */
package com.jalbebex.connectivityswitcher.activities;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.support.annotation.Nullable;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.Jalbebex;
import com.brimelin.jalbebex.library.JalbebexService;
import com.jalbebex.connectivityswitcher.helpers.DialogHelper;
import com.jalbebex.connectivityswitcher.helpers.GeneralHelper;
import com.jalbebex.connectivityswitcher.helpers.StatisticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseBladeRunnerActivity extends BaseActivity implements JalbebexService.JalbebexServiceListener, BaseActivity.OnConnectingTimeoutListener {
    public static final String TAG = BaseBladeRunnerActivity.class.getSimpleName();

    public interface BladerunnerListener {
        void onBladerunnerDeviceConnected(BladerunnerDevice device);

        void onBladerunnerDeviceDisconnected();
    }

    /**
     * Static, so every instance of every subclass shares one connected state.
     */
    private static boolean mConnected = false;
    /**
     * Created in onCreate, so registerBladeRunnerListener needs onCreate to have run.
     */
    private List<BladerunnerListener> mListeners;

    protected MaterialDialog mConnectingDialog;
    protected StatisticsHelper mStatistics = null;
    /**
     * Set just before UpdateActivity is launched from a recovery broadcast.
     */
    protected boolean mRedirectedToUpdate = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListeners = new ArrayList<>();
        mStatistics = StatisticsHelper.getInstance(this);
    }

    BroadcastReceiver mBluetoothConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    // Is the connecting dialog already shown?
                    if (mConnectingDialog != null && mConnectingDialog.isShowing()) {
                        break;
                    }

                    // Is it a Bladerunner device?
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Reacts only while the service has no connected device, so another ACL link
                    // does not reopen the dialog.
                    if (device != null && Jalbebex.getInstance(context).getConnectedDevice() == null) {
                        boolean isBladerunner = false;
                        // A device with no UUID array gets no dialog.
                        ParcelUuid[] uuids = device.getUuids();
                        if (uuids != null) {
                            for (ParcelUuid uuid : uuids) {
                                // The loop does not stop at a match, but the outcome is the same
                                // either way.
                                if (GeneralHelper.checkUuid(JalbebexService.GO_SERVICE_UUID, uuid.getUuid())) {
                                    isBladerunner = true;
                                }
                            }

                            if (isBladerunner) {
                                showConnectingDialog(device);
                            }
                        }
                    }
                    break;

                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                case BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED:
                    // Link drops close any open connecting dialog but leave mConnected alone; only
                    // the service callbacks change it.
                    if (mConnectingDialog != null && mConnectingDialog.isShowing()) {
                        mConnectingDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        registerUpdateReceiver();

        // Each resume sets mConnected to false and tells current listeners so; a later
        // onBladerunnerDeviceConnected callback sets it again.
        onBladerunnerDeviceDisconnected();

        Jalbebex.getInstance(this).registerListener(this);

        // Start bluetooth receiver for incoming headset connections
        startBluetoothReceiver();
    }

    @Override
    protected void onPause() {
        // Undoes the three registrations made in onResume.
        Jalbebex.getInstance(this).unregisterListener();
        // Stop bluetooth receiver
        stopBluetoothReceiver();
        unregisterUpdateReceiver();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive the activity window.
        if (mConnectingDialog != null && mConnectingDialog.isShowing()) {
            mConnectingDialog.dismiss();
            mConnectingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
        Log.i(TAG, "Bladerunner device connected: " + device.getBluetoothDevice().getName());
        // Incompatible headsets are ignored: mConnected keeps its value and no listener hears of
        // them.
        if (!isHeadsetCompatible(device)) {
            Log.w(TAG, "Device not compatible with this app");
            return;
        }
        mConnected = true;
        if (mConnectingDialog != null && mConnectingDialog.isShowing()) {
            mConnectingDialog.dismiss();
        }
        // Set as preferred device
        mPrefs.storePreferredHeadset(device.getBluetoothDevice().getName(), device.getBluetoothDevice().getAddress());

        // Listeners are called in registration order.
        for (BladerunnerListener listener : mListeners) {
            listener.onBladerunnerDeviceConnected(device);
        }
    }

    @Override
    public void onBladerunnerDeviceDisconnected() {
        Log.i(TAG, "Bladerunner device disconnected");
        mConnected = false;
        for (BladerunnerListener listener : mListeners) {
            listener.onBladerunnerDeviceDisconnected();
        }
    }

    /**
     * Adds the listener and replays the current state at once: connected with the device when the
     * flag is set and the service has a device, disconnected when the flag is false, and nothing
     * when the flag is set but the service has no device. Exceptions from the service are only
     * logged.
     */
    public void registerBladeRunnerListener(BladerunnerListener listener) {
        mListeners.add(listener);
        try {
            BladerunnerDevice connectedDevice = Jalbebex.getInstance(this).getConnectedDevice();
            if (isBladerunnerConnected() && connectedDevice != null) {
                listener.onBladerunnerDeviceConnected(connectedDevice);
            } else if (!isBladerunnerConnected()) {
                listener.onBladerunnerDeviceDisconnected();
            }
        } catch (Exception e) {
            Log.w(TAG, "Could not get connected device. Service may not have finished initialization.");
        }
    }

    public void unregisterBladerunnerListener(BladerunnerListener listener) {
        // Removes one occurrence; a listener that was never added is ignored.
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    public String getLocalName(BluetoothDevice bluetoothDevice) {
        String localName = null;
        try {
            // getAlias is called by reflection; a failure or a null result falls back to getName.
            java.lang.reflect.Method method = bluetoothDevice.getClass().getMethod("getAlias");
            if (method != null) {
                method.setAccessible(true);
                localName = (String) method.invoke(bluetoothDevice);
            }
        } catch (Exception e) {
            Log.d(TAG, "Couldn't retrieve the alias.");
        }

        if (localName == null) {
            localName = bluetoothDevice.getName();
        }

        return localName;
    }

    /**
     * A null device is ignored; otherwise its address goes to the service's pullConnection, with
     * calls serialized on this activity.
     */
    public synchronized void connectToNewDevice(@Nullable BluetoothDevice device) {
        Log.d(TAG, "New target device: " + device);
        if (device != null) {
            Jalbebex.getInstance(this).pullConnection(device.getAddress());
        }
    }

    public synchronized void disconnectTargetDevice() {
        Log.i(TAG, "Disconnecting target device...");
        Jalbebex.getInstance(this).disconnect();
    }

    public boolean isBladerunnerConnected() {
        return mConnected;
    }

    public void showConnectingDialog(BluetoothDevice targetDevice) {
        Log.e(TAG, "Connecting dialog in " + getClass().getSimpleName());
        // This activity is passed as the timeout listener, so onConnectingTimeout runs if the
        // attempt times out.
        mConnectingDialog = DialogHelper.buildConnectingDialog(this, targetDevice, this);
        mConnectingDialog.show();
    }

    public void startBluetoothReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);

        registerReceiver(mBluetoothConnectionReceiver, intentFilter);
    }

    public void stopBluetoothReceiver() {
        // Tolerates a call when the receiver was never registered.
        try {
            unregisterReceiver(mBluetoothConnectionReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Receiver not registered");
        }
    }

    /**
     * Firmware starting with "PLD007" is accepted, "PLD005" rejected and any other prefix
     * accepted; unlike ProductUtilities, this test is case-sensitive.
     */
    public boolean isHeadsetCompatible(BladerunnerDevice device) {
        String fwVersion = device.getFirmwareVersion();

        if (fwVersion.startsWith("PLD007")) {
            return true;
        }

        if (fwVersion.startsWith("PLD005")) {
            return false;
        }

        return true;
    }

    @Override
    public void onConnectingTimeout(BluetoothDevice targetDevice) {
        // Closes the connecting dialog and shows an unable-to-connect dialog titled with the
        // device's Bluetooth name.
        if (mConnectingDialog != null && mConnectingDialog.isShowing()) {
            mConnectingDialog.dismiss();
        }

        String name = targetDevice.getName();
        DialogHelper.buildUnableToConnectDialog(name).show(getFragmentManager(), TAG);
    }

    protected void registerUpdateReceiver() {
        // Uses the service's own intent filter, the same one the battery receiver methods use.
        registerReceiver(mUpdateReceiver, JalbebexService.getIntentFilter());
    }

    protected void unregisterUpdateReceiver() {
        unregisterReceiver(mUpdateReceiver);
    }

    /**
     * Subclasses pass their own receiver and must unregister it with the matching method.
     */
    protected void registerBatteryInfoReceiver(BroadcastReceiver receiver) {
        registerReceiver(receiver, JalbebexService.getIntentFilter());
    }

    protected void unregisterBatteryInfoReceiver(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // UpdateActivity ignores recovery broadcasts, so it never relaunches itself.
            if ("com.brimelin.jalbebex.library.intent.action.UPDATE_RECOVERY".equals(action) && !(BaseBladeRunnerActivity.this instanceof UpdateActivity)) {
                final String serialNumber = intent.getStringExtra("com.brimelin.jalbebex.library.intent.extra.SERIAL_NUMBER");
                // The first two serial characters become the theme key; a serial starting with
                // "02" selects copper orange through BaseActivity's mapping.
                String themeKey = serialNumber.substring(0, 2);
                if (!mPrefs.getThemeColorCode().equals(themeKey)) {
                    mPrefs.storeThemeColorCode(themeKey);
                    // applyTheme(false) only calls setTheme without a restart, so views already
                    // inflated keep their old colors.
                    applyTheme(false);
                }

                String languageCode = intent.getStringExtra("com.brimelin.jalbebex.library.intent.extra.LANGUAGE_CODE");
                Intent mIntent = new Intent(BaseBladeRunnerActivity.this, UpdateActivity.class);
                // UPDATE_REQUIRED, LANGUAGE and the serial, hardware and firmware extras are
                // copied onto the UpdateActivity intent.
                mIntent.putExtra("UPDATE_REQUIRED", true);
                mIntent.putExtra("LANGUAGE", languageCode);
                mIntent.putExtra("com.brimelin.jalbebex.library.intent.extra.SERIAL_NUMBER", intent.getStringExtra("com.brimelin.jalbebex.library.intent.extra.SERIAL_NUMBER"));
                mIntent.putExtra("com.brimelin.jalbebex.library.intent.extra.HARDWARE_STRING", intent.getStringExtra("com.brimelin.jalbebex.library.intent.extra.HARDWARE_STRING"));
                mIntent.putExtra("com.brimelin.jalbebex.library.intent.extra.FIRMWARE_VERSION", intent.getStringExtra("com.brimelin.jalbebex.library.intent.extra.FIRMWARE_VERSION"));
                mRedirectedToUpdate = true;
                startActivity(mIntent);
            } else if ("com.brimelin.jalbebex.library.intent.action.DIAGNOSTICS".equals(action)) {
                String events = intent.getStringExtra("com.brimelin.jalbebex.library.intent.extra.EVENTS_STRING");
                // Raw HashMap cast; an extra of any other type makes the cast throw.
                HashMap statistics = (HashMap) intent.getSerializableExtra("com.brimelin.jalbebex.library.intent.extra.STATISTICS");
                StatisticsHelper.getInstance(BaseBladeRunnerActivity.this).sendHeadsetDiagnostics(events, statistics);
            }
        }
    };
}
