/*
 * Builds the settings request for message id 0x0101 with no payload, so the framed message from
 * MessageUtility.prepareMessage carries only the id, MESSAGE_TYPE.type and the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class LegacyHardwareCompatibilityVersionRequest extends SettingsRequest {

	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	public static final int MESSAGE_ID = 0x0101;

	@Override public int getBladeRunnerMessageId() {
		return MESSAGE_ID;
	}

	@Override public byte[] toByteArray() {
		// allocate(0) gives a zero-length backing array, and that empty array is what array()
		// passes on.
		ByteBuffer payload = ByteBuffer.allocate(0);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE.type, payload.array(), mRoute);
	}
}
