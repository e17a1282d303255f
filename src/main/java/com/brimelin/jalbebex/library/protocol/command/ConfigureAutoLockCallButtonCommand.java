/*
 * Encodes a command that turns automatic locking of the call button on or off.
 * MessageUtility.booleanToByte builds one byte from mAutoLockCallButton, and prepareMessage frames
 * it with the message ID, perform-command type and inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureAutoLockCallButtonCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureAutoLockCallButtonCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_AUTO_LOCK_CALL_BUTTON;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	private Boolean mAutoLockCallButton;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Chainable; the value is read only when toByteArray runs, so the last call before it wins.
	 */
	public ConfigureAutoLockCallButtonCommand setAutoLockCallButton(Boolean autoLockCallButton) {
		mAutoLockCallButton = autoLockCallButton;
		return this;
	}

	public Boolean getAutoLockCallButton() {
		return mAutoLockCallButton;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Public IDs of the event and setting tied to this command, exposed for callers; toByteArray
	 * does not put them in the payload.
	 */
	public static final int ASSOCIATED_EVENT_ID = 528;
	
	public static final int ASSOCIATED_SETTING_ID = 530;
	
	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer;
		buffer = ByteBuffer.allocate(1);
		buffer.put(MessageUtility.booleanToByte(mAutoLockCallButton));
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
