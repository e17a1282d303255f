/*
 * Decodes the extended battery reply into nine Integer fields, read in a fixed order: voltage,
 * remaining capacity, current, state of charge, temperature, total capacity, total talk time,
 * charge cycles and full charges. The fields are null until parse runs through the two-argument
 * constructor or until the setters assign them. The no-argument constructor uses internal id -1
 * and parses nothing. The payload after the 8-byte header must hold at least 16 bytes, or get
 * throws BufferUnderflowException partway through.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Response carrying extended battery information.
 *
 */
public class BatteryExtendedInfoResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = BatteryExtendedInfoRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.BATTERY_EXTENDED_INFO;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Integer mVoltage;
	private Integer mRemainingcapacity;
	private Integer mCurrent;
	private Integer mStateofcharge;
	private Integer mTemperature;
	private Integer mTotalcapacity;
	private Integer mTotaltalktime;
	private Integer mNumchargecycles;
	private Integer mNumfullcharges;

	public BatteryExtendedInfoResponse setVoltage(Integer voltage) {
		mVoltage = voltage;
		return this;
	}

	public Integer getVoltage() {
		return mVoltage;
	}

	public BatteryExtendedInfoResponse setRemainingcapacity(Integer remainingcapacity) {
		mRemainingcapacity = remainingcapacity;
		return this;
	}

	public Integer getRemainingcapacity() {
		return mRemainingcapacity;
	}

	public BatteryExtendedInfoResponse setCurrent(Integer current) {
		mCurrent = current;
		return this;
	}

	public Integer getCurrent() {
		return mCurrent;
	}

	public BatteryExtendedInfoResponse setStateofcharge(Integer stateofcharge) {
		mStateofcharge = stateofcharge;
		return this;
	}

	public Integer getStateofcharge() {
		return mStateofcharge;
	}

	public BatteryExtendedInfoResponse setTemperature(Integer temperature) {
		mTemperature = temperature;
		return this;
	}

	public Integer getTemperature() {
		return mTemperature;
	}

	public BatteryExtendedInfoResponse setTotalcapacity(Integer totalcapacity) {
		mTotalcapacity = totalcapacity;
		return this;
	}

	public Integer getTotalcapacity() {
		return mTotalcapacity;
	}

	public BatteryExtendedInfoResponse setTotaltalktime(Integer totaltalktime) {
		mTotaltalktime = totaltalktime;
		return this;
	}

	public Integer getTotaltalktime() {
		return mTotaltalktime;
	}

	public BatteryExtendedInfoResponse setNumchargecycles(Integer numchargecycles) {
		mNumchargecycles = numchargecycles;
		return this;
	}

	public Integer getNumchargecycles() {
		return mNumchargecycles;
	}

	public BatteryExtendedInfoResponse setNumfullcharges(Integer numfullcharges) {
		mNumfullcharges = numfullcharges;
		return this;
	}

	public Integer getNumfullcharges() {
		return mNumfullcharges;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public BatteryExtendedInfoResponse(int internalId, byte[] message) {
		super(internalId);
		parse(message);
	}

	public BatteryExtendedInfoResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] message) {
		// the payload begins after the first 8 bytes
		final int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// An unsigned big-endian 16-bit read: the high byte is masked and shifted 8 left. Bytes
		// 0x0F 0xA0 give 4000 and 0xFF 0xFF give 65535, never a negative value.
		mVoltage = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
		mRemainingcapacity = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
		// Unlike its neighbours, current is read as a signed short in ByteBuffer's default
		// big-endian order. Bytes 0xFF 0x9C give -100.
		mCurrent = (int) byteBuffer.getShort();
		// State of charge and temperature are each one signed byte, range -128 to 127, so 0xFF
		// becomes -1 rather than 255.
		mStateofcharge = (int) byteBuffer.get();
		mTemperature = (int) byteBuffer.get();
		// The last four fields repeat the unsigned 16-bit pattern. The final byte read is payload
		// offset 15, which is why 16 payload bytes are the minimum.
		mTotalcapacity = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
		mTotaltalktime = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
		mNumchargecycles = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
		mNumfullcharges = (byteBuffer.get() & 0xFF) << 8 | byteBuffer.get() & 0xFF;
	}

}
