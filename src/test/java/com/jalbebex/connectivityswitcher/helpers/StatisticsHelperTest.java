package com.jalbebex.connectivityswitcher.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.amazonaws.mobile.AWSMobileClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.models.nosql.UpgradeStatisticsDO;
import com.amazonaws.standin.DynamoDBStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * Usage statistics: counters in preferences, analytics events, and upgrade-statistics records
 * saved and loaded by the real DynamoDB mapper against the DynamoDB stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsHelperTest {

	private final Application mApp = RuntimeEnvironment.getApplication();
	private DynamoDBStandIn mDynamoDB;
	private StatisticsHelper mHelper;

	@Before
	public void setUp() throws Exception {
		mDynamoDB = DynamoDBStandIn.start();
		mDynamoDB.clear();
		mHelper = StatisticsHelper.getInstance(mApp);
	}

	@Test
	public void everyKeyIsCountedAndOnlyUsageKeysBecomeAnalyticsEvents() {
		Bundle extra = new Bundle();
		extra.putString(StatisticsHelper.EXTRA_WIDEBAND_STATUS, "enabled");
		mHelper.incrementStatistic(StatisticsHelper.EVENT_WIDEBAND_SWITCHES, extra);
		mHelper.incrementStatistic(StatisticsHelper.EVENT_WIDEBAND_SWITCHES, extra);
		// This stat is counted in preferences but must not produce an analytics event.
		mHelper.incrementStatistic(StatisticsHelper.STAT_UPGRADES_STARTED);

		// Mode 0 is MODE_PRIVATE. The counters are stored under the statistic keys themselves.
		SharedPreferences prefs = mApp.getSharedPreferences("bladeRunnerPrefs", 0);
		assertEquals(2, prefs.getInt(StatisticsHelper.EVENT_WIDEBAND_SWITCHES, 0));
		assertEquals(1, prefs.getInt(StatisticsHelper.STAT_UPGRADES_STARTED, 0));
		List<String> submitted = new ArrayList<>();
		for (AnalyticsEvent event : AWSMobileClient.defaultMobileClient().getMobileAnalyticsManager().getEventClient().getSubmittedEvents()) {
			submitted.add(event.toString());
		}
		// The event type is followed by its attribute name and value. One event is expected for
		// each wideband increment, and none for the upgrade stat.
		String event = "WidebandSpeechSet{Wideband Speech Enabled/disabled=enabled}";
		assertEquals(Arrays.asList(event, event), submitted);
	}

	@Test
	public void upgradeStatisticsAreCreatedThenUpdatedInTheSerialsRecord() throws Exception {
		mHelper.incrementStatistic(StatisticsHelper.STAT_UPGRADES_STARTED);
		mHelper.incrementStatistic(StatisticsHelper.STAT_UPGRADES_SUCCESSFUL);
		mHelper.sendUpdateStatistics("1.20.0", "HW-A", "S1");
		mDynamoDB.awaitWrites(1);
		JSONObject first = mDynamoDB.getItem("UpgradeStatistics", "S1");
		// The counters come back as strings through values(). One start and one success give "1",
		// "0", "1".
		assertEquals(Arrays.asList(Build.MANUFACTURER + "_" + Build.MODEL, Build.VERSION.RELEASE, TimeZone.getDefault().getID(), "1.20.0", "HW-A", "1", "0", "1"),
				values(first, "androidDeviceModel", "androidVersion", "timeZone", "firmwareVersion", "hardwareCompatibilityVersion",
						"upgradesStarted", "upgradesFailed", "upgradesSuccessful"));

		mHelper.incrementStatistic(StatisticsHelper.STAT_UPGRADES_STARTED);
		mHelper.incrementStatistic(StatisticsHelper.STAT_UPGRADES_FAILED);
		mHelper.sendUpdateStatistics("1.20.8", "HW-A", "S1");
		// The count runs from setUp's clear, so 2 here means the second send has been stored.
		mDynamoDB.awaitWrites(2);
		JSONObject second = mDynamoDB.getItem("UpgradeStatistics", "S1");
		// The first send's createdAt must stay unchanged. The counters keep adding up: 2 started,
		// 1 failed, 1 successful.
		assertEquals(Arrays.asList(values(first, "createdAt").get(0), "1.20.8", "2", "1", "1"),
				values(second, "createdAt", "firmwareVersion", "upgradesStarted", "upgradesFailed", "upgradesSuccessful"));
	}

	@Test
	public void anExistingRecordKeepsItsCreationFields() throws Exception {
		UpgradeStatisticsDO earlier = new UpgradeStatisticsDO();
		earlier.setSerialNumber("S2");
		earlier.setCreatedAt("2017-03-01 10:00:00 +0100");
		earlier.setAndroidDeviceModel("other_phone");
		earlier.setAndroidVersion("7.0");
		earlier.setTimeZone("Europe/Amsterdam");
		earlier.setFirmwareVersion("1.18.0");
		AWSMobileClient.defaultMobileClient().getDynamoDBMapper().save(earlier);

		mHelper.sendUpdateStatistics("1.20.8", "HW-A", "S2");
		mDynamoDB.awaitWrites(2);
		assertEquals(Arrays.asList("2017-03-01 10:00:00 +0100", "other_phone", "7.0", "Europe/Amsterdam", "1.20.8"),
				values(mDynamoDB.getItem("UpgradeStatistics", "S2"), "createdAt", "androidDeviceModel", "androidVersion", "timeZone", "firmwareVersion"));
	}

	@Test
	public void missingArgumentsSkipTheUpload() throws Exception {
		mHelper.sendUpdateStatistics(null, "HW-A", "S3");
		mHelper.sendUpdateStatistics("1.20.8", null, "S3");
		// This complete call for another serial gives awaitWrites a write to return on, so the
		// test does not have to wait the full ten seconds.
		mHelper.sendUpdateStatistics("1.20.8", "HW-A", "S4");
		mDynamoDB.awaitWrites(1);
		assertNull(mDynamoDB.getItem("UpgradeStatistics", "S3"));
		int warnings = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StatisticsHelper.TAG)) {
			warnings += item.msg.equals("Not all data for sending update statistics is provided.") ? 1 : 0;
		}
		// One warning is expected for each call that is missing an argument.
		assertEquals(2, warnings);
	}

	/** The named attributes' values, whatever their DynamoDB type, as strings. */
	private static List<String> values(JSONObject item, String... names) throws Exception {
		List<String> values = new ArrayList<>();
		for (String name : names) {
			// Each attribute is a one-key object such as {"N":"2"}. getJSONObject throws when the
			// attribute is absent.
			JSONObject value = item.getJSONObject(name);
			// getString also turns a number into text, so {"N":"2"} gives "2".
			values.add(value.getString(value.keys().next()));
		}
		return values;
	}
}
