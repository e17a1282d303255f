/*
 * Builds the settings request for message id 0x0105, whose payload is a fixed two-byte value.
 * MessageUtility.prepareMessage frames that payload with the raw int id, MESSAGE_TYPE.type and the
 * route inherited from SettingsRequest.
 */
package com.brimelin.jalbebex.library.protocol.setting;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;
import com.brimelin.jalbebex.library.protocol.SettingsRequest;

import java.nio.ByteBuffer;

public class LegacyGetBlockSizeRequest extends SettingsRequest {

	public static final MessageType MESSAGE_TYPE = MessageType.SETTINGS_REQUEST_TYPE;
	public static final int MESSAGE_ID = 0x0105;

	@Override public int getBladeRunnerMessageId() {
		return MESSAGE_ID;
	}

	@Override public byte[] toByteArray() {
		// ByteBuffer writes big-endian by default, so the payload goes out as the two bytes 0x03
		// 0xE8.
		ByteBuffer payload = ByteBuffer.allocate(2).putShort((short) 1000);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE.type, payload.array(), mRoute);
	}
}
