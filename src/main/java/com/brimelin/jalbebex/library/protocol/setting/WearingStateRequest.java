/*
 * Builds the outgoing query for the wearing state setting. toByteArray passes this setting's id,
 * the request message type, an empty payload and the inherited mRoute to
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class WearingStateRequest extends SettingsRequest {

	public final static String TAG = WearingStateRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.WEARING_STATE;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	private final static long serialVersionUID = 1L;

	public WearingStateRequest() {
		super();
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override
	public byte[] toByteArray() {
		final int _LENGTH = 0;
		// No arguments accompany the query, so the payload has length zero.
		ByteBuffer byteBuffer = ByteBuffer.allocate(_LENGTH);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
