/*
 * Builds a one-byte perform-command message that carries an enable flag. setEnable stores a
 * Boolean, and toByteArray converts it with MessageUtility.booleanToByte. It then passes that
 * single-byte body, the message id, the type and the inherited route to
 * MessageUtility.prepareMessage and returns the result.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetG616Command extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetG616Command.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_G616;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * This is boxed, so it stays null until setEnable is called.
	 */
	private Boolean mEnable;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetG616Command setEnable(Boolean enable) {
        this.mEnable = enable;
        return this;
    }
    
    public Boolean getEnable() {
        return mEnable;
    }

	/**
	 * Returns null, so this command supplies no identifier set.
	 */
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer = ByteBuffer.allocate(1);
		
		buffer.put(MessageUtility.booleanToByte(mEnable));
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
