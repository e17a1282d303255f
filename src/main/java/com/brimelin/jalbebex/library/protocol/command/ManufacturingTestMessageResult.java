/*
 * Decodes a manufacturing-test reply into mData. Its payload starts at offset 8 of the raw message
 * and is a 16-bit length followed by that many data bytes.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.CommandResult;
import com.brimelin.jalbebex.library.protocol.MessageType;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ManufacturingTestMessageResult extends CommandResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ManufacturingTestMessageCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.MANUFACTURING_TEST_MESSAGE;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	public ManufacturingTestMessageResult(int messageId, byte[] message) {
		super(messageId);
		parse(message);
	}
	public ManufacturingTestMessageResult() {
		// -1 marks a result built without a message; mData stays null until setData or parse
		// assigns it.
		super(-1);
	}

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}
	private byte[] mData;

	public ManufacturingTestMessageResult setData(byte[] data) {
		mData = data;
		return this;
	}

	public byte[] getData() {
		return mData;
	}


	@Override
	public void parse(byte[] message) {
		ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(message, 8, message.length));

		// Unsigned big-endian length, so bytes 0x01 0x02 give 258. If fewer data bytes follow,
		// buffer.get() throws BufferUnderflowException.
		int length = ((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF);
		mData = new byte[length];

		for(int i = 0; i < length; i++)
			mData[i] = buffer.get();

	}
}
