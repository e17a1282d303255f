/*
 * Shows the connected headset's settings screen: an HD voice switch, a firmware update entry, and
 * entries that open the connections list and the voice language update. Data loads when the host
 * activity reports a connected device through the BladerunnerListener callback; loadData refreshes
 * the firmware rows and asks the library for the HD audio state. That state comes back as a
 * broadcast to mReceiver, which is registered in onResume and unregistered in onPause. Both update
 * paths check the phone battery and the headset talk time before starting an update activity, and
 * keep the dialog in mBatteryDialog so a disconnect can close it.
 */
package com.jalbebex.connectivityswitcher.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.Jalbebex;
import com.brimelin.jalbebex.library.JalbebexService;
import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.activities.BaseBladeRunnerActivity;
import com.jalbebex.connectivityswitcher.activities.HeadsetConnectionsActivity;
import com.jalbebex.connectivityswitcher.activities.UpdateActivity;
import com.jalbebex.connectivityswitcher.activities.VoiceUpdateActivity;
import com.jalbebex.connectivityswitcher.helpers.DialogHelper;
import com.jalbebex.connectivityswitcher.helpers.GeneralHelper;
import com.jalbebex.connectivityswitcher.helpers.StatisticsHelper;

/**
 * This class shows all the available headset settings. Some of these are values read directly from the device (ex. if HD Voice is on)
 * and some are defined by the app (ex. where you can manage the headset connection list).
 */
public class HeadsetSettingsFragment extends BaseFragment implements BaseBladeRunnerActivity.BladerunnerListener {
    public static final String TAG = HeadsetSettingsFragment.class.getSimpleName();

    @Bind(R.id.setting_hd_voice) View mHdVoiceSetting;
    @Bind(R.id.setting_hd_voice_switch) Switch mHdVoiceSwitch;

    @Bind(R.id.setting_forget_connections) View mConnectionsSetting;

    @Bind(R.id.setting_firmware_update_title) TextView mFirmwareUpdateSettingTitle;
    @Bind(R.id.setting_firmware_update_up_to_date) View mFirmwareUpdateUpToDate;
    @Bind(R.id.setting_language) View mLanguageSetting;

    @Bind(R.id.setting_firmware_update_banner) Button mFirmwareUpdateBanner;
    private MaterialDialog mBatteryDialog;
    private StatisticsHelper mStatistics;
    /**
     * True only while the receiver is pushing a headset-reported value into mHdVoiceSwitch, so
     * onHDVoiceSettingChanged can tell that change apart from a user toggle.
     */
    private boolean mApplyingHeadsetState;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Result of a bandwidth change sent by setHdVoiceSetting; only failure is handled.
                case "com.brimelin.jalbebex.library.intent.action.command.audio.BANDWIDTH": {
                    boolean success = intent.getBooleanExtra("com.brimelin.jalbebex.library.intent.extra.SUCCESS", false);
                    if (!success) {
                        // Asks for the HD audio state again after a failed change. The return
                        // value is ignored, as in loadData, and the switch is only updated by the
                        // HD_AUDIO case below.
                        Jalbebex.getInstance(getActivity()).isHDAudioEnabled();
                        DialogHelper.showErrorOccurredToast(getActivity());
                    }
                    break;
                }

                case "com.brimelin.jalbebex.library.intent.action.HD_AUDIO": {

                    // Defaults to the switch's current state, so a broadcast without the extra
                    // leaves the switch as it is.
                    boolean enabled = intent.getBooleanExtra("com.brimelin.jalbebex.library.intent.extra.ENABLED", mHdVoiceSwitch.isChecked());
                    // The receiver is unregistered while the switch is set and then registered
                    // again with the same filter onResume uses, so the registration count stays
                    // balanced for onPause.
                    getActivity().unregisterReceiver(this);
                    // CompoundButton notifies its listener only when the checked state really
                    // changes. A state reported by the headset is only shown, not sent back.
                    mApplyingHeadsetState = true;
                    mHdVoiceSwitch.setChecked(enabled);
                    mApplyingHeadsetState = false;
                    getActivity().registerReceiver(this, JalbebexService.getIntentFilter());

                    break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity parent = getActivity();
        if (parent != null) {
            mStatistics = StatisticsHelper.getInstance(parent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_headset_settings, container, false);

        // initialize loading screen
        setLoadingScreen(view.findViewById(R.id.loading_overlay));

        ButterKnife.bind(this, view);

        // set listeners
        mFirmwareUpdateBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFirmwareUpdateBannerClicked();
            }
        });

        mHdVoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onHDVoiceSettingChanged(isChecked);
            }
        });

        mConnectionsSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConnectionsSettingClicked();
            }
        });

        mLanguageSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLanguageSettingClicked();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause. Android throws when unregistering a receiver that
        // is not registered, so the two calls must stay in matching lifecycle methods.
        getActivity().registerReceiver(mReceiver, JalbebexService.getIntentFilter());
        ((BaseBladeRunnerActivity)getActivity()).registerBladeRunnerListener(this);
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(mReceiver);
        ((BaseBladeRunnerActivity) getActivity()).unregisterBladerunnerListener(this);
        super.onPause();
    }

    @Override
    public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
        // Each connect reloads the screen, including after a reconnect.
        loadData();
    }

    @Override
    public void onBladerunnerDeviceDisconnected() {
        // Only a dialog still showing is dismissed. The field is also cleared so a later
        // disconnect does nothing.
        if (mBatteryDialog != null && mBatteryDialog.isShowing()) {
            mBatteryDialog.dismiss();
            mBatteryDialog = null;
        }
    }

    // <editor-fold desc="LISTENERS">

    private void onFirmwareUpdateBannerClicked() {
        startFirmwareUpdate();
    }

    private void onHDVoiceSettingChanged(boolean isChecked) {
        // Skips values coming from the headset so they are not sent back as a new command or
        // counted as a user statistic.
        if (mApplyingHeadsetState) {
            return;
        }
        setHdVoiceSetting(isChecked);
    }

    private void onConnectionsSettingClicked() {
        Intent intent = new Intent(getActivity(), HeadsetConnectionsActivity.class);
        startActivity(intent);
    }

    private void onLanguageSettingClicked() {
        // The battery checks below call methods on this device object, so they rely on a device
        // being connected when the entry is clicked.
        BladerunnerDevice device = Jalbebex.getInstance(getActivity()).getConnectedDevice();
        MaterialDialog.SingleButtonCallback cb = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        };
        float batteryLevel = GeneralHelper.getBatteryLevel(getActivity());
        int talkingTime = device.getMinutesTalkTime();
        Log.d(TAG, "Checking battery levels before language update: phone=" + batteryLevel + ", device=" + talkingTime);

        // The phone battery is checked first. For example, phone 9.5 shows the phone-battery
        // dialog whatever the talk time; phone 50 with 60 minutes shows the headset dialog; phone
        // 50 with 61 minutes opens VoiceUpdateActivity.
        if (batteryLevel < 10.0F) {

            Log.d(TAG, "Phone's battery level below 10.0, will not update");
            // The boolean selects the phone variant (true) or the headset variant (false) of the
            // low-battery dialog. The dialog is kept in mBatteryDialog so
            // onBladerunnerDeviceDisconnected can dismiss it.
            mBatteryDialog = DialogHelper.buildBatteryTooLowDialog(
                    getActivity(),
                    true,
                    cb
            );
            mBatteryDialog.show();
        }
        else if (talkingTime <= 60) {
            Log.d(TAG, "Device's talking time below 60, will not update");
            mBatteryDialog = DialogHelper.buildBatteryTooLowDialog(
                    getActivity(),
                    false,
                    cb
            );
            mBatteryDialog.show();
        }
        else {
            // Extra "languageUpdate" separates this launch from a plain navigation from settings,
            // which carries only "navSettings".
            Intent intent = new Intent(getActivity(), VoiceUpdateActivity.class);
            intent.putExtra("navSettings", true);
            intent.putExtra("languageUpdate", true);
            startActivity(intent);
        }

    }
    // </editor-fold>

    // <editor-fold desc="FUNCTIONALITY">

    private void startFirmwareUpdate() {
        BladerunnerDevice device = Jalbebex.getInstance(getActivity()).getConnectedDevice();

        MaterialDialog.SingleButtonCallback cb = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        };

        // Uses the same limits as onLanguageSettingClicked: below 10 phone battery, or 60 minutes
        // or less of talk time, blocks the update.
        if (GeneralHelper.getBatteryLevel(getActivity()) < 10.0F) {
            mBatteryDialog = DialogHelper.buildBatteryTooLowDialog(
                    getActivity(),
                    true,
                    cb
            );
            mBatteryDialog.show();
        }
        else if (device.getMinutesTalkTime() <= 60) {
            mBatteryDialog = DialogHelper.buildBatteryTooLowDialog(
                    getActivity(),
                    false,
                    cb
            );
            mBatteryDialog.show();
        }
        else {
            Intent i = new Intent(getActivity(), UpdateActivity.class);
            i.putExtra("navSettings", true);
            startActivity(i);
        }

    }
    // </editor-fold>

    // <editor-fold desc="DATA FUNCTIONS">
    private void loadData() {
        // The loading overlay is hidden again at the end of updateUI, within this same call.
        showLoadingScreen(true);

        updateUI();
        // The state is not read from the return value. It arrives as the HD_AUDIO broadcast that
        // mReceiver uses to set the switch.
        Jalbebex.getInstance(getActivity()).isHDAudioEnabled();
    }

    private void setHdVoiceSetting(boolean hdVoiceEnabled) {
        Bundle extra = new Bundle();
        // Records whether the user turned wideband speech on or off, as "enabled" or "disabled",
        // under the "WidebandSpeechSet" statistic.
        extra.putString("Wideband Speech Enabled/disabled", hdVoiceEnabled ? "enabled" : "disabled");
        mStatistics.incrementStatistic("WidebandSpeechSet", extra);
        Jalbebex plt = Jalbebex.getInstance(getActivity());
        plt.setVoiceBandwidth(!hdVoiceEnabled);
    }

    // </editor-fold>

    // <editor-fold desc="UPDATES">
    private void updateUI() {
        BladerunnerDevice connectedDevice = Jalbebex.getInstance(getActivity()).getConnectedDevice();
        boolean canBeUpdated = connectedDevice.canFirmwareBeUpdated(getActivity());
        boolean showUpdateButton = true;

        // showUpdateButton always ends up equal to canBeUpdated. The banner and the up-to-date
        // view are shown one at a time.
        if (!canBeUpdated) { showUpdateButton = false; }

        mFirmwareUpdateBanner.setVisibility(showUpdateButton? View.VISIBLE : View.GONE);
        mFirmwareUpdateUpToDate.setVisibility(showUpdateButton? View.GONE : View.VISIBLE);
        mFirmwareUpdateBanner.setText(R.string.update);


        // A null container means only the title colour changes to show the state. Nothing is
        // disabled, so the banner stays clickable whenever it is visible.
        enableSetting(canBeUpdated, null, mFirmwareUpdateSettingTitle);

        // hide the loading screen
        showLoadingScreen(false);
    }
    // </editor-fold>

    // <editor-fold desc="HELPERS">
    private void enableSetting(boolean enable, View settingContainer, TextView settingTitle) {
        enableSetting(enable, settingContainer, settingTitle, null);
    }

    /**
     * Every view argument may be null and is then skipped. Colours are read from resources on each
     * call, so the fragment must be attached when this runs.
     */
    private void enableSetting(boolean enable, View settingContainer, TextView settingTitle, View extraView) {
        int normalColor = getResources().getColor(R.color.text);
        int disabledColor = getResources().getColor(R.color.text_lightest);

        if (settingContainer != null) {
            settingContainer.setEnabled(enable);
        }
        if (settingTitle != null) {
            settingTitle.setTextColor(enable? normalColor : disabledColor);
        }
        if (extraView != null) {
            extraView.setEnabled(enable);
        }
    }
    // </editor-fold>
}
