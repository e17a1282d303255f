package com.brimelin.jalbebex.standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.UUID;

/**
 * Stand-in for the Bluetooth stack's remote devices, as a Robolectric shadow of
 * {@link BluetoothDevice} (registered in robolectric.properties): as on a phone, each RFCOMM
 * socket is a new one that knows its remote device and service UUID (Robolectric's hands out one
 * shared socket without either), so that {@link ShadowStandInSocket} can connect it to the
 * stand-in headset.
 */
@Implements(BluetoothDevice.class)
public class ShadowStandInDevice extends ShadowBluetoothDevice {

	@RealObject
	private BluetoothDevice mRealDevice;

	@Implementation
	@Override
	protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
		BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create", ClassParameter.from(BluetoothDevice.class, mRealDevice));
		((ShadowStandInSocket) Shadow.extract(socket)).mServiceUuid = uuid;
		return socket;
	}

	/** Bonding goes through the stand-in radio. */
	@Implementation
	@Override
	protected boolean createBond() {
		return StandInRadio.createBond(mRealDevice);
	}
}
