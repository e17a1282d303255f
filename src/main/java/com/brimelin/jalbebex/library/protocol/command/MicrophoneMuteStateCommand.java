/*
 * Builds a one-byte perform-command message carrying the mute state under the
 * MICROPHONE_MUTE_STATE enum entry and the inherited route. The state is converted to a byte by
 * MessageUtility.booleanToByte.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class MicrophoneMuteStateCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = MicrophoneMuteStateCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.MICROPHONE_MUTE_STATE;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	/**
	 * Boxed Boolean, handed as-is to booleanToByte; set it before calling toByteArray.
	 */
	private Boolean mState;
	public MicrophoneMuteStateCommand setState(Boolean state) {
		mState = state;
		return this;
	}
	public Boolean getState() {
		return mState;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		ByteBuffer buffer = ByteBuffer.allocate(1 + 0);

		// The payload is exactly this one converted byte, with no length prefix.
		buffer.put(MessageUtility.booleanToByte(mState));

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
