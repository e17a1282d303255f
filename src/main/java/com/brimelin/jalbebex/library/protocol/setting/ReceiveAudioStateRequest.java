/*
 * Builds a settings request for the receive-audio-state setting, and the request has no payload.
 * toByteArray passes an empty body, the message ID, the request type and the inherited route to
 * MessageUtility.prepareMessage, which returns the bytes to send.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class ReceiveAudioStateRequest extends SettingsRequest {

	private static final long serialVersionUID = 1L;

	public static final String TAG = ReceiveAudioStateRequest.class.getSimpleName();

	public static final SettingEnum MESSAGE_ID			= SettingEnum.RECEIVE_AUDIO_STATE;
	public static final MessageType MESSAGE_TYPE		= MessageType.SETTINGS_REQUEST_TYPE;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id; 
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer setBuffer = ByteBuffer.allocate(0);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, setBuffer.array(), super.mRoute);
	}
	
}
