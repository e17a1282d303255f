/*
 * Robolectric tests of the library's device search. An attached headset and other devices put in
 * range by StandInRadio are discovered, and the listener records "started", each found device's
 * name and "stopped" in mEvents. rounds advances the main looper by a number of discovery periods.
 * finishedRounds counts ACTION_DISCOVERY_FINISHED broadcasts, so the tests can check how many
 * discovery rounds actually ran.
 */
package com.brimelin.jalbebex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.brimelin.jalbebex.standin.HeadsetState;
import com.brimelin.jalbebex.standin.StandInHeadset;
import com.brimelin.jalbebex.standin.StandInRadio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DeviceScanner's rules, through Jalbebex's search, with the stand-in radio finding the devices in
 * range: which devices are reported, once per search, and how many discovery rounds run.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScannerTest {

	private final Application mApp = RuntimeEnvironment.getApplication();
	private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
	private final List<String> mEvents = new ArrayList<>();

	private final DeviceScanListener mListener = new DeviceScanListener() {
		@Override
		public void onDeviceFound(BluetoothDevice device) {
			mEvents.add(device.getName());
		}

		@Override
		public void onScanStarted() {
			mEvents.add("started");
		}

		@Override
		public void onScanStopped() {
			mEvents.add("stopped");
		}
	};

	/**
	 * Returns whether the search started; a count of 0 returns false.
	 */
	private boolean search(int rounds) {
		return Jalbebex.getInstance(mApp).startSearchingBladerunnerDevices(rounds, mListener);
	}

	private static void rounds(double rounds) {
		// Fractions are allowed, and the cast truncates; 1.5 rounds stops halfway through the
		// second discovery.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (StandInRadio.DISCOVERY_MILLIS * rounds)));
	}

	private int finishedRounds() {
		int finished = 0;
		for (Intent intent : shadowOf(mApp).getBroadcastIntents()) {
			// Counts every finished round across all searches in the test.
			if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) finished++;
		}
		return finished;
	}

	@Test
	public void onlyNamedWearableHeadsetsAreReportedOncePerSearch() throws Exception {
		StandInHeadset.attach(HeadsetState.load("stubs/headset-unpaired.properties"));
		// The laptop, the car kit and the nameless device must all be left out, so only the
		// headset is reported.
		StandInRadio.putInRange("00:1A:7D:DA:71:11", "Office laptop", 0x3C010C);
		StandInRadio.putInRange("00:0D:18:A0:4E:07", "Car kit", 0x200408);
		StandInRadio.putInRange("48:C1:AC:5E:10:09", null, 0x240404);

		// The search runs two rounds, yet the headset is reported once.
		assertTrue(search(2));
		rounds(2);
		assertEquals(Arrays.asList("started", "Stand-in Headset", "stopped"), mEvents);

		mEvents.clear();
		// A new search reports the same headset again, so the report-once rule applies per search.
		search(1);
		rounds(1);
		assertEquals(Arrays.asList("started", "Stand-in Headset", "stopped"), mEvents);
	}

	@Test
	public void roundsRunUntilTheCountIsUsedUpAndAStoppedSearchStartsNoMore() {
		search(3);
		// After two of three rounds the adapter is still discovering and no stop has been
		// reported.
		rounds(2);
		assertEquals(Arrays.asList("started"), mEvents);
		assertTrue(mAdapter.isDiscovering());
		rounds(1);
		assertEquals(Arrays.asList("started", "stopped"), mEvents);
		assertEquals(3, finishedRounds());
		assertFalse(mAdapter.isDiscovering());

		search(3);
		rounds(1.5);
		// Round one of this search has finished, giving the 4th broadcast. The second round is
		// cancelled and adds none, and no later round starts.
		Jalbebex.getInstance(mApp).stopSearchingBladerunnerDevices();
		assertFalse(mAdapter.isDiscovering());
		rounds(3);
		assertEquals(Arrays.asList("started", "stopped", "started", "stopped"), mEvents);
		assertEquals(4, finishedRounds());

		// A count of zero is refused, and no discovery starts.
		assertFalse(search(0));
		assertFalse(mAdapter.isDiscovering());
	}
}
