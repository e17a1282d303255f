/*
 * Builds the perform-command message that switches auto-answer on or off. The Boolean given to
 * setIntellistand is turned into one byte by MessageUtility.booleanToByte. That byte goes with
 * this class's id, type and route to MessageUtility.prepareMessage, whose result toByteArray
 * returns. The setter returns this, so it can be chained.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetIntellistandAutoAnswerCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetIntellistandAutoAnswerCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_INTELLISTAND_AUTO_ANSWER;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * This stays null until setIntellistand is called, and toByteArray passes it on unchanged.
	 */
	private Boolean mIntellistand;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetIntellistandAutoAnswerCommand setIntellistand(Boolean intellistand) {
        this.mIntellistand = intellistand;
        return this;
    }
    
    public Boolean getIntellistand() {
        return mIntellistand;
    }

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// The body is exactly one byte, the converted flag.
		ByteBuffer buffer = ByteBuffer.allocate(1);
		
		buffer.put(MessageUtility.booleanToByte(mIntellistand));
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
