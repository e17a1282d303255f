/*
 * Carries a set of capable devices and a set of devices without a UUID, stored as address strings
 * and not as device objects. Each setter copies each device's address into a new set and returns
 * this, so calls can be chained. Each getter rebuilds device objects from the addresses through
 * the default Bluetooth adapter. Devices that share an address collapse into one entry.
 */
package com.brimelin.jalbebex.library.protocol.control;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.brimelin.jalbebex.library.Log;

import java.util.HashSet;
import java.util.Set;

public class BladeRunnerCapableDevicesResponse extends ControlResponse {
	public static final String					TAG									= BladeRunnerCapableDevicesResponse.class
																							.getSimpleName();
	private static final long					serialVersionUID					= 1L;
	/**
	 * Holds addresses only; stays null until setBladeRunnerCapableDevicesAddressSet is called.
	 */
	private Set<String>	mBladeRunnerCapableDevicesAddressSet;
	/**
	 * Holds addresses only; stays null until setDevicesWithoutUuidAddressSet is called. The getter
	 * checks for null.
	 */
	private Set<String>	mBladeRunnerDevicesWithoutUuidAddressSet;

	/**
	 * Requires the matching setter to have run first, because the field is iterated with no null
	 * check. Returns a new set on each call, so changes to it do not reach the stored addresses.
	 */
	public Set<BluetoothDevice> getBladeRunnerCapableDevicesAddressSet() {
		Set<BluetoothDevice> bladeRunnerCapableDeviceSet = new HashSet<BluetoothDevice>();
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		for (String deviceAddress : mBladeRunnerCapableDevicesAddressSet) {
			bladeRunnerCapableDeviceSet.add(bluetoothAdapter.getRemoteDevice(deviceAddress));
		}
		return bladeRunnerCapableDeviceSet;
	}

	/**
	 * Replaces any earlier contents rather than adding to them. For example, passing two devices
	 * with the same address stores one string.
	 */
	public BladeRunnerCapableDevicesResponse setBladeRunnerCapableDevicesAddressSet(
			Set<BluetoothDevice> bladeRunnerCapableDeviceAddressSet) {
		mBladeRunnerCapableDevicesAddressSet = new HashSet<String>();
		for (BluetoothDevice bluetoothDevice : bladeRunnerCapableDeviceAddressSet) {
			mBladeRunnerCapableDevicesAddressSet.add(bluetoothDevice.getAddress());
		}
		return this;
	}

	/**
	 * Unlike the capable-devices getter, this tolerates an unset field: it logs and returns an
	 * empty set.
	 */
	public Set<BluetoothDevice> getDevicesWithoutUuidAddressSet() {
		Set<BluetoothDevice> devicesWithoutUuid = new HashSet<BluetoothDevice>();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (mBladeRunnerDevicesWithoutUuidAddressSet != null) {
			for (String deviceAddress : mBladeRunnerDevicesWithoutUuidAddressSet) {
				devicesWithoutUuid.add(adapter.getRemoteDevice(deviceAddress));
			}
		} else {
			Log.d(TAG, "mBladeRunnerDevicesWithoutUuidAddressSet was null!");
			devicesWithoutUuid = new HashSet<BluetoothDevice>();
		}
		return devicesWithoutUuid;
	}

	/**
	 * Replaces any earlier contents with the addresses of the given devices.
	 */
	public BladeRunnerCapableDevicesResponse setDevicesWithoutUuidAddressSet(
			Set<BluetoothDevice> bladeRunnerCapableDeviceWithoutUuidAddressSet) {
		mBladeRunnerDevicesWithoutUuidAddressSet = new HashSet<String>();
		for (BluetoothDevice bluetoothDevice : bladeRunnerCapableDeviceWithoutUuidAddressSet) {
			mBladeRunnerDevicesWithoutUuidAddressSet.add(bluetoothDevice.getAddress());
		}
		return this;
	}
}
