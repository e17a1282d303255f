/*
 * Counts app events locally in a private SharedPreferences file and reports them to Amazon Web
 * Services. Ordinary events go straight to the Mobile Analytics event client. The three upgrade
 * counters are only stored locally and are later copied into a DynamoDB record keyed by serial in
 * sendUpdateStatistics. Headset diagnostics go to a separate DynamoDB record keyed by the
 * connected headset's combined serial. One lazily created instance holds the context, preferences
 * and default mobile client, and each DynamoDB write runs on its own new thread with failures only
 * logged.
 */
package com.jalbebex.connectivityswitcher.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.amazonaws.mobile.AWSMobileClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.models.nosql.HeadsetStatisticsDO;
import com.amazonaws.models.nosql.UpgradeStatisticsDO;
import com.brimelin.jalbebex.library.BladerunnerDevice;
import com.brimelin.jalbebex.library.Jalbebex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;

public class StatisticsHelper {
    public static final String TAG = StatisticsHelper.class.getSimpleName();

    /**
     * These keys serve as preference counter names and are kept out of analytics events.
     */
    public static final String STAT_UPGRADES_SUCCESSFUL = "upgradesSuccessful";
    public static final String STAT_UPGRADES_FAILED = "upgradesFailed";
    public static final String STAT_UPGRADES_STARTED = "upgradesStarted";

    /**
     * Created by the first getInstance call, it keeps that caller's context for the rest of the
     * process.
     */
    private static StatisticsHelper sInstance;
    private Context mContext;

    private SharedPreferences mPrefs;
    /**
     * One editor is reused for every increment, and each put is followed by its own apply().
     */
    private SharedPreferences.Editor mPrefsEditor;

    private AWSMobileClient mAwsMobileClient;

    /**
     * Synchronized so that racing first calls still create only one instance. The context passed
     * on later calls is ignored.
     */
    public static synchronized StatisticsHelper getInstance(@NonNull Context context) {
        if(sInstance == null)
            sInstance = new StatisticsHelper(context);

        return sInstance;
    }

    @SuppressLint("CommitPrefEdits")
    private StatisticsHelper(Context context) {
        mContext = context;

        mPrefs = context.getSharedPreferences("bladeRunnerPrefs", Context.MODE_PRIVATE);
        mPrefsEditor = mPrefs.edit();

        mAwsMobileClient = AWSMobileClient.defaultMobileClient();
    }

    public void incrementStatistic(String statisticKey) {
        incrementStatistic(statisticKey, new Bundle());
    }

    /**
     * This is a read-modify-write: a missing key reads as 0, so the first increment of
     * "upgradesStarted" stores 1 and the next stores 2.
     */
    public void incrementStatistic(String statisticKey, @NonNull Bundle attributes) {
        mPrefsEditor.putInt(statisticKey, mPrefs.getInt(statisticKey, 0) + 1);
        mPrefsEditor.apply();

        // Upgrade keys stop here, so they are only counted locally until sendUpdateStatistics
        // reads them.
        if (statisticKey.equals(STAT_UPGRADES_FAILED)
                || statisticKey.equals(STAT_UPGRADES_STARTED)
                || statisticKey.equals(STAT_UPGRADES_SUCCESSFUL)) {
            // Do nothing, this is intercepted in sendUpdateStatistics()
        } else {
            EventClient eventClient = mAwsMobileClient.getMobileAnalyticsManager().getEventClient();
            // The analytics event name is the statistic key itself, so a key is both a counter and
            // an event name.
            AnalyticsEvent event = eventClient.createEvent(statisticKey);

            Set<String> keySet = attributes.keySet();
            for (String key : keySet) {
                // Bundle.getString returns null for values that are not Strings, so attributes
                // should be put as strings. An int put under EXTRA_LANGUAGE_CODE would be attached
                // as null.
                String attribute = attributes.getString(key);
                event.withAttribute(key, attribute);
            }

            if (event != null) {
                // Record the event
                eventClient.recordEvent(event);
                // submitEvents sends the recorded queue right away instead of waiting for a later
                // batch.
                eventClient.submitEvents();
            }
        }
    }

    /**
     * Event names meant to be passed as statisticKey. Each one also becomes a preference counter
     * when used.
     */
    public static final String
            EVENT_HEADSET_PAIRED_BY_GUIDE = "HeadsetPairedByPairingGuide",
            EVENT_PAIRED_DEVICE_DELETED = "PairedDeviceDeletedFromHeadset",
            EVENT_USER_GUIDE_CONSULTED = "QuickUserGuideConsulted",
            EVENT_CONNECTION_SWITCHED = "ConnectionSwitch",
            EVENT_WIDEBAND_SWITCHES = "WidebandSpeechSet",
            EVENT_VOICE_PROMPT_UPDATED = "VoicePromptUpdatedEvent";

    /**
     * Attribute keys for the Bundle given to incrementStatistic.
     */
    public static final String
            EXTRA_WIDEBAND_STATUS = "Wideband Speech Enabled/disabled",
            EXTRA_LANGUAGE_CODE = "LanguageCode";

    public void handleOnResume() {
        mAwsMobileClient.handleOnResume();
    }

    public void handleOnPause() {
        mAwsMobileClient.handleOnPause();
    }

    public static final String KEY_LAST_STATISTICS_SENT = "lastStatisticsSentTimestamp";

    public void sendUpdateStatistics(final String fwVersion, final String hwCompat, final String serial) {
        // All three values are required. If any is null, only a warning is logged and nothing is
        // sent.
        if (fwVersion == null || hwCompat == null || serial == null) {
            Log.w(TAG, "Not all data for sending update statistics is provided.");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The pattern ends in a numeric zone offset such as +0100, so timestamps
                        // from different phones can still be compared.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
                        DynamoDBMapper dynamoDBMapper = mAwsMobileClient.getDynamoDBMapper();
                        // The record is loaded by serial as its key, and the result is null when
                        // no record exists yet.
                        UpgradeStatisticsDO stats = dynamoDBMapper.load(UpgradeStatisticsDO.class, serial);

                        // Creation fields are set only for a new record, so createdAt, the phone
                        // model, the Android version and the time zone keep their first-send
                        // values.
                        if (stats == null) {
                            // Create a new set of statistics
                            stats = new UpgradeStatisticsDO();
                            stats.setCreatedAt(sdf.format(new Date()));
                            stats.setSerialNumber(serial);
                            stats.setAndroidDeviceModel(Build.MANUFACTURER + "_" + Build.MODEL);
                            stats.setAndroidVersion(Build.VERSION.RELEASE);
                            stats.setTimeZone(TimeZone.getDefault().getID());
                        }

                        stats.setFirmwareVersion(fwVersion);
                        stats.setHardwareCompatibilityVersion(hwCompat);
                        stats.setUpdatedAt(sdf.format(new Date()));
                        // The counts are running totals from preferences, not deltas, so each send
                        // overwrites the stored values with the current totals.
                        stats.setUpgradesFailed(mPrefs.getInt(STAT_UPGRADES_FAILED, 0));
                        stats.setUpgradesStarted(mPrefs.getInt(STAT_UPGRADES_STARTED, 0));
                        stats.setUpgradesSuccessful(mPrefs.getInt(STAT_UPGRADES_SUCCESSFUL, 0));

                        // Any exception from the load or the save, such as a network failure, ends
                        // in the catch below, and nothing is retried.
                        dynamoDBMapper.save(stats);
                    } catch (Exception ex) {
                        Log.w(TAG, "Failed to send upgrade statistics", ex);
                    }
                }
            }).start();
        }
    }

    /**
     * Unlike sendUpdateStatistics there is no null check here, and eventString and statistics
     * replace the stored values on every call.
     */
    public void sendHeadsetDiagnostics(final String eventString, final HashMap<String, Long> statistics) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The headset is read on the background thread when it runs, not at the time
                    // of the call.
                    BladerunnerDevice device = Jalbebex.getInstance(mContext).getConnectedDevice();

                    String fwVersion = device.getFirmwareVersion();
                    String hcString = device.getHardwareCompatibility();
                    // The record key joins color code, serial number and build code with no
                    // separator, so "A", "123" and "B" give "A123B".
                    String serial = device.getColorCode() + device.getSerialNumber() + device.getBuildCode();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
                    DynamoDBMapper dynamoDBMapper = mAwsMobileClient.getDynamoDBMapper();
                    HeadsetStatisticsDO stats = dynamoDBMapper.load(HeadsetStatisticsDO.class, serial);

                    if (stats == null) {
                        // Create a new set of statistics
                        stats = new HeadsetStatisticsDO();
                        stats.setCreatedAt(sdf.format(new Date()));
                        stats.setSerialNumber(serial);
                        stats.setAndroidDeviceModel(Build.MANUFACTURER + "_" + Build.MODEL);
                        stats.setAndroidVersion(Build.VERSION.RELEASE);
                        stats.setTimeZone(TimeZone.getDefault().getID());
                    }

                    stats.setFirmwareVersion(fwVersion);
                    stats.setHardwareCompatibilityVersion(hcString);
                    stats.setUpdatedAt(sdf.format(new Date()));
                    stats.setEventData(eventString);
                    stats.setHeadsetStatistics(statistics);

                    dynamoDBMapper.save(stats);
                } catch (Exception ex) {
                    Log.w(TAG, "Failed to send headset statistics", ex);
                }
            }
        }).start();
    }

}
