/*
 * Wraps an arbitrary byte array as a perform-command message under the MANUFACTURING_TEST_MESSAGE
 * entry, with a length prefix. ManufacturingTestMessageResult reads replies in the same
 * length-then-bytes form.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ManufacturingTestMessageCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ManufacturingTestMessageCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.MANUFACTURING_TEST_MESSAGE;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	private byte[] mData;
	public ManufacturingTestMessageCommand setData(byte[] data) {
		mData = data;
		return this;
	}
	public byte[] getData() {
		return mData;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// mData must be set before this call; a null array throws here.
		ByteBuffer buffer = ByteBuffer.allocate(2 + mData.length + 0);

		// Big-endian 16-bit prefix. A length above 65535 keeps only its low 16 bits, so the prefix
		// would then disagree with the bytes that follow.
		buffer.putShort((short) mData.length);

		for(byte _mData : mData)
			buffer.put(_mData);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
