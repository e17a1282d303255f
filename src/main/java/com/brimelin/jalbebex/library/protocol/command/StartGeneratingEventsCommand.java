/*
 * Serializes a command with three integer settings: count, delay and data length. The setters
 * store the values, and toByteArray packs them in that order as four-byte ints into a twelve-byte
 * payload. It passes the payload to MessageUtility.prepareMessage with the id, the type and the
 * inherited route. All three values must be set, because each put unboxes its Integer and a null
 * throws.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class StartGeneratingEventsCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = StartGeneratingEventsCommand.class
			.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.START_GENERATING_EVENTS;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	private Integer mCount;

	public StartGeneratingEventsCommand setCount(final Integer count) {
		mCount = count;
		return this;
	}

	public Integer getCount() {
		return mCount;
	}

	private Integer mDelay;

	public StartGeneratingEventsCommand setDelay(final Integer delay) {
		mDelay = delay;
		return this;
	}

	public Integer getDelay() {
		return mDelay;
	}

	private Integer mDataLength;

	public StartGeneratingEventsCommand setDataLength(final Integer dataLength) {
		mDataLength = dataLength;
		return this;
	}

	public Integer getDataLength() {
		return mDataLength;
	}

	/**
	 * Each of the three ints takes four bytes, and the buffer is allocated to exactly this
	 * twelve-byte total.
	 */
	private int getPayloadLength() {
		int payloadLength = 0;
		payloadLength += 4;
		payloadLength += 4;
		payloadLength += 4;
		return payloadLength;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		int payloadLength = this.getPayloadLength();

		ByteBuffer b = ByteBuffer.allocate(payloadLength);
		// ByteBuffer writes big-endian by default, so a count of 5 becomes 00 00 00 05.
		b.putInt(mCount);
		b.putInt(mDelay);
		b.putInt(mDataLength);
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE,
				b.array(), mRoute);
	}

}
