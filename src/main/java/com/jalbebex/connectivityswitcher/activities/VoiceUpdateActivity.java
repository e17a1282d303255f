/*
 * Lets the user pick a voice-prompt language for the connected device and then shows the update's
 * progress and result in the same activity. Creation builds a language list that preselects the
 * device's current language; pressing the update button either shows a version-mismatch dialog or
 * registers mReceiver and asks Jalbebex to start the update. Status broadcasts then drive the UI:
 * the first preparation or progress status swaps in the update layout, and a success, error or
 * cancel status unregisters the receiver and shows the result. mSelectedPosition, mIsUpdating and
 * the static sShouldDisplayNotification are the state these paths share.
 */
package com.jalbebex.connectivityswitcher.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.FirmwareUpdateService;
import com.brimelin.jalbebex.library.Jalbebex;
import com.jalbebex.connectivityswitcher.Consts;
import com.jalbebex.connectivityswitcher.LanguageConst;
import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.Utils;
import com.jalbebex.connectivityswitcher.helpers.DialogHelper;
import com.jalbebex.connectivityswitcher.helpers.NotificationHelper;
import com.jalbebex.connectivityswitcher.helpers.ToastHelper;

import java.util.Arrays;

public class VoiceUpdateActivity extends BaseBladeRunnerActivity {

    public static final String TAG = VoiceUpdateActivity.class.getSimpleName();

    private static final int STEP_SELECT_LANGUAGE = 1;
    private static final int STEP_UPDATING = 2;

    private static final int ERROR_GENERAL = 1;
    private static final int ERROR_FIRMWARE_VERSION_MISMATCH = 2;

    @Nullable
    @Bind(R.id.list_languages)
    ListView mLanguagesList;
    @Nullable
    @Bind(R.id.title)
    TextView mTitleText;
    @Nullable
    @Bind(R.id.subtitle)
    TextView mSubtitleText;
    @Nullable
    @Bind(R.id.progress)
    ProgressBar mProgress;
    @Nullable
    @Bind(R.id.button_finish)
    Button mFinishButton;
    @Nullable
    @Bind(R.id.button)
    Button mUpdateLanguageButton;

    /**
     * Index into Consts.VOICE_PROMPT_LANGUAGES; -1 means nothing is chosen yet, and the update is
     * only started once this is above -1.
     */
    private int mSelectedPosition = -1;
    /**
     * Guards buildUpdateUI so the update layout is inflated once, not on every progress broadcast.
     */
    private int mCurrentStep = STEP_SELECT_LANGUAGE;

    /**
     * Set only by status broadcasts, not by the button, so back navigation is blocked only after
     * the preparation status arrives.
     */
    private boolean mIsUpdating = false;
    private boolean mConnected = false;
    /**
     * Once the update button has been pressed, a device disconnect no longer closes the activity,
     * since the update itself may drop the connection.
     */
    private boolean mLanguageSelected = false;

    /**
     * Static and true only while the activity is paused, so a finished or failed update posts a
     * system notification just when the screen is not visible.
     */
    private static boolean sShouldDisplayNotification = false;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Handling language update action: " + intent.getAction());

            // A missing status extra yields -1, which matches no case and is ignored.
            if (intent.getAction().equals("com.jalbebex.intent.action.firmware.STATUS")) {
                int action = intent.getIntExtra("com.jalbebex.intent.extra.STATUS", -1);
                double progress = intent.getDoubleExtra("com.jalbebex.intent.extra.PROGRESS", 0.0);

                switch (action) {
                    case 9:
                        Log.i(TAG, "Action is progress update. Progress: " + progress);
                        // The progress extra is a fraction, so 0.5 becomes 50 and is shown as "50
                        // %".
                        handleProgressUpdate((int)(progress * 100));
                        break;
                    case 0:
                        Log.i(TAG, "Action is preparation notification");
                        mIsUpdating = true;
                        buildUpdateUI();
                        break;
                    case 5:
                        Log.i(TAG, "Action is success notification");
                        mIsUpdating = false;
                        // Success, error and cancel are final: the receiver unregisters itself so
                        // no later status can change the result screen.
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        handleUpdateComplete();
                        break;
                    case 8:
                        Log.w(TAG, "Action is error notification");
                        mIsUpdating = false;
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        // A progress of exactly 0.0, which is also the default when the extra is
                        // missing, means the update failed before any data was sent and is
                        // reported as a firmware version mismatch.
                        if (progress == 0.0) {
                            handleError(ERROR_FIRMWARE_VERSION_MISMATCH);
                        } else {
                            handleError(ERROR_GENERAL);
                        }
                        break;
                    case 7:
                        Log.w(TAG, "Action is cancel notification");
                        mIsUpdating = false;
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        handleError(ERROR_GENERAL);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        buildLanguageSelectionUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sShouldDisplayNotification = false;
        // Coming back to the screen removes any notification posted while it was in the
        // background.
        NotificationHelper.closeNotification();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sShouldDisplayNotification = true;
    }

    @Override
    protected void onDestroy() {
        // Covers the case where the activity is destroyed mid-update, before a final status could
        // unregister the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mIsUpdating) {
            ToastHelper.showToastShort(this, R.string.language_still_updating);
        } else if (getIntent().hasExtra("navSettings")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(" fragment", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void buildLanguageSelectionUI() {
        setContentView(R.layout.activity_voice_update_prepare);
        applyThemeForViews();
        setDisplayHomeAsUpEnabled(true);
        // Binding again after setContentView points the @Nullable fields at this layout's views;
        // views missing from it stay null, which every helper below checks.
        ButterKnife.bind(this);

        if (mUpdateLanguageButton != null && mLanguagesList != null) {
            mUpdateLanguageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onVoicePromptUpdateButtonClicked();
                }
            });

            ArrayAdapter adapter = new ArrayAdapter<LanguageConst>(this, R.layout.language_update_item, R.id.name, Consts.VOICE_PROMPT_LANGUAGES) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View view = super.getView(position, convertView, parent);
                    TextView name = (TextView) view.findViewById(R.id.name);
                    TextView readableName = (TextView) view.findViewById(R.id.readableName);

                    LanguageConst language = getItem(position);
                    name.setText(language.name);
                    readableName.setText(language.readableName);
                    // Bolds only the selected row; the item click listener and
                    // selectCurrentLanguage call notifyDataSetChanged so the bold moves with the
                    // selection.
                    name.setTypeface(null, mSelectedPosition == position ? Typeface.BOLD : Typeface.NORMAL);

                    return view;
                }
            };
            mLanguagesList.setAdapter(adapter);
            mLanguagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            });
            // Runs after the adapter is set because it casts the list's adapter to refresh it.
            selectCurrentLanguage();
        }
    }

    private void onVoicePromptUpdateButtonClicked() {
        // Set before any check, so even a press that ends in a dialog or an early return stops
        // disconnects from finishing the activity.
        mLanguageSelected = true;
        if (mIsUpdating) {
            DialogHelper.showUpdateAlreadyRunningDialog(VoiceUpdateActivity.this);
        } else {
            BladerunnerDevice currentDevice = Jalbebex.getInstance(this).getConnectedDevice();
            if (currentDevice == null) {
                return;
            }
            String availableVpVersion = Jalbebex.getInstance(this).getAvailableFirmware(currentDevice.getHardwareCompatibility()).getVoicePromptCompatibilityString();
            // If the device can take new firmware and its voice-prompt compatibility string
            // differs from the available firmware's, the user is sent to MainActivity with "
            // fragment" set to 1 instead of starting a language update.
            if (currentDevice.canFirmwareBeUpdated(this) && !availableVpVersion.equals(currentDevice.getVoicePromptCompatibilityString())) {
                DialogHelper.showVoicePromptVersionMismatchDialog(VoiceUpdateActivity.this, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        Intent intent = new Intent(VoiceUpdateActivity.this, MainActivity.class);
                        intent.putExtra(" fragment", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                if (mSelectedPosition > -1) {
                    // The receiver is registered before updateVoice is called so the first status
                    // broadcasts are not missed; stopBluetoothReceiver is undone by
                    // startBluetoothReceiver in handleUpdateComplete and handleError.
                    stopBluetoothReceiver();
                    LocalBroadcastManager.getInstance(this).registerReceiver(
                            mReceiver,
                            FirmwareUpdateService.getIntentFilter()
                    );
                    Jalbebex.getInstance(this).updateVoice(Consts.VOICE_PROMPT_LANGUAGES[mSelectedPosition].iso);
                }
            }
        }
    }

    @Override
    public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
        super.onBladerunnerDeviceConnected(device);
        mConnected = true;
    }

    @Override
    public void onBladerunnerDeviceDisconnected() {
        super.onBladerunnerDeviceDisconnected();
        // Closes the screen on disconnect only if a connection was seen here and the update button
        // was never pressed.
        if (mConnected && !mLanguageSelected) {
            finish();
        }
    }

    private void buildUpdateUI() {
        if (mCurrentStep != STEP_UPDATING) {
            Log.d(TAG, "Building update UI.");
            // Replaces the language list; mLanguagesList and mUpdateLanguageButton become null
            // after rebinding since this layout is bound instead.
            setContentView(R.layout.activity_update);
            applyThemeForViews();
            ButterKnife.bind(this);

            mCurrentStep = STEP_UPDATING;

            // Up navigation is hidden while updating and shown again by handleUpdateComplete.
            setDisplayHomeAsUpEnabled(false);

            if (mFinishButton != null) {
                mFinishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } else {
            Log.d(TAG, "Already built update UI.");
        }
    }

    private void handleProgressUpdate(int progress) {
        // Builds the update layout if a progress status arrives before the preparation status.
        buildUpdateUI();
        showTitleText(progress + " %");
        showSubtitleText(this.getString(R.string.updating_language));
        showProgressBar(false);
        showFinishButton(false);
    }

    private void handleUpdateComplete() {
        // Only posts a notification when the activity is paused; onResume clears it again.
        if (sShouldDisplayNotification) {
            NotificationHelper.showNotification(this, false, true);
        }
        startBluetoothReceiver();

        showTitleText(this.getString(R.string.success));
        showSubtitleText(this.getString(R.string.voice_update_complete));
        showProgressBar(false);
        showFinishButton(true);

        Bundle extras = new Bundle();
        // mSelectedPosition is above -1 here because the update is only started after that check
        // in onVoicePromptUpdateButtonClicked.
        extras.putString("LanguageCode", Consts.VOICE_PROMPT_LANGUAGES[mSelectedPosition].iso);
        mStatistics.incrementStatistic("VoicePromptUpdatedEvent", extras);
        setDisplayHomeAsUpEnabled(true);
    }

    private void handleError(final int error) {
        if (sShouldDisplayNotification) {
            NotificationHelper.showNotification(this, true, true);
        }
        startBluetoothReceiver();

        // The dialog's button restarts MainActivity on a cleared task; the " fragment" extra of 1
        // is added only for a version mismatch, so a general failure opens MainActivity without
        // it.
        MaterialDialog.SingleButtonCallback cb = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                Intent intent = new Intent(VoiceUpdateActivity.this, MainActivity.class);
                if (error == ERROR_FIRMWARE_VERSION_MISMATCH) {
                    intent.putExtra(" fragment", 1);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        };
        switch (error) {
            case ERROR_FIRMWARE_VERSION_MISMATCH:
                DialogHelper.showVoicePromptVersionMismatchDialog(VoiceUpdateActivity.this, cb);
                break;
            case ERROR_GENERAL:
            // ERROR_GENERAL and any unknown code both show the generic failure dialog.
            default:
                MaterialDialog dialog = DialogHelper.buildVoicePromptUpdateFailedDialog(this, cb);
                dialog.show();
        }
    }

    private void showTitleText(String text) {
        if (mTitleText != null) {
            mTitleText.setText(text);
            // A null text hides the view instead of showing an empty line.
            mTitleText.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
    }

    private void showSubtitleText(String text) {
        if (mSubtitleText != null) {
            mSubtitleText.setText(text);
            mSubtitleText.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
    }

    private void showProgressBar(boolean indeterminate) {
        if (mProgress != null) {
            // The bar is visible only when the argument is true; every caller in this activity
            // passes false, so it stays hidden.
            mProgress.setVisibility(indeterminate ? View.VISIBLE : View.GONE);
        }
    }

    private void showFinishButton(boolean visible) {
        if (mFinishButton != null) {
            mFinishButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void selectCurrentLanguage() {

        BladerunnerDevice currentDevice = Jalbebex.getInstance(this).getConnectedDevice();
        // Without a connected device, no device version is read and the empty string is passed on
        // instead.
        String vpVersion = currentDevice != null ? currentDevice.getVoicePromptVersion() : "";

        final LanguageConst language = Utils.getLanguageFromVoicePromptVersion(vpVersion);

        // When no language matches the device's version, nothing is preselected and
        // mSelectedPosition keeps its current value.
        if (language != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // indexOf returns -1 if the language is not in the list, which leaves no row
                    // bold and keeps the update button inactive.
                    mSelectedPosition = Arrays.asList(Consts.VOICE_PROMPT_LANGUAGES).indexOf(language);
                    ((ArrayAdapter)mLanguagesList.getAdapter()).notifyDataSetChanged();
                }
            });
        }
    }
}
