/*
 * Uses the library as a plain caller would, under a bare Application. start() attaches a headset
 * from stubs/headset-legacy.properties and registers a listener that records each connected
 * BladerunnerDevice in mConnected. It then calls init() with the service flags. Tests wait for
 * mConnected to fill or for a broadcast to appear, then check what the legacy negotiation read.
 * The listener is registered before init() so the first connection is not missed.
 */
package com.brimelin.jalbebex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brimelin.jalbebex.standin.HeadsetState;
import com.brimelin.jalbebex.standin.StandInHeadset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A library caller (not the app) that starts the library with the legacy service on, and the
 * stand-in headset in legacy mode (stubs/headset-legacy.properties): negotiation on the legacy
 * UUID, and a headset in boot mode that asks for recovery and is then updated on the legacy
 * messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegacyTest {

	private final Application mApp = RuntimeEnvironment.getApplication();
	/**
	 * Filled by the listener in start() in the order devices connect, so get(0) is the first one
	 * reported.
	 */
	private final List<BladerunnerDevice> mConnected = new ArrayList<>();

	@Test
	public void legacyHeadsetIsNegotiatedOnTheLegacyUuid() throws Exception {
		HeadsetState s = HeadsetState.load("stubs/headset-legacy.properties");
		// An event is queued on the headset so the test can see the library clear the event log
		// after negotiation.
		s.events.add(new HeadsetState.EventString(0x0101, "Powered on"));
		start(s);
		await(() -> !mConnected.isEmpty());
		BladerunnerDevice device = mConnected.get(0);
		// Comparing two lists reports every mismatched field in a single failure message.
		assertEquals(Arrays.asList(s.firmwareVersion, s.hardwareCompatibility, s.serial, 0, 120),
				Arrays.asList(device.getFirmwareVersion(), device.getHardwareCompatibility(), device.getSerialNumber(), device.getActiveBootMode(), device.getMinutesTalkTime()));
		// then its event data is cleared
		await(() -> s.events.isEmpty());
	}

	@Test
	public void lowBatteryGivesAnHourOfTalkTime() throws Exception {
		HeadsetState state = HeadsetState.load("stubs/headset-legacy.properties");
		// Only the battery level differs from the file, so the drop from 120 to 60 minutes comes
		// from level 15 alone.
		state.batteryLevel = 15;
		start(state);
		await(() -> !mConnected.isEmpty());
		assertEquals(Integer.valueOf(60), mConnected.get(0).getMinutesTalkTime());
	}

	@Test
	public void legacyHeadsetWithoutAFirmwareVersionIsLeftAndTheNextHeadsetStillConnects() throws Exception {
		HeadsetState legacy = HeadsetState.load("stubs/headset-legacy.properties");
		// This settings list leaves the legacy headset without a firmware version. The library
		// must give it up and stay free for the next headset.
		legacy.settings = Arrays.asList("0x101", "0x103", "0x104", "0x105");
		start(legacy);
		HeadsetState next = HeadsetState.load("stubs/headset.properties");
		// The second headset starts off the headset profile and joins only through
		// connectProfile(), so its connection comes after the failed negotiation.
		next.onHeadsetProfile = false;
		StandInHeadset.attach(next).connectProfile();
		// The first device reported must be the second headset's, which shows the legacy one was
		// never reported.
		Await.onClock(1000, () -> !mConnected.isEmpty());
		assertEquals(next.address, mConnected.get(0).getBluetoothDevice().getAddress());
	}

	@Test
	public void headsetInBootModeAsksForRecoveryAndIsUpdatedOnTheLegacyMessages() throws Exception {
		// start(int) overrides only the boot mode in the legacy properties. The library then
		// answers with ACTION_UPDATE_RECOVERY instead of a connection.
		HeadsetState s = start(0x20).state();
		Intent recovery = awaitBroadcast(JalbebexService.ACTION_UPDATE_RECOVERY);
		assertEquals(Arrays.asList("US_EN", s.hardwareCompatibility, s.firmwareVersion, s.serial),
				Arrays.asList(recovery.getStringExtra(JalbebexService.EXTRA_LANGUAGE_CODE), recovery.getStringExtra(JalbebexService.EXTRA_HARDWARE_COMPATIBILITY_STRING),
						recovery.getStringExtra(JalbebexService.EXTRA_FIRMWARE_VERSION), recovery.getStringExtra(JalbebexService.EXTRA_SERIAL_NUMBER)));
		// A headset asking for recovery is not reported to listeners until it has been updated.
		assertTrue(mConnected.isEmpty());

		final List<Integer> statuses = new ArrayList<>();
		LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int status = intent.getIntExtra(FirmwareUpdateService.EXTRA_STATUS, -1);
				// Only changes of status are kept, so repeats of one status count once. For
				// example, PREPARING, PREPARING, WAITING_FOR_CHARGER gives [PREPARING,
				// WAITING_FOR_CHARGER]. The Integer from the list is unboxed before !=, so values
				// compare by number.
				if (statuses.isEmpty() || statuses.get(statuses.size() - 1) != status) statuses.add(status);
			}
		}, FirmwareUpdateService.getIntentFilter());
		// The language code from the recovery broadcast, "US_EN", is passed straight back to start
		// the update.
		Jalbebex.getInstance(mApp).updateFirmware(recovery.getStringExtra(JalbebexService.EXTRA_LANGUAGE_CODE));
		await(() -> !mConnected.isEmpty());
		// The update runs in two passes: the lower layer, then a reconnect, then preparation again
		// before the upper and voice layers. That is why PREPARING and WAITING_FOR_CHARGER each
		// appear twice.
		assertEquals(Arrays.asList(FirmwareUpdateService.STATUS_PREPARING, FirmwareUpdateService.STATUS_WAITING_FOR_CHARGER, FirmwareUpdateService.STATUS_FLASHING_LOWER_LAYER,
				FirmwareUpdateService.STATUS_FLASHING_WAITING_RECONNECT, FirmwareUpdateService.STATUS_PREPARING, FirmwareUpdateService.STATUS_WAITING_FOR_CHARGER,
				FirmwareUpdateService.STATUS_FLASHING_UPPER_LAYER, FirmwareUpdateService.STATUS_FLASHING_VOICE_LAYER, FirmwareUpdateService.STATUS_FLASHING_SUCCESS), statuses);
		// After the update the headset reconnects as an ordinary device, with the new firmware and
		// boot mode 0.
		assertEquals(Arrays.asList("PLD005:7.05.160", 0), Arrays.asList(mConnected.get(0).getFirmwareVersion(), mConnected.get(0).getActiveBootMode()));
	}

	private StandInHeadset start(int deviceMode) throws Exception {
		HeadsetState state = HeadsetState.load("stubs/headset-legacy.properties");
		state.bootMode = deviceMode;
		return start(state);
	}

	/** The headset in range, and the library started with the GO and legacy services. */
	private StandInHeadset start(HeadsetState state) {
		StandInHeadset headset = StandInHeadset.attach(state);
		Jalbebex.getInstance(mApp).registerListener(new JalbebexService.JalbebexServiceListener() {
			@Override
			public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
				mConnected.add(device);
			}

			@Override
			public void onBladerunnerDeviceDisconnected() {
			}
		});
		// The two flags are combined with | into one int bitmask naming the services to run.
		Jalbebex.getInstance(mApp).init(JalbebexService.SERVICE_GO_3 | JalbebexService.SERVICE_FIT_GENESIS);
		return headset;
	}

	private Intent awaitBroadcast(String action) throws InterruptedException {
		// Polls by rescanning every recorded broadcast, then scans once more to return the intent
		// itself.
		await(() -> broadcast(action) != null);
		return broadcast(action);
	}

	/**
	 * Returns the first recorded broadcast with the action, or null, so the earliest one wins when
	 * several match.
	 */
	private Intent broadcast(String action) {
		for (Intent intent : shadowOf(mApp).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) return intent;
		}
		return null;
	}

	/** Runs the main looper until the condition holds, while the service's threads talk to the headset. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		Await.inRealTime(1000, condition);
	}
}
