/*
 * Encodes a command that sets automatic call transfer. MessageUtility.booleanToByte turns the
 * Boolean held in mAutoTransferCall into one byte, and prepareMessage frames it with the message
 * ID, perform-command type and inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureAutoTransferCallCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureAutoTransferCallCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_AUTO_TRANSFER_CALL;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	private Boolean mAutoTransferCall;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Chainable setter. toByteArray reads the field when it runs, so later calls overwrite earlier
	 * ones.
	 */
	public ConfigureAutoTransferCallCommand setAutoTransferCall(Boolean autoTransferCall) {
		mAutoTransferCall = autoTransferCall;
		return this;
	}

	public Boolean getAutoTransferCall() {
		return mAutoTransferCall;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Public IDs of the event and setting linked to this command, for callers; they are not part
	 * of the bytes that are sent.
	 */
	public static final int ASSOCIATED_EVENT_ID = 524;
	
	public static final int ASSOCIATED_SETTING_ID = 526;
	
	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer;
		buffer = ByteBuffer.allocate(1);
		buffer.put(MessageUtility.booleanToByte(mAutoTransferCall));
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
