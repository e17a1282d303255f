/*
 * Builds a perform-command message whose single payload byte is the test command given to
 * setCommand, framed under the MFI_TEST enum entry and the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class MFITestCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = MFITestCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.MFI_TEST;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Boxed, so toByteArray throws NullPointerException on unboxing if setCommand was never
	 * called.
	 */
	private Integer mCommand;
	public MFITestCommand setCommand(Integer command) {
		mCommand = command;
		return this;
	}
	public Integer getCommand() {
		return mCommand;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer = ByteBuffer.allocate(1 + 0);

		// Masking keeps the low byte, so 0x1FF goes out as 0xFF.
		buffer.put((byte) (mCommand & 0xFF));

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
