package com.brimelin.jalbebex.standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothHeadset;

/**
 * Stand-in for the phone's headset profile as a Robolectric shadow of {@link BluetoothHeadset}
 * (registered in robolectric.properties): connecting a stand-in headset goes through
 * {@link StandInRadio}, so it comes up on the profile with the state broadcast; other devices as
 * Robolectric's.
 */
@Implements(BluetoothHeadset.class)
public class ShadowRadioHeadsetProfile extends ShadowBluetoothHeadset {

	@Implementation
	@Override
	protected boolean connect(BluetoothDevice device) {
		if (getConnectedDevices().contains(device)) return false;
		Boolean connecting = StandInRadio.connectProfile(device);
		return connecting != null ? connecting : super.connect(device);
	}
}
