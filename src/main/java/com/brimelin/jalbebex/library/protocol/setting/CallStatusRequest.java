/*
 * Builds a settings request for the call status setting, with an empty payload. toByteArray hands
 * the message id, the request type, a zero-length payload and the inherited mRoute to
 * MessageUtility.prepareMessage, which frames the message.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class CallStatusRequest extends SettingsRequest {
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = CallStatusRequest.class.getSimpleName();
	public static final SettingEnum MESSAGE_ID = SettingEnum.CALL_STATUS;
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Convert the current message to a byte array
	 *
	 * @return the byte array
	 */
	@Override
	public byte[] toByteArray() {
		byte[] payload = null;
		
		int length;
		
		length  = 0;
		// With a length of 0, the buffer's backing array is empty but not null, so prepareMessage
		// receives no payload bytes.
		ByteBuffer buffer = ByteBuffer.allocate(length);
		
		
		payload = buffer.array();
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload, mRoute);
	}
}
