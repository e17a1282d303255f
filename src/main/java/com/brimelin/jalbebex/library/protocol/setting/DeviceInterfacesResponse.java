/*
 * Decodes the device interfaces setting result into a raw byte array and leaves its meaning to
 * callers. parse skips eight leading bytes, reads a two-byte big-endian count, then copies that
 * many bytes. The two-argument constructor runs parse at once, and the no-argument constructor
 * leaves the array null for the setter to fill.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DeviceInterfacesResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DeviceInterfacesRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DEVICE_INTERFACES;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/**
	 * These are the raw bytes that follow the count prefix. The setter stores and the getter
	 * returns the same array reference, so callers share it.
	 */
	private byte[] mInterfacesAndRingTones;

	public DeviceInterfacesResponse setInterfacesAndRingTones(final byte[] interfacesAndRingTones) {
		this.mInterfacesAndRingTones = interfacesAndRingTones;
		return this;
	}

	public byte[] getInterfacesAndRingTones() {
		return mInterfacesAndRingTones;
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#getBladeRunnerMessageId()
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * {@link DeviceInterfacesResponse} Constructor
	 *
	 * @param internalId The internal id
	 * @param message    The BladeRunner input
	 */
	public DeviceInterfacesResponse(final int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	/**
	 * {@link DeviceInterfacesResponse} Constructor
	 */
	public DeviceInterfacesResponse() {
		super(-1);
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#parse(byte[])
	 */
	@Override
	public void parse(final byte[] message) {
		int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// This is an unsigned 16-bit big-endian length: 0x01 0x02 gives 258, with a maximum of
		// 65535. Masking each byte stops a high byte such as 0x80 from turning the result
		// negative.
		int mInterfacesAndRingTonesLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		mInterfacesAndRingTones = new byte[mInterfacesAndRingTonesLength];
		// After offset 8 the message must hold 2 plus count bytes, or get() throws
		// BufferUnderflowException. Any trailing bytes beyond the count are ignored.
		for (int index = 0; index < mInterfacesAndRingTonesLength; index++) {
			mInterfacesAndRingTones[index] = byteBuffer.get();
		}
	}

}
