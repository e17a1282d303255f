/*
 * Decodes the device status capabilities result into an array of unsigned 16-bit IDs. parse skips
 * eight bytes, reads a two-byte count, then reads that many two-byte big-endian entries, so the
 * payload spans 2 + 2×count bytes. The two-argument constructor parses immediately, and the
 * no-argument constructor leaves the array null until it is set.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DeviceStatusCapabilitiesResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DeviceStatusCapabilitiesRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DEVICE_STATUS_CAPABILITIES;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/**
	 * Each element lies in 0..65535. The setter stores and the getter returns the same array
	 * reference.
	 */
	private int[] mSupportedDeviceStatusIDs;

	public DeviceStatusCapabilitiesResponse setSupportedDeviceStatusIDs(final int[] supportedDeviceStatusIDs) {
		this.mSupportedDeviceStatusIDs = supportedDeviceStatusIDs;
		return this;
	}

	public int[] getSupportedDeviceStatusIDs() {
		return mSupportedDeviceStatusIDs;
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#getBladeRunnerMessageId()
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * {@link DeviceStatusCapabilitiesResponse} Constructor
	 *
	 * @param internalId The internal id
	 * @param message    The BladeRunner input
	 */
	public DeviceStatusCapabilitiesResponse(final int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	/**
	 * {@link DeviceStatusCapabilitiesResponse} Constructor
	 */
	public DeviceStatusCapabilitiesResponse() {
		super(-1);
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#parse(byte[])
	 */
	@Override
	public void parse(final byte[] message) {
		int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// The count is of entries, not bytes: 0x00 0x03 means three IDs and six more bytes to
		// read.
		int mSupportedDeviceStatusIDsLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		mSupportedDeviceStatusIDs = new int[mSupportedDeviceStatusIDsLength];
		for (int index = 0; index < mSupportedDeviceStatusIDsLength; index++) {
			// Each ID takes two bytes, high byte first, so 0x01 0x00 gives 256. The field is
			// assigned before this loop runs, so a BufferUnderflowException part way through
			// leaves a partly filled array in mSupportedDeviceStatusIDs.
			mSupportedDeviceStatusIDs[index] = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		}
	}

}
