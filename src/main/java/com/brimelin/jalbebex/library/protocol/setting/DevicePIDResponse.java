/*
 * Decodes the device PID setting result into one unsigned 16-bit value held as an Integer. The
 * two-argument constructor parses a raw message right away. The no-argument one uses internal id
 * -1 and leaves the value null until setPid or parse is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DevicePIDResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DevicePIDRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.DEVICE_PID;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	private Integer mPid;

	public DevicePIDResponse setPid(final Integer pid) {
		this.mPid = pid;
		return this;
	}

	public Integer getPid() {
		return mPid;
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#getBladeRunnerMessageId()
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * {@link DevicePIDResponse} Constructor
	 *
	 * @param internalId The internal id
	 * @param message    The BladeRunner input
	 */
	public DevicePIDResponse(final int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	/**
	 * {@link DevicePIDResponse} Constructor
	 */
	public DevicePIDResponse() {
		super(-1);
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#parse(byte[])
	 */
	@Override
	public void parse(final byte[] message) {
		int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// The two bytes after the 8 skipped bytes are read high byte first: 0x12 0x34 gives 4660.
		// Because each byte is masked, 0xFF 0xFF gives 65535 rather than -1. Fewer than two
		// payload bytes throws BufferUnderflowException.
		mPid = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
	}

}
