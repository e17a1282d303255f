/*
 * Builds the settings request for message id 0x0103, carrying the same fixed two-byte payload as
 * the block size request. MessageUtility.prepareMessage frames it with the raw id,
 * MESSAGE_TYPE.type and the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class LegacyGetSerialNumberRequest extends SettingsRequest {

	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	public static final int MESSAGE_ID = 0x0103;

	@Override public int getBladeRunnerMessageId() {
		return MESSAGE_ID;
	}

	@Override public byte[] toByteArray() {
		// The short is written big-endian, giving payload bytes 0x03 0xE8 regardless of platform
		// byte order.
		ByteBuffer payload = ByteBuffer.allocate(2).putShort((short) 1000);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE.type, payload.array(), mRoute);
	}
}
