/*
 * Serializes a command that turns a test interface on or off. The flag is set through a chained
 * setter. toByteArray converts it with MessageUtility.booleanToByte into a one-byte payload, which
 * MessageUtility.prepareMessage frames with the command id, the type and the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class TestInterfaceEnableDisableCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = TestInterfaceEnableDisableCommand.class
			.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.TEST_INTERFACE_ENABLE_DISABLE;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * The id reported here and the one framed by toByteArray both come from MESSAGE_ID.
	 */
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	private Boolean mTestInterfaceEnable;

	public TestInterfaceEnableDisableCommand setTestInterfaceEnable(
			final Boolean testInterfaceEnable) {
		mTestInterfaceEnable = testInterfaceEnable;
		return this;
	}

	public Boolean getTestInterfaceEnable() {
		return mTestInterfaceEnable;
	}

	/**
	 * The size is fixed at one byte for the single flag, and the buffer is allocated to exactly
	 * this size.
	 */
	private int getPayloadLength() {
		int payloadLength = 0;
		payloadLength += 1;
		return payloadLength;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		int payloadLength = this.getPayloadLength();

		ByteBuffer b = ByteBuffer.allocate(payloadLength);
		b.put(MessageUtility.booleanToByte(mTestInterfaceEnable));
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE,
				b.array(), mRoute);
	}

}
