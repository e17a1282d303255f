/*
 * Decodes the device status setting result into an opaque byte array. parse skips eight bytes,
 * reads a two-byte big-endian length, then copies exactly that many bytes. The two-argument
 * constructor parses at once, and the no-argument constructor uses internal id -1 and leaves the
 * data null until setDeviceStatusData.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DeviceStatusResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DeviceStatusRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DEVICE_STATUS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/**
	 * These are the bytes exactly as received after the length prefix. The same reference is
	 * stored by the setter and returned by the getter.
	 */
	private byte[] mDeviceStatusData;

	public DeviceStatusResponse setDeviceStatusData(final byte[] deviceStatusData) {
		this.mDeviceStatusData = deviceStatusData;
		return this;
	}

	public byte[] getDeviceStatusData() {
		return mDeviceStatusData;
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#getBladeRunnerMessageId()
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * {@link DeviceStatusResponse} Constructor
	 *
	 * @param internalId The internal id
	 * @param message    The BladeRunner input
	 */
	public DeviceStatusResponse(final int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	/**
	 * {@link DeviceStatusResponse} Constructor
	 */
	public DeviceStatusResponse() {
		super(-1);
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#parse(byte[])
	 */
	@Override
	public void parse(final byte[] message) {
		int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// This is an unsigned big-endian length: 0x00 0x05 means five data bytes, and 0xFF 0xFF
		// means 65535. A length of zero gives an empty array, not null.
		int mDeviceStatusDataLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		mDeviceStatusData = new byte[mDeviceStatusDataLength];
		// A message too short for the stated length throws BufferUnderflowException after the
		// array has already been assigned. Extra trailing bytes are not read.
		for (int index = 0; index < mDeviceStatusDataLength; index++) {
			mDeviceStatusData[index] = byteBuffer.get();
		}
	}

}
