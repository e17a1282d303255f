/*
 * Serializes a command carrying two strings. toByteArray sizes a buffer, then writes each string
 * as a two-byte character count followed by its UCS-2 bytes, first string then second. It hands
 * the payload to MessageUtility.prepareMessage with the id, the type and the inherited route. Both
 * strings must be set before this runs, because a null value fails on length().
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetTwoStringsCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = SetTwoStringsCommand.class.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_TWO_STRINGS;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	private String mFirstValue;

	public SetTwoStringsCommand setFirstValue(final String value) {
		mFirstValue = value;
		return this;
	}

	public String getFirstValue() {
		return mFirstValue;
	}

	private String mSecondValue;

	public SetTwoStringsCommand setSecondValue(final String value) {
		mSecondValue = value;
		return this;
	}

	public String getSecondValue() {
		return mSecondValue;
	}

	/**
	 * Each string reserves a two-byte count plus (length + 1) * 2 bytes. For example, "ab" takes 2
	 * + 3*2 = 8 bytes.
	 */
	private int getPayloadLength() {
		int payloadLength = 0;
		payloadLength += 2 + (mFirstValue.length() + 1) * 2;
		payloadLength += 2 + (mSecondValue.length() + 1) * 2;
		return payloadLength;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		int payloadLength = this.getPayloadLength();

		ByteBuffer b = ByteBuffer.allocate(payloadLength);
		b.putShort((short) mFirstValue.length());
		// If the charset is unsupported, the error is only logged and the string's reserved bytes
		// stay zero.
		try {
			b.put(mFirstValue.getBytes("UCS-2"));
		} catch (UnsupportedEncodingException ex) {
			Log.e(TAG, "", ex);
		}
		// put advances only by the bytes actually written. This count therefore follows the first
		// string's encoded bytes directly, and any unused reserved space ends up at the tail of
		// the buffer.
		b.putShort((short) mSecondValue.length());
		try {
			b.put(mSecondValue.getBytes("UCS-2"));
		} catch (UnsupportedEncodingException ex) {
			Log.e(TAG, "", ex);
		}
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE,
				b.array(), mRoute);
	}

}
