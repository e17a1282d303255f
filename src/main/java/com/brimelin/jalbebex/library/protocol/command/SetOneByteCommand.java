/*
 * Builds a generic perform-command message carrying a single byte. The Integer from setValue is
 * narrowed to one byte, and toByteArray returns what MessageUtility.prepareMessage makes of it
 * with this class's id, type and inherited route. A null value makes toByteArray throw
 * NullPointerException.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetOneByteCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneByteCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_ONE_BYTE;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * This is stored as an Integer, but only its low 8 bits are sent.
	 */
	private Integer mValue;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetOneByteCommand setValue(Integer value) {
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
		ByteBuffer buffer = ByteBuffer.allocate(1);
		
		// byteValue truncates, so 256 is sent as 0 and -1 as 0xFF.
		buffer.put(mValue.byteValue());
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
