/*
 * Builds a reboot perform-command message with an empty payload, using the fixed int MESSAGE_ID
 * and the raw type value rather than enum constants.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;

/**
 * This command allows device to reboot.
 */
public class LegacyRebootCommand extends Command {
	public static final int MESSAGE_ID = 0x0304;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID;
	}

	/**
	 * A zero-capacity buffer yields an empty payload, so prepareMessage frames only the id, the
	 * type and the route.
	 */
	@Override
	public byte[] toByteArray() {
		int size = 0;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE.type, byteBuffer.array(), mRoute);
	}
}
