/*
 * Builds the perform-command message for DSP_TUNING_MESSAGE around a block of bytes. toByteArray
 * prefixes the block with its length as a two-byte big-endian value, copies the bytes after it,
 * and passes the result with the message id, type and inherited route to
 * MessageUtility.prepareMessage. DSPTuningMessageResult reads the same length-then-bytes layout,
 * starting after an 8-byte offset.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class DSPTuningMessageCommand extends Command {

	private static final long serialVersionUID = 1L;

	public static final String TAG = DSPTuningMessageCommand.class.getSimpleName();

    public static final CommandEnum MESSAGE_ID = CommandEnum.DSP_TUNING_MESSAGE;

    public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

    public int getBladeRunnerMessageId() {
        return MESSAGE_ID.id;
    }


    private byte[] mData;


    /**
     * Keeps a reference to the caller's array rather than a copy, so later changes to that array
     * show up when the message is built.
     */
    public DSPTuningMessageCommand setData(byte[] data) {
        mData = data;
        return this;
    }


    public byte[] getData() {
        return mData;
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
        size += (2 + mData.length); // count so we can store length too
        ByteBuffer buffer = ByteBuffer.allocate(size);
        
        buffer.putShort((short) mData.length);
        for (byte b : mData) {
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
