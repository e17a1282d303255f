/*
 * Builds a generic perform-command message carrying one 64-bit value. toByteArray writes it
 * big-endian into an eight-byte body, wraps it with this class's id, type and route through
 * MessageUtility.prepareMessage, and returns the result. A null value throws NullPointerException
 * on unboxing.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetOneLongCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneLongCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_ONE_LONG;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	private Long mValue;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetOneLongCommand setValue(Long value) {
        this.mValue = value;
        return this;
    }
    
    public Long getValue() {
        return mValue;
    }

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// Eight bytes hold exactly one long.
		ByteBuffer buffer = ByteBuffer.allocate(8);
		
		// This is big-endian, so 1 becomes seven zero bytes followed by 01.
		buffer.putLong(mValue);
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
