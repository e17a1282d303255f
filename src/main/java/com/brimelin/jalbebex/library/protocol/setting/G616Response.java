/*
 * Decodes the reply for the G616 setting into one Boolean. The payload constructor passes the tag
 * up and parses; the no-argument constructor uses tag -1 and leaves the flag null until setEnable
 * is called.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class G616Response extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = G616Request.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.G616;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private Boolean mEnable;
	
	public G616Response setEnable(Boolean enable) { mEnable = enable; return this; }
	public Boolean getEnable() { return mEnable; }	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public G616Response(int tag, byte[] payload) {
		super(tag);
		
		parse(payload);
	}
	
	public G616Response() {
		super(-1);
	}

	@Override
	public void parse(byte[] data) {
		int index = 8;
		ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(data, index,  data.length));
		// Only the single byte after the first eight is read and any later bytes are ignored;
		// MessageUtility.byteToBoolean turns it into the flag.
		mEnable = MessageUtility.byteToBoolean(bb.get());
	}
}
