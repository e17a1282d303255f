/*
 * Shows which headset is connected to this phone and lists the other devices paired to that
 * headset, so the user can switch the headset to one of them. The fragment listens to its host
 * activity only while resumed. A connect event for a compatible headset updates the header, then
 * loads the paired list after a delay. Loading copies the library's list, drops the entry for the
 * headset's own address, shortens long names and fills the ListView. A disconnect clears the list.
 * Tapping a row asks the library to connect the headset to that device. The first time, a
 * confirmation dialog comes first.
 */
package com.jalbebex.connectivityswitcher.fragments;

import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.Jalbebex;
import com.jalbebex.connectivityswitcher.ProductUtilities;
import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.Utils;
import com.jalbebex.connectivityswitcher.activities.BaseBladeRunnerActivity;
import com.jalbebex.connectivityswitcher.activities.HeadsetDetailsActivity;
import com.jalbebex.connectivityswitcher.helpers.BDAHelper;
import com.jalbebex.connectivityswitcher.helpers.DialogHelper;
import com.jalbebex.connectivityswitcher.helpers.PreferenceHelper;
import com.jalbebex.connectivityswitcher.helpers.StatisticsHelper;
import com.jalbebex.connectivityswitcher.helpers.SwitchHelper;

import java.util.ArrayList;
import java.util.List;

public class HeadsetConnectionsFragment extends Fragment implements BaseBladeRunnerActivity.BladerunnerListener {

    public final static String TAG = HeadsetConnectionsFragment.class.getSimpleName();

    /**
     * Milliseconds between a connect event and loading the paired list.
     */
    public final static int LOAD_PAIRED_DEVICES_DELAY = 800;
    /**
     * The product image is faded while connected and nearly opaque while disconnected.
     */
    public final static float PRODUCT_IMAGE_ALPHA_CONNECTED = 0.15f;
    public final static float PRODUCT_IMAGE_ALPHA_DISCONNECTED = 0.85f;

    @Bind(R.id.text_headset_name)TextView mHeadsetName;
    @Bind(R.id.text_device_info)TextView mConnectedText;
    @Bind(R.id.text_device_name)TextView mDeviceName;
    @Bind(R.id.product_image)ImageView mProductImage;
    @Bind(R.id.connections_container)ViewGroup mConnectionsContainer;
    @Bind(R.id.list_connections)ListView mConnectionsList;
    @Bind(R.id.progress_connections)ProgressBar mConnectionsProgress;
    @Bind(R.id.no_connections_container)View mNoConnectionsContainer;
    @Bind(R.id.connected_info_container)View mConnectedInfoContainer;

    private ArrayAdapter<BladerunnerDevice.PairedDevice> mPairedDevicesAdapter;
    private StatisticsHelper mStatistics;
    private PreferenceHelper mPrefs;
    /**
     * Null until a list is loaded, and null again after a disconnect. List clicks index into it
     * directly, so it must stay in the same order as the adapter's rows.
     */
    private List<BladerunnerDevice.PairedDevice> mPairedDevices;
    /**
     * Bound to the looper of the thread that constructs the fragment, so delayed loads run on that
     * thread.
     */
    final private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mStatistics = StatisticsHelper.getInstance(getActivity());
        mPrefs = new PreferenceHelper(getActivity());
    }

    /**
     * Connect and disconnect events reach this fragment only between onResume and onPause. The
     * cast requires the host to be a BaseBladeRunnerActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseBladeRunnerActivity)getActivity()).registerBladeRunnerListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a delayed loadPairedDevices that is still pending, so it cannot run after the
        // fragment has paused.
        mHandler.removeCallbacksAndMessages(null);
        ((BaseBladeRunnerActivity)getActivity()).unregisterBladerunnerListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_headset_connections, container, false);
        ButterKnife.bind(this, view);

        // Starts the header in the disconnected state until a connect event arrives.
        setDeviceName(null);

        // The adapter keeps its own ArrayList as its backing list. updatePairedDevicesList
        // refills it from mPairedDevices, which a recreated view may still hold. On first creation
        // mPairedDevices is still null, so it takes only the empty-state branch.
        mPairedDevicesAdapter = new ArrayAdapter<>(getActivity(), R.layout.connection_list_item, R.id.device_name, new ArrayList<BladerunnerDevice.PairedDevice>());
        mConnectionsList.setAdapter(mPairedDevicesAdapter);
        updatePairedDevicesList();
        mConnectionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // The flag is cleared only when the dialog is confirmed. Cancelling keeps the
                // dialog for the next tap.
                if (mPrefs.isFirstSwitch()) {
                    DialogHelper.buildFirstSwitchDialog(getActivity(), new MaterialDialog.ButtonCallback() {
                       @Override
                        public void onPositive(MaterialDialog dialog) {
                           connectPairedDevice(mPairedDevices.get(position));
                           mPrefs.storeFirstSwitch(false);
                       }
                    }).show();
                } else {
                    // On this path, errors from the lookup or the connect call are logged instead
                    // of thrown.
                    try {
                        connectPairedDevice(mPairedDevices.get(position));
                    } catch (Exception e) {
                        Log.e(TAG, "Could not change device.", e);
                    }
                }
            }
        });


        // Register click action for the device info container
        mConnectedInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onDeviceInfoClicked();
            }
        });

        return view;
    }

    @Override
    public void onBladerunnerDeviceConnected(final BladerunnerDevice device) {
        device.getFirmwareVersion();
        String hardwareCompatibility = device.getHardwareCompatibility();
        final String deviceName = ProductUtilities.getProductName(getActivity(), device);
        // Only headsets with no compatibility string, or one starting with "PLD007", are handled.
        // For any other headset the event changes nothing.
        if (Utils.isNullOrEmpty(hardwareCompatibility) || hardwareCompatibility.startsWith("PLD007")) {
            setDeviceName(deviceName);
            mProductImage.setAlpha(PRODUCT_IMAGE_ALPHA_CONNECTED);
            // SwitchHelper decides whether a switch was in progress for this device. Its timeout
            // is then reset in either case.
            if (SwitchHelper.isSwitching(device)) {
                DialogHelper.buildCouldNotSwitchDialog(getActivity());
            }
            SwitchHelper.resetSwitchTimeout();
            // The load is scheduled only while resumed. onPause cancels it if it has not run yet.
            if (isResumed()) {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        loadPairedDevices();
                    }
                }, LOAD_PAIRED_DEVICES_DELAY);
            }
        }
    }

    @Override
    public void onBladerunnerDeviceDisconnected() {
        setDeviceName(null);
        mProductImage.setAlpha(PRODUCT_IMAGE_ALPHA_DISCONNECTED);
        // A null list makes updatePairedDevicesList show the empty state. The adapter's rows are
        // not cleared, only hidden.
        mPairedDevices = null;
        updatePairedDevicesList();
    }

    private void onDeviceInfoClicked() {
        Intent intent = new Intent(getActivity(), HeadsetDetailsActivity.class);
        getActivity().startActivity(intent);
    }

    private void setLoadingPairedDevices(boolean isLoading) {
        mConnectionsProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns quietly when no headset is connected. Otherwise a copy of the list is fetched and
     * processed synchronously, so the library's own list keeps this phone and the full names.
     */
    private void loadPairedDevices() {
        BladerunnerDevice device = Jalbebex.getInstance(getActivity()).getConnectedDevice();
        if (device == null) {
            Log.i(TAG, "BladeRunner device not connected.");
            return;
        }
        setLoadingPairedDevices(true);
        List<BladerunnerDevice.PairedDevice> pairedDevices = new ArrayList<>(device.getPairedDevices());
        onLoadPairedDevices(pairedDevices);
    }

    private void onLoadPairedDevices(List<BladerunnerDevice.PairedDevice> pairedDevices) {

        // Drop the entry matching the connected device's own address and shorten long names
        BladerunnerDevice bladerunnerDevice = Jalbebex.getInstance(getActivity()).getConnectedDevice();
        // The field and the parameter are the same list, so the removals and renames below change
        // mPairedDevices directly.
        mPairedDevices = pairedDevices;
        // A name of 24 or more characters keeps its first 22 characters, trimmed, plus an
        // ellipsis. For example, a 30-character name becomes at most 23 characters.
        final int MAX_LENGTH = 24;
        // The loop walks a copy, so removing an entry from the list itself goes on to the next.
        for (BladerunnerDevice.PairedDevice pairedDevice : new ArrayList<>(pairedDevices)) {
            // Addresses are compared in their BDAHelper string form, not as raw values.
            if (BDAHelper.getString(pairedDevice.getAddress()).equals(BDAHelper.getString(bladerunnerDevice.getOwnBDAddress()))) {
                mPairedDevices.remove(pairedDevice); //remove if same as current connected device
            } else {
                if (pairedDevice.getName().length() >= MAX_LENGTH) {
                    String tempPairedDeviceName = pairedDevice.getName().substring(0, MAX_LENGTH - 2).trim() + "\u2026";
                    // indexOf finds the entry in the live list, and a new object replaces it with
                    // the same address and class. The loop's copy still holds the original.
                    pairedDevices.set(pairedDevices.indexOf(pairedDevice), new BladerunnerDevice.PairedDevice(tempPairedDeviceName, pairedDevice.getAddress(), pairedDevice.getClassType()));
                }
            }
        }

        setLoadingPairedDevices(false);
        updatePairedDevicesList();
    }

    /**
     * Returns to the same empty state as a disconnect, and also hides the progress bar.
     */
    private void onLoadPairedDevicesError() {
        mPairedDevices = null;
        setLoadingPairedDevices(false);
        updatePairedDevicesList();
    }

    private void updatePairedDevicesList() {
        // The empty state is shown when no list has been loaded, when the list is empty, or when
        // the library reports no connected headset.
        if (mPairedDevices == null || mPairedDevices.isEmpty()) {
            mConnectionsContainer.setVisibility(View.GONE);
            mNoConnectionsContainer.setVisibility(View.VISIBLE);
        } else {
            BladerunnerDevice device = Jalbebex.getInstance(getActivity()).getConnectedDevice();
            if (device == null) {
                mConnectionsContainer.setVisibility(View.GONE);
                mNoConnectionsContainer.setVisibility(View.VISIBLE);

            } else {
                mNoConnectionsContainer.setVisibility(View.GONE);
                mConnectionsContainer.setVisibility(View.VISIBLE);
                // The adapter is refilled in the order of mPairedDevices, so a row position maps
                // to the same index used by the click handler.
                mPairedDevicesAdapter.clear();
                mPairedDevicesAdapter.addAll(mPairedDevices);
                mPairedDevicesAdapter.notifyDataSetChanged();
            }
        }
    }

    private void connectPairedDevice(BladerunnerDevice.PairedDevice pairedDevice) {

        Log.d(TAG, "Going to send command to connect to device " + pairedDevice.getName());
        // The switch timeout is set against the headset connected before the command. A later
        // connect event then checks it through SwitchHelper.isSwitching.
        SwitchHelper.setSwitchTimeout(Jalbebex.getInstance(getActivity()).getConnectedDevice());

        // Counted each time a switch is requested, whether or not it succeeds.
        mStatistics.incrementStatistic("ConnectionSwitch");
        Jalbebex.getInstance(getActivity()).connectDevice(pairedDevice.getAddress());

        try {
            // A failure to show the toast is logged without its exception and does not stop the
            // switch.
            Toast.makeText(getActivity(), R.string.connecting_to_device, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Could not show pairing message.");
        }

    }

    private void setDeviceName(String deviceName) {
        // Connected state: the headset name goes above, and the phone's own Bluetooth adapter name
        // goes below.
        if(deviceName != null && !deviceName.isEmpty()) {
            mHeadsetName.setText(deviceName);
            mConnectedText.setText(R.string.is_connected_to);
            mDeviceName.setText(BluetoothAdapter.getDefaultAdapter().getName());
            mConnectedText.setVisibility(View.VISIBLE);
            mDeviceName.setVisibility(View.VISIBLE);
        } else {
            // Disconnected state: the header shows the default name. Both branches below hide
            // mDeviceName, so the stored last headset name does not change what is shown.
            String connectedHeadsetName = mPrefs.getLastConnectedHeadsetName();
            String disconnectedHeadset = getString(R.string.default_device_name);
            mHeadsetName.setText(disconnectedHeadset);
            mConnectedText.setText(R.string.is_not_connected_to_this_device);
            mConnectedText.setVisibility(View.VISIBLE);
            if (connectedHeadsetName == null || connectedHeadsetName.isEmpty()) {
                mDeviceName.setVisibility(View.GONE);
            } else {
                mDeviceName.setVisibility(View.GONE);
            }
        }
    }


}
