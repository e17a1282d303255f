/*
 * Encodes a dial string as a perform-command message under the MAKE_CALL enum entry. The payload
 * is a 16-bit character count followed by the digits encoded with the UCS-2 charset name.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashSet;

public class MakeCallCommand extends Command {
	private static final long serialVersionUID = 1L;
	public static final String TAG = MakeCallCommand.class.getSimpleName();
	public static final CommandEnum MESSAGE_ID = CommandEnum.MAKE_CALL;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	private String mDigits;
	public MakeCallCommand setDigits(String digits) {
		mDigits = digits;
		return this;
	}
	public String getDigits() {
		return mDigits;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		// 2-byte length prefix followed by two bytes per character
		ByteBuffer buffer = ByteBuffer.allocate(2 + (mDigits.length() + 1) * 2 + 0);

		// The buffer above reserves one unit beyond the digits, so "12" gives 2 + 3*2 = 8 bytes.
		// Any bytes the encoding leaves unfilled stay zero, because array() returns the whole
		// backing array.
		buffer.putShort((short) mDigits.length());

		try {
			buffer.put(mDigits.getBytes("UCS-2"));
		} catch (UnsupportedEncodingException e) {
			// After this failure the message is still built, holding the count followed by zeros.
			Log.e(TAG, "", e);
		}

		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE, buffer.array(), mRoute);
	}
}
