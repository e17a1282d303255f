/*
 * Builds a generic perform-command message carrying one 32-bit integer. toByteArray writes the
 * value big-endian into a four-byte body and returns the result of MessageUtility.prepareMessage
 * with this class's id, type and route. setValue must be called first, because unboxing null
 * throws NullPointerException.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetOneIntCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneIntCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_ONE_INT;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	private Integer mValue;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetOneIntCommand setValue(Integer value) {
        this.mValue = value;
        return this;
    }
    
    public Integer getValue() {
        return mValue;
    }

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// The size matches exactly one int, so putInt fills the buffer.
		ByteBuffer buffer = ByteBuffer.allocate(4);
		
		// ByteBuffer is big-endian by default, so 258 becomes 00 00 01 02.
		buffer.putInt(mValue);
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
