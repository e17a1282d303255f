package com.brimelin.jalbebex.standin;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * Stand-in for the phone's Bluetooth adapter as a Robolectric shadow of {@link BluetoothAdapter}
 * (registered in robolectric.properties): a discovery is a round of {@link StandInRadio}, which
 * finds the devices in range; otherwise as Robolectric's.
 */
@Implements(BluetoothAdapter.class)
public class ShadowRadioAdapter extends ShadowBluetoothAdapter {

	@Implementation
	@Override
	protected boolean startDiscovery() {
		super.startDiscovery();
		StandInRadio.startDiscovery(this);
		return true;
	}

	@Implementation
	@Override
	protected boolean cancelDiscovery() {
		StandInRadio.cancelDiscovery();
		return super.cancelDiscovery();
	}

	/** The round is over: no longer discovering. */
	void discoveryEnded() {
		super.cancelDiscovery();
	}
}
