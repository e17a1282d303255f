/*
 * Builds the settings request that asks for the color code. No parameters are sent, so toByteArray
 * wraps an empty payload with the message id, the request type and the inherited mRoute through
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class GetColorCodeRequest extends SettingsRequest {
	private static final long serialVersionUID = 1L;
	public static final String TAG = GetColorCodeRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.GET_COLOR_CODE;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override
	public byte[] toByteArray() {
		// A buffer of capacity zero, so the payload passed on is an empty array.
		ByteBuffer bb = ByteBuffer.allocate(0);
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, bb.array(), mRoute);
	}
}
