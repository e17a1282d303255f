/*
 * Serializes a command that carries one phone number string. toByteArray writes the number's
 * character count as a two-byte value, then its UCS-2 bytes, and hands the payload to
 * MessageUtility.prepareMessage with the command id, the type and the inherited route. The number
 * must be set first, because a null value fails in getPayloadLength.
 */
package com.brimelin.jalbebex.library.protocol.command;

import com.brimelin.jalbebex.library.Log;
import com.brimelin.jalbebex.library.protocol.Command;
import com.brimelin.jalbebex.library.protocol.MessageType;
import com.brimelin.jalbebex.library.protocol.MessageUtility;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashSet;

public class SetVocalystPhoneNumberCommand extends Command {

	private static final long serialVersionUID = 1L;
	public static final String TAG = SetVocalystPhoneNumberCommand.class
			.getSimpleName();

	public static final CommandEnum MESSAGE_ID = CommandEnum.SET_VOCALYST_PHONE_NUMBER;
	public static final MessageType MESSAGE_TYPE = MessageType.PERFORM_COMMAND_TYPE;
	public static final int ASSOCIATED_EVENT_ID = 0xA12;
	public static final int ASSOCIATED_SETTING_ID = 0xA10;

	@Override
	public int getBladeRunnerMessageId() {
		return MESSAGE_ID.id;
	}

	private String mVocalystPhoneNumber;

	public SetVocalystPhoneNumberCommand setVocalystPhoneNumber(
			final String vocalystPhoneNumber) {
		mVocalystPhoneNumber = vocalystPhoneNumber;
		return this;
	}

	public String getVocalystPhoneNumber() {
		return mVocalystPhoneNumber;
	}

	/**
	 * The payload is two bytes of count plus (length + 1) * 2 bytes of text. For example,
	 * "5551234" has 7 characters, which gives 2 + 8*2 = 18 bytes.
	 */
	private int getPayloadLength() {
		int payloadLength = 0;
		payloadLength += 2 + (mVocalystPhoneNumber.length() + 1) * 2;
		return payloadLength;
	}

	public HashSet<String> getIdentifier() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		int payloadLength = this.getPayloadLength();

		ByteBuffer b = ByteBuffer.allocate(payloadLength);
		b.putShort((short) mVocalystPhoneNumber.length());
		// If the charset is unsupported, the error is only logged. The count is still written, but
		// the text bytes are left as zeros.
		try {
			b.put(mVocalystPhoneNumber.getBytes("UCS-2"));
		} catch (UnsupportedEncodingException ex) {
			Log.e(TAG, "", ex);
		}
		return MessageUtility.prepareMessage(MESSAGE_ID, MESSAGE_TYPE,
				b.array(), mRoute);
	}

}
