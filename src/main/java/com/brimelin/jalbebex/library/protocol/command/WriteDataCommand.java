/*
 * Builds the WRITE_DATA perform-command message, which writes a block of bytes at a destination
 * address. Callers set the address and the block through the chained setters. toByteArray lays out
 * a 32-bit address, a 16-bit block length and the block bytes, then passes that payload, with the
 * id, type and inherited route, to MessageUtility.prepareMessage. The response-time override
 * returns 15 instead of the inherited value.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class WriteDataCommand extends Command {

    private static final long serialVersionUID = 1L;

    public static final String TAG = WriteDataCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.WRITE_DATA;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    /**
     * Must be set before toByteArray; only its low 32 bits are sent.
     */
    private Long mDestinationAddress;

    /**
     * Must be non-null before toByteArray, since its length sizes the buffer and fills the length
     * field.
     */
    private byte[] mDataBlock;

    @Override
    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }

    public WriteDataCommand setDestinationAddress(Long destinationAddress) {
        mDestinationAddress = destinationAddress;
        return this;
    }

    public Long getDestinationAddress() {
        return mDestinationAddress;
    }

    public WriteDataCommand setDataBlock(byte[] dataBlock) {
        mDataBlock = dataBlock;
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
        // Only prepare the message for sending it
        int msgLength = 0;
        // The size is 4 bytes for the address, 2 for the length and one per data byte; for
        // example, a 3-byte block gives 9 bytes.
        msgLength += 4;
        msgLength += 2;
        msgLength += mDataBlock.length;
        ByteBuffer payload = ByteBuffer.allocate(msgLength);
        // U32	Destination Address
        payload.putInt(mDestinationAddress.intValue());
        // U16	Length Number of octets in data block
        payload.putShort((short) mDataBlock.length);
        // U8	Data Data to write
        for (byte data : mDataBlock) {
            // With address 0x100 and block {1,2,3}, the payload is 00 00 01 00, 00 03, 01 02 03,
            // big-endian by ByteBuffer's default order.
            payload.put(data);
        }
        // Prepare the complete message for sending it
        return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, payload.array(), mRoute);
    }

}
