/*
 * Builds the settings request that reads the auto-lock call button setting. It has no arguments,
 * so toByteArray hands MessageUtility.prepareMessage an empty payload together with the message
 * id, the request type and the inherited mRoute.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class GetAutoLockCallButtonRequest extends SettingsRequest {
	private static final long serialVersionUID = 1L;
	public static final String TAG = GetAutoLockCallButtonRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.GET_AUTO_LOCK_CALL_BUTTON;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override
	public byte[] toByteArray() {
		// Capacity zero gives an empty bb.array().
		ByteBuffer bb = ByteBuffer.allocate(0);
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, bb.array(), mRoute);
	}
}
