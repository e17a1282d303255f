/*
 * Builds the wire form of a command carrying two boolean flags. Callers set both values through
 * chained setters, then toByteArray packs them into a two-byte payload, first value then second,
 * and hands it to MessageUtility.prepareMessage for framing, together with the command id, the
 * message type and the route inherited from Command.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetTwoBooleansCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = SetTwoBooleansCommand.class
			.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_TWO_BOOLEANS;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	private Boolean mFirstValue;

	public SetTwoBooleansCommand setFirstValue(final Boolean value) {
		mFirstValue = value;
		return this;
	}

	public Boolean getFirstValue() {
		return mFirstValue;
	}

	private Boolean mSecondValue;

	public SetTwoBooleansCommand setSecondValue(final Boolean value) {
		mSecondValue = value;
		return this;
	}

	public Boolean getSecondValue() {
		return mSecondValue;
	}

	/**
	 * The size is fixed at two bytes, one for each flag, to match the two puts in toByteArray. The
	 * buffer is allocated to exactly this size, so the two counts must stay in step.
	 */
	private int getPayloadLength() {
		int payloadLength = 0;
		payloadLength += 1;
		payloadLength += 1;
		return payloadLength;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		int payloadLength = this.getPayloadLength();

		ByteBuffer b = ByteBuffer.allocate(payloadLength);
		b.put(MessageUtility.booleanToByte(mFirstValue));
		b.put(MessageUtility.booleanToByte(mSecondValue));
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE,
				b.array(), mRoute);
	}

}
