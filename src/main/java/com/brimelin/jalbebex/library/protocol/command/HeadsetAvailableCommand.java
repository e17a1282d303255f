/*
 * Builds the HEADSET_AVAILABLE perform-command message, which has no fields and no payload. Each
 * call to toByteArray therefore yields the same framing, apart from the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * This command tells the headset that headset is available to be used.
 */
public class HeadsetAvailableCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = HeadsetAvailableCommand.class.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.HEADSET_AVAILABLE;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Allocates a zero-length buffer, so prepareMessage receives an empty payload array and only
	 * the message id, type and route define the bytes.
	 */
	@Override
	public byte[] toByteArray() {
		int size = 0;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, byteBuffer.array(), mRoute);
	}
}
