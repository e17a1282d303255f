/*
 * Robolectric tests that attach a StandInHeadset, register a listener on the library instance, and
 * check what the library reports. They cover the fields of the BladerunnerDevice it builds, the
 * listener calls on connect and drop, and the broadcasts for battery, charger and recovery events.
 * The listener stores each connected device in mConnected and counts disconnects, and broadcasts
 * are read back from the application's shadow. attach loads headset.properties, can narrow its
 * settings list, and registers the listener before attaching, so the connect callback cannot be
 * missed; connect also waits for the first device.
 */
package com.brimelin.jalbebex.library;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.brimelin.jalbebex.standin.HeadsetState;
import com.brimelin.jalbebex.standin.StandInHeadset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Connecting to the stand-in headset through the library as the app starts it: negotiation into a
 * BladerunnerDevice, the listener told of connect and drop, events and results as broadcasts, and
 * the branches of the setup.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

	private final Application mApp = RuntimeEnvironment.getApplication();
	/**
	 * Each connect callback appends here, so index 0 is the first connection and the size counts
	 * connections.
	 */
	private final List<BladerunnerDevice> mConnected = new ArrayList<>();
	private int mDisconnects;

	@Test
	public void headsetOnTheProfileIsNegotiatedAndItsDropIsTold() throws Exception {
		// An empty array keeps every setting in the metadata; attach narrows the list only when it
		// is given names.
		StandInHeadset headset = attach(new String[0]);
		HeadsetState s = headset.state();
		await(() -> !mConnected.isEmpty());
		BladerunnerDevice device = mConnected.get(0);
		assertEquals(headset.device(), device.getBluetoothDevice());
		assertEquals(s.firmwareVersion, device.getFirmwareVersion());
		assertEquals(s.hardwareCompatibility, device.getHardwareCompatibility());
		// The colour code, serial and build code are compared as one joined string.
		assertEquals(s.colorCode + s.serial + s.buildCode, device.getColorCode() + device.getSerialNumber() + device.getBuildCode());
		assertEquals(s.voicePromptVersion, device.getVoicePromptVersion());
		assertEquals(s.voicePromptCompatibility, device.getVoicePromptCompatibilityString());
		assertEquals(Arrays.asList(s.spokenLanguage, s.bootMode, s.pid, s.batteryMinutes),
				Arrays.asList(device.getSpokenLanguage(), device.getActiveBootMode(), device.getPid(), device.getMinutesTalkTime()));
		// HD audio must be reported as on exactly when the third bandwidth entry is 2.
		assertEquals(s.bandwidths[2] == 2, device.isHDAudioEnabled());
		assertEquals(s.productName, device.getProductName());
		String phone = BluetoothAdapter.getDefaultAdapter().getAddress();
		// The device's own address is the phone adapter's address with its colons removed.
		assertEquals(phone.replace(":", ""), device.getOwnBDAddress());
		List<String> paired = new ArrayList<>();
		// Each paired device becomes "address name classHex"; for example, class 0x3c010c prints
		// as 3c010c.
		for (BladerunnerDevice.PairedDevice p : device.getPairedDevices()) paired.add(p.getAddressString() + " " + p.getName() + " " + Long.toHexString(p.getClassType()));
		// The first entry is compared by address only and must be the phone itself; the next two
		// must follow the state's paired list in order.
		assertEquals(Arrays.asList(phone, s.pairedDevices.get(0).address + " " + s.pairedDevices.get(0).name + " 3c010c",
				s.pairedDevices.get(1).address + " " + s.pairedDevices.get(1).name + " 5a020c"),
				Arrays.asList(paired.get(0).split(" ")[0], paired.get(1), paired.get(2)));

		headset.drop();
		// Polls until the listener has counted exactly one disconnect.
		await(() -> mDisconnects == 1);
		assertNull(Jalbebex.getInstance(mApp).getConnectedDevice());
	}

	@Test
	public void batteryEventAndBatteryInfoResultBecomeBatteryBroadcasts() throws Exception {
		StandInHeadset headset = connect();
		headset.state().batteryLevel = 1;
		headset.state().batteryMinutes = 45;
		headset.state().talkTimeIsHighEstimate = true;
		headset.sendBatteryStatus();
		// Count 1 takes the first battery broadcast, the one the event caused.
		Intent event = awaitBroadcast(JalbebexService.ACTION_BATTERY_INFO, 1);
		assertEquals(1, event.getIntExtra(JalbebexService.EXTRA_BATTERY_LEVEL, -1));
		assertEquals(5, event.getIntExtra(JalbebexService.EXTRA_BATTERY_NUM_LEVELS, -1));
		assertEquals(45, event.getIntExtra(JalbebexService.EXTRA_BATTERY_MINUTES_TALK_TIME, -1));
		assertFalse(event.getBooleanExtra(JalbebexService.EXTRA_BATTERY_CHARGING, true));
		assertTrue(event.getBooleanExtra(JalbebexService.EXTRA_BATTERY_TALK_TIME_IS_HIGH_ESTIMATE, false));
		// The event must also update the talk time on the device object the listener received.
		assertEquals(Integer.valueOf(45), mConnected.get(0).getMinutesTalkTime());

		headset.state().batteryMinutes = 300;
		// This time the data comes from a request rather than an event, and the second broadcast
		// must carry the new 300 minutes.
		Jalbebex.getInstance(mApp).getBatteryInfo();
		Intent result = awaitBroadcast(JalbebexService.ACTION_BATTERY_INFO, 2);
		assertEquals(300, result.getIntExtra(JalbebexService.EXTRA_BATTERY_MINUTES_TALK_TIME, -1));
	}

	@Test
	public void chargerEventsBecomeChargerBroadcasts() throws Exception {
		StandInHeadset headset = connect();
		headset.sendChargerEvent(true);
		// The count-th broadcast of the action is taken, so the true and false events are checked
		// in the order they were sent.
		assertTrue(awaitBroadcast(JalbebexService.ACTION_CHARGER_STATUS, 1).getBooleanExtra(JalbebexService.EXTRA_IS_CONNECTED, false));
		assertTrue(mConnected.get(0).isChargerConnected());
		headset.sendChargerEvent(false);
		assertFalse(awaitBroadcast(JalbebexService.ACTION_CHARGER_STATUS, 2).getBooleanExtra(JalbebexService.EXTRA_IS_CONNECTED, true));
		assertFalse(mConnected.get(0).isChargerConnected());
	}

	@Test
	public void aReadTooShortForAMessageIsSkippedAndTheNextIsStillRead() throws Exception {
		StandInHeadset headset = connect();
		// send is called reflectively to write three raw bytes, too few for a message; the battery
		// broadcast that follows shows the reader skipped them and carried on.
		ReflectionHelpers.callInstanceMethod(headset, "send", ClassParameter.from(byte[].class, new byte[] {0, 1, 0}));
		headset.sendBatteryStatus();
		awaitBroadcast(JalbebexService.ACTION_BATTERY_INFO, 1);
	}

	@Test
	public void aNewConnectionFromTheHeadsetReplacesTheOpenOne() throws Exception {
		StandInHeadset headset = connect();
		// The headset opens a second connection on its first UUID. The listener must see a second
		// device, no disconnect may be reported, and a request must still get its answer.
		headset.reconnect(headset.state().uuids.get(0), 0);
		await(() -> mConnected.size() == 2);
		Jalbebex.getInstance(mApp).getBatteryInfo();
		awaitBroadcast(JalbebexService.ACTION_BATTERY_INFO, 1);
		assertEquals(0, mDisconnects);
	}

	@Test
	public void headsetWithoutOptionalSettingsStillConnects() throws Exception {
		// Only these eight settings are advertised. Values outside them are expected to be null,
		// empty or false, while the voice-prompt compatibility and serial number must still
		// arrive.
		StandInHeadset headset = attach("SPOKEN_LANGUAGE", "HARDWARE_COMPATIBILITY_STRING", "TATTOO_SERIAL_NUMBER", "TATTOO_BUILD_CODE",
				"VOICE_PROMPT_VERSION_STRING", "ACTIVE_BOOT_MODE", "GET_OWN_BD_ADDRESS", "VOICE_PROMPT_COMPATIBILITY_STRING");
		await(() -> !mConnected.isEmpty());
		BladerunnerDevice device = mConnected.get(0);
		assertEquals(Arrays.asList(null, null, null, null, null),
				Arrays.asList(device.getFirmwareVersion(), device.getColorCode(), device.getPid(), device.getMinutesTalkTime(), device.getProductName()));
		assertTrue(device.getPairedDevices().isEmpty());
		assertFalse(device.isHDAudioEnabled());
		assertEquals(headset.state().voicePromptCompatibility, device.getVoicePromptCompatibilityString());
		assertEquals(headset.state().serial, device.getSerialNumber());
	}

	@Test
	public void headsetInUpgradeBootModeAsksForRecoveryEvery15Seconds() throws Exception {
		HeadsetState state = HeadsetState.load("stubs/headset.properties");
		// In upgrade boot mode the library broadcasts a recovery request instead of connecting, so
		// mConnected stays empty.
		state.bootMode = HeadsetState.BOOT_MODE_UPGRADE;
		listen();
		StandInHeadset.attach(state);
		Intent recovery = awaitBroadcast(JalbebexService.ACTION_UPDATE_RECOVERY, 1);
		assertEquals("US_EN", recovery.getStringExtra(JalbebexService.EXTRA_LANGUAGE_CODE));
		assertEquals(state.hardwareCompatibility, recovery.getStringExtra(JalbebexService.EXTRA_HARDWARE_COMPATIBILITY_STRING));
		assertEquals(state.firmwareVersion, recovery.getStringExtra(JalbebexService.EXTRA_FIRMWARE_VERSION));
		assertEquals(state.colorCode + state.serial + state.buildCode, recovery.getStringExtra(JalbebexService.EXTRA_SERIAL_NUMBER));
		// Moving the clock 14 s brings no new request, and one more second brings the second one,
		// so requests repeat every 15 s counted from the first.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertEquals(1, broadcasts(JalbebexService.ACTION_UPDATE_RECOVERY).size());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, broadcasts(JalbebexService.ACTION_UPDATE_RECOVERY).size());
		assertTrue(mConnected.isEmpty());
	}

	private StandInHeadset connect() throws Exception {
		StandInHeadset headset = attach(new String[0]);
		await(() -> !mConnected.isEmpty());
		return headset;
	}

	/** The default stand-in, its metadata listing only the given settings (or all). */
	private StandInHeadset attach(String... settings) throws IOException {
		// Each call loads a fresh state from the test resources, so changes made by one test do
		// not carry over.
		HeadsetState state = HeadsetState.load("stubs/headset.properties");
		if (settings.length > 0) state.settings = Arrays.asList(settings);
		listen();
		return StandInHeadset.attach(state);
	}

	/**
	 * Called once per test, either through attach or directly, and always before the headset
	 * attaches.
	 */
	private void listen() {
		Jalbebex.getInstance(mApp).registerListener(new JalbebexService.JalbebexServiceListener() {
			@Override
			public void onBladerunnerDeviceConnected(BladerunnerDevice device) {
				mConnected.add(device);
			}

			@Override
			public void onBladerunnerDeviceDisconnected() {
				mDisconnects++;
			}
		});
	}

	/**
	 * Waits until at least count broadcasts of the action exist and returns the count-th one,
	 * counted from 1; count 2 returns index 1.
	 */
	private Intent awaitBroadcast(String action, int count) throws InterruptedException {
		await(() -> broadcasts(action).size() >= count);
		return broadcasts(action).get(count - 1);
	}

	/**
	 * Filters every broadcast sent so far, in sending order. Nothing is cleared between calls, so
	 * counts only grow during a test.
	 */
	private List<Intent> broadcasts(String action) {
		List<Intent> intents = new ArrayList<>();
		for (Intent intent : shadowOf(mApp).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) intents.add(intent);
		}
		return intents;
	}

	/** Runs the main looper until the condition holds, while the service's threads talk to the headset. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// At most about ten seconds: 1000 tries with a 10 ms sleep each.
		Await.inRealTime(1000, condition);
	}
}
