/*
 * Serializes a command carrying a serial number as raw bytes. toByteArray writes a two-byte
 * big-endian length, then each byte of the array in order. It hands the payload to
 * MessageUtility.prepareMessage with the command id, the type and the inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class TattooSerialNumberCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = TattooSerialNumberCommand.class
			.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.TATTOO_SERIAL_NUMBER;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	private byte[] mSerialNumber;

	/**
	 * The array reference is kept as given. Any changes the caller makes to the array before
	 * toByteArray runs show up in the payload, and a null array fails there.
	 */
	public TattooSerialNumberCommand setSerialNumber(final byte[] serialNumber) {
		mSerialNumber = serialNumber;
		return this;
	}

	public byte[] getSerialNumber() {
		return mSerialNumber;
	}

	/**
	 * For example, a six-byte serial gives 2 + 6 = 8 payload bytes.
	 */
	private int getPayloadLength() {
		int payloadLength = 0;
		payloadLength += 2 + (mSerialNumber.length);
		return payloadLength;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		int payloadLength = this.getPayloadLength();

		ByteBuffer b = ByteBuffer.allocate(payloadLength);
		b.putShort((short) mSerialNumber.length);
		for (Byte item : mSerialNumber)
			b.put((byte) item);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE,
				b.array(), mRoute);
	}

}
