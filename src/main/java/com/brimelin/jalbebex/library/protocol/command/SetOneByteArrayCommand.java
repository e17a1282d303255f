/*
 * Builds a generic perform-command message carrying one byte array. The array is sent as a 16-bit
 * big-endian length followed by its bytes and wrapped by MessageUtility.prepareMessage with this
 * class's id, type and route. setValue must be called first, since toByteArray reads the array's
 * length.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetOneByteArrayCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneByteArrayCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_ONE_BYTE_ARRAY;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * The array is held by reference, not copied.
	 */
	private byte[] mValue;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetOneByteArrayCommand setValue(byte[] value) {
        this.mValue = value;
        return this;
    }
    
    public byte[] getValue() {
        return mValue;
    }

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// A 5-byte value gives a 7-byte body; an empty array gives just the two zero length bytes.
		ByteBuffer buffer = ByteBuffer.allocate(0+2+(mValue.length));
		
		// Lengths above 32767 wrap negative when cast to short.
		buffer.putShort((short)mValue.length);
		
		for (byte s : mValue) {
			buffer.put(s);
		}
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
