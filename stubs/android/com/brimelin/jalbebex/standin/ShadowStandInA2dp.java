package com.brimelin.jalbebex.standin;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothA2dp;

/**
 * Stand-in for the phone's A2DP profile as a Robolectric shadow of {@link BluetoothA2dp}
 * (registered in robolectric.properties; {@link StandInHeadset} sets its proxy): connect, the
 * hidden method apps call by reflection, brings a bonded stand-in headset up on the profile; any
 * other device stays off it.
 */
@Implements(BluetoothA2dp.class)
public class ShadowStandInA2dp extends ShadowBluetoothA2dp {

	@Implementation
	protected boolean connect(BluetoothDevice device) {
		if (StandInHeadset.at(device.getAddress()) == null || device.getBondState() != BluetoothDevice.BOND_BONDED) return false;
		addDevice(device, BluetoothProfile.STATE_CONNECTED);
		return true;
	}
}
