/*
 * Builds the call-answer command, which carries no parameters. toByteArray hands an empty array to
 * MessageUtility.prepareMessage along with the command id, the perform-command message type and
 * the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class CallAnswerCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = CallAnswerCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CALL_ANSWER;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public CallAnswerCommand() {
	}
	
	/**
	 * Returns null, so this command supplies no identifier set.
	 */
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// A zero-capacity buffer yields an empty array, so no parameter bytes follow the command
		// id.
		ByteBuffer buffer = ByteBuffer.allocate(0);
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(),
				mRoute);
	}

}
