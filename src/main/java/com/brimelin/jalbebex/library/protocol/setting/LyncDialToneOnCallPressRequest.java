/*
 * Builds an empty-payload settings request identified by SettingEnum.LYNC_DIAL_TONE_ON_CALL_PRESS.
 * Unlike the Legacy requests, it hands the enum and MessageType constants directly to the matching
 * prepareMessage overload. getBladeRunnerMessageId reports the enum's numeric id.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class LyncDialToneOnCallPressRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the simple class name for use as an identifying tag.
	 */
	public static final String TAG = LyncDialToneOnCallPressRequest.class.getSimpleName();
	
	public static final SettingEnum MESSAGE_ID = SettingEnum.LYNC_DIAL_TONE_ON_CALL_PRESS;
	
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	
	@Override public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	
	@Override public byte[] toByteArray() {
		ByteBuffer payload = ByteBuffer.allocate(0);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
	}
}
