/*
 * Holds the enable flag from the settings success reply for the Lync dial tone setting. The
 * route-and-data constructor decodes it, while the no-argument constructor passes -1 and leaves it
 * null until setEnable is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class LyncDialToneOnCallPressResponse extends SettingsResponse{

	private static final long serialVersionUID = 1L;
	/**
	 * Built from LyncDialToneOnCallPressRequest, so this response's TAG carries the request's
	 * class name.
	 */
	public static final String TAG = LyncDialToneOnCallPressRequest.class.getSimpleName();
	
	public static final SettingEnum MESSAGE_ID = SettingEnum.LYNC_DIAL_TONE_ON_CALL_PRESS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	private Boolean mEnable;
	
	/**
	 * Returns this so calls can be chained after the no-argument constructor.
	 */
	public LyncDialToneOnCallPressResponse setEnable(Boolean enable) {
		this.mEnable =enable;
		return this;
	}
	
	public Boolean getEnable() {
		return this.mEnable;
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public LyncDialToneOnCallPressResponse(int route, byte[] data) {
		super(route);
		parse(data);
	}
	
	public LyncDialToneOnCallPressResponse() {
		super(-1);
	}
	
	@Override
	public void parse(byte[] data) {
		// Copies everything from index 8 onward, so position 0 of the buffer is data[8]. Exactly 8
		// bytes make get() throw BufferUnderflowException, and fewer make copyOfRange throw.
		ByteBuffer output = ByteBuffer.wrap(Arrays.copyOfRange(data, 8, data.length));
		// Only this single byte is decoded; any bytes after it are ignored, and the conversion to
		// Boolean is left to MessageUtility.byteToBoolean.
		this.mEnable = MessageUtility.byteToBoolean(output.get());
	}

}
