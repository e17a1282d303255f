package com.brimelin.jalbebex.standin;

import static com.brimelin.jalbebex.standin.HeadsetProtocol.concat;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in headset's part of a firmware or voice-prompt update, on its {@link HeadsetProtocol}
 * (the current headsets' protocol; {@link LegacyProtocol} has the older line's). It answers the
 * block size (maximum, alignment) and the upper layer's content status (0 empty, 1 a valid
 * firmware, 2 only a lower layer), and the commands: register charger (followed by the
 * charger-connected event when it is on its charger), unregister charger; set boot
 * mode (2 bytes), which takes effect at the next restart; prepare for image (counted 128-byte
 * image header: start address little-endian at 40, version at 0x50, voice-prompt compatibility
 * at 0x60, hardware compatibility at 0x70), write data (address, length, data, in order from the
 * start address), validate image, reboot. A firmware image for other hardware is refused with
 * the invalid-image exception (error 1), a voice prompt other than its firmware takes with error
 * 32. A validated lower layer makes its version and voice-prompt compatibility the headset's, a
 * validated voice prompt its voice-prompt version. After a reboot, when the app closes its
 * session, it restarts: the link drops and it comes back in the boot mode set, in wireless
 * upgrade mode while its firmware is incomplete. In functional mode it comes back on the headset
 * profile; in upgrade mode it is off the profile and connects to the phone's listening socket.
 * Tests reach it by {@link #of(StandInHeadset)} to have it refuse an image or drop mid-way.
 */
public class UpdateExchange {

	// Settings
	static final int GET_UPPER_LAYER_CONTENT_STATUS = 0x1205;
	static final int GET_BLOCK_SIZE = 0x1223;
	// Commands
	static final int SET_BOOT_MODE = 0x1211;
	static final int REBOOT = 0x1212;
	static final int REGISTER_CHARGER = 0x1213;
	static final int UNREGISTER_CHARGER = 0x1214;
	static final int PREPARE_FOR_IMAGE = 0x1220;
	static final int WRITE_DATA = 0x1221;
	static final int VALIDATE_IMAGE = 0x1222;
	/** The frame type that ends the app's session (id 0xFFFF, no payload). */
	static final int CLOSE_SESSION = 0xB;
	// Exceptions and their error byte
	static final int INVALID_IMAGE = 0x1224;
	static final int WRITE_FAILURE = 0x1225;
	public static final int ERROR_WRONG_HARDWARE = 1;
	public static final int ERROR_VOICE_PROMPT_INCOMPATIBLE = 32;
	// Upper layer content status
	static final int CONTENT_EMPTY = 0;
	static final int CONTENT_VALID = 1;
	static final int CONTENT_LOWER_ONLY = 2;
	/** Where the lower layer goes; the upper layer and voice prompts lie above it. */
	static final long LOWER_LAYER_ADDRESS = 0x10000;
	/** How long a restart takes. */
	static final long RESTART_MS = 200;

	private static final Map<StandInHeadset, UpdateExchange> sExchanges = new WeakHashMap<>();

	/** The largest data block it takes: small, so that the small images go in several blocks. */
	public int maxBlockSize = 160;
	public int alignment = 8;
	/** Refuses the next image prepared with the invalid-image exception and this error, if not 0. */
	public int refuseNextImage;
	/** Refuses the next image validated with the invalid-image exception and this error, if not 0. */
	public int refuseNextValidation;
	/** Drops the link when this many data blocks of an image have come, if not 0. */
	public int dropAfterBlocks;

	private final StandInHeadset mHeadset;
	private final HeadsetState mState;
	private int mContent;
	private int mNextBootMode;
	private boolean mRebooting;
	private byte[] mHeader;
	private final ByteArrayOutputStream mImage = new ByteArrayOutputStream();
	private long mNextAddress;
	private int mBlocks;

	private UpdateExchange(StandInHeadset headset) {
		mHeadset = headset;
		mState = headset.state();
		mNextBootMode = mState.bootMode;
		// A headset found in upgrade mode is one an update left unfinished.
		mContent = mState.bootMode == HeadsetState.BOOT_MODE_UPGRADE ? CONTENT_EMPTY : CONTENT_VALID;
	}

	/** The update part of an attached headset. */
	public static synchronized UpdateExchange of(StandInHeadset headset) {
		return sExchanges.get(headset);
	}

	static synchronized void register(StandInHeadset headset, HeadsetProtocol protocol) {
		UpdateExchange exchange = new UpdateExchange(headset);
		sExchanges.put(headset, exchange);
		exchange.answerOn(protocol);
	}

	private void answerOn(HeadsetProtocol protocol) {
		protocol.on(HeadsetProtocol.SETTING_REQUEST, GET_UPPER_LAYER_CONTENT_STATUS, r -> setting(r, HeadsetProtocol.u16(mContent)));
		protocol.on(HeadsetProtocol.SETTING_REQUEST, GET_BLOCK_SIZE, r -> setting(r, concat(HeadsetProtocol.u16(maxBlockSize), HeadsetProtocol.u16(alignment))));
		protocol.on(HeadsetProtocol.COMMAND, REGISTER_CHARGER, r -> {
			mHeadset.send(success(r));
			// Already on its charger, it tells so straight away.
			if (mState.charging) mHeadset.send(protocol.chargerEvent(true));
			return null;
		});
		protocol.on(HeadsetProtocol.COMMAND, UNREGISTER_CHARGER, UpdateExchange::success);
		protocol.on(HeadsetProtocol.COMMAND, SET_BOOT_MODE, r -> {
			mNextBootMode = u16(r.payload, 0);
			return success(r);
		});
		protocol.on(HeadsetProtocol.COMMAND, REBOOT, r -> {
			mRebooting = true;
			return success(r);
		});
		protocol.on(CLOSE_SESSION, 0xFFFF, r -> {
			if (mRebooting) restart();
			return null;
		});
		protocol.on(HeadsetProtocol.COMMAND, PREPARE_FOR_IMAGE, this::prepare);
		protocol.on(HeadsetProtocol.COMMAND, WRITE_DATA, this::write);
		protocol.on(HeadsetProtocol.COMMAND, VALIDATE_IMAGE, this::validate);
	}

	private byte[] prepare(HeadsetProtocol.Frame r) {
		byte[] header = Arrays.copyOfRange(r.payload, 2, 2 + u16(r.payload, 0));
		int error = refuseNextImage;
		refuseNextImage = 0;
		if (error == 0 && !text(header, 0x70).equals(mState.hardwareCompatibility)) error = ERROR_WRONG_HARDWARE;
		if (error == 0 && !isFirmware(header) && !text(header, 0x60).equals(mState.voicePromptCompatibility)) {
			error = ERROR_VOICE_PROMPT_INCOMPATIBLE;
		}
		if (error != 0) return exception(r, INVALID_IMAGE, error);
		mHeader = header;
		mImage.reset();
		mNextAddress = startAddress(header);
		mBlocks = 0;
		// Rewriting the lower layer leaves no valid firmware until both layers are written.
		if (mNextAddress == LOWER_LAYER_ADDRESS) mContent = CONTENT_EMPTY;
		return success(r);
	}

	private byte[] write(HeadsetProtocol.Frame r) {
		ByteBuffer payload = ByteBuffer.wrap(r.payload);
		long address = payload.getInt() & 0xFFFFFFFFL;
		byte[] data = new byte[payload.getShort() & 0xFFFF];
		payload.get(data);
		if (mHeader == null || address != mNextAddress) return exception(r, WRITE_FAILURE, 1);
		mImage.write(data, 0, data.length);
		mNextAddress += data.length;
		if (++mBlocks == dropAfterBlocks) {
			dropAfterBlocks = 0;
			mHeadset.drop();
			return null;
		}
		return success(r);
	}

	private byte[] validate(HeadsetProtocol.Frame r) {
		if (mHeader == null || mImage.size() == 0) return exception(r, INVALID_IMAGE, 2);
		int error = refuseNextValidation;
		refuseNextValidation = 0;
		if (error != 0) return exception(r, INVALID_IMAGE, error);
		if (!isFirmware(mHeader)) {
			mState.voicePromptVersion = text(mHeader, 0x50);
		} else if (startAddress(mHeader) == LOWER_LAYER_ADDRESS) {
			mState.firmwareVersion = text(mHeader, 0x50);
			mState.voicePromptCompatibility = text(mHeader, 0x60);
			mContent = CONTENT_LOWER_ONLY;
		} else {
			mContent = CONTENT_VALID;
		}
		mHeader = null;
		return success(r);
	}

	/** The link drops; it comes back in the boot mode set, or in upgrade mode without a valid firmware. */
	private void restart() {
		mRebooting = false;
		boolean wasOnProfile = mState.bootMode == HeadsetState.BOOT_MODE_FUNCTIONAL;
		mHeadset.drop();
		if (wasOnProfile) mHeadset.disconnectProfile();
		mState.bootMode = mContent == CONTENT_VALID ? mNextBootMode : HeadsetState.BOOT_MODE_UPGRADE;
		mNextBootMode = mState.bootMode;
		if (mState.bootMode == HeadsetState.BOOT_MODE_FUNCTIONAL) {
			Object application = RuntimeEnvironment.getApplication();
			Thread back = new Thread(() -> {
				try {
					Thread.sleep(RESTART_MS);
				} catch (InterruptedException e) {
					return;
				}
				// Not once the test is over
				if (application == RuntimeEnvironment.getApplication()) mHeadset.connectProfile();
			}, "Stand-in headset restart");
			back.setDaemon(true);
			back.start();
		} else {
			mHeadset.reconnect(mState.uuids.get(0), RESTART_MS);
		}
	}

	/** Firmware images name their product before the version ("PLD007:1.18.678"); voice prompts don't. */
	private static boolean isFirmware(byte[] header) {
		return text(header, 0x50).contains(":");
	}

	private static long startAddress(byte[] header) {
		return ByteBuffer.wrap(header, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
	}

	/** The NUL-padded text of up to 16 bytes at offset in an image header. */
	private static String text(byte[] header, int offset) {
		return new String(header, offset, 16, StandardCharsets.US_ASCII).replace("\0", "");
	}

	private static byte[] setting(HeadsetProtocol.Frame r, byte[] payload) {
		return HeadsetProtocol.frame(HeadsetProtocol.SETTING_SUCCESS, r.route, r.id, payload);
	}

	private static byte[] success(HeadsetProtocol.Frame r) {
		return HeadsetProtocol.frame(HeadsetProtocol.COMMAND_SUCCESS, r.route, r.id, new byte[0]);
	}

	/** Bytes 6-7 the refused command, 8-9 the exception, 10 its error. */
	private static byte[] exception(HeadsetProtocol.Frame r, int exception, int error) {
		return HeadsetProtocol.frame(HeadsetProtocol.COMMAND_EXCEPTION, r.route, r.id, concat(HeadsetProtocol.u16(exception), new byte[]{(byte) error}));
	}

	private static int u16(byte[] bytes, int offset) {
		return (bytes[offset] & 0xFF) << 8 | bytes[offset + 1] & 0xFF;
	}
}
