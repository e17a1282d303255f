/*
 * Builds a LEGACY_CLEAR_EVENT_DATA perform-command message that has no parameters and an empty
 * payload.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * This command is used to clear the event data within the headset.
 */
public class LegacyClearEventDataCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = LegacyClearEventDataCommand.class.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.LEGACY_CLEAR_EVENT_DATA;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * Returns the constant 0 rather than the enum's id. toByteArray still frames the message with
	 * MESSAGE_ID.
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return 0;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * A zero-capacity buffer gives an empty payload array, so only the id, the type and the
	 * inherited route define the message.
	 */
	@Override
	public byte[] toByteArray() {
		int size = 0;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
