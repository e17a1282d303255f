/*
 * Builds a perform-command message that writes a block of bytes to a destination address. Callers
 * set the address and the data block before toByteArray reads both, and a null block fails there.
 * getMaxResponseTime returns 15 for this command in place of the inherited value.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class LegacyWriteDataCommand extends Command {
	public static final int COMMAND_ID = 0x0302;
	private static final long serialVersionUID = 1L;
	public static final String TAG = WriteDataCommand.class.getSimpleName();
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	
	// BladeRunner
	@Override
	public int getBladeRunnerMessageId() {
		return COMMAND_ID;
	}
	

	private int mDestinationAddress;
	public LegacyWriteDataCommand setDestinationAddress(int destinationAddress) {
		mDestinationAddress = destinationAddress;
		return this;
	}
	public int getDestinationAddress() {
		return mDestinationAddress;
	}

	private byte[] mDataBlock;
	public LegacyWriteDataCommand setDataBlock(byte[] data) {
		mDataBlock = data;
		return this;
	}
	public byte[] getDataBlock() {
		return mDataBlock;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public int getMaxResponseTime() {
		return 15;
	}

	@Override
	public byte[] toByteArray() {
		// Big-endian 16-bit length of the block; lengths above 65535 lose their upper bits.
		byte[] payloadSize = new byte[] {(byte)(mDataBlock.length >>> 8), (byte)(mDataBlock.length & 0xff)};
		byte[] address = ByteBuffer.allocate(4).putInt(mDestinationAddress).array();

		// Only the length of this array is used, to size the buffer below.
		byte[] payload = new byte[payloadSize.length + address.length + mDataBlock.length];

		ByteBuffer payloadBuffer = ByteBuffer.allocate(payload.length);
		// The payload is laid out as address (4 bytes, big-endian), then size, then data. For
		// example, 256 bytes bound for 0x1000 begin 00 00 10 00 01 00.
		payloadBuffer.put(address);
		payloadBuffer.put(payloadSize);
		payloadBuffer.put(mDataBlock);
		payload = payloadBuffer.array();

		return MessageUtility.prepareMessage(COMMAND_ID, MESSAGE_TYPE.type, payload, mRoute);
	}
}
