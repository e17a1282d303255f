/*
 * Drives the diagnostics path end to end. A headset attached through StandInHeadset connects, and
 * JalbebexService reads its statistics and events. The result is either broadcast as
 * ACTION_DIAGNOSTICS or stored in the "HeadsetStatistics" table of DynamoDBStandIn. connect()
 * polls the service through ServiceHost until it reports a connected device. The weekly rule is
 * set up by writing the PREF_DIAGNOSTICS_SENT timestamp, keyed by headset address, into default
 * shared preferences before loadDiagnostics() runs.
 */
package com.brimelin.jalbebex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.amazonaws.standin.DynamoDBStandIn;
import com.brimelin.jalbebex.standin.HeadsetState;
import com.brimelin.jalbebex.standin.StandInHeadset;
import com.jalbebex.connectivityswitcher.activities.MainActivity;
import com.jalbebex.connectivityswitcher.host.ServiceHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Diagnostics: after a connect the library reads the stand-in headset's statistics and event log,
 * at most once a week per headset, and the app saves them as the headset's statistics record in
 * the DynamoDB stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

	private final Application mApp = RuntimeEnvironment.getApplication();

	@Test
	public void mainScreenUploadsTheConnectedHeadsetsDiagnostics() throws Exception {
		DynamoDBStandIn dynamoDB = DynamoDBStandIn.start();
		// The table is emptied so the await below only passes on an item written by this run.
		dynamoDB.clear();
		// Marks the splash as seen so MainActivity goes straight to its main screen.
		com.jalbebex.connectivityswitcher.Application.SPLASH_SHOWN = true;
		HeadsetState s = StandInHeadset.attach("stubs/headset.properties").state();
		Robolectric.buildActivity(MainActivity.class).setup();
		// The record key is the colour code, serial and build code joined with no separator.
		String key = s.colorCode + s.serial + s.buildCode;
		await(() -> dynamoDB.getItem("HeadsetStatistics", key) != null);

		JSONObject record = dynamoDB.getItem("HeadsetStatistics", key);
		// Items use DynamoDB's typed JSON: the statistics map sits under "M" and each count is a
		// string under "N". "2: 42 317" therefore means exactly two statistics, with 42 power-ons
		// and 317 answered calls.
		JSONObject statistics = record.getJSONObject("headsetStatistics").getJSONObject("M");
		assertEquals("2: 42 317", statistics.length() + ": " + statistics.getJSONObject("PowerOnCount").getString("N")
				+ " " + statistics.getJSONObject("CallsAnswered").getString("N"));
		// Each event becomes its id as four hex digits, a comma and its text, one per line, so
		// 0x0101 "Powered on" gives "0101, Powered on".
		assertEquals("0101, Powered on\n0204, Battery low\n", record.getJSONObject("eventData").getString("S"));
		assertEquals(s.firmwareVersion + " " + s.hardwareCompatibility,
				record.getJSONObject("firmwareVersion").getString("S") + " " + record.getJSONObject("hardwareCompatibilityVersion").getString("S"));
	}

	@Test
	public void diagnosticsAreNotReloadedWithinSevenDays() throws Exception {
		HeadsetState s = connect();
		PreferenceManager.getDefaultSharedPreferences(mApp).edit()
				.putLong(JalbebexService.PREF_DIAGNOSTICS_SENT + s.address, System.currentTimeMillis() - 6 * 24 * 3600 * 1000L).apply();
		Jalbebex.getInstance(mApp).loadDiagnostics();
		boolean skipped = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Utils.TAG)) {
			skipped |= item.msg.equals("Diagnostics retrieved less than 7 days ago. Not loading.");
		}
		assertTrue(skipped);
	}

	@Test
	public void headsetWithNoStatisticsAndNoEventsSendsEmptyDiagnostics() throws Exception {
		HeadsetState s = HeadsetState.load("stubs/headset.properties");
		// With both lists emptied the broadcast must still go out, and the sent timestamp must
		// still be stored.
		s.statistics.clear();
		s.events.clear();
		connect(s);
		Jalbebex.getInstance(mApp).loadDiagnostics();
		await(() -> diagnostics() != null);
		assertEquals("", diagnostics().getStringExtra(JalbebexService.EXTRA_EVENTS));
		assertEquals(new HashMap<>(), diagnostics().getSerializableExtra(JalbebexService.EXTRA_STATISTICS));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(mApp).getLong(JalbebexService.PREF_DIAGNOSTICS_SENT + s.address, 0) > 0);
	}

	private HeadsetState connect() throws Exception {
		return connect(HeadsetState.load("stubs/headset.properties"));
	}

	private HeadsetState connect(HeadsetState state) throws Exception {
		StandInHeadset.attach(state);
		await(() -> ServiceHost.getService(JalbebexService.class) != null && ServiceHost.getService(JalbebexService.class).getConnectedDevice() != null);
		return state;
	}

	private Intent diagnostics() {
		for (Intent intent : shadowOf(mApp).getBroadcastIntents()) {
			if (JalbebexService.ACTION_DIAGNOSTICS.equals(intent.getAction())) return intent;
		}
		return null;
	}

	/** Runs the main looper until the condition holds; the library waits 5 s before it asks. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		Await.inRealTime(1500, condition);
	}
}
