/*
 * Runs the firmware or voice-prompt update wizard for the connected headset and shows the update's
 * progress until it succeeds or fails. In the normal flow a ViewPager of prepare pages walks the
 * user through language choice and other preparation steps, and reaching the last page starts the
 * update. In the required flow a single button starts it directly. Once started, broadcasts from
 * the update service drive the screen through progress, success or failure. Static fields are
 * shared with the nested page fragments: the device and the chosen language. A 30-second handler
 * timeout and the connection callbacks send the user back to MainActivity when the update stalls
 * or is interrupted.
 */
package com.jalbebex.connectivityswitcher.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.jalbebex.connectivityswitcher.ui.PageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Activity holding the wizard steps, the update screen and the update state flags; the nested
 * static fragments reach it only through the static fields.
 */
public class UpdateActivity extends BaseBladeRunnerActivity {

    public static final String TAG = UpdateActivity.class.getSimpleName();
    /**
     * Only the presence of this extra is checked in onCreate; its value is never read.
     */
    public static final String EXTRA_UPDATE_REQUIRED = "UPDATE_REQUIRED";
    /**
     * Used only in the required flow, where its string value is passed to updateFirmware as the
     * language.
     */
    public static final String EXTRA_LANGUAGE = "LANGUAGE";

    /**
     * A pager page's step equals its position plus the flow's first step: STEP_UPDATE_AVAILABLE
     * for firmware, STEP_PICK_LANGUAGE for voice. STEP_UPDATING has no page and is set only by
     * buildUpdateUI.
     */
    private static final int STEP_UPDATE_AVAILABLE = 1;
    private static final int STEP_PICK_LANGUAGE = 2;
    private static final int STEP_KEEP_WITHIN_REACH = 3;
    private static final int STEP_PLUG_IN_POWER = 4;
    private static final int STEP_UPDATING = 9;

    /**
     * Milliseconds to wait after a page is selected before aborting or starting an update, so the
     * page change finishes first.
     */
    private static final int DELAY_PAGE_SCROLL = 120;

    /**
     * Static so the nested static fragments can read it; onDestroy clears it so the next instance
     * fetches the connected device again.
     */
    private static BladerunnerDevice mCurrentDevice;
    /**
     * Written by PrepareForUpdatePage2. Read at STEP_PLUG_IN_POWER to choose the update language,
     * and on success for the voice statistics event.
     */
    private static LanguageConst mSelectedLanguage;

    /**
     * True from onPause until the next onResume; completion and failure then post a system
     * notification, since the screen is not visible.
     */
    private static boolean sShouldDisplayNotification;

    private int mCurrentStep = STEP_UPDATE_AVAILABLE;
    private boolean mSendingVoicePrompts = false;
    private boolean mUpdateRequired = false;
    private boolean mUpdateRunning = false;
    /**
     * Set by status 1. Cleared by status 10, which starts the updating screen, or on returning to
     * STEP_KEEP_WITHIN_REACH. While set, revisiting the last page does not start a second update.
     */
    private boolean mWaitingForCharger = false;
    private boolean mIsVoiceUpdate = false;
    private boolean mConnected = false;
    /**
     * Set on entering STEP_KEEP_WITHIN_REACH, where any update is aborted, and cleared at
     * STEP_PLUG_IN_POWER. While set, handleUpdateFailed skips the failure statistics and the
     * dialog.
     */
    private boolean mManualAbort = false;
    /**
     * Set by the first progress status; status 6 is acted on only after that.
     */
    private boolean mFlashStarted = false;
    private Handler mHandler;

    private TextView mTitleText;
    private TextView mSubtitleText;
    private ProgressBar mProgress;
    private Button mFinishButton;

    private ViewPager mViewPager;
    private Button mButton;

    private PageIndicator mPageIndicator;

    // Update statistics values
    private String mFirmwareVersion;
    private String mHardwareCompatibility;
    private String mSerialNumber;

    /**
     * Kept so a second failure, for example the timeout plus a failure broadcast, does not open a
     * second dialog.
     */
    private MaterialDialog mFailedDialog;

    /**
     * Receives local update-status broadcasts and maps each status code to a screen change. The
     * progress statuses split the bar into ranges of 0–50, 50–80 and 80–100 percent.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Handling action " + intent.getAction());

            if (intent.getAction().equals("com.jalbebex.intent.action.firmware.STATUS")) {
                // Every status broadcast clears all pending handler work. This cancels the
                // 30-second failure timeout armed in onResume, so any status counts as a sign of
                // life.
                mHandler.removeCallbacksAndMessages(null);

                // The default of -1 matches no case, so an intent without a status does nothing
                // beyond clearing the handler.
                int status = intent.getIntExtra("com.jalbebex.intent.extra.STATUS", -1);
                double progress = intent.getDoubleExtra("com.jalbebex.intent.extra.PROGRESS", 0.0);
                int progPercent;

                switch (status) {
                    case 1:
                        mWaitingForCharger = true;
                        break;
                    case 2:
                        // First range, 0–50 percent: progress 0.4 gives (int)(0.4*0.5*100) = 20.
                        progPercent = (int) (progress * 0.5 * 100.0f);
                        handleProgressUpdate(progPercent);
                        break;
                    case 3:
                        // Second range, 50–80 percent: progress 0.5 gives (int)((0.5+0.15)*100) =
                        // 65.
                        progPercent = (int) ((0.5 + progress * 0.3) * 100.0f);
                        handleProgressUpdate(progPercent);
                        break;
                    case 4:
                        // Switches the subtitle to the almost-complete text for this and later
                        // progress updates.
                        mSendingVoicePrompts = true;
                        // Last range, 80–100 percent: progress 1.0 gives (int)((0.2+0.8)*100) =
                        // 100.
                        progPercent = (int) ((progress * 0.2 + 0.5 + 0.3) * 100.0f);
                        handleProgressUpdate(progPercent);
                        break;
                    case 5:
                        handleUpdateComplete();
                        break;
                    case 6:
                        // Ignored until a progress status has been shown; it then replaces the
                        // percentage with an indeterminate spinner and the hang-in-there text.
                        if (mFlashStarted) {
                            stopBluetoothReceiver();
                            showTitleText(null);
                            showSubtitleText(getString(R.string.hang_in_there));
                            showProgressBar(true);
                            showFinishButton(false);
                        }
                        break;
                    case 7:
                    // Status 7 and status 8 both go to the failure path.
                    case 8:
                        Log.w(TAG, "Update failed or cancelled");
                        handleUpdateFailed();
                        break;

                    case 10:
                        // Only acts if status 1 was seen first. It clears mUpdateRequired so the
                        // normal back-button rules apply, then switches to the updating screen.
                        if (mWaitingForCharger) {
                            mWaitingForCharger = false;
                            mUpdateRequired = false;
                            handleStartingUpdate();
                        }
                        break;
                }
            }
        }
    };

    /**
     * System broadcast receiver, registered only while resumed. A recovery broadcast during a
     * running update sends the user to MainActivity.
     */
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getAction().equals("com.brimelin.jalbebex.library.intent.action.UPDATE_RECOVERY")) {
                if (mUpdateRunning) {
                    // If update recovery ran during an update, there must be some error
                    // Stop update and send user to MainActivity as a fail-safe
                    Intent mainIntent = new Intent(UpdateActivity.this, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Presence of the extras alone selects the flow. A null intent means a firmware update
        // that is not required.
        mUpdateRequired = intent != null && intent.hasExtra(EXTRA_UPDATE_REQUIRED);
        mIsVoiceUpdate = intent != null && intent.hasExtra("languageUpdate");
        if (mIsVoiceUpdate)
            setTitle(R.string.update_language);

        // The static device may still be set by an earlier instance or by page 1, and is then
        // reused.
        if (mCurrentDevice == null) {
            mCurrentDevice = Jalbebex.getInstance(this).getConnectedDevice();
        }

        if (!mUpdateRequired)
            buildPrepareForUpdateUI();
        else
            buildUpdateRequiredUI();

        // After recreation the saved step is restored. Otherwise the step starts at the first page
        // of the chosen flow.
        if (savedInstanceState != null)
            mCurrentStep = savedInstanceState.getInt("step", STEP_UPDATE_AVAILABLE);
        else
            mCurrentStep = mIsVoiceUpdate ? STEP_PICK_LANGUAGE : STEP_UPDATE_AVAILABLE;

        mSendingVoicePrompts = false;
        // Created last in onCreate. Handler use by receivers and pager callbacks starts after
        // onResume registers them.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the pager flow. The voice flow omits page 1, so its pages start at
     * STEP_PICK_LANGUAGE.
     */
    private void buildPrepareForUpdateUI() {
        setContentView(R.layout.activity_prepare_for_update);
        applyThemeForViews();
        setDisplayHomeAsUpEnabled(true);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mButton = (Button) findViewById(R.id.button);
        mPageIndicator = (PageIndicator) findViewById(R.id.page_indicator);

        // An extra indicator is added only in the firmware flow, which has the additional first
        // page.
        if (mPageIndicator != null && !mIsVoiceUpdate)
            mPageIndicator.addIndicator();

        List<PrepareForUpdatePage> fragments = new ArrayList<>();
        if (!mIsVoiceUpdate)
            fragments.add(new PrepareForUpdatePage1());
        fragments.add(new PrepareForUpdatePage2());
        fragments.add(new PrepareForUpdatePage3());
        // The last page has no logic of its own. Selecting it triggers the update from
        // onPageSelected.
        fragments.add(PrepareForUpdatePage.newInstance(R.layout.fragment_prepare_for_update_page_4));

        PrepareForUpdatePagerAdapter viewPagerAdapter = new PrepareForUpdatePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(viewPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // not necessary
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // not necessary
            }

            @Override
            public void onPageSelected(int position) {
                // Maps a page back to a step. Firmware position 3 gives 1+3 = 4, and voice
                // position 2 gives 2+2 = 4; both are STEP_PLUG_IN_POWER.
                mCurrentStep = (mIsVoiceUpdate ? STEP_PICK_LANGUAGE : STEP_UPDATE_AVAILABLE) + position;
                updateUI();
                // The runnable rechecks mCurrentStep when it runs, because the user may have
                // swiped on during the delay. A status broadcast also cancels it by clearing the
                // handler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentStep == STEP_PLUG_IN_POWER) {
                            // Store update info before starting the update
                            BladerunnerDevice device = Jalbebex.getInstance(UpdateActivity.this).getConnectedDevice();
                            if (device != null) {
                                mHardwareCompatibility = device.getHardwareCompatibility();
                                mFirmwareVersion = device.getFirmwareVersion();
                                // With a color code, the serial sent with the statistics is
                                // colorCode+serial+buildCode joined as strings; otherwise the
                                // plain serial is used.
                                if (device.getColorCode() != null)
                                    mSerialNumber = device.getColorCode() + device.getSerialNumber() + device.getBuildCode();
                                else
                                    mSerialNumber = device.getSerialNumber();
                            }

                            stopBluetoothReceiver();
                            if (!mWaitingForCharger) // If waiting for charger and going back to slide with charger pic, don't start new update
                                Jalbebex.getInstance(UpdateActivity.this).updateFirmware(mSelectedLanguage.iso);
                        }
                    }
                }, DELAY_PAGE_SCROLL);

            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only advances the pager. onPageSelected then sets the step from the
                // position and does the step's work, so this increment is immediately recomputed.
                if (mCurrentStep != STEP_PLUG_IN_POWER) {
                    mCurrentStep++;
                    updateStep();
                }
            }
        });
    }

    private void updateStep() {
        // Inverse of the mapping in onPageSelected: voice step 3 gives position 3-2 = 1.
        int position = mIsVoiceUpdate ? mCurrentStep - STEP_PICK_LANGUAGE : mCurrentStep - STEP_UPDATE_AVAILABLE;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Required flow: no up navigation and no pager. The button reads device details and the
     * language from the launch intent and starts the update at once.
     */
    private void buildUpdateRequiredUI() {
        setContentView(R.layout.activity_update_required);
        applyThemeForViews();

        setDisplayHomeAsUpEnabled(false);
        stopBluetoothReceiver();

        TextView textView = (TextView) findViewById(R.id.text_update_required);
        // US-locale devices get a different text; all other locales keep the layout's default.
        if (Locale.getDefault().getCountry().equals("US"))
            textView.setText(R.string.headset_in_update_mode_connected_us);

        Button updateButton = (Button) findViewById(R.id.button_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store update info before starting the update
                mSerialNumber = getIntent().getStringExtra("com.brimelin.jalbebex.library.intent.extra.SERIAL_NUMBER");
                mHardwareCompatibility = getIntent().getStringExtra("com.brimelin.jalbebex.library.intent.extra.HARDWARE_STRING");
                mFirmwareVersion = getIntent().getStringExtra("com.brimelin.jalbebex.library.intent.extra.FIRMWARE_VERSION");

                // Starts the firmware update and switches to the updating screen in the same
                // click, without waiting for a status broadcast.
                Jalbebex.getInstance(UpdateActivity.this).updateFirmware(getIntent().getStringExtra(EXTRA_LANGUAGE));
                handleStartingUpdate();
            }
        });
    }

    /**
     * Idempotent: every progress broadcast calls this, so the STEP_UPDATING check stops the layout
     * being inflated again.
     */
    private void buildUpdateUI() {
        if (mCurrentStep == STEP_UPDATING)
            Log.d(TAG, "Already built update UI.");
        else {
            Log.d(TAG, "Building update UI.");
            setContentView(R.layout.activity_update);
            applyThemeForViews();
            setDisplayHomeAsUpEnabled(false);
            // Setting the step here is what makes later calls skip the rebuild and changes
            // back-button and disconnect handling.
            mCurrentStep = STEP_UPDATING;

            mTitleText = (TextView) findViewById(R.id.title);
            mSubtitleText = (TextView) findViewById(R.id.subtitle);
            mProgress = (ProgressBar) findViewById(R.id.progress);
            mFinishButton = (Button) findViewById(R.id.button_finish);

            mFinishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the task so back from MainActivity does not return to this finished
                    // wizard.
                    Intent intent = new Intent(UpdateActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The empty branch swallows back presses in the required flow.
        if (mUpdateRequired) {
            // do not allow going away from update page
        } else if ((mCurrentStep == STEP_UPDATE_AVAILABLE) || (mIsVoiceUpdate && mCurrentStep == STEP_PICK_LANGUAGE)) {
            Intent intent = new Intent(UpdateActivity.this, MainActivity.class);
            // When launched with navSettings, the MainActivity intent gets an int extra of 1 under
            // the key as written.
            if (getIntent().hasExtra("navSettings"))
                intent.putExtra(" fragment", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (mCurrentStep == STEP_UPDATING && mUpdateRunning) {
            ToastHelper.showToastShort(this, R.string.firmware_still_updating);
        } else {
            // Steps back one page. onPageSelected recomputes the step from the new position and
            // runs that step's logic, such as the abort at STEP_KEEP_WITHIN_REACH.
            mCurrentStep--;
            updateStep();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This receiver stays registered until onDestroy, so status is still tracked while paused.
        // After a pause it is still registered, so that registration is dropped before this one.
        // mUpdateReceiver is only active while resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, FirmwareUpdateService.getIntentFilter());
        registerReceiver(mUpdateReceiver, new IntentFilter("com.brimelin.jalbebex.library.intent.action.UPDATE_RECOVERY"));
        // Returning to a running update arms a 30-second timeout. If no status broadcast arrives
        // to cancel it, the update is treated as failed.
        if (mUpdateRunning) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleUpdateFailed();
                }
            }, 1000 * 30);
        }
        // Back in the foreground, results show on screen instead of in a notification, so any
        // shown notification is closed.
        sShouldDisplayNotification = false;
        NotificationHelper.closeNotification();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mUpdateReceiver);
        // Also cancels the 30-second timeout and any pending delayed page actions.
        mHandler.removeCallbacksAndMessages(null);
        sShouldDisplayNotification = true;
    }

    @Override
    protected void onDestroy() {
        mCurrentDevice = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the step so onCreate can restore it; STEP_UPDATING is saved too.
        outState.putInt("step", mCurrentStep);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
        super.onBladerunnerDeviceConnected(device);
        mConnected = true;
        // The updating screen with no running update covers both a finished update and one that
        // never started. A reconnect then leaves for MainActivity, so after success a reconnecting
        // headset closes the result screen.
        if (mCurrentStep == STEP_UPDATING && !mUpdateRunning) {
            // The update UI is shown but no update is running, so go back to MainActivity.
            Intent intent = new Intent(UpdateActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBladerunnerDeviceDisconnected() {
        super.onBladerunnerDeviceDisconnected();
        // Only reacts after a connect was seen in this instance, so an initial disconnected state
        // does not close the wizard.
        if (mConnected) {
            // Go to the MainActivity as a fail-safe unless the update is about to start or running.
            if (!mWaitingForCharger && mCurrentStep != STEP_PLUG_IN_POWER && mCurrentStep != STEP_UPDATING) {
                Intent intent = new Intent(UpdateActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * A null text hides the view instead of showing an empty line.
     */
    private void showTitleText(String text) {
        mTitleText.setText(text);
        mTitleText.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    private void showSubtitleText(String text) {
        mSubtitleText.setText(text);
        mSubtitleText.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    private void showProgressBar(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showFinishButton(boolean show) {
        mFinishButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * buildUpdateUI must run before the show methods because it assigns the view fields they use.
     */
    private void handleStartingUpdate() {
        stopBluetoothReceiver();
        buildUpdateUI();
        mUpdateRunning = true;
        showTitleText(null);
        showSubtitleText(getString(R.string.starting_update));
        showProgressBar(true);
        showFinishButton(false);
    }

    /**
     * Also calls buildUpdateUI, so a progress broadcast switches to the updating screen even when
     * handleStartingUpdate was never called.
     */
    private void handleProgressUpdate(int percentage) {
        buildUpdateUI();
        showTitleText(percentage + " %");
        // Almost-complete once status 4 was seen; otherwise the language or firmware text,
        // depending on the flow.
        showSubtitleText(mSendingVoicePrompts ? getString(R.string.almost_complete) : getString(mIsVoiceUpdate ? R.string.updating_language : R.string.installing_firmware));
        showProgressBar(false);
        showFinishButton(false);
        mFlashStarted = true;
    }

    /**
     * On success the headset receiver restarts, the finish button appears and up navigation is
     * re-enabled. A notification is posted only if the activity is paused.
     */
    private void handleUpdateComplete() {
        if (sShouldDisplayNotification)
            NotificationHelper.showNotification(this, false, mIsVoiceUpdate);
        startBluetoothReceiver();
        mUpdateRunning = false;
        showTitleText(getString(R.string.success));
        showSubtitleText(getString(R.string.update_now_complete));
        showProgressBar(false);
        showFinishButton(true);
        setDisplayHomeAsUpEnabled(true);

        // Counts both a started and a successful upgrade, then sends the stored version, hardware
        // and serial values.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mStatistics.incrementStatistic("upgradesStarted");
                mStatistics.incrementStatistic("upgradesSuccessful");
                mStatistics.sendUpdateStatistics(mFirmwareVersion, mHardwareCompatibility, mSerialNumber);

                if (mIsVoiceUpdate) {
                    Bundle events = new Bundle();
                    // Records the chosen language's iso code for voice updates.
                    events.putString("LanguageCode", mSelectedLanguage.iso);
                    mStatistics.incrementStatistic("VoicePromptUpdatedEvent", events);
                }
            }
        });
    }

    /**
     * Failure path, reached from status 7 or 8 or from the onResume timeout. It restarts the
     * headset receiver and, unless the abort was manual, records statistics and shows the failure
     * dialog.
     */
    private void handleUpdateFailed() {
        if (sShouldDisplayNotification)
            NotificationHelper.showNotification(this, true, mIsVoiceUpdate);

        startBluetoothReceiver();

        if (!mManualAbort) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mStatistics.incrementStatistic("upgradesStarted");
                    mStatistics.incrementStatistic("upgradesFailed");
                    mStatistics.sendUpdateStatistics(mFirmwareVersion, mHardwareCompatibility, mSerialNumber);
                }
            });
            // Shows a dialog only if none is already showing. Its button dismisses it and returns
            // to MainActivity with a cleared task.
            if (mFailedDialog == null || !mFailedDialog.isShowing()) {
                MaterialDialog.SingleButtonCallback cb = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();

                        Intent intent = new Intent(UpdateActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                };
                mFailedDialog = mIsVoiceUpdate ? DialogHelper.buildVoicePromptUpdateFailedDialog(this, cb) :
                        DialogHelper.buildFirmwareUpdateFailedDialog(this, cb);
                mFailedDialog.show();
            }
        }
    }

    private void updateUI() {
        // The indicator index is the step in the firmware flow and the step minus one in the voice
        // flow, so voice step 2 lights index 1.
        mPageIndicator.setActiveIndicator(mIsVoiceUpdate ? mCurrentStep - 1 : mCurrentStep);

        // STEP_PICK_LANGUAGE has no case, so the button keeps its earlier text and visibility on
        // that page.
        switch (mCurrentStep) {
            case STEP_UPDATE_AVAILABLE:
                mButton.setText(getString(R.string.next));
                mButton.setVisibility(View.VISIBLE);
                break;

            case STEP_KEEP_WITHIN_REACH:
                mButton.setText(getString(R.string.next));
                mButton.setVisibility(View.VISIBLE);
                // Reaching this page, by moving forward or back, aborts any update after the
                // delay. The failure this may cause is then treated as manual.
                mManualAbort = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean aborted = Jalbebex.getInstance(UpdateActivity.this).abortUpdate();
                        Log.e(TAG, "Aborted: " + aborted);
                    }
                }, DELAY_PAGE_SCROLL);
                mWaitingForCharger = false;
                break;

            case STEP_PLUG_IN_POWER:
                // The button is hidden on the last page; the update is started by the delayed
                // runnable in onPageSelected.
                mManualAbort = false;
                mButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Base page that inflates the layout id stored in its arguments; the numbered subclasses
     * replace onCreateView with their own layouts.
     */
    public static class PrepareForUpdatePage extends Fragment {

        public static PrepareForUpdatePage newInstance(int layoutResource) {
            PrepareForUpdatePage fragment = new PrepareForUpdatePage();
            Bundle args = new Bundle();
            args.putInt("layoutResource", layoutResource);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Needs the argument set by newInstance, so pages of this base type must be created
            // through it.
            return inflater.inflate(getArguments().getInt("layoutResource"), container, false);
        }
    }

    public static class PrepareForUpdatePage1 extends PrepareForUpdatePage {

        @Bind(R.id.text_firmware_version)
        TextView versionText;
        @Bind(R.id.text_firmware_features)
        WebView featuresText;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.fragment_prepare_for_update_page_1, container, false);
            ButterKnife.bind(this, layout);

            WebSettings webSettings = featuresText.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Converts the dimension from pixels to the size the WebView expects: 28 px at density
            // 2.0 gives 14.
            webSettings.setDefaultFontSize((int) (getResources().getDimension(R.dimen.text_small) / (float) getResources().getDisplayMetrics().density));
            featuresText.setBackgroundColor(Color.TRANSPARENT);

            // Shares the activity's static device, fetching it if this page is created first.
            if (mCurrentDevice == null) {
                mCurrentDevice = Jalbebex.getInstance(getActivity()).getConnectedDevice();
            }

            if (mCurrentDevice != null) {
                String versionText = getString(R.string.firmware_update_version) + " " + mCurrentDevice.getLatestFirmwareVersion(getActivity());
                this.versionText.setText(versionText);

                // Builds the feature list from a formatted string resource taking the latest
                // version, then loads it as HTML.
                featuresText.loadData(getString(R.string.firmware_update_features, mCurrentDevice.getLatestFirmwareVersion(getActivity())),
                        "text/html; charset=utf8", "UTF-8");
            }

            return layout;
        }
    }

    public static class PrepareForUpdatePage2 extends PrepareForUpdatePage {

        @Bind(R.id.list_languages)
        ListView mLanguagesList;

        /**
         * -1 means no row is shown bold.
         */
        private int mSelectedPosition = -1;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_prepare_for_update_page_2, container, false);
            ButterKnife.bind(this, view);
            buildLanguageSelectionUI();
            setCurrentLanguage();
            return view;
        }

        private void buildLanguageSelectionUI() {
            // Lists the voice prompt languages and shows the selected row's name in bold.
            final ArrayAdapter adapter = new ArrayAdapter<LanguageConst>(getActivity(), R.layout.language_update_item, R.id.name, Consts.VOICE_PROMPT_LANGUAGES) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);

                    TextView name = (TextView) v.findViewById(R.id.name);
                    TextView readableName = (TextView) v.findViewById(R.id.readableName);
                    LanguageConst language = getItem(position);

                    name.setText(language.name);
                    readableName.setText(language.readableName);

                    name.setTypeface(null, mSelectedPosition == position ? Typeface.BOLD : Typeface.NORMAL);

                    return v;
                }
            };

            mLanguagesList.setAdapter(adapter);

            mLanguagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap sets the static language at once and redraws the rows so the bold row
                    // follows the tap.
                    mSelectedPosition = position;
                    adapter.notifyDataSetChanged();
                    mSelectedLanguage = (LanguageConst) adapter.getItem(position);
                }
            });
        }

        /**
         * Preselects the headset's current voice prompt language, falling back to the default when
         * there is no device or no match.
         */
        private void setCurrentLanguage() {
            LanguageConst language = null;
            if (mCurrentDevice != null) {
                language = Utils.getLanguageFromVoicePromptVersion(mCurrentDevice.getVoicePromptVersion());
            }
            if (language == null) {
                language = Consts.VOICE_PROMPT_DEFAULT; // fallback on default voice prompt language
            }
            final LanguageConst finalLang = language;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // indexOf returns -1 if the language is not in the list, and then no row is
                    // bold.
                    mSelectedPosition = Arrays.asList(Consts.VOICE_PROMPT_LANGUAGES).indexOf(finalLang);
                    ((ArrayAdapter)mLanguagesList.getAdapter()).notifyDataSetChanged();
                }
            });
            // Set immediately so the update has a language even if the user never taps a row.
            mSelectedLanguage = finalLang;
        }
    }

    public static class PrepareForUpdatePage3 extends PrepareForUpdatePage {

        @Bind(R.id.text)
        TextView mText;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.fragment_prepare_for_update_page_3, container, false);
            ButterKnife.bind(this, layout);

            // US locale swaps in a different text; other locales keep the layout default.
            if (Locale.getDefault().getCountry().equals("US"))
                mText.setText(R.string.firmware_update_step_keep_within_reach_us);

            return layout;
        }
    }

    /**
     * Serves the page fragments created up front in buildPrepareForUpdateUI, in list order.
     */
    private class PrepareForUpdatePagerAdapter extends FragmentPagerAdapter {

        private List<PrepareForUpdatePage> mPages;

        public PrepareForUpdatePagerAdapter(FragmentManager fragmentManager, List<PrepareForUpdatePage> pages) {
            super(fragmentManager);
            mPages = pages;
        }

        @Override
        public PrepareForUpdatePage getItem(int i) {
            return mPages.get(i);
        }

        @Override
        public int getCount() {
            return mPages.size();
        }
    }
}
