package com.brimelin.jalbebex.standin;

import static com.brimelin.jalbebex.standin.HeadsetProtocol.concat;
import static com.brimelin.jalbebex.standin.HeadsetProtocol.u16;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in headset's legacy mode: a headset of the older line, which offers the legacy service
 * UUID (its properties file lists it in uuids, see stubs/headset-legacy.properties) and answers
 * the legacy settings and commands on its {@link HeadsetProtocol}, in the frame of the others.
 * Each reply carries the request's id plus 0x100 (settings 0x01xx answer as 0x02xx, commands
 * 0x03xx as 0x04xx). Settings: firmware version (bytes 8-9 the text's length, 16 bytes of text
 * NUL-padded, then the device mode), hardware compatibility and serial number (bytes 8-9 the
 * length, the text, two zero bytes), battery level in percent (one byte), block size (two bytes).
 * Commands: clear event data (its event log); register charger, answered by no result but by the
 * charger-connected event when it is on its charger; set boot mode (one byte: 0 functional, 3
 * wireless upgrade), which takes effect at the next restart; prepare for image (counted 128-byte
 * image header), write data (address, length, data), answered by a status byte; validate image;
 * reboot, after which it restarts: the link drops and it comes back on the phone's listening
 * socket, in the device mode set and with the firmware version of the validated image. The
 * state's bootMode is its device mode: 0 functional, 0x10 or 0x20 boot modes (0x20 after a
 * restart into wireless upgrade).
 */
class LegacyProtocol {

	static final UUID LEGACY_SERVICE_UUID = UUID.fromString("000080f0-0000-1000-8000-00805f9b34fb");

	// Settings
	static final int FIRMWARE_VERSION = 0x0100;
	static final int HARDWARE_COMPATIBILITY = 0x0101;
	static final int SERIAL_NUMBER = 0x0103;
	static final int BATTERY_LEVEL = 0x0104;
	static final int BLOCK_SIZE = 0x0105;
	// Commands
	static final int SET_BOOT_MODE = 0x0300;
	static final int PREPARE_FOR_IMAGE = 0x0301;
	static final int WRITE_DATA = 0x0302;
	static final int VALIDATE_IMAGE = 0x0303;
	static final int REBOOT = 0x0304;
	static final int REGISTER_CHARGER = 0x0305;
	static final int UNREGISTER_CHARGER = 0x0306;
	static final int CLEAR_EVENT_DATA = 0x0800;
	// Event
	static final int CHARGER_CONNECTED = 0x0500;

	static final int REPLY = 0x0100;
	static final int MODE_FUNCTIONAL = 0x00;
	static final int MODE_UPGRADE = 0x20;
	private static final int BOOT_WIRELESS_UPGRADE = 3;
	/** The largest data block it takes. */
	private static final int BLOCK = 128;
	/** How long a restart takes. */
	private static final long RESTART_MS = 200;

	private final StandInHeadset mHeadset;
	private final HeadsetState mState;
	private int mNextMode;
	private String mNextFirmware;
	private byte[] mImageHeader;

	private LegacyProtocol(StandInHeadset headset) {
		mHeadset = headset;
		mState = headset.state();
		mNextMode = mState.bootMode;
		mNextFirmware = mState.firmwareVersion;
	}

	/** Puts a headset whose state offers the legacy service UUID in legacy mode. */
	static void register(StandInHeadset headset, HeadsetProtocol protocol) {
		if (!headset.offers(LEGACY_SERVICE_UUID)) return;
		final LegacyProtocol legacy = new LegacyProtocol(headset);
		final HeadsetState s = legacy.mState;
		setting(protocol, FIRMWARE_VERSION, r -> concat(u16(16), Arrays.copyOf(bytes(s.firmwareVersion), 16), new byte[]{(byte) s.bootMode}));
		setting(protocol, HARDWARE_COMPATIBILITY, r -> concat(u16(bytes(s.hardwareCompatibility).length), bytes(s.hardwareCompatibility), new byte[2]));
		setting(protocol, SERIAL_NUMBER, r -> concat(u16(bytes(s.serial).length), bytes(s.serial), new byte[2]));
		setting(protocol, BATTERY_LEVEL, r -> new byte[]{(byte) s.batteryLevel});
		setting(protocol, BLOCK_SIZE, r -> u16(BLOCK));
		command(protocol, CLEAR_EVENT_DATA, r -> {
			s.events.clear();
			return new byte[0];
		});
		protocol.on(HeadsetProtocol.COMMAND, REGISTER_CHARGER, r -> s.charging ? HeadsetProtocol.frame(HeadsetProtocol.EVENT, r.route, CHARGER_CONNECTED, new byte[0]) : null);
		protocol.on(HeadsetProtocol.COMMAND, UNREGISTER_CHARGER, r -> null);
		command(protocol, SET_BOOT_MODE, r -> {
			legacy.mNextMode = r.payload[0] == BOOT_WIRELESS_UPGRADE ? MODE_UPGRADE : MODE_FUNCTIONAL;
			return new byte[0];
		});
		command(protocol, PREPARE_FOR_IMAGE, r -> {
			legacy.mImageHeader = Arrays.copyOfRange(r.payload, 2, r.payload.length);
			return new byte[0];
		});
		command(protocol, WRITE_DATA, r -> new byte[]{0});
		command(protocol, VALIDATE_IMAGE, r -> {
			String version = new String(Arrays.copyOfRange(legacy.mImageHeader, 0x50, 0x60), StandardCharsets.UTF_8).replace("\0", "");
			// Firmware images carry the product before the version ("PLD005:7.05.160"); voice prompts don't
			if (version.contains(":")) legacy.mNextFirmware = version;
			return new byte[0];
		});
		protocol.on(HeadsetProtocol.COMMAND, REBOOT, r -> {
			legacy.restart();
			return null;
		});
	}

	/** The link drops; it comes back in the mode set, running the firmware validated. */
	private void restart() {
		mHeadset.drop();
		mState.bootMode = mNextMode;
		mState.firmwareVersion = mNextFirmware;
		mHeadset.reconnect(LEGACY_SERVICE_UUID, RESTART_MS);
	}

	private static void setting(HeadsetProtocol protocol, int id, HeadsetProtocol.Reply payload) {
		protocol.on(HeadsetProtocol.SETTING_REQUEST, id, r -> HeadsetProtocol.frame(HeadsetProtocol.SETTING_SUCCESS, r.route, id + REPLY, payload.to(r)));
	}

	private static void command(HeadsetProtocol protocol, int id, HeadsetProtocol.Reply payload) {
		protocol.on(HeadsetProtocol.COMMAND, id, r -> HeadsetProtocol.frame(HeadsetProtocol.COMMAND_SUCCESS, r.route, id + REPLY, payload.to(r)));
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
