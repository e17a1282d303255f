/*
 * Holds a boom orientation number from the settings success reply for
 * SettingEnum.MIC_BOOM_POSITION. The route-and-data constructor parses it, and the no-argument
 * constructor passes -1 and leaves it null for setOrientation.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class MicBoomPositionResponse extends SettingsResponse{

	private static final long serialVersionUID = 1L;
	/**
	 * Uses MicBoomPositionRequest's simple name, so the response shares the request's tag text.
	 */
	public static final String TAG = MicBoomPositionRequest.class.getSimpleName();
	
	public static final SettingEnum MESSAGE_ID = SettingEnum.MIC_BOOM_POSITION;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private Integer mOrientation;
	
	public MicBoomPositionResponse setOrientation(Integer orientation) {
		this.mOrientation = orientation;
		return this;
	}
	
	public Integer getOrientation() {
		return this.mOrientation;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public MicBoomPositionResponse(int route, byte[] data) {
		super(route);
		parse(data);
	}
	
	public MicBoomPositionResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] data) {
		// Starts the buffer at data[8]; a reply of eight bytes or fewer makes either copyOfRange
		// or the following get() throw.
		ByteBuffer output = ByteBuffer.wrap(Arrays.copyOfRange(data, 8, data.length));
		// The byte is signed and widened as such, so 0x01 becomes 1 but 0xFF becomes -1; only that
		// one byte is used.
		this.mOrientation = Integer.valueOf(output.get());
	}

}
