/*
 * Builds a perform-command message with an empty payload under the LEGACY_UNREGISTER_CHARGER enum
 * entry. That entry's id is also what getBladeRunnerMessageId reports.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class LegacyUnregisterChargerCommand extends Command {
	public static final CommandEnum MESSAGE_ID = CommandEnum.LEGACY_UNREGISTER_CHARGER;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// A zero-capacity buffer yields an empty array, so the framed message carries no payload
		// bytes.
		ByteBuffer buffer = ByteBuffer.allocate(0);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
