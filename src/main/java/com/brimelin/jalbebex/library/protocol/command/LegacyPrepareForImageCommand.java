/*
 * Sends a WFP header to the device as a length-prefixed payload under the fixed numeric
 * MESSAGE_ID. It calls the prepareMessage overload that takes an int id and the type's raw value,
 * unlike the enum-based commands beside it.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

/**
 * Prepares the device for an image transfer using the given WFP header.
 */
public class LegacyPrepareForImageCommand extends Command {
	private static final Long serialVersionUID = 1L;

	public static final String TAG = LegacyPrepareForImageCommand.class.getSimpleName();

	public static final int MESSAGE_ID = 0x0301;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	// WFP header data
	private byte[] mWFPHeader;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID;
	}

	public LegacyPrepareForImageCommand setWPFHeader(byte[] header) {
		mWFPHeader = header;
		return this;
	}

	public byte[] getWFPHeader() {
		return mWFPHeader;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Overrides the inherited response-time limit with 15.
	 */
	@Override
	public int getMaxResponseTime() {
		return 15;
	}

	/**
	 * Writes the header length by hand as two bytes, high byte first. A 300-byte header gives 01
	 * 2C followed by the 300 header bytes, 302 in all. Lengths past 65535 keep only their low 16
	 * bits. The header must have been set through setWPFHeader first.
	 */
	@Override
	public byte[] toByteArray() {
		int size = 0;
		size += 2;
		size += mWFPHeader.length;
		ByteBuffer byteBuffer = ByteBuffer.allocate(size);

		byteBuffer.put((byte) (mWFPHeader.length >> 8));
		byteBuffer.put((byte) (mWFPHeader.length & 0xff));

		byteBuffer.put(mWFPHeader);

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE.type, byteBuffer.array(), mRoute);
	}
}
