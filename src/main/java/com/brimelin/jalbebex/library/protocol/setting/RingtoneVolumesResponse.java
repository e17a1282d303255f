/*
 * Decodes a successful ringtone-volumes result into a raw byte array. Constructing with raw bytes
 * runs parse at once. The no-argument constructor passes -1 to the superclass and leaves the array
 * null until setVolumes is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class RingtoneVolumesResponse extends SettingsResponse {

	private static final long serialVersionUID = 1L;

	public static final String TAG = RingtoneVolumesRequest.class.getSimpleName();

	public static final SettingEnum MESSAGE_ID				= SettingEnum.RINGTONE_VOLUMES;
	public static final MessageType MESSAGE_TYPE			= MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private byte[] mVolumes;
	
	public RingtoneVolumesResponse setVolumes(final byte[] volumes) {
		mVolumes = volumes;
		return this;
	}

	public byte[] getVolumes() {
		return mVolumes;
	}	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id; 
	}

	public RingtoneVolumesResponse(int readFrom, byte[] raw) {
		super(readFrom);
		parse(raw);
	}

	public RingtoneVolumesResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] raw) {
		// payload starts after the 8-byte message header
		ByteBuffer rawBuffer = ByteBuffer.wrap(Arrays.copyOfRange(raw, 8, (raw).length));

		// The payload is a two-byte big-endian count followed by that many bytes. For example, 00
		// 03 0A 0B 0C yields a three-element array {10, 11, 12}, and a count of 0 yields an empty
		// array. Each element stays a signed Java byte.
		int mVolumesLength = (int)(((rawBuffer.get() & 0xFF) << 8) | (rawBuffer.get() & 0xFF));
		mVolumes = new byte[mVolumesLength];
		for (int xVolumesIndex = 0; xVolumesIndex < mVolumesLength; ++xVolumesIndex) {
			mVolumes[xVolumesIndex] = rawBuffer.get();
		}
	}	
}
