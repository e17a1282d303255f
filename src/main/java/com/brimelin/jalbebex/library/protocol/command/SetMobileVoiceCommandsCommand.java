/*
 * Builds the perform-command message that turns mobile voice commands on or off. The Boolean from
 * setMobileVoiceCommands is converted to a single byte by MessageUtility.booleanToByte. It is then
 * wrapped with this class's message id, type and inherited route by MessageUtility.prepareMessage,
 * and toByteArray returns the result.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetMobileVoiceCommandsCommand extends Command {
	private static final long serialVersionUID = 1L;

	public static final String TAG = SetMobileVoiceCommandsCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_MOBILE_VOICE_COMMANDS;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	/**
	 * This is boxed and null until set; toByteArray hands it straight to the converter.
	 */
	private Boolean mMobileVoiceCommands;


    @Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

    public SetMobileVoiceCommandsCommand setMobileVoiceCommands(Boolean mobileVoiceCommands) {
        this.mMobileVoiceCommands = mobileVoiceCommands;
        return this;
    }
    
    public Boolean getMobileVoiceCommands() {
        return mMobileVoiceCommands;
    }

	/**
	 * Returns null, so no identifier set is offered.
	 */
	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// One byte holds the whole body, the converted flag.
		ByteBuffer buffer = ByteBuffer.allocate(1);
		
		buffer.put(MessageUtility.booleanToByte(mMobileVoiceCommands));
		
		return MessageUtility.prepareMessage(MESSAGE_ID,
											 MESSAGE_TYPE,
											 buffer.array(),
											 mRoute);
	}
}
