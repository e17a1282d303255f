/*
 * Decodes the firmware version reply, which arrives as a length-prefixed byte string. The raw
 * bytes are kept without converting them to text. The payload constructor hands the tag up and
 * then parses; the no-argument constructor uses tag -1 and leaves the array null.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FirmwareVersionStringResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = FirmwareVersionStringRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.FIRMWARE_VERSION_STRING;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private byte[] mFirmwareVersion;
	
	public FirmwareVersionStringResponse setFirmwareVersion(byte[] firmwareVersion) { mFirmwareVersion = firmwareVersion; return this; }
	public byte[] getFirmwareVersion() { return mFirmwareVersion; }

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public FirmwareVersionStringResponse(int tag, byte[] payload) {
		super(tag);
		
		parse(payload);
	}
	
	public FirmwareVersionStringResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] data) {
		int index = 8;
		ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(data, index,  data.length));
		// A two-byte, high-first length, masked so it spans 0 to 65535; 0x00 0x05 means five bytes
		// follow.
		int mFirmwareVersionLength = (int) (((bb.get() & 0xff) << 8) | (bb.get() & 0xff));
		
		mFirmwareVersion = new byte[mFirmwareVersionLength];
		// A length of zero leaves an empty array; a length larger than the bytes present throws
		// BufferUnderflowException.
		for (int i = 0; i < mFirmwareVersionLength; i++) {
			mFirmwareVersion[i] = bb.get();
		}
	}
}
