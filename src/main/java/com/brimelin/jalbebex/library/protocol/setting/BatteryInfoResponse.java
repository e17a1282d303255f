/*
 * Decodes the battery status reply from a 6-byte payload after the 8-byte header. It reads, in
 * order, the level, the number of levels, a charging flag, the talk time in minutes and a flag on
 * that estimate. The two-argument constructor parses immediately. The no-argument one uses
 * internal id -1 and leaves every field null until its setter is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response carrying the battery level, charging state and talk time of the headset.
 *
 */
public class BatteryInfoResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = BatteryInfoRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.BATTERY_INFO;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/**
	 * All five fields are boxed types, so any one may be null on an object built without a
	 * message.
	 */
	private Integer mLevel;
	private Integer mNumLevels;
	private Boolean mCharging;
	private Integer mMinutesOfTalkTime;
	private Boolean mTalkTimeIsHighEstimate;

	public BatteryInfoResponse setLevel(Integer level) {
		mLevel = level;
		return this;
	}

	public Integer getLevel() {
		return mLevel;
	}

	public BatteryInfoResponse setNumLevels(Integer numLevels) {
		mNumLevels = numLevels;
		return this;
	}

	public Integer getNumLevels() {
		return mNumLevels;
	}

	public BatteryInfoResponse setCharging(Boolean charging) {
		mCharging = charging;
		return this;
	}

	public Boolean getCharging() {
		return mCharging;
	}

	public BatteryInfoResponse setMinutesOfTalkTime(Integer minutesOfTalkTime) {
		mMinutesOfTalkTime = minutesOfTalkTime;
		return this;
	}

	public Integer getMinutesOfTalkTime() {
		return mMinutesOfTalkTime;
	}

	public BatteryInfoResponse setTalkTimeIsHighEstimate(Boolean talkTimeIsHighEstimate) {
		mTalkTimeIsHighEstimate = talkTimeIsHighEstimate;
		return this;
	}

	public Boolean getTalkTimeIsHighEstimate() {
		return mTalkTimeIsHighEstimate;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public BatteryInfoResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}

	public BatteryInfoResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// the payload begins after the first 8 bytes
		final int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// Level and level count are signed single bytes, so 0x05 reads as 5 but 0x80 reads as
		// -128.
		mLevel = (int) byteBuffer.get();
		mNumLevels = (int) byteBuffer.get();
		// Both flag bytes are converted by MessageUtility.byteToBoolean, as in the other setting
		// responses.
		mCharging = MessageUtility.byteToBoolean(byteBuffer.get());
		// Two bytes, high first and both masked, so 0x00 0x78 gives 120 minutes. The range is 0 to
		// 65535.
		mMinutesOfTalkTime = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
		// The sixth payload byte is the last one read. A shorter payload makes get throw
		// BufferUnderflowException.
		mTalkTimeIsHighEstimate = MessageUtility.byteToBoolean(byteBuffer.get());
	}

}
