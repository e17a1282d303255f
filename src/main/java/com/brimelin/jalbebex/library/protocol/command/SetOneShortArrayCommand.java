/*
 * Builds a generic perform-command message carrying an array of 16-bit values. The body is a short
 * count followed by each element as a big-endian short, wrapped by MessageUtility.prepareMessage
 * with this class's id, type and route. The array must be set before toByteArray, which reads its
 * length.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetOneShortArrayCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneShortArrayCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_ONE_SHORT_ARRAY;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * This is an int array, but each element is narrowed to a short when sent.
	 */
	private int[] mValue;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetOneShortArrayCommand setValue(int[] value) {
        this.mValue = value;
        return this;
    }
    
    public int[] getValue() {
        return mValue;
    }

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// Three values give 2+3*2 = 8 bytes; an empty array gives only the zero count.
		ByteBuffer buffer = ByteBuffer.allocate(0+2+(mValue.length*2));
		
		buffer.putShort((short)mValue.length);
		
		for (int s : mValue) {
			// Only the low 16 bits of each value are written, so 65537 is sent as 1.
			buffer.putShort((short)s);
		}
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
