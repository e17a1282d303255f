/*
 * Runs a three-page pairing wizard: an instructions page, a page that searches for headsets and
 * lists them, and a compatibility page. A single button and the 1-based mCurrentPage drive
 * progress, and updateUI turns the page number into the pager item, the indicator, the button
 * state and the start or stop of the search. The scan listener fills the static device list and
 * adapter that the second page's fragment shows. A tap in that list comes back through
 * PairDeviceListener to bond the headset, and a successful bond moves to the last page and shows a
 * connecting dialog. A newly connected headset, or Continue on the last page, opens the video or
 * main screen and finishes the wizard.
 */
package com.jalbebex.connectivityswitcher.activities;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.DeviceBondListener;
import com.brimelin.jalbebex.library.DeviceScanListener;
import com.brimelin.jalbebex.library.Jalbebex;
import com.jalbebex.connectivityswitcher.PairDeviceListener;
import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.helpers.DialogHelper;
import com.jalbebex.connectivityswitcher.helpers.PreferenceHelper;
import com.jalbebex.connectivityswitcher.ui.PageIndicator;
import com.jalbebex.connectivityswitcher.ui.ToggleableViewPager;

import java.util.ArrayList;
import java.util.List;

public class PairingGuideActivity extends BaseBladeRunnerActivity implements PairDeviceListener {

    public static final String TAG = PairingGuideActivity.class.getSimpleName();

    /**
     * Passed to startSearchingBladerunnerDevices when the pair page opens; the manual count below
     * is passed when the button starts the search again.
     */
    public static final int AUTO_DISCOVERY_COUNT = 3;
    public static final int MANUAL_DISCOVERY_COUNT = 1;

    /**
     * Page numbers are 1-based and must follow the order in which onCreate adds the fragments,
     * because updateUI subtracts one to get the pager index.
     */
    private static final int PAGE_INSTRUCTIONS = 1;
    private static final int PAGE_PAIR = 2;
    private static final int PAGE_CHECK_COMPATIBILITY = 3;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to
     * checkLocationPermission.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;

    @Bind(R.id.viewpager)
    ToggleableViewPager mViewPager;

    @Bind(R.id.page_indicator)
    PageIndicator mPageIndicator;

    @Bind(R.id.button)
    Button mButton;

    /**
     * Kept as fields so the scan listener and onPairingSuccessful can reach these pages' views
     * directly.
     */
    private PairingGuidePage2 mPairingGuidePage2;
    private PairingGuidePage3 mPairingGuidePage3;

    /**
     * Changed only by the button, by onBackPressed and by onPairingSuccessful, and each change is
     * followed by updateUI.
     */
    private int mCurrentPage = PAGE_INSTRUCTIONS;

    /**
     * Headset that was connected when the activity resumed; onBladerunnerDeviceConnected compares
     * addresses against it, so a reconnect of this same headset does not end the wizard.
     */
    private BladerunnerDevice mCurrentDevice;

    private MaterialDialog mConnectingDialog;

    /**
     * Static so the static nested PairingGuidePage2 can read them. onCreate replaces them each
     * time. Row positions in the adapter and the list stay aligned because onDeviceFound appends
     * to both and onScanStarted clears both.
     */
    private static ArrayAdapter<String> mDevicesAdapter;
    private static List<BluetoothDevice> mDevices;
    /**
     * Set from the return value of startSearchingBladerunnerDevices and cleared only in
     * onScanStopped.
     */
    private static boolean mIsSearching;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pairing_guide);
        ButterKnife.bind(this);

        setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.pairing_guide);

        mPairingGuidePage2 = new PairingGuidePage2();
        mPairingGuidePage3 = new PairingGuidePage3();
        mIsSearching = false;
        // The adapter holds device names only. Each row inflates headset_list_item and writes the
        // name into its device_name view.
        mDevicesAdapter = new ArrayAdapter<>(this, R.layout.headset_list_item, R.id.device_name);
        mDevices = new ArrayList<>();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PairingGuidePage1());
        fragments.add(mPairingGuidePage2);
        fragments.add(mPairingGuidePage3);

        PairingGuidePagerAdapter mViewPagerAdapter = new PairingGuidePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        // With swiping off, the visible page can change only through mCurrentPage and updateUI,
        // which keeps the indicator and the button in step with the pager.
        mViewPager.setSwipingEnabled(false);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "Current page: " + mCurrentPage);

                // On the pair page the button means "search again". It is disabled and greyed
                // until onScanStopped enables it again.
                if (mCurrentPage == PAGE_PAIR) {
                    // Start scanning

                    mIsSearching = Jalbebex.getInstance(PairingGuideActivity.this).startSearchingBladerunnerDevices(MANUAL_DISCOVERY_COUNT, mScanListener);
                    mButton.setEnabled(false);
                    mButton.getBackground().setColorFilter(getResources().getColor(R.color.background_gray), PorterDuff.Mode.SRC);

                } else if (mCurrentPage >= PAGE_CHECK_COMPATIBILITY) {
                    onSuccessButtonClicked();
                } else {
                    // Reached only from page 1. It moves to page 2, and updateUI then starts the
                    // automatic search.
                    mCurrentPage++;
                    updateUI();
                }
            }
        });

        updateUI();

        // Asked for on every creation; a refusal closes the wizard through
        // onRequestPermissionsResult.
        checkLocationPermission();

    }

    @Override
    protected void onResume() {
        // Taken on each resume, so a headset connected while the wizard was hidden counts as
        // already known.
        mCurrentDevice = Jalbebex.getInstance(this).getConnectedDevice();

        super.onResume();
    }


    @Override
    public void onPause() {
        // Stops the search only if one is believed to be running. The flag itself is reset later
        // by onScanStopped.
        if (mIsSearching) {
            Jalbebex.getInstance(this).stopSearchingBladerunnerDevices();
        }

        super.onPause();
    }

    private void checkLocationPermission() {
        int hasPermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_COARSE_LOCATION: {
                // An empty result array, as after a cancelled request, counts as a refusal. On the
                // instructions page, onBackPressed then opens MainActivity and finishes.
                if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    onBackPressed();
                }
            }
        }
    }

    @Override
    public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
        super.onBladerunnerDeviceConnected(device);

        // The dialog is dismissed only if it is showing, and a DialogException is logged instead
        // of ending the callback.
        try {
            if (mConnectingDialog != null && mConnectingDialog.isShowing()) {
                mConnectingDialog.dismiss();
            }
        } catch (MaterialDialog.DialogException e) {
            Log.w(TAG, "Can't close dialog", e);
        }

        if (mCurrentPage != PAGE_CHECK_COMPATIBILITY) {
            // On pairing guide page 3, the connectivity switcher connects to the device automatically.
            // This method is called after this connect. However, this connection should be ignored, since
            // the user is in the 'pairing process'

            if (mCurrentDevice == null || !mCurrentDevice.getBluetoothDevice().getAddress().equals(device.getBluetoothDevice().getAddress())) {
                // Stop searching before proceeding to MainActivity
                if (mIsSearching) {
                    Jalbebex.getInstance(this).stopSearchingBladerunnerDevices();
                }

                onSuccessButtonClicked();
            }

        }
    }

    /**
     * Used both by the Continue button and by a new connection. The eartip video, opened without
     * controls, comes first until it has been played; after that this goes straight to
     * MainActivity.
     */
    public void onSuccessButtonClicked() {

        PreferenceHelper prefs = new PreferenceHelper(this);

        Intent intent;
        if (!prefs.isVideoPlayed()) {
            intent = new Intent(this, EartipVideoActivity.class);
            intent.putExtra("noControls", true);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        // The flags are ORed into the intent's existing ones, so nothing already set is lost.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void updateUI() {
        // The pager takes a 0-based index and the indicator takes the page number. For example,
        // page 2 shows pager item 1 and marks indicator 2.
        mViewPager.setCurrentItem(mCurrentPage - 1);
        mPageIndicator.setActiveIndicator(mCurrentPage);

        switch (mCurrentPage) {
            case PAGE_INSTRUCTIONS:
                mButton.setText(R.string.start_searching);
                mButton.setEnabled(true);
                mButton.getBackground().clearColorFilter();
                mButton.invalidate();

                // Stop searching
                if (mIsSearching) {
                    Jalbebex.getInstance(this).stopSearchingBladerunnerDevices();
                }

                break;

            // Each entry to the pair page starts a new automatic search. The button stays disabled
            // and grey until the scan reports that it stopped.
            case PAGE_PAIR:
                mButton.setText(R.string.search_again);

                mIsSearching = Jalbebex.getInstance(PairingGuideActivity.this).startSearchingBladerunnerDevices(AUTO_DISCOVERY_COUNT, mScanListener);
                mButton.setEnabled(false);
                mButton.getBackground().setColorFilter(getResources().getColor(R.color.background_gray), PorterDuff.Mode.SRC);

                break;

            case PAGE_CHECK_COMPATIBILITY:
                mButton.setText(R.string.continue_);
                mButton.setEnabled(true);
                mButton.getBackground().clearColorFilter();
                mButton.invalidate();

                // Stop searching
                if (mIsSearching) {
                    Jalbebex.getInstance(this).stopSearchingBladerunnerDevices();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Page 1 goes back to MainActivity and clears the stack above it, page 2 steps back to
        // page 1 (whose updateUI stops the search), and on page 3 Back does nothing.
        if (mCurrentPage == PAGE_INSTRUCTIONS) {
            // Go to MainActivity
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (mCurrentPage != PAGE_CHECK_COMPATIBILITY) {
            mCurrentPage--;
            updateUI();
        }

    }

    /**
     * Called when the user selects a new device to pair from the list
     */
    private void pairDevice(final BluetoothDevice device) {
        // A connected headset is disconnected first, before bonding starts with the selected one.
        if (isBladerunnerConnected()) {
            // Disconnect if connected
            if (Jalbebex.getInstance(this).getConnectedDevice() != null) {
                Jalbebex.getInstance(this).disconnect();
            }
        }

        Log.d(TAG, "Requesting to pair device...");

        // Each bond callback forwards to a private handler: a toast when the bond starts or fails,
        // and the page advance when it succeeds.
        Jalbebex.getInstance(this).bondWithDevice(device, new DeviceBondListener() {
            @Override
            public void onBondStarted() {
                onPairingStarted();
            }

            @Override
            public void onBondSuccess() {
                PairingGuideActivity.this.onPairingSuccessful(device);
            }

            @Override
            public void onBondFailed() {
                PairingGuideActivity.this.onPairingFailed();
            }
        });
    }

    @Override
    public void onPairDevice(BluetoothDevice device) {
        // The search stops before bonding, so the list no longer changes while pairing runs.
        if (mIsSearching) {
            Jalbebex.getInstance(this).stopSearchingBladerunnerDevices();
        }

        int currentBondState = device.getBondState();
        // For a headset that is already bonded or bonding, the code still asks for a bond and also
        // treats pairing as done at once through onPairingAlreadyDone.
        if (currentBondState == BluetoothDevice.BOND_BONDED || currentBondState == BluetoothDevice.BOND_BONDING) {
            // Pair anyway, prevents automatic reconnect
            pairDevice(device);

            onPairingAlreadyDone(device);
        } else {
            pairDevice(device);
        }
    }

    @UiThread
    private void onPairingSuccessful(BluetoothDevice device) {
        // Moves from page 2 to page 3. updateUI then turns the button into Continue and stops any
        // search.
        mCurrentPage++;
        updateUI();

        mStatistics.incrementStatistic("HeadsetPairedByPairingGuide");
        mPairingGuidePage3.setCheckingCompatibility(false);

        // Marks the app's first start as done once a headset has paired through the wizard.
        mPrefs.storeFirstStart(false);

        try {
            // The dialog closes either on the connect timeout below or in
            // onBladerunnerDeviceConnected when a connection arrives.
            mConnectingDialog = DialogHelper.buildConnectingDialog(this, device, new BaseActivity.OnConnectingTimeoutListener() {
                @Override
                public void onConnectingTimeout(BluetoothDevice device) {
                    mConnectingDialog.dismiss();
                }
            });
            mConnectingDialog.show();
        } catch (MaterialDialog.DialogException e) {
            Log.w(TAG, "Can't show dialog", e);
        }
    }

    @UiThread
    private void onPairingFailed() {
        Toast.makeText(this, R.string.pairing_failed, Toast.LENGTH_SHORT).show();
    }

    @UiThread
    private void onPairingStarted() {
        Toast.makeText(this, R.string.pairing, Toast.LENGTH_SHORT).show();
    }

    @UiThread
    private void onPairingAlreadyDone(BluetoothDevice device) {
        Toast.makeText(this, R.string.already_paired, Toast.LENGTH_SHORT).show();
        // Make sure that this headset connects
        Jalbebex.getInstance(this).pullConnection(device.getAddress());
        onPairingSuccessful(device);
    }


    /**
     * Returns the fragments built in onCreate, in list order, so the pager index equals the page
     * number minus one.
     */
    private static class PairingGuidePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mPages;

        public PairingGuidePagerAdapter(FragmentManager fragmentManager, List<Fragment> pages) {
            super(fragmentManager);
            this.mPages = pages;
        }

        @Override
        public Fragment getItem(int i) {
            return mPages.get(i);
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

    }

    public static class PairingGuidePage1 extends Fragment {

        @Override
        @Nullable
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_pairing_guide_page_1, container, false);
        }
    }

    /**
     * Shows the shared adapter of found headsets. The hosting activity must implement
     * PairDeviceListener, because onAttach casts the context to it.
     */
    public static class PairingGuidePage2 extends Fragment {

        @Bind(R.id.list_headsets)
        ListView mHeadsetsList;

        @Bind(R.id.progress_scanning)
        ProgressBar mScanningProgress;

        private PairDeviceListener mListener;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            mListener = (PairDeviceListener) context;
        }

        @Override
        @Nullable
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_pairing_guide_page_2, container, false);
            ButterKnife.bind(this, view);

            // A row's position matches its index in mDevices, so a click can fetch the
            // BluetoothDevice for the name that was shown.
            mHeadsetsList.setAdapter(mDevicesAdapter);
            mHeadsetsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The progress is hidden as soon as a headset is chosen, because the search
                    // stops before bonding starts.
                    showScanningProgress(false);
                    mListener.onPairDevice(mDevices.get(position));
                }
            });

            return view;
        }

        public void showScanningProgress(boolean visible) {
            // Scan callbacks may come before this fragment's view is bound, so the progress bar
            // may still be null.
            if (mScanningProgress != null) {
                mScanningProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static class PairingGuidePage3 extends Fragment {

        @Bind(R.id.checking_compatibility_progressbar)
        View mCheckingCompatibilityProgressView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_pairing_guide_page_3, container, false);
            ButterKnife.bind(this, view);
            return view;
        }

        /**
         * Called with false from onPairingSuccessful to hide the compatibility progress once the
         * bond has succeeded.
         */
        public void setCheckingCompatibility(boolean checking) {
            mCheckingCompatibilityProgressView.setVisibility(checking ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Keeps the headset list, the scanning progress and the search button in sync with the scan
     */
    private DeviceScanListener mScanListener = new DeviceScanListener() {
        // Both the device list and the adapter are emptied together so their positions stay
        // aligned, and then the progress on page 2 is shown.
        @Override
        public void onScanStarted() {
            // Clear headsets list
            mDevices.clear();
            mDevicesAdapter.clear();

            mPairingGuidePage2.showScanningProgress(true);
        }

        @Override
        public void onScanStopped() {
            // Ends the search state and enables the button again, so the user can start another
            // search from the pair page.
            mIsSearching = false;
            mButton.setEnabled(true);
            mButton.getBackground().clearColorFilter();
            mButton.invalidate();

            mPairingGuidePage2.showScanningProgress(false);
        }

        @Override
        public void onDeviceFound(BluetoothDevice device) {
            // The device and its name are appended at the same position in both collections; the
            // click handler on page 2 relies on that.
            mDevices.add(device);
            mDevicesAdapter.add(device.getName());
            mDevicesAdapter.notifyDataSetChanged();
        }
    };
}
