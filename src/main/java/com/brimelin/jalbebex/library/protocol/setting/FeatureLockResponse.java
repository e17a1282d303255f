/*
 * Decodes the feature lock result into an array of unsigned 16-bit command values. The layout
 * after eight skipped bytes is a two-byte big-endian count followed by that many two-byte
 * big-endian entries. The two-argument constructor parses at once, and the no-argument one leaves
 * mCommands null until setCommands.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FeatureLockResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = FeatureLockRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.FEATURE_LOCK;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/**
	 * Each value is in 0..65535. The setter and getter share one array reference with callers.
	 */
	private int[] mCommands;

	public FeatureLockResponse setCommands(final int[] commands) {
		this.mCommands = commands;
		return this;
	}

	public int[] getCommands() {
		return mCommands;
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#getBladeRunnerMessageId()
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * {@link FeatureLockResponse} Constructor
	 *
	 * @param internalId The internal id
	 * @param message    The BladeRunner input
	 */
	public FeatureLockResponse(final int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	/**
	 * {@link FeatureLockResponse} Constructor
	 */
	public FeatureLockResponse() {
		super(-1);
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#parse(byte[])
	 */
	@Override
	public void parse(final byte[] message) {
		int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// The count is of entries, not bytes: 0x00 0x03 means six further bytes. A zero count
		// yields an empty array.
		int mCommandsLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		mCommands = new int[mCommandsLength];
		for (int index = 0; index < mCommandsLength; index++) {
			// Each entry is high byte first, so 0x01 0x01 gives 257. Running out of bytes throws
			// BufferUnderflowException after mCommands has already been assigned.
			mCommands[index] = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		}
	}

}
