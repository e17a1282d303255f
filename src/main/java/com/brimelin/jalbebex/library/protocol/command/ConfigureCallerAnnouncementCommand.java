/*
 * Encodes a command that chooses whether callers are announced, as one byte from mValue.
 * MessageUtility.prepareMessage frames it with the message ID, perform-command type and inherited
 * route. Callers set it with a Value code through setValue.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureCallerAnnouncementCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureCallerAnnouncementCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_CALLER_ANNOUNCEMENT;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * AnnounceAllCallers is 0xff, which fits the byte field: byteValue yields -1, whose bit
	 * pattern is 0xff in the payload.
	 */
	public enum Value {
		DoNotAnnounceCallers(0), 
		AnnounceAllCallers(0xff);		
		int value;
		private Value(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	}
	
	private Integer mValue; 
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/*
	 * Value is one of ConfigureCallerAnnouncementCommand.Value
	 */
	public ConfigureCallerAnnouncementCommand setValue(Integer value) {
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
		ByteBuffer buffer;
		buffer = ByteBuffer.allocate(1);
		// Throws NullPointerException when setValue was not called; integers above 255 keep only
		// their low eight bits.
		buffer.put(mValue.byteValue());
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
