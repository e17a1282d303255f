package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsResponse;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Decodes the reply to the auto-lock call button query into one Boolean. The payload constructor
 * gives the tag to the superclass and then parses. The no-argument constructor uses tag -1 and
 * leaves the value null until the chained setter fills it.
 */
public class GetAutoLockCallButtonResponse extends SettingsResponse {
	private static final long serialVersionUID = 1L;
	public static final String TAG = GetAutoLockCallButtonRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.GET_AUTO_LOCK_CALL_BUTTON;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTING_RESULT_SUCCESS_TYPE;
	
	private Boolean mAutoLockCallButton;
	
	public GetAutoLockCallButtonResponse setAutoLockCallButton(Boolean autoLockCallButton) { mAutoLockCallButton = autoLockCallButton; return this; }
	public Boolean getAutoLockCallButton() { return mAutoLockCallButton; }	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	public GetAutoLockCallButtonResponse(int tag, byte[] payload) {
		super(tag);
		
		parse(payload);
	}
	
	public GetAutoLockCallButtonResponse() {
		super(-1);
	}

	@Override
	public void parse(byte[] data) {
		int index = 8;
		ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(data, index,  data.length));
		// Reads only the first byte after offset 8 and converts it with
		// MessageUtility.byteToBoolean; an empty remainder throws BufferUnderflowException.
		mAutoLockCallButton = MessageUtility.byteToBoolean(bb.get());
	}
}
