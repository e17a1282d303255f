/*
 * Builds the outgoing query for the voice prompt compatibility string setting. toByteArray hands
 * MessageUtility.prepareMessage this setting's id, the request message type, an empty payload and
 * the inherited mRoute.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class VoicePromptCompatibilityStringRequest extends SettingsRequest {

	public final static String TAG = VoicePromptCompatibilityStringRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.VOICE_PROMPT_COMPATIBILITY_STRING;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	private final static long serialVersionUID = 1L;

	public VoicePromptCompatibilityStringRequest() {
		super();
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override
	public byte[] toByteArray() {
		final int _LENGTH = 0;
		// The query carries no arguments, so the payload is a zero-length array.
		ByteBuffer byteBuffer = ByteBuffer.allocate(_LENGTH);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
