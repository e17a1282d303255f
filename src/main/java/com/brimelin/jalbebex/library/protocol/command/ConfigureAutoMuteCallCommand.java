/*
 * Encodes a command that sets whether calls are muted automatically. MessageUtility.booleanToByte
 * turns the Boolean from setAutoMuteCall into a single byte, and prepareMessage adds the message
 * ID, perform-command type and inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureAutoMuteCallCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureAutoMuteCallCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_AUTO_MUTE_CALL;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	private Boolean mAutoMuteCall;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Returns this for chaining; nothing is encoded until toByteArray runs.
	 */
	public ConfigureAutoMuteCallCommand setAutoMuteCall(Boolean autoMuteCall) {
		mAutoMuteCall = autoMuteCall;
		return this;
	}

	public Boolean getAutoMuteCall() {
		return mAutoMuteCall;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Public constants that let callers match this command with its event and setting; the payload
	 * leaves them out.
	 */
	public static final int ASSOCIATED_EVENT_ID = 536;
	
	public static final int ASSOCIATED_SETTING_ID = 538;
	
	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer;
		buffer = ByteBuffer.allocate(1);
		buffer.put(MessageUtility.booleanToByte(mAutoMuteCall));
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
