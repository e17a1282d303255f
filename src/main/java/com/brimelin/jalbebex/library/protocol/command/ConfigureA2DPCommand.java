/*
 * Encodes a command that switches A2DP on or off. MessageUtility.booleanToByte turns the Boolean
 * set through setEnable into a single byte, and prepareMessage wraps it with the message ID,
 * perform-command type and inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureA2DPCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureA2DPCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_A2DP;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	private Boolean mEnable;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Returns this so the setter can be chained before toByteArray.
	 */
	public ConfigureA2DPCommand setEnable(Boolean enable) {
		mEnable = enable;
		return this;
	}

	public Boolean getEnable() {
		return mEnable;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	public static final int ASSOCIATED_EVENT_ID = 2572;
	
	public static final int ASSOCIATED_SETTING_ID = 2574;
	
	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer;
		// The payload is exactly one byte, so the buffer's backing array is passed as is, with no
		// spare space after it.
		buffer = ByteBuffer.allocate(1);
		buffer.put(MessageUtility.booleanToByte(mEnable));
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
