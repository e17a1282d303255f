/*
 * Builds the settings request that asks for the first date the device was used. It sends no
 * fields, so toByteArray passes a zero-length payload, the message id, the request type and mRoute
 * to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class FirstDateUsedRequest extends SettingsRequest {
	private static final long serialVersionUID = 1L;
	public static final String TAG = FirstDateUsedRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.FIRST_DATE_USED;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override
	public byte[] toByteArray() {
		// Capacity zero makes bb.array() an empty array.
		ByteBuffer bb = ByteBuffer.allocate(0);
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, bb.array(), mRoute);
	}
}
