/*
 * Decodes the feature lock mask result into an array of unsigned 16-bit command values. parse
 * skips eight bytes, reads a two-byte big-endian count, then that many two-byte entries. The
 * two-argument constructor runs parse immediately, and the no-argument constructor leaves the
 * array null until setCommands.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FeatureLockMaskResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = FeatureLockMaskRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.FEATURE_LOCK_MASK;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;

	/**
	 * Each value is in 0..65535. The array is shared by reference through the setter and getter.
	 */
	private int[] mCommands;

	public FeatureLockMaskResponse setCommands(final int[] commands) {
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
	 * {@link FeatureLockMaskResponse} Constructor
	 *
	 * @param internalId The internal id
	 * @param message    The BladeRunner input
	 */
	public FeatureLockMaskResponse(final int internalId, final byte[] message) {
		super(internalId);
		parse(message);
	}

	/**
	 * {@link FeatureLockMaskResponse} Constructor
	 */
	public FeatureLockMaskResponse() {
		super(-1);
	}

	/**
	 * @see com.brimelin.jalbebex.library.protocol.SettingsResponse#parse(byte[])
	 */
	@Override
	public void parse(final byte[] message) {
		int start = 8;
		ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(message, start, message.length));

		// This is a count of entries, each two bytes: 0x00 0x02 means four more bytes follow.
		int mCommandsLength = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		mCommands = new int[mCommandsLength];
		for (int index = 0; index < mCommandsLength; index++) {
			// Entries are read high byte first, so 0x00 0x2A gives 42. A short buffer throws
			// BufferUnderflowException, leaving mCommands partly filled.
			mCommands[index] = ((byteBuffer.get() & 0xff) << 8) | (byteBuffer.get() & 0xff);
		}
	}

}
