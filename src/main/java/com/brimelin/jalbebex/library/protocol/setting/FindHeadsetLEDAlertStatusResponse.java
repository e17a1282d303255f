/*
 * Decodes a settings reply that carries an enable flag and a timeout. The payload constructor
 * passes the tag to the superclass and then calls parse, which skips the first eight bytes and
 * reads one byte for each field in turn. The no-argument constructor uses tag -1 and leaves both
 * fields null until the chained setters fill them.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FindHeadsetLEDAlertStatusResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = FindHeadsetLEDAlertStatusRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.FIND_HEADSET_LED_ALERT_STATUS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private Boolean mEnable;
	private Integer mTimeout;
	
	public FindHeadsetLEDAlertStatusResponse setEnable(Boolean enable) { mEnable = enable; return this; }
	public Boolean getEnable() { return mEnable; }
	public FindHeadsetLEDAlertStatusResponse setTimeout(Integer timeout) { mTimeout = timeout; return this; }
	public Integer getTimeout() { return mTimeout; }	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public FindHeadsetLEDAlertStatusResponse(int tag, byte[] payload) {
		super(tag);
		
		parse(payload);
	}
	
	public FindHeadsetLEDAlertStatusResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] data) {
		int index = 8;
		ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(data, index,  data.length));
		mEnable = MessageUtility.byteToBoolean(bb.get());
		// The cast keeps the byte's sign, so 0x7F gives 127 but 0xFF gives -1 rather than 255.
		mTimeout = (int) bb.get();
	}
}
