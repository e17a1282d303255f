/*
 * Builds the perform-command message for DELETE_PAIRED_DEVICE from the address bytes held in
 * mBDAddress. toByteArray writes the array's length as a two-byte big-endian value, then the bytes
 * themselves, and hands that payload with the message id, type and inherited route to
 * MessageUtility.prepareMessage.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class DeletePairedDeviceCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DeletePairedDeviceCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.DELETE_PAIRED_DEVICE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }


    private byte[] mBDAddress;


    /**
     * Stores the array reference without copying it and returns this for chaining.
     */
    public DeletePairedDeviceCommand setBDAddress(byte[] BDAddress) {
        mBDAddress = BDAddress;
        return this;
    }


    public byte[] getBDAddress() {
        return mBDAddress;
    }

    public HashSet<String> getIdentifier() {
		return null;
	}

    /**
     * Serializes message to a byte[] according to the message format that can be
     * sent to the Blade processor.
     *
     * @return byte[] message
     */
    public byte[] toByteArray() {
        int size = 0;
        // The payload is the two-byte length prefix plus the bytes; for a six-byte address that
        // makes 8 bytes, beginning with the prefix 00 06.
        size += (2 + mBDAddress.length); // count so we can store length too
        ByteBuffer buffer = ByteBuffer.allocate(size);
        
        buffer.putShort((short) mBDAddress.length);
        for (byte b : mBDAddress) {
            buffer.put((byte) b);
        }


        return MessageUtility.prepareMessage(
            MESSAGE_ID,
            MESSAGE_TYPE,
            buffer.array(),
            mRoute
        );
    }
}
