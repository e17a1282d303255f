/*
 * Builds the outgoing query for the wearing sensor enabled setting. toByteArray hands
 * MessageUtility.prepareMessage this setting's id, the request message type, an empty payload and
 * the inherited mRoute.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class WearingSensorEnabledRequest extends SettingsRequest {

	public final static String TAG = WearingSensorEnabledRequest.class.getSimpleName();

	public final static SettingEnum MESSAGE_ID = SettingEnum.WEARING_SENSOR_ENABLED;
	public final static MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	private final static long serialVersionUID = 1L;

	public WearingSensorEnabledRequest() {
		super();
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	@Override
	public byte[] toByteArray() {
		final int _LENGTH = 0;
		// The query carries no arguments, so its payload is empty.
		ByteBuffer byteBuffer = ByteBuffer.allocate(_LENGTH);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
