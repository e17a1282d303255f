/*
 * Builds an empty-payload settings request for SettingEnum.MICROPHONE_MUTE_STATE. prepareMessage
 * receives the enum, the request MessageType, a zero-length array and the route inherited from
 * SettingsRequest; getBladeRunnerMessageId returns the enum's id.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class MicrophoneMuteStateRequest extends SettingsRequest {
	
	private static final long serialVersionUID = 1L;
	public static final String TAG = MicrophoneMuteStateRequest.class.getSimpleName();
	
	public static final SettingEnum MESSAGE_ID = SettingEnum.MICROPHONE_MUTE_STATE;
	
	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;

	@Override public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override public byte[] toByteArray() {
		// An allocation of zero bytes, so array() returns an empty array and no setting value is
		// sent.
		ByteBuffer payload = ByteBuffer.allocate(0);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
	}
	
}
