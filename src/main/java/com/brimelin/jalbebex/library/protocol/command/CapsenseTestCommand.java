/*
 * Builds a command that sends a one-byte capsense test-mode instruction. The nested enum names
 * three instruction codes, and callers pass one of their getValue() results to setCommand.
 * toByteArray writes that value as a single byte and passes it with the command id, message type
 * and inherited route to MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Receives and processes command bytes that control factory test modes.
 */
public class CapsenseTestCommand extends com.brimelin.jalbebex.library.protocol.Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = CapsenseTestCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CAPSENSE_TEST;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Inside this class the name Command refers to this enum, not to the protocol base class that
	 * the class extends.
	 */
	public static enum Command {
		resetDoffBaselines(0x28), enterTestMode(0x30), exitTestMode(0x3C);

		int value;
		
		Command(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	}

	public CapsenseTestCommand() {
	}
	
	private Integer mCommand;
	public CapsenseTestCommand setCommand(Integer value) {
		this.mCommand = value;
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
		ByteBuffer buffer = ByteBuffer.allocate(1);
		
		// The codes 0x28, 0x30 and 0x3C each fit in one byte, so narrowing keeps them intact. An
		// unset command throws NullPointerException on unboxing.
		buffer.put(mCommand.byteValue());
		
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(),
				mRoute);
	}

}
