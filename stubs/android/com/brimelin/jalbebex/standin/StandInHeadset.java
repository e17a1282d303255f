package com.brimelin.jalbebex.standin;

import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.ParcelUuid;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothHeadset;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the headset the app is made for, a Bluetooth device that can't be had here. It
 * stands on Robolectric's Bluetooth shadows as a remote device (address, name, bond, the service
 * UUIDs it offers), listed by the headset profile proxy, and speaks the headset protocol
 * ({@link HeadsetProtocol}) to the app over an RFCOMM socket the app opens to it
 * ({@link ShadowStandInSocket}). Its values are one {@link HeadsetState}, read from a properties
 * file. Attach it before or after the app starts:
 * <pre>
 * StandInHeadset headset = StandInHeadset.attach("stubs/headset.properties");
 * headset.sendBatteryStatus();   // events on demand
 * headset.drop();                // the link ends
 * </pre>
 */
public class StandInHeadset {

	/** The phone's own Bluetooth address, when Robolectric's adapter has none. */
	private static final String PHONE_ADDRESS = "F0:27:2D:4C:90:5A";

	private static final Map<String, StandInHeadset> sHeadsets = new LinkedHashMap<>();
	private static Application sApplication;
	private static BluetoothHeadset sHeadsetProxy;

	private final HeadsetState mState;
	private final BluetoothDevice mDevice;
	private final HeadsetProtocol mProtocol;
	private HeadsetLink mLink;

	private StandInHeadset(HeadsetState state, BluetoothDevice device) {
		mState = state;
		mDevice = device;
		mProtocol = new HeadsetProtocol(state);
		LegacyProtocol.register(this, mProtocol);
		ConnectionCommands.register(this, mProtocol);
		UpdateExchange.register(this, mProtocol);
	}

	/** Attaches a headset with the values of the properties file at path. */
	public static StandInHeadset attach(String path) throws IOException {
		return attach(HeadsetState.load(path));
	}

	/**
	 * Puts the headset in range: a remote device with the state's name and service UUIDs,
	 * bonded and already connected on the headset profile if the state says so. The phone gets
	 * a Bluetooth address if it has none, since the headset reports it.
	 */
	public static synchronized StandInHeadset attach(HeadsetState state) {
		forgetEarlierProcess();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
		if (adapter.getAddress() == null) shadowAdapter.setAddress(PHONE_ADDRESS);
		state.phoneAddress = adapter.getAddress();
		state.phoneName = adapter.getName() != null ? adapter.getName() : "Phone";
		BluetoothDevice device = adapter.getRemoteDevice(state.address);
		ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
		shadowDevice.setName(state.name);
		ParcelUuid[] uuids = new ParcelUuid[state.uuids.size()];
		for (int i = 0; i < uuids.length; i++) {
			uuids[i] = new ParcelUuid(state.uuids.get(i));
		}
		shadowDevice.setUuids(uuids);
		shadowDevice.setBondState(state.bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
		if (state.bonded) {
			Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
			bonded.add(device);
			shadowAdapter.setBondedDevices(bonded);
		}
		if (sHeadsetProxy == null) {
			sHeadsetProxy = Shadow.newInstanceOf(BluetoothHeadset.class);
			shadowAdapter.setProfileProxy(BluetoothProfile.HEADSET, sHeadsetProxy);
			shadowAdapter.setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
		}
		StandInHeadset headset = new StandInHeadset(state, device);
		sHeadsets.put(state.address, headset);
		if (state.onHeadsetProfile) headset.proxy().addConnectedDevice(device);
		return headset;
	}

	/** The attached headsets, in the order attached. */
	static synchronized List<StandInHeadset> attached() {
		forgetEarlierProcess();
		return new ArrayList<>(sHeadsets.values());
	}

	/** The attached headset at this address, or null. */
	static synchronized StandInHeadset at(String address) {
		forgetEarlierProcess();
		return sHeadsets.get(address);
	}

	/** Robolectric runs each test as a new process with a new application: no headsets in range yet. */
	private static void forgetEarlierProcess() {
		Application application = RuntimeEnvironment.getApplication();
		if (application != sApplication) {
			for (StandInHeadset headset : sHeadsets.values()) headset.drop();
			sHeadsets.clear();
			sHeadsetProxy = null;
			sApplication = application;
		}
	}

	public HeadsetState state() {
		return mState;
	}

	public BluetoothDevice device() {
		return mDevice;
	}

	boolean offers(UUID uuid) {
		return mState.uuids.contains(uuid);
	}

	/** Serves a socket the app connected to it; a new connection replaces the one before. */
	synchronized HeadsetLink serve(PipedInputStream fromApp, PipedOutputStream toApp, PipedInputStream appInput) {
		mLink = new HeadsetLink(mProtocol, fromApp, toApp, appInput);
		return mLink;
	}

	/** Connects on the headset profile: listed by the profile proxy, with the state broadcast. */
	public void connectProfile() {
		proxy().addConnectedDevice(mDevice);
		broadcastProfileState(BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTED);
	}

	/** Leaves the headset profile, with the state broadcast. */
	public void disconnectProfile() {
		proxy().removeDevice(mDevice);
		broadcastProfileState(BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_CONNECTED);
	}

	private ShadowBluetoothHeadset proxy() {
		return Shadow.extract(sHeadsetProxy);
	}

	private void broadcastProfileState(int state, int previousState) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
				.putExtra(BluetoothProfile.EXTRA_STATE, state)
				.putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, previousState)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice));
	}

	/** The baseband link comes up, as the phone broadcasts before any profile connects. */
	public void connectAcl() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice));
	}

	/** Sends the battery-status event with the state's battery values. */
	public void sendBatteryStatus() {
		link().send(mProtocol.batteryStatusEvent());
	}

	/** Puts the headset on its charger or takes it off, with the charger-connected or -removed event. */
	public void sendChargerEvent(boolean connected) {
		mState.charging = connected;
		link().send(mProtocol.chargerEvent(connected));
	}

	/** Comes back after a restart: after afterMs it connects to the phone's RFCOMM listener for uuid. */
	public void reconnect(UUID uuid, long afterMs) {
		ShadowStandInServerSocket.connectLater(this, uuid, afterMs);
	}

	/** Sends a frame to the app after those sent before it. */
	void send(byte[] frame) {
		link().send(frame);
	}

	/** Drops the RFCOMM link, as when the headset goes out of range. */
	public synchronized void drop() {
		if (mLink != null) mLink.close();
	}

	private synchronized HeadsetLink link() {
		if (mLink == null || !mLink.isUp()) throw new IllegalStateException("The app has no connection to " + mState.name);
		return mLink;
	}
}
