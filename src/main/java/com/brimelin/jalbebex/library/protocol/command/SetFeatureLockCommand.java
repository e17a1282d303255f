/*
 * Builds the feature-lock perform-command message from a list of command codes. The body is a
 * 16-bit count followed by each code as a 16-bit big-endian value, and it is wrapped by
 * MessageUtility.prepareMessage with this class's id, type and route. setCommands must run before
 * toByteArray, which reads the array's length.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetFeatureLockCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetFeatureLockCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_FEATURE_LOCK;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	private int[] mCommands;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetFeatureLockCommand setCommands(int[] commands) {
        this.mCommands = commands;
        return this;
    }
    
    public int[] getCommands() {
        return mCommands;
    }

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// Three codes give a body of 2+3*2 = 8 bytes. An empty array yields only the two-byte zero
		// count.
		ByteBuffer buffer = ByteBuffer.allocate(0+2+(mCommands.length*2));
		
		buffer.putShort((short)mCommands.length);
		
		for (int c : mCommands) {
			// Each code is cast to short, so only its low 16 bits are sent.
			buffer.putShort((short)c);
		}
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
