package com.brimelin.jalbebex.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothA2dp;

import java.util.function.Predicate;

/**
 * Stand-in headset's connection commands, answered on its {@link HeadsetProtocol}: connect device
 * (it switches to that paired device and leaves this phone), disconnect device (it leaves the
 * device named, this phone included), delete paired device (it forgets the device) and set audio
 * bandwidth (of one interface). Each answers with a success result and changes the state, or with
 * an exception result: device not ready when the state's refused list names the command, invalid
 * parameters for a device or interface it doesn't know. Requests carry a counted address (2-byte
 * length, last octet first) or an interface and a bandwidth (one byte each).
 */
class ConnectionCommands {

	// Command ids
	static final int SET_AUDIO_BANDWIDTH = 0x0F04;
	static final int DELETE_PAIRED_DEVICE = 0x1240;
	static final int CONNECT_DEVICE = 0x1210;
	static final int DISCONNECT_DEVICE = 0x121B;

	// Exceptions
	static final int INVALID_PARAMETERS = 31;
	static final int DEVICE_NOT_READY = 0xFF94;

	static void register(final StandInHeadset headset, HeadsetProtocol protocol) {
		final HeadsetState state = headset.state();
		command(protocol, state, "CONNECT_DEVICE", CONNECT_DEVICE, r -> {
			if (paired(state, address(r)) == null) return false;
			state.connectedTo = address(r);
			leavePhone(headset);
			return true;
		});
		command(protocol, state, "DISCONNECT_DEVICE", DISCONNECT_DEVICE, r -> {
			if (address(r).equals(state.phoneAddress)) leavePhone(headset);
			return address(r).equals(state.phoneAddress) || paired(state, address(r)) != null;
		});
		command(protocol, state, "DELETE_PAIRED_DEVICE", DELETE_PAIRED_DEVICE, r -> state.pairedDevices.remove(paired(state, address(r))));
		command(protocol, state, "SET_AUDIO_BANDWIDTH", SET_AUDIO_BANDWIDTH, r -> {
			int interfaceType = r.payload[0];
			if (interfaceType < 0 || interfaceType >= state.bandwidths.length) return false;
			state.bandwidths[interfaceType] = r.payload[1];
			return true;
		});
	}

	/** Answers the command: refused, done (success) or not applicable (invalid parameters). */
	private static void command(HeadsetProtocol protocol, final HeadsetState state, final String name, final int id, final Predicate<HeadsetProtocol.Frame> done) {
		protocol.on(HeadsetProtocol.COMMAND, id, r -> state.refused.contains(name) ? HeadsetProtocol.exception(HeadsetProtocol.COMMAND_EXCEPTION, r, DEVICE_NOT_READY)
				: done.test(r) ? HeadsetProtocol.frame(HeadsetProtocol.COMMAND_SUCCESS, r.route, id, new byte[0]) : HeadsetProtocol.exception(HeadsetProtocol.COMMAND_EXCEPTION, r, INVALID_PARAMETERS));
	}

	/** The counted address a request carries, as "AA:BB:CC:DD:EE:FF". */
	private static String address(HeadsetProtocol.Frame request) {
		StringBuilder address = new StringBuilder();
		for (int i = request.payload.length - 1; i >= 2; i--) {
			address.append(String.format(i > 2 ? "%02X:" : "%02X", request.payload[i]));
		}
		return address.toString();
	}

	private static HeadsetState.PairedDevice paired(HeadsetState state, String address) {
		for (HeadsetState.PairedDevice device : state.pairedDevices) {
			if (device.address.equalsIgnoreCase(address)) return device;
		}
		return null;
	}

	/** Once the answer is out, the headset drops its link to this phone and leaves its profiles. */
	private static void leavePhone(final StandInHeadset headset) {
		new Handler(Looper.getMainLooper()).post(() -> {
			headset.drop();
			headset.disconnectProfile();
			BluetoothAdapter.getDefaultAdapter().getProfileProxy(RuntimeEnvironment.getApplication(), new BluetoothProfile.ServiceListener() {
				@Override
				public void onServiceConnected(int profile, BluetoothProfile a2dp) {
					((ShadowBluetoothA2dp) Shadow.extract(a2dp)).removeDevice(headset.device());
				}

				@Override
				public void onServiceDisconnected(int profile) {
				}
			}, BluetoothProfile.A2DP);
		});
	}
}
