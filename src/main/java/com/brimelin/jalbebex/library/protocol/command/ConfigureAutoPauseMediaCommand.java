/*
 * Encodes a command that sets automatic media pausing. MessageUtility.booleanToByte sends the
 * Boolean from setAutoPauseMedia as one byte, inside a message that prepareMessage frames with the
 * message ID, perform-command type and inherited route.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class ConfigureAutoPauseMediaCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = ConfigureAutoPauseMediaCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.CONFIGURE_AUTO_PAUSE_MEDIA;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	
	private Boolean mAutoPauseMedia;
	
	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	public ConfigureAutoPauseMediaCommand setAutoPauseMedia(Boolean autoPauseMedia) {
		mAutoPauseMedia = autoPauseMedia;
		return this;
	}

	public Boolean getAutoPauseMedia() {
		return mAutoPauseMedia;
	}
	
	public HashSet<String> getIdentifier() {
		return null;
	}

	/**
	 * Event and setting IDs paired with this command for callers; toByteArray never writes them.
	 */
	public static final int ASSOCIATED_EVENT_ID = 520;
	
	public static final int ASSOCIATED_SETTING_ID = 522;
	
	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer;
		// A one-byte buffer matches the single flag, so its whole backing array is the payload.
		buffer = ByteBuffer.allocate(1);
		buffer.put(MessageUtility.booleanToByte(mAutoPauseMedia));
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
