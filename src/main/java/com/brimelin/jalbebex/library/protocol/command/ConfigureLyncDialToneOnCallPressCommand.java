/*
 * Encodes a command that enables or disables a dial tone on call press.
 * MessageUtility.booleanToByte turns the Boolean from setEnable into one byte, and prepareMessage
 * frames it with the message ID, perform-command type and inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureLyncDialToneOnCallPressCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureLyncDialToneOnCallPressCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_LYNC_DIAL_TONE_ON_CALL_PRESS;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	private Boolean mEnable; 
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Returns this for chaining ahead of toByteArray.
	 */
	public ConfigureLyncDialToneOnCallPressCommand setEnable(Boolean enable) {
		this.mEnable = enable;
		return this;
	}

	public Boolean getEnable() {
		return mEnable;
	}
	
	/**
	 * Returns null, so callers get no identifier set from this command.
	 */
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer;
		buffer = ByteBuffer.allocate(1);
		buffer.put(MessageUtility.booleanToByte(mEnable));
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
