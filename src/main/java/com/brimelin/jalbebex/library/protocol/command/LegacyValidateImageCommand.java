/*
 * Builds a perform-command message with no payload and the numeric id 0x0303, which serves both
 * for framing and as the BladeRunner id.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class LegacyValidateImageCommand extends Command {
	public static final int MESSAGE_ID = 0x0303;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// Capacity 0 gives an empty payload array, and prepareMessage receives the int id with the
		// raw type value.
		ByteBuffer buffer = ByteBuffer.allocate(0);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE.type, buffer.array(), mRoute);
	}
}
