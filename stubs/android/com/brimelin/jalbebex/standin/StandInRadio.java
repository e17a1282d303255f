package com.brimelin.jalbebex.standin;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the phone's Bluetooth radio, the host's part Robolectric leaves out, for the
 * devices in range: the attached stand-in headsets whose state says so, and other devices put in
 * range here. During a discovery it broadcasts ACTION_FOUND for each of them, with its class of
 * device, then ACTION_DISCOVERY_FINISHED; a cancelled discovery ends without more broadcasts.
 * createBond on a stand-in headset broadcasts bonding, then bonded (or none when the headset
 * refuses); connecting a bonded stand-in on the headset profile brings it up there. Hooked in by
 * {@link ShadowRadioAdapter}, {@link ShadowStandInDevice} and {@link ShadowRadioHeadsetProfile}.
 * Broadcasts come on the main looper, so tests let its time pass.
 */
public class StandInRadio {

	/** A discovery round lasts about as long as a phone's; the devices answer a second apart. */
	public static final long DISCOVERY_MILLIS = 12_000;
	public static final long ANSWER_MILLIS = 1_000;
	/** From bonding to bonded (or refused). */
	public static final long BONDING_MILLIS = 2_000;

	private static final Object DISCOVERY = new Object();
	private static final List<BluetoothDevice> sOthers = new ArrayList<>();
	private static Application sApplication;
	private static Handler sHandler;

	/** Puts a device that is not a stand-in headset in range, with its name and class of device. */
	public static BluetoothDevice putInRange(String address, String name, int classOfDevice) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		ShadowBluetoothDevice shadow = Shadow.extract(device);
		shadow.setName(name);
		shadow.setBluetoothClass(bluetoothClass(classOfDevice));
		forgetEarlierProcess();
		sOthers.add(device);
		return device;
	}

	private static void forgetEarlierProcess() {
		if (RuntimeEnvironment.getApplication() != sApplication) {
			sApplication = RuntimeEnvironment.getApplication();
			sOthers.clear();
			sHandler = new Handler(Looper.getMainLooper());
		}
	}

	private static BluetoothClass bluetoothClass(int classOfDevice) {
		return ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, classOfDevice));
	}

	/** A discovery round: each device in range is found, then the round finishes. */
	static void startDiscovery(final ShadowRadioAdapter adapter) {
		forgetEarlierProcess();
		sHandler.removeCallbacksAndMessages(DISCOVERY);
		List<BluetoothDevice> inRange = new ArrayList<>();
		for (StandInHeadset headset : StandInHeadset.attached()) {
			if (headset.state().inRange) {
				((ShadowBluetoothDevice) Shadow.extract(headset.device())).setBluetoothClass(bluetoothClass(headset.state().classOfDevice));
				inRange.add(headset.device());
			}
		}
		inRange.addAll(sOthers);
		long delay = 0;
		for (final BluetoothDevice device : inRange) {
			delay += ANSWER_MILLIS;
			sHandler.postDelayed(() -> broadcast(new Intent(BluetoothDevice.ACTION_FOUND)
					.putExtra(BluetoothDevice.EXTRA_DEVICE, device)
					.putExtra(BluetoothDevice.EXTRA_NAME, device.getName())
					.putExtra(BluetoothDevice.EXTRA_CLASS, ((ShadowBluetoothDevice) Shadow.extract(device)).getBluetoothClass())), DISCOVERY, delay);
		}
		sHandler.postDelayed(() -> {
			adapter.discoveryEnded();
			broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		}, DISCOVERY, DISCOVERY_MILLIS);
	}

	static void cancelDiscovery() {
		forgetEarlierProcess();
		sHandler.removeCallbacksAndMessages(DISCOVERY);
	}

	/**
	 * Bonds with a stand-in headset in range that isn't bonded yet (false for any other device, as
	 * for a bonded one): bonding at once, then bonded, or none again when the headset refuses.
	 */
	static boolean createBond(final BluetoothDevice device) {
		forgetEarlierProcess();
		final StandInHeadset headset = StandInHeadset.at(device.getAddress());
		if (headset == null || !headset.state().inRange || device.getBondState() != BluetoothDevice.BOND_NONE) return false;
		bondState(device, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE);
		sHandler.postDelayed(() -> {
			if (headset.state().refusesBond) {
				bondState(device, BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDING);
				return;
			}
			headset.state().bonded = true;
			ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
			Set<BluetoothDevice> bonded = new HashSet<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
			bonded.add(device);
			adapter.setBondedDevices(bonded);
			bondState(device, BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING);
		}, BONDING_MILLIS);
		return true;
	}

	private static void bondState(BluetoothDevice device, int state, int previous) {
		((ShadowBluetoothDevice) Shadow.extract(device)).setBondState(state);
		broadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, device)
				.putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
				.putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous));
	}

	/**
	 * Connects a bonded stand-in headset in range on the headset profile: it comes up there a
	 * moment later. Null for a device that is no stand-in.
	 */
	static Boolean connectProfile(BluetoothDevice device) {
		forgetEarlierProcess();
		final StandInHeadset headset = StandInHeadset.at(device.getAddress());
		if (headset == null) return null;
		if (!headset.state().inRange || device.getBondState() != BluetoothDevice.BOND_BONDED) return false;
		sHandler.post(headset::connectProfile);
		return true;
	}

	private static void broadcast(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}
}
