/*
 * Builds a generic perform-command message carrying one Boolean. toByteArray converts the value
 * with MessageUtility.booleanToByte into a single-byte body. It then returns what
 * MessageUtility.prepareMessage builds from that body, this class's id and type, and the inherited
 * route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetOneBooleanCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetOneBooleanCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_ONE_BOOLEAN;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * This is null until setValue is called and is passed to the converter unchanged.
	 */
	private Boolean mValue;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetOneBooleanCommand setValue(Boolean value) {
        this.mValue = value;
        return this;
    }
    
    public Boolean getValue() {
        return mValue;
    }

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// The body is one byte, with no length prefix.
		ByteBuffer buffer = ByteBuffer.allocate(1);
		
		buffer.put(MessageUtility.booleanToByte(mValue));
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
