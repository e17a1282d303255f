/*
 * Decodes a successful ringtones result into a raw byte array. Constructing with raw bytes runs
 * parse at once. The no-argument constructor passes -1 to the superclass and leaves the array null
 * until setRingTones is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class RingtonesResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = RingtonesRequest.class.getSimpleName();

	public static final SettingEnum MESSAGE_ID				= SettingEnum.RINGTONES;
	public static final MessageType MESSAGE_TYPE			= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private byte[] mRingTones;
	
	public RingtonesResponse setRingTones(final byte[] ringTones) {
		mRingTones = ringTones;
		return this;
	}

	public byte[] getRingTones() {
		return mRingTones;
	}	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id; 
	}

	public RingtonesResponse(int readFrom, byte[] raw) {
		super(readFrom);
		parse(raw);
	}

	public RingtonesResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] raw) {
		// payload starts after the 8-byte message header
		ByteBuffer rawBuffer = ByteBuffer.wrap(Arrays.copyOfRange(raw, 8, (raw).length));

		// The payload is a two-byte big-endian count followed by that many bytes. For example, 00
		// 02 01 04 yields {1, 4}. A count larger than the remaining bytes makes get throw
		// BufferUnderflowException partway through the copy.
		int mRingTonesLength = (int)(((rawBuffer.get() & 0xFF) << 8) | (rawBuffer.get() & 0xFF));
		mRingTones = new byte[mRingTonesLength];
		for (int xRingTonesIndex = 0; xRingTonesIndex < mRingTonesLength; ++xRingTonesIndex) {
			mRingTones[xRingTonesIndex] = rawBuffer.get();
		}
	}	
}
