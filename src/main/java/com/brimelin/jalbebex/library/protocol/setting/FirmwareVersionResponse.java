/*
 * Decodes the firmware version reply into two 16-bit numbers, build target and release. The
 * payload constructor hands the tag to the superclass and then parses. The no-argument constructor
 * uses tag -1 and leaves both fields null for the setters.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FirmwareVersionResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = FirmwareVersionRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.FIRMWARE_VERSION;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private Integer mBuildTarget;
	private Integer mRelease;
	
	public FirmwareVersionResponse setBuildTarget(Integer biuldTarget) { mBuildTarget = biuldTarget; return this; }
	public Integer getBuildTarget() { return mBuildTarget; }
	public FirmwareVersionResponse setRelease(Integer release) { mRelease = release; return this; }
	public Integer getRelease() { return mRelease; }	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public FirmwareVersionResponse(int tag, byte[] payload) {
		super(tag);
		
		parse(payload);
	}
	
	public FirmwareVersionResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] data) {
		// The fields begin after the first eight bytes of the message.
		int index = 8;
		ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(data, index,  data.length));
		// Two bytes, high byte first, each masked with 0xff so they stay unsigned: 0x01 then 0x02
		// give 258.
		mBuildTarget = (int) (((bb.get() & 0xff) << 8) | (bb.get() & 0xff));
		// The next two bytes are read the same way; fewer than four bytes after offset 8 throws
		// BufferUnderflowException.
		mRelease = (int) (((bb.get() & 0xff) << 8) | (bb.get() & 0xff));
	}
}
