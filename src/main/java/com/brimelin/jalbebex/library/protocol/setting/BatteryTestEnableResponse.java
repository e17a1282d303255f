/*
 * Decodes the battery test enable reply into an int array of event codes, read as a two-byte count
 * followed by that many two-byte entries. The two-argument constructor parses at once. The
 * no-argument form uses internal id -1 and leaves the array null until setEnabledEvents is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response carrying the enabled battery test events of the headset.
 *
 */
public class BatteryTestEnableResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = BatteryTestEnableRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.BATTERY_TEST_ENABLE;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private int[] mEnabledEvents;

	public BatteryTestEnableResponse setEnabledEvents(int[] enabledEvents) {
		mEnabledEvents = enabledEvents;
		return this;
	}

	/**
	 * Returns the stored array, not a copy.
	 */
	public int[] getEnabledEvents() {
		return mEnabledEvents;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public BatteryTestEnableResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}

	public BatteryTestEnableResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// the payload begins after the first 8 bytes
		final int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// The count and each entry are unsigned and big-endian. Bytes 0x00 0x02 0x00 0x01 0x01
		// 0x00 yield [1, 256], and a count of 0 yields an empty array. A payload shorter than 2 +
		// 2 × count bytes makes get throw BufferUnderflowException.
		int mEnabledEventsLength = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
		mEnabledEvents = new int[mEnabledEventsLength];
		for (int i = 0; i < mEnabledEventsLength; i++) {
			mEnabledEvents[i] = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;

		}
	}

}
