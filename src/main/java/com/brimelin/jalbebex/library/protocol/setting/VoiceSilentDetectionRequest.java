/*
 * Builds the outgoing query for the voice silent detection setting. toByteArray gives
 * MessageUtility.prepareMessage this setting's id, the request message type, an empty payload and
 * the inherited mRoute.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class VoiceSilentDetectionRequest extends SettingsRequest {

	public final static String TAG = VoiceSilentDetectionRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.VOICE_SILENT_DETECTION;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	private final static long serialVersionUID = 1L;

	public VoiceSilentDetectionRequest() {
		super();
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override
	public byte[] toByteArray() {
		final int _LENGTH = 0;
		// The query has no arguments, so the payload stays zero bytes long.
		ByteBuffer byteBuffer = ByteBuffer.allocate(_LENGTH);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
